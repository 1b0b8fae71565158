package cn.torvovio.application.cookbook.ui.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

/**
 * Pages are a fixed list of views; views must not be null.
 */
public class ViewPagerAdapter extends PagerAdapter {
    //界面列表
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    //销毁arg1位置的界面
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(views.get(arg1));
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public int getCount() {         //获得size
        return views.size();
    }

    @Override
    public Object instantiateItem(View arg0, int position) {        //实例化position位置的界面
        View v = views.get(position);
        String xName = v.getClass().getSimpleName();
        Log.e("debug", "xName:" + xName);
        // A view that already has a parent is not added again; the view itself is returned as the
        // page key.
        if (null != v.getParent()) {
            Log.e("debug", "v.getParent():" + v.getParent().getClass().getSimpleName());
        } else {
            ((ViewPager) arg0).addView(v, 0); //添加页卡
        }

        return v;
    }

    //查看对象是否由原对象来生成
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity check, because instantiateItem returns the page view itself as the key.
        return (arg0 == arg1);
    }


    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Saves no state, and restoreState ignores what it is given.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }
}
