package com.qualerel.lib.serv.module.webapp.entity.user.cbdata;

/**
 * 设备信息
 *
 */
public class DeviceInfoObject {

    /**
     * <string>
     * 版本号
     * </string>
     */
    public String appVersionNumber;
    /**
     * <string>
     * 版本类型
     * </string>
     */
    public String appVersionType;
    /**
     * <string>
     * 渠道号
     * </string>
     */
    public String refid;
    /**
     * <string>
     * 设备名称
     * </string>
     */
    public String deviceName;
    /**
     * <string>
     * 设备ID
     * </string>
     */
    public String deviceId;
    /**
     * <string>
     * IMEI
     * </string>
     */
    public String imei;
    /**
     * <string>
     * 推送参数
     * </string>
     */
    public String pushInfo;
    /**
     * <string>
     * 上报额外信息，JSON格式
     * </string>
     */
    public String extend;
    /**
     * <string>
     * 导航栏高度
     * </string>
     */
    public String navBarHeightPx;
    /**
     * <string>
     * 1表示列表模式，2表示内容模式
     * </string>
     */
    public String viewMode = "1";
    /**
     * <string>
     * 当前城市ID
     * </string>
     */
    public String cityId;

    /**
     * <string>
     * 当前城市名称
     * </string>
     */
    public String cityName;

    /**
     * abtest 返回 字段
     */
    public String abValue;
}
