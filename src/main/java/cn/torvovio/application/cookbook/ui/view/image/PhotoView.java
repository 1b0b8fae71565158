package cn.torvovio.application.cookbook.ui.view.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView the user can zoom and pan; the gestures are handled by an ImageAttacher.
 */
public class PhotoView extends ImageView {

    private final ImageAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attacher = new ImageAttacher(this);
    }

    // The super constructor may set a drawable from android:src before the attacher exists.
    @Override
    public void setImageDrawable(Drawable drawable) {
        // The drawable is set first so that update sees the new one.
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        attacher.update();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        attacher.update();
    }

    public void setOnImageTapListener(ImageAttacher.OnImageTapListener listener) {
        // Tap detection happens in the attacher, so the listener is kept there and not on the
        // view.
        attacher.setOnImageTapListener(listener);
    }

    /**
     * Long presses are detected by the attacher, which consumes all touches of the view.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // super is never called, so only the attacher holds the long-click listener.
        attacher.setOnLongClickListener(listener);
    }
}
