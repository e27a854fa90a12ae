package com.qualerel.netframe;

import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * The states of a service request, called on the main thread.
 */
public interface IRequestListener {
    /** Business success: rspType "0" and rspCode "0000". */
    void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo);

    /** The server answered, but not with business success. */
    void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo);

    /** No usable answer (network, status, security, parse); see ErrorInfo codes. */
    void onError(ErrorInfo errorInfo, RequestInfo requestInfo);

    void onCanceled(CancelInfo cancelInfo);
}
