package com.qualerel.lib.serv.module.webapp.entity.utils.cbdata;

/**
 * 获取网络类型返回参数
 *
 */
public class GetNetworkObject {
    /**
     * <string>
     * 网络类型：1无网络，2移动流量，3无线WIFI
     * </string>
     */
    public String networkType;
}
