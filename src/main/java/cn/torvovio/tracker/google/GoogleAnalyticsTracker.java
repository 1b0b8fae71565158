/*
 * Sends screen views and events to Google Analytics through one lazily created Tracker. init and
 * each reporting call go through the synchronized getTracker, which builds the Tracker from the
 * app_tracker XML config on first use. beginPage sends a screen view, onEvent and onEventDetail
 * send event hits, and the other callbacks do nothing.
 */
package cn.torvovio.tracker.google;

import android.content.Context;
import android.webkit.WebView;

import cn.torvovio.tracker.BaseTracker;
import cn.torvovio.tracker.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class GoogleAnalyticsTracker extends BaseTracker {
    private Tracker tracker;

    public GoogleAnalyticsTracker(Context context, boolean disabled, String channel) {
        super(context, disabled, channel);
    }

    @Override
    public void init(Context context, boolean disabled, String channel) {
        // Creates the Tracker at startup when a context is given, so later calls reuse it.
        tracker = getTracker(context);
    }

    @Override
    public void beginPage(Context context, String pageId) {
        if (disabled) {
            return;
        }
        Tracker t = getTracker(context);
        if (t != null) {
            // The screen name is set on the Tracker itself, so later hits from it carry this name
            // too until the next beginPage.
            t.setScreenName(pageId);
            t.send(buildScreenParams());
        }
    }

    /**
     * 子类可以重写这个方法来添加跟踪参数
     */
    public Map<String, String> buildScreenParams() {
        return newScreenViewBuilder().build();
    }

    @Override
    public void endPage(Context context, String pageId) {
    }

    @Override
    public void onEvent(Context context, String eventId) {
        // Single-name events are sent with the fixed category Action and the name as the action.
        onEventDetail(context, "Action", eventId);
    }

    @Override
    public void onEventDetail(Context context, String categoryId, String actionId) {
        if (disabled) {
            return;
        }
        Tracker t = getTracker(context);
        if (t != null) {
            // Each hit carries an empty label and value 0, so only category and action vary.
            t.send(new HitBuilders.EventBuilder()
                    .setCategory(categoryId)
                    .setAction(actionId)
                    .setLabel("")
                    .setValue(0)
                    .build());
        }
    }

    @Override
    public void initWebMonitor(WebView webView, int moduleId) {
    }

    @Override
    public void setUserId(Context context, String userId) {
    }

    /**
     * synchronized so two threads making the first call cannot each build a Tracker; when no
     * Tracker exists and creation is skipped it returns null and callers send nothing.
     */
    private synchronized Tracker getTracker(Context context) {
        if (!disabled && tracker == null && context != null) {
            // The application context is passed so the Tracker does not keep an Activity
            // reachable.
            tracker = GoogleAnalytics.getInstance(context.getApplicationContext()).newTracker(R.xml.app_tracker);
            tracker.enableAutoActivityTracking(true);
            tracker.enableExceptionReporting(true);
        }
        return tracker;
    }

    public HitBuilders.ScreenViewBuilder newScreenViewBuilder() {
        return new HitBuilders.ScreenViewBuilder();
    }
}
