// Stand-in for Baidu map's navigation entry (the Baidu SDK cannot be had): asks the installed Baidu map app for
// directions through its baidumap:// link, and throws when no app takes the link.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviPara para, Activity activity) throws BaiduMapAppNotSupportNaviException {
        Uri uri = Uri.parse("baidumap://map/direction?origin=latlng:" + para.startPoint.getLatitudeE6() / 1e6 + ","
                + para.startPoint.getLongitudeE6() / 1e6 + "|name:" + para.startName + "&destination=latlng:"
                + para.endPoint.getLatitudeE6() / 1e6 + "," + para.endPoint.getLongitudeE6() / 1e6 + "|name:"
                + para.endName + "&mode=driving");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            throw new BaiduMapAppNotSupportNaviException("Baidu map app is not installed");
        }
        activity.startActivity(intent);
    }
}
