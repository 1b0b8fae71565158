package cn.torvovio.application.cookbook.ui.fragment;

import android.view.View;

class CookProgressLongClickListener1 implements View.OnLongClickListener {
    final CookProgressFragment fragment;

    CookProgressLongClickListener1(CookProgressFragment cookprogressfragment) {
        this.fragment = cookprogressfragment;
    }

    // 拦截长按事件
    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no default long-press handling runs.
        return true;
    }
}
