package cn.torvovio.application.cookbook.third.glide.okhttp;

import d.i;
import d.p;
import d.y;

import java.io.IOException;

import okhttp3.af;
import okhttp3.x;

/**
 * Delegates type and length to the wrapped body and counts bytes as the caller reads them.
 */
class ProgressResponseBody extends af {

    private final af responseBody;
    private final ProgressListener listener;
    private d.e_2 bufferedSource;

    public ProgressResponseBody(af responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public x contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public d.e_2 source() {
        // Wrapped once and reused, so every reader shares one running total; a second wrapper
        // would start counting again from zero.
        if (bufferedSource == null) {
            bufferedSource = p.a(wrap(responseBody.source()));
        }
        return bufferedSource;
    }

    private y wrap(y source) {
        return new i(source) {
            // Running total for this wrapper. The final -1 read adds nothing.
            long totalBytesRead = 0L;

            @Override
            public long read(d.c_2 sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Called on every read, including the final -1, where done is true and the total
                // is unchanged.
                listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
