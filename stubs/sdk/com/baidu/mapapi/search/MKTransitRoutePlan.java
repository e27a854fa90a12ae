// Stand-in for the Baidu map SDK's transit plan result (the SDK is not served): a transit plan's summary; the memory
// caches keep the last one for the route details screen.
package com.baidu.mapapi.search;

public class MKTransitRoutePlan {

    private String content;

    public String getContent() {
        return content;
    }
}
