/*
 * Loads a Google Mobile Ads banner into a caller's container and keeps the container and a
 * placeholder view hidden until an ad arrives. loadBanner hides both views, adds a new AdView and
 * requests an ad. The listener shows the views on success, hides them again on failure, and
 * records opens and loads as statistics events. resume, pause, destroy and hide forward to the
 * current AdView and do nothing before loadBanner has created one.
 */
package cn.torvovio.framework.util.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import cn.torvovio.framework.util.stat.BaiduStatistics;

public class BannerAdManager {

    private static final String LOG_TAG = "BannerAdListener";

    private static final String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

    /**
     * Global switch; when false, loadBanner returns before touching any view.
     */
    public static boolean enabled = true;

    /**
     * Replaced by each loadBanner call; the lifecycle methods act only on the latest one.
     */
    private AdView adView;

    /**
     * placeHolder must be non-null whenever container is, since it is hidden here without a null
     * check.
     */
    public void loadBanner(final Context context, final LinearLayout container, final View placeHolder) {
        if (!enabled) {
            return;
        }
        if (container == null) {
            return;
        }

        // Both views stay hidden during the request so that no empty banner space shows if the
        // load fails.
        container.setVisibility(View.GONE);
        placeHolder.setVisibility(View.GONE);

        // Create the adView.
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                Log.d(LOG_TAG, "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Codes other than the four listed leave the reason empty in the log.
                CharSequence errorReason = "";
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        errorReason = "Internal error";
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        errorReason = "Invalid request";
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        errorReason = "Network Error";
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        errorReason = "No fill";
                        break;
                }

                Log.d(LOG_TAG, "onAdFailedToLoad: " + errorReason);
                container.setVisibility(View.GONE);
                placeHolder.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(LOG_TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d(LOG_TAG, "onAdOpened");
                BaiduStatistics.trackEvent(context, "onAdOpened", "onAdOpened", 1);
            }

            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
                placeHolder.setVisibility(View.VISIBLE);
                Log.d(LOG_TAG, "onAdLoaded");
                BaiduStatistics.trackEvent(context, "onAdLoaded", "onAdLoaded", 1);
            }
        });

        container.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }

    }

    /**
     * Hides only the AdView; the container and placeholder keep their current visibility.
     */
    public void hide() {
        if (adView != null) {
            adView.clearAnimation();
            adView.setVisibility(View.GONE);
        }
    }
}
