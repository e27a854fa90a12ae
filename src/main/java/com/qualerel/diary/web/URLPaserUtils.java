package com.qualerel.diary.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.module.jump.URLChecker;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.utils.HttpRequestParser;

import java.util.HashMap;
import java.util.List;

/**
 * webView和application的桥梁，辨析URL，指定页面跳转
 */
public final class URLPaserUtils {

    public static void parseURL(Activity activity, String url){
        parseURL(activity,url,null);
    }

    public static void parseURL(Activity activity, String url,Object data) {
        // A URL matching both checks is handled as a bridge URL, because this test runs first.
        if (URLChecker.isBridgeClient(url)) {
            URLBridge.get().bridge(activity, url);
            return ;
        }

        if (URLChecker.isBridgeExternal(url)) {
            // Failures such as having no app that handles the URI are swallowed, and the method
            // still returns.
            try {
                Uri uri = Uri.parse(URLChecker.getRealUrlFromExternal(url));
                Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(mIntent);
            } catch (Exception e) {

            }
            return;
        }

        // Bare scheme prefixes with nothing after them are ignored.
        if ("http://".equals(url)||"tctravel://".equals(url)) {
            return;
        }


        URLController.attach(url)
                .dispatch(new URLRootDispatcher())
                .parseAndAction(activity,data);
    }


