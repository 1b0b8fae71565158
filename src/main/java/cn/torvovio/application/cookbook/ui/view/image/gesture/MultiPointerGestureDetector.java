/*
 * Extends the single-pointer drag and fling logic so it follows one chosen pointer while several
 * fingers are down. Before handing each event to the base class, it updates which pointer id is
 * tracked and caches that pointer's current index. getEventX and getEventY then read from that
 * index. When the tracked finger lifts while another stays down, tracking moves to the other
 * finger and the last position is reset to it, so the drag does not jump.
 */
package cn.torvovio.application.cookbook.ui.view.image.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends BaseGestureDetector {

    private static final int INVALID_POINTER_ID = -1;
    /**
     * The id is kept because pointer indices can shift between events; -1 means no pointer is
     * tracked.
     */
    private int activePointerId = INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getEventX(MotionEvent event) {
        try {
            // If reading at the cached index throws, the coordinate of the first pointer is used
            // instead.
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    float getEventY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            activePointerId = ev.getPointerId(0);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            activePointerId = INVALID_POINTER_ID;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // The index of the lifting pointer is taken from the action's pointer-index bits.
            int pointerIndex = MotionEventUtils.getPointerIndex(ev.getAction());
            final int pointerId = ev.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
                // The replacement is pointer 1 when the lifting finger is at index 0, and pointer
                // 0 otherwise.
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                activePointerId = ev.getPointerId(newPointerIndex);
                lastX = ev.getX(newPointerIndex);
                lastY = ev.getY(newPointerIndex);
            }
            break;
        }

        // With no tracked pointer, as after up or cancel, the lookup uses id 0.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId
                : 0);
        return super.onTouchEvent(ev);
    }
}
