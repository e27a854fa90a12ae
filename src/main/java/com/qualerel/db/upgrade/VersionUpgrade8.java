/*
 * Upgrade step with an empty body, so passing through this version changes no tables.
 */
package com.qualerel.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.upgrade.VersionUpgrade;

public class VersionUpgrade8 extends VersionUpgrade {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // 本版本无升级内容
    }
}
