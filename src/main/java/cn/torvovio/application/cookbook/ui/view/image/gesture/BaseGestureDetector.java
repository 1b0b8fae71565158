/*
 * Turns a single-pointer touch stream into drag and fling reports on a GestureCallback.
 * onTouchEvent remembers the position on down and reports deltas from each move once movement has
 * passed the system touch slop. On up it measures velocity to decide whether to report a fling. A
 * VelocityTracker lives from down until up or cancel and is recycled then, and isScaling always
 * reports false here. Subclasses change only where coordinates come from, by overriding getEventX
 * and getEventY.
 */
package cn.torvovio.application.cookbook.ui.view.image.gesture;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseGestureDetector implements TouchDetector {

    private static final String TAG = "CupcakeGestureDetector";
    /**
     * Receives the drag and fling reports and is used without a null check, so setListener must
     * run before the first qualifying move or up.
     */
    protected GestureCallback listener;
    /**
     * Both values are read once from ViewConfiguration and are already scaled for screen density:
     * touchSlop in pixels and minFlingVelocity in pixels per second.
     */
    final float minFlingVelocity;
    final float touchSlop;
    /**
     * lastX and lastY hold the down point until dragging starts and the last reported point after
     * that, so each onDrag delta is relative to the previous report.
     */
    float lastX;
    float lastY;
    /**
     * Obtained on each down and recycled on up or cancel, so it is null between gestures; every
     * use checks for null.
     */
    private VelocityTracker velocityTracker;
    private boolean dragging;

    @Override
    public void setListener(GestureCallback listener) {
        this.listener = listener;
    }

    public BaseGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    float getEventX(MotionEvent event) {
        return event.getX();
    }

    float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            velocityTracker = VelocityTracker.obtain();
            if (null != velocityTracker) {
                velocityTracker.addMovement(event);
            } else {
                Log.i(TAG, "Velocity tracker is null");
            }
            lastX = getEventX(event);
            lastY = getEventY(event);
            // Each new down starts undecided, so a fresh gesture must cross the slop again.
            dragging = false;
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            final float x = getEventX(event);
            final float y = getEventY(event);
            final float dx = x - lastX;
            final float dy = y - lastY;
            if (!dragging)
                dragging = (float) Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
            if (dragging) {
                listener.onDrag(dx, dy);
                lastX = x;
                lastY = y;
                // Only moves that count as drags feed the tracker, so the velocity reflects the
                // drag alone.
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
            }
            break;
        }
        case MotionEvent.ACTION_CANCEL: {
            // Recycle Velocity Tracker
            if (null != velocityTracker) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        }
        case MotionEvent.ACTION_UP: {
            if (dragging) {
                if (null != velocityTracker) {
                    lastX = getEventX(event);
                    lastY = getEventY(event);

                    // Compute velocity in pixels per second
                    velocityTracker.addMovement(event);
                    // A unit of 1000 gives pixels per second, the same unit as minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                            .getYVelocity();

                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        // The larger velocity magnitude decides whether this is a fling, and both
                        // components are negated before they are sent: with vX 1200, vY -300 and a
                        // minimum of 50, onFling receives (-1200, 300).
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
            }
            // Recycle Velocity Tracker
            if (null != velocityTracker) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        }
        }
        // Every event is reported as consumed, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

}
