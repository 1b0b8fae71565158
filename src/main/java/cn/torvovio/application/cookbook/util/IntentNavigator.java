package cn.torvovio.application.cookbook.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.webkit.URLUtil;

import cn.torvovio.application.cookbook.bean.cook.CookItem;
import cn.torvovio.application.cookbook.ui.activity.CookDetailActivity;
import cn.torvovio.application.cookbook.ui.activity.CookProgressActivity;
import cn.torvovio.application.cookbook.ui.activity.DetailActivity;
import cn.torvovio.application.cookbook.ui.activity.ImageViewerActivity;
import cn.torvovio.application.cookbook.ui.fragment.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 页面路由器
 */
public class IntentNavigator {
    
    public final static String URL_KEY = "url";

    public final static String FRAGMENT_BUNDLE_KEY = "fragment_bundle";
    public final static String FRAGMENT_FULL_NAME_KEY = "fragment_full_name";
    public final static String FRAGMENT_TITLE_KEY = "fragment_title";
    public final static String VIEW_TRANSITION_ID_KEY = "ViewTransitionValues:id";

    /**
     * 打开首页推荐页面
     */
    public static void openRecommendations(Context context) {
        if (context != null) {
            DetailActivity.startFragment(context, RecommendFragment.class);
        }
    }

    /**
     * 打开菜谱详情页
     */
    public static void openCookDetail(Context context, CookItem data, View transitionImage) {
        if (context != null) {
            Intent intent = new Intent(context, CookDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(CookItem.TAG, data);
            intent.putExtras(bundle);

            // A transition needs an Activity; any other context starts the page without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && transitionImage != null
                    && context instanceof Activity) {
                // Create the ActivityOptions instance using the Activity instance
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                        (Activity) context,
                        // Now we provide the view we are transitioning from, and the name
                        // of the view it is transitioning to, in the launched activity
                        transitionImage,
                        "image_detail"
                );
                // Now we can start the Activity, providing the activity options as a bundle
                context.startActivity(intent, options.toBundle());
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 打开菜谱详情页
     */
    public static void openCookDetailWithTransitions(Context context, CookItem data, Pair<View, String>... transitions) {
        if (context != null) {
            Intent intent = new Intent(context, CookDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(CookItem.TAG, data);
            intent.putExtras(bundle);

            // For L or newer
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    transitions != null && transitions.length > 0 && context instanceof Activity) {
                // Create the ActivityOptions instance using the Activity instance
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                        (Activity) context,
                        // Now we provide a list of Pair items which contain the view we are transitioning
                        // from, and the name of the view it is transitioning to, in the launched activity
                        transitions
                );
                // Now we can start the Activity, providing the activity options as a bundle
                context.startActivity(intent, options.toBundle());
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 浏览一张图片
     *
     * @param imageUrl 图片地址
     */
    public static void openSingleImageViewer(Context context, String imageUrl, View transitionImage) {
        List<String> thumbUrls = new ArrayList<>();
        List<String> imageUrls = new ArrayList<>();
        // An invalid URL opens nothing at all; the one URL serves as both thumbnail and full image
        // at index 0.
        if (URLUtil.isValidUrl(imageUrl)) {
            thumbUrls.add(imageUrl);
            imageUrls.add(imageUrl);
            openImageViewerWithTransition(context, thumbUrls, imageUrls, 0, transitionImage);
        }
    }

    public static void openImageViewer(Context context, List<String> thumbUrls, List<String> imageUrls, int position) {
        openImageViewerWithTransition(context, thumbUrls, imageUrls, position, null);
    }

    /**
     * The cast needs ArrayList instances; any other List type throws ClassCastException here.
     */
    public static void openImageViewerWithTransition(Context context, List<String> thumbUrls, List<String> imageUrls, int position, View transitionImage) {
        if (context != null) {
            Intent intent = new Intent(context, ImageViewerActivity.class);
            intent.putStringArrayListExtra("image_urls", (ArrayList<String>) imageUrls);
            intent.putExtra("image_index", position);
            intent.putStringArrayListExtra("image_thumb_urls", (ArrayList<String>) thumbUrls);
            // As in openCookDetail, a non-Activity context starts the viewer without a transition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && transitionImage != null
                    && context instanceof Activity) {
                // Create the ActivityOptions instance using the Activity instance
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                        (Activity) context,
                        // Now we provide the view we are transitioning from, and the name
                        // of the view it is transitioning to, in the launched activity
                        transitionImage,
                        "hero"
                );
                // Now we can start the Activity, providing the activity options as a bundle
                context.startActivity(intent, options.toBundle());
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 打开菜谱步骤浏览器
     */
    public static void openCookProgress(Context context, List<CookItem.ProcessEntity> data, int position) {
        if (context != null) {
            Intent intent = new Intent(context, CookProgressActivity.class);
            intent.putExtra("image_index", position);
            // The step list goes through a static setter rather than the Intent, so it has to be
            // set before the activity starts and reads it.
            CookProgressActivity.setProcessList(data);
            context.startActivity(intent);
        }
    }

}
