package cn.torvovio.application.cookbook.ui.view.image;

import android.graphics.RectF;
import android.widget.ImageView;

/**
 * What the tap and double-tap handling needs from a zoomable image.
 */
public interface PhotoViewer {

    ImageView getImageView();

    ImageAttacher.OnImageTapListener getOnPhotoTapListener();

    /**
     * The drawable's bounds as currently displayed in view coordinates, or null without a drawable.
     */
    RectF getDisplayRect();

    ImageAttacher.OnViewTapListener getOnViewTapListener();

    float getScale();

    /**
     * Double tap steps through minimum, medium and maximum, which cycles as intended only when
     * minimum <= medium <= maximum.
     */
    float getMediumScale();

    float getMaximumScale();

    float getMinimumScale();

    /**
     * focalX and focalY are in view coordinates, and double tap passes the tap point.
     */
    void setScale(float scale, float focalX, float focalY, boolean animate);
}
