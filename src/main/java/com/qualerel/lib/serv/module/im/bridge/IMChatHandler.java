/*
 * Handles a bridge action that opens a one-to-one IM chat with a target user named in the bridge
 * data. It first checks the network, then looks up the target's IM account by member id, or by
 * mobile number when no member id is given or the member-id lookup fails. Once an account list
 * arrives, the chat opens with the first account's imAccount, after logging into IM first when
 * needed. Every step after the lookup runs inside the asynchronous listener callbacks, so actEvent
 * returns before the chat opens.
 */
package com.qualerel.lib.serv.module.im.bridge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.module.im.IMAccount;
import com.qualerel.lib.serv.module.im.IMHelper;
import com.qualerel.lib.serv.module.im.entity.obj.IMAccountModel;
import com.qualerel.lib.serv.module.im.entity.obj.IMMobileAccountModel;
import com.qualerel.lib.serv.module.im.listener.IMAccountsListener;
import com.qualerel.lib.serv.module.im.listener.IMLoginListener;
import com.qualerel.lib.serv.module.im.listener.IMMobileAccountsListener;

import java.util.List;

/**
 * IM 功能Bridge Module
 * 描  述： 到达聊天
 *
 */
public class IMChatHandler implements IAction {

    private static final String TAG = IMChatHandler.class.getSimpleName();

    @Override
    public void actEvent(final Context context, BridgeData bridgeData) {

        // The network check comes first, so no account lookup or login is tried while offline; the
        // network-error screen is shown instead.
        if (!IMHelper.getInstance().isNetworkAvailable()) {

            // 网络不可用，启动断网页面
            IMHelper.getInstance().startNetworkErrorActivity(context);
        } else {

            // 网络可用，获取目标IM帐号
            String memberId = bridgeData.get("memberid");
            // mobile is final because the anonymous listener's onError captures it to run the
            // mobile fallback.
            final String mobile = bridgeData.get("mobile");
            // A non-empty memberid wins: with both keys set, mobile is used only if the member-id
            // lookup fails.
            if (!TextUtils.isEmpty(memberId)) {
                // 获取IM Account
                IMAccount.getInstance().reqTargetIMAccounts(new IMAccountsListener() {
                    // Only the first account in the list is used. When IM is not logged in, a
                    // listener that opens the chat is built; if a login is already under way it is
                    // handed to IMAccount, otherwise initAndLogin starts a new login, so two
                    // logins are never started from here.
                    @Override
                    public void onSuccess(@NonNull final List<IMAccountModel> imAccountModels) {
                        // 判断IM是否正常登录
                        if (IMHelper.getInstance().isLogin()) {

                            // 获取成功 启动IM chat
                            IMHelper.getInstance().startChat(context, imAccountModels.get(0).imAccount);
                        } else {

                            // 获取成功 登录IM chat
                            IMLoginListener imLoginListener = new IMLoginListener() {
                                @Override
                                public void onSuccess(Object... objects) {
                                    // The chat opens only after login succeeds, because startChat
                                    // is called from this callback rather than right after
                                    // initAndLogin.
                                    IMHelper.getInstance().startChat(context, imAccountModels.get(0).imAccount);
                                }

                                @Override
                                public void onError(int i, String s) {
                                    // A failed login shows a toast and does not open the chat; the
                                    // error code and message are not used.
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

                    @Override
                    public void onError() {
                        LogCat.e(TAG, "通过memberid获取IM帐号失败");
                        // A failed member-id lookup falls back to the mobile lookup with the
                        // mobile value read earlier.
                        chatByMobile(context, mobile);
                    }
                }, memberId);
            } else if (!TextUtils.isEmpty(mobile)) {

                // Reached only when memberid is empty; if mobile is empty as well, the handler
                // does nothing at all.
                chatByMobile(context, mobile);
            }
        }
    }

    /**
     * 通过mobile登录IM
     */
    private void chatByMobile(final Context context, final String mobile) {
        // 获取IM Account
        IMAccount.getInstance().reqTargetIMAccountsByMobiles(new IMMobileAccountsListener() {
            // Same steps as the member-id path, but on the account models returned by the mobile
            // lookup.
            @Override
            public void onSuccess(@NonNull final List<IMMobileAccountModel> imAccountModels) {
                // 判断IM是否正常登录
                if (IMHelper.getInstance().isLogin()) {

                    // 获取成功 启动IM chat
                    IMHelper.getInstance().startChat(context, imAccountModels.get(0).imAccount);
                } else {

                    // 获取成功 登录IM chat
                    IMLoginListener imLoginListener = new IMLoginListener() {
                        @Override
                        public void onSuccess(Object... objects) {
                            IMHelper.getInstance().startChat(context, imAccountModels.get(0).imAccount);
                        }

                        @Override
                        public void onError(int i, String s) {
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

            @Override
            public void onError() {
                // This is the last fallback: a failed mobile lookup only writes to the log, with
                // no toast and no chat.
                LogCat.e(TAG, "通过mobile获取IM帐号失败");
            }
        }, mobile);
    }
}
