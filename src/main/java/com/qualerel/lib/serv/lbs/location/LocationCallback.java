/*
 * Three outcomes of a location request: a PlaceInfo on success, a FailInfo on failure, or a
 * timeout.
 */
package com.qualerel.lib.serv.lbs.location;

import com.qualerel.lib.location.FailInfo;

/**
 * 定位结果回调
 */
public interface LocationCallback {

    void onSuccess(PlaceInfo placeInfo);

    void onFail(FailInfo failInfo);

    void onTimeOut();
}
