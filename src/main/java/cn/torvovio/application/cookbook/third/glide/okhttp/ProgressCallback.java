/*
 * Receives download progress as int counts; OkHttpFetcher narrows its long byte counts to int
 * before calling it.
 */
package cn.torvovio.application.cookbook.third.glide.okhttp;

public interface ProgressCallback {
    void onProgress(int bytesRead, int totalLength);
}
