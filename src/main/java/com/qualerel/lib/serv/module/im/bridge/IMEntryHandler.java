/*
 * Handles a bridge action that puts the user straight into IM, picking the screen from how many
 * conversations exist. Network and login are handled as in the other IM handlers: offline shows
 * the error screen, and a missing login is joined or started before entryIM runs. entryIM reads
 * the conversation list from the IM kit and opens the conversation list, the only chat, or a toast
 * saying there is no chat history.
 */
package com.qualerel.lib.serv.module.im.bridge;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.module.im.IMAccount;
import com.qualerel.lib.serv.module.im.IMHelper;
import com.qualerel.lib.serv.module.im.listener.IMLoginListener;

import java.util.List;

/**
 * IM 功能Bridge Module
 * 描  述： 直接进入聊天界面
 *
 */
public class IMEntryHandler implements IAction {

    @Override
    public void actEvent(final Context context, BridgeData bridgeData) {

        // Offline, the network-error screen is shown and the conversation list is not read.
        if (!IMHelper.getInstance().isNetworkAvailable()) {

            // 网络不可用，启动断网页面
            IMHelper.getInstance().startNetworkErrorActivity(context);
        } else {

            // 判断用户是否已经登录
            if (IMHelper.getInstance().isLogin()) {

                // 用户已登录，进入IM
                entryIM(context);
            } else {

                // 用户未登录，开始登录IM
                IMLoginListener imLoginListener = new IMLoginListener() {
                    // entryIM runs only after login succeeds, so the kit's conversation list is
                    // read once the user is logged in.
                    @Override
                    public void onSuccess(Object... objects) {

                        // 登录成功，进入IM
                        entryIM(context);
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
    }

    /**
     * 进入IM
     */
    private void entryIM(Context context) {
        // If the kit, its conversation service or the list is null, entryIM does nothing and shows
        // no toast.
        YWIMKit imKit = IMHelper.getInstance().getIMKit();
        if (imKit != null && imKit.getConversationService() != null) {
            // 查找所有会话列表
            List<YWConversation> ywConversations = imKit.getConversationService()
                    .getConversationList();
            if ( ywConversations != null ) {
                // The count picks the screen: 3 conversations open the list, 1 opens that chat, 0
                // shows a toast.
                if ( ywConversations.size() > 1 ) {
                    // 如果大于1，进入消息列表
                    IMHelper.getInstance().showConversations(context);
                } else if ( ywConversations.size() > 0 ) {
                    // 如果只有1，进入单方聊天窗口
                    if ( ywConversations.get(0).getConversationBody() instanceof YWP2PConversationBody ) {
                        // 单聊会话
                        YWP2PConversationBody conversationBody = (YWP2PConversationBody)ywConversations.get(0).getConversationBody();
                        // A one-to-one conversation is opened with the contact's user id and its
                        // app key, using the three-argument startChat.
                        IMHelper.getInstance().startChat(context, conversationBody.getContact().getUserId(), conversationBody.getContact().getAppKey());
                    } else if ( ywConversations.get(0).getConversationBody() instanceof YWTribeConversationBody ) {
                        // 群会话
                        YWTribeConversationBody conversationBody = (YWTribeConversationBody)ywConversations.get(0).getConversationBody();
                        // A group conversation opens by tribe id; if the single conversation is
                        // neither one-to-one nor a group, nothing opens.
                        IMHelper.getInstance().startTribe(context, conversationBody.getTribe().getTribeId());
                    }
                } else {
                    // 如果为0，提示暂无聊天记录
                    Toast.makeText(context, "暂无聊天记录", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
