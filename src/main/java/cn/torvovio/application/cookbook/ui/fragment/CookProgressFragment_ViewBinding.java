/*
 * Binds CookProgressFragment's thumbnail image, main image, detail text, loading bar and container
 * by id into the fragment's fields. unbind nulls those five fields and then the target, and throws
 * if it is called a second time.
 */
package cn.torvovio.application.cookbook.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.ui.view.image.ImageProgressBar;
import cn.torvovio.application.cookbook.ui.view.image.PhotoView;

public class CookProgressFragment_ViewBinding<T extends CookProgressFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CookProgressFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", PhotoView.class);
        // The error strings follow the field names rather than the ids: mImageView comes from id
        // image, and progressBar comes from loading_image.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", PhotoView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_image, "field 'progressBar'", ImageProgressBar.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.thumb_img = null;
        target.mImageView = null;
        target.tvDetail = null;
        target.progressBar = null;
        target.layout = null;

        this.target = null;
    }
}
