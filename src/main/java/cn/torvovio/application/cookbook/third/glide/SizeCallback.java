/*
 * Callback receiving a loaded image's width and height in pixels.
 */
package cn.torvovio.application.cookbook.third.glide;

/**
 * CName:SizeCallback
 */

public interface SizeCallback {
    void onSizeReady(int width, int height);
}
