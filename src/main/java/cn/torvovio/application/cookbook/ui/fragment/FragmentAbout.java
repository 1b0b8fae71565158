/*
 * About screen showing the app name and version, an unread-feedback badge, and buttons for rating,
 * sharing, feedback and an interstitial ad. initData fills in the version and hides the badge.
 * Each onResume fetches a fresh unread count, and its callback updates the badge. The four buttons
 * all go through one onClick, which switches on the view id. A long press on the logo opens the
 * app info screen.
 */
package cn.torvovio.application.cookbook.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.torvovio.application.cookbook.App;
import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.ui.activity.AppInfoActivity;
import cn.torvovio.application.cookbook.util.AppUtils;
import cn.torvovio.application.cookbook.util.ShareUtils;
import cn.torvovio.application.cookbook.ads.AdFacade;
import cn.torvovio.application.cookbook.util.FeedbackHelper;
import cn.torvovio.framework.base.BaseFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FragmentAbout extends BaseFragment {

    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.bt_score)
    RelativeLayout btScore;
    @BindView(R.id.tv_unread_count)
    TextView tvUnreadCount;
    private int unreadCount = 0;

    /**
     * The arguments Bundle is empty but is still set, so getArguments() returns a non-null Bundle.
     */
    public static FragmentAbout newInstance() {

        Bundle args = new Bundle();

        FragmentAbout fragment = new FragmentAbout();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, getView());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String versionName = getString(R.string.app_name) + " v" + AppUtils.getVersionName(getActivity());
        tvAppVersion.setText(versionName);
        updateUnreadCount(0);
    }

    /**
     * Badge rule: zero or a negative count hides it, 1 to 99 shows the number, and anything above
     * 99 shows "99+". For example, 7 shows "7" and 150 shows "99+".
     */
    private void updateUnreadCount(int count) {
        unreadCount = count;
        if (unreadCount > 0) {
            tvUnreadCount.setVisibility(View.VISIBLE);
            String countText = "" + unreadCount;
            if (unreadCount > 99) {
                countText = "99+";
            }
            tvUnreadCount.setText(countText);
        } else {
            tvUnreadCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so counts that changed while the screen was away are picked up.
        // The callback writes straight into tvUnreadCount.
        FeedbackHelper.fetchUnreadCount(new FeedbackHelper.UnreadListener() {
            @Override
            public void onUnreadCount(int count) {
                updateUnreadCount(count);
            }
        });
    }

    @OnClick({R.id.bt_score, R.id.bt_feedback, R.id.bt_recommend, R.id.bt_share})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.bt_score:
                // Opens the store listing through a market: URI built from this package name. If
                // no app handles it, or the activity is null, the exception is printed and the
                // click does nothing else.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.bt_share:
                ShareUtils.shareText(getActivity(), App.getStringOrEmpty(R.string.share_content));
                break;
            case R.id.bt_feedback:
                FeedbackHelper.openFeedback();
                break;
            case R.id.bt_recommend:
                AdFacade.resetInterval();
                AdFacade.showInterstitial(getActivity());
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @OnLongClick(R.id.iv_logo)
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so it does not also act as a click on the logo.
        AppInfoActivity.launch(getActivity());
        return true;
    }

}
