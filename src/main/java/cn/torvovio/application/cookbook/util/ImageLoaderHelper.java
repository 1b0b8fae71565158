package cn.torvovio.application.cookbook.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.b.a.g;
import com.b.a.b.c.f;

/**
 * 图片加载帮助类
 */
public class ImageLoaderHelper {

    private static ImageLoaderHelper instance = null;
    private com.b.a.b.d_2 imageLoader = com.b.a.b.d_2.a();
    com.b.a.b.c_2 displayOptions;

    /**
     * Double-checked lazy creation; instance is not volatile, so the second null check inside the
     * lock is what keeps to one instance.
     */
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
        if (context != null) {
            com.b.a.b.e_2 configuration = new com.b.a.b.e_2.a_2(context.getApplicationContext())
                    .a(480, 800)
                    .a(3)
                    .b(3)
                    .a()
                    .a(new com.b.a.a.b.a.h())
                    .c(5*1024*1024)
                    .f(50 * 1024 * 1024)
                    .a(g.LIFO)
                    .a(com.b.a.b.c_2.t())
                    .a(new com.b.a.b.d.a_2(context.getApplicationContext(), 5000, 30 * 1000)).c();
            com.b.a.b.d_2.a().a(configuration);
        }
    }

    public com.b.a.b.d_2 getImageLoader() {
        return imageLoader != null ? imageLoader : null;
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

        com.b.a.b.c_2 options = new com.b.a.b.c_2.a_2()
                .b(defaultLogoId)
                .c(defaultLogoId)
                .d(defaultLogoId)
                .a(Bitmap.Config.RGB_565)
                .e(true)
                .b(true)
                .d(diskCache)
                .e(100)
                .a(com.b.a.b.a.d_2.IN_SAMPLE_INT).a(new f()).d();
        imageLoader.a(imageUri, new com.b.a.b.e.b_2(imgView, false), options);
    }

    /**
     * 加载网络图片
     */
    public void displayImageWithOptions(String imageUri, ImageView imgView, int defaultLogoId) {

        com.b.a.b.c_2 options = new com.b.a.b.c_2.a_2()
                .b(defaultLogoId)
                .c(defaultLogoId)
                .d(defaultLogoId)
                .a(Bitmap.Config.RGB_565)
                .e(true)
                .b(true)
                .d(true)
                .e(100)
                .a(com.b.a.b.a.d_2.IN_SAMPLE_INT).a(new f()).d();
        imageLoader.a(imageUri, new com.b.a.b.e.b_2(imgView, false), options);
    }

    /**
     * The result is also kept in displayOptions, replacing any earlier one on each call.
     */
    public com.b.a.b.c_2 buildDisplayOptions() {
        displayOptions = new com.b.a.b.c_2.a_2()
                .a(Bitmap.Config.RGB_565)
                .e(true)
                .b(true)
                .e(100)
                .d(true)
                .a(com.b.a.b.a.d_2.IN_SAMPLE_INT)
                .a(new f()).d();
        return displayOptions;
    }

    /**
     * 加载网络图片，使用errorId作为占位图
     */
    public static void displayImageWithPlaceholder(String imageUri, ImageView imgView, int defaultLogoId,
                                                   int errorId) {
        getInstance().displayImageWithOptions(imageUri, imgView, errorId);
    }

    /**
     * 加载网络图片
     */
    public static void displayImageQuick(String imageUri, ImageView imgView, int errorId) {
        getInstance().displayImageWithOptions(imageUri, imgView, errorId);
    }

    public static void loadBitmap(String imageUri, com.b.a.b.f.a_2 listener ) {
        getInstance().getImageLoader().a(imageUri, listener);
    }
}
