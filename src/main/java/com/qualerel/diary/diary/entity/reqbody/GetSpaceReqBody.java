/*
 * Request body of five string fields for a storage space lookup; even the encode flag
 * isEncodeSaveKey is a string, so this class does not fix its accepted values.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

public class GetSpaceReqBody implements Serializable {

    /**
     * 存储key
     */
    public String saveKey;
    /**
     * 文件存储类型
     */
    public String sysType;
    /**
     * appKey
     */
    public String appName;
    /**
     * 版本
     */
    public String appVersion;
    /**
     * 是否加密
     */
    public String isEncodeSaveKey;
}
