/*
 * Runs Robolectric tests against the framework's activity, dialog, broadcast and view classes,
 * using AppInfoActivity as a concrete BaseActivity and reading results through Robolectric
 * shadows. Dialog tests share the picks list through the record callback and the click helper,
 * which checks a button's label, clicks it, drains the main looper and hands back picks. The
 * paging tests reuse picks as a counter of next-page requests. View tests drive measure and layout
 * by hand through exact, measure, lay and relayout, because those views are never added to a
 * window.
 */
package cn.torvovio.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.torvovio.application.cookbook.ui.activity.AppInfoActivity;
import cn.torvovio.application.cookbook.ui.activity.ImageViewerActivity;
import cn.torvovio.framework.activity.ActivityStack;
import cn.torvovio.framework.activity.BaseActivity;
import cn.torvovio.framework.util.DialogHelper;
import cn.torvovio.framework.util.RefreshBroadcaster;
import cn.torvovio.framework.view.FixedRatioLayout;
import cn.torvovio.framework.view.FloatingActionButton;
import cn.torvovio.framework.view.MyGridView;
import cn.torvovio.framework.view.PagingGridView;
import cn.torvovio.framework.view.PagingListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameworkJobsTest {

    /**
     * Dialog callbacks add the index each one reports, and the paging tests add one entry per
     * next-page request; JUnit makes a new instance for each test, so each test starts with an
     * empty list.
     */
    private final List<Integer> picks = new ArrayList<>();
    private final DialogHelper.IndexCallback record = picks::add;

    @Test
    public void baseActivityFramesPageWithLoadingAndErrorViews() {
        AppInfoActivity activity = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        View loading = activity.findViewById(R.id.view_loading);
        TextView error = (TextView) activity.findViewById(R.id.tv_error);
        // tv_channel belongs to AppInfoActivity's own layout, and its parent is that layout's
        // root, which must sit directly inside the base activity's ll_rootView.
        View page = (View) activity.findViewById(cn.torvovio.application.cookbook.R.id.tv_channel).getParent();
        assertEquals(activity.findViewById(R.id.ll_rootView), page.getParent());
        // Both state views start hidden after setup.
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        // The calls override each other: the later showLoading hides the error that showError just
        // revealed and sets the loading flag.
        activity.showError("boom");
        activity.showLoading("wait");
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(activity.loading);
        // showNetworkError ends loading, clearing both the view and the flag, and puts a fixed
        // English message in the error view.
        activity.showNetworkError();
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(activity.loading);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Network error, please try again.", error.getText().toString());
    }

    @Test
    public void baseActivityHelpers() {
        AppInfoActivity activity = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        activity.hideKeyboard();
        activity.showKeyboard();
        // The time string must be a four-digit year followed by two-digit month, day, hour, minute
        // and second, separated by dashes, a space and colons.
        assertTrue(activity.getCurrentTimeString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // getCurrentTimeSeconds gives Unix seconds as a decimal string; five seconds of slack
        // covers the test's own run time.
        assertTrue(Math.abs(Long.parseLong(activity.getCurrentTimeSeconds()) - System.currentTimeMillis() / 1000) < 5);
        Intent intent = BaseActivity.newIntent(activity, AppInfoActivity.class);
        // The flags must equal CLEAR_TOP alone, so newIntent adds no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertEquals(AppInfoActivity.class.getName(), intent.getComponent().getClassName());

        // When the shadow ActivityManager has been given no task list, the app counts as in the
        // foreground.
        assertFalse(BaseActivity.isAppInBackground(activity));
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(activity.getPackageName(), "X");
        // The shadow now reports one task whose top activity is in this app's package, and that
        // still means foreground.
        shadowOf(am).setTasks(Collections.singletonList(top));
        assertFalse(BaseActivity.isAppInBackground(activity));
        // Only the package of the top activity changes; a foreign package makes isAppInBackground
        // return true.
        top.topActivity = new ComponentName("other.app", "X");
        assertTrue(BaseActivity.isAppInBackground(activity));
    }

    @Test
    public void activityStackFinishesOnlyLiveActivities() {
        AppInfoActivity live = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putStringArrayListExtra("image_urls", new ArrayList<String>());
        // This activity goes through pause, stop and destroy before finishAll, which must leave it
        // alone while still finishing the live one.
        ActivityController<ImageViewerActivity> gone = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup();
        gone.pause().stop().destroy();
        ActivityStack.getInstance().finishAll();
        assertTrue(live.isFinishing());
        assertFalse(gone.get().isFinishing());
    }

    @Test
    public void exitDialogFinishesAllActivities() {
        AppInfoActivity activity = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        DialogHelper.showExitDialog(activity, "Quit?", "Really?", record);
        // The exit dialog cannot be cancelled, so the user must press one of its buttons.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        // The negative button, labelled OK, reports index 0 and leaves the activity running.
        assertEquals(Collections.singletonList(0), click(AlertDialog.BUTTON_NEGATIVE, "OK"));
        assertFalse(activity.isFinishing());
        DialogHelper.showExitDialog(activity, "Quit?", "Really?", record);
        // The positive button, labelled Exit, finishes this activity.
        click(AlertDialog.BUTTON_POSITIVE, "Exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogsReportButtonsAndChoices() {
        Activity activity = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        // Four buttons are clicked across the message, message-with-cancel and confirm dialogs,
        // but the list grows to only two entries, both 0. Note that showMessageWithCancel puts the
        // Cancel label on its positive button.
        DialogHelper.showMessageDialog(activity, "m", record);
        click(AlertDialog.BUTTON_NEGATIVE, "OK");
        DialogHelper.showMessageWithCancel(activity, "m", record);
        click(AlertDialog.BUTTON_POSITIVE, "Cancel");
        DialogHelper.showConfirmDialog(activity, "m", record);
        click(AlertDialog.BUTTON_NEGATIVE, "Cancel");
        // click returns the shared list, so its size counts every report made so far in this test.
        assertEquals(2, click(AlertDialog.BUTTON_POSITIVE, "OK").size());
        DialogHelper.showChoiceDialog(activity, "pick", new String[]{"a", "b", "c"}, record);
        // Picking an item reports its position (2 here) and dismisses the dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(Arrays.asList(0, 0, 2), picks);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        TextView field = new TextView(activity);
        // A null title is accepted, and the text of the picked item, not its index, is written
        // into the field.
        DialogHelper.showChoiceIntoTextView(activity, null, new String[]{"x", "y"}, field);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("y", field.getText().toString());
    }

    @Test
    public void sendRefreshBroadcastsRefreshAll() {
        // Called without a type, sendRefresh broadcasts a refresh of everything.
        RefreshBroadcaster.sendRefresh(RuntimeEnvironment.getApplication());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, because other intents may already be
        // recorded.
        Intent intent = sent.get(sent.size() - 1);
        assertEquals(RefreshBroadcaster.ACTION_REFRESH, intent.getAction());
        assertEquals(RefreshBroadcaster.REFRESH_TYPE_ALL, intent.getIntExtra(RefreshBroadcaster.EXTRA_REFRESH_TYPE, 0));
        // The bundle extra must be present, since a missing one would make isEmpty fail on null;
        // it only has to be empty.
        assertTrue(intent.getBundleExtra(RefreshBroadcaster.EXTRA_REFRESH_BUNDLE).isEmpty());
    }

    @Test
    public void pagingListViewAsksOnceNearTheEnd() {
        PagingListView list = new PagingListView(RuntimeEnvironment.getApplication());
        // Twenty rows overflow the 300 px height, so the list has an end to scroll to.
        list.setAdapter(items(20));
        list.setOnNextPageListener(() -> picks.add(1));
        // The test switches off paging, more pages and not-loading one at a time, and each one on
        // its own stops requests.
        list.setmPagingEnabled(true);
        list.setmMore(true);
        // At the top of the list, nothing is requested.
        relayout(list);
        assertEquals(0, picks.size());
        // Jumping to the last row brings the end into view.
        list.setSelection(19);
        relayout(list);
        // The second layout at the end adds no request, because the first request left the list in
        // the loading state.
        relayout(list);
        assertEquals(1, picks.size());
        // Clearing the loading flag, as a caller does once a page has arrived, lets the next
        // layout ask again.
        list.setmLoading(false);
        relayout(list);
        assertEquals(2, picks.size());
        // Layouts at the end ask nothing, first when there are no more pages and then when paging
        // is disabled, so the count stays at two.
        list.setmLoading(false);
        list.setmMore(false);
        relayout(list);
        list.setmMore(true);
        list.setmPagingEnabled(false);
        relayout(list);
        assertEquals(2, picks.size());
    }

    @Test
    public void pagingGridViewAsksOnceNearTheEnd() {
        PagingGridView grid = new PagingGridView(RuntimeEnvironment.getApplication());
        // Forty items in two columns make twenty rows, enough to run past 300 px.
        grid.setNumColumns(2);
        grid.setAdapter(items(40));
        grid.setOnNextPageListener(() -> picks.add(1));
        grid.setmPagingEnabled(true);
        grid.setmMore(true);
        relayout(grid);
        assertEquals(0, picks.size());
        // Selecting the last item shows the end; as with the list, two layouts give exactly one
        // request.
        grid.setSelection(39);
        relayout(grid);
        relayout(grid);
        assertEquals(1, picks.size());
        grid.setmLoading(false);
        // Loading has ended but there are no more pages, so the grid must not ask.
        grid.setmMore(false);
        relayout(grid);
        assertEquals(1, picks.size());
    }

    @Test
    public void myGridViewMeasuresAllRows() {
        MyGridView grid = new MyGridView(RuntimeEnvironment.getApplication(), null);
        grid.setNumColumns(3);
        // Nine items in three columns make three rows.
        grid.setAdapter(items(9));
        // An UNSPECIFIED height lets the grid take whatever height it asks for.
        grid.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 300, grid.getMeasuredHeight());
        assertEquals(9, grid.getChildCount());
        // All nine children exist and the last one's bottom meets the grid's bottom, so the
        // measured height covers every row instead of a scrolling window.
        assertEquals(grid.getHeight(), grid.getChildAt(8).getBottom());
    }

    @Test
    public void fixedRatioLayoutRatios() {
        Context app = RuntimeEnvironment.getApplication();
        FixedRatioLayout layout = new FixedRatioLayout(app);
        // With no ratio set, a 320 px width gives 180 px, which is 16:9 (320 × 9 / 16).
        assertEquals(180, measure(layout, exact(320), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)).getMeasuredHeight());
        // An AT_MOST limit of 100 caps the 180 px that the ratio asks for.
        assertEquals(100, measure(layout, exact(320), MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST)).getMeasuredHeight());
        // The ratio also works from the height: an exact 90 px gives 90 × 16 / 9 = 160 px of
        // width.
        assertEquals(160, measure(layout, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), exact(90)).getMeasuredWidth());
        // A ratio with three parts and one with non-numeric parts are both rejected.
        assertThrows(IllegalArgumentException.class, () -> layout.setRatio("4:3:2"));
        assertThrows(IllegalArgumentException.class, () -> layout.setRatio("a:b"));
        // A blank ratio is accepted and switches the ratio off, so the empty layout measures 0 px
        // high.
        layout.setRatio(" ");
        assertEquals(0, measure(layout, exact(320), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)).getMeasuredHeight());
        // The ratio attribute read from XML replaces the default, giving 320 × 3 / 4 = 240.
        FixedRatioLayout fromXml = new FixedRatioLayout(app, Robolectric.buildAttributeSet().addAttribute(R.attr.ratio, "4:3").build());
        assertEquals(240, measure(fromXml, exact(320), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)).getMeasuredHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void floatingActionButtonIs56dpAndHighlightsTouch() {
        Context app = RuntimeEnvironment.getApplication();
        FloatingActionButton fab = new FloatingActionButton(app, Robolectric.buildAttributeSet().build());
        // 56 dp is converted with the display density and truncated to whole pixels.
        int size = (int) (56 * app.getResources().getDisplayMetrics().density);
        // Both specs are UNSPECIFIED, so the 56 dp size has to come from the button itself.
        lay(fab, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(size, fab.getWidth());
        assertEquals(size, fab.getHeight());
        int plain = centrePixel(fab);
        // A press at the centre, sent straight to onTouchEvent, must change the drawn centre
        // colour, and the release must bring it back.
        fab.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, size / 2f, size / 2f, 0));
        assertNotEquals(plain, centrePixel(fab));
        fab.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, size / 2f, size / 2f, 0));
        assertEquals(plain, centrePixel(fab));
    }

    /** Clicks a button of the latest AlertDialog after checking its text; returns the recorded picks. */
    private List<Integer> click(int which, String text) {
        // getButton returns a Button, read here as a TextView to get its label.
        TextView button = ShadowAlertDialog.getLatestAlertDialog().getButton(which);
        assertEquals(text, button.getText().toString());
        button.performClick();
        // Idling the main looper runs anything the click posted, so the callback has recorded its
        // index before picks is returned.
        shadowOf(getMainLooper()).idle();
        return picks;
    }

    private static ArrayAdapter<String> items(int count) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add("row " + i);
        }
        // Each row reads "row i" and is shown in the platform's one-line list item.
        return new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows);
    }

    private static int exact(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    private static View measure(View view, int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
        return view;
    }

    /** Lays a list out at 300x300 px; every layout reports a scroll to the paging views. */
    private static void relayout(View view) {
        // Without requestLayout, a repeated measure and layout at the same size can be skipped,
        // and the paging views would then see no new layout pass.
        view.requestLayout();
        lay(view, exact(300), exact(300));
    }

    private static void lay(View view, int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static int centrePixel(View view) {
        // The bitmap takes the laid-out size, and createBitmap throws on a zero width or height,
        // so the view must be laid out before this is called.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
