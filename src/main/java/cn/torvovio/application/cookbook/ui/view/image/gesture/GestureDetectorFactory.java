/*
 * Picks a touch detector by the running platform level and attaches the listener before returning
 * it, so callers get a ready detector. Below ECLAIR it is the single-pointer base, below FROYO the
 * multi-pointer one, and from FROYO on the pinch-aware one.
 */
package cn.torvovio.application.cookbook.ui.view.image.gesture;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {

    public static TouchDetector create(Context context, GestureCallback listener) {
        TouchDetector touchDetector;
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            touchDetector = new BaseGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            touchDetector = new MultiPointerGestureDetector(context);
        } else {
            touchDetector = new ScaleAwareGestureDetector(context);
        }
        touchDetector.setListener(listener);
        return touchDetector;
    }
}
