package cn.torvovio.application.cookbook.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.ui.fragment.CookDetailFragment;
import cn.torvovio.application.cookbook.ui.view.cook.CookShareView;
import cn.torvovio.application.cookbook.util.ScreenshotUtil;
import cn.torvovio.framework.AdUnitIds;

import java.io.File;

/**
 * Recipe detail for the CookItem in the extras (CookItem.TAG), with a GDT banner and a share
 * action that sends the recipe as a picture.
 */
public class CookDetailActivity extends AdActivity {

    private CookItem cookItem;
    private CookShareView shareView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cook_detail;
    }

    @Override
    protected void initViews() {
        loadGdtBanner((LinearLayout) findViewById(R.id.ll_ad), AdUnitIds.GDT_APP_ID, AdUnitIds.GDT_BANNER_POS_ID);
    }

    @Override
    protected void initData() {
        // Extras arrive deserialized, so this is a copy of the caller's item. The share view and
        // the fragment both get this same copy.
        cookItem = (CookItem) getIntent().getSerializableExtra(CookItem.TAG);
        shareView = (CookShareView) findViewById(R.id.share_view);
        // Filled now so the picture is ready before share is chosen.
        shareView.setData(cookItem);
        // After a recreation the fragment manager has restored the fragment already.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            // commit runs later on the main thread, so the fragment is attached after initData
            // returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, CookDetailFragment.newInstance(cookItem)).commit();
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cook_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Consumed here, so the superclass never sees the share item.
            shareAsPicture();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Captures the scroll view of the share view behind the recipe (QR code below), saves the
     * picture and offers it to share; nothing is offered when the picture could not be saved.
     */
    private void shareAsPicture() {
        // The scroll view is looked up inside shareView, not in the activity's own layout.
        Bitmap bitmap = ScreenshotUtil.captureScrollView((ScrollView) shareView.findViewById(R.id.scrollView));
        String path = ScreenshotUtil.saveBitmap(ScreenshotUtil.compressBitmap(bitmap));
        if (path == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // The chooser is shown every time instead of a remembered default app.
        startActivity(Intent.createChooser(intent, getString(R.string.menu_share)));
    }
}
