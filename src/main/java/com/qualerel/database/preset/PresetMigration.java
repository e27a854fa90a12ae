/*
 * Base for one preset data migration. An implementation reads from the opened preset database,
 * writes into the target database and returns whether it succeeded.
 */
package com.qualerel.database.preset;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class PresetMigration {
    public abstract boolean presetDBMigrate(SQLiteDatabase presetDB, SQLiteDatabase gainDB)
            throws IllegalStateException, SQLException;

    public static void printf(String formatter, Object... objs) {
        Log.e("PresetMigration", String.format(formatter, objs));
    }
}
