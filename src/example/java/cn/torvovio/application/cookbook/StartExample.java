/*
 * Builds the whole app under Robolectric against a local recipe server. The main looper is driven
 * by hand, so sleeping and idling in turn lets each answer from the IO thread reach the list.
 * Output is only printed and drawn; nothing is asserted. A run that times out still prints the
 * category titles and writes the picture.
 */
package cn.torvovio.application.cookbook;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.torvovio.application.cookbook.ui.activity.MainActivity;
import cn.torvovio.application.cookbook.ui.adapter.FragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import recipeserver.RecipeServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the recipe server stand-in, points the app at it, starts App
 * and the launcher under Robolectric, waits for the first category page, prints what the screen
 * shows and writes it to target/start-screen.png. Run with `mvn -B -q test -Dtest=StartExample`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Started first because the app's first page request needs somewhere to go.
        RecipeServer server = RecipeServer.start();
        // Set before the activity is built: CookApi reads the base when each request is made, and
        // the first request goes out while the pager's first page is set up.
        ApiKeys.apiBaseUrl = server.baseUrl();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
            ListView list = null;
            // At most 100 rounds of 100 ms, so about ten seconds. The loop stops once the current
            // page's list exists and its adapter holds at least one row.
            for (int i = 0; i < 100 && (list == null || list.getAdapter().getCount() == 0); i++) {
                Thread.sleep(100);
                // Runs the main-thread work queued so far, including answers passed back to the
                // main thread.
                shadowOf(Looper.getMainLooper()).idle();
                View page = ((FragmentAdapter) pager.getAdapter()).getCachedFragment(pager.getCurrentItem()).getView();
                // page is null while the fragment has no view yet, so the loop keeps waiting.
                list = page == null ? null : (ListView) page.findViewById(R.id.list_view);
            }
            System.out.println("Categories:");
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                System.out.println("  " + pager.getAdapter().getPageTitle(i));
            }
            System.out.println("Recipes of \"" + pager.getAdapter().getPageTitle(pager.getCurrentItem()) + "\":");
            // getChildCount counts only the rows laid out on screen, not every loaded recipe. The
            // null check covers a timed-out wait.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("  " + ((TextView) row.findViewById(R.id.tv_name)).getText()
                        + " (" + ((TextView) row.findViewById(R.id.tv_time)).getText() + ")");
            }
            View root = activity.getWindow().getDecorView();
            // Uses the size Robolectric laid the window out at; createBitmap throws for a zero
            // width or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target folder must already exist, as it does after a Maven build.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to target/start-screen.png");
        } finally {
            // Runs even when setup or drawing throws, so the server never outlives the test.
            server.stop();
        }
    }
}
