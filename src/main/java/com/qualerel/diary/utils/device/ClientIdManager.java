/*
 * Keeps a client id in the shared MemoryCache, backed by shared preferences under the key
 * "client_id", and asks a web service for a new one. getClientId reads storage only when the
 * cached id is empty, and saveClientId writes a non-empty id to both places. A request sends a
 * device profile, made by joining device attributes with '|' and passing them through Generator.
 * The default callback stores the id it gets back and logs errors.
 */
package com.qualerel.diary.utils.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.net.frame.DiaryHttpTaskHelper;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.biz.openssl.Generator;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.device.DeviceUtils;
import com.qualerel.lib.serv.device.entity.reqbody.GetClientIdReqBody;
import com.qualerel.lib.serv.device.entity.resbody.GetClientIdResBody;
import com.qualerel.lib.serv.device.entity.webservice.ClientIdParameter;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.utils.WindowUtils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class ClientIdManager {

	private static final String DEF_CLIENT_ID = "00000000000000000000";

	/**
	 * 获取ClientId，内存中没有时从本地存储读取
	 */
	public static String getClientId() {
		// An empty cached id also causes a reload. If storage has no value, the default constant
		// is cached, and since it is non-empty, storage is not read again.
		if (TextUtils.isEmpty(MemoryCache.Instance.clientId)) {
			MemoryCache.Instance.clientId = SharedPreferencesUtils.getInstance().getString(
					"client_id", DEF_CLIENT_ID);
		}
		return MemoryCache.Instance.clientId;
	}

	/**
	 * 保存ClientId到内存和本地存储，空值忽略
	 *
	 * @param clientId
	 */
	public static void saveClientId(String clientId) {
		if (!TextUtils.isEmpty(clientId)) {
			MemoryCache.Instance.clientId = clientId;
			SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
			spUtils.putString("client_id", clientId);
			// Memory is set before storage, so getClientId returns the new id straight away
			// without reading preferences.
			spUtils.commitValue();
		}
	}

	public static void requestClientId() {
		requestClientId(new IRequestCallback() {
			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				GetClientIdResBody resBody = jsonResponse
						.getResponseBody(GetClientIdResBody.class);
				// A missing body or an empty id leaves the current id unchanged.
				if (resBody != null && !TextUtils.isEmpty(resBody.clientId)) {
					saveClientId(resBody.clientId);
				}
			}

			@Override
			public void onError(ErrorInfo err, RequestInfo requestInfo) {
				// The superclass handling runs first, then the error message and description are
				// logged for diagnosis.
				super.onError(err, requestInfo);
				Log.i("ClientError", err.getMessage() + ", " + err.getDesc());
			}
		});
	}

	/**
	 * The profile always uses the application instance, not a caller context, and the HTTP task
	 * type is read from MemoryCache each time a request is sent.
	 */
	public static void requestClientId(IRequestListener callback) {
		GetClientIdReqBody reqBody = new GetClientIdReqBody();
		reqBody.deviceProfile = createDeviceProfile(TongChengDiaryApplication.getInstance());
		WebService webService = new WebService(ClientIdParameter.GET_CLIENT_ID);
		Requester requester = RequesterFactory.create(TongChengDiaryApplication.getInstance(),
				webService, reqBody);
		DiaryHttpTaskHelper.create(TongChengDiaryApplication.getInstance(),
				MemoryCache.Instance.getHttpTaskType()).sendRequest(requester, callback);
	}

	public static String createDeviceInfo(Context context) {
		String androidId = "";
		String resolution = "";
		// With a null context, the android id and resolution stay empty but their separators
		// remain, giving a string such as "|abi||model|serial". A 1080x1920 screen at 480 dpi
		// gives the resolution "1080*1920*480".
		if (null != context) {
			// 生成安卓ID
			androidId = ensureNotNull(DeviceUtils.getAndroidId(context));
			// 分辨率
			resolution = WindowUtils.getWidthPixels(context) + "*"
					+ WindowUtils.getHeightPixels(context) + "*"
					+ WindowUtils.getDensityDpi(context);
		}
		// CPU架构
		String cpuAbi = ensureNotNull(DeviceUtils.getCpuAbi());
		String model = ensureNotNull(Build.MODEL);
		String serial = ensureNotNull(Build.SERIAL);

		// 构建指纹:安卓ID+CPU架构+分辨率+手机型号+序列号
		return androidId + '|' + cpuAbi + '|' + resolution + '|' + model + '|' + serial;
	}

	/**
	 * 生成设备指纹
	 */
	private static String createDeviceProfile(Context context) {
		return Generator.generateDeviceProfile(createDeviceInfo(context));
	}

	/**
	 * Null becomes "" and other values are trimmed, so no field puts the text "null" or stray
	 * spaces into the joined fingerprint.
	 */
	private static String ensureNotNull(String str) {
		return null == str ? "" : str.trim();
	}
}
