package cn.torvovio.application.cookbook.third.glide.listener;

/**
 * Callbacks of a picture load that reports download progress.
 */
public interface ImageLoadListener {

    /**
     * Download progress: bytes read so far of totalLength (-1 when the server gives no length).
     */
    void onProgress(int bytesRead, int totalLength);

    void onError();

    void onSuccess();
}
