/*
 * Glide-backed ImageLoader. Each display method builds a Glide request that caches the original
 * download on disk (SOURCE), skips the fade animation and targets an ImageView. The placeholder,
 * circle and GIF variants share private helpers that first check the context. Progress loads swap
 * in an OkHttp model loader and forward byte counts to the listener on the view's thread. Cache
 * maintenance goes through Glide's singleton with the application context. Saving runs
 * SaveBitmapTask on a new thread and relays its callbacks to a BitmapLoadCallback.
 */
package cn.torvovio.application.cookbook.third.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import cn.torvovio.application.cookbook.third.glide.listener.ImageLoadListener;
import cn.torvovio.application.cookbook.third.glide.okhttp.ProgressCallback;
import cn.torvovio.application.cookbook.third.glide.okhttp.OkHttpModelLoader;

/**
 * CName:GlideImageLoader
 */

public class GlideImageLoader implements ImageLoader {

    @Override
    public void loadImageWithPlaceholder(String url, int placeholderResId, ImageView target) {
        // Takes the context from the view, so target must be non-null here; the helper's own null
        // check covers only the context.
        loadPlaceholderImage(target.getContext(), url, placeholderResId, target);
    }

    @Override
    public void loadImageWithPlaceholder(Context context, String url, int placeholderResId, ImageView target) {
        loadPlaceholderImage(context, url, placeholderResId, target);
    }


    @Override
    public void loadImage(String url, ImageView target) {
        if (target == null || target.getContext() == null) {
            return;
        }

        // Uses the view's current drawable as the placeholder, so the view keeps showing its old
        // image until the new one arrives.
        Glide.with(target.getContext())
                .load(url)
                .dontAnimate()
                .placeholder(target.getDrawable())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }

    @Override
    public void loadImageAppContext(String url, ImageView target) {
        if (target == null || target.getContext() == null) {
            return;
        }

        // Binding to the application context means the request follows the application lifecycle
        // instead of the hosting screen's, so it is not paused or cleared when that screen stops.
        Glide.with(target.getContext().getApplicationContext())
                .load(url)
                .dontAnimate()
                .placeholder(target.getDrawable())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }

    @Override
    public void loadGif(String url, int placeholderId, ImageView imageView) {
        // Uses imageView's context, so imageView must be non-null.
        loadGifInternal(imageView.getContext(), url, placeholderId, imageView);
    }

