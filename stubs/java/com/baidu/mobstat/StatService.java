// Stand-in for Baidu Mobile Statistics' StatService: each page visit and event logs what would be sent
// (with the app key and channel set); nothing is sent anywhere.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    private static String appKey;
    private static String channel;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAppChannel(String appChannel) {
        channel = appChannel;
    }

    // Send timing, crash log collection and sessions only shape what the SDK sends; the stand-in sends nothing.
    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setOn(Context context, int exceptionLogFlag) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int intervalHours,
                                          boolean onlyWifi) {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void onResume(Context context) {
        log("page start " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        log("page end " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
        log("event " + eventId + " label=" + label + " count=" + count);
    }

    private static void log(String what) {
        Log.d("StatService", what + " appKey=" + appKey + " channel=" + channel);
    }
}
