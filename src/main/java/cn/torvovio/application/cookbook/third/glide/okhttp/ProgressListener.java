/*
 * Package-private hook that ProgressResponseBody calls after each read with the running total, the
 * length and an end flag.
 */
package cn.torvovio.application.cookbook.third.glide.okhttp;

interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
