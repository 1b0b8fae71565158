// Stand-in for the GDT ad SDK's InterstitialAD: it has no ads, so every load answers "no ad" and nothing
// is requested anywhere; the request that would be sent is logged.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.util.Log;

import com.qq.e.comm.pi.POFactory;

public class InterstitialAD {

    private final String appId;
    private final String posId;
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        Log.d("InterstitialAD", "interstitial ad request appId=" + appId + " posId=" + posId);
        if (listener != null) {
            listener.onNoAD(POFactory.NO_AD);
        }
    }

    /** No ad was ever received, so there is nothing to show. */
    public void show() {
    }
}
