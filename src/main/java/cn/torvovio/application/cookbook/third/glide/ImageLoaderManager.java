package cn.torvovio.application.cookbook.third.glide;

import android.content.Context;
import android.widget.ImageView;

import cn.torvovio.application.cookbook.third.glide.listener.ImageLoadListener;

/**
 * CName:ImageLoaderManager
 */

public class ImageLoaderManager {
    /**
     * Default width and height are both zero.
     */
    public static final int DEFAULT_WIDTH = 0;
    public static final int DEFAULT_HEIGHT = 0;

    private static volatile ImageLoaderManager instance;

    private ImageLoader imageLoader = new GlideImageLoader();

    /**
     * Double-checked creation on a volatile field; instance is created lazily.
     */
    public static ImageLoaderManager getInstance(){
        if (instance == null){
            synchronized (ImageLoaderManager.class){
                if (instance == null){
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * load image
     * @param url url
     * @param placeholderResId placeholder id
     * @param target imageview
     */
    public void loadImageWithPlaceholder(String url, int placeholderResId, ImageView target){
        imageLoader.loadImageWithPlaceholder(target.getContext(), url, placeholderResId, target);
    }

    /**
     * load image
     * @param url url
     * @param imageView imageview
     * @param placeholderResId placeholder id
     */
    public void loadImageWithPlaceholder(String url, ImageView imageView, int placeholderResId) {
        imageLoader.loadImageWithPlaceholder(imageView.getContext(), url, placeholderResId, imageView);
    }

    /**
     * load circle image with border
     * @param url url
     * @param imageView imageview
     * @param placeholderResId placeholder id
     */
    public void loadCircleImage(String url, ImageView imageView,  int placeholderResId) {
        imageLoader.loadCircleImage(imageView.getContext(), url, imageView, placeholderResId);
    }

    /**
     * load gif image
     * @param url url
     * @param placeholderResId placeholder id
     * @param imageView imageview
     */
    public void loadGif(String url, int placeholderResId, ImageView imageView) {
        imageLoader.loadGif(url, placeholderResId, imageView);
    }

    /**
     * load image
     * @param url url
     * @param target imageview
     */
    public void loadImage(String url, ImageView target) {
        imageLoader.loadImage(url, target);
    }

    /**
     * load image (by app context)
     * @param url url
     * @param imageView imageview
     */
    public void loadImageAppContext(String url, ImageView imageView) {
        imageLoader.loadImageAppContext(url, imageView);
    }

    /**
     * load image and report its size and result to the listener
     * @param url url
     * @param target imageview
     * @param listener listener
     */
    public void loadImageWithListener(String url, ImageView target, ImageLoadListener listener) {
        imageLoader.loadImageWithListener(url, target, listener);
    }

    /**
     * load gif and report its size
     * @param url url
     * @param imageView imageview
     * @param callback callback
     */
    public void loadGif(String url, ImageView imageView, SizeCallback callback) {
        imageLoader.loadGif(url, imageView, callback);
    }

    /**
     * load local image, adding the "file://" prefix if missing
     * @param url url
     * @param placeholderResId placeholder id
     * @param imageView imageview
     */
    public void loadImageWithFilePrefix(String url, int placeholderResId, ImageView imageView) {
        if (url.contains("file://")) {
            imageLoader.loadImageWithPlaceholder(imageView.getContext(), url, placeholderResId, imageView);
        } else {
            imageLoader.loadImageWithPlaceholder(imageView.getContext(), "file://" + url, placeholderResId, imageView);
        }
    }

    /**
     * set a custom {@link ImageLoader} implementation
     * @param imageLoader imageloader
     */
    public void setImageLoader(ImageLoader imageLoader) {
        // Replaces the loader for every later call on this shared instance.
        this.imageLoader = imageLoader;
    }

    /**
     * clear disk cache
     * @param context context实例
     */
    public void clearDiskCache(Context context) {
        imageLoader.clearDiskCache(context);
    }

    /**
     * clear memory
     * @param context context实例
     */
    public void clearMemory(Context context) {
        imageLoader.clearMemory(context);
    }

    /**
     * trim memory to the given level
     * @param context context实例
     */
    public void trimMemory(Context context, int level) {
        imageLoader.trimMemory(context, level);
    }

    /**
     * clear all cache
     * @param context context
     */
    public void clearAllCache(Context context) {
        // Disk clearing runs first and may run in the background. Memory clearing takes effect
        // only when this is called on the main thread.
        clearDiskCache(context.getApplicationContext());
        clearMemory(context.getApplicationContext());
    }

    /**
     * caculate image cache size
     * @param context context
     */
    public String getCacheSize(Context context) {
        return imageLoader.getCacheSize(context);
    }

    /**
     * save bitmap and broadcast notify gallery to refresh
     * @param context context
     * @param imgUrl image url
     * @param callback BitmapLoadCallback
     */
    public void saveBitmap(Context context, String imgUrl, BitmapLoadCallback callback) {
        imageLoader.saveBitmap(context, imgUrl, callback);
    }

    public void loadBitmap(Context context, String imgUrl, BitmapCallback callback) {
        imageLoader.loadBitmap(context, imgUrl, callback);
    }

}
