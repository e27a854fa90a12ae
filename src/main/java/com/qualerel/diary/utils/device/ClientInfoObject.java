/*
 * Gathers app, device and network details into public fields that describe the client. Every field
 * is filled once in the constructor from Build, Config, MemoryCache, Network and the device
 * helpers. clientId and device come from ClientIdManager, so building an instance may load the id
 * from preferences into MemoryCache.
 */
package com.qualerel.diary.utils.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.serv.device.DeviceUtils;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.track.TraceTag;

/**
 * Json 格式：clientInfo
 */

public class ClientInfoObject {
	/* 设备ID */
	public String deviceId;

	/* 版本号 */
	public String versionNumber;

	/* 版本类型 */
	public String versionType;

	/* 制造商 */
	public String manufacturer;

	/* 系统编码 */
	public String systemCode;

	/* 客户IP */
	public String clientIp;

	/* 邀请码 */
	public String refId;

	/* 扩展信息：系统版本、手机型号、网络类型 */
	public String extend;

	public String tag;

	public String pushInfo;// 推送信息

	/* 网络类型 */
	public String networkType;

	/* MAC地址 */
	public String mac;

	public String clientId;

	public String device;

	/**
	 * Values are snapshots taken at construction and are not refreshed afterwards.
	 */
	public ClientInfoObject(Context context) {
		deviceId = MemoryCache.Instance.deviceId;
		versionNumber = Config.versionNumber;
		versionType = Config.VersionType;
		manufacturer = Build.MANUFACTURER;
		clientIp = Network.getPsdnIp();
		refId = MemoryCache.Instance.getRefId();

		// 4:系统版本 5:手机型号 6:3G or WiFi
		String osVersion = Build.VERSION.RELEASE;
		String model = Build.MODEL;
		int networkEnum = Network.getNetWorkEnum(context);

		// For example, release "10", model "Pixel" and network enum 2 give "4^10,5^Pixel,6^2".
		extend = String.format("4^%s,5^%s,6^%s", osVersion, model, networkEnum);
		// tag stays null when TraceTag has no tag.
		if (!TextUtils.isEmpty(TraceTag.getTag())) {
			this.tag = TraceTag.getTag();
		}
		this.pushInfo = MemoryCache.Instance.pushInfo;

		networkType = Network.getNetWorkType(context);
		mac = DeviceUtils.getMacAddress(context);
		clientId = ClientIdManager.getClientId();
		device = ClientIdManager.createDeviceInfo(context);
		// systemCode is the fixed value "tc", whatever the device.
		systemCode = "tc";

	}
}
