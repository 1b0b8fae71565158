// Stand-in for the GDT ad SDK's AbstractInterstitialADListener: the answers to an interstitial load.
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {

    public abstract void onADReceive();

    public abstract void onNoAD(int errorCode);
}
