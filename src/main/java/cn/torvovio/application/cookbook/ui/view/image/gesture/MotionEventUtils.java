package cn.torvovio.application.cookbook.ui.view.image.gesture;

import android.view.MotionEvent;

public final class MotionEventUtils {

    /**
     * The index of the pointer a POINTER_DOWN or POINTER_UP action refers to, taken from the
     * action's pointer index bits.
     */
    public static int getPointerIndex(int action) {
        // For example, POINTER_UP of index 1 is 0x0106. Masking gives 0x0100, and shifting by 8
        // gives 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
