// Stand-in for Baidu map's exception (the Baidu SDK cannot be had): no installed Baidu map app can navigate.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
