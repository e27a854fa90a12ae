package com.qualerel.lib.serv.module.webapp.entity.http.resbody;

/**
 * One uploaded image: its URL.
 */
public class UploadImage {
    public String imgUrl;
}
