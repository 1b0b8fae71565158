package cn.torvovio.tracker;

import android.content.Context;
import android.webkit.WebView;

/**
 * One analytics back end. TrackerManager forwards every call to each registered tracker.
 */
public interface Tracker {

    /**
     * No other method carries the disabled flag, so each back end learns it here.
     */
    void init(Context context, boolean disabled, String channel);

    void beginPage(Context context, String pageId);

    void endPage(Context context, String pageId);

    void onEvent(Context context, String eventId);

    /** categoryId and actionId describe the event; back ends map them to their own fields. */
    void onEventDetail(Context context, String categoryId, String actionId);

    void initWebMonitor(WebView webView, int moduleId);

    void setUserId(Context context, String userId);
}
