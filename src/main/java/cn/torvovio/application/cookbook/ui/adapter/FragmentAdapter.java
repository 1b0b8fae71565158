/*
 * Pager adapter that shows one CookListFragment per CookType, keyed by the type's class id.
 * getItem creates or reuses a fragment from fragmentCache by that id. instantiateItem passes the
 * id to whatever fragment the FragmentManager returns, whether restored or new. getItemPosition
 * answers POSITION_NONE, so each notifyDataSetChanged makes the pager instantiate its pages again.
 * Titles and ids fall back to an empty string when the type list is null, too short, or holds
 * null.
 */
package cn.torvovio.application.cookbook.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import cn.torvovio.application.cookbook.bean.cook.CookType;
import cn.torvovio.application.cookbook.ui.fragment.CookListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private static final String TAG = FragmentAdapter.class.getSimpleName();
    /**
     * Keyed by class id, so types that share an id, and all positions past the list (whose id is
     * empty), share one fragment.
     */
    protected HashMap<String, CookListFragment> fragmentCache = new HashMap<>();
    private List<CookType> types = new ArrayList<>();
    private FragmentManager fragmentManager;

    @Override
    public Fragment getItem(int position) {
        return getOrCreateFragment(position);
    }

    public FragmentAdapter(FragmentManager fm, List<CookType> types) {
        super(fm);
        this.fragmentManager = fm;
        this.types = types;
    }

    public CookListFragment getOrCreateFragment(int position) {
        String id = getClassId(position);
        Log.v(TAG, String.format("(position, id) => (%s, %s)", position + "", id));
        // A key that is present but mapped to null is also replaced, so the get below does not
        // return null.
        if (!fragmentCache.containsKey(id) || fragmentCache.get(id) == null) {
            fragmentCache.put(id, CookListFragment.newEmptyInstance());
        }
        return fragmentCache.get(id);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types != null && position < types.size() && types.get(position) != null
                ? types.get(position).getName()
                : "";
    }

    public String getClassId(int position) {
        return types != null && position < types.size() && types.get(position) != null
                ? types.get(position).getClassid()
                : "";
    }

    public String getTypeName(int position) {
        return types != null && position < types.size() && types.get(position) != null
                ? types.get(position).getName()
                : "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String id = getClassId(position);
        Log.v(TAG, String.format("instantiateItem  === (position, id) => (%s, %s)", position + "", id));
        // The base class may return a fragment the FragmentManager already holds instead of
        // calling getItem, so the type id is set here on every instantiation.
        CookListFragment fragment = (CookListFragment) super.instantiateItem(container, position);
        if (fragment != null) {
            fragment.setTypeId(id);
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return types != null ? types.size() : 0;
    }

    /**
     * Returns null when no fragment has been created yet for that position's id; it never creates
     * one.
     */
    public CookListFragment getCachedFragment(int position) {
        String id = getClassId(position);
        return fragmentCache != null ? fragmentCache.get(id) : null;
    }
}
