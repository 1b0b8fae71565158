/*
 * Long-click listener for the step viewer's thumbnail that always returns true, so the long press
 * counts as handled and no further long-click handling runs.
 */
package cn.torvovio.application.cookbook.ui.fragment;

import android.view.View;

class CookProgressThumbLongClickListener implements View.OnLongClickListener {
    final CookProgressFragment fragment;

    CookProgressThumbLongClickListener(CookProgressFragment fragment) {
        this.fragment = fragment;
    }

    // 拦截长按事件
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
