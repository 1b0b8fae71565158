/*
 * Keeps a registry of live BaseActivity instances for the whole process, keyed by page name, so
 * finishAll can close every registered screen at once. BaseActivity's onCreate adds to it and its
 * onDestroy removes from it. The shared instance is created on the first getInstance call, without
 * locking.
 */
package cn.torvovio.framework.activity;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ActivityStack {

    private static ActivityStack instance = null;
    /**
     * Keys are class simple names, so two live instances of one activity class share a single
     * entry and the later add replaces the earlier one.
     */
    private HashMap<String, Activity> activetyHashMap = new HashMap<>();

    public ActivityStack() {
        activetyHashMap.clear();
    }

    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    public void add(BaseActivity activity) {
        if (null != activity) {

            try {
                activetyHashMap.put(activity.pageName, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void remove(BaseActivity activity) {
        if (null != activity) {
            try {
                // Removal goes by name, so destroying an older instance of a class also drops the
                // entry of a newer instance with the same name.
                activetyHashMap.remove(activity.pageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void finishAll() {

        try {
            Set<String> keySet = activetyHashMap.keySet();
            Iterator<String> keyIterator = keySet.iterator();

            // finish only schedules destruction, so each activity's onDestroy, and its remove from
            // this map, runs later rather than inside this loop.
            while (keyIterator.hasNext()) {
                Activity activity = activetyHashMap.get(keyIterator.next());
                if (null != activity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
