package cn.torvovio.framework.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A round, clickable button. While it is touched, offsetX/offsetY hold the touch point and
 * captureBitmap() paints a light highlight there; subclasses draw that capture in onDraw.
 */
public abstract class BaseFloatingButton extends RelativeLayout {

    protected int smallPadding;
    protected int largePadding;
    /** Size in dp used when the layout does not give an exact size. */
    protected int defaultWidth;
    protected int defaultHeight;
    protected int backgroundResource;
    /** Y of the current touch point, or -1 when the button is not touched. */
    protected float offsetY = -1.0f;
    private float offsetX;

    public BaseFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; the touch highlight is drawn there.
        setWillNotDraw(false);
        // Being clickable makes super.onTouchEvent return true for ACTION_DOWN, so the move, up
        // and cancel events keep coming here.
        setClickable(true);
    }

    /**
     * Applies the background and the paddings. The bottom padding is the large one, leaving room
     * for the drop shadow of the round background.
     */
    protected void initDefaults() {
        setBackgroundResource(backgroundResource);
        setPadding(smallPadding, smallPadding, smallPadding, largePadding);
    }

    public abstract int toPixels(float dp, Resources resources);

    public abstract TextView getTextView();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any mode other than EXACTLY (wrap_content or unspecified) is replaced by the default
        // size, so the button always gets a fixed size. For example, defaultWidth 56 becomes
        // toPixels(56) pixels.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(toPixels(defaultWidth, getResources()), MeasureSpec.EXACTLY);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(toPixels(defaultHeight, getResources()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Down and move record the touch point, up and cancel clear it; each redraws the button.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                offsetX = event.getX();
                offsetY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only offsetY is reset, since -1 is the marker captureBitmap checks. offsetX
                // keeps its last value until the next down.
                offsetY = -1.0f;
                break;
        }
        // Redrawing on every event moves the highlight with the finger and removes it on release.
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * Draws the background and the children into a bitmap of the view's size, plus a translucent
     * white circle at the touch point. draw() is not used, since it would call onDraw, which calls
     * this again.
     */
    protected Bitmap captureBitmap() {
        // Width and height must be positive, because createBitmap throws for a zero size. Call
        // this only after layout.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = getBackground();
        if (background != null) {
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }
        // Children such as the text are drawn over the background, and the highlight goes on top
        // of both.
        dispatchDraw(canvas);
        if (offsetY != -1.0f) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x40ffffff);
            // The radius uses integer division. For example, a width of 111 gives a radius of 55.
            canvas.drawCircle(offsetX, offsetY, getWidth() / 2, paint);
        }
        return bitmap;
    }
}
