package cn.torvovio.application.cookbook.ads;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Shows interstitials at most once per interval.
 */
public class AdFacade {

    private static final long INTERVAL_MS = 60 * 1000;

    /**
     * SystemClock.elapsedRealtime() before which showInterstitial does nothing.
     */
    private static long nextAllowedAt = 0;

    /**
     * Lets the next showInterstitial through whatever time has passed.
     */
    public static void resetInterval() {
        nextAllowedAt = 0;
    }

    public static void showInterstitial(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        if (now < nextAllowedAt) {
            return;
        }
        // The interval starts when the ad is requested, so a request that brings no ad still holds
        // off the next one for 60 s.
        nextAllowedAt = now + INTERVAL_MS;
        GdtInterstitialTracker.getInstance(activity).loadAndShow();
    }
}
