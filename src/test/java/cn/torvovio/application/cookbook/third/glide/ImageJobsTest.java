/*
 * Tests ImageLoaderManager and FileUtils under Robolectric against a RecipeServer that runs for
 * the whole class and serves the stub pictures. Each test gets a fresh Activity, and view()
 * attaches 120x120 ImageViews to it. The test starts loads through the singleton manager, then
 * Wait.until pumps the main looper until views, listeners or callbacks show the result. shown and
 * near compare a view's centre pixel with an expected colour, listen gathers ImageLoadListener
 * events, and write puts files under the activity's cache dir.
 */
package cn.torvovio.application.cookbook.third.glide;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.torvovio.application.cookbook.ApiKeys;
import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.Wait;
import cn.torvovio.application.cookbook.third.glide.listener.ImageLoadListener;
import recipeserver.RecipeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes bitmaps hold real decoded pixels, which every getPixel colour check
 * relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageJobsTest {

    /** Centre colours of the server's img/1.png and img/5.png; every picture there is one flat colour. */
    private static final int RED = 0xffe74c3c;
    private static final int PURPLE = 0xff9b59b6;
    /** A 1x1 GIF. */
    private static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

    private static RecipeServer server;
    /**
     * The manager is a singleton, so state from earlier loads can carry over between tests;
     * several tests add a query string such as ?placeholder or ?cache to give an otherwise
     * repeated picture a URL of its own.
     */
    private final ImageLoaderManager manager = ImageLoaderManager.getInstance();
    private Activity activity;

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
        // A fresh activity per test gives view() a window to attach to and gives saveBitmap and
        // the cache calls a context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loadsServerAndLocalPicturesIntoViews() throws Exception {
        ImageView plain = view(), placeholder = view(), app = view(), file = view();
        manager.loadImage(img(1), plain);
        shadowOf(Looper.getMainLooper()).idle();
        manager.loadImageWithPlaceholder(img(1) + "?placeholder", placeholder, R.drawable.image_default);
        // Checked right after the call, with no waiting, so the placeholder must be set
        // synchronously before the server answers.
        assertTrue(placeholder.getDrawable() instanceof BitmapDrawable);
        manager.loadImageAppContext(img(1), app);
        // A plain file path, not a URL, to the picture the server also serves as img/5.png, so
        // PURPLE is expected.
        manager.loadImageWithFilePrefix(new File("stubs/server/img/5.png").getAbsolutePath(), R.drawable.image_default, file);
        Wait.until(() -> near(shown(plain), RED) && near(shown(placeholder), RED) && near(shown(app), RED)
                && near(shown(file), PURPLE));
    }

    @Test
    public void circleImageIsCroppedRoundWithBorder() throws Exception {
        ImageView view = view();
        manager.loadCircleImage(img(1), view, R.drawable.image_default);
        // shown is non-zero only once a GlideBitmapDrawable replaces the placeholder.
        Wait.until(() -> shown(view) != 0);
        Bitmap bitmap = ((GlideBitmapDrawable) view.getDrawable().getCurrent()).getBitmap();
        // The transformed bitmap is 64x64 even though the view is 120x120.
        assertEquals("64x64", bitmap.getWidth() + "x" + bitmap.getHeight());
        // Both corners lie outside the circle, so they are fully transparent.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(0, Color.alpha(bitmap.getPixel(63, 63)));
        assertTrue(near(bitmap.getPixel(32, 32), RED));
        // One pixel in from the top edge falls on the 0xffdddddd border rather than on the red
        // picture.
        assertTrue(near(bitmap.getPixel(32, 1), 0xffdddddd));
    }

    @Test
    public void gifLoadsGifsAndFailsQuietlyOnOtherPictures() throws Exception {
        ImageView png = view(), gif = view();
        List<String> sizes = new CopyOnWriteArrayList<>();
        // img/6.png is a PNG, so this GIF load is expected to fail.
        manager.loadGif(img(6), R.drawable.image_default, png);
        // The size callback reports 120x120, the view's size, not the 1x1 size of the GIF itself.
        manager.loadGif("file://" + write("a.gif", GIF).getPath(), gif, (w, h) -> sizes.add(w + "x" + h));
        // The Request is read from the view's tag, where Glide keeps it, to see that the PNG load
        // ended as failed.
        Wait.until(() -> ((Request) png.getTag()).isFailed() && !sizes.isEmpty());
        // After the failure the view still holds a BitmapDrawable instead of a GifDrawable.
        assertTrue(png.getDrawable() instanceof BitmapDrawable);
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        assertEquals("[120x120]", sizes.toString());
    }

    @Test
    public void listenerGetsProgressThenResultAndLoadBitmapTheDecodedSize() throws Exception {
        List<String> found = listen(img(2));
        long length = new File("stubs/server/img/2.png").length();
        // The first event is a progress line whose total equals the file's size on disk.
        assertTrue(found.get(0).matches("\\d+/" + length));
        // The last two events are full progress, such as n/n, followed by success.
        assertEquals(Arrays.asList(length + "/" + length, "success"), found.subList(found.size() - 2, found.size()));
        // A missing picture yields a single error with no progress before it.
        assertEquals("[error]", listen(server.baseUrl() + "img/none.png").toString());
        List<String> bitmaps = new CopyOnWriteArrayList<>();
        manager.loadBitmap(activity, img(3), b -> bitmaps.add(b.getWidth() + "x" + b.getHeight()));
        Wait.until(() -> !bitmaps.isEmpty());
        // img/3.png arrives at its full 96x64 size.
        assertEquals("[96x64]", bitmaps.toString());
    }

    @Test
    public void savesPictureUnderDownloadPathOrReportsError() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        manager.saveBitmap(activity, img(4), callback(events, "saved "));
        manager.saveBitmap(activity, server.baseUrl() + "img/none.png", callback(events, "missing "));
        // An empty URL is also expected to end in an error.
        manager.saveBitmap(activity, "", callback(events, "empty "));
        // Waits only for the two network saves; the empty-URL error is checked at the end.
        Wait.until(() -> events.contains("saved success") && events.contains("missing error"));
        File[] files = new File(Environment.getExternalStorageDirectory(), ApiKeys.downloadPath).listFiles();
        // Only the successful save writes a file.
        assertEquals(1, files.length);
        try (FileInputStream in = new FileInputStream(files[0])) {
            assertEquals(96, BitmapFactory.decodeStream(in).getWidth());
        }
        // Saving also broadcasts a media scan request for the new file.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        manager.saveBitmap(activity, img(4), callback(events, "unmounted "));
        // Called with no wait after the unmounted save, so that error is reported synchronously.
        // Four events means each save reported exactly once and none of them called onBitmap.
        assertEquals(4, events.size());
        assertTrue(events.contains("empty error") && events.contains("unmounted error"));
    }

    @Test
    public void cacheSizeMeasuresCacheFolderAndClearedDiskCacheRefetches() throws Exception {
        // write() resolves against the activity's cache dir, so this puts 1536 bytes in a
        // subfolder of Glide's photo cache folder.
        write(Glide.getPhotoCacheDir(activity).getName() + "/sub/a", new byte[1536]);
        // 1536 / 1024 = 1.5, formatted as 1.50KB.
        assertEquals("1.50KB", manager.getCacheSize(activity));
        String url = img(5) + "?cache";
        // A first fetch reports progress before the result, so there is more than one event.
        assertTrue(listen(url).size() > 1);
        // The repeat load reports only success, so no network progress happened.
        assertEquals("[success]", listen(url).toString());
        // Off the main thread the disk cache is cleared in place.
        Thread clear = new Thread(() -> manager.clearDiskCache(activity));
        clear.start();
        clear.join();
        // Progress shows up again after the disk cache is cleared, proving the picture was fetched
        // anew.
        assertTrue(listen(url).size() > 1);
        manager.clearMemory(activity);
        manager.trimMemory(activity, ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        // After clearMemory and trimMemory the bitmap pool's max size is maxMemory / 8.
        assertEquals((int) Runtime.getRuntime().maxMemory() / 8, Glide.get(activity).getBitmapPool().getMaxSize());
    }

    @Test
    public void formatSizeStepsThroughUnitsRoundingHalfUp() {
        assertEquals("0.0Byte", FileUtils.formatSize(0));
        // Below 1024 the value stays in bytes with one decimal.
        assertEquals("1023.0Byte", FileUtils.formatSize(1023));
        assertEquals("1.00KB", FileUtils.formatSize(1024));
        // 1152 / 1024 = 1.125 rounds half up to 1.13.
        assertEquals("1.13KB", FileUtils.formatSize(1152));
        // 1048575 bytes is 1023.999 KB, which is still under the MB step, so it rounds to
        // 1024.00KB.
        assertEquals("1024.00KB", FileUtils.formatSize(1024 * 1024 - 1));
        assertEquals("1.00MB", FileUtils.formatSize(1024 * 1024));
        assertEquals("1.13MB", FileUtils.formatSize(1152 * 1024));
        assertEquals("1.13GB", FileUtils.formatSize(1152.0 * 1024 * 1024));
        assertEquals("1.00TB", FileUtils.formatSize(1024.0 * 1024 * 1024 * 1024));
        assertEquals("1.13TB", FileUtils.formatSize(1152.0 * 1024 * 1024 * 1024));
    }

    @Test
    public void imageSuffixTellsGifsAndFolderSizeRecurses() throws Exception {
        File gif = write("dir/a.gif", GIF);
        write("dir/sub/b.png", new byte[100]);
        // The suffix comes from the file's content: GIF bytes give .gif.
        assertEquals(".gif", FileUtils.getImageSuffix(gif.getPath()));
        // A PNG file and a path that does not exist both give .jpg.
        assertEquals(".jpg", FileUtils.getImageSuffix("stubs/server/img/1.png"));
        assertEquals(".jpg", FileUtils.getImageSuffix(gif.getPath() + ".none"));
        // The folder size includes sub/b.png, so it recurses into subfolders.
        assertEquals(GIF.length + 100, FileUtils.getFolderSize(gif.getParentFile()));
        // A folder that does not exist counts as 0.
        assertEquals(0, FileUtils.getFolderSize(new File(gif.getParentFile(), "none")));
    }

    private ImageView view() {
        ImageView view = new ImageView(activity);
        // Attaching with a fixed 120x120 size gives the load target a size to fit to.
        activity.addContentView(view, new ViewGroup.LayoutParams(120, 120));
        return view;
    }

    private static String img(int n) {
        return server.baseUrl() + "img/" + n + ".png";
    }

    /** The centre colour of the picture Glide put in the view, 0 while it shows anything else. */
    private static int shown(ImageView view) {
        // Returning 0 for a missing drawable or a placeholder keeps a Wait.until condition false
        // until the loaded picture is shown.
        if (view.getDrawable() == null || !(view.getDrawable().getCurrent() instanceof GlideBitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((GlideBitmapDrawable) view.getDrawable().getCurrent()).getBitmap();
        // Each stub picture is one flat colour, so the centre pixel stands for the whole picture.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Glide decodes to RGB_565, so colours come back slightly off. */
    private static boolean near(int colour, int expected) {
        // Sums the absolute differences of red, green and blue and accepts totals below 24.
        return Math.abs(Color.red(colour) - Color.red(expected)) + Math.abs(Color.green(colour) - Color.green(expected))
                + Math.abs(Color.blue(colour) - Color.blue(expected)) < 24;
    }

    private File write(String name, byte[] bytes) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // Creates nested folders such as dir/sub before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** Loads url with a listener into a new view and returns what the listener heard. */
    private List<String> listen(String url) throws Exception {
        // Copy-on-write because listener callbacks may add events from other threads while
        // Wait.until reads the list.
        List<String> events = new CopyOnWriteArrayList<>();
        manager.loadImageWithListener(url, view(), new ImageLoadListener() {
            @Override
            public void onProgress(int bytesRead, int totalLength) {
                events.add(bytesRead + "/" + totalLength);
            }

            @Override
            public void onError() {
                events.add("error");
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }
        });
        // Returns once a final event arrives; progress events come before it.
        Wait.until(() -> events.contains("success") || events.contains("error"));
        return events;
    }

    /**
     * Prefixing each event with a tag lets one list gather the outcomes of several saves.
     */
    private static BitmapLoadCallback callback(List<String> events, String tag) {
        return new BitmapLoadCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                events.add(tag + "bitmap");
            }

            @Override
            public void onError() {
                events.add(tag + "error");
            }

            @Override
            public void onSuccess() {
                events.add(tag + "success");
            }
        };
    }
}
