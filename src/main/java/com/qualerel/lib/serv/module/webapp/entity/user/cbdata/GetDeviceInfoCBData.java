/*
 * Device reply joining member, device and tracking info with a share string.
 */
package com.qualerel.lib.serv.module.webapp.entity.user.cbdata;

/**
 * 设备信息回调
 */
public class GetDeviceInfoCBData {

    public MemberInfoObject memberInfo;

    public DeviceInfoObject deviceInfo;

    public TrackInfoObject trackInfo;

    public String tcwvshare;
}
