package com.qualerel.lib.serv.module.im;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.im.entity.IMParameter;
import com.qualerel.lib.serv.module.im.entity.obj.TCTIMPluginMessageTypeObj;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * IM工具类
 */
public class IMUtils {
    private static final IMUtils INSTANCE = new IMUtils();

    private IMUtils() {
    }

    public static IMUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 打开/关闭IM消息通知
     */
    public void switchNotification(boolean enable) {
        IMKVStore.setNotificationEnable(enable);
    }

    /** Broadcast sent when the IM unread count may have changed; extra "count" is the total. */
    public static final String ACTION_IM_UNREAD_CHANGED = "com.qualerel.lib.serv.im.UNREAD_CHANGED";

    // 旅游顾问解绑提示的配置
    public static String unbindText;
    public static String unbindChangeText;
    public static String unbindLink;

    private static class UnbindConfigReqBody {
        String memberId;
    }

    private static class UnbindConfigResBody {
        String unbindText;
        String unbindChangeText;
        String unbindLink;
    }

    /**
     * 获取旅游顾问解绑提示的配置
     */
    public void getTravelConsultantUnbindConfig() {
        UnbindConfigReqBody reqBody = new UnbindConfigReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        TCHttpTaskHelper.create(TongChengDiaryApplication.getInstance(), MemoryCache.Instance.getHttpTaskType())
                .sendRequest(RequesterFactory.create(TongChengDiaryApplication.getInstance(),
                        new WebService(IMParameter.GET_TRAVEL_CONSULTANT_UNBIND_CONFIG), reqBody), new IRequestCallback() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        UnbindConfigResBody resBody = jsonResponse.getResponseBody(UnbindConfigResBody.class);
                        if (resBody != null) {
                            unbindText = resBody.unbindText;
                            unbindChangeText = resBody.unbindChangeText;
                            unbindLink = resBody.unbindLink;
                        }
                    }
                });
    }

    /**
     * 单聊对方的IM账号，群聊为null
     */
    public String getUserId(YWConversation conversation) {
        if (conversation != null && conversation.getConversationBody() instanceof YWP2PConversationBody) {
            return ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId();
        }
        return null;
    }

    /**
     * 插件链接中的[userid]换成聊天对方的IM账号
     */
    public String replaceUrl(String userid, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.replace("[userid]", userid == null ? "" : userid);
    }

    /**
     * 插件消息有消息类型才能发送
     */
    public boolean checkPluginMessage(TCTIMPluginMessageTypeObj obj) {
        return obj != null && !TextUtils.isEmpty(obj.messageType);
    }

    /**
     * 会话时间：当天显示时分，昨天显示“昨天”，今年显示月日，更早显示年月日
     */
    public String getFormatTime(long time, long now) {
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(time);
        Calendar cur = Calendar.getInstance();
        cur.setTimeInMillis(now);
        if (msg.get(Calendar.YEAR) == cur.get(Calendar.YEAR)) {
            int days = cur.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
            }
            if (days == 1) {
                return "昨天";
            }
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public List<YWMessage> getMessageList(YWConversation conversation) {
        return conversation == null ? new ArrayList<YWMessage>() : conversation.getMessageLoader().getLoadedMessages();
    }

    /**
     * 对方是旅游顾问但不是自己的顾问、且有解绑提示时显示解绑提示
     */
    public boolean isShowUnbind(String userid, List<YWMessage> messageList) {
        return !TextUtils.isEmpty(unbindText) && IMUserTypes.getInstance().isNoMyConsultant(userid);
    }

    /**
     * 消息列表中的解绑提示消息，没有时为null
     */
    public YWMessage getUnbindMessage(List<YWMessage> messageList) {
        if (messageList != null) {
            for (YWMessage message : messageList) {
                if (message.getSubType() == 66) {
                    try {
                        TCTIMPluginMessageTypeObj obj = JsonHelper.getInstance().fromJson(message.getMessageBody().getContent(),
                                TCTIMPluginMessageTypeObj.class);
                        if (obj != null && "UnbindTip".equals(obj.messageType)) {
                            return message;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * 监听会话未读数：登录后先通知一次
     */
    public void initConversationUnreadListener() {
        notifyMessageListeners();
    }

    /**
     * 汇总所有会话的未读数并广播
     */
    public void notifyMessageListeners() {
        int count = 0;
        YWIMKit kit = IMHelper.getInstance().getIMKit();
        if (kit != null) {
            for (YWConversation conversation : kit.getConversationService().getConversationList()) {
                count += conversation.getUnreadCount();
            }
        }
        LocalBroadcastManager.getInstance(TongChengDiaryApplication.getInstance())
                .sendBroadcast(new Intent(ACTION_IM_UNREAD_CHANGED).putExtra("count", count));
    }
}
