/*
 * Robolectric tests for the recommendation cards, the about screen, sharing a recipe as a picture,
 * ads and tracking, plus the rules behind them: the recommendation cache, the unread badge cap,
 * the interstitial interval and view binding. A local RecipeServer serves the class. Before each
 * test the base URL points at it, and the static switches of BannerAdManager and BaiduStatistics
 * are turned on. Ad and tracking results are checked through logged(), which prefix-matches
 * messages captured by ShadowLog. open() hosts a fragment in DetailActivity, building the activity
 * from the intent that DetailActivity.startFragment sends.
 */
package cn.torvovio.application.cookbook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.torvovio.application.cookbook.ads.AdFacade;
import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.ui.activity.AppInfoActivity;
import cn.torvovio.application.cookbook.ui.activity.CookDetailActivity;
import cn.torvovio.application.cookbook.ui.activity.DetailActivity;
import cn.torvovio.application.cookbook.ui.adapter.CardAdapter;
import cn.torvovio.application.cookbook.ui.fragment.FragmentAbout;
import cn.torvovio.application.cookbook.ui.fragment.RecommendFragment;
import cn.torvovio.application.cookbook.ui.view.flingswipe.SwipeFlingAdapterView;
import cn.torvovio.application.cookbook.util.IntentNavigator;
import cn.torvovio.application.cookbook.util.ScreenshotUtil;
import cn.torvovio.application.cookbook.util.FeedbackHelper;
import cn.torvovio.framework.util.ad.BannerAdManager;
import cn.torvovio.framework.util.stat.BaiduStatistics;

