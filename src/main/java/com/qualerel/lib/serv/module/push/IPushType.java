/*
 * Four no-argument String getters, implemented once for each push provider.
 */
package com.qualerel.lib.serv.module.push;

/**
 * 推送服务类型：上传给服务端的推送类型、token与平台
 */
public interface IPushType {
    String getPushType();

    String getPushToken();

    String getPlatType();

    String getTokenSpKey();
}
