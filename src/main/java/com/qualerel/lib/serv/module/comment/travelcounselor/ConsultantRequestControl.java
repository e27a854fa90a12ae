/*
 * Sends consultant-info requests to the GET_CONSULTANT_INFO web service through one shared, lazily
 * created instance. Each method builds a WebService for that endpoint and wraps it with a request
 * body through RequesterFactory. The activity then sends it without a progress dialog and reports
 * to the given callback. The deprecated overloads fill the body themselves from the logged-in
 * member, while the remaining overload takes a body built by the caller.
 */
package com.qualerel.lib.serv.module.comment.travelcounselor;

import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.comment.entity.reqbody.GetConsultantSimpleInfoReqBody;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;

public class ConsultantRequestControl {

    private static ConsultantRequestControl instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor leaves this as the only way to get one.
     */
    public static ConsultantRequestControl getInstance() {
        if (instance == null) {
            instance = new ConsultantRequestControl();
        }
        return instance;
    }


    private ConsultantRequestControl() {

    }


    /**
     * 获取顾问信息
     *
     * @param activity
     * @param entrance
     * @param callBack
     */
    @Deprecated
    public void getConsultantData(final BaseActionBarActivity activity, final String entrance, final IRequestCallback callBack) {
        // Delegates with an empty consultant id, so the request identifies only the member and the
        // entrance.
        getConsultantData(activity, entrance, "", callBack);
    }

    @Deprecated
    public void getConsultantData(final BaseActionBarActivity activity, final String entrance, final String consultantId, final IRequestCallback callBack) {
        // When no member is logged in, nothing is sent and the callback is never invoked.
        if (MemoryCache.Instance.isLogin()) {
            GetConsultantSimpleInfoReqBody reqBody = new GetConsultantSimpleInfoReqBody();
            reqBody.memberId = MemoryCache.Instance.getMemberId();
            reqBody.entrance = entrance;
            reqBody.consultantId = consultantId;
            WebService webService = new WebService(CommentParameter.GET_CONSULTANT_INFO);
            Requester request = RequesterFactory.create(activity, webService, reqBody);
            activity.sendRequestWithNoDialog(request, callBack);
        }
    }

    /**
     * Sends the given body as it is, with no login check, so the caller must fill memberId and the
     * other fields itself.
     */
    public void getConsultantData(final BaseActionBarActivity activity, final GetConsultantSimpleInfoReqBody simpleInfoReqBody, final IRequestCallback callBack) {
        WebService webService = new WebService(CommentParameter.GET_CONSULTANT_INFO);
        Requester request = RequesterFactory.create(activity, webService, simpleInfoReqBody);
        activity.sendRequestWithNoDialog(request, callBack);
    }

}
