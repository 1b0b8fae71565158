package cn.torvovio.application.cookbook.third.glide;

import android.graphics.Bitmap;

/**
 * CName:BitmapCallback bitmap回调
 */

public interface BitmapCallback {

    /**
     * 回调bitmap到ui
     * @param bitmap bitmap
     */
    void onBitmap(Bitmap bitmap);

}
