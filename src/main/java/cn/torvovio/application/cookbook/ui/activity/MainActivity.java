/*
 * Reads the category list from an asset once and shares one list between the grid and the pager.
 * Because of that, a grid position and a page index always name the same category. A grid tap only
 * moves the pager, and the pager's page change is what marks the grid, so a swipe and a tap update
 * the mark the same way. The listeners use typeAdapter and types, both filled by initData.
 */
package cn.torvovio.application.cookbook.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.bean.cook.CookType;
import cn.torvovio.application.cookbook.model.result.RE_TypeList;
import cn.torvovio.application.cookbook.ui.adapter.FragmentAdapter;
import cn.torvovio.application.cookbook.ui.adapter.TypeAdapter;
import cn.torvovio.application.cookbook.ui.fragment.FragmentAbout;
import cn.torvovio.application.cookbook.util.AssetUtil;
import cn.torvovio.application.cookbook.util.IntentNavigator;
import cn.torvovio.framework.view.MyGridView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: the recipe categories of the asset cookChannelListFile as pager pages (a
 * CookListFragment each) under a grid of the same categories; a grid tap switches the page and the
 * grid marks the current page's category. A Mimo banner sits below.
 */
public class MainActivity extends AdActivity {

    private ViewPager viewPager;
    private MyGridView gvType;
    private TypeAdapter typeAdapter;
    /**
     * Both adapters hold this same list; reordering it without notifying both would desynchronize
     * grid and pages.
     */
    private List<CookType> types = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        gvType = (MyGridView) findViewById(R.id.gv_type);
        attachLayout((LinearLayout) findViewById(R.id.ll_ad));
    }

    @Override
    protected void initData() {
        RE_TypeList typeList = new Gson().fromJson(AssetUtil.readAsset(this, AssetUtil.cookChannelListFile), RE_TypeList.class);
        types.addAll(typeList.getTngou());
        typeAdapter = new TypeAdapter(this, types);
        gvType.setAdapter(typeAdapter);
        // Built after the grid so both see the fully filled list.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), types));
        if (!typeList.isEmpty()) {
            // ViewPager does not call onPageSelected for the page it first shows, so the initial
            // category is marked here.
            typeAdapter.setSelectedType(types.get(viewPager.getCurrentItem()));
        }
    }

    @Override
    protected void initListeners() {
        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Does not mark the grid directly; the resulting onPageSelected does. Tapping the
                // current category fires no change, and its mark is already right.
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs for swipes as well as grid taps.
                typeAdapter.setSelectedType(types.get(position));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; anything else goes to the default handling.
        switch (item.getItemId()) {
            case R.id.action_recommend:
                IntentNavigator.openRecommendations(this);
                return true;
            case R.id.action_about:
                // Opened with no arguments and no title.
                DetailActivity.startFragment(this, FragmentAbout.class);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
