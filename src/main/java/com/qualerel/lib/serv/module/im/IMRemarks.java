/*
 * Keeps a process-wide cache of the remarks the backend holds for IM users, keyed by IM id. Each
 * remark is also pushed into IMProfile's contact cache, so display names switch to it.
 * initIMUserRemarks clears the cache and requests remarks for every one-to-one conversation peer
 * in one batch, while reqIMUserRemark fetches a single uncached id. Both go through
 * reqIMUserRemarks, which posts the member id and ids and reports either a non-empty model list or
 * an error. The getters read only the cache and return an empty string for unknown ids.
 */
package com.qualerel.lib.serv.module.im;

import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.im.entity.IMParameter;
import com.qualerel.lib.serv.module.im.entity.obj.IMUserRemarkModel;
import com.qualerel.lib.serv.module.im.entity.reqbody.GetIMUserRemarksReqBody;
import com.qualerel.lib.serv.module.im.entity.resbody.GetIMUserRemarksResBody;
import com.qualerel.lib.serv.module.im.listener.IMRemarksListener;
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
import java.util.List;

/**
 * 备注类
 */
public class IMRemarks {
    // 实例
    private static IMRemarks ourInstance = new IMRemarks();
    public static IMRemarks getInstance() {
        return ourInstance;
    }
    private IMRemarks() {}

    // 全局上下文
    private TongChengDiaryApplication applicationContext;

    // 备注Map集合
    private HashMap<String, IMUserRemarkModel> imRemarksMap;

    /** 初始化业务需要变量 */
    {
        // Runs when the singleton is built at class load, capturing whatever
        // TongChengDiaryApplication.getInstance() returns at that moment.
        applicationContext = TongChengDiaryApplication.getInstance();
        imRemarksMap = new HashMap<>();
    }

    /**
     * 初始化IM用户备注信息
     */
    public void initIMUserRemarks() {
        // After clearing, remarks stay missing until the batch request succeeds. On error the
        // cache stays empty, and ids absent from the response stay uncached.
        imRemarksMap.clear();
        final YWIMKit ywimKit = IMHelper.getInstance().getIMKit();
        if (ywimKit != null && ywimKit.getConversationService() != null) {
            List<YWConversation> conversationList = ywimKit.getConversationService().getConversationList();
            // With no conversations, no request is sent.
            if (conversationList == null || conversationList.size() == 0) {
                return;
            }
            ArrayList<String> targetIMIds = new ArrayList<>();
            for (YWConversation conversation : conversationList) {
                // Only P2P conversation bodies contribute an id.
                if (conversation.getConversationBody() instanceof YWP2PConversationBody) {
                    YWP2PConversationBody body= (YWP2PConversationBody) conversation.getConversationBody();
                    IYWContact contact = body.getContact();
                    targetIMIds.add(contact.getUserId());
                }
            }
            // If no conversation was P2P, the request still goes out with an empty id array.
            reqIMUserRemarks(new IMRemarksListener() {
                @Override
                public void onSuccess(List<IMUserRemarkModel> imUserRemarkModels) {
                    initRemarksMap(imUserRemarkModels);
                }

                @Override
                public void onError() {

                }
            }, targetIMIds.toArray(new String[targetIMIds.size()]));
        }
    }

    /**
     * 网络请求用户备注信息
     * @param targetId
     */
    public void reqIMUserRemark(String targetId) {
        // A cached id sends no request. On success only the first returned model is stored, keyed
        // by its own imId rather than targetId; on error nothing is cached, so a later call
        // requests again.
        if (!imRemarksMap.containsKey(targetId)) {
            reqIMUserRemarks(new IMRemarksListener() {
                @Override
                public void onSuccess(List<IMUserRemarkModel> imUserRemarkModels) {
                    updateRemark(imUserRemarkModels.get(0).imId,imUserRemarkModels.get(0));
                }

                @Override
                public void onError() {

                }
            }, targetId);
        }
    }

