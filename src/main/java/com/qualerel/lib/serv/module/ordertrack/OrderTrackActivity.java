/*
 * Concrete tracking screen that parses the extra as a JSON list of OrderStateTrackObject and shows
 * each entry's codeDesc and createTime.
 */
package com.qualerel.lib.serv.module.ordertrack;

import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.global.entity.OrderStateTrackObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单跟踪
 */

public class OrderTrackActivity extends OrderBaseTrackActivity<OrderStateTrackObject> {
    @Override
    public String getCodeDesc(OrderStateTrackObject o) {
        return o.codeDesc;
    }

    @Override
    public String getCreateTime(OrderStateTrackObject o) {
        return o.createTime;
    }

    @Override
    public ArrayList<OrderStateTrackObject> create(String trackList) {
        // The anonymous TypeToken subclass keeps the generic element type available at runtime, so
        // the JSON elements are built as OrderStateTrackObject instances.
        Type type = new TypeToken<List<OrderStateTrackObject>>() {
        }.getType();
        return (ArrayList<OrderStateTrackObject>) JsonHelper.getInstance().fromJson(trackList, type);
    }
}
