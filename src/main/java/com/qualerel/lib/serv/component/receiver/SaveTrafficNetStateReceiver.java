/*
 * Offers to switch on traffic-saving mode when the memory cache says the guide is due, the mode is
 * off and the network type reads 1. The dialog is built lazily and reused across broadcasts.
 * Choosing the right button sets the in-memory flag and persists it to shared preferences, and
 * either choice is tracked. The guide flag is cleared once the dialog appears, so later broadcasts
 * do nothing until something sets it again.
 */
package com.qualerel.lib.serv.component.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;

public class SaveTrafficNetStateReceiver extends BroadcastReceiver {
    /**
     * Created on the first qualifying broadcast and kept for the life of this receiver instance,
     * so its listener keeps using the context from that first broadcast.
     */
    private CommonShowInfoDialog mDialog;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // 网络类型 1 为 2G
        if (MemoryCache.Instance.needShowSaveTrafficGuide && !MemoryCache.Instance.isSaveNetTrafficEnabled
                && Network.getNetworkType(context) == 1) {
            if (mDialog == null) {
                mDialog = new CommonShowInfoDialog(context, 0, "", "以后再说", "立即开启");
                mDialog.setContent("当前网络为2G网络，是否需要立即开启省流量模式？您也可以稍后在“我的”-“设置”中开启");
                mDialog.setListener(new CommonShowInfoDialogListener() {
                    @Override
                    public void refreshUI(String sType) {
                        // Any tag other than BTN_RIGHT, including the left button, is tracked as a
                        // postponement; sType must not be null or equals throws.
                        if (sType.equals("BTN_RIGHT")) {
                            //去开通省流量
                            MemoryCache.Instance.isSaveNetTrafficEnabled = true;
                            SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils.getInstance();
                            shPrefUtils.putBoolean("save_traffic_mode", true);
                            shPrefUtils.commitValue();
                            // The context is cast to Activity here and below, so the receiver must
                            // be registered with an Activity context or a ClassCastException
                            // follows.
                            Track.getInstance(context).sendCommonEvent(((Activity) context), "a_10003", "立即开启");
                        } else {
                            Track.getInstance(context).sendCommonEvent(((Activity) context), "a_10003", "以后再说");
                        }
                    }
                });
            }
            // Skips showing into a finishing Activity and avoids showing the same dialog twice;
            // the guide flag is cleared only when the dialog actually appears, so a skipped
            // broadcast leaves it pending.
            if (!((Activity) context).isFinishing() && !mDialog.isShowing()) {
                mDialog.showdialog();
                MemoryCache.Instance.needShowSaveTrafficGuide = false;
            }
        }
    }
}
