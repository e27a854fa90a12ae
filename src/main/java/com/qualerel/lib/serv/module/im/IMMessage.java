/*
 * Builds and sends IM messages through the kit held by IMHelper, and also sends them through an
 * HTTP request to the app's service. Custom messages carry a TCTIMPluginMessageTypeObj serialized
 * to JSON and get a list summary chosen from their type. They are marked as sent from local when
 * their type is for on-device display only. Conversation lookups return null until IMHelper.init
 * has created the kit. The singleton also keeps plugin settings in memory, as a list replaced
 * whole and a map keyed by int.
 */
package com.qualerel.lib.serv.module.im;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.lib.model.message.Message;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.im.entity.IMParameter;
import com.qualerel.lib.serv.module.im.entity.obj.PluginsObj;
import com.qualerel.lib.serv.module.im.entity.obj.TCTIMPluginMessageTypeObj;
import com.qualerel.lib.serv.module.im.entity.reqbody.IMSendMessageReqBody;
import com.qualerel.lib.serv.module.im.entity.resbody.IMSendMessageResBody;
import com.qualerel.lib.serv.module.im.listener.IMRequestListener;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class IMMessage {

	private static final String TAG = IMMessage.class.getSimpleName();

	//旅游顾问的配置项(每个CityId和产品线对应一个)
	private ArrayList<PluginsObj> plugins = new ArrayList<>();

	//一级中心的配置项
	private HashMap<Integer, PluginsObj> imPluginsMap = new HashMap<>();


	/**
	 * Created at class load. The constructor keeps whatever
	 * TongChengDiaryApplication.getInstance() returns then and uses it for every HTTP request and
	 * for the network error screen.
	 */
	private static IMMessage ourInstance = new IMMessage();

	public static IMMessage getInstance() {
		return ourInstance;
	}

	private TongChengDiaryApplication applicationContext;

	private IMMessage() {
		applicationContext = TongChengDiaryApplication.getInstance();
	}

	/**
	 * Returns the stored list itself, so changes the caller makes show up here.
	 */
	public ArrayList<PluginsObj> getPlugins() {
		return plugins;
	}

	public void setPlugins(ArrayList<PluginsObj> plugins) {
		this.plugins = plugins;
	}

	/**
	 * A later call with the same key replaces the earlier entry.
	 */
	public void setPluginsMap(int key, PluginsObj values) {
		imPluginsMap.put(key, values);
	}

	/**
	 * Looks up with the same int key used by setPluginsMap; returns null when nothing was stored
	 * for it.
	 */
	public PluginsObj getPluginsByType(int cityId) {

		return imPluginsMap.get(Integer.valueOf(cityId));
	}

	/**
	 * 生成一个自定义消息
	 *
	 */
	@NonNull
	private YWMessage getNewCustomMessage(String content, String type) {
		// Example: type AutoReply has no summary branch, so it gets [提示], and because isLocal
		// accepts it the sender is set to local.
		YWCustomMessageBody body = new YWCustomMessageBody();
		body.setSummary(getSummary(type));
		body.setContent(content);

		// Cast to the SDK's Message class so the sender can be overwritten.
		Message message = (Message) YWMessageChannel.createCustomMessage(body);
		// 仅在本地显示的消息标记发送方为local
		if (isLocal(type)) {
			message.setFrom("local");
		}
		return message;
	}

	/**
	 * 发送文字消息
	 */
	public void sendTextMessage(String userId, String textMessage) {
		// Null or empty text is dropped. Nothing is sent when no conversation can be got, and the
		// null callback means no result comes back.
		if (TextUtils.isEmpty(textMessage)) {
			return;
		}
		YWConversation conversation = getConversationByUserId(userId);
		if (conversation != null) {
			conversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(textMessage), 120, null);
		}
	}

	/**
	 * 发送自定义消息
	 */
	public void sendCustomMessage(String userId, TCTIMPluginMessageTypeObj obj) {
		if (obj == null) {
			return;
		}
		YWConversation conversation = getConversationByUserId(userId);
		if (conversation != null) {
			// The obj becomes the JSON content, and its messageType picks both the summary and the
			// local flag.
			Message message = (Message) getNewCustomMessage(JsonHelper.getInstance().toJson(obj), obj.messageType);
			conversation.getMessageSender().sendMessage(message, 120, null);
		}
	}

	/**
	 * 是否显示在当前会话中
	 *
	 * @param messageType 消息类型
	 * @return true 只显示在当前会话
	 */
	private boolean isLocal(String messageType) {
		// These three types are the ones the builders below create. Any other type, or null, is
		// treated as a normal message.
		return "GreetMessage".equals(messageType)
				|| "AutoReply".equals(messageType)
				|| "UnbindTip".equals(messageType);
	}

	/**
	 * 消息会话列表摘要描述
	 *
	 * @param messageType 消息类型
	 */
	private String getSummary(String messageType) {
		String summary;
		// equals is called on the literals, so a null or unknown type falls through to [提示]; both
		// route types share [路线].
		if ("TravelRoute".equals(messageType)) {
			summary = "[路线]";
		} else if ("SuggestRoute".equals(messageType)) {
			summary = "[路线]";
		} else if ("RedEnvelope".equals(messageType)) {
			summary = "[红包]";
		} else if ("TravelGuide".equals(messageType)) {
			summary = "[攻略]";
		} else {
			summary = "[提示]";
		}
		return summary;
	}

	/**
	 * 获取会话
	 *
	 * @param userId 聊天对象的Id
	 */
	@Nullable
	public YWConversation getConversationByUserId(String userId) {
		YWConversation conversation = null;
		YWIMKit ywimKit = IMHelper.getInstance().getIMKit();
		// Returns null while the kit or its conversation service is missing. Otherwise an existing
		// conversation is reused, and a new one is created only when the lookup finds none.
		if (ywimKit != null && ywimKit.getConversationService() != null) {
			conversation = ywimKit.getConversationService().getConversationByUserId(userId);
			if (conversation == null) {
				YWConversationCreater ywConversationCreater = ywimKit.getConversationService().getConversationCreater();
				conversation = ywConversationCreater.createConversationIfNotExist(userId);
			}
		}
		return conversation;
	}

	/**
	 * 获取会话
	 *
	 * @param conversationId 会话id
	 */
	@Nullable
	public YWConversation getConversationByConversationId(String conversationId) {
		YWIMKit ywimKit = IMHelper.getInstance().getIMKit();
		if (ywimKit != null && ywimKit.getConversationService() != null) {
			// Unlike the user-id lookup, this never creates a conversation.
			return ywimKit.getConversationService().getConversationByConversationId(conversationId);
		}
		return null;
	}

	/**
	 * 获取解绑消息
	 */
	@NonNull
	public YWMessage getUnbindMessage() {
		TCTIMPluginMessageTypeObj unbindObj = new TCTIMPluginMessageTypeObj();
		// Marked local by isLocal, with IMUtils.unbindLink as its jump URL. These builders only
		// create messages; sending or showing them is left to the caller.
		unbindObj.messageType = "UnbindTip";
		unbindObj.jumpURL = IMUtils.unbindLink;
		return getNewCustomMessage(JsonHelper.getInstance().toJson(unbindObj), unbindObj.messageType);
	}

	/**
	 * 获取第一条消息
	 */
	@NonNull
	public YWMessage getFirstMessage() {
		TCTIMPluginMessageTypeObj typeObj = new TCTIMPluginMessageTypeObj();
		typeObj.messageType = "GreetMessage";
		return getNewCustomMessage(JsonHelper.getInstance().toJson(typeObj), typeObj.messageType);
	}

	/**
	 * 获取自动回复消息
	 *
	 * @param phone 电话号码
	 */
	@NonNull
	public YWMessage getAutoReplyMessage(String phone) {
		TCTIMPluginMessageTypeObj typeObj = new TCTIMPluginMessageTypeObj();
		// The phone number travels in the title field of the JSON content.
		typeObj.title = phone;
		typeObj.messageType = "AutoReply";
		return getNewCustomMessage(JsonHelper.getInstance().toJson(typeObj), typeObj.messageType);
	}

	/**
	 * 请求发送IM消息
	 *
	 * @param listener  发送结果回调接口
	 * @param mediaAttr 发送的消息体
	 * @param message   附单信息
	 * @param msgType   自定义消息的类型
	 * @param toUsers   发送的用户
	 */
	public void reqSendMessage(final IMRequestListener listener, String mediaAttr, String message, String msgType, String... toUsers) {
		// No recipients means no request and no listener call.
		if (toUsers == null || toUsers.length == 0) {
			return;
		}

		IMSendMessageReqBody reqBody = new IMSendMessageReqBody();
		// The sender is the member id held in MemoryCache at call time.
		reqBody.memberId = MemoryCache.Instance.getMemberId();
		reqBody.mediaAttr = mediaAttr;
		reqBody.message = message;
		reqBody.msgType = msgType;
		reqBody.toUsers = toUsers;

		Requester requester = RequesterFactory.create(applicationContext, new WebService(IMParameter.SEND_IM_MESSAGE), reqBody);
		TCHttpTaskHelper mTcHttpTaskHelper = TCHttpTaskHelper.create(applicationContext, MemoryCache.Instance.getHttpTaskType());
		mTcHttpTaskHelper.sendRequest(requester, new IRequestCallback() {

			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				// A parsed body counts as success and its msgId is logged. A missing body reaches
				// the listener as an error.
				IMSendMessageResBody responseBody = jsonResponse.getResponseBody(IMSendMessageResBody.class);
				if (responseBody != null) {
					Log.e(TAG, responseBody.msgId);
					if (listener != null) {
						listener.onSuccess();
					}
				} else {
					if (listener != null) {
						listener.onError();
					}
				}
			}

			@Override
			public void onError(ErrorInfo err, RequestInfo requestInfo) {
				super.onError(err, requestInfo);
				// Before the failure is reported, the network error screen opens when no network
				// is connected. It is started from the application context, so IMHelper adds the
				// new-task flag.
				if (!IMHelper.getInstance().isNetworkAvailable()) {
					IMHelper.getInstance().startNetworkErrorActivity(applicationContext);
				}
				if (listener != null) {
					listener.onError();
				}
			}

			@Override
			public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
				// The listener cannot tell business errors from the server apart from transport
				// failures, since both arrive as onError.
				super.onBizError(jsonResponse, requestInfo);
				if (listener != null) {
					listener.onError();
				}
			}
		});
	}

}
