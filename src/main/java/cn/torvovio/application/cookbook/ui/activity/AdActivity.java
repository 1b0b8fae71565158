/*
 * Abstract base activity that adds banner ads and page tracking to BaseActivity. When a layout is
 * attached, it loads a Mimo banner into it, while the loadGdtBanner override places a
 * self-refreshing BannerView instead. Each ad callback records a named event through
 * TrackerManager. Resume and pause begin and end page tracking under getTag(), and resume also
 * asks GdtInterstitialTracker to load and show an interstitial. Destroy recycles the Mimo worker
 * if one was created.
 */
package cn.torvovio.application.cookbook.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import cn.torvovio.application.cookbook.ads.GdtInterstitialTracker;
import cn.torvovio.framework.activity.BaseActivity;
import cn.torvovio.tracker.TrackerManager;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.xiaomi.ad.common.pojo.AdType;

public abstract class AdActivity extends BaseActivity  {
    /**
     * Holds the worker from the last successful loadMimoBanner call and stays null until one
     * succeeds; onDestroy checks it before recycling.
     */
    private IAdWorker adWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onLayoutAttached(LinearLayout layout) {
        // Attaching a layout loads the Mimo banner, not the GDT BannerView of loadGdtBanner.
        loadMimoBanner(layout);
    }

    /**
     * @param layout
     * @param appId
     * @param adPosId
     */
    @Override
    protected void loadGdtBanner(final LinearLayout layout, String appId, String adPosId) {
        MultiProcessFlag.setMultiProcess(true);
        // Built with the banner size and the given app and position ids; it is added to the layout
        // before loadAD starts the request.
        BannerView bannerView = new BannerView(this, ADSize.BANNER, appId, adPosId);
        // self refresh
        bannerView.setRefresh(30);
        bannerView.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(int errorCode) {
                // The error code is only logged; the tracked event name does not include it.
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
                TrackerManager.onEvent(getActivityContext(),"GDT_banner_no");
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
                TrackerManager.onEvent(getActivityContext(),"GDT_banner_loaded");
            }

            @Override
            public void onADClicked() {
                // Keeps the base listener's click handling before the click event is recorded.
                super.onADClicked();
                TrackerManager.onEvent(getActivityContext(),"GDT_banner_click");
            }
        });
        layout.addView(bannerView);
        bannerView.loadAD();
    }

    /**
     * If creating the worker or loadAndShow throws, the exception is printed and no banner is
     * shown, and adWorker keeps whatever value it had before.
     */
    public void loadMimoBanner(LinearLayout layout) {
        try {
            adWorker = AdWorkerFactory.getAdWorker(this, layout, new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Log.e(pageName, "onAdPresent");
                    TrackerManager.onEvent(getActivity(),"MI_Banner_onAdPresent");
                }
                @Override
                public void onAdClick() {
                    Log.e(pageName, "onAdClick");
                    TrackerManager.onEvent(getActivity(),"MI_Banner_onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    TrackerManager.onEvent(getActivity(),"MI_Banner_onAdDismissed");
                }
                @Override
                public void onAdFailed(String s) {

                    // A non-empty message is appended to the event name, so each distinct message
                    // becomes its own event; for example, 'timeout' gives
                    // MI_Banner_onAdFailedtimeout.
                    TrackerManager.onEvent(getActivity(),"MI_Banner_onAdFailed"+ (TextUtils.isEmpty(s)?"":s));
                }
                @Override
                public void onAdLoaded() {
                    TrackerManager.onEvent(getActivity(),"MI_Banner_onAdLoaded");
                }
            }, AdType.AD_BANNER);
            adWorker.loadAndShow("YOUR_MIMO_BANNER_POSITION_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns this activity; the anonymous Mimo listener calls it because inside the listener
     * 'this' refers to the listener.
     */
    public Activity getActivity() {
        return AdActivity.this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page that onResume began, under the same getTag() name, so overriding getTag
        // changes both calls.
        TrackerManager.endPage(this, getTag());
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerManager.beginPage(this, getTag());
        // Runs on every resume, so the interstitial request repeats each time the activity returns
        // to the foreground.
        GdtInterstitialTracker.getInstance(this).loadAndShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            try {
                // Recycle errors are printed and swallowed so that destruction completes.
                adWorker.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Defaults to pageName; a subclass can override it to track the page under another name.
     */
    protected String getTag() {
        return pageName;
    }

}
