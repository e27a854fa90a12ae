package com.qualerel.lib.serv.module.jump.core;

/**
 * 需要登录的链接：不做解析；网页中未登录时打开登录页，已登录时刷新当前页
 */
public final class BlockLinks {

    private static final String[] LINKS = {"/internal/login"};

    public static boolean block(String url) {
        if (url != null) {
            for (String link : LINKS) {
                if (url.contains(link)) {
                    return true;
                }
            }
        }
        return false;
    }
}
