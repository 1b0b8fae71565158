/*
 * Binds CookShareView's nine view fields to the views with matching ids inside source: the
 * carousel, seven TextViews and the ScrollView. Unbind nulls all nine and then the stored target.
 * Because of this, unbind works only once, and a second call throws IllegalStateException.
 */
package cn.torvovio.application.cookbook.ui.view.cook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.ui.view.carouselview.CarouselView;

public class CookShareView_ViewBinding<T extends CookShareView> implements Unbinder {
  protected T target;

  @UiThread
  public CookShareView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is absent or the view has another class.
    // One failure stops the constructor, leaving the fields assigned before it set and the rest
    // untouched.
    target.carouselview = Utils.findRequiredViewAsType(source, R.id.carouselview, "field 'carouselview'", CarouselView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
    target.tvCooktime = Utils.findRequiredViewAsType(source, R.id.tv_cooktime, "field 'tvCooktime'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'tvFood'", TextView.class);
    target.tvDec = Utils.findRequiredViewAsType(source, R.id.tv_dec, "field 'tvDec'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target here means unbind already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carouselview = null;
    target.tvName = null;
    target.tvKeyword = null;
    target.tvCooktime = null;
    target.tvPeople = null;
    target.tvFood = null;
    target.tvDec = null;
    target.tvMsg = null;
    target.scrollView = null;

    // Clearing the target last marks this binding as spent, and it no longer references the view.
    this.target = null;
  }
}
