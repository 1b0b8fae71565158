// Stand-in for the GDT ad SDK's POFactory: makes the banner core. The stand-in core has no ads: each
// load logs the request that would be sent and answers "no ad"; nothing is sent anywhere.
package com.qq.e.comm.pi;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.qq.e.ads.banner.ADSize;

public class POFactory {

    /** The SDK's error code for "no matching ad". */
    public static final int NO_AD = 5004;

    public BannerDelegate getBannerView(Activity activity, ADSize adSize, String appId, String posId) {
        return new NoAdBanner(new View(activity), adSize, appId, posId);
    }

    static class NoAdBanner implements BannerDelegate {
        private final View view;
        private final ADSize adSize;
        private final String appId;
        private final String posId;
        private Listener listener;

        NoAdBanner(View view, ADSize adSize, String appId, String posId) {
            this.view = view;
            // No ad is shown, so the banner's view takes no room.
            view.setVisibility(View.GONE);
            this.adSize = adSize;
            this.appId = appId;
            this.posId = posId;
        }

        @Override
        public void setAdListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void loadAD() {
            Log.d("BannerView", "banner ad request appId=" + appId + " posId=" + posId + " size=" + adSize);
            if (listener != null) {
                listener.onNoAD(NO_AD);
            }
        }

        // With no ad shown there is nothing to confirm, refresh, animate or close.
        @Override
        public void setDownConfirmPolicy(int policy) {
        }

        @Override
        public void setRefresh(int seconds) {
        }

        @Override
        public void setRollAnimation(boolean roll) {
        }

        @Override
        public void setShowClose(boolean show) {
        }
    }
}
