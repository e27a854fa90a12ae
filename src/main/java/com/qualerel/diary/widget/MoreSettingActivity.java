/*
 * Settings screen with rows for third-party account management, push notifications, traffic saving
 * and cache clearing. On create, the two toggles load from two preference stores, and an AsyncTask
 * measures the cache in the background, enabling the clear row only for a positive size. Each
 * click sends a tracking event under "a_1005" with its own label, then updates the view and
 * persists the new state. Clearing runs on another background task, shows a blocking loading
 * dialog and resets the label without remeasuring.
 */
package com.qualerel.diary.widget;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.qualerel.cache.Cache;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.im.IMUtils;
import com.qualerel.lib.serv.module.webapp.utils.WebviewCacheUtils;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;
import com.qualerel.lib.serv.utils.UiKit;

/**
 * 设置
 */
public class MoreSettingActivity extends DiaryBaseActionBarActivity implements View.OnClickListener {
    private View mThirdAccountManageText;
    private CheckedTextView mMessagePushSwitchText;
    private CheckedTextView mSaveFlowSwitchText;
    private TextView mClearCacheText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_more_setting);
        setActionBarTitle("设置");
        initView();
        initData();
    }

    private void initView() {
        mThirdAccountManageText  = findViewById(R.id.settings_third_account_manage_text);
        mThirdAccountManageText.setOnClickListener(this);
        
        mMessagePushSwitchText = (CheckedTextView) findViewById(R.id.settings_message_push_text);
        mMessagePushSwitchText.setOnClickListener(this);
        mSaveFlowSwitchText = (CheckedTextView) findViewById(R.id.settings_save_flow_text);
        mSaveFlowSwitchText.setOnClickListener(this);
        mClearCacheText = (TextView) findViewById(R.id.settings_clear_cache_text);
        mClearCacheText.setOnClickListener(this);
        // Disabled, with a placeholder, until mCalculateCacheTask's onPostExecute calls
        // setCacheSize.
        mClearCacheText.setEnabled(false);
        mClearCacheText.setText("正在计算…");
    }

    private void initData() {
        // Read from the activity's shPrefUtils, while the push flag below lives in the global
        // SharedPreferencesUtils instance. MemoryCache's traffic flag is not set here, only in
        // handleSaveFlowSwitch.
        boolean isSaveNetTrafficEnabled = shPrefUtils.getBoolean("save_traffic_mode", false);
        mSaveFlowSwitchText.setChecked(isSaveNetTrafficEnabled);
        // An unset push flag counts as on, as Track and the IM notifications read it.
        boolean isMessagePushEnabled = SharedPreferencesUtils.getInstance().getBoolean("com.qualerel.android.common.local_push_toggle", true);
        mMessagePushSwitchText.setChecked(isMessagePushEnabled);
        // Must follow initView, because the task's result is written into mClearCacheText.
        calculateCacheSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.settings_third_account_manage_text:
            sendCommonEvent("a_1005", "wd_zhgl");
            URLBridge.get().bridge(MoreSettingActivity.this, AccountBridge.THIRD_MANAGE);
            break;
        case R.id.settings_message_push_text:
            handleMessagePushSwitch();
            break;
        case R.id.settings_save_flow_text:
            // 先按点击前的状态发事件,再切换
            sendCommonEvent("a_1005", mSaveFlowSwitchText.isChecked() ? "wd_closeliuliang" : "wd_openliuliang");
            // Toggling before handleSaveFlowSwitch matters, because that method persists whatever
            // the view reports after the toggle.
            mSaveFlowSwitchText.toggle();
            handleSaveFlowSwitch();
            break;
        case R.id.settings_clear_cache_text:
            sendCommonEvent("a_1005", "wd_huancun_qd");
            handleClearCache();
            break;
        default:
            break;
        }
    }

    private void calculateCacheSize() {
        // An AsyncTask instance can execute only once, and this is reached only from initData, so
        // it runs once per activity instance.
        mCalculateCacheTask.execute();
    }

    private AsyncTask<Void, Void, Double> mCalculateCacheTask = new AsyncTask<Void, Void, Double>() {
        @Override
        protected Double doInBackground(Void... params) {
            // Shown unrounded with an "M" suffix; for example, 12.5 becomes "清除缓存(12.5M)".
            double cacheSize = Cache.with(getApplicationContext()).load().fileSize(20);
            return cacheSize;
        }

        @Override
        protected void onPostExecute(Double cacheSize) {
            setCacheSize(cacheSize);
        };
    };

    private void setCacheSize(final double cacheSize) {
        // Zero or less disables the row and drops the size from the label.
        mClearCacheText.setEnabled(cacheSize > 0);
        mClearCacheText.setText(cacheSize > 0 ? "清除缓存(" + cacheSize + "M)" : "清除缓存");
    }

    private void handleMessagePushSwitch() {
        // Turning push on happens at once. Turning it off needs confirmation, and the view toggles
        // only on confirm, so cancelling leaves it checked.
        boolean isChecked = mMessagePushSwitchText.isChecked();
        if (!isChecked) {
            sendCommonEvent("a_1005", "wd_openkaiguan");
            mMessagePushSwitchText.toggle();
            switchMessagePush(true);
        } else {
            CommonDialogFactory.createDouble(this, "关闭推送通知将无法收到推送消息哦，确认关闭吗？", "取消", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCommonEvent("a_1005", "wd_closekaiguan_qx");
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCommonEvent("a_1005", "wd_closekaiguan_qd");
                    mMessagePushSwitchText.toggle();
                    switchMessagePush(false);
                }
            }).show();
        }
    }

    private void switchMessagePush(boolean isChecked) {
        // The IM layer is told first, and then the flag is committed under the key initData reads.
        IMUtils.getInstance().switchNotification(isChecked);
        SharedPreferencesUtils.getInstance().putBoolean("com.qualerel.android.common.local_push_toggle", isChecked);
        SharedPreferencesUtils.getInstance().commitValue();
    }

    private void handleSaveFlowSwitch() {
        boolean isChecked = mSaveFlowSwitchText.isChecked();
        // Also updates the in-memory flag, so code reading MemoryCache sees the change without
        // reloading preferences.
        MemoryCache.Instance.isSaveNetTrafficEnabled = isChecked;
        shPrefUtils.putBoolean("save_traffic_mode", isChecked);
        shPrefUtils.commitValue();
    }

    private void handleClearCache() {
        final LoadingDialog dialog = new LoadingDialog(this);
        // The dialog cannot be dismissed, which blocks further clicks until clearing completes.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setLoadingText("清除缓存中");
        dialog.show();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                clearCache();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                UiKit.showToast("清除缓存成功！", mActivity);
                dialog.dismiss();
                // Disables the row with the plain label instead of measuring the cache again.
                setCacheSize(0.0);
            }
        }.execute();
    }

    private void clearCache() {
        WebviewCacheUtils.clearWebViewCache();
        Cache.clear(this.getApplicationContext(), true);
    }

    private void sendCommonEvent(String id, String label) {
        Track.getInstance(this).sendCommonEvent(this, id, label);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled only while running; a cancelled AsyncTask skips onPostExecute, so setCacheSize
        // does not touch views after destroy.
        if (mCalculateCacheTask.getStatus() == AsyncTask.Status.RUNNING) {
            mCalculateCacheTask.cancel(true);
        }
    }
}
