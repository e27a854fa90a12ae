package com.qualerel.lib.serv.module.webapp.entity.http.reqbody;

import com.qualerel.lib.serv.module.webapp.entity.http.resbody.UploadImageInfo;

import java.util.ArrayList;

/**
 * Body of the web page's image upload: the images as Base64 streams.
 */
public class ImageUploadReqBody {
    public String memberId;
    public String uploadType;
    public String projectTag;
    public ArrayList<UploadImageInfo> picUploadList;
}
