package cn.torvovio.application.cookbook.ads;

import android.app.Activity;

import cn.torvovio.framework.AdUnitIds;
import cn.torvovio.tracker.TrackerManager;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

import java.lang.ref.WeakReference;

/**
 * Loads a GDT interstitial and shows it once received, tracking whether one came. A single
 * instance, bound to the Activity last passed to getInstance; held weakly so no Activity leaks.
 */
public class GdtInterstitialTracker {

    private static GdtInterstitialTracker instance;

    private WeakReference<Activity> activityRef;

    public static synchronized GdtInterstitialTracker getInstance(Activity activity) {
        if (instance == null) {
            instance = new GdtInterstitialTracker();
        }
        // The last caller wins: an earlier Activity is dropped even while it is still alive.
        instance.activityRef = new WeakReference<>(activity);
        return instance;
    }

    /**
     * Requests an interstitial for the bound Activity; does nothing once that Activity is gone.
     */
    public void loadAndShow() {
        // Read once. The listener below keeps this Activity strongly until the ad answers.
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // A new ad object on each call, so each listener shows only its own ad.
        final InterstitialAD ad = new InterstitialAD(activity, AdUnitIds.GDT_APP_ID, AdUnitIds.GDT_INTERSTITIAL_POS_ID);
        ad.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onADReceive() {
                ad.show();
                TrackerManager.onEvent(activity, "GDT_interstitial_loaded");
            }

            @Override
            public void onNoAD(int errorCode) {
                TrackerManager.onEvent(activity, "GDT_interstitial_no");
            }
        });
        ad.loadAD();
    }
}
