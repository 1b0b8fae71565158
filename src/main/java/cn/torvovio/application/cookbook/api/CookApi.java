package cn.torvovio.application.cookbook.api;

import android.text.TextUtils;

import cn.torvovio.application.cookbook.ApiKeys;
import cn.torvovio.application.cookbook.bean.response.ResponseCookList;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Client of the recipe API: GET {ApiKeys.apiBaseUrl}cook/list?page=P&rows=PAGE_SIZE[&id=CLASSID].
 * Requests run on Schedulers.io(); the subscriber gets the answer, or onError for a failed
 * request, a non-2xx status or a body that is not a recipe list, on the main thread.
 */
public class CookApi {

    /**
     * Sent as rows on every request, whatever the category.
     */
    public static final int PAGE_SIZE = 20;

    private static CookApi instance;

    /**
     * One client per CookApi and one CookApi per process, so all requests share the client's
     * connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static synchronized CookApi getInstance() {
        if (instance == null) {
            instance = new CookApi();
        }
        return instance;
    }

    /**
     * The first page over all categories.
     */
    public void getRecommendCookList(Subscriber<ResponseCookList> subscriber) {
        // A null classid leaves out the id parameter, the same as an empty one.
        getCookList(null, 1, subscriber);
    }

    /**
     * Page {@code page} (from 1) of one category; an empty classid means all categories.
     */
    public void getCookList(final String classid, final int page, Subscriber<ResponseCookList> subscriber) {
        // The base is read now, not once, so a changed setting applies to the next request.
        final String base = ApiKeys.apiBaseUrl;
        // fromCallable runs fetch only on subscribe. An exception thrown by fetch reaches
        // subscriber.onError.
        Observable.fromCallable(new Callable<ResponseCookList>() {
            @Override
            public ResponseCookList call() throws Exception {
                return fetch(base, classid, page);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private ResponseCookList fetch(String base, String classid, int page) throws IOException {
        // parse returns null for text that is not an http or https URL. That reaches the
        // subscriber as an IOException.
        HttpUrl baseUrl = HttpUrl.parse(base);
        if (baseUrl == null) {
            throw new IOException("Bad API base URL: " + base);
        }
        // HttpUrl encodes the query values, so any classid is sent as given.
        HttpUrl.Builder url = baseUrl.newBuilder()
                .addPathSegments("cook/list")
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("rows", String.valueOf(PAGE_SIZE));
        // Both null and empty leave out id, which asks for all categories.
        if (!TextUtils.isEmpty(classid)) {
            url.addQueryParameter("id", classid);
        }
        Request request = new Request.Builder().url(url.build()).build();
        // execute blocks until the answer arrives, which is why this runs on the io scheduler.
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            }
            // Gson returns null for an empty body. The check turns that into an error instead of a
            // null result.
            ResponseCookList result = gson.fromJson(response.body().charStream(), ResponseCookList.class);
            if (result == null) {
                throw new JsonParseException("Empty answer from " + request.url());
            }
            return result;
        } finally {
            // Closed in finally so the response is released on every path, parse errors included.
            response.close();
        }
    }
}
