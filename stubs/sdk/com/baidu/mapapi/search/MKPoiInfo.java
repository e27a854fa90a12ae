// Stand-in for the Baidu map SDK's MKPoiInfo (the SDK is not served): one place of a search result.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
    public String name;
    public GeoPoint pt;
}
