/*
 * Fetches the app's remote configuration, keeps it in memory and in a local cache, and applies
 * parts of it to other components through one shared instance. init() restores the last cached
 * response into MemoryCache. load() builds a request from the located and selected places, cancels
 * the request from the previous load(), and sends a new one. On success the response is cached and
 * pushed to MemoryCache, emergency notices, tracking flags, the SMS service number and the
 * startup-image preferences. Registered ConfigLoadListeners are then told in the order they were
 * added, and after that the TalkingDataClient switches are saved.
 */
package com.qualerel.lib.serv.module.setting;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.core.utils.AppUtils;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.module.scan.AutoGetSMSContentManager;
import com.qualerel.lib.serv.module.setting.entity.obj.AssistantRedPointObject;
import com.qualerel.lib.serv.module.setting.entity.obj.Coie;
import com.qualerel.lib.serv.module.setting.entity.reqbody.SettingReqBody;
import com.qualerel.lib.serv.module.setting.entity.resboty.SettingResBody;
import com.qualerel.lib.serv.module.setting.entity.webservice.SettingParameter;
import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.ui.view.emergencyview.EmergencyData;
import com.qualerel.lib.serv.utils.InterfaceCache;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 更新配置文件类
 */
public class SettingUtil {
    private static final String TAG = SettingUtil.class.getSimpleName();

    /**
     * Listeners are called in insertion order on each successful load. Duplicates are allowed and
     * each copy is called, while removeListener drops only the first match.
     */
    private final List<ConfigLoadListener> listeners = new ArrayList<>();
    /**
     * load() writes under requestInfo.getServiceName() and init() reads under
     * SettingParameter.INDEX_CONFIG.serviceName(). The two keys must match for a restart to find
     * the saved response.
     */
    private final InterfaceCache interfaceCache = new InterfaceCache();

    /**
     * Key of the latest request sent by load(), used to cancel that request when load() runs
     * again. It is null before the first send.
     */
    private String requestKey;
    /**
     * Created on the first load() from the application context and reused afterwards, so later
     * calls keep the HTTP task type read the first time.
     */
    private TCHttpTaskHelper mTcHttpTaskHelper;


