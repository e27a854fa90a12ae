/*
 * Lists the member bridge targets under the project "member". Each constant supplies its module
 * key, which module() returns.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义会员Bridge模块
 */
public enum MemberBridge implements IBridge {

    CASH("cash"),
    CARD("card"),
    /**
     * The keys feedback and setting also exist in DiaryBridge; the project "member" keeps them
     * apart.
     */
    FEEDBACK("feedback"),
    ABOUT("about"),
    SETTING("setting"),
    WEALTH("wealth"),
    TRAVAL_SHOP_LIST("travalShopList"), //同程有礼列表
    WALLET("wallet"),
    WALLET_GESTURE_SETTING("walletGestureSetting"), //钱包手势密码设置
    TTB("ttb"), //金币
    FAVORITE_BANK_CARD("favoriteBankCard"), //收藏的银行卡
    LOCK_PATTERN("lockPattern"), //锁屏手势密码
    LOCK_PATTERN_TTB("lockPatternTTB"), //锁屏手势密码解锁金币中心
    SIGN("sign"), //用户签到
    RESIDENCE("residence"), //常用联系人地址
    INVOICE_TITLE("invoiceTitle"), //发票抬头
    LOGIN_GIFT_LIST("loginGiftList"),
    MAIL_SCHEDULE("mailSchedule"), //查看邮件进度
    TRAVAL_SHOP_MSG_LIST("travalShopMsgList"); //同程有礼消息列表

    /**
     * Assigned only in the constructor and never changed in this code.
     */
    private String module;

    private MemberBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "member";
    }

    @Override
    public String module() {
        return module;
    }

}
