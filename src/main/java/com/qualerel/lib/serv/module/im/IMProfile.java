/*
 * Registers the IM SDK's contact callbacks and keeps a static cache of the contact objects they
 * hand out. initProfileCallback first clears that cache. It then installs a head-click handler,
 * which asks IMAccount for the clicked user's info and opens either the consultant page or
 * IMProfileActivity. It also installs a cross-app profile handler, which answers lookups from
 * mUserInfo and fills misses asynchronously through fetchUserProfile. Display names prefer a
 * remark over the nickname: a remark comes from IMRemarks' cache when a profile arrives, or from
 * updateUserInfo when IMRemarks loads remarks later.
 */
package com.qualerel.lib.serv.module.im;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.module.im.activity.IMProfileActivity;
import com.qualerel.lib.serv.module.im.entity.resbody.IMInfoResBody;
import com.qualerel.lib.serv.module.im.listener.IMUserInfoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM头像点击事件以及获取用户对应的信息
 */
public class IMProfile {

    private static final String TAG = IMProfile.class.getSimpleName();

    /**
     * Keyed by IM user id. A placeholder is stored while a fetch is in flight, so repeated lookups
     * for the same id return it instead of starting another fetch. The placeholder is removed on
     * fetch error, so a later lookup fetches again.
     */
    private static Map<String, UserInfo> mUserInfo = new HashMap<>();

    /**
     * 初始化头像点击事件
     */
    public static void initProfileCallback() {
        // Calling this again drops every cached contact, so lookups after re-initialisation start
        // fresh fetches.
        mUserInfo.clear();
        // Without an IM kit or contact service nothing is registered and the cache simply stays
        // empty.
        YWIMKit imKit = IMHelper.getInstance().getIMKit();
        if (imKit != null) {
            final IYWContactService contactManager = imKit.getContactService();

            if (contactManager != null) {
                // 处理头像点击跳转
                contactManager.setContactHeadClickCallback(new IYWContactHeadClickCallback() {
                    @Override
                    public Intent onShowProfileActivity(final String userId, String appKey) {
                        // The SDK receives null, so it opens nothing itself; navigation happens
                        // later, inside this async callback, and only if the target's info request
                        // succeeds.
                        IMAccount.getInstance().reqTargetIMInfo(new IMUserInfoListener() {
                            @Override
                            public void onSuccess(@NonNull IMInfoResBody resBody) {
                                // Clicks on the logged-in account's own avatar do nothing. The
                                // consultant check reads IMUserTypes' cache, so a user whose type
                                // has not loaded yet gets the member profile page.
                                if (!TextUtils.equals(userId, IMKVStore.getAccountName())) {
                                    if (IMUserTypes.getInstance().isMyConsultant(userId)) {
                                        // 聊天页面跳转专属顾问页面,后台给过来的类型
                                        URLBridge.get().bridge(TongChengDiaryApplication.getInstance(), "tctclient://consultant/my");
                                    } else {
                                        // 聊天页面跳转成员信息详情页面,后台给过来的类型
                                        Intent intent = new Intent(TongChengDiaryApplication.getInstance(), IMProfileActivity.class);
                                        intent.putExtra("key_target_im_user_info", resBody);
                                        intent.putExtra("key_target_im_id", userId);
                                        // The intent is started from the application context
                                        // rather than an activity, which Android only allows with
                                        // FLAG_ACTIVITY_NEW_TASK.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        TongChengDiaryApplication.getInstance().startActivity(intent);
                                    }
                                }
                            }

                            // On failure the click has no visible effect.
                            @Override
                            public void onError() {

                            }
                        }, userId);
                        return null;
                    }

                    @Override
                    public Intent onDisposeProfileHeadClick(Context context, String userId, String appKey) {
                        return null;
                    }
                });

                // 处理跨应用用户的信息获取
                contactManager.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
                    @Override
                    public Intent onShowProfileActivity(String userId, String appKey) {
                        return null;
                    }

                    @Override
                    public void updateContactInfo(final Contact contact) {

                    }

                    @Override
                    public IYWContact onFetchContactInfo(final String userId, final String appKey) {
                        // isNeedSpecialHandleAccount returns true, so every lookup takes the
                        // cache-and-fetch path.
                        if (isNeedSpecialHandleAccount(userId, appKey)) {
                            IYWContact contact = mUserInfo.get(userId);
                            if (contact == null) {
                                // The placeholder uses the user id as its nickname and has no
                                // avatar, so a user "u1" shows as "u1" until the profile arrives.
                                contact = new UserInfo(userId, null, userId, appKey);
                                mUserInfo.put(userId, (UserInfo) contact);
                                List<String> uids = new ArrayList<String>();
                                uids.add(userId);
                                contactManager.fetchUserProfile(uids, appKey, new IWxCallback() {
                                    @Override
                                    public void onSuccess(Object... result) {
                                        if (result != null && result.length > 0) {
                                            // result[0] is read as the list of profiles for the
                                            // requested ids; only the first element is used, since
                                            // exactly one id was sent.
                                            List<YWProfileInfo> infos = (List<YWProfileInfo>) result[0];
                                            if (infos.size() > 0) {
                                                YWProfileInfo info = infos.get(0);
                                                // The fetched nick and icon become the show name and
                                                // avatar of a fresh contact that replaces the
                                                // placeholder.
                                                IYWContact contact = new UserInfo(info.nick, info.icon,userId,appKey);

                                                // 使用缓存的备注
                                                String name = IMRemarks.getInstance().getCacheRemark(userId);
                                                if (!TextUtils.isEmpty(name)) {
                                                    ((UserInfo) contact).setRemark(name);
                                                }

                                                // The placeholder under the requested id is removed
                                                // before the filled contact is stored under the id
                                                // the profile reports. The contact service is then
                                                // told this user's profile changed.
                                                mUserInfo.remove(userId);
                                                mUserInfo.put(info.userId, (UserInfo) contact);
                                                contactManager.notifyContactProfileUpdate(contact.getUserId(), appKey);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String info) {
                                        //出错时重置状态，以便可以再次拉取
                                        mUserInfo.remove(userId);
                                    }

                                    @Override
                                    public void onProgress(int progress) {
                                    }
                                });
                            }
                            return contact;
                        }
                        return null;
                    }
                });
            }
        }
    }

