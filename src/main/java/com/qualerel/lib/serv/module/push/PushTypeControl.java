/*
 * Decides once, when the singleton is first created, which push provider this app uses by
 * comparing the cached channel id with a fixed channel constant, and remembers the matching
 * PushTypeEnum. Every getter then answers from that enum: the type and platform codes, the
 * SharedPreferences key, and the token stored under that key. savePushInfoToSP writes a new token
 * under the same key that getPushToken reads back. The token is therefore stored per provider.
 */
package com.qualerel.lib.serv.module.push;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

/**
 * 说明: 推送服务类型控制类
 * <p/>
 */
public final class PushTypeControl implements IPushType {

    /**
     * The only channel id that selects XM_PUSH; every other id falls back to XG_PUSH.
     */
    private static final String XM_CHANNEL_ID = "16359978";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static PushTypeControl mInstance;

    private PushTypeEnum mPushTypeEnum;

    private PushTypeControl() {
        // The channel comes from MemoryCache at first access, so a later change of the cached id
        // is not picked up by this instance.
        String channelId = MemoryCache.Instance.getRefId();
        getPushEnumFromChannelId(channelId);
    }

    public static PushTypeControl getInstance() {

        if (mInstance == null) {
            synchronized (PushTypeControl.class) {
                if (mInstance == null) {
                    mInstance = new PushTypeControl();
                }
            }
        }

        return mInstance;
    }

    /**
     * @return 4 信鸽 5 小米 6 友盟
     */
    @Override
    public String getPushType() {
        return mPushTypeEnum == null ? "" : mPushTypeEnum.getPushType();
    }

    @Override
    public String getPushToken() {
        // Reads the token previously committed by savePushInfoToSP and returns "" when none has
        // been saved.
        return mPushTypeEnum == null ? "" : SharedPreferencesUtils.getInstance().getString(mPushTypeEnum.getPushSpKey(), "");
    }

    @Override
    public String getPlatType() {
        return mPushTypeEnum == null ? "" : mPushTypeEnum.getPlatType();
    }

    @Override
    public String getTokenSpKey() {
        return mPushTypeEnum == null ? "" : mPushTypeEnum.getPushSpKey();
    }

    private void getPushEnumFromChannelId(String channelId) {
        // equals is called on the constant, so a null channel id selects XG_PUSH instead of
        // throwing.
        if (XM_CHANNEL_ID.equals(channelId)) {
            mPushTypeEnum = PushTypeEnum.XM_PUSH;
        } else {
            mPushTypeEnum = PushTypeEnum.XG_PUSH;
        }
    }

    /**
     * Commits the token right away under the current provider's key, replacing any earlier token
     * for that provider.
     */
    public void savePushInfoToSP(String token) {
        SharedPreferencesUtils sharedPreUtils = SharedPreferencesUtils.getInstance();
        sharedPreUtils.putString(mPushTypeEnum.getPushSpKey(), token);
        sharedPreUtils.commitValue();
    }
}
