/*
 * Image count, minimum image count and project tag strings; besides extending the base parameters,
 * the class is Serializable.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.io.Serializable;

public class UploadPhotoParamsObject extends BaseParamsObject implements Serializable {
    public String minImgCount;
    public String imgCount;
    public String projectTag;
}
