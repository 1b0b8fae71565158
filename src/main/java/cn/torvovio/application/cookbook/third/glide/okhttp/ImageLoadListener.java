/*
 * Declares callbacks for a load's start, its progress in bytes, and its finish.
 */
package cn.torvovio.application.cookbook.third.glide.okhttp;

public interface ImageLoadListener {

    void onStart();

    void onProgress(int bytesRead, int contentLength);

    void onFinish();

}
