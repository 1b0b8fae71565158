// Stand-in for the GDT ad SDK's BannerView$1: the set-up state that BannerView hands to CoreInitRunnable
// (the banner being set up and the arguments its core is made from).
package com.qq.e.ads.banner;

import android.app.Activity;

class BannerView$1 {
    final BannerView this$0;
    final Activity activity;
    final ADSize adSize;
    final String appId;
    final String posId;

    BannerView$1(BannerView bannerView, Activity activity, ADSize adSize, String appId, String posId) {
        this.this$0 = bannerView;
        this.activity = activity;
        this.adSize = adSize;
        this.appId = appId;
        this.posId = posId;
    }
}
