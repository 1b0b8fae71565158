/*
 * Finds the installed APK through ApplicationInfo.sourceDir and reads its channel data with
 * ChannelReader. Each getter returns null when the path is unavailable or nothing can be read.
 */
package com.welnora.channel.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;

public final class ChannelUtil {
    private ChannelUtil() {
    }

    @Nullable
    public static String getChannel(@NonNull Context context) {
        return getChannelOrDefault(context, null);
    }

    @Nullable
    public static String getChannelOrDefault(
            @NonNull Context context, @NonNull String defaultChannel) {
        ChannelInfo info = getChannelInfo(context);
        // The default is returned only when no channel info could be read; info with a null
        // channel still returns null.
        return info != null ? info.getChannel() : defaultChannel;
    }

    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        // An empty or null path returns null before any file is opened.
        return TextUtils.isEmpty(apkPath) ? null : ChannelReader.readChannelInfo(new File(apkPath));
    }

    @Nullable
    public static String getChannelExtra(@NonNull Context context, @NonNull String key) {
        Map<String, String> data = getChannelMap(context);
        // Reads the whole map on each call, and the channel entry stays in it under the key
        // channel.
        return data == null ? null : data.get(key);
    }

    @Nullable
    public static Map<String, String> getChannelMap(@NonNull Context context) {
        String apkPath = getApkPath(context);
        return TextUtils.isEmpty(apkPath) ?
                null : ChannelReader.readChannelMap(new File(apkPath));
    }

    @Nullable
    private static String getApkPath(@NonNull Context context) {
        // Any error while fetching ApplicationInfo is swallowed and leaves path null.
        String path = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            path = appInfo != null ? appInfo.sourceDir : null;
        } catch (Throwable e) {
        }
        return path;
    }
}
