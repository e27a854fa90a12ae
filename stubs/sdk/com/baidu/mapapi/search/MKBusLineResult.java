// Stand-in for the Baidu map SDK's MKBusLineResult (the SDK is not served): a search answer the app does not read.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
