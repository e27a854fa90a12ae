/*
 * Keeps product and order fields as strings and offers three getters that turn the price and
 * amount strings into numbers. Each getter falls back to a TalkingDataClient placeholder constant
 * when its string is null or empty.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import android.text.TextUtils;

import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;

public class TalkingDataProductInfoObject {
    public String productId;

    public String productName;

    public String productPriceType;

    public String unitPrice;

    public String totalPrice;

    public String amount;

    public String orderId;

    public String payType;

    public String projectTag;

    /**
     * <p>
     * 不回传:TalkingDataClient.NONE_UNIT_PRICE<br/>
     * 当productPriceType="multi":TalkingDataClient.MULTI_UNIT_PRICE<br/>
     * 正常			:unitPrice
     * </p>
     */
    public float getUnitPrice() {

        // Starting at the placeholder means a null or empty unitPrice, without a multi type, is
        // returned as that placeholder.
        float sUnitPrice = TalkingDataClient.NONE_UNIT_PRICE;
        // A multi price type wins over any unitPrice text; the comparison is case-sensitive, and a
        // null productPriceType falls through.
        if ("multi".equals(productPriceType)) {
            sUnitPrice = TalkingDataClient.MULTI_UNIT_PRICE;
        } else {
            if (!TextUtils.isEmpty(unitPrice)) {
                // "12.5" gives 12.5f; non-numeric text makes Float.valueOf throw
                // NumberFormatException.
                sUnitPrice = Float.valueOf(unitPrice);
            }
        }

        return sUnitPrice;
    }

    /**
     * <p>
     * 不回传:TalkingDataClient.NONE_UNIT_PRICE<br/>
     * 正常			:totalPrice
     * </p>
     */
    public float getTotalPrice() {
        // Reuses the unit-price placeholder as the fallback for a missing total.
        float sTotalPrice = TalkingDataClient.NONE_UNIT_PRICE;
        if (!TextUtils.isEmpty(totalPrice)) {
            sTotalPrice = Float.valueOf(totalPrice);
        }

        return sTotalPrice;
    }

    /**
     * <p>
     * 不回传:TalkingDataClient.NONE_PRODUCT_AMOUNT<br/>
     * 正常			:amount
     * </p>
     */
    public int getAmount() {
        int sAmount = TalkingDataClient.NONE_PRODUCT_AMOUNT;
        if (!TextUtils.isEmpty(amount)) {
            // "3" gives 3, but "2.0" makes Integer.valueOf throw NumberFormatException.
            sAmount = Integer.valueOf(amount);
        }

        return sAmount;
    }
}
