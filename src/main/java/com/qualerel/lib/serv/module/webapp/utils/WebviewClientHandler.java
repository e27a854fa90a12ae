/*
 * Decides how the WebView handles navigations and resource requests. doShouldOverrideUrlLoading
 * returns true when the app handles a URL itself (dialler, mail or SMS apps, app links, other
 * schemes) and false to let the WebView load it. shouldInterceptRequest serves requests under the
 * prefixes in blockUrlPrefArr from the local webapp directory given by H5FileUtils, choosing a
 * MIME type from the file name. It also updates the success and failure counters and the
 * first-failure URL in WebappConstant. Both methods return the WebView default (false or null)
 * when iWebapp is null.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.jump.core.BlockLinks;
import com.qualerel.lib.serv.module.webapp.WebappConstant;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.utils.pak.H5FileUtils;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Locale;

public class WebviewClientHandler {

    public static boolean doShouldOverrideUrlLoading(final IWebapp iWebapp, WebView view,
            String url) {
        if (iWebapp == null) {
            return false;
        }

        // The URL is lowercased before the check, so "TEL:" also dials. If dialling throws, the
        // URL falls through to the checks below instead of being reported as handled.
        if (!TextUtils.isEmpty(url) && url.toLowerCase(Locale.getDefault()).startsWith("tel:")) {

            try {
                ListDialogUtil.dailTcPhone(iWebapp.getWebappActivity(),
                        url.substring("tel:".length()));
                return true;
            } catch (Exception ex) {
                // 交给剩下的逻辑，这里就不处理了
            }
        }

        LogCat.i("wrn 打开链接", url);
        // email
        if (MailTo.isMailTo(url)) {

            try {
                final Uri uri = Uri.parse(url);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                iWebapp.getWebappActivity().startActivity(intent);
            } catch (Exception ex) {
            }
            return true;

        } else if (url.startsWith("sms:")) {

            try {
                final Intent intent;
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                iWebapp.getWebappActivity().startActivity(intent);
            } catch (Exception ex) {
            }

            return true;

        } else {

            // The JS interface is injected for every remaining URL before the URL is routed.
            iWebapp.getIHandlerProxy().injectJsInterface(url);

            // 外投协议跳转
            if (url.startsWith("tctravel") || url.contains("tcwv") ||
                    url.startsWith("http://shouji.mobile.example/internal") ||
                    url.startsWith("tctclient")) {
                // Links that BlockLinks.block accepts need a signed-in user. Without one, the
                // login bridge opens with request code 1234; with one, the current page reloads.
                // Links that BlockLinks.block rejects are routed natively by URLPaserUtils.
                if (BlockLinks.block(url)) {
                    if (!MemoryCache.Instance.isLogin()) {
                        URLBridge.get().bridge(iWebapp.getWebappActivity(),
                                AccountBridge.LOGIN, 1234);// 登录
                    } else {
                        iWebapp.getWebView().loadUrl(iWebapp.getWebView().getUrl());// 已经登陆了，重新加载该页面
                    }
                } else {
                    URLPaserUtils.parseURL(iWebapp.getWebappActivity(), url);
                }

                return true;

            } else if (url.startsWith("http") || url.startsWith("file")) {
                // Web and file URLs (https included, since it starts with "http") post message 19
                // to the page handler and record the URL's tag. They return false so the WebView
                // loads them itself.
                iWebapp.getWebappMsgHandler().sendEmptyMessage(19);
                URLPaserUtils.setTagFromUrl(url);
                return false;

            } else if (WhiteListTools.bSchemeUrl(url)) {

                // A URL with any other scheme opens another app only when the page now shown is
                // trusted. The method returns true either way, so the WebView never loads it.
                if (WhiteListTools.bTrust(iWebapp.getWebView().getUrl())) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        iWebapp.getWebappActivity().startActivity(intent);
                    } catch (Exception ex) {
                    }
                }
                return true;

            } else {
                return false;
            }
        }
    }

    /**
     * Returns null, so the WebView fetches the resource normally, when iWebapp is null, the URL
     * matches no prefix, the path has fewer than two segments or no MIME type is found.
     */
    public static WebResourceResponse shouldInterceptRequest(IWebapp iWebapp,
            WebView view, String url) {
        WebResourceResponse webResourceResponse = null;
        String tmpBlockUrlPref = getBlockUrlPref(url);
        if (iWebapp == null || TextUtils.isEmpty(tmpBlockUrlPref)) {
            return null;
        }
        InputStream is = null;
        try {
            // The query and fragment are cut off by keeping the shorter of the part before '?' and
            // the part before '#'. For a prefixed URL ending in "a/b.js?v=1#x", the '?' split
            // gives ".../a/b.js" and the '#' split gives ".../a/b.js?v=1", so ".../a/b.js" is
            // kept.
            String[] splitUrl = url.split("\\?");
            String[] splitUrl2 = url.split("#");
            String splitUrlStr = splitUrl[0];
            if (splitUrl[0].length() > splitUrl2[0].length()) {
                splitUrlStr = splitUrl2[0];
            }
            String relativeUrlPath = splitUrlStr.replace(tmpBlockUrlPref, "");
            // With the prefix removed, "a/b.js" splits into two segments and maps to the file
            // a/b.js under the webapp directory. A bare "b.js" is a single segment and is not
            // intercepted.
            String[] splitPart = relativeUrlPath.split("/");
            if (splitPart.length >= 2) {
                String fileName = splitPart[splitPart.length - 1];
                String filePath = H5FileUtils.getWebappDir(iWebapp.getWebappActivity()) + "/" +
                        relativeUrlPath;
                LogCat.i("wrn component", "src=" + url + " dest=" + filePath);

                File file = new File(filePath);
                is = new FileInputStream(file);

                if (is != null) {
                    // 根据后缀名设置文件类型
                    String mimeType = getMimeType(fileName);
                    if (TextUtils.isEmpty(mimeType)) {
                        mimeType = URLConnection.guessContentTypeFromName(fileName);
                    }
                    if (TextUtils.isEmpty(mimeType)) {
                        mimeType = URLConnection.guessContentTypeFromStream(is);
                    }
                    // With no type, the stream is closed and counted as a failure. With a type,
                    // the open stream is handed to WebResourceResponse, which reads it for the
                    // WebView.
                    if (TextUtils.isEmpty(mimeType)) {
                        is.close();
                        WebappConstant.failCompRes++;
                    } else {
                        WebappConstant.sucCompRes++;
                        webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", is);
                    }
                }
            }
        } catch (Exception ex) {
            LogCat.i("wrn webview", "get InputStream err");
            WebappConstant.failCompRes++;
            // A missing file or read error counts as a failure, and only the first page URL that
            // hit one is kept in unComUrl.
            if (TextUtils.isEmpty(WebappConstant.unComUrl) && iWebapp.getWebView() != null) {
                WebappConstant.unComUrl = iWebapp.getWebView().getUrl();
            }
        }
        return webResourceResponse;
    }

    /**
     * The prefixes are checked in array order, and the first one the URL starts with is stripped
     * to form the local path.
     */
    public static String[] blockUrlPrefArr = new String[]{"http://10.101.64.76:8481/wrntest/component/",
            "http://203.0.113.10:8010/youlun/urltest/component/",
            "http://203.0.113.20:5013/hc/",
            "http://appnew.appsite.example/hc/",
            "https://appnew.appsite.example/hc/",
            "http://css.cdn.example/touch/hb/c/",
            "https://css.cdn.example/touch/hb/c/",
            "http://js.cdn.example/touch/hb/c/",
            "https://js.cdn.example/touch/hb/c/",
            "http://img1.cdn.example/touch/hb/c/",
            "https://img1.cdn.example/touch/hb/c/"};

    /**
     * Returns null for an empty URL or when no prefix matches.
     */
    private static String getBlockUrlPref(String url) {
        String urlPref = null;
        if (!TextUtils.isEmpty(url)) {
            for (String prefStr : blockUrlPrefArr) {
                if (url.startsWith(prefStr)) {
                    urlPref = prefStr;
                    break;
                }
            }
        }
        return urlPref;
    }

    /**
     * The extension match ignores case. An unknown extension gives an empty string, which the
     * caller treats as having no type.
     */
    private static String getMimeType(String fileName) {
        String mimeType = "";
        String s = fileName.toLowerCase();

        if (!TextUtils.isEmpty(s)) {
            if (s.endsWith(".html")) {
                mimeType = "text/html";
            } else if (s.endsWith(".js")) {
                mimeType = "application/x-javascript";
            } else if (s.endsWith(".css")) {
                mimeType = "text/css";
            } else if (s.endsWith(".png")) {
                mimeType = "image/png";
            } else if (s.endsWith(".gif")) {
                mimeType = "image/gif";
            } else if (s.endsWith(".svg")) {
                mimeType = "image/svg+xml";
            } else if (s.endsWith(".txt")) {
                mimeType = "text/plain";
            } else if (s.endsWith(".jpg") || s.endsWith(".jpeg")) {
                mimeType = "image/jpeg";
            }
        }
        return mimeType;
    }
}
