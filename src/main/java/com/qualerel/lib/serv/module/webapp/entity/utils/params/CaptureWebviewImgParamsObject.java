/*
 * Base parameters plus a requested type, a category number and image data, all held as strings
 * with no checks.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class CaptureWebviewImgParamsObject extends BaseParamsObject {
    /**
     * 请求sdk分享的类型
     */
    public String type;
    public String dataImage;

    /**
     * 分享类别编号
     */
    public String captureType;
}
