/*
 * Keeps residence city data in two stores. The first is a history of city names in shared
 * preferences, kept most recent first and saved as one semicolon-joined string. The second is a
 * database table of cities read through ResidenceCityDao. Inserting into the history reads the
 * current list, puts the new name in front and drops its earlier copy. The table methods look up
 * an id by name, count rows, replace the whole table, and read the first HOT_LIMIT rows as hot
 * cities.
 */
package com.qualerel.lib.serv.module.account.util;

import android.text.TextUtils;

import com.qualerel.db.DatabaseHelper;
import com.qualerel.db.dao.ResidenceCityDao;
import com.qualerel.db.table.ResidenceCity;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 常居地信息获取工具类
 */


public class ResidenceUtil
{

    /**
     * Maximum number of rows getHotCities returns; rows come in the query's default order, with no
     * sorting here.
     */
    private static final int HOT_LIMIT = 20;

    /**
     * 获取所有历史数据
     */
    public static List<String> getHistoryCities()
    {
        // Both a missing key and an empty stored string lead to a null return, not an empty list.
        String result = SharedPreferencesUtils.getInstance().getString("residence_history_city", null);
        if (!TextUtils.isEmpty(result))
        {
            // "A;B" becomes [A, B]. Copying the fixed-size Arrays.asList view lets callers add or
            // remove entries.
            return new ArrayList<String>(Arrays.asList(result.split(";")));
        }
        return null;
    }

    public static void insertHistoryCity(String cityName)
    {
        insertHistoryCity(getHistoryCities(), cityName);
    }

    /**
     * History [B, A, C] plus "A" stores "A;B;C". cityName must not be null because of
     * cityName.equals. The list has no size cap, and a name containing ";" would read back as two
     * entries.
     */
    public static void insertHistoryCity(List<String> historyCites, String cityName)
    {
        String result = cityName;
        if (historyCites != null)
        {
            for (String str : historyCites)
            {
                if (!cityName.equals(str))
                {
                    result += ";" + str;
                }
            }
        }
        SharedPreferencesUtils.getInstance().putString("residence_history_city", result);
        SharedPreferencesUtils.getInstance().commitValue();
    }

    public static String queryCityIdByName(String cityName)
    {
        ResidenceCityDao residenceCityDao = DatabaseHelper.getDaoSession().getResidenceCityDao();
        // If several rows share the name, the id of the first row returned is used.
        List<ResidenceCity> list = residenceCityDao.queryBuilder().where(ResidenceCityDao.Properties.CityName.eq(cityName)).list();
        if (ListUtils.isEmpty(list))
        {
            return null;
        }
        else
        {
            return list.get(0).getCityId();
        }
    }

    public static long queryCount()
    {
        ResidenceCityDao residenceCityDao = DatabaseHelper.getDaoSession().getResidenceCityDao();
        return residenceCityDao.count();
    }

    public static void replaceAll(List<ResidenceCity> list)
    {
        ResidenceCityDao residenceCityDao = DatabaseHelper.getDaoSession().getResidenceCityDao();
        // Clearing first makes the table hold exactly the given list; an empty list leaves the
        // table empty.
        residenceCityDao.deleteAll();
        residenceCityDao.insertInTx(list);
    }

    public static List<ResidenceCity> getHotCities()
    {
        ResidenceCityDao residenceCityDao = DatabaseHelper.getDaoSession().getResidenceCityDao();
        return residenceCityDao.queryBuilder().limit(HOT_LIMIT).list();
    }
}
