/*
 * Callback for saving a bitmap to a file: file, bitmap, failure and success notifications.
 */
package cn.torvovio.application.cookbook.third.glide;

import android.graphics.Bitmap;

import java.io.File;

/**
 * CName:FileSaveCallback bitmap保存到sd卡的回调
 */

public interface FileSaveCallback {
    void onFile(File file);
    void onBitmap(Bitmap bitmap);
    void onError();
    void onSuccess();
}