    @Override
    public void loadImageWithListener(final String url, final ImageView target, final ImageLoadListener listener) {
        if (target == null || target.getContext() == null) {
            return;
        }
        // Download progress is reported through a separate model loader and posted to the view's
        // thread before the listener is called.
        Glide.with(target.getContext())
                .using(new OkHttpModelLoader(new ProgressCallback() {
                    @Override
                    public void onProgress(final int bytesRead, final int totalLength) {
                        // post moves the listener call onto the view's message queue, so the
                        // listener can update UI from it.
                        target.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(bytesRead, totalLength);
                            }
                        });
                    }
                }))
                .load(url)
                .skipMemoryCache(true)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves Glide's normal failure handling in place; the
                        // listener is only notified.
                        listener.onError();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide still set the drawable into the view after
                        // onSuccess is called.
                        listener.onSuccess();
                        return false;
                    }
                })
                .into(target);
    }

    @Override
    public void loadGif(String url, final ImageView imageView, final SizeCallback callback) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        // Memory cache is skipped for this GIF load, so each call decodes again from the disk
        // cache or the network.
        Glide.with(imageView.getContext())
                .load(url)
                .asGif()
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Failures are not passed on: the SizeCallback is called only on success.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Reports the GIF's intrinsic pixel size, so callers can size the view;
                        // callback must be non-null.
                        callback.onSizeReady(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void clearDiskCache(final Context context) {
        try {
            // Glide requires clearDiskCache to run off the main thread. From the main thread it is
            // handed to a new thread, and from any other thread it runs directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearMemory(Context context) {
        try {
            // Glide's clearMemory must run on the main thread, so a call from any other thread
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context.getApplicationContext()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trimMemory(Context context, int level) {
        // Passes the given context straight to Glide, unlike the other cache methods, which switch
        // to the application context.
        Glide.get(context).trimMemory(level);
    }

    @Override
    public String getCacheSize(Context context) {
        String cacheSize = "";
        try {
            // Measures Glide's photo cache folder and formats the result, for example 3145728
            // bytes gives "3.00MB". If anything throws, the empty string is returned.
            cacheSize = FileUtils.formatSize(FileUtils.getFolderSize(Glide.getPhotoCacheDir(context.getApplicationContext())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    @Override
    public void saveBitmap(Context context, String url, final BitmapLoadCallback callback) {

        // Rejections are reported synchronously on the caller's thread: a null context, storage
        // that is not mounted, or an empty or null url each give onError and start no work.
        if (context == null || !FileUtils.isSdCardMounted()) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }

        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }

        // Adapts FileSaveCallback to BitmapLoadCallback. onFile is dropped, the other three are
        // forwarded, and a null callback is tolerated throughout.
        SaveBitmapTask saveBitmapTask = new SaveBitmapTask(context, url, new FileSaveCallback() {
            @Override
            public void onSuccess() {
                if (callback != null){
                    callback.onSuccess();
                }
            }

            @Override
            public void onError() {
                if (callback != null){
                    callback.onError();
                }
            }

            @Override
            public void onFile(File file) {

            }

            @Override
            public void onBitmap(Bitmap bitmap) {
                if (callback != null) {
                    callback.onBitmap(bitmap);
                }
            }
        });
        // SaveBitmapTask blocks while it downloads, so it gets its own thread. Its callbacks then
        // fire on that thread, not the main thread.
        new Thread(saveBitmapTask).start();
    }

    @Override
    public void loadBitmap(Context context, String url, final BitmapCallback callback) {
        if (context == null){
            return;
        }
        // The no-argument SimpleTarget requests the image at its original size. Only success
        // reaches the callback, which must be non-null.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        callback.onBitmap(resource);
                    }
                });
    }


    @Override
    public void loadCircleImage(Context context, String url, ImageView target, int placeholderResId) {
        // The interface passes the target before the placeholder, and the helper takes them in the
        // opposite order.
        loadCircleInternal(context, url, placeholderResId, target);
    }

    /**
     * 加载图片
     * @param context context实例
     * @param url url
     * @param placeholderResId placeholder id
     * @param target imageview
     */
    private void loadPlaceholderImage(Context context, String url, int placeholderResId, ImageView target) {
        if (context == null){
            return;
        }
        // Returns quietly on a null context. Both listener methods return false, so Glide's
        // default display behavior is unchanged.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(target);

    }

    /**
     * 加载圆形图片（带边框）
     * @param context context实例
     * @param url url
     * @param placeholderResId placeholder id
     * @param target imageview
     */
    private void loadCircleInternal(Context context, String url, int placeholderResId, ImageView target) {
        if (context == null){
            return;
        }
        // A new CircleBorderTransformation is built for each call, reading the border color from
        // this context.
        Glide.with(context)
                .load(url)
                .transform(new CircleBorderTransformation(context))
                .dontAnimate()
                .placeholder(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(target);

    }

    /**
     * 加载gif动画
     * @param context context实例
     * @param url url
     * @param placeholderId placeholder id
     * @param imageView imageview
     */
    private void loadGifInternal(Context context, String url, final int placeholderId, ImageView imageView) {
        if (context == null){
            return;
        }
        // Memory cache is skipped, as in the other GIF loader, and the placeholder shows until the
        // first frame is ready.
        Glide.with(context)
                .load(url)
                .asGif()
                .dontAnimate()
                .placeholder(placeholderId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);

    }



}
