/*
 * Glide transformation that center-crops a bitmap to a square, draws it as a circle and strokes a
 * colored ring on its edge. The constructor prepares the border paint once. Each transform call
 * then crops, takes a target bitmap from Glide's pool (or allocates one) and paints through a
 * shader.
 */
package cn.torvovio.application.cookbook.third.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.torvovio.application.cookbook.R;

/**
 * CName:CircleBorderTransformation 居中裁剪成圆形并加边框
 */

public class CircleBorderTransformation extends BitmapTransformation {

    private Paint borderPaint;
    /**
     * Stroke width in pixels. The border circle's radius is also reduced by half of this width.
     */
    private float borderWidth=2;

    public CircleBorderTransformation(Context context) {
        super(context);
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.image_circle));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The requested outWidth and outHeight are ignored; the output size comes only from the
        // source's shorter side.
        return cropCircle(pool,toTransform);
    }

    private Bitmap cropCircle(BitmapPool pool,Bitmap source) {
        if (source == null) {
            return null;
        }
        // The side of the largest centered square. For a 100x60 source this is 60, so the crop
        // starts at x=(100-60)/2=20 and y=0.
        int size=Math.min(source.getWidth(), source.getHeight());
        //make square of minWidth and minHeight as source dimension
        source = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2,
                size,
                size
        );
        // Reuses a pooled ARG_8888 bitmap of the exact size when one is available, and allocates a
        // new one only if the pool returns null.
        Bitmap result = pool.get(size,size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size,size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP repeats the edge pixels, but the square source already fills the circle, so only
        // the bitmap itself shows.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r=size/2f;
        canvas.drawCircle(r, r, r,paint);
        if(borderPaint!=null) {
            // A stroke is centered on its path, so insetting the radius by borderWidth/2 keeps the
            // whole ring inside the bitmap. With size 60 and width 2, r=30 and the ring is drawn
            // at radius 29.
            canvas.drawCircle(r, r, r-borderWidth/2, borderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id as part of its cache key, so every instance of this class counts as
        // the same transformation.
        return getClass().getName();
    }


}
