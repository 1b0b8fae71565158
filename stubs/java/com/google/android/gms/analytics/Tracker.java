// Stand-in for Google Analytics' Tracker: each send logs the hit that would be sent (measurement protocol
// keys, the tracker's screen name included); nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    // Parameters sent with every later hit.
    private final Map<String, String> params = new TreeMap<>();

    Tracker() {
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new TreeMap<>(params);
        sent.putAll(hit);
        Log.d("Tracker", "hit " + sent);
    }

    // Both would only make the SDK send hits by itself; the stand-in sends none.
    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableExceptionReporting(boolean enabled) {
    }
}
