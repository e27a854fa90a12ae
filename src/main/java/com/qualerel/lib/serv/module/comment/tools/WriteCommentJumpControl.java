/*
 * Opens the write-comment screen for a product. The constructor maps each supported product tag to
 * a bridge target. jumpToWriteComment copies the product's tag, id, name, price and image into a
 * Bundle, looks up the target by tag, and routes through URLBridge with the fixed request code.
 */
package com.qualerel.lib.serv.module.comment.tools;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.CruiseBridge;
import com.qualerel.lib.serv.bridge.config.FlightBridge;
import com.qualerel.lib.serv.bridge.config.HotelBridge;
import com.qualerel.lib.serv.bridge.config.IBridge;
import com.qualerel.lib.serv.bridge.config.SceneryBridge;
import com.qualerel.lib.serv.bridge.config.StrategyBridge;
import com.qualerel.lib.serv.bridge.config.TravelBridge;
import com.qualerel.lib.serv.bridge.config.VacationBridge;
import com.qualerel.lib.serv.module.comment.entity.obj.ShakeRecommend;

import java.util.HashMap;

/**
 * 跳转写点评的辅助类
 */
public class WriteCommentJumpControl {
    private static WriteCommentJumpControl instance = null;
    /**
     * Values are stored as Enum and cast to IBridge on lookup, so any value added here must also
     * implement IBridge.
     */
    private HashMap<String, Enum> mData = new HashMap<String, Enum>();
    private static final int WRITE_COMMENT_RESULT_CODE = 20;

    /**
     * Eight tags are mapped. Any other tag, such as "guoneiyou", or a null tag finds no entry.
     */
    private WriteCommentJumpControl() {
        mData.put("jingqu", SceneryBridge.WRITE_COMMENT);
        mData.put("youlun", CruiseBridge.WRITE_COMMENT);
        mData.put("guoneijipiao", FlightBridge.WRITE_COMMENT);
        mData.put("guojijipiao", FlightBridge.INTER_WRITE_COMMENT);
        mData.put("poi", StrategyBridge.POI_WRITE_COMMENT);
        mData.put("jiudian", HotelBridge.HOTEL_WRITE_COMMENT);
        mData.put("zhoumoyou", TravelBridge.WRITE_COMMENT);
        mData.put("chujing", VacationBridge.WRITE_COMMENT);
    }

    public static WriteCommentJumpControl getInstance() {
        if (instance == null) {
            instance = new WriteCommentJumpControl();
        }
        return instance;
    }

    /**
     * 跳转写点评
     *
     * @param context       context
     * @param shakeRecommend shake主页摇到的相关信息实体类
     */
    public void jumpToWriteComment(Context context, ShakeRecommend shakeRecommend) {
        // shakeRecommend must not be null, because its fields are read before any check is made.
        Bundle extras = new Bundle();
        extras.putString("projectTag", shakeRecommend.productTag);
        extras.putString("productId", shakeRecommend.productId);
        extras.putString("resourceName", shakeRecommend.productName);
        extras.putString("resourcePrice", shakeRecommend.productPrice);
        extras.putString("resourceImage", shakeRecommend.productImg);
        IBridge mWriteComenntBridge = (IBridge) mData.get(shakeRecommend.productTag);
        // For an unmapped tag the Bundle is built but discarded, and no navigation happens.
        if (mWriteComenntBridge != null) {
            URLBridge.get().bridge(context, mWriteComenntBridge, extras, WRITE_COMMENT_RESULT_CODE);
        }
    }

}
