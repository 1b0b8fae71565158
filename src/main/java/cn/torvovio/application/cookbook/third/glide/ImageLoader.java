/*
 * Contract for the app's image back end. It displays into ImageViews with placeholder, circle, GIF
 * and progress variants, fetches or saves bitmaps through callbacks, and reports and clears
 * caches. GlideImageLoader implements it.
 */
package cn.torvovio.application.cookbook.third.glide;

import android.content.Context;
import android.widget.ImageView;

import cn.torvovio.application.cookbook.third.glide.listener.ImageLoadListener;

/**
 * CName:ImageLoader
 */

public interface ImageLoader {
    /**
     * Same as the three-argument overload below except that the caller supplies the context
     * instead of taking it from the view.
     */
    void loadImageWithPlaceholder(Context context, String url, int placeholderResId, ImageView target);
    void loadCircleImage(Context context, String url, ImageView target, int placeholderResId);
    void loadBitmap(Context context, String url, BitmapCallback callback);
    void saveBitmap(Context context, String url, BitmapLoadCallback callback);

    /**
     * load images by passing a placeholder
     * @param url url
     * @param placeholderResId placeholderId
     * @param target imageview
     */
    void loadImageWithPlaceholder(String url, int placeholderResId, ImageView target);

    /**
     * load images
     * @param url url
     * @param target imageview
     */
    void loadImage(String url, ImageView target);
    /**
     * The listener receives download progress, then success or error.
     */
    void loadImageWithListener(String url, ImageView target, ImageLoadListener listener);
    void loadImageAppContext(String url, ImageView imageView);
    void loadGif(String url, int placeholderId, ImageView imageView);
    /**
     * The SizeCallback receives the GIF's intrinsic width and height once it has loaded.
     */
    void loadGif(String url, ImageView imageView, SizeCallback callback);
    void clearDiskCache(Context context);
    void clearMemory(Context context);
    void trimMemory(Context context, int level);
    String getCacheSize(Context context);
}
