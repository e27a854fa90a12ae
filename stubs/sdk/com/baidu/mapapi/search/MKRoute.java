// Stand-in for the Baidu map SDK's route result (the SDK is not served); the memory caches keep one.
package com.baidu.mapapi.search;

public class MKRoute {
}
