/*
 * Runs the inherited bridge action only for a user whose mobile number is cached in MemoryCache.
 * Without one, it shows a bind prompt, and confirming it registers a local receiver for
 * "action.account.mobile.bind" and opens the bind-mobile page. When that broadcast arrives, the
 * receiver unregisters itself. If a mobile is now cached, it replays the saved context and data
 * through actualEvent.
 */
package com.qualerel.lib.serv.global.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.jump.URLChecker;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;

public class MobileCheckAction extends WebLoginAction {
    /**
     * Saved by each actEvent call so the receiver can replay the latest request; a newer call
     * overwrites both.
     */
    private Context mContext;
    private BridgeData mData;

    @Override
    public void actEvent(Context context, BridgeData intent) {
        mData = intent;
        mContext = context;
        if(!TextUtils.isEmpty(MemoryCache.Instance.getMobile())){
            actualEvent(context,intent);
        }else {
            showBindMobileDialog(context);
        }
    }

    private void showBindMobileDialog(Context context){
        CommonShowInfoDialog dialog = new CommonShowInfoDialog(context, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // Only the confirm button acts. The receiver is registered before the bind page is
                // started, so a broadcast sent from that flow has a listener.
                if(sType.equals("BTN_RIGHT")){
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("action.account.mobile.bind");
                    LocalBroadcastManager.getInstance(context).registerReceiver(mMobileBindReceiver, intentFilter);
                    URLBridge.get().bridge(context, AccountBridge.INTERCEPT_BIND_MOBILE);
                }
            }
        }, 0, "你离获得专享只差一步绑定手机号的距离，立即去绑定吗？", "取消", "立即绑定");
        dialog.showdialog();
    }

    private void actualEvent(Context context, BridgeData intent){
        String url = intent.get("url");
        // A missing or empty url ends here with nothing done.
        if (!TextUtils.isEmpty(url)) {
            if (URLChecker.isBridgeClient(url)) {
                URLBridge.get().bridge(context, url);
            } else {
                super.actEvent(context, intent);
            }
        }
    }

    private BroadcastReceiver mMobileBindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first limits each registration to one broadcast, even when binding did
            // not leave a mobile in the cache.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mMobileBindReceiver);
            if(!TextUtils.isEmpty(MemoryCache.Instance.getMobile())){
                actualEvent(mContext, mData);
            }
        }
    };
}
