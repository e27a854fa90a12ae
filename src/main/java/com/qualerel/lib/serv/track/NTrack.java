/*
 * Builds JSON event records from app, device, session and location data and posts them over HTTP
 * to the trace host. Each add and send method queues its work on one single-thread executor, so
 * the page counter, the previous page name and the buffers held by EventController are updated in
 * call order. Page view, click and resource records are buffered in the controller and flushed by
 * the matching deliver method once the buffer reaches a given size. Start, member and order
 * records are posted at once as one-element arrays. All posts go through transmitData, which can
 * encrypt, mirrors the content into the debug view and returns the body only on HTTP 200.
 */
package com.qualerel.lib.serv.track;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.core.utils.AppUtils;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.location.LocationInfo;
import com.qualerel.lib.serv.device.ClientIdManager;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.net.HttpTaskFactory;
import com.qualerel.net.IRequest;
import com.qualerel.net.IRequestBody;
import com.qualerel.net.IResponse;
import com.qualerel.net.impl.Type;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NTrack {

    /**
     * With a capacity of 1, each add method flushes its buffer as soon as one record is in it.
     */
    public static final int CAPACITY = 1;   // 单条埋点提交数

    /**
     * The deliver methods drop a buffer without sending it once its size exceeds this, that is
     * from 31 records up.
     */
    public static final int CAPACITY_OVERLOAD = 30; // 缓存事件数上限，超出则清空

    private static final String PLATFORM_TYPE = "1";

    private static final String TAG = "track2.Trace";

    /** Where trace data is posted; a run or a test points it at its own server. */
    public static String LOG_HOST = "http://log.example/";

    /** Where page names are checked; a run or a test points it at its own server. */
    public static String PAGE_CHECK_HOST = "http://203.0.113.10:8013/";

    private Context mContext;
    private String mAppKey;
    private String mSubKey;
    private String mChannelKey;
    private String mAppVersion;
    private String mSessionId;
    /**
     * Raised only by the page view task and reset by refreshSession; click, member, order and
     * resource records copy its current value into "sc".
     */
    private int mSessionCount = 0;      // 会话内页面计数
    private String mRefId;              // 上级入口(定向投放）
    private String mDeviceId;
    private String mIPAddress;
    /**
     * Holds the page name of the previous page view, so each page view record can name the page it
     * came from.
     */
    private String mOrgPageName;        // 记录上一页面名称
    private EventController mEventController;
    /**
     * One worker thread, so tasks run one at a time in the order they were queued.
     */
    private ExecutorService mExecutor;
    /**
     * Static, so it is shared by every NTrack instance; setEventView creates it, and transmitData
     * writes to it only while it is set.
     */
    private static TraceEventView eventView;

    /**
     * Bound to the main looper; used only to delay the start event before it is handed to the
     * executor.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Session id, device id and IP address are read once here and reused in every record until
     * refreshSession replaces the session id.
     */
    public NTrack(Context ctx, String app, String scene, String channel, String appVersion, String refId) {
        mContext = ctx;
        mAppKey = app;
        mSubKey = scene;
        mChannelKey = channel;
        mAppVersion = appVersion;
        mSessionId = TrackUtil.generateSession();
        mRefId = refId;
        mDeviceId = TrackUtil.getDeviceId(mContext);
        mIPAddress = TrackUtil.getIPAddress();
        mEventController = new EventController();
        mExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * 保存事件
     */
    public void saveEvent() {
        // Runs on the caller's thread; saveAllEvent runs the same call on the executor instead.
        mEventController.saveEvent();
    }

    /**
     * 填充事件缓存
     */
    public void populateCache() {
        mEventController.populateEventCache();
    }

    /**
     * 清空事件缓存
     */
    public void clearCache() {
        mEventController.clearEventCache();
    }

    /**
     * JSON基础数据
     * @param jsonObject
     * @throws JSONException
     */
    private void setBaseValues(JSONObject jsonObject) throws JSONException {
        // 基础数据
        jsonObject.put("ak", mAppKey);
        jsonObject.put("sk", mSubKey);
        jsonObject.put("ck", mChannelKey);
        jsonObject.put("av", mAppVersion);
        jsonObject.put("did", mDeviceId);
        jsonObject.put("rid", mRefId);
        jsonObject.put("sid", mSessionId);
        jsonObject.put("os", PLATFORM_TYPE);
        // A missing or empty member id is sent as "0" rather than left out.
        String memberId = MemoryCache.Instance.getExternalMemberId();
        if (TextUtils.isEmpty(memberId)) {
            memberId = "0";
        }
        jsonObject.put("uid", memberId);
        jsonObject.put("ip", mIPAddress);
        setJsonValue(jsonObject, "lon", "" + LocationClient.getLastPlace().getLongitude());
        setJsonValue(jsonObject, "lat", "" + LocationClient.getLastPlace().getLatitude());

        // 省市区
        setJsonValue(jsonObject, "coty", TrackUtil.getCountry(mContext));
        setJsonValue(jsonObject, "prv", TrackUtil.getProvince(mContext));
        setJsonValue(jsonObject, "cty", TrackUtil.getCity(mContext));
        setJsonValue(jsonObject, "cont", TrackUtil.getCounty(mContext));
        setJsonValue(jsonObject, "icc", TrackUtil.getIsCache(mContext));
    }

    /**
     * Saves the last known place's region through TrackUtil, but only when it has a city; with an
     * empty city nothing is written.
     */
    private void saveLocationInfoIfNecessary() {
        LocationInfo locationInfo = LocationClient.getLastPlace().getLocationInfo();
        if (!TextUtils.isEmpty(locationInfo.getCity())) {
            TrackUtil.saveLocationInfo(mContext, locationInfo.getCountry(), locationInfo.getProvince(), locationInfo.getCity(), locationInfo.getDistrict());
        }
    }

    /**
     * Null or empty values are skipped, so the key is absent from the record rather than present
     * with an empty value.
     */
    private void setJsonValue(JSONObject jsonObject, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            jsonObject.put(key, value);
        }
    }

    /**
     * 应用启动事件
     * @param ty    登录类型
     * @param tk    会员token
     * @param itv   会员token是否有效
     * @param delay 延迟毫秒数
     */
    public void startAppEvent(final String ty, final String tk, final String itv, int delay) {
        // Builds and posts one start record on the executor; it is never buffered, so a failed
        // post is not retried.
        final Runnable command = new Runnable() {
            @Override
            public void run() {
                JSONArray postArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {
                    setBaseValues(jsonObject);
                    // 系统版本号
                    jsonObject.put("ov", Build.VERSION.RELEASE);
                    // 是否ROOT
                    jsonObject.put("osr", TrackUtil.isRoot() ? "1" : "0");
                    // 设备厂商
                    jsonObject.put("df", Build.MANUFACTURER);
                    // 设备型号
                    jsonObject.put("dn", Build.MODEL);
                    // 屏幕分辨率
                    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(outMetrics);
                    jsonObject.put("dr", outMetrics.widthPixels + "x" + outMetrics.heightPixels);
                    // 设备ID
                    jsonObject.put("opid", mDeviceId);
                    // MAC地址
                    WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                    String macAddress = wifi.getConnectionInfo().getMacAddress();
                    // An empty MAC is turned into "", which setJsonValue then skips, so "mc" is
                    // left out when no MAC is reported.
                    if (TextUtils.isEmpty(macAddress)) {
                        macAddress = "";
                    }
                    setJsonValue(jsonObject, "mc", macAddress);
                    // IMEI
                    TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    String imei = null;
                    String carrier = null;
                    // Without the phone permission a SecurityException leaves both values null:
                    // "im" is then omitted, while "cr" below is sent as "".
                    try {
                        imei = tm.getDeviceId();
                        carrier = tm.getSubscriberId();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    setJsonValue(jsonObject, "im", imei);
                    // IDFA/IDFV 目前默认为空
                    jsonObject.put("idfa", "");
                    jsonObject.put("idfv", "");
                    // 网络类别
                    String networkType = TrackUtil.getNetType(mContext);
                    jsonObject.put("cn", networkType);
                    // IMSI
                    if (TextUtils.isEmpty(carrier)) {
                        carrier = "";
                    }
                    jsonObject.put("cr", carrier);
                    // 启动次数
                    jsonObject.put("st", "" +  TrackUtil.addStartTimes(mContext));

                    jsonObject.put("ct", TrackUtil.getCurrentDate());

                    setJsonValue(jsonObject, "ty", ty);
                    setJsonValue(jsonObject, "tk", tk);
                    setJsonValue(jsonObject, "itv", itv);
                    // 当前应用版本号
                    setJsonValue(jsonObject, "eav", AppUtils.getVersion(mContext));
                    // clientId
                    jsonObject.put("clientid", ClientIdManager.getClientId());
                    saveLocationInfoIfNecessary();
                    postArray.put(jsonObject);
                    String url = LOG_HOST + "wireless/Trajectory/1/SDKStartData";
                    // The response is ignored; the record is sent encrypted.
                    postAESData(url, postArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Waits delay milliseconds on the main thread, then hands the task to the executor so JSON
        // and network work stay off the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mExecutor.execute(command);
            }
        }, delay);
    }

    /**
     * 页面浏览事件
     * @param pn        页面名称
     * @param tag       事件标签
     * @param istuneup  是否唤起启动
     * @param pv        页面浏览值
     * @param tctmz     tmz参数
     * @param rcid      资源位ID
     */
    public void addPageViewEvent(final String pn, final String tag, final boolean istuneup, final String pv, final String tctmz, final String rcid) {
        // The toast is shown on the caller's thread before the record task is queued.
        eventToastShow(tag, "", "", "", "", pn);
        final Runnable command = new Runnable() {
            @Override
            public void run() {
                // 页面浏览
                JSONObject jsonObject = new JSONObject();
                try {
                    setBaseValues(jsonObject);
                    // Raised on the executor, so page views are numbered in the order they were
                    // added: after refreshSession the next page view sends "1", the one after it
                    // "2".
                    ++mSessionCount;
                    // 会话内页面计数
                    jsonObject.put("sc", "" + mSessionCount);
                    // 之前页面名称（如果存在）
                    if (!TextUtils.isEmpty(mOrgPageName)) {
                        jsonObject.put("opn", mOrgPageName);
                    }
                    // 当前页面名称
                    jsonObject.put("pn", pn);
                    // Updated only after "opn" is written, so the record carries the earlier page:
                    // opening A then B gives B's record opn "A" and pn "B".
                    mOrgPageName = pn;

                    jsonObject.put("ct", TrackUtil.getCurrentDate());

                    // 事件标签
                    setJsonValue(jsonObject, "tag", tag);
                    // 网络类别
                    String networkType = TrackUtil.getNetType(mContext);
                    jsonObject.put("cn", networkType);
                    jsonObject.put("itu", istuneup ? "1" : "0");
                    jsonObject.put("pv", pv);
                    setJsonValue(jsonObject, "tmz", tctmz);
                    setJsonValue(jsonObject, "rcid", rcid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Buffered even if a JSONException stopped the fill part way, so a partly filled
                // record can be sent.
                mEventController.addPageEvent(jsonObject);
                deliverPageEvent(NTrack.CAPACITY);
            }
        };
        mExecutor.execute(command);
    }

    /**
     * 调用接口检查页面合法性
     */
    private void matchPageName(final String pn) {
        // Sends a plain, unencrypted JSON object to the page check host; the response is ignored.
        final Runnable command = new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // 当前页面名称
                    jsonObject.put("pageName", pn);
                    // APP版本号
                    jsonObject.put("appVersion", mAppVersion);
                    // 操作系统（1：ANDROID）
                    jsonObject.put("os", PLATFORM_TYPE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url = PAGE_CHECK_HOST + "biopenapi/pageNameVerify";
                transmitData(url, jsonObject.toString(), false);
            }
        };
        mExecutor.execute(command);
    }

    /**
     * 上传所有数据(事件，浏览，资源位)
     */
    public void sendAllEvent() {
        // A capacity of 1 makes each deliver method send any buffer that is not empty, and keep a
        // buffer of more than 30 only to discard it.
        final Runnable command = new Runnable() {
            @Override
            public void run() {
                deliverPageEvent(1);
                deliverCommonEvent(1);
                deliverResourceEvent(1);
            }
        };
        mExecutor.execute(command);
    }

    /**
     * 把所有数据（事件，浏览，资源位）存入本地
     */
    public void saveAllEvent(){
        final Runnable command = new Runnable() {
            @Override
            public void run() {
                // Run on the executor so it comes after every add task queued before it.
                saveEvent();
            }
        };
        mExecutor.execute(command);
    }

    /**
     * 发送页面浏览事件
     */
    public void deliverPageEvent(int capacity) {
        // More than 30 buffered records are dropped unsent. Otherwise the whole buffer goes out in
        // one array once it holds at least capacity records, e.g. 5 records with capacity 1 are
        // sent together. The buffer is cleared only when transmitData returns a body, so after a
        // failed post the records wait for the next flush.
        if (mEventController.getPageViewEventSize() > CAPACITY_OVERLOAD) {
            mEventController.clearPageViewEvent();
            return;
        } else {
            if (mEventController.getPageViewEventSize() >= capacity) {
                // 发送页面浏览事件
                String url = LOG_HOST + "wireless/Trajectory/1/SDKPageViewData";
                String strResult = postAESData(url, mEventController.getPageViewEventArray());
                if (strResult != null) {
                    mEventController.clearPageViewEvent();
                }
            }
        }
    }

    /**
     * 点击事件
     * @param tag           标签
     * @param category      分类(按钮id)
     * @param action        动作
     * @param label         标签
     * @param value         值
     * @param pn            页面名称
     */
    public void addCommonEvent(final String tag, final String category, final String action, final String label, final String value, final String pn) {
        eventToastShow(tag, category, action, label, value, pn);
        final Runnable command = new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    setBaseValues(jsonObject);
                    // 会话内页面计数
                    jsonObject.put("sc", "" + mSessionCount);
                    jsonObject.put("ct", TrackUtil.getCurrentDate());
                    // 事件标签
                    setJsonValue(jsonObject, "tag", tag);
                    jsonObject.put("cg", category);
                    setJsonValue(jsonObject, "act", action);
                    setJsonValue(jsonObject, "lb", label);
                    setJsonValue(jsonObject, "vl", value);
                    jsonObject.put("pn", pn);
                    // 网络类型
                    jsonObject.put("cn", TrackUtil.getNetType(mContext));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mEventController.addCommonEvent(jsonObject);
                // Same flush rules as deliverPageEvent, applied to the click buffer.
                deliverCommonEvent(CAPACITY);
            }
        };
        mExecutor.execute(command);
    }

    public void sendCommonEvent(){

    }

    /**
     * 点击事件
     */
    public void deliverCommonEvent(int capacity) {
        // Drops more than 30 click records, otherwise sends them together once at least capacity
        // are buffered and clears them only on a returned body.
        if (mEventController.getCommonEventSize() > CAPACITY_OVERLOAD) {
            mEventController.clearCommonEvent();
            return;
        } else {
            if (mEventController.getCommonEventSize() >= capacity) {
                // 发送点击事件
                String url = LOG_HOST + "wireless/Trajectory/1/SDKSaveEventListData";
                String strResult = postAESData(url, mEventController.getCommonEventArray());
                if (strResult != null) {
                    mEventController.clearCommonEvent();
                }
            }
        }
    }

    /**
     * 会员（登录/登出）事件
     * @param tag       事件标签
     * @param type      事件类型
     */
    public void sendMemberEvent(final String tag, final String type) {
        final Runnable command = new Runnable() {
            @Override
            public void run() {
                JSONArray postArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {
                    setBaseValues(jsonObject);
                    // 会话内页面计数
                    jsonObject.put("sc", "" + mSessionCount);
                    jsonObject.put("ct", TrackUtil.getCurrentDate());
                    setJsonValue(jsonObject, "tag", tag);
                    jsonObject.put("tp", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postArray.put(jsonObject);
                // 发送会员(登录/登出)事件
                String url = LOG_HOST + "wireless/Trajectory/1/SDKMemberData";
                // Sent encrypted at once; the response is ignored and nothing is retried.
                postAESData(url, postArray);
            }
        };
        mExecutor.execute(command);
    }

    /**
     * 订单生成事件
     * @param tag       事件标签
     * @param pid       当前产品ID
     * @param srid      订单号
     * @param src       订单来源
     */
    public void sendOrderEvent(final String tag, final String pid, final String srid, final String src) {
        final Runnable command = new Runnable() {
            @Override
            public void run() {
                JSONArray postArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {
                    setBaseValues(jsonObject);
                    // 会话内页面计数
                    jsonObject.put("sc", "" + mSessionCount);
                    jsonObject.put("ct", TrackUtil.getCurrentDate());
                    setJsonValue(jsonObject, "tag", tag);
                    jsonObject.put("pid", pid);
                    jsonObject.put("srid", srid);
                    jsonObject.put("src", src);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postArray.put(jsonObject);
                // 发送Order事件
                String url = LOG_HOST + "wireless/Trajectory/1/SDKOrderData";
                // Order records go through postData, so unlike the other trace posts they are sent
                // without encryption.
                postData(url, postArray);
            }
        };
        mExecutor.execute(command);
    }

    /**
     * 资源位对象点击事件
     * @param tag           事件标签
     * @param pid           当前产品ID
     * @param rcid          资源位ID
     * @param type          事件类型
     * @param desc          备注
     */
    public void addResourceEvent(final String tag, final String pid, final String rcid, final String type, final String desc) {
        final Runnable command = new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    setBaseValues(jsonObject);
                    // 会话内页面计数
                    jsonObject.put("sc", "" + mSessionCount);
                    jsonObject.put("ct", TrackUtil.getCurrentDate());
                    setJsonValue(jsonObject, "tag", tag);
                    jsonObject.put("pid", pid);
                    jsonObject.put("rcid", rcid);
                    jsonObject.put("tp", type);
                    setJsonValue(jsonObject, "desc", desc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Buffered even after a JSONException, then flushed at once because CAPACITY is 1.
                mEventController.addResourceEvent(jsonObject);
                deliverResourceEvent(CAPACITY);
            }
        };
        mExecutor.execute(command);
    }

    /**
     * 资源位数据包
     */
    public void deliverResourceEvent(int capacity) {
        // Drops more than 30 resource records, otherwise sends them together once at least
        // capacity are buffered and clears them only on a returned body.
        if (mEventController.getResourceEventSize() > CAPACITY_OVERLOAD) {
            mEventController.clearResourceEvent();
            return;
        } else {
            if (mEventController.getResourceEventSize() >= capacity) {
                // 发送资源位事件
                String url = LOG_HOST + "wireless/Trajectory/1/SDKResourceData";
                String strResult = postAESData(url, mEventController.getResourceEventArray());
                if (strResult != null) {
                    mEventController.clearResourceEvent();
                }
            }
        }
    }

    private String postData(String url, JSONArray array) {
        return transmitData(url, array, false);
    }

    private String postAESData(String url, JSONArray array) {
        return transmitData(url, array, true);
    }

    /**
     * Serializes the array and passes its text to the string overload.
     */
    private String transmitData(String url, JSONArray array, boolean aesEncrypt) {
        String content = array.toString();
        if (content != null) {
            return transmitData(url, content, aesEncrypt);
        }
        return null;
    }

    private String transmitData(String url, String content, boolean aesEncrypt) {
        try {
            // Shows the content before encryption in the debug view, so readable payloads appear
            // there.
            LogCat.v(TAG, url);
            if(Config.IS_OPEN_EVENT_TOAST && eventView != null) {
                eventView.setEventTraceText("请求地址：\n" + url + "\n具体内容：\n" + content + "\n");
            }
            if (aesEncrypt) {
                // Encrypts with Crypto.encryptTrack and Base64-encodes the bytes; the encoded text
                // replaces the body, while the content type stays application/json.
                byte[] encryptArray = Crypto.encryptTrack(content);
                byte[] encodeArray = Base64.encode(encryptArray);
                content = new String(encodeArray);
            }
            IRequestBody mediaBody = IRequestBody.create("application/json", content);
            IRequest req = new IRequest.Builder().url(url).post(mediaBody).build();
            IResponse resp = HttpTaskFactory.createHttpTask(Type.OK_HTTP).sendRequest(req);
            // Any code other than 200, or any exception, gives null; the deliver methods use that
            // null to keep their buffers.
            if (resp.code() == 200) {
                String strResult = resp.body().string();
                LogCat.v(TAG, strResult);
                return strResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public int getSessionCount() {
        return mSessionCount;
    }

    /**
     * 刷新SessionId
     */
    public void refreshSession() {
        // Resets the counter and starts a new session id; it runs on the caller's thread, not on
        // the executor.
        mSessionCount = 0;
        mSessionId = TrackUtil.generateSession();
    }

    /**
     * 以Toast显示事件及其参数
     * @param tag           事件标签
     * @param category      分类(按钮id)
     * @param action        动作
     * @param label         标签
     * @param value         值
     * @param pageName      页面名称
     */
    private void eventToastShow(String tag, String category, String action, String label, String value, String pageName) {
        // Shown only when the event toast flag is on; otherwise tracking gives no visible sign.
        if(Config.IS_OPEN_EVENT_TOAST){
            UiKit.showToast(" tag = " + tag + "\n category = " + category + "\n action = " + action
                    + "\n label = " + label + "\n value = " + value + "\n pageName = " + pageName, mContext);
        }
    }

    /**
     * 设置跟踪日志窗口View
     * @param context       window context
     */
    public static void setEventView(Context context){
        // The view is created once and kept in the static field; each call with the flag on calls
        // popupLogView to add it to the window.
        if(Config.IS_OPEN_EVENT_TOAST && eventView == null){
            eventView = new TraceEventView(context);
        }
        if(Config.IS_OPEN_EVENT_TOAST){
            eventView.popupLogView();
        }
    }
}
