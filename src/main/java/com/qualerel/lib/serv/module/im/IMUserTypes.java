/*
 * Caches the user type of each IM peer, keyed by IM id, and answers consultant questions from that
 * cache. initIMUserTypes clears the cache and pending listeners, then batch-requests types for
 * every one-to-one conversation peer. reqIMUserType fills a single missing id and then fires the
 * registered listeners. Listeners are one-shot: notifyListeners calls each once and empties the
 * list, so a caller must register again for every wait. The predicates read only the cache, so
 * before a type loads, a user counts as neither my consultant nor a consultant.
 */
package com.qualerel.lib.serv.module.im;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.im.entity.IMParameter;
import com.qualerel.lib.serv.module.im.entity.obj.IMUserTypesModel;
import com.qualerel.lib.serv.module.im.entity.reqbody.GetTargetIMUserTypesReqBody;
import com.qualerel.lib.serv.module.im.entity.resbody.GetTargetIMUserTypesResBody;
import com.qualerel.lib.serv.module.im.listener.IMUserTypeListener;
import com.qualerel.lib.serv.module.im.listener.IMUserTypesListener;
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
 * IM用户类型类
 */
public class IMUserTypes {
    // 实例
    private static IMUserTypes ourInstance = new IMUserTypes();
    public static IMUserTypes getInstance() {
        return ourInstance;
    }
    private IMUserTypes() {}

    // 全局上下文
    private TongChengDiaryApplication applicationContext;

    // 用户类型Map集合
    private HashMap<String, IMUserTypesModel> imUserTypeMap;

    // IM获取用户类型回调集合
    private List<IMUserTypeListener> listeners;

    /** 初始化业务需要变量 */
    {
        // Captures the application instance and empty collections when the singleton is built at
        // class load.
        applicationContext = TongChengDiaryApplication.getInstance();
        imUserTypeMap = new HashMap<>();
        listeners = new ArrayList<>();
    }

    /**
     * 初始化IM用户类型
     */
    public void initIMUserTypes() {
        imUserTypeMap.clear();
        // Pending listeners are discarded along with the cache, so anyone still waiting must
        // register again.
        listeners.clear();
        final YWIMKit ywimKit = IMHelper.getInstance().getIMKit();
        if (ywimKit != null && ywimKit.getConversationService() != null) {
            List<YWConversation> conversationList = ywimKit.getConversationService().getConversationList();
            if (conversationList == null || conversationList.size() == 0) {
                return;
            }
            ArrayList<String> targetIMIds = new ArrayList<>();
            for (YWConversation conversation : conversationList) {
                if (conversation.getConversationBody() instanceof YWP2PConversationBody) {
                    YWP2PConversationBody body = (YWP2PConversationBody)conversation.getConversationBody();
                    IYWContact contact = body.getContact();
                    targetIMIds.add(contact.getUserId());
                }
            }
            // The batch result fills the cache without notifying listeners; on error nothing
            // changes.
            getIMUserTypes(new IMUserTypesListener() {
                @Override
                public void onSuccess(List<IMUserTypesModel> imUserTypeModels) {
                    initUserTypesMap(imUserTypeModels);
                }

                @Override
                public void onError() {

                }
            }, targetIMIds.toArray(new String[targetIMIds.size()]));
        }
    }

    /**
     * 网络请求IM获取目标用户类型
     * @param targetId
     */
    public void reqIMUserType(String targetId) {
        // Listeners fire in every outcome: immediately when cached, after the type is stored on
        // success, and on failure without storing anything. A success stores the first returned
        // model under its own imId. For example, adding a listener and then calling reqIMUserType
        // for an uncached id triggers onNotify once the response arrives.
        if (imUserTypeMap.containsKey(targetId)) {
            notifyListeners();
        } else {
            getIMUserTypes(new IMUserTypesListener() {
                @Override
                public void onSuccess(List<IMUserTypesModel> imUserTypesModels) {
                    updateUserTypes(imUserTypesModels.get(0).imId, imUserTypesModels.get(0));
                }

                @Override
                public void onError() {
                    notifyListeners();
                }
            }, targetId);
        }
    }

