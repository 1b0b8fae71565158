/*
 * Robolectric tests that drive the cookbook's browse screens against a local RecipeServer, then
 * check the model and adapter rules those screens rely on, each in isolation. The server is
 * started once for the class and stopped after it, and every test first points ApiKeys.apiBaseUrl
 * at it. Screen tests build activities through Robolectric and run queued main-thread work with
 * idle(). Data loaded from the server arrives asynchronously, so they poll with Wait.until.
 * Started activities are not launched; their intents are read back from the shadow with
 * getNextStartedActivity(). The private helpers at the end read texts, colours and image scale,
 * and send synthetic taps.
 */
package cn.torvovio.application.cookbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.bean.cook.CookType;
import cn.torvovio.application.cookbook.model.item.CookTypeItem;
import cn.torvovio.application.cookbook.model.result.RE_CookList;
import cn.torvovio.application.cookbook.model.result.RE_TypeList;
import cn.torvovio.application.cookbook.ui.activity.CookDetailActivity;
import cn.torvovio.application.cookbook.ui.activity.CookProgressActivity;
import cn.torvovio.application.cookbook.ui.activity.ImageViewerActivity;
import cn.torvovio.application.cookbook.ui.activity.MainActivity;
import cn.torvovio.application.cookbook.ui.adapter.CookListAdapter;
import cn.torvovio.application.cookbook.ui.adapter.FragmentAdapter;
import cn.torvovio.application.cookbook.ui.adapter.TypeAdapter;
import cn.torvovio.application.cookbook.ui.fragment.CookListFragment;
import cn.torvovio.application.cookbook.ui.view.cook.CookMaterialView;
import cn.torvovio.application.cookbook.ui.view.cook.CookProcessView;
import cn.torvovio.application.cookbook.ui.view.image.ImageProgressBar;
import cn.torvovio.application.cookbook.ui.view.image.PhotoView;
import cn.torvovio.application.cookbook.util.IntentNavigator;
import cn.torvovio.framework.view.PagingListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import recipeserver.RecipeServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-5 (browse categories, recipes, steps, pictures) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * Static because JUnit runs BeforeClass and AfterClass hooks on static methods, and one server
     * serves every test in the class.
     */
    private static RecipeServer server;

    @BeforeClass
    public static void startServer() {
        server = RecipeServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        // The base URL is a static field that other tests overwrite (FeatureJobsTest points it at
        // closed ports and query variants), so it is reset before each test.
        ApiKeys.apiBaseUrl = server.baseUrl();
    }

    @Test
    public void startShowsCategoriesAndMarksCurrent() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // pager and grid are laid out and hold children.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
        GridView grid = (GridView) a.findViewById(R.id.gv_type);
        FragmentAdapter pages = (FragmentAdapter) pager.getAdapter();
        List<String> titles = new ArrayList<>();
        // The page titles must match the server's category list in order, one page per category.
        for (int i = 0; i < pages.getCount(); i++) {
            titles.add(pages.getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("Home cooking", "Soups", "Desserts", "Breakfast", "Vegetarian"), titles);
        // The selected category's name is drawn in colorPrimary; page 0 is selected at start.
        int primary = ContextCompat.getColor(a, R.color.colorPrimary);
        assertEquals(primary, nameColor(grid, 0));

        // Changing the page must move the highlight in the grid; idle() runs the queued updates
        // before the colours are read.
        pager.setCurrentItem(2);
        idle();
        assertEquals(primary, nameColor(grid, 2));
        assertNotEquals(primary, nameColor(grid, 0));
        // The page-2 fragment's view must be attached directly under the pager, not just created.
        assertSame(pager, pages.getCachedFragment(2).getView().getParent());

        // performItemClick(view, position, id): clicking grid cell 4 must also switch the pager to
        // page 4 and move the highlight there.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        idle();
        assertEquals(4, pager.getCurrentItem());
        assertEquals(primary, nameColor(grid, 4));
        assertNotEquals(primary, nameColor(grid, 2));
    }

    @Test
    public void categoryListPagesAndOpensDetail() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentAdapter pages = (FragmentAdapter) ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter();
        // The list belongs to the cached fragment of page 0, the first category.
        final PagingListView list = (PagingListView) pages.getCachedFragment(0).getView().findViewById(R.id.list_view);
        // Recipes load from the server asynchronously, so the test waits until the adapter holds
        // at least one.
        Wait.until(() -> list.getAdapter().getCount() > 0);
        List<String> expected = new ArrayList<>();
        // The expected names come from the server's stub file, read relative to the working
        // directory: every recipe whose classid is "1", in file order.
        for (JsonElement e : JsonParser.parseReader(new FileReader("stubs/server/recipes.json")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("classid").getAsString().equals("1")) {
                expected.add(e.getAsJsonObject().get("name").getAsString());
            }
        }
        assertEquals(expected, shownNames(list));
        assertEquals(expected.get(0), text(list.getChildAt(0), R.id.tv_name));
        // All recipes of class 1 arrive in the first answer, so the list reports no further page.
        assertFalse(list.isHasMore());

        // The next page as PagingListView asks for it: loading set, then the listener.
        list.setmLoading(true);
        // A forced next-page request, with no page left, must neither duplicate nor drop rows, and
        // must end with hasMore still false.
        list.getOnNextPageListener().onNextPage();
        Wait.until(() -> !list.isLoading());
        assertEquals(expected, shownNames(list));
        assertFalse(list.isHasMore());

        // Clicking row 1 must open CookDetailActivity with that recipe serialized under
        // CookItem.TAG.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(expected.get(1), ((CookItem) next.getSerializableExtra(CookItem.TAG)).getName());
    }

    @Test
    public void recipeDetailShowsRecipeAndOpensStepsAndPictures() throws Exception {
        CookItem item = Wait.recipes("1").get(0);
        CookDetailActivity a = Robolectric.buildActivity(CookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CookDetailActivity.class).putExtra(CookItem.TAG, item)).setup().get();
        // The recipe's own views: the share view behind it holds the same ids.
        View root = a.findViewById(R.id.fl_container);
        // A height above zero shows the scroll view was measured and laid out, not only inflated.
        assertTrue(root.findViewById(R.id.scrollView).getHeight() > 0);
        assertEquals(item.getName(), text(root, R.id.tv_name));
        // The labels are built from string resources with the recipe's values as arguments, so the
        // expected texts use the same formats.
        assertEquals(a.getString(R.string.keyword, item.getTag()), text(root, R.id.tv_keyword));
        assertEquals(a.getString(R.string.format_cook_time, item.getCookingtime()), text(root, R.id.tv_cooktime));
        assertEquals(a.getString(R.string.format_cook_people, item.getPeoplenum()), text(root, R.id.tv_people));
        assertEquals(item.getContent(), text(root, R.id.tv_msg));
        LinearLayout materials = (LinearLayout) a.findViewById(R.id.ll_material);
        // Each material gets one row, and each step one view, in list order.
        assertEquals(item.getMaterial().size(), materials.getChildCount());
        assertTrue(materials.getChildAt(1) instanceof CookMaterialView);
        assertEquals(item.getMaterial().get(1).getMname(), text(materials.getChildAt(1), R.id.name));
        assertEquals(item.getMaterial().get(1).getAmount(), text(materials.getChildAt(1), R.id.value));
        LinearLayout steps = (LinearLayout) a.findViewById(R.id.ll_process);
        assertEquals(item.getProcess().size(), steps.getChildCount());
        assertTrue(steps.getChildAt(1) instanceof CookProcessView);
        // Step titles are numbered from 1, so the step at index 1 shows "2." before its text.
        assertEquals("2." + item.getProcess().get(1).getPcontent(), text(steps.getChildAt(1), R.id.tv_title));

        // Clicking a step must open the step viewer at that step's index, passed as "image_index".
        steps.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CookProgressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("image_index", -1));

        // The carousel's first child holds the picture views; picture 0 must open the image viewer
        // with the recipe's single picture at index 0.
        ViewGroup carousel = (ViewGroup) ((ViewGroup) root.findViewById(R.id.carouselview)).getChildAt(0);
        carousel.getChildAt(0).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Collections.singletonList(item.getPic()), next.getStringArrayListExtra("image_urls"));
        assertEquals(0, next.getIntExtra("image_index", -1));
    }

    @Test
    public void stepViewerPagesFromIndexLoadsWithProgressAndCloses() throws Exception {
        // Recipe 2's third step has a picture no other test here loads, so it is not in Glide's disk cache.
        List<CookItem.ProcessEntity> steps = Wait.recipes("1").get(1).getProcess();
        // A bare Activity stands as the caller, so the intent built by IntentNavigator is the one
        // the viewer is then created from, extras included.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.openCookProgress(caller, steps, 2);
        CookProgressActivity a = Robolectric.buildActivity(CookProgressActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
        // Opening at index 2 must show the third step first.
        assertEquals(2, pager.getCurrentItem());
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        // The detail reads "position/total", two spaces, then the step text: index 2 of 3 steps
        // gives "3/3  ".
        assertEquals("3/3  " + steps.get(2).getPcontent(), text(page, R.id.tv_detail));

        final ImageProgressBar bar = (ImageProgressBar) page.findViewById(R.id.loading_image);
        // The progress bar is hidden once the picture has loaded; the test waits for that.
        Wait.until(() -> bar.getVisibility() == View.GONE);
        PhotoView image = (PhotoView) page.findViewById(R.id.image);
        assertNotNull(image.getDrawable());
        // The thumbnail is hidden once the full picture is shown.
        assertEquals(View.GONE, page.findViewById(R.id.thumb_img).getVisibility());
        assertTrue(bar.getMax() > 100);
        // When loading ends the bar is full: progress equals its max.
        assertEquals(bar.getMax(), bar.getProgress());

        // One tap on the picture, then 500 ms of looper time so a pending double-tap check can
        // expire; a single tap closes the viewer.
        tap(image, 0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(a.isFinishing());
    }

    @Test
    public void imageViewerShowsUrlsFromIndex() throws Exception {
        // Two pictures served by the local server; the viewer is opened at the second one.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.baseUrl() + "img/1.png", server.baseUrl() + "img/2.png"));
        ImageViewerActivity a = Robolectric.buildActivity(ImageViewerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                        .putStringArrayListExtra("image_urls", urls).putExtra("image_index", 1)).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Here the pager adapter's item is the PhotoView itself, unlike the step viewer, whose
        // items are fragments.
        final PhotoView shown = (PhotoView) pager.getAdapter().instantiateItem(pager, 1);
        Wait.until(() -> shown.getDrawable() != null);
        // A width above zero shows the shown picture was laid out.
        assertTrue(shown.getWidth() > 0);
    }

    @Test
    public void cookListHasMoreFollowsNumericTotalOnly() {
        RE_CookList list = new RE_CookList();
        // With no total set, more is assumed; a non-numeric total also assumes more. A numeric
        // total of 8 gives more for 7 loaded items and none for 8.
        assertTrue(list.hasMore(100));
        list.setTotal("many");
        assertTrue(list.hasMore(100));
        list.setTotal("8");
        assertTrue(list.hasMore(7));
        assertFalse(list.hasMore(8));
    }

    @Test
    public void typeListIsEmptyWhenNullOrEmpty() {
        RE_TypeList list = new RE_TypeList();
        // A new list with no items counts as empty, and so does one set to null.
        assertTrue(list.isEmpty());
        list.setTngou(null);
        assertTrue(list.isEmpty());
        list.setTngou(Collections.singletonList(new CookTypeItem()));
        assertFalse(list.isEmpty());
    }

    @Test
    public void fragmentAdapterSharesFragmentPerClassId() {
        // Pages share a fragment per classid: types A and B both have classid "1" and get the same
        // one. The null FragmentManager is never used by getItem here.
        FragmentAdapter adapter = new FragmentAdapter(null, Arrays.asList(type("1", "A"), type("1", "B"), type("2", "C")));
        assertSame(adapter.getItem(0), adapter.getItem(1));
        assertNotSame(adapter.getItem(0), adapter.getItem(2));
        assertTrue(adapter.getItem(2) instanceof CookListFragment);
        // Positions past the list (3 of 3 types) give an empty title and classid, and positions 3
        // and 7 share one fragment.
        assertEquals("", adapter.getPageTitle(3));
        assertEquals("", adapter.getClassId(3));
        assertSame(adapter.getItem(3), adapter.getItem(7));
    }

    @Test
    public void typeAdapterHighlightsOnlyTheEqualType() {
        TypeAdapter adapter = new TypeAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(type("1", "A"), type("2", "B")));
        int primary = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.colorPrimary);
        // The highlight matches on the type's classid, not its name: "renamed" with classid "2"
        // still marks row 1. A null selection marks none.
        adapter.setSelectedType(type("2", "renamed"));
        assertNotEquals(primary, rowColor(adapter, 0));
        assertEquals(primary, rowColor(adapter, 1));
        adapter.setSelectedType(null);
        assertNotEquals(primary, rowColor(adapter, 1));
    }

    @Test
    public void cookListAdapterColoursFirstKeywordMatch() {
        // With no keyword the name is plain text. The keyword "EGG" matches case-insensitively,
        // and only the first hit is coloured: in "Tomato egg, Egg" that is "egg" at [7, 10).
        CookItem item = new CookItem();
        item.setName("Tomato egg, Egg");
        CookListAdapter adapter = new CookListAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(item));
        assertFalse(text(adapter.getView(0, null, null)) instanceof Spanned);
        adapter.setKeyword("EGG");
        Spanned name = (Spanned) text(adapter.getView(0, null, null));
        ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(7, name.getSpanStart(spans[0]));
        assertEquals(10, name.getSpanEnd(spans[0]));
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.colorPrimary), spans[0].getForegroundColor());
    }

    @Test
    public void doubleTapStepsMediumMaxMin() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A 200×200 picture in a 200×200 view; fit is the scale it starts at. Each double tap, two
        // taps 100 ms apart followed by 500 ms for the zoom animation, steps the scale to 1.75×,
        // then 3×, then back to 1× of fit.
        PhotoView photo = new PhotoView(a);
        photo.setImageDrawable(new BitmapDrawable(a.getResources(), Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        a.setContentView(photo, new ViewGroup.LayoutParams(200, 200));
        idle();
        float fit = scale(photo);
        for (float step : new float[] {1.75f, 3f, 1f}) {
            tap(photo, 0);
            tap(photo, 100);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertEquals(step * fit, scale(photo), 0.01f);
        }
    }

    /**
     * Runs every task queued on the main looper now, without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the adapter's data rather than the row views, so rows that are off screen count too.
     */
    private static List<String> shownNames(PagingListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((CookItem) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static CookType type(String classid, String name) {
        CookType type = new CookType();
        type.setClassid(classid);
        type.setName(name);
        return type;
    }

    /**
     * Returns the CharSequence itself, so spans set on the name are kept for the caller to
     * inspect.
     */
    private static CharSequence text(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the grid's child views, so the position must belong to a cell that is currently laid
     * out.
     */
    private static int nameColor(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.tv_name)).getCurrentTextColor();
    }

    /**
     * Builds a fresh row with no parent, so the colour comes only from the adapter's state.
     */
    private static int rowColor(TypeAdapter adapter, int position) {
        return ((TextView) adapter.getView(position, null, null).findViewById(R.id.tv_name)).getCurrentTextColor();
    }

    /**
     * MSCALE_X of the image matrix is the horizontal scale the picture is drawn at.
     */
    private static float scale(PhotoView photo) {
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** A tap at the view's centre, starting {@code after} ms from now. */
    private static void tap(View view, long after) {
        // after shifts both timestamps, so calls at 0 and 100 ms read as a double tap to a gesture
        // detector; the up follows the down by 10 ms.
        long t = SystemClock.uptimeMillis() + after;
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
