package cn.torvovio.application.cookbook.third.glide.okhttp;

import android.content.Context;

import com.bumptech.glide.load.c.k;
import com.bumptech.glide.load.c.l;
import com.bumptech.glide.load.c.m;

import java.io.InputStream;

/**
 * Turns a String model into an OkHttpFetcher. The url is looked up in cache when one is present,
 * otherwise the model is used as it is.
 */
public class SizeReadyTarget implements com.bumptech.glide.load.c.b.f<String> {
    private final k<String, String> cache;

    private SizeReadyListener progressCallback;

    public SizeReadyTarget(SizeReadyListener progressCallback) {
        this(null, progressCallback);
    }

    public SizeReadyTarget(k<String, String> cache) {
        this(cache, null);
    }

    public SizeReadyTarget(k<String, String> cache, SizeReadyListener progressCallback) {
        this.cache = cache;
        this.progressCallback = progressCallback;
    }

    @Override
    public com.bumptech.glide.load.a.c_2<InputStream> a(String model, int width, int height) {
        String result = null;
        // With no cache, or when cache.a returns null, the model itself becomes the url. With a
        // cache, the model is also passed as the fourth argument for this model and size.
        if (cache != null) {
            result = cache.a(model, width, height);
        }
        if (result == null) {
            if (cache != null) {
                cache.a(model, width, height, model);
            }
            result = model;
        }
        return new OkHttpFetcher(result, progressCallback);
    }

    public static class Factory implements m<String, InputStream> {
        /**
         * One k, built with 500, is shared by every SizeReadyTarget this Factory creates.
         */
        private final k<String, String> cache = new k<>(500);

        @Override
        public l<String, InputStream> a(Context context, com.bumptech.glide.load.c.c_2 factories) {
            // Targets made here get no progress callback, so their fetchers report nothing.
            return new SizeReadyTarget(cache);
        }

        @Override
        public void a() {
            // Do nothing.
        }
    }
}
