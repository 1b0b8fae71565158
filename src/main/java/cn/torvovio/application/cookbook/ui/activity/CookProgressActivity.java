/*
 * Shows a recipe's steps in a pager backed by a static list, which the caller must set through
 * setProcessList before starting the activity. Each page's fragment is told its step number and
 * the total count.
 */
package cn.torvovio.application.cookbook.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.ui.fragment.CookProgressFragment;

import java.util.List;

/**
 * Pages through a recipe's steps, one CookProgressFragment each, starting at the "image_index"
 * extra.
 */
public class CookProgressActivity extends AdActivity {

    /**
     * Set by the caller right before starting this activity (IntentNavigator.openCookProgress).
     */
    private static List<CookItem.ProcessEntity> processList;

    /**
     * The static field keeps the list after the activity ends, until the next call replaces it.
     */
    public static void setProcessList(List<CookItem.ProcessEntity> list) {
        processList = list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cook_progress;
    }

    @Override
    protected void initViews() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The state adapter builds fragments on demand and keeps saved state only for pages it has
        // left.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position p shows step p + 1; for example, position 0 of five steps is step 1 of
                // 5.
                return CookProgressFragment.newInstance(processList.get(position), position + 1, processList.size());
            }

            @Override
            public int getCount() {
                return processList.size();
            }
        });
        // Defaults to the first step; ViewPager clamps an out-of-range index to the valid pages.
        viewPager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }
}
