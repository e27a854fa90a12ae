/*
 * Holds URL checks used when routing WebView navigations: whether a page may open other schemes,
 * whether a URL uses a non-http scheme, whether going back should close the page, and whether the
 * device runs API level 17 or higher. The trust check combines a debug switch, a built-in host
 * pattern, a host pattern supplied at runtime through MemoryCache, and a substring marker.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import android.os.Build;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WhiteListTools {

    // 可信白名单
    public static boolean bTrust(String strUrl) {
        // With debug enabled, every URL is trusted. Otherwise a URL passes if it matches the host
        // patterns, contains "tcwvcwl" anywhere or starts with "file".
        boolean bTrust = false;
        if (Config.IS_OPEN_DEBUG) {
            bTrust = true;
        } else if (bTrustUrl(strUrl) || (!TextUtils.isEmpty(strUrl) && strUrl.contains("tcwvcwl"))) {
            bTrust = true;
        } else if (!TextUtils.isEmpty(strUrl) && strUrl.startsWith("file")) {
            bTrust = true;
        }
        LogCat.e("wrn check url", strUrl + " : " + bTrust);
        return bTrust;
    }

    public static boolean bSafeVersion() {
        boolean bSafeVersion = false;

        // API level 17 is Android 4.2.
        if (Build.VERSION.SDK_INT >= 17) {
            bSafeVersion = true;
        }
        return bSafeVersion;
    }

    private static boolean bTrustUrl(String strUrl) {
        boolean bTrust = false;

        if (TextUtils.isEmpty(strUrl)) {
            bTrust = false;
        } else {
            String pattern = "^(http|https)://"// http
                    + "([a-zA-Z0-9_-]+\\.)*" // *.sina.
                    + "(appsite|mobile|tripgo|mobilesoft|together|corpnet)"// 域名
                    + "\\.[a-zA-Z]{2,6}" // .cn
                    + "(/.*)*"; // /mgz/abx/ddd/
            Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(strUrl);
            if (!m.matches()) {
                // Only when the built-in pattern fails is the runtime trustHost.url pattern tried,
                // also as a case-insensitive match on the whole string.
                if (MemoryCache.Instance.getCopyWritingList().trustHost != null
                        && !TextUtils.isEmpty(MemoryCache.Instance.getCopyWritingList().trustHost.url)) {
                    pattern = MemoryCache.Instance.getCopyWritingList().trustHost.url;

                    p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                    m = p.matcher(strUrl);
                }
            }
            bTrust = m.matches();
        }
        return bTrust;
    }

    // 返回之后是否直接关闭页面
    public static boolean bUrlCheckBackForClose(String strUrl) {
        // The URL is compared against a fixed list of case-sensitive prefixes, and an empty URL
        // never closes the page.
        boolean bClose = false;
        if (TextUtils.isEmpty(strUrl)) {
            return bClose;
        } else if (strUrl.startsWith("http://m.mobile.example/client")) {
            bClose = true;
        } else if (strUrl.startsWith("http://t.cn")) {
            bClose = true;
        } else if (strUrl.startsWith("http://dwz.cn")) {
            bClose = true;
        } else if (strUrl.startsWith("http://app.appsite.example/deal/qnapplycashredirect.html") ||
                strUrl.startsWith("http://app.appsite.example/deal/tcapplycashredirect.html")) {
            bClose = true;
        }
        return bClose;
    }

    public static boolean bSchemeUrl(String strUrl) {
        boolean isScheme = false;
        if (TextUtils.isEmpty(strUrl)) {
            return isScheme;
        } else if (strUrl.startsWith("http")) {
            return isScheme;
        }
        String pattern = "^.*://.*";
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(strUrl);
        isScheme = m.matches();
        return isScheme;
    }
}
