// Stand-in for the GDT ad SDK's GDTLogger: writes to the Android log.
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {

    public static void e(String message, Throwable t) {
        Log.e("GDTLogger", message, t);
    }
}
