package com.qualerel.lib.serv.module.share;

/**
 * The Weibo sign-in a share needs: its token and when it expires (ms).
 */
public class ShareSinaInfo {
    public String token;
    public long expiresTime;
}
