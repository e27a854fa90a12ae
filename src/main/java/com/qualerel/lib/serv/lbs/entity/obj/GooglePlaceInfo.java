package com.qualerel.lib.serv.lbs.entity.obj;

import java.util.ArrayList;

/**
 * 逆地理编码应答（Google geocode 格式）：status "OK" / "ZERO_RESULTS" ...
 */
public class GooglePlaceInfo {
    public String status;
    public ArrayList<GooglePlaceItem> results;
}
