package cn.torvovio.application.cookbook.third.glide.okhttp;

import com.bumptech.glide.p;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ac;
import okhttp3.ae;
import okhttp3.w;
import okhttp3.z;

/**
 * Downloads url with its own OkHttp client and returns the body stream, reporting read progress to
 * callback when one is given.
 */
@NBSInstrumented
public class OkHttpFetcher implements com.bumptech.glide.load.a.c_2<InputStream> {

    private static final String TAG = OkHttpFetcher.class.getSimpleName();

    private final String url;
    private InputStream stream;
    private volatile boolean cancelled;
    private okhttp3.e_2 call;
    private SizeReadyListener callback;

    public OkHttpFetcher(String url, SizeReadyListener callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public InputStream b(p priority) throws Exception {
        ac request = new ac.a_2()
                .a(url)
                .d();
        // Argument order follows ProgressListener: the first value is bytes read so far, the
        // second the body length, both narrowed to int.
        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long contentLength, long totalLength, boolean done) {
                if (callback != null) {
                    callback.onProgress((int) contentLength, (int) totalLength);
                }
            }
        };

        // A new client is built on every call. Its interceptor swaps each response body for a
        // ProgressResponseBody, so every read from the stream reports progress.
        z client = NBSOkHttp3Instrumentation.builderInit()
                .b(new w() {
                    @Override
                    public ae intercept(w.a_2 chain) throws IOException {
                        ae response = chain.proceed(chain.request());
                        return response.i()
                                .a(new ProgressResponseBody(response.h(), progressListener))
                                .a();
                    }
                })
                .c();
        try {
            call = client.a(request);
            ae response = call.b();
            // Cancellation is checked only once, after the request returns; a cancelled load then
            // yields null and the body is not opened.
            if (cancelled) {
                return null;
            }
            // IOException, including this one for a non-success status, is only printed. The
            // method then returns stream as it stands, null if it was never set.
            if (!response.d()) {
                throw new IOException("Unexpected code " + response);
            }
            stream = response.h().byteStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stream;
    }

    /**
     * Either field may still be null if b() failed before setting it. Close errors are ignored so
     * call.c() is still reached.
     */
    @Override
    public void a() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
        if (call != null) {
            call.c();
        }
    }

    @Override
    public String b() {
        return url;
    }

    /**
     * Only raises the flag; b() reads it once its request has returned.
     */
    @Override
    public void c() {
        cancelled = true;
    }
}
