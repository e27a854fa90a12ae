/*
 * Carries device identifier strings as plain public fields with no logic: an IMEI, an Android ID
 * and a variant of it, two MAC values and a device fingerprint.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.cbdata;

public class AppInfoObject {
    
    /**
     * IMEI号
     */
    public String imei;
    
    /**
     * getAndroidId()->Settings.Secure.ANDROID_ID的值
     */
    public String androidId;
    
    /**
     * getAndroidId() + rand
     */
    public String androidId1;
    
    /**
     * getDefaultMacAddress()->wifimanager的macaddress值
     */
    public String mac;
    
    /**
     * getMacAddress()-> OpenUDID.utils.getNetAddress centerData
     */
    public String mac1;
    
    /**
     * 阿里安全设备指纹
     */
    public String aaid;
    
}
