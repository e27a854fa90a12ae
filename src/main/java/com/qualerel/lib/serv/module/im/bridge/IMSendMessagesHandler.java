/*
 * Handles a bridge action that sends an IM message to one or more users given in the bridge data.
 * It reads the media attribute, message type, message text and recipients, lets getMessageByType
 * keep or drop the text by type, and sends only when text, type and recipients are all non-empty.
 * Success is only logged, and failure shows a toast.
 */
package com.qualerel.lib.serv.module.im.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.module.im.IMHelper;
import com.qualerel.lib.serv.module.im.IMMessage;
import com.qualerel.lib.serv.module.im.listener.IMRequestListener;

/**
 * IM 功能Bridge Module
 * 描  述： 发送消息给某个人或群人
 *
 */
public class IMSendMessagesHandler implements IAction {

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {

        if (!IMHelper.getInstance().isNetworkAvailable()) {

            // 网络不可用，启动断网页面
            IMHelper.getInstance().startNetworkErrorActivity(context);
        } else {

            String mediaAttr = bridgeData.get("mediaAttr");
            String msgType = bridgeData.get("msgType");
            // The type decides whether the text is kept, so with type "1" the message becomes null
            // and nothing is sent.
            String message = getMessageByType(msgType, bridgeData.get("message"));
            final String toUsers = bridgeData.get("toUsers");

            // All three values must be non-empty; mediaAttr is passed along without being checked.
            if ( !TextUtils.isEmpty(message) && !TextUtils.isEmpty(msgType) && !TextUtils.isEmpty(toUsers) ) {
                IMMessage.getInstance().reqSendMessage(new IMRequestListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("IMSendMessagesHandler", "send message succuss");
                    }

                    @Override
                    public void onError() {
                        // The failure toast uses the application instance rather than the context
                        // passed to actEvent.
                        Toast.makeText(TongChengDiaryApplication.getInstance(), "群发消息失败", Toast.LENGTH_LONG)
                                .show();
                    }
                }, mediaAttr, message, msgType, toUsers);
            }
        }
    }

    /**
     * Only types "0" and "8" pass the text through unchanged; "1", "2", null and any other value
     * give null, which the caller's empty check then treats as nothing to send.
     */
    private String getMessageByType ( String msgType, String message ) {
        if ( TextUtils.equals(msgType, "0" ) ) {
            return message;
        } else if ( TextUtils.equals(msgType, "1") ) {
            return null;
        } else if ( TextUtils.equals(msgType, "2") ) {
            return null;
        } else if ( TextUtils.equals(msgType, "8") ) {
            return message;
        } else {
            return null;
        }
    }
}
