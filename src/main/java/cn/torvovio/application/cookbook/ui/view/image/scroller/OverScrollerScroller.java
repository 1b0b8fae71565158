/*
 * Implements the BaseScroller contract with the platform OverScroller, which lets a fling run past
 * its bounds by the given overscroll distances. Most calls pass straight through, while
 * isScrolling moves the animation forward and reports whether it is still running.
 */
package cn.torvovio.application.cookbook.ui.view.image.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerScroller extends BaseScroller {

    protected final OverScroller scroller;
    /**
     * When true, isScrolling makes one extra computeScrollOffset call before the one whose result
     * it returns; the flag starts false and only isScrolling clears it.
     */
    private boolean pendingCompute = false;

    public OverScrollerScroller(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean isScrolling() {
        if (pendingCompute) {
            scroller.computeScrollOffset();
            pendingCompute = false;
        }
        // This moves the offset to the current time and returns true while the fling is still
        // moving, after which getCurrentX and getCurrentY hold the new position.
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrentX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrentY() {
        return scroller.getCurrY();
    }
}
