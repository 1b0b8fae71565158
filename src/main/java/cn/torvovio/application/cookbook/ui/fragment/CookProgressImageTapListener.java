/*
 * Tap listener for the step viewer's main image. It closes the hosting activity, plays no enter
 * animation, and uses center_out as the exit animation.
 */
package cn.torvovio.application.cookbook.ui.fragment;

import android.view.View;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.ui.view.image.ImageAttacher;

class CookProgressImageTapListener implements ImageAttacher.OnImageTapListener {
    final CookProgressFragment fragment;

    CookProgressImageTapListener(CookProgressFragment fragment) {
        this.fragment = fragment;
    }

    // 点击图片关闭页面
    @Override
    public void onImageTap(View view, float x, float y) {
        // When the fragment is detached and has no activity, the tap does nothing.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
            fragment.getActivity().overridePendingTransition(0, R.anim.center_out);
        }
    }
}
