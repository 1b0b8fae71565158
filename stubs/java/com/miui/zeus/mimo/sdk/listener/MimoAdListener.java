// Stand-in for the Xiaomi Mimo ad SDK's MimoAdListener: the answers to an ad load.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdLoaded();
}
