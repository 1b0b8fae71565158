/*
 * Gives every screen a shared frame. onCreate inflates a common base layout and puts the
 * subclass's content inside its root container. It then finds the loading and error views,
 * registers the activity with ActivityStack, and calls initViews, initData and initListeners in
 * that order. Lifecycle hooks pass pause and resume to the statistics tracker and the banner ad
 * manager, and onDestroy unregisters the activity and destroys the banner. The remaining helpers
 * cover loading and error states, the soft keyboard, current-time strings and building an intent.
 */
package cn.torvovio.framework.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torvovio.framework.R;
import cn.torvovio.framework.util.ad.BannerAdManager;
import cn.torvovio.framework.util.stat.BaiduStatistics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * description   activity基类
 *               封装通用部分，子类需要使用时覆盖实现
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to the class simple name in onCreate and used as the ActivityStack key.
     */
    public String pageName;
    protected static final int NONE = 0;
    /**
     * True while the loading view is shown; only showLoading and hideLoading change it, and only
     * when the loading view exists.
     */
    public boolean loading = false;

    /**
     * Paging state for subclasses: it starts at page 0 with 10 items per page, and resetPageIndex
     * returns to page 0.
     */
    protected int pageIndex = 0;
    protected int pageSize = 10;

    private LinearLayout rootLayout;
    private LinearLayout extraLayout;
    private Button backButton;
    private TextView errorText;
    private View loadingView;
    private View overlayView;
    protected BannerAdManager bannerAdManager;
    private ProgressDialog progressDialog;

    //获取显示内容的布局ID,用于子类重写
    protected abstract int getLayoutId();

    /**
     * initViews, initData and initListeners are each called once, in that order, at the end of
     * onCreate after the base views are found.
     */
    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    protected void resetPageIndex() {
        this.pageIndex = 0;
    }

    /**
     * Hands the given layout to onLayoutAttached, which subclasses override to fill it; the base
     * version does nothing.
     */
    public void attachLayout(LinearLayout adLayout) {
        onLayoutAttached(adLayout);
    }

    private void onLayoutDetached(LinearLayout contentLayout) {

    }

    protected void onLayoutAttached(LinearLayout adLayout) {
    }

    protected void loadGdtBanner(LinearLayout adLayout, String appId,
                                 String adPosId) {

    }

    public Context getActivityContext() {
        return this;
    }

    protected boolean hasBackButton() {
        View backButton = findViewById(R.id.btn_back);
        // True only when the layout has a view with the btn_back id and that view is visible.
        return null != backButton && backButton.getVisibility() == View.VISIBLE;
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    // 是否在后台
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = false;
        ActivityManager am = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested. The app counts as in the background when that task's top
        // activity belongs to another package, and as in the foreground when the list is empty.
        List<ActivityManager.RunningTaskInfo> runningProcesses = am
            .getRunningTasks(1);
        if (!runningProcesses.isEmpty()) {
            ActivityManager.RunningTaskInfo top = runningProcesses.get(0);
            String topActivity = top.topActivity.getPackageName();
            isInBackground = !topActivity.equals(context.getPackageName());
        }

        return isInBackground;
    }

    /**
     * 显示加载视图
     *
     */
    public void showLoading(String text) {
        // This must run after onCreate, which sets errorText and rootLayout, because both are used
        // here without a null check.
        if (null != loadingView) {
            loadingView.setVisibility(View.VISIBLE);
            loading = true;
        }
        // Any earlier error is hidden, so only the loading state shows.
        errorText.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载视图
     */
    public void showLoadingById(int resId) {
        showLoading(getString(resId));
    }

    public void onCancelLoading(DialogInterface.OnCancelListener listener) {
    }

    public void hideLoading() {

        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
            loading = false;
        }
    }

    public void showError(String errorMsg) {

        if (null != errorText) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(errorMsg);
        }

        // Showing an error also ends the loading state.
        hideLoading();
    }

    public void showNetworkError() {
        showError(getString(R.string.network_error));
    }

    public void hideKeyboard() {

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null when nothing has focus; the exception that follows
            // is caught and printed, and the keyboard stays as it was.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCurrentTimeString() {
        // The pattern gives local time, year first, on a 24-hour clock with seconds.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        System.out.println("CurrentTime:" + date);
        return date;
    }

    public String getCurrentTimeSeconds() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        System.out.println("CurrentTime:" + date);
        // Integer division of epoch milliseconds by 1000 drops the fraction, so 12,345 ms becomes
        // "12".
        long currentSecond = new Date().getTime()/1000;/*当前时间戳，单位秒*/
        return currentSecond + "";
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name must be set before add, because ActivityStack keys on it.
        this.pageName = this.getClass().getSimpleName();
        ActivityStack.getInstance().add(this);
        setContentView(R.layout.ui_base);
        rootLayout = (LinearLayout) findViewById(R.id.ll_rootView);

        // A subclass that returns NONE (0) gets the base frame with no content inflated.
        if (getLayoutId() != NONE) {
            // 设置contentview  inflate引入要修改的内容视图;
            LayoutInflater.from(this).inflate(getLayoutId(), rootLayout);
        }

        rootLayout.setVisibility(View.VISIBLE);
        loadingView = findViewById(R.id.view_loading);
        // Both state views start hidden until showLoading or showError.
        loadingView.setVisibility(View.GONE);
        errorText = (TextView) findViewById(R.id.tv_error);
        errorText.setVisibility(View.GONE);

        // The manager is created before the init calls, so subclasses can already use it in
        // initViews.
        bannerAdManager = new BannerAdManager();

        initViews();
        initData();
        initListeners();

    }


    @Override
    protected void onPause() {
        super.onPause();
        BaiduStatistics.trackPause(this);
        if (null != bannerAdManager) {
            bannerAdManager.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaiduStatistics.trackResume(this);
        if (null != bannerAdManager) {
            bannerAdManager.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // The activity is unregistered before super.onDestroy, and the banner manager is destroyed
        // after it.
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
        if (null != bannerAdManager) {
            bannerAdManager.destroy();
        }
    }

    public void setViewVisible(View view, boolean visible) {
        // Null views are ignored. Hiding uses GONE, so the view also gives up its layout space.
        if (null != view) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static Intent newIntent(Context context,
                                   Class<? extends BaseActivity> activityClz) {
        Intent intent = new Intent(context, activityClz);
        // With CLEAR_TOP, if the target is already in the task, the activities above it are
        // finished, so the target ends up on top instead of being stacked above them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }



}
