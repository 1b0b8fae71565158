/*
 * Adds pinch-zoom reporting on top of the multi-pointer drag and fling handling. Each event goes
 * first to the platform ScaleGestureDetector and then to the parent for drag and fling. The
 * detector's listener forwards each finite scale factor, with its focus point, to the shared
 * GestureCallback. isScaling reports whether a pinch is in progress.
 */
package cn.torvovio.application.cookbook.ui.view.image.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ScaleAwareGestureDetector extends MultiPointerGestureDetector {

    protected final ScaleGestureDetector mScaleDetector;

    public ScaleAwareGestureDetector(Context context) {
        super(context);
        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // Non-finite factors are dropped and reported as not handled, so the callback only
                // sees usable numbers.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                listener.onScale(scaleFactor, detector.getFocusX(),
                        detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Accepting every begin lets every pinch go on to onScale.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NO-OP
            }
        };

        mScaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    @Override
    public boolean isScaling() {
        return mScaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees the event before drag handling, so both receive every event.
        mScaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
