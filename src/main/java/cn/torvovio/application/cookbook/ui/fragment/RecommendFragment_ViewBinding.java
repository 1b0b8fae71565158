/*
 * Connects RecommendFragment's four view fields to views found by id in a layout, and clears them
 * again. The constructor looks up each id and casts it to the field's type. unbind nulls the
 * fields and then drops the target, so it may be called only once.
 */
package cn.torvovio.application.cookbook.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.ui.view.flingswipe.SwipeFlingAdapterView;

/**
 * 猜你喜欢
 */
public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
    protected T target;

    /**
     * All four views are required; a layout missing any of these ids fails at bind time naming the
     * field.
     */
    @UiThread
    public RecommendFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeFlingAdapterView.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", ImageView.class);
        target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", ImageView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here rather than quietly nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipe_container = null;
        target.info = null;
        target.left = null;
        target.right = null;

        // Clearing the target is what lets the check above catch a repeated call.
        this.target = null;
    }
}
