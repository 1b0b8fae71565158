/*
 * Pages a full-size ViewPager through one centre-cropped ImageView per picture. setArrPictureInfos
 * gathers every URL first, so each page's tap handler can open the image viewer with the whole
 * list and that page's own index. Calling it again builds new pages and replaces the adapter.
 */
package cn.torvovio.application.cookbook.ui.view.carouselview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.torvovio.application.cookbook.third.glide.ImageLoaderManager;
import cn.torvovio.application.cookbook.ui.adapter.ViewPagerAdapter;
import cn.torvovio.application.cookbook.util.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list of pictures; a tap on one opens the image viewer at that picture.
 */
public class CarouselView extends FrameLayout {

    /**
     * The two-argument constructor creates this, and the one-argument constructor delegates to it,
     * so the pager exists as soon as the view does.
     */
    private ViewPager viewPager;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the pages with one ImageView per picture.
     */
    public void setArrPictureInfos(List<CarouselImage> pictures) {
        // The list is filled completely before any page is built, so every click handler shares
        // the same full list. For example, with five pictures, tapping the third opens the viewer
        // at index 2 of five URLs.
        final ArrayList<String> urls = new ArrayList<>();
        List<View> views = new ArrayList<>();
        for (CarouselImage picture : pictures) {
            urls.add(picture.getImageUrl());
        }
        for (int i = 0; i < pictures.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderManager.getInstance().loadImageWithPlaceholder(pictures.get(i).getImageUrl(), imageView,
                    pictures.get(i).getDefaultResourse());
            // An anonymous listener can only capture a final local, so each iteration copies the
            // loop counter here.
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same URLs serve as thumbnails and full pictures.
                    IntentNavigator.openImageViewer(getContext(), urls, urls, index);
                }
            });
            views.add(imageView);
        }
        // An empty picture list gives the adapter an empty list of views.
        viewPager.setAdapter(new ViewPagerAdapter(views));
    }
}