import feedback.FeedbackAgent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import recipeserver.RecipeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6-10 (recommendations, about, share as picture, ads, tracking) and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureJobsTest {

    /**
     * Static because the class-level JUnit hooks that start and stop it must be static.
     */
    private static RecipeServer server;
    private Application app;

    @BeforeClass
    public static void startServer() {
        server = RecipeServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApiKeys.apiBaseUrl = server.baseUrl();
        // Both switches are static and are set on in each test, so the ad and statistics code runs
        // and writes the logs the tests check.
        BannerAdManager.enabled = true;
        BaiduStatistics.enabled = true;
    }

    @Test
    public void recommendationsSwipeOpenAndFallBackToCache() throws Exception {
        // The recommendations screen is started from the application, so its intent is read from
        // the application's shadow.
        IntentNavigator.openRecommendations(app);
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SwipeFlingAdapterView cards = cards(a);
        assertEquals("Tomato and egg stir-fry", topName(cards));
        int count = cards.getAdapter().getCount();
        // Swiping the top card left removes it. One second of looper time lets the fling finish,
        // leaving one card fewer and the next recipe on top.
        cards.getTopCardListener().selectLeft();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(count - 1, cards.getAdapter().getCount());
        assertEquals("Kung pao chicken", topName(cards));
        View card = cards.getSelectedView();
        // A down and an up at the same point 50 ms apart act as a click, opening the top card's
        // recipe.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Kung pao chicken", ((CookItem) detail.getSerializableExtra(CookItem.TAG)).getName());
        // Binding a ServerSocket to port 0 and closing it yields a port nothing listens on.
        // Requests then fail, and a new recommendations screen must show the cards cached from the
        // earlier load.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ApiKeys.apiBaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/api/";
        assertEquals("Tomato and egg stir-fry", topName(cards(open(RecommendFragment.class).get())));
    }

    @Test
    public void aboutScreenRunsItsActions() throws Exception {
        FeedbackHelper.openFeedback();
        ActivityController<DetailActivity> c = open(FragmentAbout.class);
        DetailActivity a = c.get();
        // The version label reads "Cookbook v1.0".
        assertEquals("Cookbook v1.0", ((TextView) a.findViewById(R.id.tv_app_version)).getText().toString());
        TextView badge = (TextView) a.findViewById(R.id.tv_unread_count);
        // With no unread replies the badge is hidden.
        assertEquals(View.GONE, badge.getVisibility());
        // The rate button opens the store page for the app's own package with ACTION_VIEW.
        Intent rate = click(a, R.id.bt_score);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), rate.getDataString());
        // The share button sends the share_content text through the chooser.
        Intent chooser = click(a, R.id.bt_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(a.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT));
        // Three replies, then a pause and resume, show the badge with "3".
        replies(c, 3);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        click(a, R.id.bt_feedback);
        // Opening feedback and returning to the screen clears the unread count and hides the badge
        // again.
        c.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());
        // The log is cleared so that only the recommend button's interstitial event can match.
        ShadowLog.clear();
        click(a, R.id.bt_recommend);
        assertTrue(logged("NBSAppAgent", "event GDT_interstitial_no"));
        // A long click on the logo opens AppInfoActivity.
        a.findViewById(R.id.iv_logo).performLongClick();
        assertEquals(AppInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareMenuSendsTheRecipeAsAPicture() throws Exception {
        CookDetailActivity d = detail(Wait.recipes(null).get(0));
        // Share captures the share view that the screen fills: the recipe's red photo (img/1.png) tops the picture.
        final ScrollView shared = (ScrollView) d.findViewById(R.id.share_view).findViewById(R.id.scrollView);
        // The test polls until the red photo shows in a capture, since the picture loads into the
        // share view asynchronously.
        Wait.until(() -> {
            int top = ScreenshotUtil.captureScrollView(shared).getPixel(shared.getWidth() / 2, 10);
            return Color.red(top) > 200 && Color.green(top) < 100;
        });
        // A file where the picture folder belongs: the picture cannot be saved, so nothing is shared.
        File folder = new File(Environment.getExternalStorageDirectory(), "image");
        // createNewFile returns true only if nothing was there, so the folder did not exist
        // before; the plain file now blocks it.
        assertTrue(folder.createNewFile());
        shadowOf(d).clickMenuItem(R.id.action_share);
        assertNull(shadowOf(d).getNextStartedActivity());
        // With the file gone, the next share can create the folder and save the picture.
        assertTrue(folder.delete());
        shadowOf(d).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file sits in the image folder, named by date and time as
        // yyyy-MM-dd_HH-mm-ss.png.
        assertTrue(stream.toString(), stream.getPath().matches(".*/image/\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.png"));
        // The saved picture is as wide as the captured scroll view.
        assertEquals(shared.getWidth(), BitmapFactory.decodeFile(stream.getPath()).getWidth());
    }

    @Test
    public void adsAnswerThroughTheStandIns() throws Exception {
        // Opening the about screen requests a banner and an interstitial. Each fails with no fill
        // and logs that, and both ad areas stay hidden.
        DetailActivity a = open(FragmentAbout.class).get();
        assertTrue(logged("NBSAppAgent", "event MI_Banner_onAdFailedno ad"));
        assertTrue(logged("NBSAppAgent", "event GDT_interstitial_no"));
        assertTrue(logged("BannerAdListener", "onAdFailedToLoad: No fill"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_ad).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.view_ad_placeholder).getVisibility());
        ShadowLog.clear();
        // The recipe screen's banner fails too, with its own error code and event.
        detail(Wait.recipes(null).get(0));
        assertTrue(logged("AD_DEMO", "BannerNoAD，eCode=5004"));
        assertTrue(logged("NBSAppAgent", "event GDT_banner_no"));
    }

    @Test
    public void trackingReachesEveryTracker() throws Exception {
        // Umeng is the real SDK, with one worker thread for the whole test JVM. Work left by earlier
        // tests can hold that thread, so it is shut down here and the SDK starts a fresh one.
        Field worker = Class.forName("com.umeng.analytics.f").getDeclaredField("b");
        worker.setAccessible(true);
        ((ExecutorService) worker.get(null)).shutdown();
        // setup() runs through resume, so each tracker records the page start.
        ActivityController<AppInfoActivity> c = Robolectric.buildActivity(AppInfoActivity.class).setup();
        assertTrue(logged("NBSAppAgent", "begin tracer AppInfoActivity"));
        assertTrue(logged("Tracker", "hit {&cd=AppInfoActivity, &t=screenview}"));
        assertTrue(logged("NBSAppAgent", "event GDT_interstitial_no"));
        // The "Tracker" log shows events mapped to category "Action", the event id as action, an
        // empty label and value 0.
        assertTrue(logged("Tracker", "hit {&cd=AppInfoActivity, &ea=GDT_interstitial_no, &ec=Action, &el=, &ev=0, &t=event}"));
        assertTrue(logged("StatService", "page start " + AppInfoActivity.class.getName()));
        // Umeng records page begin and end in its preferences, from its worker thread.
        final SharedPreferences umeng = app.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
        Wait.until(() -> umeng.getLong("a_start_time", 0) > 0);
        // Pausing ends the page in every tracker.
        c.pause();
        assertTrue(logged("NBSAppAgent", "end tracer AppInfoActivity"));
        assertTrue(logged("StatService", "page end " + AppInfoActivity.class.getName()));
        Wait.until(() -> umeng.getLong("a_end_time", 0) > 0);
    }

    @Test
    public void recommendCacheFallsBackOnEmptyAnswersAndIsReplacedByFullOnes() throws Exception {
        // The first load at the plain base URL fills the cache.
        assertEquals("Tomato and egg stir-fry", topName(cards(open(RecommendFragment.class).get())));
        // The query id=2 answers with three soups, and these replace the cached list.
        ApiKeys.apiBaseUrl = server.baseUrl() + "?id=2";
        SwipeFlingAdapterView soups = cards(open(RecommendFragment.class).get());
        assertEquals(3, soups.getAdapter().getCount());
        assertEquals("Hot and sour soup", topName(soups));
        // id=none gives an empty answer. The screen falls back to the cache, which now holds the
        // soups, not the first list.
        ApiKeys.apiBaseUrl = server.baseUrl() + "?id=none";
        SwipeFlingAdapterView cached = cards(open(RecommendFragment.class).get());
        assertEquals(3, cached.getAdapter().getCount());
        assertEquals("Hot and sour soup", topName(cached));
    }

    @Test
    public void aboutBadgeCapsAt99() throws Exception {
        // 99 unread replies show "99"; one more shows "99+", still visible.
        FeedbackHelper.openFeedback();
        ActivityController<DetailActivity> c = open(FragmentAbout.class);
        TextView badge = (TextView) c.get().findViewById(R.id.tv_unread_count);
        replies(c, 99);
        assertEquals("99", badge.getText().toString());
        replies(c, 1);
        assertEquals("99+", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void adFacadeShowsOneInterstitialPerInterval() throws Exception {
        Activity a = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        // resetInterval clears the last show time. The first request goes out, and an immediate
        // second one is refused.
        AdFacade.resetInterval();
        assertTrue(shows(a));
        assertFalse(shows(a));
        AdFacade.resetInterval();
        assertTrue(shows(a));
        // Robolectric's SystemClock.sleep advances the simulated clock. At 59,999 ms the
        // interstitial is still refused; one more millisecond, a full 60 s, allows it again.
        SystemClock.sleep(60 * 1000 - 1);
        assertFalse(shows(a));
        SystemClock.sleep(1);
        assertTrue(shows(a));
    }

    @Test
    public void viewBindingsNameMissingViewsAndRefuseASecondUnbind() {
        // The app theme is wrapped in so the inflated layouts can resolve theme attributes.
        Context ctx = new ContextThemeWrapper(app, R.style.AppTheme);
        // The card's view holder is kept as the view's tag; binding it to an empty FrameLayout
        // must fail, naming the missing field.
        View cardView = new CardAdapter(ctx, null).getView(0, null, new FrameLayout(ctx));
        Object holder = cardView.getTag();
        bindFails(holder, new FrameLayout(ctx), "field 'ivImage'");
        ViewGroup about = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.fragment_about, null);
        View badge = about.findViewById(R.id.tv_unread_count);
        ((ViewGroup) badge.getParent()).removeView(badge);
        bindFails(new FragmentAbout(), about, "field 'tvUnreadCount'");
        ((ViewGroup) about.findViewById(R.id.bt_feedback)).addView(badge);
        Unbinder aboutBinding = ButterKnife.bind(new FragmentAbout(), about);
        // Binding attaches the click listeners, and unbinding removes them again.
        assertTrue(about.findViewById(R.id.bt_score).hasOnClickListeners());
        // Each unbinder works once; a second unbind throws "Bindings already cleared.".
        for (Unbinder unbinder : new Unbinder[]{aboutBinding, ButterKnife.bind(holder, cardView)}) {
            unbinder.unbind();
            try {
                unbinder.unbind();
                fail();
            } catch (IllegalStateException e) {
                assertEquals("Bindings already cleared.", e.getMessage());
            }
        }
        assertFalse(about.findViewById(R.id.bt_score).hasOnClickListeners());
    }

    private ActivityController<DetailActivity> open(Class<? extends android.support.v4.app.Fragment> fragment) {
        // The fragment class goes into the intent DetailActivity starts; the activity is then
        // built from that intent and taken through setup.
        DetailActivity.startFragment(app, fragment);
        return Robolectric.buildActivity(DetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private CookDetailActivity detail(CookItem item) {
        return Robolectric.buildActivity(CookDetailActivity.class,
                new Intent(app, CookDetailActivity.class).putExtra(CookItem.TAG, item)).setup().get();
    }

    private static SwipeFlingAdapterView cards(Activity a) throws Exception {
        final SwipeFlingAdapterView cards = (SwipeFlingAdapterView) a.findViewById(R.id.swipe_container);
        // Waits until the top card is shown, since the cards load asynchronously.
        Wait.until(() -> cards.getSelectedView() != null);
        return cards;
    }

    private static String topName(SwipeFlingAdapterView cards) {
        return ((TextView) cards.getSelectedView().findViewById(R.id.tv_name)).getText().toString();
    }

    /** Clicks a ButterKnife-bound view; the idle re-enables its debounced listener. */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void replies(ActivityController<DetailActivity> c, int n) {
        for (int i = 0; i < n; i++) {
            // Each reply is delivered straight to the feedback agent. The pause and resume make
            // the screen read the unread count again.
            FeedbackAgent.getInstance(c.get()).receiveReply("reply " + i);
        }
        c.pause().resume();
    }

    private static boolean shows(Activity a) {
        // The log is cleared first, so only a request made by this call can match.
        ShadowLog.clear();
        AdFacade.showInterstitial(a);
        return logged("InterstitialAD", "interstitial ad request");
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches on prefix, so messages with trailing details still count.
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    private static void bindFails(Object target, View source, String field) {
        try {
            // Binding must throw IllegalStateException whose message names the given field; if it
            // does not throw, fail() ends the test.
            ButterKnife.bind(target, source);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(field));
        }
    }
}
