/*
 * Gathers device, app build, network and tracking details into one object of public string fields.
 * The field initializers read the device id, version, manufacturer, IP and ref id from global
 * caches and Build when the object is created. The constructor then fills the remaining fields
 * from the given context and helper classes.
 */
package com.qualerel.diary.net.frame;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qualerel.diary.utils.device.ClientIdManager;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.serv.device.DeviceUtils;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.track.TraceTag;

public class DiaryClientInfoObject {
	/**
	 * 设备唯一识别码
	 **/
	public String deviceId = MemoryCache.Instance.deviceId;

	/**
	 * 客户端应用版本号
	 **/
	public String versionNumber = Config.versionNumber;

	public String versionType = Config.VersionType;

	/**
	 * 制造商
	 **/
	public String manufacturer = Build.MANUFACTURER;

	/**
	 * 客户端Ip
	 **/
	public String clientIp = Network.getPsdnIp();

	public String refId = MemoryCache.Instance.getRefId();

	/**
	 * 扩展参数
	 **/
	public String extend;

	/**
	 * 追踪标识
	 **/
	public String tag;

	/**
	 * push信息
	 **/
	public String pushInfo;

	/**
	 * 联网方式
	 **/
	public String networkType;

	/**
	 * 设备mac地址
	 **/
	public String mac;

	/**
	 * 客户端唯一标识
	 **/
	public String clientId;

	/**
	 * 设备信息字符串
	 **/
	public String device;

	public String systemCode;


	public DiaryClientInfoObject(Context context) {
		String OS_RELEASE = Build.VERSION.RELEASE;
		String DEVICE_MODEL = Build.MODEL;
		int NETWORK_ENUM = Network.getNetWorkEnum(context);

		// Packs three values as numbered caret pairs joined by commas; for example, release "10",
		// model "X1" and network enum 2 give "4^10,5^X1,6^2".
		extend = String.format("4^%s,5^%s,6^%s", OS_RELEASE, DEVICE_MODEL, NETWORK_ENUM);//arg1=Build.VERSION.RELEASE;arg2=Build.MODEL;arg3=网络类型枚举;
		// TextUtils.isEmpty also treats null as empty, so tag stays null when no trace tag is set.
		if (!TextUtils.isEmpty(TraceTag.getTag())) {
			tag = TraceTag.getTag();
		}
		pushInfo = MemoryCache.Instance.pushInfo;
		networkType = Network.getNetWorkType(context);
		mac = DeviceUtils.getMacAddress(context);

		clientId = ClientIdManager.getClientId();
		device = ClientIdManager.createDeviceInfo(context);
		systemCode="tc";

	}

}
