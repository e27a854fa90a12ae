/*
 * Holds a process-wide cache of session state in one mutable singleton, Instance. The state covers
 * the account, places, server settings, A/B test results and the HTTP stack choice. Getters supply
 * fallbacks such as empty strings, fresh default objects and "Z" in place of missing data. Some
 * getters reach out to LocationClient, LbsDBUtils or ABTest storage. set and get save and restore
 * the whole instance through a Bundle, and get can replace Instance itself.
 */
package com.qualerel.lib.serv.global;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.component.module.screenshot.entity.ScreenCaptureObj;
import com.qualerel.diary.user.login.entity.DiaryAccount;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.lib.serv.global.entity.CopyWritingList;
import com.qualerel.lib.serv.global.entity.DebugCityInfoObject;
import com.qualerel.lib.serv.global.entity.OnlineServiceSwitchObj;
import com.qualerel.lib.serv.global.entity.PermanentPlaceInfo;
import com.qualerel.lib.serv.global.entity.SelectedPlaceInfo;
import com.qualerel.lib.serv.global.entity.ShareInfoObject;
import com.qualerel.lib.serv.global.entity.SwitchObject;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.lbs.location.LocationUtil;
import com.qualerel.lib.serv.lbs.location.PlaceInfo;
import com.qualerel.lib.serv.lbs.utils.LbsDBUtils;
import com.qualerel.lib.serv.module.abtest.ABTest;
import com.qualerel.lib.serv.module.abtest.entity.obj.ABTestResult;
import com.qualerel.lib.serv.module.setting.entity.resboty.SettingResBody;
import com.qualerel.net.impl.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局内存缓存信息（可通过Bundle进行保存和恢复）
 *
 */
public class MemoryCache implements Serializable {
    /**
     * Bundle key shared by set and get, so both must use the same value.
     */
    private static final String KEY_SERIALIZABLE = "memory_cache";
    /**
     * get(Bundle) can reassign this field, so callers should re-read Instance instead of keeping
     * an old reference.
     */
    public static MemoryCache Instance = new MemoryCache();
    public DebugCityInfoObject debugCityInfoObject;
    /**
     * The transient fields are skipped when serialized and come back null after a restore from a
     * Bundle.
     */
    public transient DisplayMetrics dm;
    public transient MKTransitRoutePlan tranRoute;
    public transient MKRoute mkRoute;
    public String clientId;
    public String deviceId = "00";
    public boolean isSaveNetTrafficEnabled; // 是否省流量模式
    public String pushInfo = "";
    public boolean isNeedUpdate = false;
    public boolean isMyUpdateShow = false;
    public int myMessageCount;
    public boolean isOpenClientTrack = false;// 客户端埋点开关
    public boolean isOpenAPMS = false;//APMS开关
    /**
     * 省流量引导标识，默认设为false
     */
    public boolean needShowSaveTrafficGuide = false;
    /**
     * Only assigned here in the shown code. Every account accessor still null-checks it, with
     * getters returning "" and setters doing nothing.
     */
    private DiaryAccount account = new DiaryAccount();
    private SelectedPlaceInfo selectPlace;
    private PlaceInfo locationPlace;
    private PermanentPlaceInfo permanentPlace;
    private SettingResBody settingResBody;
    private String refId;
    private String jobNumber;
    private boolean isHomeABTestB;
    /**
     * Filled lazily from stored results by getABResults and getABResultBy when it is null or
     * empty.
     */
    private ArrayList<ABTestResult> abTestResults = new ArrayList<ABTestResult>();
    /**
     * Defaults to OK_HTTP. If it is set to null, getHttpTaskType reports URL_HTTP.
     */
    private Type TYPE_HTTP_TASKER = Type.OK_HTTP;

