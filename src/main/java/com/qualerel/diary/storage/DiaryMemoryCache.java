/*
 * Serializable holder of app-wide state, reached through the static Instance: the located,
 * selected and permanent places, the logged-in account, A/B test results, server settings, a ref
 * id and the HTTP client type. Many getters return an empty string or a newly built default object
 * when data is missing, so callers rarely see null. Several setters ignore null or empty input,
 * which keeps a stored value from being wiped by a bad update. A/B results are reloaded from
 * ABTest storage whenever they are read while empty. The static set and get methods save the whole
 * instance into a Bundle and later swap Instance for the restored copy.
 */
package com.qualerel.diary.storage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.qualerel.diary.user.login.entity.DiaryAccount;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.component.module.screenshot.entity.ScreenCaptureObj;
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

public class DiaryMemoryCache implements Serializable {
    /**
     * Bundle key under which set writes and get reads the serialized instance.
     */
    private static final String KEY_SERIALIZABLE = "memory_cache";
    /**
     * Shared instance; get(Bundle) can replace it with a restored copy, so a reference kept from
     * before that swap still points at the old object.
     */
    public static DiaryMemoryCache Instance = new DiaryMemoryCache();

    /**
     * Fallback returned by getLocationPlace while the location client's last place has no shown
     * name.
     */
    private PlaceInfo locationPlace;
    private SelectedPlaceInfo selectPlace;
    public String clientId;
    public String deviceId = "00";
    public String pushInfo = "";
    public boolean isNeedUpdate = false;
    public boolean isMyUpdateShow = false;
    public boolean isOpenClientTrack = false;
    public boolean isOpenAPMS = false;
    public DebugCityInfoObject debugCityInfoObject;
    public boolean isSaveNetTrafficEnabled;//省流量模式
    public boolean needShowSaveTrafficGuide = true;//提示省流量引导
    /**
     * Transient, so it is not serialized and is null in a copy restored through get(Bundle).
     */
    public transient DisplayMetrics dm;
    private String jobNumber;
    public int myMessageCount = 0;
    private PermanentPlaceInfo permanentPlace;

    /**
     * Starts empty; getABResults and getABResultBy reload it from ABTest storage whenever it is
     * null or empty.
     */
    private ArrayList<ABTestResult> abTestResults = new ArrayList<>();
    private SettingResBody settingResBody;
    private String refId;
    //    是否命中首页B测试，命中且定位不成功时城市默认为上海
    private boolean isHomeABTestB;

    /**
     * Uses the location client's last place whenever it has a shown name, and does not cache it.
     * Otherwise it returns the cached place. On the first such call the cache is seeded with that
     * nameless place, so later calls return the same object until setLocationPlace replaces it.
     */
    public PlaceInfo getLocationPlace() {
        PlaceInfo place = LocationClient.getLastPlace();
        if (TextUtils.isEmpty(place.getShowName())) {
            if (locationPlace == null) {
                locationPlace = place;
            }
            return locationPlace;
        } else {
            return place;
        }
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        // Null or empty input is ignored, so a job number that has been set cannot be cleared
        // through this setter.
        if (!TextUtils.isEmpty(jobNumber)) this.jobNumber = jobNumber;
    }

    public void setLocationPlace(PlaceInfo place) {
        // Null is ignored, so the last known place survives a failed location update.
        if (place == null) return;
        this.locationPlace = place;
    }

    /**
     * Creates an empty selection lazily. When the home B test is on and the located place has no
     * shown name, each call builds a new Shanghai-based selection and returns it, leaving
     * selectPlace itself untouched.
     */
    public SelectedPlaceInfo getSelectPlace() {
        if (selectPlace == null)
            selectPlace = new SelectedPlaceInfo();
        if (isHomeABTestB() && TextUtils.isEmpty(getLocationPlace().getShowName())) {
            // 如果命中B测试。而且定位不成功的话 默认为上海
            SelectedPlaceInfo tempSubPlaceInfo = LocationUtil.createSelectPlace(LocationUtil.putHomeCityInfo(new PlaceInfo(), LbsDBUtils.getCityByName("上海")));
            return tempSubPlaceInfo;
        }
        return selectPlace;
    }

