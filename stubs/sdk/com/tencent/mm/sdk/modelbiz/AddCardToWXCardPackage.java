// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had: adding cards to WeChat's card package.
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.List;

public final class AddCardToWXCardPackage {
    /** The type of an add-card request. */
    public static final int TYPE = 9;

    public static final class WXCardItem {
        public String cardId;
        public String cardExtMsg;
    }

    public static class Req extends BaseReq {
        public List<WXCardItem> cardArrary;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
