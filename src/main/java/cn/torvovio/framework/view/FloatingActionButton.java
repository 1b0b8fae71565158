/*
 * Round floating action button built on BaseFloatingButton, with a fab background and a centered
 * ImageView icon sized in dp. initDefaults derives paddings and a default size from buttonSize,
 * then calls the base initDefaults. When offsetY is set, onDraw overlays the image from
 * captureBitmap, clipped to a circle by makeCircular. The icon drawable can be swapped later
 * through setDrawableIcon.
 */
package cn.torvovio.framework.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.torvovio.framework.R;

public class FloatingActionButton extends BaseFloatingButton {

    ImageView icon;

    /**
     * Icon edge length in dp, converted to pixels for both dimensions of the icon's layout params.
     */
    int iconSize = 24;

    /**
     * initDefaults doubles this, giving a default width and height of 56.
     */
    int buttonSize = 28;

    Drawable drawableIcon;


    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.fab);
        // Field initializers run only after the superclass constructor returns, so buttonSize is
        // assigned again here before initDefaults reads it.
        buttonSize = 28;
        initDefaults();
        icon = new ImageView(context);
        if (drawableIcon != null) {
            // setBackground is missing on older platform versions; there the NoSuchMethodError
            // falls back to setBackgroundDrawable.
            try {
                icon.setBackground(drawableIcon);

            } catch (NoSuchMethodError e) {
                icon.setBackgroundDrawable(drawableIcon);
            }

        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(toPixels(iconSize, getResources()), toPixels(iconSize, getResources()));
        // Centres the icon in the button.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        icon.setLayoutParams(layoutParams);
        addView(icon);
    }

    @Override
    protected void initDefaults() {
        smallPadding = toPixels(2, getResources());
        largePadding = toPixels(5, getResources());
        defaultWidth = buttonSize * 2;
        defaultHeight = buttonSize * 2;
        backgroundResource = R.drawable.fab;
        super.initDefaults();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An offsetY of -1 skips the overlay. Otherwise the captured image is drawn into a
        // rectangle inset 1 dp on the left and right and 2 dp on the top and bottom.
        if (offsetY != -1.0f) {
            Rect src = new Rect(0, 0, getWidth(), getHeight());
            Rect dst = new Rect(
                    toPixels(1, getResources()),
                    toPixels(2, getResources()),
                    getWidth() - toPixels(1, getResources()),
                    getHeight() - toPixels(2, getResources())
            );
            canvas.drawBitmap(makeCircular(captureBitmap()), src, dst, null);
        }
        invalidate();
    }


    @Override
    public int toPixels(float dpToConvert, Resources resources) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpToConvert,
                resources.getDisplayMetrics()
        );
    }

    public ImageView getIcon() {
        return icon;
    }

    /**
     * Only replaces the reference; the view added in the constructor stays in the layout.
     */
    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public Drawable getDrawableIcon() {
        return drawableIcon;
    }

    public void setDrawableIcon(Drawable drawableIcon) {
        this.drawableIcon = drawableIcon;
        try {
            icon.setBackground(drawableIcon);
        } catch (NoSuchMethodError e) {
            icon.setBackgroundDrawable(drawableIcon);
        }

    }

    @Override
    public TextView getTextView() {
        return null;
    }

    /**
     * Returns a new bitmap of the same size that keeps only the part of bitmap inside a circle of
     * radius width/2 at its center. The opaque circle is drawn first, and SRC_IN then keeps source
     * pixels only where that circle is, leaving the rest transparent. For a 96x96 bitmap, the
     * circle is centered at 48,48 with radius 48, so the four corners become transparent.
     */
    public Bitmap makeCircular(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(
                bitmap.getWidth() / 2,
                bitmap.getHeight() / 2,
                bitmap.getWidth() / 2,
                paint
        );
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

}
