// Stand-in for the Baidu map SDK's MKSearchListener (the SDK is not served): the answers of MKSearch.
package com.baidu.mapapi.search;

public interface MKSearchListener {

    void onGetPoiResult(MKPoiResult res, int type, int error);

    void onGetDrivingRouteResult(MKDrivingRouteResult res, int error);

    void onGetTransitRouteResult(MKTransitRouteResult res, int error);

    void onGetWalkingRouteResult(MKWalkingRouteResult res, int error);

    void onGetBusDetailResult(MKBusLineResult res, int error);

    void onGetAddrResult(MKAddrInfo res, int error);

    void onGetPoiDetailSearchResult(int type, int error);

    void onGetSuggestionResult(MKSuggestionResult res, int error);

    void onGetShareUrlResult(MKShareUrlResult res, int type, int error);
}
