/*
 * Binds a CardAdapter.ViewHolder's fields to views found by id in an item view, and clears them on
 * unbind. The constructor looks up each required view and casts it to the field's type. unbind
 * nulls every field and then the target, so a second unbind call throws.
 */
package cn.torvovio.application.cookbook.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.torvovio.application.cookbook.R;

public class CardAdapter$ViewHolder_ViewBinding<T extends CardAdapter.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public CardAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view has another type; the
		// quoted field name is used in that error.
		target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
		target.tvCooktime = Utils.findRequiredViewAsType(source, R.id.tv_cooktime, "field 'tvCooktime'", TextView.class);
		target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
		// The two swipe indicators are bound as plain Views, so they get a presence check but no
		// type check.
		target.itemSwipeLeftIndicator = Utils.findRequiredView(source, R.id.item_swipe_left_indicator, "field 'itemSwipeLeftIndicator'");
		target.itemSwipeRightIndicator = Utils.findRequiredView(source, R.id.item_swipe_right_indicator, "field 'itemSwipeRightIndicator'");
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivImage = null;
		target.tvName = null;
		target.tvKeyword = null;
		target.tvCooktime = null;
		target.tvPeople = null;
		target.itemSwipeLeftIndicator = null;
		target.itemSwipeRightIndicator = null;

		this.target = null;
	}
}
