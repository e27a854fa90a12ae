/*
 * Contract for loading and changing common travelers, with every result delivered through a
 * callback rather than returned.
 */
package com.qualerel.lib.serv.module.traveler.datasource;

import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.TravelerFailInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;

import java.util.ArrayList;

/**
 * 常用旅客数据源（远程：会员接口；本地：非会员缓存）
 */
public interface ITravelerDataSource {

    /**
     * Loads the travelers for a project tag and answers through the callback instead of a return
     * value.
     */
    void getTravelers(String projectTag, LoadTravelersCallback callback);

    void addTraveler(Traveler traveler, ModifyTravelerCallback callback);

    void removeTraveler(Traveler traveler, ModifyTravelerCallback callback);

    void updateTraveler(Traveler traveler, ModifyTravelerCallback callback);

    /**
     * Splits a load into a filled list, a separate no-travelers case, and an error carrying
     * ErrorInfo.
     */
    interface LoadTravelersCallback {
        void onTravelersLoaded(ArrayList<Traveler> travelers);

        void onNoTravelers();

        void onLoadError(ErrorInfo info);
    }

    /**
     * Shared by add, remove and update; a failure carries its reason in TravelerFailInfo.
     */
    interface ModifyTravelerCallback {
        /** @param response 远程返回；本地数据源为null */
        void onModifySuccess(JsonResponse response);

        void onModifyFail(TravelerFailInfo failInfo);
    }
}
