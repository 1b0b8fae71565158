// Stand-in for the Xiaomi Mimo ad SDK's AdWorkerFactory: its workers have no ads, so each load logs the
// request that would be sent and answers onAdFailed; nothing is sent anywhere and the container stays empty.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, final MimoAdListener listener,
                                        final AdType adType) throws Exception {
        return new IAdWorker() {
            @Override
            public void loadAndShow(String positionId) {
                Log.d("IAdWorker", "ad request type=" + adType + " positionId=" + positionId);
                listener.onAdFailed("no ad");
            }

            /** Nothing was shown, so nothing is held. */
            @Override
            public void recycle() {
            }
        };
    }
}
