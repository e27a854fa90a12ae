/*
 * Upgrade step that creates the local push data table, leaving it untouched if it already exists.
 */
package com.qualerel.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.upgrade.VersionUpgrade;
import com.qualerel.db.dao.LocalPushDataDao;

public class VersionUpgrade9 extends VersionUpgrade {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // 本地push数据表
        LocalPushDataDao.createTable(db, true);
    }
}
