// Stand-in for Google Mobile Ads' (AdMob) AdView: a FrameLayout that has no ads, so each load logs the
// request that would be sent and answers onAdFailedToLoad(ERROR_CODE_NO_FILL); nothing is sent anywhere.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The listener is answered inside loadAd itself, unlike the SDK, which answers later.
     */
    public void loadAd(AdRequest request) {
        Log.d("AdView", "ad request adUnitId=" + adUnitId + " size=" + adSize);
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    // No ad is ever shown, so there is nothing to pause, resume or release.
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