    /**
     * With isNeeddefault false the Shanghai default is skipped, and the stored selection is
     * returned, created lazily if needed.
     */
    public SelectedPlaceInfo getSelectPlace(boolean isNeeddefault) {
        if (isNeeddefault) {
            return getSelectPlace();
        }
        if (selectPlace == null)
            selectPlace = new SelectedPlaceInfo();
        return selectPlace;
    }

    public void setSelectPlace(SelectedPlaceInfo placeInfo) {
        if (placeInfo == null) return;
        // Null is ignored, so the previous selection stays.
        selectPlace = placeInfo;
    }

    public void setPermanentPlace(PermanentPlaceInfo placeInfo) {
        // Null is accepted here; getPermanentPlace then creates an empty object on the next read.
        permanentPlace = placeInfo;
    }

    public PermanentPlaceInfo getPermanentPlace() {
        if (permanentPlace == null)
            permanentPlace = new PermanentPlaceInfo();
        return permanentPlace;
    }

    /**
     * Like every account setter below, this does nothing when account is null, and the value is
     * stored on the DiaryAccount object.
     */
    public void setMemberId(String memberId) {
        if (account != null) {
            this.account.memberId = memberId;
        }
    }

    public String getMemberId() {
        // Account-backed getters give an empty string only when account is null; if the field
        // itself is null, null is returned.
        return null == account ? "" : account.memberId;
    }

    public void setExternalMemberId(String externalMemberId) {
        if (account != null) {
            this.account.externalMemberId = externalMemberId;
        }
    }

    public String getExternalMemberId() {
        return null == account ? "" : account.externalMemberId;
    }

    public void setLoginName(String loginName) {
        if (account != null) {
            this.account.loginName = loginName;
        }
    }

    /**
     * Takes nickName from the account's user info. The profile getters that follow work the same
     * way and give an empty string only when that user info is missing.
     */
    public String getUserName() {

        AccountUserInfo remoteAccountInfo = getAccountUserInfo();
        return remoteAccountInfo == null ? "" : remoteAccountInfo.nickName;
    }


    public String getLoginName() {
        return null == account ? "" : account.loginName;
    }

    public String getTrueName() {
        AccountUserInfo remoteAccountInfo = getAccountUserInfo();
        return remoteAccountInfo == null ? "" : remoteAccountInfo.trueName;
    }

    public String getEmail() {
        AccountUserInfo remoteAccountInfo = getAccountUserInfo();
        return remoteAccountInfo == null ? "" : remoteAccountInfo.email;
    }

    public String getSex() {
        AccountUserInfo remoteAccountInfo = getAccountUserInfo();
        return remoteAccountInfo == null ? "" : remoteAccountInfo.sex;
    }

    public String getAvatar() {
        AccountUserInfo remoteAccountInfo = getAccountUserInfo();
        return remoteAccountInfo == null ? "" : remoteAccountInfo.avatarNetUri;
    }

    public String getAddress() {
        AccountUserInfo remoteAccountInfo = getAccountUserInfo();
        return remoteAccountInfo == null ? "" : remoteAccountInfo.address;
    }

    public String getBirthday() {
        AccountUserInfo remoteAccountInfo = getAccountUserInfo();
        return remoteAccountInfo == null ? "" : remoteAccountInfo.birthDay;
    }

    public String getLevel() {
        AccountUserInfo remoteAccountInfo = getAccountUserInfo();
        return remoteAccountInfo == null ? "" : remoteAccountInfo.level;
    }

    public String getIsConsultant() {
        AccountUserInfo remoteAccountInfo = getAccountUserInfo();
        return remoteAccountInfo == null ? "" : remoteAccountInfo.isConsultant;
    }

