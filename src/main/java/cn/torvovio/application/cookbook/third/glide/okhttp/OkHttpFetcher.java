package cn.torvovio.application.cookbook.third.glide.okhttp;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads url with its own OkHttp client and returns the body stream, reporting read progress to
 * callback when one is given.
 */
@NBSInstrumented
public class OkHttpFetcher implements DataFetcher<InputStream> {

    private static final String TAG = OkHttpFetcher.class.getSimpleName();

    private final String url;
    private InputStream stream;
    private volatile boolean cancelled;
    private Call call;
    private ProgressCallback callback;

    public OkHttpFetcher(String url, ProgressCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Argument order follows ProgressListener: the first value is bytes read so far, the
        // second the body length, both narrowed to int.
        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                if (callback != null) {
                    callback.onProgress((int) bytesRead, (int) contentLength);
                }
            }
        };

        // A new client is built on every call. Its interceptor swaps each response body for a
        // ProgressResponseBody, so every read from the stream reports progress.
        OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), progressListener))
                                .build();
                    }
                })
                .build();
        try {
            call = client.newCall(request);
            Response response = call.execute();
            // Cancellation is checked only once, after the request returns; a cancelled load then
            // yields null and the body is closed unread.
            if (cancelled) {
                response.body().close();
                return null;
            }
            // IOException, including this one for a non-success status, is printed and passed on
            // to the loader.
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }
            stream = response.body().byteStream();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        return stream;
    }

    /**
     * Either field may still be null if loadData failed before setting it. Close errors are ignored so
     * call.cancel() is still reached.
     */
    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public String getId() {
        return url;
    }

    /**
     * Only raises the flag; loadData reads it once its request has returned.
     */
    @Override
    public void cancel() {
        cancelled = true;
    }
}
