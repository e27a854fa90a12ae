/*
 * Handles a bridge action that opens the IM conversation list. With the network up and IM logged
 * in, the list is shown at once; otherwise it is shown from a login listener, which joins a login
 * already under way or starts a new one through initAndLogin. No bridge data keys are read.
 */
package com.qualerel.lib.serv.module.im.bridge;

import android.content.Context;
import android.widget.Toast;

import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.module.im.IMAccount;
import com.qualerel.lib.serv.module.im.IMHelper;
import com.qualerel.lib.serv.module.im.listener.IMLoginListener;

/**
 * IM 功能Bridge Module
 * 描  述： 到达消息列表
 *
 */
public class IMConversationsHandler implements IAction {

    @Override
    public void actEvent(final Context context, BridgeData bridgeData) {

        // While offline, neither a login nor the list is tried; the network-error screen is shown
        // instead.
        if (!IMHelper.getInstance().isNetworkAvailable()) {

            // 网络不可用，启动断网页面
            IMHelper.getInstance().startNetworkErrorActivity(context);
        } else {

            // 判断用户是否已经登录
            if (IMHelper.getInstance().isLogin()) {

                // 用户已登录，启动IM conversations
                IMHelper.getInstance().showConversations(context);
            } else {

                // 用户未登录，开始登录IM
                IMLoginListener imLoginListener = new IMLoginListener() {
                    // The list opens only once login succeeds; both a new login and one already
                    // running deliver their result here.
                    @Override
                    public void onSuccess(Object... objects) {

                        // 登录成功，启动IM

                        IMHelper.getInstance().showConversations(context);
                    }

                    @Override
                    public void onError(int i, String s) {
                        // On login failure a toast is shown and the list is not opened.
                        Toast.makeText(context, "IM登录失败", Toast.LENGTH_LONG).show();
                    }
                };

                // 判断IM是否正在登录
                if (IMHelper.getInstance().isLogining()) {

                    // 设置IM Listener
                    IMAccount.getInstance().setImAccountListener(imLoginListener);
                } else {

                    // 登录IM
                    IMAccount.getInstance().initAndLogin(true, imLoginListener);
                }
            }
        }
    }
}
