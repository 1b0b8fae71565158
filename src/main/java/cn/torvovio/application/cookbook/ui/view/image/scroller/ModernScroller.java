/*
 * Reuses the OverScroller-backed scroller but makes isScrolling call computeScrollOffset directly,
 * without the parent's pending-compute step.
 */
package cn.torvovio.application.cookbook.ui.view.image.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ModernScroller extends OverScrollerScroller {

    public ModernScroller(Context context) {
        super(context);
    }

    @Override
    public boolean isScrolling() {
        return scroller.computeScrollOffset();
    }

}
