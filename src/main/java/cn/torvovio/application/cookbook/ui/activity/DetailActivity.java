package cn.torvovio.application.cookbook.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.util.IntentNavigator;

/**
 * Hosts any fragment named in the intent (IntentNavigator's FRAGMENT_* keys), with the Mimo and
 * AdMob banners below it.
 */
public class DetailActivity extends AdActivity {

    public static void startFragment(Context context, Class<? extends Fragment> fragmentClass) {
        // No arguments and no title, so the screen keeps its default title.
        startFragment(context, fragmentClass, null, null);
    }

    /**
     * args become the fragment's arguments and title the screen title; both may be null.
     */
    public static void startFragment(Context context, Class<? extends Fragment> fragmentClass, Bundle args, String title) {
        Intent intent = new Intent(context, DetailActivity.class);
        // Only the class name travels. initData builds the fragment with Fragment.instantiate,
        // which needs a public no-argument constructor.
        intent.putExtra(IntentNavigator.FRAGMENT_FULL_NAME_KEY, fragmentClass.getName());
        // A null Bundle stays null; getBundleExtra then returns null and the fragment gets no
        // arguments.
        intent.putExtra(IntentNavigator.FRAGMENT_BUNDLE_KEY, args);
        intent.putExtra(IntentNavigator.FRAGMENT_TITLE_KEY, title);
        // Only an activity context can start an activity inside its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initViews() {
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_ad);
        attachLayout(adLayout);
        bannerAdManager.loadBanner(this, adLayout, findViewById(R.id.view_ad_placeholder));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra(IntentNavigator.FRAGMENT_TITLE_KEY);
        // A missing or empty title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // After a recreation the fragment manager has restored the fragment already.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            // instantiate throws when the name is not a Fragment class it can build.
            Fragment fragment = Fragment.instantiate(this,
                    intent.getStringExtra(IntentNavigator.FRAGMENT_FULL_NAME_KEY),
                    intent.getBundleExtra(IntentNavigator.FRAGMENT_BUNDLE_KEY));
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    protected void initListeners() {
    }
}
