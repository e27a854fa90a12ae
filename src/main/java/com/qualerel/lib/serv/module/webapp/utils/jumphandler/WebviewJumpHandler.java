/*
 * Opens WebViewActivity for a URL by packing the URL, title and optional string parameters into a
 * WebViewBundle, carried as the "webViewBundle" intent extra. The startActivityForResult overloads
 * all narrow down to the map-based one, which alone builds and fires the intent; startActivity
 * does the same without a result. clearWebviewWithMark reuses the bundle builder but adds
 * clear-top and single-top flags and mark extras, so an existing page instance is brought forward,
 * then finishes the caller when that caller is itself a WebViewActivity. Empty URLs are ignored
 * everywhere except in clearWebviewWithMark.
 */
package com.qualerel.lib.serv.module.webapp.utils.jumphandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.lib.serv.module.webapp.WebViewActivity;
import com.qualerel.lib.serv.module.webapp.bundledata.WebViewBundle;
import com.qualerel.lib.serv.module.webapp.entity.web.params.WebviewMarkParamsObject;
import com.qualerel.lib.serv.module.webapp.utils.handler.WebViewRequestCode;

import java.util.HashMap;

public class WebviewJumpHandler {

    /**
     * Map keys read by getWebViewBundle; any other keys in a caller's map are ignored.
     */
    public static final String PARAMS_KEY_OPENPARAMS = "openParams";
    public static final String PARAMS_KEY_REQTAGNAME = "reqTagName";
    public static final String PARAMS_KEY_TCWVSHARE = "tcwvshare";

    /**
     * Intent extra names for the mark flag (the string "true") and the WebviewMarkParamsObject.
     */
    public final static String call_webview_mark = "call_webview_mark";
    public final static String call_webview_obj = "call_webview_obj";

    public static void startActivityForResult(Activity mContext, String jumpUrl, int requestCode, String title) {
        // Passes null openParams and reqTagName, so the bundle leaves those fields unset.
        startActivityForResult(mContext, jumpUrl, requestCode, title, null, null);
    }

    /**
     * 描述：针对原生的三个参数进行数据的拼装
     */
    public static void startActivityForResult(Activity mContext, String jumpUrl, int requestCode, String title,
                                              String openParams, String reqTagName) {
        HashMap<String, String> mapParams = new HashMap<String, String>();
        // Null values are stored as they are; getWebViewBundle skips them through its
        // TextUtils.isEmpty checks.
        mapParams.put(PARAMS_KEY_OPENPARAMS, openParams);
        mapParams.put(PARAMS_KEY_REQTAGNAME, reqTagName);
        startActivityForResult(mContext, jumpUrl, requestCode, title, mapParams);
    }

    /**
     * .startActivityForResult(mContext, jumpUrl, requestCode, title, mapParams)
     * 第一个参数：context ：运行的上下文
     * 第二个参数：jumpUrl ：跳转的url
     * 第三个参数：requestCode：请求码，为0时使用WEBVIEW_REQ_FOR_CALLBACK
     * 第四个参数：title ： 标题
     * 第五个参数：mapParams ：参数
     * <p/>
     * 1.拼装WebViewbundle
     * 2.Intent层传递
     * 3.开启新的Webview
     */
    public static void startActivityForResult(Activity mContext, String jumpUrl, int requestCode, String title,
                                              HashMap<String, String> mapParams) {
        // A null or empty URL launches nothing and gives the caller no signal.
        if (!TextUtils.isEmpty(jumpUrl)) {
            WebViewBundle webViewBundle = getWebViewBundle(mContext, jumpUrl, title, mapParams);
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("webViewBundle", webViewBundle);
            // 0 is mapped to WEBVIEW_REQ_FOR_CALLBACK (1240); any other value passes through
            // unchanged.
            mContext.startActivityForResult(intent, requestCode == 0 ? WebViewRequestCode.WEBVIEW_REQ_FOR_CALLBACK
                    : requestCode);
        }
    }

    public static void startActivity(Context mContext, String jumpUrl, String title, HashMap<String, String> mapParams) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            WebViewBundle webViewBundle = getWebViewBundle(mContext, jumpUrl, title, mapParams);
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("webViewBundle", webViewBundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * 描述：获取WebView需要的bundle对象
     */
    private static WebViewBundle getWebViewBundle(Context mContext, String jumpUrl, String title,
                                                  HashMap<String, String> mapParams) {
        WebViewBundle webViewBundle = new WebViewBundle();
        webViewBundle.url = jumpUrl;
        webViewBundle.title = title;

        // Model name and open path are always null for pages opened through this class.
        webViewBundle.modelName = null;
        webViewBundle.openPath = null;

        // Only non-empty values overwrite bundle fields, e.g. {openParams:"", reqTagName:"a"} sets
        // only reqTagname.
        if (null != mapParams && mapParams.size() > 0) {
            String openParams = mapParams.get(PARAMS_KEY_OPENPARAMS);
            if (!TextUtils.isEmpty(openParams))
                webViewBundle.openParams = openParams;
            String reqTagName = mapParams.get(PARAMS_KEY_REQTAGNAME);
            if (!TextUtils.isEmpty(reqTagName))
                webViewBundle.reqTagname = reqTagName;
            String tcwvshare = mapParams.get(PARAMS_KEY_TCWVSHARE);
            if (!TextUtils.isEmpty(tcwvshare))
                webViewBundle.tcwvshare = tcwvshare;
        }
        return webViewBundle;
    }

    /**
     * 描述：通过h5通知通知要清空的页面、
     */
    public static void clearWebviewWithMark(Activity mContext, WebviewMarkParamsObject paramsObject) {
        if (null != paramsObject) {
            String jumpUrl = paramsObject.jumpUrl;
            // The map stays empty, so the bundle carries only the URL and a null title.
            HashMap<String, String> mapParams = new HashMap<String, String>();
            Intent intent = new Intent(mContext, WebViewActivity.class);
            //当原intent的栈中包含有前种栈种的intent时，则该Intent直接把这个调出放到前台并把以上同是中的Intent都出栈。
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //页面已在栈顶时不再新建实例
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            WebViewBundle webViewBundle = getWebViewBundle(mContext, jumpUrl, null, mapParams);
            intent.putExtra("webViewBundle", webViewBundle);
            intent.putExtra(call_webview_mark, "true");
            intent.putExtra(call_webview_obj, paramsObject);
            mContext.startActivity(intent);
            // Only a calling WebViewActivity is finished after the launch; any other caller is
            // left as it is.
            if (mContext instanceof WebViewActivity) {
                mContext.finish();
            }
        }
    }

}
