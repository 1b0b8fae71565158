package cn.torvovio.application.cookbook.ui.view.image.scroller;

import android.content.Context;
import android.os.Build;

/**
 * Common face of the fling scrollers chosen by platform level.
 */
public abstract class BaseScroller {

    /**
     * Scroller before API 9, OverScroller before API 14, and the OverScroller without the
     * pending-step workaround from then on.
     */
    public static BaseScroller getScroller(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new LegacyScroller(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new OverScrollerScroller(context);
        } else {
            return new ModernScroller(context);
        }
    }

    /**
     * Advances the animation; true while it is still running.
     */
    public abstract boolean isScrolling();

    /**
     * overX and overY are overscroll distances, and LegacyScroller ignores them.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    /**
     * Passing true stops the animation where it is.
     */
    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    /**
     * The current positions move only when isScrolling is called, so read them after calling it.
     */
    public abstract int getCurrentX();

    public abstract int getCurrentY();
}
