/*
 * Handles confirmed single taps and double taps for a PhotoViewer. A single tap inside the
 * displayed image rectangle goes to the photo tap listener as fractions of the image size. Any
 * other tap goes to the view tap listener in view pixels. A double tap steps the zoom through
 * medium, maximum and back to minimum, centred on the tap point and animated.
 */
package cn.torvovio.application.cookbook.ui.view.image.gesture;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.torvovio.application.cookbook.ui.view.image.PhotoViewer;

public class ImageGestureListener implements GestureDetector.OnDoubleTapListener {
    private PhotoViewer photoViewer;

    public ImageGestureListener(PhotoViewer photoViewer) {
        setPhotoViewer(photoViewer);
    }

    public void setPhotoViewer(PhotoViewer photoViewer) {
        this.photoViewer = photoViewer;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        boolean result = false;
        // With no viewer attached, nothing is reported and false is returned.
        if (photoViewer != null) {
            ImageView imageView = photoViewer.getImageView();

            if (null != photoViewer.getOnPhotoTapListener()) {
                final RectF displayRect = photoViewer.getDisplayRect();

                if (null != displayRect) {

                    // Check to see if the user tapped on the photo
                    if (displayRect.contains(event.getX(), event.getY())) {

                        // The tap is normalised to the image: with a left edge of 100, a width of
                        // 400 and a tap at x 300, xResult is 0.5.
                        float xResult = (event.getX() - displayRect.left)
                                / displayRect.width();
                        float yResult = (event.getY() - displayRect.top)
                                / displayRect.height();

                        photoViewer.getOnPhotoTapListener().onImageTap(imageView, xResult,
                                yResult);
                        // A hit on the photo returns at once, so the view tap listener is not
                        // called for it.
                        return true;
                    }
                }
            }
            // This is reached for taps outside the image, when the rectangle is null, or when no
            // photo tap listener is set; the method still returns false after it.
            if (null != photoViewer.getOnViewTapListener()) {
                photoViewer.getOnViewTapListener().onViewTap(imageView, event.getX(), event.getY());
            }
        }

        return result;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (photoViewer == null)
            return false;
        try {
            float scale = photoViewer.getScale();
            float x = ev.getX();
            float y = ev.getY();

            // For example, with minimum 1, medium 1.75 and maximum 3, a scale of 1.2 zooms to
            // 1.75, a scale of 2.0 zooms to 3, and a scale of 3 returns to 1.
            if (scale < photoViewer.getMediumScale()) {
                photoViewer.setScale(photoViewer.getMediumScale(), x, y, true);
            } else if (scale >= photoViewer.getMediumScale()
                    && scale < photoViewer.getMaximumScale()) {
                photoViewer.setScale(photoViewer.getMaximumScale(), x, y, true);
            } else {
                photoViewer.setScale(photoViewer.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        // The double tap is reported as handled even when an ArrayIndexOutOfBoundsException from
        // the scale change was caught and ignored.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        // The separate down, move and up events inside a double tap are left unhandled.
        return false;
    }
}