    /**
     * 批量请求用户备注信息
     * @param listener
     * @param targetIMIds
     */
    private void reqIMUserRemarks(final IMRemarksListener listener, String... targetIMIds) {

        // 组装请求数据
        GetIMUserRemarksReqBody reqBody = new GetIMUserRemarksReqBody();
        // The backend gets the logged-in member id from MemoryCache along with the target ids.
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.targetIMIds = targetIMIds;

        Requester requester = RequesterFactory.create(TongChengDiaryApplication.getInstance(),
                new WebService(IMParameter.GET_IM_USER_REMARKS), reqBody);
        TCHttpTaskHelper mTcHttpTaskHelper = TCHttpTaskHelper.create(applicationContext,
                MemoryCache.Instance.getHttpTaskType());
        mTcHttpTaskHelper.sendRequest(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                GetIMUserRemarksResBody remarks = jsonResponse.getResponseBody(GetIMUserRemarksResBody.class);
                // A null body, null list or empty list all count as failure. Listeners therefore
                // only ever receive a non-empty list, which the get(0) calls in reqIMUserRemark
                // rely on.
                if (remarks != null && remarks.getIMUserRemarkModel != null && remarks.getIMUserRemarkModel.size() > 0) {
                    if (listener != null) {
                        listener.onSuccess(remarks.getIMUserRemarkModel);
                    }
                } else {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo){
                super.onError(err, requestInfo);
                // When the device is offline, a network-error screen is started from the
                // application context before the listener is told.
                if (!IMHelper.getInstance().isNetworkAvailable()) {
                    IMHelper.getInstance().startNetworkErrorActivity(applicationContext);
                }
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Business errors only report failure to the listener, after the base callback
                // runs.
                super.onBizError(jsonResponse,requestInfo);
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * 初始集合IM用户备注
     * @param imUserRemarkModels
     */
    private void initRemarksMap(List<IMUserRemarkModel> imUserRemarkModels) {
        // Entries are added or overwritten, never removed. Each remark is also pushed to
        // IMProfile, which applies it only to contacts it already caches.
        for (IMUserRemarkModel imUserRemarkModel : imUserRemarkModels) {
            imRemarksMap.put(imUserRemarkModel.imId, imUserRemarkModel);
            IMProfile.updateUserInfo(imUserRemarkModel.imId,imUserRemarkModel.remark);
        }
    }

    /**
     * 更新IM用户备注
     * @param userid
     * @param imUserRemarkModel
     */
    public void updateRemark(String userid,IMUserRemarkModel imUserRemarkModel) {
        // Updates both caches, so a remark changed elsewhere shows up in display names on their
        // next read.
        imRemarksMap.put(userid, imUserRemarkModel);

        // 通知替换外围显示昵称的地方
        IMProfile.updateUserInfo(userid, imUserRemarkModel.remark);
    }

    /**
     * 获取缓存的IM用户备注
     * @param userid
     * @return
     */
    public String getCacheRemark(String userid) {
        // An id mapped to a model with a null remark returns null, not the empty string.
        if (imRemarksMap.containsKey(userid)) {
            return imRemarksMap.get(userid).remark;
        } else {
            return "";
        }
    }

    /**
     * 获取缓存的IM备注描述
     * @param userid
     * @return
     */
    public String getCacheRemarkDesc(String userid) {
        if (imRemarksMap.containsKey(userid)) {
            // Same lookup as getCacheRemark, reading the remark description field instead.
            return imRemarksMap.get(userid).remarkDesc;
        } else {
            return "";
        }
    }

    /**
     * 获取显示用户展示名称
     * @param conversation
     * @return
     */
    public String getShowName(YWConversation conversation) {
        // Stays empty for a null or non-P2P conversation, or when neither source has a name.
        String conversationName = "";
        if (conversation != null && conversation.getConversationBody() instanceof YWP2PConversationBody) {
            YWP2PConversationBody conversationBody = (YWP2PConversationBody)conversation.getConversationBody();
            // The conversation's own contact is tried first. Only when its show name is empty is
            // the contact service asked for the profile by that contact's user id and app key.
            if (!TextUtils.isEmpty(conversationBody.getContact().getShowName())) {
                conversationName = conversationBody.getContact().getShowName();
            } else {
                YWIMKit ywimKit = IMHelper.getInstance().getIMKit();
                if (ywimKit != null) {
                    IYWContactService contactService = ywimKit.getContactService();
                    if (contactService != null) {
                        IYWContact contact = contactService.getContactProfileInfo(conversationBody.getContact().getUserId(), conversationBody.getContact().getAppKey());
                        if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
                            conversationName = contact.getShowName();
                        }
                    }
                }
            }
        }
        return conversationName;
    }
}
