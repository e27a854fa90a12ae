package com.qualerel.lib.serv.module.webapp.entity.utils;

import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.UploadPhotoParamsObject;

import java.io.Serializable;

/**
 * Activity缓存信息
 *
 */
public class WebappActivityCache implements Serializable {
    
    /**
     * <string>
     * 最后加载的URL
     * </string>
     */
    public String lastUrl;
    
    /**
     * 拍照/照片参数缓存
     */
    public H5CallTObject<UploadPhotoParamsObject> uploadPhotoObj;
}
