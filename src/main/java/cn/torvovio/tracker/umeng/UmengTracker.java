/*
 * Reports sessions and events to Umeng's MobclickAgent. init configures the agent with the Umeng
 * app key and the given channel, and beginPage and endPage map to the agent's onResume and
 * onPause. The web-monitor and user-id callbacks do nothing.
 */
package cn.torvovio.tracker.umeng;

import android.content.Context;
import android.webkit.WebView;

import cn.torvovio.tracker.AppKeys;
import cn.torvovio.tracker.BaseTracker;

import com.umeng.analytics.MobclickAgent;

public class UmengTracker extends BaseTracker {
    public UmengTracker(Context context, boolean disabled, String channel) {
        super(context, disabled, channel);
    }

    @Override
    public void init(Context context, boolean disabled, String channel) {
        if (!disabled) {
            // The config pairs the app key with the channel string, so reports are split by
            // channel.
            MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(
                    context,
                    AppKeys.APP_KEY_UMENG,
                    channel,
                    MobclickAgent.EScenarioType.E_UM_NORMAL,
                    true);
            // Automatic activity duration tracking is off, so page timing comes only from the
            // beginPage and endPage calls.
            MobclickAgent.openActivityDurationTrack(false);
            MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.startWithConfigure(config);
        }
    }

    @Override
    public void beginPage(Context context, String pageId) {
        if (!disabled) {
            // onResume and onPause are keyed by the context, not pageId, so each beginPage needs a
            // matching endPage with the same context.
            MobclickAgent.onResume(context);
        }
    }

    @Override
    public void endPage(Context context, String pageId) {
        if (!disabled) {
            MobclickAgent.onPause(context);
        }
    }

    @Override
    public void onEvent(Context context, String eventId) {
        if (!disabled) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    @Override
    public void onEventDetail(Context context, String categoryId, String actionId) {
        if (!disabled) {
            // categoryId is sent as the event id and actionId as its label.
            MobclickAgent.onEvent(context, categoryId, actionId);
        }
    }

    @Override
    public void initWebMonitor(WebView webView, int moduleId) {

    }

    @Override
    public void setUserId(Context context, String userId) {

    }
}