    /**
     * 批量获取目标用户类型
     * @param listener
     * @param targetIMIds
     */
    private void getIMUserTypes(final IMUserTypesListener listener, String... targetIMIds) {

        // 组装请求数据
        GetTargetIMUserTypesReqBody reqBody = new GetTargetIMUserTypesReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.targetIMIds = targetIMIds;

        Requester requester = RequesterFactory.create(TongChengDiaryApplication.getInstance(),
                new WebService(IMParameter.GET_TARGET_IM_USER_TYPES), reqBody);
        TCHttpTaskHelper mTcHttpTaskHelper = TCHttpTaskHelper.create(applicationContext,
                MemoryCache.Instance.getHttpTaskType());
        mTcHttpTaskHelper.sendRequest(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                GetTargetIMUserTypesResBody resBody = jsonResponse.getResponseBody(GetTargetIMUserTypesResBody.class);
                // A null body, null list or empty list all count as failure, so listeners only
                // receive a non-empty list; reqIMUserType relies on this when it reads get(0).
                if (resBody != null && resBody.getIMUserTypesModel != null && resBody.getIMUserTypesModel.size() > 0) {
                    if (listener != null) {
                        listener.onSuccess(resBody.getIMUserTypesModel);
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
                super.onBizError(jsonResponse,requestInfo);
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * 初始化IM用户类型
     * @param imUserTypeModels
     */
    private void initUserTypesMap(List<IMUserTypesModel> imUserTypeModels) {
        // Adds or overwrites entries without notifying listeners, unlike updateUserTypes.
        for (IMUserTypesModel imUserTypesModel : imUserTypeModels) {
            imUserTypeMap.put(imUserTypesModel.imId, imUserTypesModel);
        }
    }

    /**
     * 更新IM用户类型集合
     * @param userid
     * @param imUserTypesModel
     */
    private void updateUserTypes(String userid,IMUserTypesModel imUserTypesModel) {
        imUserTypeMap.put(userid, imUserTypesModel);
        notifyListeners();
    }

    /**
     * 获取缓存的IM目标用户类型
     * @param userid
     * @return
     */
    public IMUserTypesModel getCacheUserType(String userid) {
        // Returns null for an unknown id; a cached model is returned as stored.
        if (imUserTypeMap.containsKey(userid)) {
            return imUserTypeMap.get(userid);
        } else {
            return null;
        }
    }

    public void addIMUserTypeListener(IMUserTypeListener listener) {
        // A listener already present by equals is not added twice, so it gets at most one onNotify
        // per flush.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeIMUserTypeListener(IMUserTypeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Calls each registered listener once, then empties the list. It is public, so callers can
     * also flush waiting listeners directly.
     */
    public void notifyListeners() {
        for (IMUserTypeListener listener : listeners) {
            listener.onNotify();
        }
        listeners.clear();
    }

    /**
     * 是否为非专属顾问
     * @param userid
     * @return
     */
    public boolean isNoMyConsultant(String userid) {
        // Exact negation of isMyConsultant: unknown ids, and any isMyConsultant value other than
        // "1", count as not my consultant.
        if (imUserTypeMap.containsKey(userid)) {
            if ("1".equals(imUserTypeMap.get(userid).isMyConsultant)) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 是否为专属顾问
     * @param userid
     * @return
     */
    public boolean isMyConsultant(String userid) {
        // Only a cached model whose isMyConsultant equals "1" qualifies. Comparing from the
        // literal side means a null field yields false rather than throwing.
        if (imUserTypeMap.containsKey(userid)) {
            if ("1".equals(imUserTypeMap.get(userid).isMyConsultant)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 是否为顾问(用户类型为"2")
     * @param userid
     * @return
     */
    public boolean isConsultant(String userid) {
        // Checks memberType independently of the isMyConsultant flag, so a user can be a
        // consultant without being my consultant.
        if (imUserTypeMap.containsKey(userid)) {
            if ("2".equals(imUserTypeMap.get(userid).memberType)) {
                return true;
            }
        }
        return false;
    }


}
