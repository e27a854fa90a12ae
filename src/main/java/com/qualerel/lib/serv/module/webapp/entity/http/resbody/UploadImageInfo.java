package com.qualerel.lib.serv.module.webapp.entity.http.resbody;

/**
 * One image to upload, as a Base64 stream.
 */
public class UploadImageInfo {
    public String imgStream;
}
