/*
 * Looks up a single HomePageCity row through the shared database session, matching either its
 * display name or its city id, and returns the first matching row or null when nothing matches.
 */
package com.qualerel.lib.serv.lbs.utils;

import com.qualerel.db.DatabaseHelper;
import com.qualerel.db.dao.HomePageCityDao;
import com.qualerel.db.table.HomePageCity;

import java.util.List;

/** 城市数据库操作帮助类 */
public class LbsDBUtils {

    /**
     * Each lookup fetches the DAO from the session again rather than holding a reference in a
     * field.
     */
    private static HomePageCityDao getDao() {
        return DatabaseHelper.getDaoSession().getHomePageCityDao();
    }

    /**
     * 根据城市名称获取城市
     */
    public static HomePageCity getCityByName(String cityName) {
        List<HomePageCity> homePageCities = getDao().queryBuilder()
                .where(HomePageCityDao.Properties.DisplayName.eq(cityName))
                .list();
        // When several rows share a name, the first one in query order is returned.
        if (homePageCities != null && !homePageCities.isEmpty()) {
            return homePageCities.get(0);
        }
        return null;
    }

    /**
     * 根据cityId获取城市
     */
    public static HomePageCity getCityByCityId(String id) {
        List<HomePageCity> list = getDao().queryBuilder().where(HomePageCityDao.Properties.CityId.eq(id)).list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }
}