    public String getIsLocal() {
        AccountUserInfo remoteAccountInfo = getAccountUserInfo();
        return remoteAccountInfo == null ? "" : remoteAccountInfo.isLocal;
    }

    public void setToken(String token) {
        if (account != null) {
            this.account.token = token;
        }
    }

    public String getToken() {
        return null == account ? "" : account.token;
    }

    public void setSocialCode(String socialCode) {
        if (account != null) {
            this.account.socialCode = socialCode;
        }
    }

    public String getSocialCode() {
        return null == account ? "" : account.socialCode;
    }

    public void setUserId(String userId) {
        if (account != null) {
            this.account.userId = userId;
        }
    }

    public String getUserId() {
        return null == account ? "" : account.userId;
    }

    public void setMobile(String mobile) {
        if (account != null) {
            this.account.mobile = mobile;
        }
    }

    public String getMobile() {
        return null == account ? "" : account.mobile;
    }

    public void setLoginType(String socialType) {
        if (account != null) {
            this.account.loginType = socialType;
        }
    }

    public String getLoginType() {
        return null == account ? "" : account.loginType;
    }

    /**
     * Created eagerly and never reassigned in this class; the accessors above still check it for
     * null and fall back to no-ops or empty strings.
     */
    private DiaryAccount account = new DiaryAccount();

    public boolean isLogin() {
        // Login state is delegated to DiaryAccount, and a null account counts as logged out.
        return null != account && account.isLogin();
    }

    public boolean isAccountRemote() {
        // True only when user info exists and is flagged as remote.
        return null != account && null != account.accountUserInfo && account.accountUserInfo.isRemote;
    }

    /**
     * Has no effect until account user info has been set.
     */
    public void updateAccountInfoType(boolean isResmote) {
        if (null != account && null != account.accountUserInfo) {
            account.accountUserInfo.isRemote = isResmote;
        }
    }

    public AccountUserInfo getAccountUserInfo() {
        return null == account ? null : account.accountUserInfo;
    }

    public void setAccountUserInfo(AccountUserInfo userInfo) {
        if (account != null) {
            this.account.accountUserInfo = userInfo;
        }
    }

    public ArrayList<ABTestResult> getABResults() {
        if (abTestResults == null || abTestResults.isEmpty()) {
            // Restores whenever the list is null or empty, so an empty store is queried again on
            // every call; the cached list itself is returned, not a copy.
            abTestResults = ABTest.restore(TongChengDiaryApplication.getInstance().getApplicationContext());
        }
        return abTestResults;
    }

    /**
     * Finds the value stored for abConfig, upper-cases it and reports the pair through
     * ABTest.expConfig. For example, a stored value "b" returns "B". If the key is absent, the
     * fallback "Z" is still reported. An empty abConfig or no stored results returns "Z" without
     * reporting anything.
     */
    public String getABResultBy(String  abConfig) {

        if (abTestResults == null || abTestResults.isEmpty()) {
            abTestResults = ABTest.restore(TongChengDiaryApplication.getInstance().getApplicationContext());
        }

        String abResult = "Z";
        if (!TextUtils.isEmpty(abConfig) && (abTestResults != null && !abTestResults.isEmpty())) {
            for (ABTestResult result : abTestResults) {
                if (TextUtils.equals(abConfig, result.key)) {
                    abResult = result.value;
                    // Stops at the first match, so with duplicate keys the earliest entry wins.
                    break;
                }
            }
            abResult = abResult.toUpperCase();
            ABTest.expConfig(abConfig, abResult);
        }
        return abResult;
    }

    /**
     * Null or empty input is ignored, so this cannot clear the results.
     */
    public void setAbTestResults(ArrayList<ABTestResult> results) {
        if (results != null && !results.isEmpty()) {
            if (abTestResults == null)
                abTestResults = new ArrayList<>();
            // Clearing the existing list and refilling it replaces the old entries rather than
            // merging. It also means a list previously returned by getABResults sees the new
            // entries.
            abTestResults.clear();
            abTestResults.addAll(results);
        }
    }


