/*
 * Wires FragmentAbout to its layout. It fills the version text, rating button and badge fields. It
 * forwards clicks on the four buttons to target.onClick and a long press on the logo to
 * target.onLongClick. The clicked views are kept in private fields so unbind can remove exactly
 * those listeners. unbind clears the fields, then the listeners, then the target, and throws if it
 * is called twice.
 */
package cn.torvovio.application.cookbook.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.torvovio.application.cookbook.R;

public class FragmentAbout_ViewBinding<T extends FragmentAbout> implements Unbinder {
    protected T target;

    /**
     * Each of these holds a view that has a listener attached; unbind dereferences all five, so
     * each must have been set in the constructor.
     */
    private View btScoreView;
    private View feedbackView;
    private View recommendView;
    private View shareView;
    private View logoView;

    @UiThread
    public FragmentAbout_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        // bt_score is both a bound field and a click target, so it is found once as a plain View
        // and then cast. The description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.bt_score, "field 'btScore' and method 'onClick'");
        target.btScore = Utils.castView(view, R.id.bt_score, "field 'btScore'", RelativeLayout.class);
        btScoreView = view;
        // The debouncing listener ignores a click that arrives while an earlier debounced click is
        // still being handled, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // view2 is the clicked view, and onClick switches on its id.
                target.onClick(view2);
            }
        });
        target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_feedback, "method 'onClick'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_recommend, "method 'onClick'");
        recommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_logo, "method 'onLongClick'");
        logoView = view;
        // The long press uses a plain, non-debounced listener and returns the target's result, so
        // the target decides whether the press is consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view2) {
                return target.onLongClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAppVersion = null;
        target.btScore = null;
        target.tvUnreadCount = null;

        // Removing the listeners means the views no longer reference the target after unbinding.
        btScoreView.setOnClickListener(null);
        btScoreView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        recommendView.setOnClickListener(null);
        recommendView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        logoView.setOnLongClickListener(null);
        logoView = null;

        this.target = null;
    }
}
