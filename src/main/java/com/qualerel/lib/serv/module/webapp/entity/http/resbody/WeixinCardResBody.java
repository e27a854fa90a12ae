package com.qualerel.lib.serv.module.webapp.entity.http.resbody;

/**
 * Answer of the WeChat card-coupon request: the card and its signed extension.
 */
public class WeixinCardResBody {
    public String cardId;
    public CardExt cardExt;

    public static class CardExt {
        public String code;
        public String openid;
        public String timestamp;
        public String signature;
    }
}
