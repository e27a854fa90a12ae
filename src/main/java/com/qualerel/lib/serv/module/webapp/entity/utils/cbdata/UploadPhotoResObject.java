package com.qualerel.lib.serv.module.webapp.entity.utils.cbdata;

import java.util.ArrayList;

/**
 * 上传照片返回结果
 *
 */
public class UploadPhotoResObject {
    
    /**
     * <string>
     * 已经上传到服务器端的图片信息数组
     * </string>
     */
    public ArrayList<PhotoInfoObject> imageList;
}
