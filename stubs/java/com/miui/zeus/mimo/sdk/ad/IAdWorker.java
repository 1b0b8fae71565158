// Stand-in for the Xiaomi Mimo ad SDK's IAdWorker: loads an ad into its container and frees it.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {

    void loadAndShow(String positionId) throws Exception;

    void recycle() throws Exception;
}
