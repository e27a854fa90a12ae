/*
 * Forwards traveler reads and edits to the server through TravelerRequester, using the activity
 * given at construction to send each request. Each server reply is mapped onto the shared callback
 * interface. Reads end in a loaded list, no travelers, or a load error. Edits end in success with
 * the raw response, or in a TravelerFailInfo carrying the server or error description. Callbacks
 * run straight from the request listener, without the main-thread posting the local source does.
 */
package com.qualerel.lib.serv.module.traveler.datasource.remote;

import com.qualerel.lib.serv.component.activity.BaseActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.TravelerFailInfo;
import com.qualerel.lib.serv.module.traveler.entity.reqbody.GetTravelersReqBody;
import com.qualerel.lib.serv.module.traveler.entity.reqbody.RemoveTravelerReqBody;
import com.qualerel.lib.serv.module.traveler.entity.resbody.GetTravelersResBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 旅客信息远程数据源
 * <p/>
 */
public class TravelerRemoteDataSource implements ITravelerDataSource {


    /**
     * 当前的Activity
     */
    private BaseActivity mActivity;


    /**
     * 构造方法
     *
     * @param activity 执行请求的Activity
     */
    public TravelerRemoteDataSource(BaseActivity activity) {
        // If the activity is null, TravelerRequester sends nothing and no callback of this source
        // is ever called.
        mActivity = activity;
    }


    @Override
    public void getTravelers(String projectTag, final LoadTravelersCallback callback) {
        GetTravelersReqBody body = new GetTravelersReqBody();
        // memberId is read from MemoryCache at call time, and a null projectTag is sent as an
        // empty string.
        body.memberId = MemoryCache.Instance.getMemberId();
        body.projectTag = projectTag == null ? "" : projectTag;

        TravelerRequester.getTravelers(mActivity, body, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    GetTravelersResBody bodyObject = response.getResponseBody(GetTravelersResBody.class);

                    // A missing body, a missing list or an empty list all map to onNoTravelers, so
                    // onTravelersLoaded only ever gets a non-empty list.
                    if (bodyObject == null || bodyObject.linkerList == null || bodyObject.linkerList.isEmpty()) {
                        callback.onNoTravelers();
                    } else {
                        callback.onTravelersLoaded(bodyObject.linkerList);
                    }
                }
            }


            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    // Response code "0001" is treated as an empty result rather than an error. Any
                    // other business code ends in onLoadError with no ErrorInfo.
                    if (!"0001".equals(response.getRspCode())) {
                        callback.onLoadError(null);
                    } else {
                        callback.onNoTravelers();
                    }
                }

            }


            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                if (callback != null) {
                    callback.onLoadError(errInfo);
                }
            }
        });
    }


    @Override
    public void addTraveler(Traveler traveler, final ModifyTravelerCallback callback) {
        TravelerRequester.addTraveler(mActivity, traveler, new IRequestCallback() {

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    // Success hands the raw JsonResponse to the caller.
                    callback.onModifySuccess(response);
                }
            }


            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    // Business errors carry the server's response description as the failure
                    // message.
                    TravelerFailInfo failInfo = new TravelerFailInfo();
                    failInfo.msg = response.getRspDesc();
                    callback.onModifyFail(failInfo);
                }
            }


            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                if (callback != null) {
                    // Other request errors carry the ErrorInfo description instead.
                    TravelerFailInfo failInfo = new TravelerFailInfo();
                    failInfo.msg = errInfo.getDesc();
                    callback.onModifyFail(failInfo);
                }
            }
        });
    }


    @Override
    public void removeTraveler(Traveler traveler, final ModifyTravelerCallback callback) {
        RemoveTravelerReqBody body = new RemoveTravelerReqBody();
        body.memberId = MemoryCache.Instance.getMemberId();
        // Only memberId and linkerId are sent. traveler must not be null, or this line throws
        // NullPointerException before any request is made.
        body.linkerId = traveler.linkerId;

        TravelerRequester.removeTraveler(mActivity, body, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    callback.onModifySuccess(response);
                }
            }


            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    TravelerFailInfo failInfo = new TravelerFailInfo();
                    failInfo.msg = response.getRspDesc();
                    callback.onModifyFail(failInfo);
                }
            }


            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                if (callback != null) {
                    TravelerFailInfo failInfo = new TravelerFailInfo();
                    failInfo.msg = errInfo.getDesc();
                    callback.onModifyFail(failInfo);
                }
            }
        });
    }


    @Override
    public void updateTraveler(Traveler traveler, final ModifyTravelerCallback callback) {
        // The Traveler itself is the request body. TravelerRequester sets its memberId before
        // sending, so the caller's object is changed.
        TravelerRequester.updateTraveler(mActivity, traveler, new IRequestCallback() {

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    callback.onModifySuccess(response);
                }
            }


            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (callback != null) {
                    TravelerFailInfo failInfo = new TravelerFailInfo();
                    failInfo.msg = response.getRspDesc();
                    callback.onModifyFail(failInfo);
                }
            }


            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                if (callback != null) {
                    TravelerFailInfo failInfo = new TravelerFailInfo();
                    failInfo.msg = errInfo.getDesc();
                    callback.onModifyFail(failInfo);
                }
            }
        });
    }
}
