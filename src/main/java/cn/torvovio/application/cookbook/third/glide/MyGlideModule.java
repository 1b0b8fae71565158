/*
 * Glide module that sizes the memory cache and bitmap pool from the heap limit and registers no
 * extra components.
 */
package cn.torvovio.application.cookbook.third.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

/**
 * CName:MyGlideModule
 */

public class MyGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Apply options to the builder here.
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory()) / 8;
        // Each gets one-eighth of the maximum heap, so a 256 MB heap gives 32 MB to the resource
        // cache and 32 MB to the bitmap pool.
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));//设置内存
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

}
