/*
 * Assigns CookProcessView's tvTitle and ivImage from the views with matching ids inside source,
 * and nulls them in unbind. Once unbind has cleared the stored target, any further unbind call
 * throws IllegalStateException.
 */
package cn.torvovio.application.cookbook.ui.view.cook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.torvovio.application.cookbook.R;

public class CookProcessView_ViewBinding<T extends CookProcessView> implements Unbinder {
  protected T target;

  @UiThread
  public CookProcessView_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivImage = null;

    this.target = null;
  }
}
