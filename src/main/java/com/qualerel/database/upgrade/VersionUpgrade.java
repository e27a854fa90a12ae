package com.qualerel.database.upgrade;

import android.database.sqlite.SQLiteDatabase;

/**
 * One step of a database upgrade. DBOpenHelper runs the step of each version between the old and
 * the new one; subclasses need a public no-arg constructor, since they are built by reflection.
 */
public abstract class VersionUpgrade {

    /**
     * @param oldVersion the version the database had before the whole upgrade began
     */
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion);
}
