/*
 * Keeps the client id in the memory cache backed by shared preferences: getClientId reads the
 * cache, filling it from preferences, and saveClientId writes both. requestClientId sends a
 * request whose body carries a device profile generated from the pipe-separated device info
 * string, through the HTTP task helper. The no-argument variant saves any non-empty id returned,
 * so a later getClientId sees it.
 */
package com.qualerel.lib.serv.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qualerel.lib.biz.openssl.Generator;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.device.entity.reqbody.GetClientIdReqBody;
import com.qualerel.lib.serv.device.entity.resbody.GetClientIdResBody;
import com.qualerel.lib.serv.device.entity.webservice.ClientIdParameter;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.utils.WindowUtils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 处理有关 ClientId的业务
 */
public class ClientIdManager {
    /**
     * Returned by getClientId when no id has been stored under client_id.
     */
    private static final String DEF_CLIENT_ID = "00000000000000000000";

    /**
     * 获取ClientId
     */
    public static String getClientId() {
        // The cache is filled lazily on the first read with an empty cache; later reads return the
        // cached value without touching preferences.
        if (TextUtils.isEmpty(MemoryCache.Instance.clientId)) {
            SharedPreferencesUtils sharepf = SharedPreferencesUtils.getInstance();
            MemoryCache.Instance.clientId = sharepf.getString("client_id", DEF_CLIENT_ID);

        }
        return MemoryCache.Instance.clientId;
    }

    /**
     * 保存ClientId
     *
     * @param clientId ClientId 值
     */
    public static void saveClientId(String clientId) {
        // Null or empty ids are ignored, so a bad response never overwrites a stored id; cache and
        // preferences are updated together so the next read matches what was persisted.
        if (!TextUtils.isEmpty(clientId)) {
            MemoryCache.Instance.clientId = clientId;
            SharedPreferencesUtils sharepf = SharedPreferencesUtils.getInstance();
            sharepf.putString("client_id", clientId);
            sharepf.commitValue();
        }

    }

    /**
     * 请求获取ClientId
     *
     * @param listener 请求监听
     */
    public static void requestClientId(IRequestListener listener) {
        GetClientIdReqBody reqBody = new GetClientIdReqBody();
        reqBody.deviceProfile = createDeviceProfile(TongChengDiaryApplication.getInstance());
        WebService ws = new WebService(ClientIdParameter.GET_CLIENT_ID);
        Requester req = RequesterFactory.create(TongChengDiaryApplication.getInstance(), ws, reqBody);
        // The task type comes from the memory cache at call time, and the caller's listener
        // receives the raw response.
        TCHttpTaskHelper tcHttpTaskHelper = TCHttpTaskHelper.create(TongChengDiaryApplication.getInstance(),
                MemoryCache.Instance.getHttpTaskType());
        tcHttpTaskHelper.sendRequest(req, listener);
    }

    /**
     * 请求获取ClientId
     */
    public static void requestClientId() {
        // Saves the id only when the body parses and carries a non-empty clientId; no other
        // outcome is handled here.
        requestClientId(new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                GetClientIdResBody resBody = jsonResponse.getResponseBody(GetClientIdResBody.class);
                if (resBody != null && !TextUtils.isEmpty(resBody.clientId)) {
                    saveClientId(resBody.clientId);
                }
            }
        });
    }

    /**
     * 生成DeviceInfo
     */
    public static String createDeviceInfo(Context context) {
        String deviceName;
        String imei;
        String resolution;
        String macAddress;
        // Without a context the Android id and screen metrics cannot be read, so those fields stay
        // empty while ABI and model still come from static build data.
        if (null == context) {
            deviceName = DeviceUtils.getCpuAbi();
            imei = Build.MODEL;
            resolution = "";
            macAddress = "";
        } else {
            deviceName = DeviceUtils.getCpuAbi();
            imei = Build.MODEL;
            macAddress = DeviceUtils.getAndroidId(context);
            // Resolution is width*height*dpi, for example 1080*1920*480.
            resolution = WindowUtils.getWidthPixels(context)
                    + "*" + WindowUtils.getHeightPixels(context)
                    + "*" + WindowUtils.getDensityDpi(context);
        }

        // Each field is made null-safe and trimmed before joining; resolution is built non-null
        // above, so it is not passed through.
        macAddress = ensureNotNull(macAddress);
        deviceName = ensureNotNull(deviceName);
        imei = ensureNotNull(imei);
        String serial = ensureNotNull(Build.SERIAL);
        // Five fields joined by | in the order macAddress (the Android id), deviceName (the CPU
        // ABI), resolution, imei (Build.MODEL) and serial; an empty field still keeps its
        // separators, so positions stay fixed.
        return macAddress + "|" + deviceName + "|" + resolution + "|" + imei + "|" + serial;
    }

    /**
     * 生成设备识别密钥。
     *
     * @param context 上下文
     */
    private static String createDeviceProfile(Context context) {
        // The profile is derived only from createDeviceInfo's string, so changing that format
        // changes what the server receives.
        return Generator.generateDeviceProfile(createDeviceInfo(context));
    }

    /**
     * 判断字符串是否为null,如果是，返回空字符串。
     *
     * @param val string 字符串
     * @return the string
     */
    private static String ensureNotNull(String val) {
        // Non-null values are trimmed, so whitespace-only input also becomes empty.
        if (val == null) {
            return "";
        } else {
            return val.trim();
        }
    }
}
