package cn.torvovio.application.cookbook.ui.view.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import cn.torvovio.application.cookbook.ui.view.image.gesture.GestureCallback;
import cn.torvovio.application.cookbook.ui.view.image.gesture.GestureDetectorFactory;
import cn.torvovio.application.cookbook.ui.view.image.gesture.ImageGestureListener;
import cn.torvovio.application.cookbook.ui.view.image.gesture.TouchDetector;
import cn.torvovio.application.cookbook.ui.view.image.scroller.BaseScroller;

/**
 * Makes an ImageView zoomable: double tap steps the zoom, pinch scales, drag pans and fling
 * scrolls, always keeping the image in bounds. The displayed matrix is a fit-centre base matrix
 * followed by the user's zoom and pan (the supp matrix).
 */
public class ImageAttacher implements PhotoViewer, View.OnTouchListener, GestureCallback,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Scales are relative to the fit-centre base: 1 just fits, so the image never shrinks below
     * fitting.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MEDIUM_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;
    /**
     * Milliseconds, measured with SystemClock.uptimeMillis.
     */
    private static final long ZOOM_DURATION = 200;

    // Which horizontal edges of the image are at the view's edges, after bounds are applied.
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private final TouchDetector touchDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused on each call; getDrawMatrix hands out this same object.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * getDisplayRect returns this same object, overwritten on the next call; a caller keeping it
     * must copy it.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private int scrollEdge = EDGE_BOTH;
    private int lastWidth;
    private int lastHeight;
    private FlingRunnable currentFling;
    private OnImageTapListener imageTapListener;
    private OnViewTapListener viewTapListener;
    private View.OnLongClickListener longClickListener;

    public ImageAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // setImageMatrix only takes effect with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        Context context = imageView.getContext();
        // onTouch consumes every event, so the view's own long-click never fires; long presses
        // come from this detector instead.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(ImageAttacher.this.imageView);
                }
            }
        });
        gestureDetector.setOnDoubleTapListener(new ImageGestureListener(this));
        touchDetector = GestureDetectorFactory.create(context, this);
        // Before layout the view may be 0 by 0; onGlobalLayout runs update again once it has a
        // size.
        update();
    }

    public void setOnImageTapListener(OnImageTapListener listener) {
        imageTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Fits the current drawable into the view again and drops the user's zoom and pan. Called when
     * the drawable or the view size changes.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        baseMatrix.reset();
        if (drawable != null) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getViewWidth(), getViewHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        checkAndDisplayMatrix();
    }

    @Override
    public void onGlobalLayout() {
        // Only a size change refits; other layout passes keep the user's zoom and pan.
        if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight) {
            lastWidth = imageView.getWidth();
            lastHeight = imageView.getHeight();
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Without a drawable the touch is not consumed and the view handles it itself.
        if (imageView.getDrawable() == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Drags belong to the image until one reaches an edge (see onDrag); a new touch stops
            // any fling.
            ViewParent parent = v.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            cancelFling();
        }
        gestureDetector.onTouchEvent(ev);
        touchDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Panning waits while a pinch is in progress.
        if (touchDetector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        // Bounds are applied first, so scrollEdge below is the edge after this drag.
        checkAndDisplayMatrix();
        // A drag past the image's edge goes back to the parent, so an enclosing pager can turn.
        if (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f)
                || (scrollEdge == EDGE_RIGHT && dx <= -1f)) {
            // E.g. at EDGE_LEFT a drag with dx 5 (finger moving right) goes to the parent; one
            // with dx -5 stays with the image.
            ViewParent parent = imageView.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    /**
     * Scales around the focus, clamped so the resulting scale stays within minimum and maximum.
     */
    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // E.g. scale 2.5 and factor 1.5 give 3.75, clamped to 3; postScale then multiplies by 3 /
        // 2.5 = 1.2.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        checkAndDisplayMatrix();
    }

    /**
     * Velocities are in scroll direction (the detector negates them), matching the scroll position
     * used by FlingRunnable.
     */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        currentFling = new FlingRunnable(imageView.getContext());
        currentFling.fling((int) velocityX, (int) velocityY);
        ViewCompat.postOnAnimation(imageView, currentFling);
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public OnImageTapListener getOnPhotoTapListener() {
        return imageTapListener;
    }

    @Override
    public OnViewTapListener getOnViewTapListener() {
        return viewTapListener;
    }

    @Override
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // E.g. a 400x300 drawable in an 800x800 view without padding, at scale 1, maps to 800x600
        // with left 0 and top 100.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /**
     * The user's zoom on top of the fit-centre base: 1 when the image just fits.
     */
    @Override
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only the x scale is read; onScale always scales x and y alike.
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public float getMinimumScale() {
        return MIN_SCALE;
    }

    @Override
    public float getMediumScale() {
        return MEDIUM_SCALE;
    }

    @Override
    public float getMaximumScale() {
        return MAX_SCALE;
    }

    @Override
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        if (animate) {
            ViewCompat.postOnAnimation(imageView, new ZoomRunnable(getScale(), scale, focalX, focalY));
        } else {
            // Goes through onScale, so the target is clamped to the minimum and maximum.
            onScale(scale / getScale(), focalX, focalY);
        }
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private int getViewWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int getViewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    /**
     * Moves the image back in bounds, notes which horizontal edges it touches and shows it.
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = getViewWidth();
            float deltaX = boundDelta(rect.left, rect.right, viewWidth);
            float deltaY = boundDelta(rect.top, rect.bottom, getViewHeight());
            // An image no wider than the view counts as touching both edges.
            if (rect.width() <= viewWidth) {
                scrollEdge = EDGE_BOTH;
            } else if (rect.left + deltaX >= 0) {
                scrollEdge = EDGE_LEFT;
            } else if (rect.right + deltaX <= viewWidth) {
                scrollEdge = EDGE_RIGHT;
            } else {
                scrollEdge = EDGE_NONE;
            }
            suppMatrix.postTranslate(deltaX, deltaY);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * The shift along one axis that keeps the image in view: centred when it is smaller than the
     * view, otherwise leaving no gap at either side.
     */
    private static float boundDelta(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // E.g. size 600 in a view of 800 starting at 50 gives 50, moving the start to 100 to
            // centre it.
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            // Wider than the view with a gap on the left: move left until start is 0.
            return -start;
        } else if (end < viewSize) {
            // A gap on the right: move right until end reaches the view's size.
            return viewSize - end;
        }
        return 0;
    }

    private void cancelFling() {
        if (currentFling != null) {
            // run posts another frame only while the scroller is scrolling; this forces it to
            // finish.
            currentFling.scroller.forceFinished(true);
            currentFling = null;
        }
    }

    /**
     * Steps the scale from one value to another over ZOOM_DURATION, one step per frame.
     */
    private class ZoomRunnable implements Runnable {
        private final float fromScale;
        private final float toScale;
        private final float focalX;
        private final float focalY;
        private final long startTime = SystemClock.uptimeMillis();

        ZoomRunnable(float fromScale, float toScale, float focalX, float focalY) {
            this.fromScale = fromScale;
            this.toScale = toScale;
            this.focalX = focalX;
            this.focalY = focalY;
        }

        @Override
        public void run() {
            // Clamped at 1 so the last frame lands exactly on toScale.
            float fraction = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) ZOOM_DURATION);
            float scale = fromScale + (toScale - fromScale) * interpolator.getInterpolation(fraction);
            // Divided by the current scale because onScale multiplies by its factor.
            onScale(scale / getScale(), focalX, focalY);
            if (fraction < 1f) {
                ViewCompat.postOnAnimation(imageView, this);
            }
        }
    }

    /**
     * Scrolls the image after a fling. The scroll position is how far the image's left and top lie
     * before the view's, within what the image overhangs the view.
     */
    private class FlingRunnable implements Runnable {
        private final BaseScroller scroller;
        private int currentX;
        private int currentY;

        FlingRunnable(Context context) {
            scroller = BaseScroller.getScroller(context);
        }

        void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            // E.g. an image whose left is at -200 starts at scroll position 200.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int minX = startX, maxX = startX, minY = startY, maxY = startY;
            if (getViewWidth() < rect.width()) {
                minX = 0;
                // E.g. 1600 wide in a view of 800 scrolls between 0 and 800.
                maxX = Math.round(rect.width() - getViewWidth());
            }
            if (getViewHeight() < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - getViewHeight());
            }
            currentX = startX;
            currentY = startY;
            // An image that fits both ways has nothing to scroll; the scroller then stays finished.
            if (minX != maxX || minY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            if (scroller.isScrolling()) {
                int newX = scroller.getCurrentX();
                int newY = scroller.getCurrentY();
                // The scroll position grows as the image moves left, so the image moves by old
                // minus new.
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                checkAndDisplayMatrix();
                currentX = newX;
                currentY = newY;
                ViewCompat.postOnAnimation(imageView, this);
            }
        }
    }

    public interface OnImageTapListener {
        void onImageTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
