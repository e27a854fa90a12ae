/*
 * Upgrade step that creates the vacation keyword, POI search keyword and consultant city tables,
 * each guarded by IF NOT EXISTS. It then conditionally adds a hot_order_num TEXT column,
 * defaulting to '0', to both guide city tables.
 */
package com.qualerel.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.upgrade.VersionUpgrade;
import com.qualerel.db.dao.POISearchKeywordDao;
import com.qualerel.db.dao.TravelConsultantCityDao;
import com.qualerel.db.dao.TravelVacationKeywordDao;

public class VersionUpgrade5 extends VersionUpgrade {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // 添加度假搜索关键字表
        TravelVacationKeywordDao.createTable(db, true);

        // 添加地图项
        POISearchKeywordDao.createTable(db, true);

        // 找顾问目的地列表
        TravelConsultantCityDao.createTable(db, true);

        // The columns are added only when oldVersion equals exactly 4. For any other value, such
        // as 3 or 6, both ALTER statements are skipped.
        if (oldVersion == 4) {
            // 从版本4升级时为攻略城市表补充hot_order_num列
            db.execSQL("ALTER TABLE guide_foreign_city ADD hot_order_num TEXT default '0'");
            db.execSQL("ALTER TABLE guide_inland_city ADD hot_order_num TEXT default '0'");
        }
    }
}
