/*
 * Recognises three URL scheme prefixes and rewrites the external and tctravel forms into ordinary
 * URLs. Both getRealUrl methods strip the prefix, take the text before the first slash as the real
 * scheme and rebuild the URL as scheme + ":/" + the rest.
 */
package com.qualerel.lib.serv.module.jump;

public class URLChecker {
    public static final String PROTOCOL_CLIENT = "tctclient://";
    public static final String PROTOCOL_EXTERNAL = "external://";
    public static final String PROTOCOL_TCTRAVEL = "tctravel://";

    public static boolean isBridgeClient(String url) {
        return (url != null && url.startsWith(PROTOCOL_CLIENT));
    }

    public static boolean isBridgeExternal(String url) {
        return (url != null && url.startsWith(PROTOCOL_EXTERNAL));
    }

    public static boolean isBridgeTctravel(String url) {
        return (url != null && url.startsWith(PROTOCOL_TCTRAVEL));
    }

    public static String getRealUrlFromExternal(String url) {
        // Unlike the is* checks, this does not test for null, so callers must pass a non-null url.
        String tmp = url.replaceFirst(PROTOCOL_EXTERNAL, "");
        int realStart = tmp.indexOf("/");
        // With no slash, or a slash at index 0, the stripped text is returned as it is.
        if (realStart > 0) {
            String protocol = tmp.substring(0, realStart);
            return protocol + ":/" + tmp.replaceFirst(protocol, "");
        }
        return tmp;
    }

    public static String getRealUrlFromTctravel(String url) {
        String tmp = url.replaceFirst(PROTOCOL_TCTRAVEL, "");
        int realStart = tmp.indexOf("/");
        if (realStart > 0) {
            String protocol = tmp.substring(0, realStart);
            return protocol + ":/" + tmp.replaceFirst(protocol, "");
        }
        return tmp;
    }
}