    @Nullable
    public SettingResBody getSettingResBody() {
        return settingResBody;
    }

    public void setSettingResBody(SettingResBody mSettingResBody) {
        this.settingResBody = mSettingResBody;
    }

    /**
     * Returns a new empty SwitchObject when settings or the switch list are missing, and changes
     * to that fallback are not stored. getCopyWritingList, getShareInfoObject and
     * getScreenCaptureObj follow the same pattern.
     */
    @NonNull
    public SwitchObject getSwitchList() {
        return settingResBody != null && settingResBody.switchList != null ? settingResBody.switchList : new SwitchObject();
    }

    @NonNull
    public CopyWritingList getCopyWritingList() {
        return settingResBody != null && settingResBody.writeList != null ? settingResBody.writeList : new CopyWritingList();
    }

    @NonNull
    public ShareInfoObject getShareInfoObject() {
        return settingResBody != null && settingResBody.shareInfo != null ? settingResBody.shareInfo : new ShareInfoObject();
    }

    /**
     * Unlike the neighbouring getters, this returns null when no settings have been received.
     */
    @Nullable
    public List<OnlineServiceSwitchObj> getOnlineServiceSwitchObjs() {
        return settingResBody == null ? null : settingResBody.onlineServiceSwitchList;
    }

    @NonNull
    public ScreenCaptureObj getScreenCaptureObj() {
        return settingResBody != null && settingResBody.screenCapture != null ? settingResBody.screenCapture : new ScreenCaptureObj();
    }

    public String getRefId() {
        // A null or empty refId falls back to the fixed value "8888".
        return TextUtils.isEmpty(refId) ? "8888" : refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }


    /**
     * Route objects are transient, so they are dropped when the instance is saved to a Bundle and
     * restored.
     */
    public transient MKTransitRoutePlan tranRoute;
    public transient MKRoute mkRoute;

    /**
     * getSelectPlace reads this flag to decide whether to substitute the Shanghai default.
     */
    public boolean isHomeABTestB() {
        return isHomeABTestB;
    }

    public void setHomeABTestB(boolean homeABTestB) {
        isHomeABTestB = homeABTestB;
    }

    /**
     * Starts as OK_HTTP and becomes null only through setHttpTaskType(null), in which case
     * getHttpTaskType reports URL_HTTP.
     */
    private Type TYPE_HTTP_TASKER = Type.OK_HTTP;

    /* *
     * 设置Http Task Type
     *
     * @param type 公用entity中Type.java
     * Type.URL_HTTP;
     * Type.OK_HTTP;
     * */
    public void setHttpTaskType(Type type) {
        TYPE_HTTP_TASKER = type;
    }

    /* *
     * 获取Http Task Type，未设置时为Type.URL_HTTP
     * @return  公用entity中Type.java
     * Type.URL_HTTP;
     * Type.OK_HTTP;
     * */
    public Type getHttpTaskType() {
        return (TYPE_HTTP_TASKER == null ? Type.URL_HTTP : TYPE_HTTP_TASKER);
    }

    public static void set(Bundle outBundle) {
        // Stores the current Instance by Java serialization, so every non-transient field must
        // hold Serializable data; outBundle must be non-null.
        outBundle.putSerializable(KEY_SERIALIZABLE, Instance);
    }

    /**
     * Replaces Instance only when the bundle holds a saved copy. A null bundle or a missing entry
     * leaves the current instance in place. Transient fields in the restored copy are null.
     */
    public static void get(Bundle bundle) {
        if (bundle != null) {
            DiaryMemoryCache instance = (DiaryMemoryCache) bundle.getSerializable(KEY_SERIALIZABLE);
            if (instance != null) {
                Instance = instance;
            }
        }
    }
}
