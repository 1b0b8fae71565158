/*
 * Assigns CookMaterialView's name and value fields from the views with matching ids inside source,
 * and clears them in unbind. Unbind works only once: it nulls the stored target, and any later
 * call throws IllegalStateException.
 */
package cn.torvovio.application.cookbook.ui.view.cook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.torvovio.application.cookbook.R;

public class CookMaterialView_ViewBinding<T extends CookMaterialView> implements Unbinder {
  protected T target;

  @UiThread
  public CookMaterialView_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw, naming the field.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.value = null;

    this.target = null;
  }
}
