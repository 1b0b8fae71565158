/*
 * Sends app-wide refresh broadcasts. Each Intent carries the ACTION_REFRESH action, an integer
 * refresh type under EXTRA_REFRESH_TYPE and a Bundle of extras under EXTRA_REFRESH_BUNDLE. A null
 * Context sends nothing, and any exception while building or sending the Intent is printed rather
 * than thrown.
 */
package cn.torvovio.framework.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

public class RefreshBroadcaster {

    public static final int REFRESH_TYPE_ALL = 1;

    public static final String ACTION_REFRESH = "cn.torvovio.app.refresh";
    public static final String EXTRA_REFRESH_TYPE = "refresh_type";
    public static final String EXTRA_REFRESH_BUNDLE = "refresh_bundle";

    private static HashMap<String, String> mExtras = null;

    /**
     * Broadcasts REFRESH_TYPE_ALL with an empty map, so the bundle under EXTRA_REFRESH_BUNDLE is
     * present but empty.
     */
    public static void sendRefresh(Context context) {
        mExtras = new HashMap<String, String>();
        broadcastRefresh(context, REFRESH_TYPE_ALL, mExtras);
    }

    private static void broadcastRefresh(Context context, int refreshType,
                                         HashMap<String, String> extras) {
        if (context != null) {
            try {
                Bundle bundle = new Bundle();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        bundle.putString(key, extras.get(key));
                    }
                }
                Intent intent = new Intent(ACTION_REFRESH);
                intent.putExtra(EXTRA_REFRESH_TYPE, refreshType);
                intent.putExtra(EXTRA_REFRESH_BUNDLE, bundle);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts mixed values. String values are stored with putString and other Serializable values
     * with putSerializable; anything else, including null values, is left out of the bundle.
     */
    protected static void broadcastObjectRefresh(Context context, int refreshType,
                                                 HashMap<String, Object> extras) {
        if (context != null) {
            try {
                Bundle bundle = new Bundle();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        // String is itself Serializable, so it must be tested first for receivers
                        // to be able to read it back with getString.
                        if (extras.get(key) instanceof String) {
                            bundle.putString(key, (String) extras.get(key));
                        } else if (extras.get(key) instanceof Serializable) {
                            bundle.putSerializable(key, (Serializable) extras.get(key));
                        }
                    }
                }
                Intent intent = new Intent(ACTION_REFRESH);
                intent.putExtra(EXTRA_REFRESH_TYPE, refreshType);
                intent.putExtra(EXTRA_REFRESH_BUNDLE, bundle);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
