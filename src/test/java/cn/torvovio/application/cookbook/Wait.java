package cn.torvovio.application.cookbook;

import android.os.Looper;

import cn.torvovio.application.cookbook.api.CookApi;
import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.bean.response.ResponseCookList;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds: answers arrive from other threads (OkHttp, Glide,
 * the ad stand-ins) and are delivered through it.
 */
public final class Wait {

    private Wait() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms give the 10 s limit, plus the time spent idling. The looper is idled
        // before each check so posted results are delivered first.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /**
     * Page 1 of a category (null: all categories) as CookApi gets it from the server.
     */
    public static List<CookItem> recipes(String classid) throws Exception {
        final List<CookItem> got = new ArrayList<>();
        // Errors and completion are ignored, so a failing request ends in the 10 s AssertionError
        // rather than an exception.
        CookApi.getInstance().getCookList(classid, 1, new Subscriber<ResponseCookList>() {
            @Override
            public void onNext(ResponseCookList response) {
                got.addAll(response.getCookList());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // An empty page never meets this either, so a category with no recipes times out.
        until(() -> !got.isEmpty());
        return got;
    }
}
