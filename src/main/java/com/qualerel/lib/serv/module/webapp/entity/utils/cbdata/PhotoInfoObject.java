package com.qualerel.lib.serv.module.webapp.entity.utils.cbdata;

/**
 * 图片信息对象
 *
 */
public class PhotoInfoObject {
    /**
     * <string>
     * 图片在手机里的本地路径
     * </string>
     */
    public String imageLocalPath;
    /**
     * <string>
     * 图片在服务器端的相对地址
     * </string>
     */
    public String imageServerPath;
    /**
     * <string>
     * 图片所在的纬度
     * </string>
     */
    public String latitude;
    /**
     * <string>
     * 图片所在的经度
     * </string>
     */
    public String longitude;
}
