/*
 * Pager adapter over a fixed list of prebuilt views, where each page's object is the view itself.
 * It uses the older callbacks that take a View container: instantiateItem adds the view at index 0
 * only if it has no parent, and destroyItem removes it again. The state saving and update hooks do
 * nothing.
 */
package cn.torvovio.application.cookbook.ui.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    //界面列表
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    //销毁position位置的界面
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {         //获得size
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {        //实例化position位置的界面
        View v = views.get(position);
        String xName = v.getClass().getSimpleName();
        Log.e("debug", "xName:" + xName);
        // A view that already has a parent is not added again; it is returned as is, and its
        // parent's type is logged.
        if (null != v.getParent()) {
            Log.e("debug", "v.getParent():" + v.getParent().getClass().getSimpleName());
        } else {
            ((ViewPager) container).addView(v, 0); //添加页卡
        }

        return v;
    }

    //查看对象是否由原对象来生成
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
