/*
 * Callback for fetching a bitmap: delivery of the bitmap, failure and success.
 */
package cn.torvovio.application.cookbook.third.glide;

import android.graphics.Bitmap;

/**
 * CName:BitmapLoadCallback bitmap保存到sd卡的回调
 */

public interface BitmapLoadCallback {
    void onBitmap(Bitmap bitmap);
    void onError();
    void onSuccess();
}
