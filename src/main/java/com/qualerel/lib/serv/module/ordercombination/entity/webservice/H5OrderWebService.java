/*
 * Sends the delete, cancel and pay-detail requests for a single order. Each method fills a request
 * body with the current member id and identifiers copied from the given OrderCombObject. It then
 * pairs the body with the matching OrderCombinationParameter service and sends it through the
 * activity behind a dialog the user cannot dismiss. The outcome goes to the caller's callback.
 */
package com.qualerel.lib.serv.module.ordercombination.entity.webservice;

import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.ordercombination.entity.obj.OrderCombObject;
import com.qualerel.lib.serv.module.ordercombination.entity.reqbody.GetOrderPayDetailReqBody;
import com.qualerel.lib.serv.module.ordercombination.entity.reqbody.OrderCancelAllReqBody;
import com.qualerel.lib.serv.module.ordercombination.entity.reqbody.OrderDeleteAllReqBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;

public class H5OrderWebService {
    /**
     * Supplies the context for RequesterFactory and the method that sends each request.
     */
    private BaseActionBarActivity activity;

    public H5OrderWebService(BaseActionBarActivity mActivity) {
        this.activity = mActivity;
    }

    /**
     * The only one of the three requests that carries orderFlag.
     */
    public void deleteH5Order(OrderCombObject item, IRequestCallback requestProxyCallback) {
        OrderDeleteAllReqBody body = new OrderDeleteAllReqBody();
        // memberId comes from the current session, while orderMemberId is copied from the order
        // itself; both are sent.
        body.memberId = MemoryCache.Instance.getMemberId();
        body.projectTag = item.projectTag;
        body.orderId = item.orderId;
        body.orderSerialId = item.orderSerialId;
        body.orderFlag = item.orderFlag;
        body.tcExtendOrderId = item.tcExtendOrderId;
        body.orderFrom = item.orderFrom;
        body.extendOrderType = item.extendOrderType;
        body.orderMemberId = item.orderMemberId;
        WebService service = new WebService(OrderCombinationParameter.ORDER_DELETE_ALL);
        Requester request = RequesterFactory.create(activity, service, body);
        // cancelable(false) keeps the dialog up until the request completes.
        activity.sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(),
                requestProxyCallback);
    }

    /**
     * Carries the same identifiers as the delete request except orderFlag.
     */
    public void cancelH5Order(OrderCombObject item, IRequestCallback requestProxyCallback) {
        OrderCancelAllReqBody body = new OrderCancelAllReqBody();
        body.memberId = MemoryCache.Instance.getMemberId();
        body.projectTag = item.projectTag;
        body.orderId = item.orderId;
        body.orderSerialId = item.orderSerialId;
        body.tcExtendOrderId = item.tcExtendOrderId;
        body.orderFrom = item.orderFrom;
        body.extendOrderType = item.extendOrderType;
        body.orderMemberId = item.orderMemberId;
        WebService service = new WebService(OrderCombinationParameter.ORDER_CANCEL_ALL);
        Requester request = RequesterFactory.create(activity, service, body);
        activity.sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(),
                requestProxyCallback);
    }

    /**
     * Sends neither orderFlag nor tcExtendOrderId.
     */
    public void getH5OrderPayDetail(OrderCombObject item, IRequestCallback requestProxyCallback ){
        GetOrderPayDetailReqBody body = new GetOrderPayDetailReqBody();
        body.memberId = MemoryCache.Instance.getMemberId();
        body.projectTag = item.projectTag;
        body.orderId = item.orderId;
        body.orderSerialId = item.orderSerialId;
        body.orderFrom = item.orderFrom;
        body.extendOrderType = item.extendOrderType;
        body.orderMemberId = item.orderMemberId;
        WebService service = new WebService(OrderCombinationParameter.GET_ORDER_PAY_DETAIL);
        Requester request = RequesterFactory.create(activity, service, body);
        activity.sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(),
                requestProxyCallback);
    }
}
