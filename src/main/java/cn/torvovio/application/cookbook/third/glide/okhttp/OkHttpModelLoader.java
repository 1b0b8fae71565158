package cn.torvovio.application.cookbook.third.glide.okhttp;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * Turns a String model into an OkHttpFetcher. The url is looked up in cache when one is present,
 * otherwise the model is used as it is.
 */
public class OkHttpModelLoader implements StreamModelLoader<String> {
    /**
     * May be null. Then no lookup is done and each model is fetched as its own url.
     */
    private final ModelCache<String, String> cache;

    private ProgressCallback progressCallback;

    public OkHttpModelLoader(ProgressCallback progressCallback) {
        // No cache, so getResourceFetcher uses each model directly.
        this(null, progressCallback);
    }

    public OkHttpModelLoader(ModelCache<String, String> cache) {
        this(cache, null);
    }

    public OkHttpModelLoader(ModelCache<String, String> cache, ProgressCallback progressCallback) {
        this.cache = cache;
        this.progressCallback = progressCallback;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        String result = null;
        // With no cache, or when cache.get returns null, the model itself becomes the url. With a
        // cache, the model is also stored as the url for this model and size.
        if (cache != null) {
            // Keyed by model, width and height, so one model at two sizes takes two entries.
            result = cache.get(model, width, height);
        }
        if (result == null) {
            if (cache != null) {
                // Stores the model as its own url, so a later lookup returns the same string.
                cache.put(model, width, height, model);
            }
            result = model;
        }
        return new OkHttpFetcher(result, progressCallback);
    }

    public static class Factory implements ModelLoaderFactory<String, InputStream> {
        /**
         * One ModelCache, built with 500, is shared by every OkHttpModelLoader this Factory creates.
         */
        private final ModelCache<String, String> cache = new ModelCache<>(500);

        @Override
        public ModelLoader<String, InputStream> build(Context context, GenericLoaderFactory factories) {
            // Loaders made here get no progress callback, so their fetchers report nothing.
            return new OkHttpModelLoader(cache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
