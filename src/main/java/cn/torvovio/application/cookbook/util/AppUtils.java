package cn.torvovio.application.cookbook.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class AppUtils {

    /**
     * The manifest's versionName, or "" when the package or its version name is unknown.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for the basic package info. versionName can be null when the manifest
            // leaves it out.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
