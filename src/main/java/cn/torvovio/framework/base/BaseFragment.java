package cn.torvovio.framework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.torvovio.framework.activity.BaseActivity;
import cn.torvovio.framework.fragment.TracedFragment;

/**
 * Fragment base class: inflates getLayoutId() into rootView, then runs the three init hooks.
 */
public abstract class BaseFragment extends TracedFragment {

    protected View rootView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching here would add it a second time.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /**
     * The hooks run here rather than in onCreateView, because getView() is only set once
     * onCreateView has returned; subclasses bind against either getView() or rootView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first, so initListener and initData find them ready.
        initView();
        initListener();
        initData();
    }

    /**
     * Hides the loading view of the hosting activity, if it is a BaseActivity.
     */
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
