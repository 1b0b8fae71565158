/*
 * Builds one zoomable view per URL up front and hands them all to the pager. The activity itself
 * listens for taps and closes on any tap.
 */
package cn.torvovio.application.cookbook.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.third.glide.ImageLoaderManager;
import cn.torvovio.application.cookbook.ui.adapter.ViewPagerAdapter;
import cn.torvovio.application.cookbook.ui.view.image.ImageAttacher;
import cn.torvovio.application.cookbook.ui.view.image.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages zoomable pictures of the "image_urls" extra from "image_index"; a tap on a picture closes
 * the viewer.
 */
public class ImageViewerActivity extends AdActivity implements ImageAttacher.OnImageTapListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_viewer;
    }

    @Override
    protected void initViews() {
        List<View> photoViews = new ArrayList<>();
        // The extra must be present; URL order becomes page order.
        for (String url : getIntent().getStringArrayListExtra("image_urls")) {
            PhotoView photoView = new PhotoView(this);
            photoView.setOnImageTapListener(this);
            // Loading starts for every picture at once, not only the one on screen.
            ImageLoaderManager.getInstance().loadImage(url, photoView);
            photoViews.add(photoView);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewPagerAdapter(photoViews));
        // Defaults to the first picture, and ViewPager clamps an out-of-range index.
        viewPager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onImageTap(View view, float x, float y) {
        // The tap coordinates are ignored.
        finish();
    }
}
