/*
 * Connects CookDetailFragment's view fields to the views of an inflated layout and later clears
 * them. The constructor looks up each id inside the source view and casts it to the field's type.
 * unbind nulls the same fields and then drops the stored target. Every field set in the
 * constructor is cleared in unbind, and unbind works only once per binding.
 */
package cn.torvovio.application.cookbook.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.ui.view.carouselview.CarouselView;

/**
 * 菜谱详情
 */
public class CookDetailFragment_ViewBinding<T extends CookDetailFragment> implements Unbinder {
    protected T target;

    /**
     * Runs on the UI thread with the root of the detail layout. findRequiredViewAsType throws when
     * an id is absent or its view has another type, and the quoted field name is used in that
     * error message.
     */
    @UiThread
    public CookDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.carouselview = Utils.findRequiredViewAsType(source, R.id.carouselview, "field 'carouselview'", CarouselView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
        target.tvCooktime = Utils.findRequiredViewAsType(source, R.id.tv_cooktime, "field 'tvCooktime'", TextView.class);
        target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
        target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'tvFood'", TextView.class);
        target.tvDec = Utils.findRequiredViewAsType(source, R.id.tv_dec, "field 'tvDec'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvMaterialTitle = Utils.findRequiredViewAsType(source, R.id.tv_material_title, "field 'tvMaterialTitle'", TextView.class);
        target.llMaterial = Utils.findRequiredViewAsType(source, R.id.ll_material, "field 'llMaterial'", LinearLayout.class);
        target.tvProcessTitle = Utils.findRequiredViewAsType(source, R.id.tv_process_title, "field 'tvProcessTitle'", TextView.class);
        target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.carouselview = null;
        target.tvName = null;
        target.tvKeyword = null;
        target.tvCooktime = null;
        target.tvPeople = null;
        target.tvFood = null;
        target.tvDec = null;
        target.tvMsg = null;
        target.tvMaterialTitle = null;
        target.llMaterial = null;
        target.tvProcessTitle = null;
        target.llProcess = null;
        target.scrollView = null;

        // Dropping the reference means this binder no longer holds on to the fragment after
        // unbinding.
        this.target = null;
    }
}
