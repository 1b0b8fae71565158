/*
 * Fans analytics calls out to a fixed list of trackers kept in a static list. init fills the list
 * with one tracker each for NetBench, Umeng and Google Analytics, and every other method forwards
 * its arguments to each tracker in that order. Calls made before init reach nothing because the
 * list starts empty.
 */
package cn.torvovio.tracker;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class TrackerManager {
    /**
     * Shared by every static method; access to it is not synchronized.
     */
    private static List<Tracker> trackers = new ArrayList<>();

    public static void init(Context context, boolean disabled, String channel) {
        // Clearing first means a second init replaces the trackers rather than adding duplicates
        // that would report each call twice.
        trackers.clear();
        // Each constructor runs that tracker's init, so SDK startup happens here in this order.
        trackers.add(new cn.torvovio.tracker.networkbench.NetBenchTracker(context, disabled, channel));
        trackers.add(new cn.torvovio.tracker.umeng.UmengTracker(context, disabled, channel));
        trackers.add(new cn.torvovio.tracker.google.GoogleAnalyticsTracker(context, disabled, channel));
    }

    public static void beginPage(Context context, String pageName) {
        // With an empty list, as before init, nothing is forwarded.
        if (trackers != null && trackers.size() > 0) {
            for (Tracker tracker : trackers) {
                if (tracker != null) {
                    tracker.beginPage(context, pageName);
                }
            }
        }
    }

    public static void endPage(Context context, String pageName) {
        if (trackers != null && trackers.size() > 0) {
            for (Tracker tracker : trackers) {
                if (tracker != null) {
                    tracker.endPage(context, pageName);
                }
            }
        }
    }

    public static void onEvent(Context context, String eventName) {
        if (trackers != null && trackers.size() > 0) {
            for (Tracker tracker : trackers) {
                if (tracker != null) {
                    tracker.onEvent(context, eventName);
                }
            }
        }
    }

    public static void onEventDetail(Context context, String eventCategory, String eventAction) {
        if (trackers != null && trackers.size() > 0) {
            for (Tracker tracker : trackers) {
                if (tracker != null) {
                    tracker.onEventDetail(context, eventCategory, eventAction);
                }
            }
        }
    }

    /**
     * moduleId is passed through unchanged; of the three trackers only NetBench uses it.
     */
    public static void initWebMonitor(WebView webView, int moduleId) {
        if (trackers != null && trackers.size() > 0) {
            for (Tracker tracker : trackers) {
                if (tracker != null) {
                    tracker.initWebMonitor(webView, moduleId);
                }
            }
        }
    }

    public static void setUserId(Context context, String userId) {
        if (trackers != null && trackers.size() > 0) {
            for (Tracker tracker : trackers) {
                if (tracker != null) {
                    tracker.setUserId(context, userId);
                }
            }
        }
    }
}
