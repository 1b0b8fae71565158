/*
 * Implements the BaseScroller contract with the platform Scroller, passing every call straight
 * through. fling leaves out the two overscroll distances because Scroller.fling takes none, so
 * flings stop at the bounds.
 */
package cn.torvovio.application.cookbook.ui.view.image.scroller;

import android.content.Context;
import android.widget.Scroller;

public class LegacyScroller extends BaseScroller {

    private final Scroller scroller;

    public LegacyScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public boolean isScrolling() {
        // computeScrollOffset moves the animation to the current time and returns true while it is
        // still running, so each call also updates getCurrentX and getCurrentY.
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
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
