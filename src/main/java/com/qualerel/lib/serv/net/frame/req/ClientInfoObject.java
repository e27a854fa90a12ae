/*
 * Collects device, version and network details into public fields that Gson serialises as the
 * client info of every request. The field initialisers read global caches and Build constants
 * first. The constructor then fills the fields that need the Context or further lookups.
 */
package com.qualerel.lib.serv.net.frame.req;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.serv.device.ClientIdManager;
import com.qualerel.lib.serv.device.DeviceUtils;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.track.TraceTag;

public class ClientInfoObject {

    public String deviceId = MemoryCache.Instance.deviceId; // 设备号
    public String versionNumber = Config.versionNumber;// 版本号
    public String versionType = Config.VersionType;// 版本类型
    public String manufacturer = Build.MANUFACTURER;// 制造商
    public String clientIp = Network.getPsdnIp();// 客户端ip
    public String tag; // 标签信息
    /**
     * Read at construction, so each request carries the value the cache holds at that moment.
     */
    public String refId = MemoryCache.Instance.getRefId();
    public String extend;// 系统版本、机型、网络模式
    public String pushInfo;// 广告推送字段
    public String networkType;// 网络类型
    public String mac;// mac地址
    public String clientId;// clientID

    public String device;// 设备信息
    public String systemCode;// 系统标识

    public ClientInfoObject(Context context) {
        String version = Build.VERSION.RELEASE;
        String deviceInfo = Build.MODEL;
        int networkCode = Network.getNetWorkEnum(context);
        // Joins the OS release, the model and the network code. For example, release 9, model M1
        // and code 2 give 4^9,5^M1,6^2.
        extend = String.format("4^%s,5^%s,6^%s", version, deviceInfo, networkCode);

        // tag stays null when TraceTag returns an empty or null tag.
        if (!TextUtils.isEmpty(TraceTag.getTag()))
            tag = TraceTag.getTag();

        pushInfo = MemoryCache.Instance.pushInfo;
        networkType = Network.getNetWorkType(context);
        mac = DeviceUtils.getMacAddress(context);
        clientId = ClientIdManager.getClientId();

        device = ClientIdManager.createDeviceInfo(context);
        systemCode = "tc";
    }
}
