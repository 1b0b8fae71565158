/*
 * Forwards page tracing, events, web monitoring and the user id to the NBS agent. init stores the
 * disabled flag and starts the agent with the license key from AppKeys, and every later call
 * checks that flag first; onEventDetail does nothing.
 */
package cn.torvovio.tracker.networkbench;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.torvovio.tracker.AppKeys;
import cn.torvovio.tracker.BaseTracker;

import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

public class NetBenchTracker extends BaseTracker {

    public NetBenchTracker(Context context, boolean disabled, String channel) {
        super(context, disabled, channel);
    }

    @Override
    public void init(Context context, boolean disabled, String channel) {
        // Stored before the agent starts so every later callback honours it.
        this.disabled = disabled;
        if(context != null && !disabled) {
            // The agent starts only with a non-null context while tracking is on; with a null
            // context it stays unstarted, yet the later calls still reach it.
            NBSAppAgent.setLicenseKey(AppKeys.APP_KEY_NBS)
                    .withLocationServiceEnabled(true)
                    .enableLogging(disabled)
                    .startInApplication(context.getApplicationContext());
        }
    }

    @Override
    public void beginPage(Context context, String pageId) {
        if (!disabled) {
            // beginPage and endPage must receive the same pageId so the agent can match the tracer
            // it closes with the one it opened.
            NBSAppAgent.beginTracer(pageId);
        }
    }

    @Override
    public void endPage(Context context, String pageId) {
        if (!disabled) {
            NBSAppAgent.endTracer(pageId);
        }
    }

    @Override
    public void onEvent(Context context, String eventId) {
        // Null or empty event ids are dropped before reaching the agent.
        if (!disabled && !TextUtils.isEmpty(eventId)) {
            NBSAppAgent.onEvent(eventId);
        }
    }

    @Override
    public void onEventDetail(Context context, String categoryId, String actionId) {

    }

    @Override
    public void initWebMonitor(WebView webView, int moduleId) {
        if (!disabled) {
            NBSWebChromeClient.initJSMonitor(webView, moduleId);
        }
    }

    @Override
    public void setUserId(Context context, String userId) {
        if (!disabled) {
            NBSAppAgent.setUserIdentifier(userId);
        }
    }
}