    /**
     * Prefers the live last place from LocationClient. If its show name is empty, it falls back to
     * the cached locationPlace, seeding that cache with the nameless place the first time. The
     * result can therefore still have an empty name.
     */
    public PlaceInfo getLocationPlace() {
        PlaceInfo curLbsCache = LocationClient.getLastPlace();
        if (TextUtils.isEmpty(curLbsCache.getShowName())) {
            if (null == locationPlace) {
                locationPlace = curLbsCache;
            }
            curLbsCache = locationPlace;
        }
        return curLbsCache;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    /**
     * Empty or null values are ignored, so the earlier job number is kept.
     */
    public void setJobNumber(String jobNumber) {
        if (!TextUtils.isEmpty(jobNumber)) {
            this.jobNumber = jobNumber;
        }
    }


    /**
     * A null place is ignored, so the cached location is kept.
     */
    public void setLocationPlace(PlaceInfo placeInfo) {
        if (placeInfo != null) {
            locationPlace = placeInfo;
        }
    }

    /**
     * Creates an empty selection lazily. When the home test flag is B and the located name is
     * empty, it returns a newly built place for a fixed city from LbsDBUtils. That place is built
     * on every call and never stored in selectPlace.
     */
    public SelectedPlaceInfo getSelectPlace() {
        if (null == selectPlace) {
            selectPlace = new SelectedPlaceInfo();
        }
        /**
         * 在定位失败的时候，用户手动选择后默认定位显示AB实验
         */
        if (isHomeABTestB() && TextUtils.isEmpty(getLocationPlace().getShowName())) {
            return LocationUtil.createSelectPlace(LocationUtil.putHomeCityInfo(new PlaceInfo(), LbsDBUtils.getCityByName("上海")));
        }
        return selectPlace;
    }

    /**
     * Passing false skips the fixed-city fallback and always returns the stored selection.
     */
    public SelectedPlaceInfo getSelectPlace(boolean isNeeddefault) {
        if (isNeeddefault) {
            return getSelectPlace();
        } else {

            if (null == selectPlace) {
                selectPlace = new SelectedPlaceInfo();
            }

            return selectPlace;
        }

    }

    /**
     * A null selection is ignored, so the old one is kept.
     */
    public void setSelectPlace(SelectedPlaceInfo selectPlace) {
        if (null != selectPlace) {
            this.selectPlace = selectPlace;
        }
    }

    /**
     * Accepts null, after which getPermanentPlace recreates an empty PermanentPlaceInfo.
     */
    public void setPermanentPlace(PermanentPlaceInfo permanent) {
        permanentPlace = permanent;
    }

    public PermanentPlaceInfo getPermanentPlace() {
        if (null == permanentPlace) {
            permanentPlace = new PermanentPlaceInfo();
        }
        return permanentPlace;
    }

    public void setMemberId(String memberId) {
        if (null != account) {
            account.memberId = memberId;
        }
    }

    public String getMemberId() {
        return (null == account) ? "" : account.memberId;
    }

    /**
     * 设置外部会员号
     *
     * @param externalMemberId
     */
    public void setExternalMemberId(String externalMemberId) {
        if (null != account) {
            account.externalMemberId = externalMemberId;
        }
    }

    public String getExternalMemberId() {
        return (null == account) ? "" : account.externalMemberId;
    }

    public void setLoginName(String loginName) {
        if (null != account) {
            account.loginName = loginName;
        }
    }

    /**
     * Each user-info getter returns "" only when the whole info object is missing. A missing
     * single field inside it is returned as is, which can be null.
     */
    public String getUserName() {
        AccountUserInfo info = getAccountUserInfo();
        return (info == null) ? "" : info.nickName;
    }

    public String getLoginName() {
        return (null == account) ? "" : account.loginName;
    }

    public String getTrueName() {
        AccountUserInfo info = getAccountUserInfo();
        return (info == null) ? "" : info.trueName;
    }

    public String getEmail() {
        AccountUserInfo info = getAccountUserInfo();
        return (info == null) ? "" : info.email;
    }

    public String getSex() {
        AccountUserInfo info = getAccountUserInfo();
        return (info == null) ? "" : info.sex;
    }

    public String getAvatar() {
        AccountUserInfo info = getAccountUserInfo();
        return (info == null) ? "" : info.avatarNetUri;
    }

    public String getAddress() {
        AccountUserInfo info = getAccountUserInfo();
        return (info == null) ? "" : info.address;
    }

    public String getBirthday() {
        AccountUserInfo info = getAccountUserInfo();
        return (info == null) ? "" : info.birthDay;
    }

    public String getLevel() {
        AccountUserInfo info = getAccountUserInfo();
        return (info == null) ? "" : info.level;
    }

    /**
     * 获取是否是我的管家
     *
     * @return
     */
    public String getIsConsultant() {
        AccountUserInfo info = getAccountUserInfo();
        return (info == null) ? "" : info.isConsultant;
    }

    /**
     * 获取是不是当地人
     *
     * @return
     */
    public String getIsLocal() {
        AccountUserInfo info = getAccountUserInfo();
        return (info == null) ? "" : info.isLocal;
    }

    public void setToken(String token) {
        if (null != account) {
            account.token = token;
        }
    }

    public String getToken() {
        return (null == account) ? "" : account.token;
    }

    public void setSocialCode(String socialCode) {
        if (null != account) {
            account.socialCode = socialCode;
        }
    }

    public String getSocialCode() {
        return (null == account) ? "" : account.socialCode;
    }

    public void setUserId(String userId) {
        if (null != account) {
            account.userId = userId;
        }
    }

    public String getUserId() {
        return (null == account) ? "" : account.userId;
    }

    public void setMobile(String mobile) {
        if (null != account) {
            account.mobile = mobile;
        }
    }

    public String getMobile() {
        return (null == account) ? "" : account.mobile;
    }

    public void setLoginType(String socialType) {
        if (null != account) {
            account.loginType = socialType;
        }
    }

    public String getLoginType() {
        return (null == account) ? "" : account.loginType;
    }

    public boolean isLogin() {
        return null != account && account.isLogin();
    }

    /**
     * 确定是服务器配置项数据类型还是本地临时数据
     *
     * @return true-服务器的数据；false-本地临时数据
     */
    public boolean isAccountRemote() {
        // False when there is no account or no user info, so missing data counts as local.
        return null != account && account.accountUserInfo != null && account.accountUserInfo.isRemote;
    }

    /**
     * 更新服务器配置项数据类型还是本地临时数据的标示值
     */
    public void updateAccountInfoType(boolean isRemote) {
        // Does nothing when there is no user info yet, so the flag cannot be set before
        // setAccountUserInfo.
        if (null != account && account.accountUserInfo != null) {
            account.accountUserInfo.isRemote = isRemote;
        }
    }

    public AccountUserInfo getAccountUserInfo() {
        return (null == account) ? null : account.accountUserInfo;
    }

    public void setAccountUserInfo(AccountUserInfo obj) {
        if (null != account) {
            account.accountUserInfo = obj;
        }
    }


    /**
     * An empty list counts as unloaded, so every call re-reads storage until some results exist.
     */
    public ArrayList<ABTestResult> getABResults() {
        if (null == abTestResults || abTestResults.isEmpty()) {
            abTestResults = ABTest.restore(TongChengDiaryApplication.getInstance().getApplicationContext());
        }

        return abTestResults;
    }

    /**
     * 获取ABTest的值；AB默认情况下都是Z组；如果上下文没有保存,则默认是Z组
     *
     * @param name
     * @return
     */
    public String getABResultBy(String name) {
        // Returns "Z" without reporting when the name is empty or no results exist. Otherwise the
        // first matching key wins, and the value is upper-cased and reported to ABTest.expConfig.
        // For example, a stored value "b" returns "B", and no match returns "Z", which is still
        // reported.
        String tag = "Z";
        if (null == abTestResults || abTestResults.isEmpty()) {
            abTestResults = ABTest.restore(TongChengDiaryApplication.getInstance().getApplicationContext());
        }

        if (TextUtils.isEmpty(name) || null == abTestResults || abTestResults.isEmpty()) {
            return tag;
        }

        for (ABTestResult abTestResult : abTestResults) {
            if (TextUtils.equals(name, abTestResult.key)) {
                tag = abTestResult.value;
                break;
            }
        }

        tag = tag.toUpperCase();

        /**
         * 统计AB实验的内容
         */
        ABTest.expConfig(name, tag);
        return tag;
    }

    public void setAbTestResults(ArrayList<ABTestResult> abTestList) {
        // Null or empty input keeps the previous results, so results cannot be cleared through
        // this method.
        if (abTestList == null || abTestList.isEmpty()) {
            return;
        }
        if (null == abTestResults) {
            abTestResults = new ArrayList<ABTestResult>();
        }
        // Replaces the contents in place, so the same list object is kept.
        abTestResults.clear();
        abTestResults.addAll(abTestList);
    }

    public
    @Nullable
    SettingResBody getSettingResBody() {
        return settingResBody;
    }

    public void setSettingResBody(SettingResBody settingResBody) {
        this.settingResBody = settingResBody;
    }

    public
    @NonNull
    SwitchObject getSwitchList() {
        // When settings are missing, a new default object is returned on each call, and changes
        // made to it are not kept.
        return (settingResBody == null || settingResBody.switchList == null)
                ? new SwitchObject() : settingResBody.switchList;
    }

    public
    @NonNull
    CopyWritingList getCopyWritingList() {
        return (settingResBody == null || settingResBody.writeList == null)
                ? new CopyWritingList() : settingResBody.writeList;
    }

    /**
     * 分享信息
     *
     * @return
     */
    public
    @NonNull
    ShareInfoObject getShareInfoObject() {
        return (settingResBody == null || settingResBody.shareInfo == null) ? new ShareInfoObject() : settingResBody.shareInfo;
    }

    /**
     * 在线客服入口开关
     *
     * @return
     */
    public
    @Nullable
    List<OnlineServiceSwitchObj> getOnlineServiceSwitchObjs() {
        // Unlike the neighboring getters, this returns null when settings are missing.
        return settingResBody == null ? null : settingResBody.onlineServiceSwitchList;
    }

    /**
     * 获取截屏开关
     *
     * @return
     */
    public
    @NonNull
    ScreenCaptureObj getScreenCaptureObj() {
        // ShotScreenObserver reads this to decide whether to show the screenshot dialog.
        return (settingResBody == null || settingResBody.screenCapture == null) ? new ScreenCaptureObj() : settingResBody.screenCapture;
    }

    public String getRefId() {
        // An empty or null refId reads as "8888".
        return TextUtils.isEmpty(refId) ? "8888" : refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setHttpTaskType(Type type) {
        TYPE_HTTP_TASKER = type;
    }

    public Type getHttpTaskType() {
        return TYPE_HTTP_TASKER == null ? Type.URL_HTTP : TYPE_HTTP_TASKER;
    }

    /**
     * Writes the whole current instance under KEY_SERIALIZABLE. Transient fields are not included.
     */
    public static void set(Bundle outState) {
        outState.putSerializable(KEY_SERIALIZABLE, Instance);
    }

    /**
     * A null bundle or a missing entry keeps the current Instance. Otherwise the restored copy
     * replaces it.
     */
    public static void get(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            return;
        }

        MemoryCache cache = (MemoryCache) savedInstanceState.getSerializable(KEY_SERIALIZABLE);
        if (null != cache) {
            Instance = cache;
        }
    }

    public boolean isHomeABTestB() {
        return isHomeABTestB;
    }

    /**
     * Read by getSelectPlace to choose the fixed-city fallback when location has no name.
     */
    public void setHomeABTestB(boolean homeABTestB) {
        isHomeABTestB = homeABTestB;
    }

}
