/*
 * Answers user-related JavaScript calls from a web page hosted in the app. subHandler matches the
 * call's jsApiName and hands it to a private handler, which parses it into a typed H5CallTObject
 * and replies with JSON through the webapp callback handler. Calls that open another screen
 * (login, contact pick, mailing address, lock pattern) keep the parsed request in a field and
 * register this plugin with a request code through beforeActivityForResult; onActivityResult later
 * uses that code to reply to the stored request. Traveler picking, social login and the full
 * contact list reply from callbacks instead, and onDestroy stops contact loading and detaches the
 * social login dispatcher.
 */
package com.qualerel.lib.serv.module.webapp.utils.cbhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.third.ThirdLoginCallback;
import com.qualerel.lib.serv.module.account.third.ThirdLoginDispatcher;
import com.qualerel.lib.serv.module.address.CommonAddressActivity;
import com.qualerel.lib.serv.module.address.NewAddressActivity;
import com.qualerel.lib.serv.module.address.entity.reqbody.GetReciverListObject;
import com.qualerel.lib.serv.module.lockpattern.LockPatternUtil;
import com.qualerel.lib.serv.module.traveler.TravelerListActivity;
import com.qualerel.lib.serv.module.traveler.entity.TravelerConfig;
import com.qualerel.lib.serv.module.traveler.entity.obj.Identification;
import com.qualerel.lib.serv.module.traveler.entity.obj.SelectInfo;
import com.qualerel.lib.serv.module.traveler.entity.obj.SelectTraveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.utils.TravelerUtils;
import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.user.cbdata.CheckLockPatternCBData;
import com.qualerel.lib.serv.module.webapp.entity.user.cbdata.ContactObject;
import com.qualerel.lib.serv.module.webapp.entity.user.cbdata.DeviceInfoObject;
import com.qualerel.lib.serv.module.webapp.entity.user.cbdata.GetAllContactsCBData;
import com.qualerel.lib.serv.module.webapp.entity.user.cbdata.GetContactCBData;
import com.qualerel.lib.serv.module.webapp.entity.user.cbdata.GetDeviceInfoCBData;
import com.qualerel.lib.serv.module.webapp.entity.user.cbdata.H5LoginCBData;
import com.qualerel.lib.serv.module.webapp.entity.user.cbdata.MailingAddressCBData;
import com.qualerel.lib.serv.module.webapp.entity.user.cbdata.MemberInfoObject;
import com.qualerel.lib.serv.module.webapp.entity.user.cbdata.PickCommonTravelersCBData;
import com.qualerel.lib.serv.module.webapp.entity.user.cbdata.SocialLoginAuthCBData;
import com.qualerel.lib.serv.module.webapp.entity.user.cbdata.TrackInfoObject;
import com.qualerel.lib.serv.module.webapp.entity.user.params.CheckLockPatternParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.user.params.H5LoginParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.user.params.MailingAddressParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.user.params.PickCommonTravelersParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.user.params.SocialLoginAuthParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.lib.serv.module.webapp.plugin.WebappPluginFactory;
import com.qualerel.lib.serv.module.webapp.plugin.contact.Contact;
import com.qualerel.lib.serv.module.webapp.plugin.contact.ContactsHelper;
import com.qualerel.lib.serv.module.webapp.plugin.contact.ContactsHelper1;
import com.qualerel.lib.serv.module.webapp.plugin.contact.ContactsStateListener;
import com.qualerel.lib.serv.module.webapp.utils.handler.IDestroyHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.contacts.ContactInfo;
import com.qualerel.lib.serv.utils.contacts.ContactsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements IDestroyHandler so initContacts can register it, and onDestroy then runs when the
 * webapp is torn down.
 */
