/*
 * Declares how a view hands touch events to a gesture detector and asks whether a pinch is active.
 */
package cn.torvovio.application.cookbook.ui.view.image.gesture;

import android.view.MotionEvent;

public interface TouchDetector {

    void setListener(GestureCallback listener);

    boolean isScaling();

    boolean onTouchEvent(MotionEvent ev);

}
