/*
 * Handles a bridge action that opens a one-to-one IM chat with a target user and can first send a
 * plugin message built from the bridge data into that chat. The message object is built once from
 * the bridge keys, then the target account is looked up by member id, falling back to mobile, just
 * as in the plain chat handler. After the lookup, and after an IM login when one is needed,
 * startChatWithMessages sends the message only if IMUtils accepts it, and then always opens the
 * chat. Both lookup paths share the same message object, so it holds the same content whichever
 * path succeeds.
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
import com.qualerel.lib.serv.module.im.IMMessage;
import com.qualerel.lib.serv.module.im.IMUtils;
import com.qualerel.lib.serv.module.im.entity.obj.IMAccountModel;
import com.qualerel.lib.serv.module.im.entity.obj.IMMobileAccountModel;
import com.qualerel.lib.serv.module.im.entity.obj.TCTIMPluginMessageTypeObj;
import com.qualerel.lib.serv.module.im.listener.IMAccountsListener;
import com.qualerel.lib.serv.module.im.listener.IMLoginListener;
import com.qualerel.lib.serv.module.im.listener.IMMobileAccountsListener;

import java.util.List;

/**
 * IM 功能Bridge Module
 * 描  述： 到达聊天 并且可带消息到聊天界面
 *
 */
public class IMChatWithMessageHandler implements IAction {

    private static final String TAG = IMChatWithMessageHandler.class.getSimpleName();

    @Override
    public void actEvent(final Context context, BridgeData bridgeData) {

        if (!IMHelper.getInstance().isNetworkAvailable()) {

            // 网络不可用，启动断网页面
            IMHelper.getInstance().startNetworkErrorActivity(context);
        } else {

            // 网络可用，获取目标IM帐号
            final String memberId = bridgeData.get("memberid");
            final String mobile = bridgeData.get("mobile");
            // The message is built before any lookup so that the same object reaches both the
            // member-id path and the mobile fallback.
            final TCTIMPluginMessageTypeObj obj = getPluginMessage(bridgeData);
            // A non-empty memberid is tried first; mobile is used only when memberid is empty or
            // its lookup fails.
            if (!TextUtils.isEmpty(memberId)) {
                // 获取IM Account
                IMAccount.getInstance().reqTargetIMAccounts(new IMAccountsListener() {
                    // Only the first returned account is used. If IM is not logged in, the login
                    // listener is handed to IMAccount when a login is already running, otherwise
                    // initAndLogin starts one.
                    @Override
                    public void onSuccess(@NonNull final List<IMAccountModel> imAccountModels) {

                        // 判断IM是否正常登录
                        if (IMHelper.getInstance().isLogin()) {

                            // 获取成功 启动IM chat
                            startChatWithMessages(context, imAccountModels.get(0).imAccount, obj);
                        } else {

                            // 获取成功 登录IM chat
                            IMLoginListener imLoginListener = new IMLoginListener() {
                                @Override
                                public void onSuccess(Object... objects) {
                                    // Sending and opening the chat wait for this callback, so both
                                    // happen only after a successful login.
                                    startChatWithMessages(context, imAccountModels.get(0).imAccount, obj);
                                }

                                @Override
                                public void onError(int i, String s) {
                                    // On login failure the user sees a toast, and no message is
                                    // sent.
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
                        // The member-id lookup failed, so the same message is tried again through
                        // the mobile lookup.
                        chatByMobile(context, mobile, obj);
                    }
                }, memberId);
            } else if (!TextUtils.isEmpty(mobile)){

                // Reached only with an empty memberid; with an empty mobile too, nothing happens.
                chatByMobile(context, mobile, obj);
            }
        }
    }

    /**
     * 通过mobile登录IM
     */
    private void chatByMobile(final Context context, final String mobile, final TCTIMPluginMessageTypeObj obj) {

        // 获取IM Account
        IMAccount.getInstance().reqTargetIMAccountsByMobiles(new IMMobileAccountsListener() {
            // Mirrors the member-id success path on the mobile lookup's account models.
            @Override
            public void onSuccess(@NonNull final List<IMMobileAccountModel> imAccountModels) {

                // 判断IM是否正常登录
                if (IMHelper.getInstance().isLogin()) {

                    // 获取成功 启动IM chat
                    startChatWithMessages(context, imAccountModels.get(0).imAccount, obj);
                } else {

                    // 获取成功 登录IM chat
                    IMLoginListener imLoginListener = new IMLoginListener() {
                        @Override
                        public void onSuccess(Object... objects) {
                            startChatWithMessages(context, imAccountModels.get(0).imAccount, obj);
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
                // A failed mobile lookup is only logged; no message is sent and no chat opens.
                LogCat.e(TAG, "通过mobile获取IM帐号失败");
            }
        }, mobile);
    }

    /**
     * 获取带到聊天界面的插件消息
     */
    private TCTIMPluginMessageTypeObj getPluginMessage(BridgeData data) {

        // Copies eight bridge keys into a new object field by field; each key is read as it
        // stands, and whether the result can be sent is decided later by checkPluginMessage.
        TCTIMPluginMessageTypeObj tctimPluginMessageTypeObj = new TCTIMPluginMessageTypeObj();
        tctimPluginMessageTypeObj.messageType = data.get("messageType");
        tctimPluginMessageTypeObj.title = data.get("title");
        tctimPluginMessageTypeObj.detail = data.get("detail");
        tctimPluginMessageTypeObj.price = data.get("price");
        tctimPluginMessageTypeObj.iconURL = data.get("iconURL");
        tctimPluginMessageTypeObj.jumpURL = data.get("jumpURL");
        tctimPluginMessageTypeObj.resourceId = data.get("resourceId");
        tctimPluginMessageTypeObj.projectTag = data.get("projectTag");
        return tctimPluginMessageTypeObj;
    }

    /**
     * 启动聊天界面
     */
    private void startChatWithMessages(Context context, String userId, TCTIMPluginMessageTypeObj obj) {
        // The message is sent only when IMUtils accepts it, so a request with no message keys
        // still opens the chat.
        if (IMUtils.getInstance().checkPluginMessage(obj)) {
            IMMessage.getInstance().sendCustomMessage(userId, obj);
        }

        // The chat opens whether or not a message was sent.
        IMHelper.getInstance().startChat(context, userId);
    }
}
