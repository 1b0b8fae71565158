/*
 * Exposes stub(context, name) as a static call whose body does nothing.
 */
package cn.torvovio.framework.util;

import android.content.Context;

public class StubHelper {

    public static void stub(Context context, String name) {
    }
}
