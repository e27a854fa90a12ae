/*
 * Response body holding a list of recommendation items.
 */
package com.qualerel.lib.serv.module.collection.entity.resbody;

import java.util.ArrayList;

public class GetRecCrossListResBody {
    /**
     * Not initialised, so it stays null unless it is filled.
     */
    public ArrayList<OrderRecBody> orderRecList;

    /**
     * 推荐项
     */
    public static class OrderRecBody {
        public String resId;
        public String name;
        public String photo;
        public String lowerPrice;
        public String amountText;
        public String projectText;
        public String lineDes;
        public String redirectUrl;
    }
}