    /**
     * 将当前的经纬度，城市id，版本号，机型,refId等放入链接中
     */
    public static String replaceUrl(String oldurl) {
        // A null or empty URL is returned unchanged.
        if (!TextUtils.isEmpty(oldurl)) {
            String url = oldurl;
            LogCat.i("wrn 替换前", oldurl);


            // A zero coordinate counts as no fix, and its token becomes an empty string; every
            // token below is replaced either by a value or by an empty string.
            if (LocationClient.getLastPlace().getLongitude() != 0) {
                url = url.replace("tcwvlon", String
                        .valueOf(LocationClient.getLastPlace().getLongitude()));
            } else {
                url = url.replace("tcwvlon", "");
            }
            if (LocationClient.getLastPlace().getLatitude() != 0) {
                url = url.replace("tcwvlat", String
                        .valueOf(LocationClient.getLastPlace().getLatitude()));
            } else {
                url = url.replace("tcwvlat", "");
            }


            // 定位的城市id
            if (MemoryCache.Instance.getLocationPlace().isChina()
                    && !TextUtils.isEmpty(MemoryCache.Instance.getLocationPlace()
                    .getCityId())) {
                url = url.replace("tcwvcid", MemoryCache.Instance
                        .getLocationPlace().getCityId());
            } else {
                url = url.replace("tcwvcid", "");
            }

            // 选择的城市id
            if (MemoryCache.Instance.getSelectPlace().isChina()
                    && !TextUtils.isEmpty(MemoryCache.Instance.getSelectPlace()
                    .getCityId())) {
                url = url.replace("tcwvscid", MemoryCache.Instance
                        .getSelectPlace().getCityId());
            } else {
                url = url.replace("tcwvscid", "");
            }

            // 定位的省份id
            if (MemoryCache.Instance.getLocationPlace().isChina()
                    && !TextUtils.isEmpty(MemoryCache.Instance.getLocationPlace()
                    .getProvinceId())) {
                url = url.replace("tcwvpid", MemoryCache.Instance
                        .getLocationPlace().getProvinceId());
            } else {
                url = url.replace("tcwvpid", "");
            }

            // 选择的省份id
            if (MemoryCache.Instance.getSelectPlace().isChina()
                    && !TextUtils.isEmpty(MemoryCache.Instance.getSelectPlace()
                    .getProvinceId())) {
                url = url.replace("tcwvspid", MemoryCache.Instance
                        .getSelectPlace().getProvinceId());
            } else {
                url = url.replace("tcwvspid", "");
            }

            // 版本号
            if (!TextUtils.isEmpty(Config.versionNumber)) {
                url = url.replace("tcwvver", Config.versionNumber);
            } else {
                url = url.replace("tcwvver", "");
            }

            // 机型
            if (!TextUtils.isEmpty(Config.VersionType)) {
                url = url.replace("tcwvvtp", Config.VersionType);
            } else {
                url = url.replace("tcwvvtp", "");
            }

            // 获取refId
            if (!TextUtils.isEmpty(MemoryCache.Instance.getRefId())) {
                url = url.replace("tcwvrefid", MemoryCache.Instance.getRefId());
            } else {
                url = url.replace("tcwvrefid", "");
            }

            // 获取设备唯一ID
            if (!TextUtils.isEmpty(MemoryCache.Instance.deviceId)) {
                url = url.replace("tcwvdeviceid", MemoryCache.Instance.deviceId);
            } else {
                url = url.replace("tcwvdeviceid", "");
            }

            // 帐户id
            if (!TextUtils.isEmpty(MemoryCache.Instance.getExternalMemberId())) {
                url = url.replace("tcwvmid", MemoryCache.Instance.getExternalMemberId());
            } else {
                url = url.replace("tcwvmid", "");
            }
            LogCat.i("wrn 替换后", url);
            return url;

        } else {
            return oldurl;

        }
    }
    public static String getSchemeURL(Activity activity,String scheme,String host,List<String> params,String schemeUrl){

        String url =null;
        // Returns null unless the scheme is exactly tctravel and a scheme URL is given; params
        // must not be null.
        if (TextUtils.isEmpty(scheme)||!"tctravel".equals(scheme)){
            return null;
        }
        if (TextUtils.isEmpty(schemeUrl)){
            return null;
        }
        //获取到h5的url，并转换为http协议的url（以便于使用现有的页面跳转机制）

        url =schemeUrl.replaceFirst("tctravel://", "http://");

        //构造h5页面协议的路径的前缀，因为此时url中已经将tctravel://转换成http://
        StringBuffer sSrc =new StringBuffer();
        //构造h5协议的转换标示，以便于替换掉源字符串
        StringBuffer sDes=new StringBuffer();
        String first="";
        if (params.size()>0){
            first=params.get(0);
            sSrc.append("http://").append(host).append("/").append(first);
        }

        String type="";
        if (!TextUtils.isEmpty(first)&&first.contains("_")){
            // The limit of -1 keeps trailing empty parts, so "diary_" yields an empty code;
            // temp[1] always exists because "_" is present.
            String temp[]=first.split("_", -1);
            type=temp[0];
            sDes.append("http://").append(host).append("/").append(type);
            String code=temp[1];
            if (!TextUtils.isEmpty(code)){
                TraceTag.code=code;
                TraceTag.setTagWithLevel(0, code);
            }
        }else {
            // With no underscore the code is cleared, and later steps may set it from the query or
            // fall back to "^0^".
            TraceTag.code="";
        }
        if (!TextUtils.isEmpty(type)){
            // replaceFirst reads the source prefix as a regular expression, and only the first
            // match is rewritten.
            url = url.replaceFirst(sSrc.toString(), sDes.toString());
        }
        // Query tags can override the code taken from the path.
        schemeKeyValueCheck(url);
        if (TextUtils.isEmpty(TraceTag.code))
            TraceTag.code ="^0^";
        return url;

    }
    /**
     * Runs the same rewriting as getSchemeURL, then dispatches the URL and returns whether a trace
     * code was found.
     */
    public static boolean toSchemaJump(Activity activity,String scheme,String host,List<String> params,String schemeUrl) {
        boolean isNatag = false;
        String url ;
        if (TextUtils.isEmpty(scheme)||!"tctravel".equals(scheme)){
            return isNatag;
        }
        if (TextUtils.isEmpty(schemeUrl)){
            return isNatag;
        }
        //获取到h5的url，并转换为http协议的url（以便于使用现有的页面跳转机制）

        url =schemeUrl.replaceFirst("tctravel://", "http://");

        //构造h5页面协议的路径的前缀，因为此时url中已经将tctravel://转换成http://
        StringBuffer sSrc =new StringBuffer();
        //构造h5协议的转换标示，以便于替换掉源字符串
        StringBuffer sDes=new StringBuffer();
        String first="";

        if (params.size()>0){
            first=params.get(0);
            sSrc.append("http://").append(host).append("/").append(first);
        }

        String type="";
        if (!TextUtils.isEmpty(first)&&first.contains("_")){
            String temp[]=first.split("_", -1);
            type=temp[0];
            sDes.append("http://").append(host).append("/").append(type);
            String code=temp[1];
            if (!TextUtils.isEmpty(code)){
                TraceTag.code=code;
                TraceTag.setTagWithLevel(0, code);
            }
        }else {
            TraceTag.code="";
        }
        if (!TextUtils.isEmpty(type)){
            url = url.replaceFirst(sSrc.toString(), sDes.toString());
        }
        schemeKeyValueCheck(url);
        // True when the path segment or the query supplied a code; otherwise the code is set to
        // the "^0^" marker.
        if (!TextUtils.isEmpty(TraceTag.code))
            isNatag =true;
        else
            TraceTag.code ="^0^";



        // Dispatched without extra data, unlike parseURL.
        URLController.attach(url)
                .dispatch(new URLRootDispatcher())
                .parseAndAction(activity);


        return isNatag;
    }
    /**
     * Applies tracking parameters from the query: tcwebtag is read after tcnatag, so it wins when
     * both are present.
     */
    private static void schemeKeyValueCheck(String url) {
        HashMap<String, String[]> parameterMap = (HashMap) HttpRequestParser.parse(url).getParameterMap();
        String natag = HttpRequestParser.getParameter(parameterMap, "tcnatag");
        if (!TextUtils.isEmpty(natag)) {
            TraceTag.code = natag;
        }
        String webtag = HttpRequestParser.getParameter(parameterMap, "tcwebtag");
        if (!TextUtils.isEmpty(webtag)) {
            TraceTag.code = webtag;
        }
        // tctmz is cleared when absent, so a value from an earlier link does not carry over.
        String tctmz = HttpRequestParser.getParameter(parameterMap, "tctmz");
        if (!TextUtils.isEmpty(tctmz)) {
            Track.tctmz = tctmz;
        } else {
            Track.tctmz = "";
        }
        Track.bFromScheme = true;
        String id = HttpRequestParser.getParameter(parameterMap, "wakeUid");
        String key = HttpRequestParser.getParameter(parameterMap, "wakeLoginKey");
        // An h5launch event is sent only when wakeUid is present, with wakeLoginKey passed along
        // even if empty.
        if (!TextUtils.isEmpty(id)) {
            Track.getInstance(TongChengDiaryApplication.getInstance()).sendCommonEvent("", "system", "h5launch", id, key);
        }
    }

    /*
     * 从url参数中设置tag
     */
    public static void setTagFromUrl(String url) {
        // Unlike schemeKeyValueCheck, this sets the level-0 tag and WEBTAG and leaves
        // TraceTag.code untouched.
        HashMap<String, String[]> parameterMap = (HashMap) HttpRequestParser.parse(url).getParameterMap();
        String natag = HttpRequestParser.getParameter(parameterMap, "tcnatag");

        if (!TextUtils.isEmpty(natag)) {
            TraceTag.setTagWithLevel(0, natag);
        }

        String webtag = HttpRequestParser.getParameter(parameterMap, "tcwebtag");
        if (!TextUtils.isEmpty(webtag)) {
            TraceTag.WEBTAG = webtag;
        }
    }
}