    /**
     * Holder-class idiom: the instance is created when SingletonHolder is first touched, and class
     * initialisation yields exactly one instance across threads.
     */
    public static SettingUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final SettingUtil INSTANCE = new SettingUtil();
    }

    private SettingUtil() {
    }

    /**
     * Whatever getCacheObj returns is stored in MemoryCache as-is, with no null check here.
     */
    public void init() {
        // The anonymous TypeToken subclass keeps the full type at runtime for the cache's
        // deserialisation.
        Type settingClass = new TypeToken<SettingResBody>() {
        }.getType();
        SettingResBody resBody = (SettingResBody) interfaceCache.getCacheObj(SettingParameter.INDEX_CONFIG.serviceName(), settingClass);
        MemoryCache.Instance.setSettingResBody(resBody);
    }

    /**
     * A null context returns without sending anything. The context is also cast to Activity for
     * the display metrics, so callers pass an Activity.
     */
    public void load(Context context) {
        if (context == null) {
            return;
        }
        // The callback captures only the application context, so the caller's Activity is used
        // only while the request is built.
        final Context appContext = context.getApplicationContext();
        SettingReqBody reqBody = new SettingReqBody();
        // The request carries the device's located place and the user's selected place field by
        // field, plus the member id and version data.
        reqBody.appType = "2";
        reqBody.nationId = MemoryCache.Instance.getLocationPlace().getCountryId();
        reqBody.provinceId = MemoryCache.Instance.getLocationPlace().getProvinceId();
        reqBody.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
        reqBody.areaId = MemoryCache.Instance.getLocationPlace().getDistrictId();
        reqBody.sceneryId = MemoryCache.Instance.getLocationPlace().getSceneryId();
        reqBody.itemCategory = MemoryCache.Instance.getLocationPlace().getPlaceType();
        reqBody.selectedNationId = MemoryCache.Instance.getSelectPlace().getCountryId();
        reqBody.selectedProvinceId = MemoryCache.Instance.getSelectPlace().getProvinceId();
        reqBody.selectedCityId = MemoryCache.Instance.getSelectPlace().getCityId();
        reqBody.selectedAreaId = MemoryCache.Instance.getSelectPlace().getDistrictId();
        reqBody.selectedSceneryId = MemoryCache.Instance.getSelectPlace().getSceneryId();
        reqBody.selectedItemCategory = MemoryCache.Instance.getSelectPlace().getPlaceType();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.outVersionNumber = AppUtils.getVersion(appContext);
        reqBody.versionNumber = Config.versionNumber;
        reqBody.versionType = Config.VersionType;
        reqBody.imageSizeType = String.valueOf(UiKit.getDisplayMetrics((Activity) context));
        WebService webServices = new WebService(SettingParameter.INDEX_CONFIG);
        Requester requester = RequesterFactory.create(appContext, webServices, reqBody);

        if (mTcHttpTaskHelper == null) {
          mTcHttpTaskHelper = TCHttpTaskHelper.create(appContext, MemoryCache.Instance.getHttpTaskType());
        }
        // Cancels the previous config request by its key before sending, so a repeated load()
        // supersedes the earlier one.
        if (requester != null) {
             mTcHttpTaskHelper.cancelRequest(requestKey);
        }
        // sendRequest returns the key that the next load() uses for cancelling.
        requestKey=mTcHttpTaskHelper.sendRequest(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                LogCat.e(TAG, jsonResponse.getResponseContent());
                SettingResBody resBody = jsonResponse.getResponseBody(SettingResBody.class);
                // When the body is null, nothing below runs and the previous cached and in-memory
                // config stays in place.
                if (resBody != null) {
                    // Saved before it is applied, so the next init() after a restart can restore
                    // this response.
                    interfaceCache.saveCacheObj(requestInfo.getServiceName(), resBody);
                    MemoryCache.Instance.setSettingResBody(resBody);
                    EmergencyData.saveAll(resBody.projectEmergencyNoticeList);
                    // Read back from MemoryCache after the set above, so these flags reflect this
                    // response. Any value other than "1", null included, turns the feature off.
                    MemoryCache.Instance.isOpenClientTrack = "1".equals(MemoryCache.Instance.getSwitchList().clientTrace);
                    MemoryCache.Instance.isOpenAPMS = "1".equals(MemoryCache.Instance.getSwitchList().aPMSwitchV804);
                    setServiceNum(appContext, resBody);
                    initHomeImgUrl(resBody.startupImage);
                    // Listeners run after MemoryCache and the preferences are updated, so they can
                    // read the new values from there.
                    notifyListeners(resBody);
                    //把tD开关的设置值保存起来.
                    if(resBody.switchList!=null){
                        TalkingDataClient.getInstance().saveTalkingDataSwitcher(resBody.switchList.tdAdTrackingSDKV807, resBody.switchList.tdAnalyticsSDKV807);
                    }
                }
            }
        });
    }


    private void notifyListeners(SettingResBody resBody) {
        for (ConfigLoadListener listener : listeners) {
            listener.onLoaded(resBody);
        }
    }

    public void addListener(ConfigLoadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConfigLoadListener listener) {
        listeners.remove(listener);
    }

    /**
     * 从已缓存的配置中读取浮层数据.
     *
     * @return 浮层数据
     */
    public AssistantRedPointObject getAssistantRedPointInfo() {
        // Reads from MemoryCache, not the network, so it returns null until init() or a successful
        // load() has stored a non-null config.
        SettingResBody settingResBody = MemoryCache.Instance.getSettingResBody();
        return settingResBody == null ? null : settingResBody.jARedPoint;
    }

    private void setServiceNum(Context context, SettingResBody resBody) {

        // A missing writeList or tcMessageTel leaves the SMS manager's number unchanged, and so
        // does an empty or null tips string.
        if (resBody == null || resBody.writeList == null || resBody.writeList.tcMessageTel == null){
            return;
        }
        String serviceNum = resBody.writeList.tcMessageTel.tips;
        if (serviceNum != null && !"".equals(serviceNum)) {
            AutoGetSMSContentManager.getInstance(context).setServiceNum(serviceNum);
        }
    }

    /**
     * Writes the startup-image fields into shared preferences only where they differ from the
     * stored copies, then commits once. A null startupImage changes nothing.
     */
    private void initHomeImgUrl(Coie startupImage) {

        if (startupImage != null) {
            String homeImageUrl = startupImage.imageUrl;

            // Prefetches the image URL through ImageLoader before the stored values are compared.
            ImageLoader.getInstance().fetch(homeImageUrl);

            // 取出开关接口比对的数据
            String homeImgStartDate = startupImage.startDate;
            String homeImgEndDate = startupImage.endDate;
            String homeImgUrl = startupImage.imageUrl;
            String redirectUrl = startupImage.redirectUrl;
            String stayTime = startupImage.stayTime;
            String showLimitCount = startupImage.showLimitCount;
            String showMarkId = startupImage.markId;

            // 取出已存的数据
            SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils.getInstance();
            // Stored values default to the empty string, so on a first run every non-empty
            // incoming field is written and empty ones are skipped.
            String perHomeImgStartDate = shPrefUtils.getString("homeImgStartDate", "");
            String perHomeImgEndDate = shPrefUtils.getString("homeImgEndDate", "");
            String perHomeImgUrl = shPrefUtils.getString("homeImgUrl", "");
            String perRedirectUrl = shPrefUtils.getString("redirectUrl", "");
            String perStayTime = shPrefUtils.getString("stayTime", "");
            String perShowLimitCount = shPrefUtils.getString("showLimitCount", "");
            String perShowMarkId = shPrefUtils.getString("showMarkId", "");

            // 如果两个数据不匹配则更新数据
            if (!perHomeImgStartDate.equals(homeImgStartDate)) {
                shPrefUtils.putString("homeImgStartDate", homeImgStartDate);
            }
            if (!perHomeImgEndDate.equals(homeImgEndDate)) {
                shPrefUtils.putString("homeImgEndDate", homeImgEndDate);
            }
            if (!perHomeImgUrl.equals(homeImgUrl)) {
                shPrefUtils.putString("homeImgUrl", homeImgUrl);
            }
            if (!perRedirectUrl.equals(redirectUrl)) {
                shPrefUtils.putString("redirectUrl", redirectUrl);
            }
            if (!perStayTime.equals(stayTime)) {
                shPrefUtils.putString("stayTime", stayTime);
            }
            if (!perShowLimitCount.equals(showLimitCount)) {
                shPrefUtils.putString("showLimitCount", showLimitCount);
            }
            // A new markId resets the stored showTimes counter. For example, stored "a" and
            // incoming "b" writes "b" and sets showTimes to 0, while a changed URL or date with
            // the same markId keeps the count.
            if (!perShowMarkId.equals(showMarkId)) {
                shPrefUtils.putString("showMarkId", showMarkId);

                // 将展示次数重置
                shPrefUtils.putInt("showTimes", 0);
            }

            // One commit covers all the puts above, and it runs even when nothing changed.
            shPrefUtils.commitValue();
        }

    }

    /**
     * Called for each successful load with the parsed body, after the in-memory config has been
     * replaced.
     */
    public interface ConfigLoadListener {
        void onLoaded(SettingResBody resBody);
    }
}
