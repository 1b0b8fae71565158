/*
 * Tests ImageLoaderHelper, DeviceType, AssetUtil and ScreenshotUtil under Robolectric, with a
 * RecipeServer running for the whole class to serve the stub pictures. The image test starts
 * several displays and a bitmap load, then Wait.until pumps the main looper until every view shows
 * its picture's centre colour. DeviceType is checked against the default configuration and against
 * contexts whose resources report a chosen type. The screenshot test lays out a ScrollView by
 * hand, captures it, and checks the size, pixels, compression and save path of the result.
 */
package cn.torvovio.application.cookbook.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.Wait;
import recipeserver.RecipeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilJobsTest {

    /** Colours of the server's img/1.png and img/3.png, each one flat colour. */
    private static final int RED = 0xffe74c3c;
    private static final int BLUE = 0xff3498db;
    /** The placeholder image_default. */
    private static final int GREY = 0xffdddddd;

    private static RecipeServer server;
    /**
     * The Robolectric application context, used for the views, the asset reads and the default
     * device type.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        server = RecipeServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void imageLoaderHelperShowsPicturesAndLoadsBitmaps() throws Exception {
        ImageView cached = view(), uncached = view(), quick = view(), withPlaceholder = view(), local = view();
        ImageLoaderHelper helper = ImageLoaderHelper.getInstance();
        helper.displayImage(img(1), cached, R.drawable.image_default, true);
        // The ?nodisk query keeps this URL apart from the cached load of the same picture, which
        // here is made with the last flag false.
        helper.displayImage(img(1) + "?nodisk", uncached, R.drawable.image_default, false);
        // Checked with no waiting, so the first display must show the grey placeholder
        // synchronously.
        assertTrue(near(shown(cached), GREY));
        ImageLoaderHelper.displayImageQuick(img(1) + "?quick", quick, R.drawable.image_default);
        // The argument before the placeholder is 0 here, and the picture is still expected to
        // show.
        ImageLoaderHelper.displayImageWithPlaceholder(img(1) + "?placeholder", withPlaceholder, 0, R.drawable.image_default);
        // Loads the local copy of img/3.png from its absolute file path, which is expected to be
        // BLUE.
        helper.displayLocalImage(new File("stubs/server/img/3.png").getAbsolutePath(), local, R.drawable.image_default);
        List<String> loaded = new CopyOnWriteArrayList<>();
        // No view is involved; the result reaches only the listener.
        ImageLoaderHelper.loadBitmap(img(3), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                loaded.add(imageUri + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }
        });
        Wait.until(() -> near(shown(cached), RED) && near(shown(uncached), RED) && near(shown(quick), RED)
                && near(shown(withPlaceholder), RED) && near(shown(local), BLUE) && !loaded.isEmpty());
        // The listener receives the URI unchanged and the picture at its full 96x64 size.
        assertEquals("[" + img(3) + " 96x64]", loaded.toString());
    }

    @Test
    public void deviceTypeIsPhoneByDefault() {
        assertEquals(DeviceType.TYPE_PHONE, DeviceType.getDeviceType(app));
        assertTrue(DeviceType.isPhone(app));
        assertFalse(DeviceType.isLargeScreen(app));
        // Phones use layout mode 1.
        assertEquals(1, DeviceType.getLayoutMode(app));
    }

    @Test
    public void onlyTabletsAndTvsAreLargeScreensWithLayoutModeZero() {
        assertTrue(DeviceType.isPad(device(DeviceType.TYPE_PAD)));
        // A pad still uses layout mode 1, like a phone.
        assertEquals(1, DeviceType.getLayoutMode(device(DeviceType.TYPE_PAD)));
        assertTrue(DeviceType.isTablet(device(DeviceType.TYPE_TABLET)));
        // Only tablets and TVs get layout mode 0.
        assertEquals(0, DeviceType.getLayoutMode(device(DeviceType.TYPE_TABLET)));
        assertTrue(DeviceType.isTv(device(DeviceType.TYPE_TV)));
        assertEquals(0, DeviceType.getLayoutMode(device(DeviceType.TYPE_TV)));
    }

    @Test
    public void readAssetGivesTheTextOrEmpty() throws Exception {
        byte[] expected = Files.readAllBytes(Paths.get("src/main/assets", AssetUtil.cookChannelListFile));
        // Must equal the asset file's bytes decoded as UTF-8.
        assertEquals(new String(expected, StandardCharsets.UTF_8), AssetUtil.readAsset(app, AssetUtil.cookChannelListFile));
        // A missing asset gives an empty string.
        assertEquals("", AssetUtil.readAsset(app, "none.json"));
    }

    @Test
    public void screenshotAddsQrCodeBelowAndCompressesAndSaves() {
        ScrollView scroll = new ScrollView(app);
        View content = new View(app);
        content.setMinimumHeight(500);
        scroll.addView(content);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // The scroll view is 300 high but its content is 500, so the capture must cover content
        // beyond the visible area.
        scroll.layout(0, 0, 400, 300);
        Bitmap qr = BitmapFactory.decodeResource(app.getResources(), R.drawable.qrcode);
        Bitmap shot = ScreenshotUtil.captureScrollView(scroll);
        // The shot is the full 500-pixel content height plus the QR code's height, at the scroll
        // view's width of 400.
        assertEquals(400 + "x" + (500 + qr.getHeight()), shot.getWidth() + "x" + shot.getHeight());
        // Capturing gives the content a white background.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getBackground()).getColor());
        assertEquals(Color.WHITE, shot.getPixel(10, 10));
        int x = qr.getWidth() / 2;
        // The QR centre sits at x 200, the middle of the 400-wide shot, just below the 500-pixel
        // content, so the code is centred directly under it.
        assertTrue(near(shot.getPixel(200, 500 + x), qr.getPixel(x, x)));

        Bitmap noise = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // A fixed seed makes the opaque noise image the same on every run.
        Random random = new Random(1);
        for (int i = 0; i < 300 * 300; i++) {
            noise.setPixel(i % 300, i / 300, random.nextInt() | 0xff000000);
        }
        Bitmap compressed = ScreenshotUtil.compressBitmap(noise);
        // Compression keeps the 300x300 size.
        assertEquals("300x300", compressed.getWidth() + "x" + compressed.getHeight());
        // The saved path is a timestamped .png inside an image folder.
        assertTrue(ScreenshotUtil.saveBitmap(shot).matches(".*/image/\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.png"));
    }

    private ImageView view() {
        ImageView view = new ImageView(app);
        // Unlike in the Glide tests the view is not attached, it only gets a 120x120 size.
        view.setLayoutParams(new ViewGroup.LayoutParams(120, 120));
        return view;
    }

    private static String img(int n) {
        return server.baseUrl() + "img/" + n + ".png";
    }

    private static int shown(ImageView view) {
        // Casts without checking, because both the placeholder and the loaded pictures are
        // expected as BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The loader and the screenshot use RGB_565, so colours come back slightly off. */
    private static boolean near(int colour, int expected) {
        return Math.abs(Color.red(colour) - Color.red(expected)) + Math.abs(Color.green(colour) - Color.green(expected))
                + Math.abs(Color.blue(colour) - Color.blue(expected)) < 24;
    }

    /** A context whose resources report the given device type. */
    private Context device(int type) {
        Resources base = app.getResources();
        // Every getInteger call returns the chosen type, whatever the id, so DeviceType reads that
        // value.
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getInteger(int id) {
                return type;
            }
        };
        // Wraps the application so only getResources changes.
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }
}
