/*
 * Runnable that downloads an image at full size through Glide and writes it as a JPEG under the
 * app's download folder on external storage. It then asks the media scanner to index the file, and
 * reports success or error through a FileSaveCallback.
 */
package cn.torvovio.application.cookbook.third.glide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.torvovio.application.cookbook.ApiKeys;

/**
 * CName:SaveBitmapTask bitmap保存任务
 */

public class SaveBitmapTask implements Runnable{

    private FileSaveCallback callback;
    private String imageUrl;
    private Context context;

    public SaveBitmapTask(Context context,String imageUrl, FileSaveCallback callback) {
        this.imageUrl = imageUrl;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {

        // get() blocks until the bitmap is ready, so run must execute on a worker thread;
        // GlideImageLoader.saveBitmap starts it on a new Thread. Any load failure ends in onError.
        try {
            // Integer.MIN_VALUE: load at original size
            Bitmap bitmap = Glide.with(context)
                    .load(imageUrl)
                    .asBitmap()
                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            if (bitmap != null) {
                saveBitmap(context, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError();
        }

    }

    public void saveBitmap(Context context, Bitmap bitmap) {
        // The download folder is resolved under the external storage root, and mkdirs creates any
        // missing parent directories.
        File appDir = new File(Environment.getExternalStorageDirectory(), ApiKeys.downloadPath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The name is the current time in milliseconds plus ".jpg", so saves made in different
        // milliseconds get distinct files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 gives the least JPEG compression. A false return is turned into an
            // IOException so that it reaches the same onError path as other write failures.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("Could not write " + file);
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onError();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError();
            return;
        } finally {
            // Closes the stream on every path, including the early returns after errors.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast makes the new file visible to gallery apps. It and onSuccess are
        // reached only after a successful write.
        intent.setData(Uri.parse("file://" + file.getAbsolutePath()));
        context.sendBroadcast(intent);
        callback.onSuccess();
    }


}
