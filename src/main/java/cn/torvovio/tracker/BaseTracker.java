/*
 * Base for trackers; the three-argument constructor calls the subclass init before that subclass's
 * own field initializers run.
 */
package cn.torvovio.tracker;

import android.content.Context;

public abstract class BaseTracker implements Tracker {
    protected boolean disabled;

    public BaseTracker() {
    }

    public BaseTracker(Context context, boolean disabled, String channel) {
        init(context, disabled, channel);
    }
}
