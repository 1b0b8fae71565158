/*
 * Wraps the Universal Image Loader singleton. init configures the global ImageLoader and must run
 * before any display call; the helper's own ImageLoader field refers to that same global object,
 * so getInstance may be called before or after init. Instance display methods build fresh
 * DisplayImageOptions per call, using one drawable for loading, empty-URI and failure states, and
 * the static shortcuts route through getInstance().
 */
package cn.torvovio.application.cookbook.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载帮助类
 */
public class ImageLoaderHelper {

    private static ImageLoaderHelper instance = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Assigned only by buildDisplayOptions; the display methods build their own options instead of
     * reading it.
     */
    DisplayImageOptions displayOptions;

    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new ImageLoaderHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 图片加载器初始化
     */
    public static void init(Context context) {
        // A null context leaves the loader unconfigured without any error.
        if (context != null) {
            // Decoded images are cached at up to 480x800, three download threads, a 5 MB weak
            // memory cache and a 50 MB disk cache; LIFO makes the most recently requested image
            // load first, and downloads use a 5 s connect and 30 s read timeout.
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .memoryCacheExtraOptions(480, 800)
                    .threadPoolSize(3)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new WeakMemoryCache())
                    .memoryCacheSize(5*1024*1024)
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                    .imageDownloader(new BaseImageDownloader(context.getApplicationContext(), 5000, 30 * 1000)).build();
            ImageLoader.getInstance().init(configuration);
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * 加载本地图片，前缀是"file://"
     *
     * @param imagePath 图片本地地址
     */
    public void displayLocalImage(String imagePath, ImageView imageView, int placeholderRes) {
        this.displayImage("file://" + imagePath, imageView, placeholderRes, false);
    }

    /**
     * 加载网络图片
     *
     * @param diskCache     是否使用硬盘cache
     */
    public void displayImage(String imageUri, ImageView imgView, int defaultLogoId,
                             boolean diskCache) {

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and IN_SAMPLE_INT
        // downsamples by an integer factor; a 100 ms delay precedes each load.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultLogoId)
                .showImageForEmptyUri(defaultLogoId)
                .showImageOnFail(defaultLogoId)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(diskCache)
                .delayBeforeLoading(100)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new SimpleBitmapDisplayer()).build();
        // With checkActualViewSize false, the target size comes from the view's layout parameters
        // rather than its measured size.
        imageLoader.displayImage(imageUri, new ImageViewAware(imgView, false), options);
    }

    /**
     * 加载网络图片
     */
    public void displayImageWithOptions(String imageUri, ImageView imgView, int defaultLogoId) {

        // Same options as displayImage with diskCache set to true.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultLogoId)
                .showImageForEmptyUri(defaultLogoId)
                .showImageOnFail(defaultLogoId)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .delayBeforeLoading(100)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new SimpleBitmapDisplayer()).build();
        imageLoader.displayImage(imageUri, new ImageViewAware(imgView, false), options);
    }

    /**
     * Builds a new options object with no placeholder images on every call, overwriting the
     * displayOptions field.
     */
    public DisplayImageOptions buildDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .cacheInMemory(true)
                .delayBeforeLoading(100)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new SimpleBitmapDisplayer()).build();
        return displayOptions;
    }

    /**
     * 加载网络图片，使用errorId作为占位图
     */
    public static void displayImageWithPlaceholder(String imageUri, ImageView imgView, int defaultLogoId,
                                                   int errorId) {
        // errorId is the drawable shown while loading, for an empty URI and on failure.
        getInstance().displayImageWithOptions(imageUri, imgView, errorId);
    }

    /**
     * 加载网络图片
     */
    public static void displayImageQuick(String imageUri, ImageView imgView, int errorId) {
        getInstance().displayImageWithOptions(imageUri, imgView, errorId);
    }

    public static void loadBitmap(String imageUri, ImageLoadingListener listener ) {
        // No view is involved: the decoded bitmap reaches only the listener, using the default
        // options set in init.
        getInstance().getImageLoader().loadImage(imageUri, listener);
    }
}
