/*
 * Thin wrappers around the Baidu StatService API, each gated by the static enabled flag so
 * statistics can be switched off app-wide. init sets the app key and channel along with the send
 * delay, send strategy and session timeout. The track methods forward activity pauses, activity
 * resumes and custom events.
 */
package cn.torvovio.framework.util.stat;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;

public class BaiduStatistics {

    private static String defaultChannel = "default";

    public static boolean enabled = true;

    public static void init(Context context, String channel) {
        if (!enabled) {
            return;
        }
        StatService.setAppKey("YOUR_BAIDU_APP_KEY");
        StatService.setAppChannel(channel);
        StatService.setLogSenderDelayed(30);
        StatService.setOn(context, 1);
        StatService.setSendLogStrategy(context,
                SendStrategyEnum.APP_START, 30, false);
        StatService.setSessionTimeOut(30);
    }

    public static void trackPause(Activity activity) {
        if (!enabled) {
            return;
        }
        StatService.onPause(activity);
    }

    public static void trackResume(Activity activity) {
        if (!enabled) {
            return;
        }
        StatService.onResume(activity);
    }

    /**
     * value is passed straight to StatService.onEvent; BannerAdManager passes 1 per event.
     */
    public static void trackEvent(Context context, String key, String label, int value) {
        if (!enabled) {
            return;
        }
        StatService.onEvent(context, key, label, value);
    }
}
