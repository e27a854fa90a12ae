/*
 * Lists the supported push providers, each with a push type code, a platform code and the
 * SharedPreferences key under which its device token is stored. PushTypeControl picks one constant
 * and reads all three values through the getters.
 */
package com.qualerel.lib.serv.module.push;

/**
 * 说明: 推送服务类型枚举
 * <p/>
 */
public enum PushTypeEnum {

    /**
     * 信鸽推送服务
     */
    XG_PUSH("4", "4", "pushToken"),

    /**
     * 小米推送服务
     */
    XM_PUSH("5", "5", "xmPushToken"),

    /**
     * 友盟推送服务
     */
    UM_PUSH("6", "6", "umPushToken");


    private final String pushType;

    private final String platType;

    /**
     * Key used both to save and to read this provider's token, so changing it orphans tokens
     * already stored.
     */
    private final String pushSpKey;

    PushTypeEnum(String pushType, String platType, String pushSpKey) {
        this.pushType = pushType;
        this.platType = platType;
        this.pushSpKey = pushSpKey;
    }

    public String getPushType() {
        return pushType;
    }

    public String getPlatType() {
        return platType;
    }

    public String getPushSpKey() {
        return pushSpKey;
    }
}
