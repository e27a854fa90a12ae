// Stand-in for the Baidu map SDK's transit plan result (the SDK is not served); the memory caches keep one.
package com.baidu.mapapi.search;

public class MKTransitRoutePlan {
}
