/*
 * An info screen that fills three text views in initData, each from a format string and one value
 * from AppUtils, ChannelUtil or DeviceType. There are no views to prepare and no listeners to set.
 */
package cn.torvovio.application.cookbook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.torvovio.application.cookbook.R;
import cn.torvovio.application.cookbook.util.AppUtils;
import cn.torvovio.application.cookbook.util.ChannelUtil;
import cn.torvovio.application.cookbook.util.DeviceType;

/**
 * Shows the app's version, its channel and the device type (DeviceType.TYPE_*).
 */
public class AppInfoActivity extends AdActivity {

    /**
     * No new-task flag is added, so callers pass an Activity context.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AppInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_info;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_info_version, AppUtils.getVersionName(this)));
        ((TextView) findViewById(R.id.tv_channel)).setText(getString(R.string.app_info_channel, ChannelUtil.getChannel(this)));
        ((TextView) findViewById(R.id.tv_device_type)).setText(getString(R.string.app_info_device_type, DeviceType.getDeviceType(this)));
    }

    @Override
    protected void initListeners() {
    }
}
