package cn.torvovio.application.cookbook.third.glide;

import android.content.Context;

import com.bumptech.glide.l;
import com.bumptech.glide.m;

/**
 * CName:MyGlideModule
 */

public class MyGlideModule implements com.bumptech.glide.e.a_2 {

    /**
     * Both caches get an eighth of the max heap, e.g. 256 MB max gives 32 MB each. Added together
     * they take a quarter of the heap.
     */
    @Override
    public void a(Context context, m builder) {
        // Apply options to the builder here.
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory()) / 8;
        builder.a(new com.bumptech.glide.load.b.b.h(memoryCacheSize));//设置内存
        builder.a(new com.bumptech.glide.load.b.a.f(memoryCacheSize));
    }

    @Override
    public void a(Context context, l glide) {
    }

}
