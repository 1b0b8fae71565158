/*
 * Resolves the app's distribution channel string in two separate ways. getChannel reads the
 * "channel" application meta-data (DEFAULT_CHANNEL if absent) and hands it to an external channel
 * reader. resolveChannel checks three sources in order: the static cachedChannel, then a value in
 * default SharedPreferences that counts only while the app's version code is unchanged, then a
 * META-INF entry inside the installed APK. A channel found in the APK is written back to
 * preferences together with the current version code, so later launches of the same build skip the
 * zip scan.
 */
package cn.torvovio.application.cookbook.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

    public static final String TAG = "ChannelUtil";
    // 包meta定義
    public static final String CHANNEL_META_KEY = "channel";
    public static final String DEFAULT_CHANNEL = "crane";

    /**
     * Shared by every resolveChannel call: once it is non-empty, later calls return it for the
     * rest of the process without touching preferences or the APK.
     */
    private static String cachedChannel;

    public static String getChannel(Context context) {
        String channel;
        String channelTemp = getMetaData(context, CHANNEL_META_KEY);
        // The meta-data value (or DEFAULT_CHANNEL) is only an input here; the returned channel is
        // whatever the channel reader gives back.
        channel = com.welnora.channel.reader.ChannelUtil.getChannelOrDefault(context, channelTemp);
        Log.v(TAG, "channel : " + channel);
        return channel;
    }

    public static String resolveChannel(Context context, String defaultChannel) {
        String channel = defaultChannel;

        // 1. 先检查缓存的渠道
        if (!TextUtils.isEmpty(cachedChannel)) {
            channel = cachedChannel;
            return channel;
        }

        // 2. 读取xml版本记录的渠道
        cachedChannel = readChannelFromPrefs(context);
        if (!TextUtils.isEmpty(cachedChannel)) {
            channel = cachedChannel;
            return channel;
        }

        // 3. 读取apk渠道
        cachedChannel = readChannelFromApk(context, PREF_CHANNEL);
        // Only an APK hit is persisted; a channel taken from preferences is already stored, and a
        // miss keeps the caller's defaultChannel without saving it.
        if (!TextUtils.isEmpty(cachedChannel)) {
            saveChannel(context, cachedChannel);
            channel = cachedChannel;
            return channel;
        }

        return channel;
    }

    private static String readChannelFromApk(Context context, String key) {
        String channel = "";
        String apkPath = context.getApplicationInfo().sourceDir;
        // The first entry whose name begins with "META-INF/cztchannel" wins; zip order decides
        // between several matches.
        final String PREFIX = "META-INF/" + key;
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(apkPath);
            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                String name = entry.getName();
                if (name.startsWith(PREFIX)) {
                    channel = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (apkZip != null) {
                    apkZip.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String c = "";
        // The channel is everything after the first underscore: "META-INF/cztchannel_abc" gives
        // "abc", and "META-INF/cztchannel_a_b" gives "a_b". No match (channel stays "") or a name
        // without an underscore splits into one element, so "" is returned.
        String[] arr = channel.split("_");
        if (arr != null && arr.length >= 2) {
            c = channel.substring(arr[0].length() + 1);
        }

        return c;
    }

    private static final String PREF_CHANNEL = "cztchannel";
    private static final String PREF_CHANNEL_VERSION = "cztchannel_version";

    /**
     * Storing the version code alongside the channel lets readChannelFromPrefs discard the value
     * after an app update; commit writes synchronously.
     */
    private static void saveChannel(Context context, String channel) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_CHANNEL, channel);
        editor.putInt(PREF_CHANNEL_VERSION, getAppVersionCode(context));
        editor.commit();
    }

    private static String readChannelFromPrefs(Context context) {
        String channel = "";

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int curVersion = getAppVersionCode(context);
        // Any of three cases yields "": the version code is unknown (-1), nothing was ever saved,
        // or it was saved by a different build.
        if (curVersion == -1) {
            return channel;
        }

        int prefVersion = pref.getInt(PREF_CHANNEL_VERSION, -1);
        if (prefVersion == -1) {
            return channel;
        }

        if (curVersion != prefVersion) {
            return channel;
        }

        channel = pref.getString(PREF_CHANNEL, "");
        return channel;
    }

    private static int getAppVersionCode(Context context) {
        int version = -1;
        try {
            version = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * read a meta-data value of the application, DEFAULT_CHANNEL if there is none
     */
    private static String getMetaData(Context context, String key) {
        String version = DEFAULT_CHANNEL;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                // A bundle without this key returns null here, so toString throws, the generic
                // catch below handles it, and DEFAULT_CHANNEL is kept.
                version = bundle.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

}
