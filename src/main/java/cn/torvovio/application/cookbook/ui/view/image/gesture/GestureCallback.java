/*
 * Declares the three reports a touch detector sends to its handler: a drag delta, a pinch scale
 * with its focus point, and a fling start point with its velocity.
 */
package cn.torvovio.application.cookbook.ui.view.image.gesture;

public interface GestureCallback {

    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float startX, float startY, float velocityX, float velocityY);
}
