/*
 * Classifies the running device as phone, pad, tablet or TV from an integer resource, so the
 * answer follows whichever resource qualifiers the build provides; large-screen and layout-mode
 * flags derive from it.
 */
package cn.torvovio.application.cookbook.util;

import android.content.Context;

import cn.torvovio.application.cookbook.R;

/**
 * 设备类别
 */
public class DeviceType {

    /** 手机 */
    public static final int TYPE_PHONE = 0;
    /** pad */
    public static final int TYPE_PAD = 1;
    /** tablet */
    public static final int TYPE_TABLET = 2;
    /** tv */
    public static final int TYPE_TV = 3;

    /**
     * 获取运行的设备类型
     */
    public static int getDeviceType(Context context) {
        // Re-read on every call; a value outside 0–3 makes every is* check false and getLayoutMode
        // return 1.
        return context.getResources().getInteger(R.integer.runtime_device_type);
    }

    public static boolean isPhone(Context context) {
        return getDeviceType(context) == TYPE_PHONE;
    }

    public static boolean isPad(Context context) {
        return getDeviceType(context) == TYPE_PAD;
    }

    public static boolean isTv(Context context) {
        return getDeviceType(context) == TYPE_TV;
    }

    public static boolean isTablet(Context context) {
        return getDeviceType(context) == TYPE_TABLET;
    }

    /**
     * 返回是否处于大屏状态，
     * tablet或者tv视为大屏
     */
    public static boolean isLargeScreen(Context context) {
        // A pad is not counted as a large screen.
        return isTablet(context) || isTv(context);
    }

    /**
     * @return 布局模式：大屏返回0，否则返回1
     */
    public static int getLayoutMode(Context context) {
        return isLargeScreen(context) ? 0 : 1;
    }

}