    /**
     * 是否需要特殊处理
     *
     * @param userid
     * @param appkey
     * @return
     */
    private static boolean isNeedSpecialHandleAccount(String userid, String appkey) {
        // Returns true for every user id and app key.
        return true;
    }

    /**
     * 更新用户信息
     *
     * @param userId
     * @param name
     */
    public static void updateUserInfo(String userId, String name) {
        // Only contacts already cached take the new remark; for other ids nothing happens, and the
        // remark is read from IMRemarks' cache when their profile is fetched. setRemark changes
        // the cached object in place, so that contact's next getShowName returns the remark.
        if (mUserInfo.get(userId) != null) {
            mUserInfo.get(userId).setRemark(name);
        }
    }

    /**
     * 返回用户的信息
     */
    private static class UserInfo implements IYWContact {
        private String mUserNick;   //用户昵称
        /**
         * Returned by getAvatarPath unless mLocalResId is set.
         */
        private String mAvatarPath; //ImageLoader可用的头像地址
        private String mUserId;     //用户userId
        private String mAppKey;     //用户appKey
        private String remark;//用户的备注

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toString() {
            return "UserInfo{" +
                    "mUserNick='" + mUserNick + '\'' +
                    ", mAvatarPath='" + mAvatarPath + '\'' +
                    ", mUserId='" + mUserId + '\'' +
                    ", mAppKey='" + mAppKey + '\'' +
                    ", mLocalResId=" + mLocalResId +
                    '}';
        }

        /**
         * Zero means unset. A nonzero value is returned by getAvatarPath as a decimal string
         * instead of mAvatarPath, e.g. 42 gives "42".
         */
        private int mLocalResId; //本地资源化ID

        /**
         * Leaves user id and app key null; this file itself only uses the four-argument
         * constructor.
         */
        public UserInfo(String nickName, String avatarPath) {
            this.mUserNick = nickName;
            this.mAvatarPath = avatarPath;
        }

        public UserInfo(String nickName, String avatarPath, String userId, String appKey) {
            this.mUserNick = nickName;
            this.mAvatarPath = avatarPath;
            this.mUserId = userId;
            this.mAppKey = appKey;
        }

        /**
         * @param nickName   用户昵称
         * @param localResId 本地图片ID
         */
        public UserInfo(String nickName, int localResId) {
            this.mUserNick = nickName;
            this.mLocalResId = localResId;
        }

        @Override
        public String getAppKey() {
            return mAppKey;
        }

        @Override
        public String getAvatarPath() {
            if (mLocalResId != 0) {
                return mLocalResId + "";
            } else {
                return mAvatarPath;
            }
        }

        @Override
        public String getShowName() {
            // A null or empty remark falls back to the nickname, which for a placeholder is the
            // user id.
            return TextUtils.isEmpty(remark) ? mUserNick : remark;
        }

        @Override
        public String getUserId() {
            return mUserId;
        }
    }
}
