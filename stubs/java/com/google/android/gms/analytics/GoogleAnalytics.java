// Stand-in for Google Analytics' GoogleAnalytics: the one instance that makes trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource names the property; the stand-in sends nowhere, so it is not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
