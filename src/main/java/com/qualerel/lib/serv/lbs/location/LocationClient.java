/*
 * Runs device location requests for the app and hands each result to one-shot callbacks and to
 * long-lived observers. A start call marks the client as locating and asks the shared static
 * engine for a fix, unless the last stored place is under a second old. Engine results reach
 * DefListener, which adjusts the location on a pool thread and passes it to LocationProcessor with
 * DefCallback as the receiver. DefCallback stores the place in the static sLastPlace and posts
 * delivery to the main-looper handler, which also runs timeout and auto-location messages.
 * init(Context) must run before the first client is built, because the engine is created from the
 * static context.
 */
package com.qualerel.lib.serv.lbs.location;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.qualerel.cache.Cache;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.location.FailInfo;
import com.qualerel.lib.location.LocationEngine;
import com.qualerel.lib.location.LocationInfo;
import com.qualerel.lib.location.LocationOption;
import com.qualerel.lib.serv.trend.TrendClient;
import com.qualerel.lib.serv.trend.entity.Trend;
import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定位客户端
 * <p/>
 * 默认客户端包含有外网和自动定位功能
 */

public class LocationClient {
    /**
     * 客户端Config 配置
     */
    private LocationConfig mConfig;
    /**
     * Bound to the main looper, so timeout delivery, auto-location restarts and every posted
     * handleLocation* call run on one thread, one at a time.
     */
    private Handler mHandler;
    /**
     * Cached pool that runs engine results through LocationProcessor and calls observers, so
     * neither blocks the main thread.
     */
    private ExecutorService mTreadExecutor;

    /**
     * 是否自动定位
     */
    private boolean mIsAutoTaskStarted;
    /**
     * 是否正在定位
     */
    private boolean mIsLocating;

    /**
     * Application context saved by init; static because the lazily built engine and all clients
     * read it.
     */
    private static Context mContext;

    /**
     * 定位开始时间
     */
    private long mStartTime = -1;
    /**
     * 三方定位时间
     */
    private long mSdkLocationTime = -1;

    /**
     * Most recent successful place, shared by all clients; used to answer requests within 1 s, or
     * within the cache window when LocationParams enables caching.
     */
    private static PlaceInfo sLastPlace;
    /**
     * Locality codes checked in DefListener; a match rewrites the city and sets the country to 中国.
     */
    private static final String HK_CODE = "1852";
    private static final String MO_CODE = "1853";

    /**
     * 最外层回调
     */
    private LocationCallback mOuterCallback;
    /**
     * 内部回调，用于对三方定位的结果进行处理
     */
    private LocationCallback mInnerCallback;
    /**
     * 定位完成，对外回调集合
     */
    private CopyOnWriteArraySet<LocationCallback> mCallbackSet;
    private CopyOnWriteArraySet<LocationObserver> mObserverSet;

    /**
     * Message codes for mHandler: a timeout message carries its callback in obj, so
     * removeMessages(what, callback) can cancel one request's timeout without touching the others.
     */
    private static final int MSG_TIME_OUT = 1;
    private static final int MSG_AUTO_LOCATION = 2;