public class UserCallBackHandler extends ServiceWebappPlugin implements
        IDestroyHandler {

    /**
     * Holds the latest check_lockpattern request; checkLockPatternToH5 reads it both for an
     * immediate reply and after a 1252 result, so a newer call replaces the one still waiting.
     */
    H5CallTObject<CheckLockPatternParamsObject> checkLockPattern;

    public UserCallBackHandler(IWebapp iWebapp) {
        super(iWebapp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code here matches the one its handler passed to beforeActivityForResult and to the
        // screen it started; any other code gets only the superclass handling.
        switch (requestCode) {
            case 1239:
                // Replies to the request kept by user_login; resultCode only matters when the user
                // is still logged out after the login screen closes.
                loginResultCallBack(h5LoginObject, resultCode);
                break;
            case 1241:
                // data is null when the picker is cancelled, and setContactsToH5 still replies to
                // the page, only with a null payload.
                setContactsToH5(data);
                break;
            case 1243:
                // resultCode is not checked here; setMailingAddressToH5 sends no reply at all when
                // data is null.
                setMailingAddressToH5(data);
                break;
            case 1252:
                // Only RESULT_OK counts as passing; any other code reports failure, and
                // checkLockPatternToH5 then picks "1" or "2" from the current login state.
                if (resultCode == Activity.RESULT_OK) {
                    checkLockPatternToH5(true);
                } else {
                    checkLockPatternToH5(false);
                }
                break;
        }
    }

    /**
     * Sends status "0" whenever the user is logged in at reply time, whatever resultCode is, "1"
     * for RESULT_OK while still logged out, and "2" otherwise; for example, backing out of the
     * login screen while logged out gives RESULT_CANCELED and status "2". A null request sends
     * nothing.
     */
    public void loginResultCallBack(H5CallTObject<H5LoginParamsObject> reqObj, int resultCode) {
        if (reqObj != null) {
            String cbPluginName = reqObj.CBPluginName;
            String cbTagName = reqObj.CBTagName;
            String tagname = null;
            if (reqObj.param != null) {
                tagname = reqObj.param.tagname;
            }
            H5LoginCBData cbd = new H5LoginCBData();
            // getMemberInfo returns empty fields when logged out, so the page always gets a
            // memberInfo object.
            cbd.memberInfo = getMemberInfo();
            if (MemoryCache.Instance.isLogin()) {
                cbd.status = "0";
            } else if (resultCode == Activity.RESULT_OK
                    && !MemoryCache.Instance.isLogin()) {
                cbd.status = "1";
            } else {
                cbd.status = "2";
            }
            String cbData = JsonHelper.getInstance().toJson(cbd);
            iWebapp.getWebappCallBackHandler().cbToH5(cbPluginName, cbTagName,
                    tagname, cbData);
        }
    }

    /**
     * Latest user_login request, kept so the asynchronous 1239 result can reply to it.
     */
    private H5CallTObject<H5LoginParamsObject> h5LoginObject;

    /**
     * 用户登录
     *
     * @param h5CallContent
     */
    private void user_login(H5CallContent h5CallContent) {
        // Stored before loginCheck because the reply may only come later from onActivityResult.
        h5LoginObject = h5CallContent
                .getH5CallContentObject(H5LoginParamsObject.class);
        loginCheck();
    }

    /**
     * When logged out with a stored request, opens the login screen under code 1239; when already
     * logged in, replies at once with RESULT_OK, which yields status "0". Logged out with a null
     * request sends no reply.
     */
    private void loginCheck() {
        if (!MemoryCache.Instance.isLogin()) {
            if (h5LoginObject != null) {
                // Registration must come before the screen starts so that its result is routed
                // back to this plugin.
                iWebapp.getIActivityCallBack().beforeActivityForResult(this,
                        1239);
                Bundle bundle = new Bundle();
                // openType "2" adds a secondary text line to the login screen, and a non-empty
                // mobile is prefilled as the account.
                if (h5LoginObject.param != null
                        && "2".equals(h5LoginObject.param.openType)) {
                    bundle.putString("loginSecondaryText", "非会员直接预订");
                }
                if (h5LoginObject.param != null
                        && !TextUtils.isEmpty(h5LoginObject.param.mobile)) {
                    bundle.putString("account", h5LoginObject.param.mobile);
                }
                URLBridge.get().bridge(iWebapp.getWebappActivity(),
                        AccountBridge.LOGIN, bundle,
                        1239);
            }
        } else {
            loginResultCallBack(h5LoginObject, Activity.RESULT_OK);
        }
    }

    /**
     * 获取设备信息
     *
     * @param h5CallContent
     */
    private void get_device_info(H5CallContent h5CallContent) {
        // Reuses H5LoginParamsObject only to read tagname and abId.
        H5CallTObject<H5LoginParamsObject> reqObj = h5CallContent
                .getH5CallContentObject(H5LoginParamsObject.class);
        if (reqObj != null) {
            String cbPluginName = reqObj.CBPluginName;
            String cbTagName = reqObj.CBTagName;
            String tagname = null;
            if (reqObj.param != null) {
                tagname = reqObj.param.tagname;
            }
            GetDeviceInfoCBData cbd = new GetDeviceInfoCBData();
            cbd.memberInfo = getMemberInfo();
            cbd.deviceInfo = getDeviceInfo();
            // abValue is looked up in the cached A/B results only when the page names an abId;
            // otherwise it keeps its default.
            if (cbd.deviceInfo != null && reqObj.param != null
                    && !TextUtils.isEmpty(reqObj.param.abId)) {
                cbd.deviceInfo.abValue = MemoryCache.Instance
                        .getABResultBy(reqObj.param.abId);
            }
            cbd.trackInfo = getTrackInfo();
            // tcwvshare comes from the handler proxy and is passed through unchanged.
            cbd.tcwvshare = iWebapp.getIHandlerProxy().getTcwvshare();
            String cbData = JsonHelper.getInstance().toJson(cbd);
            iWebapp.getWebappCallBackHandler().cbToH5(cbPluginName, cbTagName,
                    tagname, cbData);
        }
    }

    /**
     * appKey and appVersion are fixed at "1"; session id and count come from Track, with the count
     * turned into text, so 3 becomes "3".
     */
    private TrackInfoObject getTrackInfo() {
        TrackInfoObject trackInfo = new TrackInfoObject();
        trackInfo.appKey = "1";
        trackInfo.appVersion = "1";
        trackInfo.sessionId = Track.getInstance(iWebapp.getWebappActivity())
                .getSessionId();
        trackInfo.sessionCount = ""
                + Track.getInstance(iWebapp.getWebappActivity())
                .getSessionCount();
        // trackTag is set only for a non-empty tag; otherwise it keeps its default.
        String tag = TraceTag.getTag();
        if (!TextUtils.isEmpty(tag)) {
            trackInfo.trackTag = tag;
        }
        return trackInfo;
    }

    /**
     * Always returns an object; its fields are filled from MemoryCache only while the user is
     * logged in.
     */
    private MemberInfoObject getMemberInfo() {
        MemberInfoObject memberInfo = new MemberInfoObject();
        if (MemoryCache.Instance.isLogin()) {
            memberInfo.memberId = MemoryCache.Instance.getExternalMemberId();
            memberInfo.trueName = MemoryCache.Instance.getTrueName();
            memberInfo.userName = MemoryCache.Instance.getUserName();
            memberInfo.mobile = MemoryCache.Instance.getMobile();
            memberInfo.loginName = MemoryCache.Instance.getLoginName();
            memberInfo.sex = MemoryCache.Instance.getSex();
            memberInfo.email = MemoryCache.Instance.getEmail();
            memberInfo.headImg = MemoryCache.Instance.getAvatar();
        }
        return memberInfo;
    }

    /* 获取设备信息 */
    private DeviceInfoObject getDeviceInfo() {
        DeviceInfoObject deviceInfo = new DeviceInfoObject();
        deviceInfo.deviceId = MemoryCache.Instance.deviceId;
        deviceInfo.appVersionNumber = Config.versionNumber;
        deviceInfo.appVersionType = Config.VersionType;
        // 设置客户来源渠道
        deviceInfo.refid = MemoryCache.Instance.getRefId();

        try {
            String OS_RELEASE = Build.VERSION.RELEASE;
            String DEVICE_MODEL = Build.MODEL;
            // A null context is passed here; the result is only written into extend as a number.
            int NETWORK_ENUM = Network.getNetWorkEnum(null);
            // Builds key^value pairs joined by commas; release "10", model "X1" and network enum 1
            // give "4^10,5^X1,6^1".
            deviceInfo.extend = String.format("4^%s,5^%s,6^%s", OS_RELEASE,
                    DEVICE_MODEL, NETWORK_ENUM);
            deviceInfo.deviceName = DEVICE_MODEL;
            TelephonyManager tm = (TelephonyManager) TongChengDiaryApplication
                    .getInstance().getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId can throw, for example a SecurityException without phone-state
                // permission; catching it here leaves imei null and lets the remaining fields
                // still be filled.
                try {
                    String imei = tm.getDeviceId();
                    deviceInfo.imei = imei;
                } catch (Exception e) {
                }
            }
            // Action bar height in pixels, sent as text.
            deviceInfo.navBarHeightPx = ""
                    + iWebapp
                    .getWebappActivity()
                    .getResources()
                    .getDimensionPixelSize(R.dimen.tc_actionbar_height);
            // 视图模式：省流量开启时按网络类型取 "0" 或 "2"，未开启为 "1"
            if (MemoryCache.Instance.isSaveNetTrafficEnabled) {
                // A network type below 2 gives "0", and 2 or more gives "2".
                if (Network.getNetworkType(iWebapp.getWebappActivity()) < 2) {
                    deviceInfo.viewMode = "0";
                } else {
                    deviceInfo.viewMode = "2";
                }
            } else {
                deviceInfo.viewMode = "1";
            }
        } catch (Exception e) {
        }
        deviceInfo.pushInfo = MemoryCache.Instance.pushInfo;
        SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils
                .getInstance();
        // Both city values default to null when they were never saved.
        deviceInfo.cityId = shPrefUtils
                .getString("city_id", null);
        deviceInfo.cityName = shPrefUtils.getString(
                "city_name", null);
        return deviceInfo;
    }

    /**
     * Latest get_contacts request, read by setContactsToH5 when code 1241 returns.
     */
    private H5CallTObject<BaseParamsObject> getContactsObject;

    /**
     * 从系统通讯录选取联系人
     *
     * @param h5CallContent
     */
    private void get_contacts(H5CallContent h5CallContent) {
        getContactsObject = h5CallContent
                .getH5CallContentObject(BaseParamsObject.class);

        // ACTION_PICK on the phone content URI opens the system picker of phone entries, and its
        // result returns through onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

        // Registers before starting so the 1241 result reaches this plugin.
        iWebapp.getIActivityCallBack().beforeActivityForResult(this,
                1241);
        iWebapp.getWebappActivity().startActivityForResult(intent,
                1241);
    }

    /**
     * Reads name and number from the contact URI in the result; if the lookup throws, a toast asks
     * for manual input and both stay null.
     */
    private void setContactsToH5(Intent data) {
        // 获得联系人姓名
        String name = null;
        // 获取电话
        String phoneNumber = null;
        if (data != null) {
            try {
                Uri contactData = data.getData();
                ContactInfo contactInfo = ContactsUtils.retrieveContactInfo(
                        iWebapp.getWebappActivity(), contactData);
                if (contactInfo != null) {
                    name = contactInfo.getDisplayName();
                    phoneNumber = contactInfo.getPhoneNumber();
                }
            } catch (Exception e) {
                UiKit.showToast("获取姓名和手机号码失败，请手动输入", iWebapp.getWebappActivity());
            }
        }
        String cbData = null;
        // A one-entry list is sent only when the name or the number is non-empty; otherwise cbData
        // stays null, but the page still gets a reply as long as a request was stored.
        if (!TextUtils.isEmpty(phoneNumber) || !TextUtils.isEmpty(name)) {
            GetContactCBData cbObj = new GetContactCBData();
            cbObj.contactList = new ArrayList<ContactObject>();
            ContactObject contactObject = new ContactObject();
            contactObject.contactName = name;
            contactObject.mobile = phoneNumber;
            cbObj.contactList.add(contactObject);
            cbData = JsonHelper.getInstance().toJson(cbObj);
        }
        if (getContactsObject != null) {
            String tagname = null;
            if (getContactsObject.param != null) {
                tagname = getContactsObject.param.tagname;
            }
            iWebapp.getWebappCallBackHandler().cbToH5(
                    getContactsObject.CBPluginName,
                    getContactsObject.CBTagName, tagname, cbData);
        }
    }

    /**
     * Latest get_mailing_address request, read when code 1243 returns.
     */
    private H5CallTObject<MailingAddressParamsObject> mailingAddressH5CallObject;

    /**
     * 获取收件地址
     *
     * @param h5CallContent
     */
    private void get_mailing_address(H5CallContent h5CallContent) {
        // Stored first because the reply comes from setMailingAddressToH5 after the address screen
        // closes.
        mailingAddressH5CallObject = h5CallContent
                .getH5CallContentObject(MailingAddressParamsObject.class);
        if (mailingAddressH5CallObject != null) {
            GetReciverListObject recieverObj = null;
            if (mailingAddressH5CallObject.param != null) {
                recieverObj = mailingAddressH5CallObject.param.addressInfo;
            }
            // A logged-in user gets the saved-address list with the given address id preselected
            // (an empty string when none is given); a logged-out user gets the new-address form
            // prefilled with the address object, which may be null.
            if (MemoryCache.Instance.isLogin()) {
                String addressId = "";
                if (recieverObj != null) {
                    addressId = recieverObj.id;
                }
                iWebapp.getIActivityCallBack().beforeActivityForResult(this,
                        1243);
                CommonAddressActivity.startActivityForResult(
                        iWebapp.getWebappActivity(), addressId,
                        1243);
            } else {
                iWebapp.getIActivityCallBack().beforeActivityForResult(this,
                        1243);
                NewAddressActivity.startActivityForResult(
                        iWebapp.getWebappActivity(), recieverObj,
                        1243);
            }
        }
    }

    /**
     * Replies only when data is non-null and a request is stored; a missing recieverObj extra
     * sends a null payload.
     */
    private void setMailingAddressToH5(Intent data) {
        if (data != null) {
            GetReciverListObject recieverObj = (GetReciverListObject) data
                    .getSerializableExtra("recieverObj");
            if (mailingAddressH5CallObject != null) {
                String tagname = null;
                if (mailingAddressH5CallObject.param != null) {
                    tagname = mailingAddressH5CallObject.param.tagname;
                }
                String cbStr = null;
                if (recieverObj != null) {
                    MailingAddressCBData cbData = new MailingAddressCBData();
                    // memberId is cleared before serialising, so it is left out of the JSON sent
                    // to the page.
                    recieverObj.memberId = null;
                    cbData.addressInfo = recieverObj;
                    cbStr = JsonHelper.getInstance().toJson(cbData);
                }
                iWebapp.getWebappCallBackHandler().cbToH5(
                        mailingAddressH5CallObject.CBPluginName,
                        mailingAddressH5CallObject.CBTagName, tagname, cbStr);
            }
        }
    }

    /**
     * 注销
     *
     * @param h5CallContent
     */
    private void user_logout(H5CallContent h5CallContent) {
        // The logout bridge runs even when the request cannot be parsed; only the reply to the
        // page depends on lObj.
        H5CallTObject<H5LoginParamsObject> lObj = h5CallContent.getH5CallContentObject(H5LoginParamsObject.class);
        URLBridge.get()
                .bridge(iWebapp.getWebappActivity(), AccountBridge.LOGOUT);
        if (lObj != null) {
            String tagname = null;
            if (lObj.param != null) {
                tagname = lObj.param.tagname;
            }
            iWebapp.getWebappCallBackHandler().cbToH5(lObj.CBPluginName,
                    lObj.CBTagName, tagname, null);
        }
    }

    /**
     * Created on the first recognised social login and reused after that; onDestroy detaches it
     * and sets it to null, so a later call creates a new one.
     */
    private ThirdLoginDispatcher mLoginDispatcher;

    /**
     * The success callback reads this field, not the captured h5CallContent, so it always replies
     * to the most recent social_login_auth call.
     */
    private H5CallContent mSocialLoginCallContent;

    /**
     * Maps the four recognised socialType strings to loginType "1" to "4" in the order tested; any
     * other value keeps "-1", and the call is dropped with no reply.
     */
    private void social_login_auth(final H5CallContent h5CallContent) {
        H5CallTObject<SocialLoginAuthParamsObject> h5CallTObject = h5CallContent
                .getH5CallContentObject(SocialLoginAuthParamsObject.class);
        if (h5CallTObject != null && h5CallTObject.param != null && !TextUtils.isEmpty(h5CallTObject.param.socialType)) {
            final String sType = h5CallTObject.param.socialType;
            String loginType = "-1";
            if ("qq".equals(sType)) {
                loginType = "1";
            } else if ("sina".equals(sType)) {
                loginType = "2";
            } else if ("alipay".equals(sType)) {
                loginType = "3";
            } else if ("weixin".equals(sType)) {
                loginType = "4";
            }
            if (!"-1".equals(loginType)) {
                if (mLoginDispatcher == null) {
                    mLoginDispatcher = ThirdLoginDispatcher.create(iWebapp
                            .getWebappActivity(), new ThirdLoginCallback() {
                        @Override
                        public void onSuccess(String loginType, String... params) {
                            SocialLoginAuthCBData cbData = new SocialLoginAuthCBData();
                            if ("1"
                                    .equals(loginType)
                                    || "2"
                                    .equals(loginType)) {
                                cbData.userId = params[0];
                                cbData.token = params[1];
                            } else if ("3"
                                    .equals(loginType)) {
                                cbData.socialCode = params[0];
                            } else if ("4"
                                    .equals(loginType)) {
                                cbData.socialCode = params[0];
                            }
                            iWebapp.getWebappCallBackHandler().cbObj(mSocialLoginCallContent, cbData);
                        }

                        @Override
                        public void onError(String msg) {
                            // Errors only show a toast, and the page gets no reply.
                            UiKit.showToast(msg, iWebapp.getWebappActivity());
                        }
                    });
                }
                // Set before login starts so the callback finds this call's content.
                mSocialLoginCallContent = h5CallContent;
                mLoginDispatcher.login(loginType);
            }
        }
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        if ("pick_flight_common_contacts".equals(h5CallContent.jsApiName)) {
            pick_flight_common_contacts(h5CallContent);
        } else if ("pick_interflight_common_contacts"
                .equals(h5CallContent.jsApiName)) {
            pick_interflight_common_contacts(h5CallContent);
        } else if ("check_lockpattern".equals(h5CallContent.jsApiName)) {
            check_lockpattern(h5CallContent);
        } else if ("pick_common_contacts".equals(h5CallContent.jsApiName)) {
            pick_common_contacts(h5CallContent);
        } else if ("user_login".equals(h5CallContent.jsApiName)) {
            user_login(h5CallContent);
        } else if ("get_device_info".equals(h5CallContent.jsApiName)) {
            get_device_info(h5CallContent);
        } else if ("get_contacts".equals(h5CallContent.jsApiName)) {
            get_contacts(h5CallContent);
        } else if ("get_mailing_address".equals(h5CallContent.jsApiName)) {
            get_mailing_address(h5CallContent);
        } else if ("get_all_contacts".equals(h5CallContent.jsApiName)) {
            get_all_contacts(h5CallContent);
        } else if ("user_logout".equals(h5CallContent.jsApiName)) {
            user_logout(h5CallContent);
        } else if ("social_login_auth".equals(h5CallContent.jsApiName)) {
            social_login_auth(h5CallContent);
        } else if ("pick_common_travelers".equals(h5CallContent.jsApiName)) {
            pick_common_travelers(h5CallContent);
        } else {
            super.subHandler(h5CallContent);
        }
    }

    /**
     * Builds a TravelerConfig and the preselected travelers from the page's parameters, then opens
     * TravelerListActivity. The page gets a reply only when the screen returns RESULT_OK with
     * data.
     */
    private void pick_common_travelers(final H5CallContent h5CallContent) {
        H5CallTObject<PickCommonTravelersParamsObject> h5CallTObject = h5CallContent
                .getH5CallContentObject(PickCommonTravelersParamsObject.class);
        if (h5CallTObject != null && h5CallTObject.param != null) {
            Intent intent = new Intent(iWebapp.getWebappActivity(),
                    TravelerListActivity.class);
            TravelerConfig config = new TravelerConfig();
            config.projectTag = h5CallTObject.param.projectTag;
            config.dataSourceType = 0;

            // Both limits default to 1 when missing or not numeric; a max of "1" with a min of "3"
            // raises max to 3.
            config.maxSelectCount = StringConversionUtil.parseInt(h5CallTObject.param.maxSelectCount, 1);
            config.minSelectCount = StringConversionUtil.parseInt(h5CallTObject.param.minSelectCount, 1);

            // 上限不小于下限
            if (config.maxSelectCount < config.minSelectCount) {
                config.maxSelectCount = config.minSelectCount;
            }
            // These flags are on only for the exact string "true", except isShowPersonalInfo,
            // which is on unless the value is exactly "false".
            config.isMobileSelectable = "true".equals(h5CallTObject.param.isMobileSelectable);

            if (!TextUtils.isEmpty(h5CallTObject.param.travelerTypeName)) {
                config.travelerTypeName = h5CallTObject.param.travelerTypeName;
                config.pageTitle = "选择" + h5CallTObject.param.travelerTypeName;
                config.addTravelerButtonTitle = "添加" + h5CallTObject.param.travelerTypeName;
            }
            config.isShowPersonalInfo = !"false".equals(h5CallTObject.param.isShowPersonalInfo);
            config.needCheckMobile = "true".equals(h5CallTObject.param.needCheckMobile);
            config.isShowEnglishName = "true".equals(h5CallTObject.param.isShowEnglishName);
            config.identificationTypes = TravelerUtils.convertIdentificationTypes(h5CallTObject.param.cTypes);
            intent.putExtra("travelerConfig", config);
            // Non-empty tips switch the tips display on, in mode 3 with the text as HTML.
            if (!TextUtils.isEmpty(h5CallTObject.param.tips)) {
                config.isShowTips = true;
                config.tipsMode = 3;
                config.htmlTips = h5CallTObject.param.tips;
            }
            ArrayList<SelectTraveler> realTravelers = new ArrayList<>();
            ArrayList<HashMap<String, Object>> list = h5CallTObject.param.travelers;
            if (list != null) {
                // Each non-null map becomes a Traveler through a JSON round trip; if certType is
                // non-empty, the cert fields form an Identification so the list shows that
                // document as chosen.
                for (HashMap<String, Object> map : list) {
                    if (map != null) {
                        SelectTraveler traveler = new SelectTraveler();
                        traveler.travelerInfo = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(map), Traveler.class);
                        if (!TextUtils.isEmpty((String) map.get("certType"))) {
                            SelectInfo selectInfo = new SelectInfo();
                            Identification identification = new Identification();
                            identification.certNo = (String) map.get("certNo");
                            identification.certType = (String) map.get("certType");
                            identification.certNoHidden = (String) map.get("certNoHidden");
                            identification.certActiveTime = (String) map.get("certActiveTime");
                            selectInfo.identification = identification;
                            traveler.selectInfo = selectInfo;
                        }
                        realTravelers.add(traveler);
                    }
                }
            }
            intent.putExtra("listSelectTravelers", realTravelers);

            // addResultCallBack returns the request code used for this start, and the result is
            // routed to the callback below.
            iWebapp.getWebappActivity().startActivityForResult(
                    intent,
                    iWebapp.getWebappCallBackHandler().addResultCallBack(
                            new WebappCallBackHandler.IWebappResultCallBack() {
                                @Override
                                public void onWebappResult(int requestCode,
                                                           int resultCode, Intent data) {
                                    if (resultCode == Activity.RESULT_OK
                                            && data != null) {
                                        ArrayList<SelectTraveler> travellerList = (ArrayList<SelectTraveler>) data
                                                .getSerializableExtra("selectTravelers");
                                        ArrayList<HashMap<String, Object>> cbList = new ArrayList<>();
                                        // Each chosen travelerInfo goes through JSON into a map.
                                        // Non-string, non-null values such as numbers, lists and
                                        // nested objects are removed, then the chosen document's
                                        // cert fields are added; {name:"A", age:30} becomes
                                        // {name:"A"} plus the four cert keys.
                                        for (SelectTraveler traveler : travellerList) {
                                            HashMap<String, Object> map = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(traveler.travelerInfo), HashMap.class);
                                            Iterator<Map.Entry<String, Object>> item = map.entrySet().iterator();
                                            // 只保留字符串值
                                            while (item.hasNext()) {
                                                Map.Entry<String, Object> entry = item.next();
                                                Object value = entry.getValue();
                                                if (value != null && !(value instanceof String)) {
                                                    item.remove();
                                                }
                                            }
                                            if (traveler.selectInfo != null && traveler.selectInfo.identification != null) {
                                                map.put("certNo", traveler.selectInfo.identification.certNo);
                                                map.put("certNoHidden", traveler.selectInfo.identification.certNoHidden);
                                                map.put("certType", traveler.selectInfo.identification.certType);
                                                map.put("certActiveTime", traveler.selectInfo.identification.certActiveTime);
                                            }
                                            cbList.add(map);
                                        }
                                        PickCommonTravelersCBData cbData = new PickCommonTravelersCBData();
                                        cbData.travelers = cbList;
                                        // Replies to the call captured when the screen was opened.
                                        iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, cbData);
                                    }
                                }
                            }));
        }
    }

    /**
     * 通讯录联系人
     */
    private ContactsHelper contacts;

    /**
     * Creates the helper for the webapp activity on first use; synchronized so concurrent first
     * calls share one instance.
     */
    private synchronized ContactsHelper getContacts() {
        if (contacts == null) {
            contacts = new ContactsHelper(iWebapp.getWebappActivity());
        }
        return contacts;
    }

    /**
     * Registers this plugin for onDestroy. The first call creates the helper, and later calls
     * rebuild its cache so the new request sees fresh data.
     */
    private void initContacts() {
        iWebapp.getWebappCallBackHandler().addIDestroyHandler(this);
        if (contacts == null) {
            contacts = getContacts();
        } else {
            contacts.rebuildCache();
        }
    }

    /**
     * Cancels any contact work and detaches the dispatcher so neither outlives the webapp.
     */
    @Override
    public void onDestroy() {
        if (contacts != null) {
            contacts.cancelAll();
        }
        if (mLoginDispatcher != null) {
            mLoginDispatcher.detach();
            mLoginDispatcher = null;
        }
    }

    /**
     * Replies from the state listener rather than at once. INITIALIZED sends status "0" with each
     * contact's name and phones, ERROR sends status "1" with no list, and other states send
     * nothing, so the page waits for a later change.
     */
    private void get_all_contacts(final H5CallContent h5CallContent) {
        initContacts();
        getContacts().setStateListener(new ContactsStateListener() {

            @Override
            public void onContactsStateChanges(ContactsHelper.State state, boolean hasChanges) {
                // The state is read from the helper field, not from the listener's state argument.
                ContactsHelper.State contactsState = contacts.getState();
                GetAllContactsCBData cbData = new GetAllContactsCBData();
                switch (contactsState) {
                    case INITIALIZED:
                        cbData.status = "0";
                        List<Contact> contactList = contacts.getAllContacts();
                        ArrayList<ContactObject> cList = new ArrayList<>();
                        for (Contact contact : contactList) {
                            ContactObject co = new ContactObject();
                            co.contactName = contact.getName();
                            co.phones = contact.getPhones();
                            cList.add(co);
                        }
                        cbData.contactList = cList;
                        iWebapp.getWebappCallBackHandler().cbObj(h5CallContent,
                                cbData);
                        return;
                    case ERROR:
                        cbData.status = "1";
                        iWebapp.getWebappCallBackHandler().cbObj(h5CallContent,
                                cbData);
                        break;
                }
            }
        });
    }

    private ContactsHelper1 contactsHelper;

    private synchronized ContactsHelper1 getContactsHelper() {
        if (contactsHelper == null) {
            contactsHelper = new ContactsHelper1(iWebapp);
        }
        return contactsHelper;
    }

    /**
     * Handled by the plugin factory, like the other two pick_* calls.
     */
    private void pick_flight_common_contacts(H5CallContent h5CallContent) {
        WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
    }

    private void pick_interflight_common_contacts(H5CallContent h5CallContent) {
        WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
    }

    private void pick_common_contacts(H5CallContent h5CallContent) {
        WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
    }

    /**
     * A logged-out user gets status "1" at once. When logged in, a false result from
     * LockPatternUtil replies success at once; a true result registers this plugin for code 1252,
     * and onActivityResult sends the reply later.
     */
    private void check_lockpattern(H5CallContent h5CallContent) {
        checkLockPattern = h5CallContent
                .getH5CallContentObject(CheckLockPatternParamsObject.class);
        if (checkLockPattern != null) {
            if (MemoryCache.Instance.isLogin()) {
                boolean isLockPattern = LockPatternUtil.checkLockPattern(
                        iWebapp.getWebappActivity(),
                        1252);
                if (!isLockPattern) {
                    checkLockPatternToH5(true);
                } else {
                    iWebapp.getIActivityCallBack().beforeActivityForResult(
                            this,
                            1252);
                }
            } else {
                checkLockPatternToH5(false);
            }
        }
    }

    /**
     * Success sends "0". Failure sends "1" while logged out and "2" while logged in, so backing
     * out of the pattern screen while logged in gives "2". No stored request means no reply.
     */
    private void checkLockPatternToH5(boolean bSuccess) {
        if (checkLockPattern != null) {
            CheckLockPatternCBData cbObj = new CheckLockPatternCBData();
            if (bSuccess) {
                cbObj.status = "0";
            } else if (!MemoryCache.Instance.isLogin()) {
                cbObj.status = "1";
            } else {
                cbObj.status = "2";
            }
            String cbStr = JsonHelper.getInstance().toJson(cbObj);
            String tagname = null;
            if (checkLockPattern.param != null) {
                tagname = checkLockPattern.param.tagname;
            }
            iWebapp.getWebappCallBackHandler().cbToH5(
                    checkLockPattern.CBPluginName,
                    checkLockPattern.CBTagName, tagname, cbStr);
        }
    }
}
