package cn.torvovio.application.cookbook;

import android.app.Application;
import android.content.res.Resources;

import cn.torvovio.application.cookbook.util.ChannelUtil;
import cn.torvovio.application.cookbook.util.ImageLoaderHelper;
import cn.torvovio.framework.util.stat.BaiduStatistics;
import cn.torvovio.tracker.TrackerManager;

/**
 * The application: keeps the instance and screen density for static helpers and starts the image
 * loader, the trackers and the stats with the channel.
 */
public class App extends Application {

    /**
     * Set in onCreate. getInstance returns null before that, so the static helpers below must not
     * run earlier.
     */
    private static App instance;

    /**
     * Display density, set in onCreate; code that sizes views from it must run after that.
     */
    public static float density;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        density = getResources().getDisplayMetrics().density;
        ImageLoaderHelper.init(this);
        // The same channel string goes to the trackers and to the stats.
        String channel = ChannelUtil.getChannel(this);
        TrackerManager.init(this, false, channel);
        BaiduStatistics.init(this, channel);
    }

    public static String getFormattedString(int resId, Object... args) {
        return getInstance().getString(resId, args);
    }

    /**
     * Gives "" instead of throwing when the resource id is unknown.
     */
    public static String getStringOrEmpty(int resId) {
        try {
            // Needs onCreate to have run, or getInstance() is null.
            return getInstance().getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