    private class LocationHandler extends Handler {
        LocationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIME_OUT:
                    notifyTimeOut(msg);
                    break;
                case MSG_AUTO_LOCATION:
                    // The flag is checked again because stopAutoLocationTask may clear it while a
                    // message is still queued.
                    if (mIsAutoTaskStarted) {
                        startLocation();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 定位引擎holder
     */
    private static class EngineHolder {
        /**
         * Built the first time the holder is used, which is the first client constructor, so
         * mContext must already be set by init.
         */
        private static final LocationEngine engine = LocationEngine.createEngine(mContext,
                LocationOption.createDefaultOption()
                        .setProductName("tongcheng"));
    }

    /**
     * Client默认实例，包含了外网及自动定位特殊
     */
    private static class DefaultHolder {
        /**
         * Created lazily on first getDefault call; foreign and auto location are on, so it
         * re-locates every AUTO_LOCATION_SPAN ms once started.
         */
        private static final LocationClient defaultInstance = new LocationClient(LocationConfig.build().setForeignEnabled(true).setAutoLocationEnabled(true));
    }


    /**
     * 获取LocationClient 实例，配置为空时返回默认实例
     *
     * @param config 配置参数
     * @return 实例
     */
    private static LocationClient createClient(LocationConfig config) {
        // A null config returns the shared default client, not a new one.
        if (config == null) {
            return DefaultHolder.defaultInstance;
        }
        return new LocationClient(config);
    }

    /**
     * 使用默认配置的LocationClient，获取实例
     *
     * @return 实例
     */
    public static LocationClient getDefault() {
        return DefaultHolder.defaultInstance;
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so a short-lived component
        // passed here is not held by the static field.
        mContext = context.getApplicationContext();
    }

    /**
     * 构造函数
     *
     * @param config 配置参数
     */
    private LocationClient(LocationConfig config) {
        mConfig = config;
        mInnerCallback = new DefCallback();
        // Each client registers its own DefListener with the single static engine.
        EngineHolder.engine.registerListener(new DefListener());
        mCallbackSet = new CopyOnWriteArraySet<>();
        mHandler = new LocationHandler(Looper.getMainLooper());
        mTreadExecutor = Executors.newCachedThreadPool();
    }

    /**
     * 设置定位结果回调,回调监听唯一性：请保证该回调和监听
     * 只在一处使用，否则一处销毁的同时会销毁另一处使用的回调
     *
     * @param callback 回调实现
     * @return 返回client对象
     * @see LocationClient#startLocation()
     */
    public LocationClient addCallback(LocationCallback callback) {
        // The lock only guards creating the set; the add can run outside it because
        // CopyOnWriteArraySet is thread-safe and ignores a callback that is already present.
        synchronized (this) {
            if (mCallbackSet == null) {
                mCallbackSet = new CopyOnWriteArraySet<>();
            }
        }
        mCallbackSet.add(callback);
        return this;
    }

    @Deprecated
    public LocationClient setCallback(LocationCallback callback) {
        mOuterCallback = callback;
        return this;
    }

    /**
     * 把已经添加到client中的callback从client中移除
     *
     * @param callBack 需要移除的callback
     */
    public void removeCallback(LocationCallback callBack) {
        if (mCallbackSet != null) {
            mCallbackSet.remove(callBack);
        }
    }

    /**
     * 添加定位结果观察者，可以自行决定在哪里销毁
     *
     * @param observer 观察者
     */
    public void addObserver(LocationObserver observer) {
        synchronized (this) {
            if (mObserverSet == null) {
                mObserverSet = new CopyOnWriteArraySet<>();
            }
        }
        mObserverSet.add(observer);
    }

    /**
     * 从client中移除指定observer
     *
     * @param observer 观察者
     */
    public void removeObserver(LocationObserver observer) {
        if (mObserverSet != null) {
            mObserverSet.remove(observer);
        }
    }

    /**
     * 停止自动定位，如需自动定位请重新调用startLocation
     */
    public void stopAutoLocationTask() {
        // Pending auto messages are removed too; startLocation restarts the cycle if the config
        // still enables it.
        mIsAutoTaskStarted = false;
        mHandler.removeMessages(MSG_AUTO_LOCATION);
    }


    /**
     * 重载startLocation，其保证回调的唯一性（即set集合内的回调必定是成组对应的），建议使用
     *
     * @param callback 定位结果回调
     * @return 定位结果回调
     */
    public LocationCallback startLocation(LocationCallback callback) {
        // A null callback starts nothing and returns null.
        if (callback == null) {
            return null;
        }
        addCallback(callback);
        startLocation();
        return callback;
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        synchronized (this) {
            // While a request is running, later calls only add their callbacks; they receive the
            // result of the request already under way.
            if (mIsLocating) {
                return;
            }

            // Start time feeds trackLocation and the SDK time in DefListener; both read -1 as
            // already reported.
            mStartTime = System.currentTimeMillis();
            // Only the first start schedules an auto message; later rounds are scheduled from
            // DefListener once the engine answers.
            if (mConfig.isAutoLocationEnabled() && !mIsAutoTaskStarted) {
                mHandler.sendEmptyMessageDelayed(MSG_AUTO_LOCATION, mConfig.getAutoLocationSpan());
                mIsAutoTaskStarted = true;
            }
            mIsLocating = true;
        }

        long lastTime = sLastPlace == null ? 0 : sLastPlace.getLocationTime();
        // A place under 1000 ms old is delivered again without asking the engine, e.g. a stored
        // fix 400 ms old; delivery is posted so callbacks still arrive on the main thread.
        if (sLastPlace != null && System.currentTimeMillis() - lastTime < 1000) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleLocationSuccess(sLastPlace);
                }
            });
        } else {
            EngineHolder.engine.startLocation();
        }
    }

    public void startLocation(LocationParams params) {
        // With caching on, startLocationWithCache either answers from sLastPlace or starts a real
        // request; on false there is nothing to time out, so no timeout message is sent.
        if (params != null && params.isCacheEnabled()) {
            //加入缓存控制
            if (!startLocationWithCache(params.getLoadingDialog(), params.getCacheTime())) {
                return;
            }
        } else {
            startLocation();
        }

        if (params != null && params.isTimeOutEnabled()) {
            //发送超时消息
            Message message = mHandler.obtainMessage(MSG_TIME_OUT, mOuterCallback);
            mHandler.sendMessageDelayed(message, params.getTimeOut());
        }
    }

    /**
     * 尝试开始定位，若成功返回可能的结果
     *
     * @param params   定位参数
     * @param callback 结果回调
     * @return 定位结果回调
     */
    public LocationCallback startLocation(LocationParams params, LocationCallback callback) {
        // The callback is returned in every non-null case, so the caller can pass it to
        // removeCallback later.
        if (callback == null) {
            return null;
        } else if (params != null && params.isCacheEnabled()) {
            //加入缓存控制
            if (!startLocationWithCache(params.getLoadingDialog(), params.getCacheTime(),
                    callback)) {
                // Served from cache, so no timeout is scheduled.
                return callback;
            }
        } else {
            startLocation(callback);
        }

        // Example: timeout 60000 ms; if no result arrives within a minute, notifyTimeOut gives
        // this callback onTimeOut and removes it.
        if (params != null && params.isTimeOutEnabled()) {
            //发送超时消息
            Message message = mHandler.obtainMessage(MSG_TIME_OUT, callback);
            mHandler.sendMessageDelayed(message, params.getTimeOut());
        }
        return callback;
    }

    /**
     * 开始定位，并增加cache功能
     *
     * @param dialog 待会出现的Loading dialog
     * @param span   缓存时间，毫秒
     */
    private boolean startLocationWithCache(Dialog dialog, long span) {
        // With no one to notify, nothing is started and false is returned.
        if (mOuterCallback == null && (mCallbackSet == null || mCallbackSet.isEmpty())) {
            return false;
        }
        long lastTime = sLastPlace == null ? 0 : sLastPlace.getLocationTime();
        // Example: span 120000 ms and a stored place 30 s old gives 30000 < 120000, so the stored
        // place is delivered instead of locating.
        if (sLastPlace != null && System.currentTimeMillis() - lastTime < span) {
            // Marks the shared stored object itself; the flag stays until DefCallback replaces
            // sLastPlace with a new place.
            sLastPlace.setIsCache(true);
            if (mOuterCallback != null) {
                mOuterCallback.onSuccess(sLastPlace);
                mHandler.removeMessages(MSG_TIME_OUT, mOuterCallback);
                mOuterCallback = null;
            }
            if (mCallbackSet != null) {
                // Removing while iterating works because the CopyOnWriteArraySet iterator reads a
                // snapshot; each callback is removed before its onSuccess, so it fires only once.
                for (LocationCallback callback : mCallbackSet) {
                    mHandler.removeMessages(MSG_TIME_OUT, callback);
                    mCallbackSet.remove(callback);
                    callback.onSuccess(sLastPlace);
                }
            }
            // False tells the caller the request was answered at once and needs no timeout.
            return false;
        } else {
            if (dialog != null) {
                dialog.show();
            }
            // True means a real request is running, so the caller should schedule the timeout.
            startLocation();
            return true;
        }
    }

    /**
     * 开始定位，并增加cache功能
     *
     * @param dialog   待会出现的Loading dialog
     * @param span     缓存时间
     * @param callback 回调
     */
    private boolean startLocationWithCache(Dialog dialog, long span, LocationCallback callback) {
        if (callback == null) {
            return false;
        }
        long lastTime = sLastPlace == null ? 0 : sLastPlace.getLocationTime();
        // Only this callback is answered from cache; callbacks already in the set keep waiting for
        // the running request.
        if (sLastPlace != null && System.currentTimeMillis() - lastTime < span) {
            sLastPlace.setIsCache(true);
            callback.onSuccess(sLastPlace);
            mHandler.removeMessages(MSG_TIME_OUT, callback);
            return false;
        } else {
            if (dialog != null) {
                dialog.show();
            }
            startLocation(callback);
            return true;
        }
    }

    /**
     * 获取最后一次的定位结果，若尚未进行，则返回空对象
     *
     * @return 位置
     */
    public static PlaceInfo getLastPlace() {
        // Never returns null; before any fix it creates an empty PlaceInfo and stores it as
        // sLastPlace.
        if (sLastPlace == null) {
            sLastPlace = new PlaceInfo();
        }
        return sLastPlace;
    }

    /**
     * 定位成功回调的处理
     *
     * @param placeInfo 回调的地点信息
     */
    private void handleLocationSuccess(final PlaceInfo placeInfo) {
        // Observers get every successful result, whether or not a request is marked running, and
        // are called on pool threads, not the main thread.
        if (mObserverSet != null && mObserverSet.size() > 0) {
            for (final LocationObserver observer : mObserverSet) {
                if (observer != null) {
                    // Each observer gets its own task, so one slow observer does not hold up the
                    // others.
                    mTreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            observer.onLocationSuccess(placeInfo);
                        }
                    });
                }
            }
        }

        // Callbacks are answered only while a request is running; a result that arrives after a
        // timeout or failure reaches observers only.
        if (mIsLocating) {
            if (mOuterCallback != null) {
                mHandler.removeMessages(MSG_TIME_OUT, mOuterCallback);
                mOuterCallback.onSuccess(placeInfo);
                mOuterCallback = null;
            }
            mIsLocating = false;

            if (mCallbackSet != null && mCallbackSet.size() != 0) {
                for (LocationCallback callback : mCallbackSet) {
                    if (callback != null) {
                        mHandler.removeMessages(MSG_TIME_OUT, callback);
                        callback.onSuccess(placeInfo);
                    }
                    // Each callback is dropped after one result, which makes callbacks one-shot: a
                    // later start needs addCallback again.
                    mCallbackSet.remove(callback);
                }
            }
        }
    }

    /**
     * 定位失败回调处理
     *
     * @param failInfo 失败信息
     */
    private void handleLocationFail(FailInfo failInfo) {
        if (failInfo == null) {
            // A null failure becomes a type 4 FailInfo, so callbacks never get null.
            failInfo = new FailInfo().setType(4);
        }

        if (mOuterCallback != null) {
            mHandler.removeMessages(MSG_TIME_OUT, mOuterCallback);
            mOuterCallback.onFail(failInfo);
            mOuterCallback = null;
        }
        // Clearing the flag lets the next startLocation reach the engine.
        mIsLocating = false;
        if (mCallbackSet != null && mCallbackSet.size() != 0) {
            for (LocationCallback callback : mCallbackSet) {
                if (callback != null) {
                    mHandler.removeMessages(MSG_TIME_OUT, callback);
                    callback.onFail(failInfo);
                }
                mCallbackSet.remove(callback);
            }
        }
    }

    /**
     * 超时回调处理
     */
    private void handleLocationTimeOut() {
        if (mOuterCallback != null) {
            mHandler.removeMessages(MSG_TIME_OUT, mOuterCallback);
            mOuterCallback.onTimeOut();
            mOuterCallback = null;
        }
        mIsLocating = false;
        if (mCallbackSet != null && mCallbackSet.size() != 0) {
            for (LocationCallback callback : mCallbackSet) {
                if (callback != null) {
                    mHandler.removeMessages(MSG_TIME_OUT, callback);
                    callback.onTimeOut();
                }
                mCallbackSet.remove(callback);
            }
        }
    }

    /**
     * 通知超时事件
     *
     * @param msg 携带回调的Message
     */
    private void notifyTimeOut(Message msg) {
        // A timeout arriving after the request has ended, or with no callback attached, does
        // nothing.
        if (!mIsLocating || msg == null || msg.obj == null) {
            return;
        }
        LocationCallback callback = (LocationCallback) msg.obj;
        // Only the callback named in the message times out; the others in the set keep waiting and
        // the request stays running.
        if (mCallbackSet.contains(callback)) {
            mCallbackSet.remove(callback);
            callback.onTimeOut();
        }
        // The deprecated single callback is also matched by identity.
        if (mOuterCallback == callback) {
            callback.onTimeOut();
            mOuterCallback = null;
        }
    }


    /**
     * 定位结果跟踪代码
     *
     * @param result    标记
     * @param placeInfo 位置信息
     */
    private void trackLocation(int result, PlaceInfo placeInfo) {
        // Skipped when this round was already reported (mStartTime reset to -1), in debug mode, or
        // on a failure while offline.
        if (mStartTime <= 0 || LocationUtil.isDebugEnabled() || (result == 0 && !Network.isConnected(mContext))) {
            return;
        }

        long time;
        if (result == 0) {
            // 若定位失败，定位时间与SDK定位时间均记为-1
            time = -1;
            mSdkLocationTime = -1;
        } else {
            // Example: start at 10000 ms and a result at 11800 ms records time 1800; third_time
            // holds the engine's share from DefListener.
            time = System.currentTimeMillis() - mStartTime;
        }
        // Reset so repeated results in one round are reported once.
        mStartTime = -1;
        TrendPoint trendPoint = TrendPoint.build(Trend.CLIENT_LOCATION);
        trendPoint.put("result", String.valueOf(result));
        trendPoint.put("time", String.valueOf(time));
        trendPoint.put("third_time", String.valueOf(mSdkLocationTime));
        trendPoint.put("type", "1");
        TrendClient.getInstance().post(trendPoint);

        // 重置SDK定位时间
        mSdkLocationTime = -1;

        // Overseas successes add a second record with the raw country, both city names,
        // coordinates and the geocoding source label.
        if (result == 1 && placeInfo != null && placeInfo.isOversea()) {
            LocationInfo info = placeInfo.getLocationInfo();
            trendPoint = TrendPoint.build(Trend.CLIENT_LOCATION_FOREIGN);
            trendPoint.put("result", TextUtils.isEmpty(placeInfo.getForeignName()) ? "0" : "1"); //标记地址转化是否成功，成功：1，失败：0
            trendPoint.put("time", String.valueOf(time));
            trendPoint.put("country_name", info.getCountry()); //原始国家
            trendPoint.put("country_code", info.getCountryCode()); //原始国家代码
            trendPoint.put("google_city_name", placeInfo.getGoogleName()); //Google地址转化对应的城市（原始值）
            trendPoint.put("gateway_city_name", placeInfo.getForeignName()); //网关转化之后的城市名
            trendPoint.put("latitude", String.valueOf(info.getLatitude())); //纬度
            trendPoint.put("longitude", String.valueOf(info.getLongitude())); //经度
            trendPoint.put("type", "1");
            trendPoint.put("google_api", getGoogleApiTrackName(GoogleApiRequester.getDefaultGoogleApi(mContext)));

            TrendClient.getInstance().post(trendPoint);
        }

    }

    /**
     * 获取地址转换源uri对应的跟踪代码
     *
     * @param uri 源uri
     * @return uri对应的标识
     */
    private String getGoogleApiTrackName(String uri) {
        String trackName;
        // Matches the configured geocoding source against three known URIs to get a short tracking
        // label; anything else gives UNKNOWN.
        if ("http://maps.googleapis.com/maps/api/geocode/json?".equals(uri)) {
            trackName = "MAPS";
        } else if ("http://ditu.google.cn/maps/api/geocode/json?".equals(uri)) {
            trackName = "DITU";
        } else if ("http://203.0.113.10/g.php?".equals(uri)) {
            trackName = "TC";
        } else {
            trackName = "UNKNOWN";
        }
        return trackName;
    }

    /**
     * 若自动定位开启，则在配置的指定时间后开启下一次定位
     */
    private void startNextAutoLocationTask() {
        // Does nothing unless auto location is configured and not stopped.
        if (!mConfig.isAutoLocationEnabled() || !mIsAutoTaskStarted) {
            return;
        }
        // Removing first keeps at most one auto message pending, so engine results arriving
        // quickly do not stack up extra rounds.
        mHandler.removeMessages(MSG_AUTO_LOCATION);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_LOCATION, mConfig.getAutoLocationSpan());
    }

    /**
     * 定位回掉内部默认类，负责定位的内部处理与转发
     */
    private class DefCallback implements LocationCallback {
        @Override
        public void onSuccess(final PlaceInfo placeInfo) {
            // A null place is handled as a type 4 failure.
            if (placeInfo == null) {
                onFail(new FailInfo().setType(4));
            } else {
                LocationUtil.convertCoordinate(placeInfo);
                // Reported as a failure (0) when the place has no show name, as a success (1)
                // otherwise.
                if (mIsLocating) {
                    if (TextUtils.isEmpty(placeInfo.getShowName())) {
                        trackLocation(0, placeInfo);
                    } else {
                        trackLocation(1, placeInfo);
                    }
                }
                LocationUtil.collectLocationInfo(placeInfo);
                // Stamped and stored before posting, so a startLocation within the next second is
                // answered from this place.
                placeInfo.setLocationTime(System.currentTimeMillis());
                sLastPlace = placeInfo;

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleLocationSuccess(placeInfo);
                    }
                });
            }
        }

        @Override
        public void onFail(final FailInfo failInfo) {
            // Failures and timeouts outside a running request are dropped; posting moves handling
            // onto the main thread.
            if (mIsLocating) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleLocationFail(failInfo);
                    }
                });
            }
        }

        @Override
        public void onTimeOut() {
            if (mIsLocating) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleLocationTimeOut();
                    }
                });
            }
        }
    }

    /**
     * 用于接收SDK定位返回
     */
    private class DefListener implements LocationEngine.LocationListener {
        @Override
        public void onReceiveLocation(LocationInfo location) {
            if (mIsLocating) {
                // Engine time since start, or -1 when the start time was already reset.
                mSdkLocationTime = mStartTime < 0 ? -1 : System.currentTimeMillis() - mStartTime;
                // The next auto round is timed from the engine's answer, not from the start call.
                startNextAutoLocationTask();
            }
            // In debug mode a saved LocationInfo from the cache replaces the engine's fix, and a
            // toast says debug data is in use.
            if (LocationUtil.isDebugEnabled()) {
                LocationInfo info = (LocationInfo) Cache.with(mContext).load(false).forever().path("location", "debugLocation").readObject(LocationInfo.class);
                if (info != null) {
                    location = info;
                    Toast.makeText(mContext, "定位修改开启，使用调试数据", Toast.LENGTH_SHORT).show();

                }
            }

            final LocationInfo locationInfo = location;
            mTreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Only locations whose country is not 中国 are checked against the two locality
                    // codes.
                    if (!"中国".equals(locationInfo.getCountry())) {
                        if (HK_CODE.equals(locationInfo.getLocalityCode())) {
                            locationInfo.setCity("香港");
                            locationInfo.setCountry("中国");
                        } else if (MO_CODE.equals(locationInfo.getLocalityCode())) {
                            locationInfo.setCity("澳门");
                            locationInfo.setCountry("中国");
                        }
                    }
                    // The rewritten location goes to LocationProcessor, which reports back through
                    // DefCallback.
                    LocationProcessor.processLocation(mContext, locationInfo, mConfig, mInnerCallback);
                }
            });
        }

        @Override
        public void onLocationFail(FailInfo failInfo) {
            if (mIsLocating) {
                trackLocation(0, null);
                startNextAutoLocationTask();
            }
            // A type 3 failure goes down the timeout path; any other type goes down the fail path.
            if (failInfo.getType() == 3) {
                mInnerCallback.onTimeOut();
            } else {
                mInnerCallback.onFail(failInfo);
            }
        }
    }

}
