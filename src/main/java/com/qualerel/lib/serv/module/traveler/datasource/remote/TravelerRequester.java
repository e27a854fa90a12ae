/*
 * Static helpers that turn traveler operations into server requests. Each one picks a
 * TravelerParameter endpoint for a WebService, builds the request with RequesterFactory, and sends
 * it through the activity without a progress dialog, handing replies to the given listener. A null
 * activity, or a null body for add, remove and update, makes the call return without sending
 * anything, and the listener is then never called.
 */
package com.qualerel.lib.serv.module.traveler.datasource.remote;

import com.qualerel.lib.serv.component.activity.BaseActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.entity.reqbody.GetTravelersReqBody;
import com.qualerel.lib.serv.module.traveler.entity.reqbody.RemoveTravelerReqBody;
import com.qualerel.lib.serv.module.traveler.entity.webservice.TravelerParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestListener;

/**
 * 旅客信息请求辅助类
 * <p/>
 *
 */
public class TravelerRequester {


    /**
     * 加载旅客列表，使用默认请求参数
     *
     * @param activity 执行请求的Activity
     * @param listener 远程请求监听器
     */
    public static void getTravelers(BaseActivity activity, IRequestListener listener) {
        // Delegates with a null body, which the overload below replaces with a body holding only
        // the current memberId.
        getTravelers(activity, null, listener);
    }


    /**
     * 加载旅客列表
     *
     * @param activity 执行请求的Activity
     * @param reqBody  请求参数
     * @param listener 远程请求监听器
     */
    public static void getTravelers(BaseActivity activity, GetTravelersReqBody reqBody, IRequestListener listener) {
        if (activity != null) {
            WebService ws = new WebService(TravelerParameter.QUERY_LINKER);
            GetTravelersReqBody body = reqBody;

            // With no body given, a default is built that carries only memberId, and projectTag is
            // left unset.
            if (reqBody == null) {
                body = new GetTravelersReqBody();
                body.memberId = MemoryCache.Instance.getMemberId();
            }

            activity.sendRequestWithNoDialog(RequesterFactory.create(activity, ws, body), listener);
        }
    }


    /**
     * 添加旅客
     *
     * @param activity 执行请求的Activity
     * @param reqBody  请求参数
     * @param listener 远程请求监听器
     */
    public static void addTraveler(BaseActivity activity, Traveler reqBody, IRequestListener listener) {
        if (reqBody != null && activity != null) {
            WebService ws = new WebService(TravelerParameter.ADD_LINKER);
            Traveler body = reqBody;
            // body is the same object as reqBody, so this writes memberId into the caller's
            // Traveler.
            body.memberId = MemoryCache.Instance.getMemberId();
            activity.sendRequestWithNoDialog(RequesterFactory.create(activity, ws, body), listener);
        }
    }


    /**
     * 删除旅客
     *
     * @param activity 执行请求的Activity
     * @param reqBody  请求参数
     * @param listener 远程请求监听器
     */
    public static void removeTraveler(BaseActivity activity, RemoveTravelerReqBody reqBody, IRequestListener listener) {
        if (reqBody != null && activity != null) {
            WebService ws = new WebService(TravelerParameter.REMOVE_LINKER);
            // The body is sent as given. Unlike add and update, memberId must already be set by
            // the caller.
            activity.sendRequestWithNoDialog(RequesterFactory.create(activity, ws, reqBody), listener);
        }
    }


    /**
     * 修改旅客
     *
     * @param activity 执行请求的Activity
     * @param reqBody  请求参数
     * @param listener 远程请求监听器
     */
    public static void updateTraveler(BaseActivity activity, Traveler reqBody, IRequestListener listener) {
        if (reqBody != null && activity != null) {
            WebService ws = new WebService(TravelerParameter.UPDATE_LINKER);
            Traveler body = reqBody;
            // As in addTraveler, memberId is written into the caller's Traveler before sending.
            body.memberId = MemoryCache.Instance.getMemberId();
            activity.sendRequestWithNoDialog(RequesterFactory.create(activity, ws, body), listener);
        }
    }
}
