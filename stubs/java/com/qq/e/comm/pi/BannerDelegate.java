// Stand-in for the GDT ad SDK's banner core interface: what BannerView delegates to once
// CoreInitRunnable has made the core through POFactory.
package com.qq.e.comm.pi;

import android.view.View;

public interface BannerDelegate {

    /** The core's answers; the stand-in core only ever answers "no ad". */
    interface Listener {
        void onNoAD(int errorCode);
    }

    void setAdListener(Listener listener);

    /** The view BannerView shows the ad in. */
    View getView();

    void loadAD();

    void setDownConfirmPolicy(int policy);

    void setRefresh(int seconds);

    void setRollAnimation(boolean roll);

    void setShowClose(boolean show);
}
