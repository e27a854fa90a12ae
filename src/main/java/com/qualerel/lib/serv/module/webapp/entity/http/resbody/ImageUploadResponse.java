package com.qualerel.lib.serv.module.webapp.entity.http.resbody;

import java.util.ArrayList;

/**
 * Answer of the web page's image upload.
 */
public class ImageUploadResponse {
    public ArrayList<UploadImage> uploadImageList;
}
