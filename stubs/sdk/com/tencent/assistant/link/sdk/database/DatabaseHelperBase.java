// Stand-in for the Tencent app-link SDK's DatabaseHelperBase (the SDK can't be had): an SQLiteOpenHelper that keeps
// one table per entity class (named after the class, an _id key plus a column per public field) and rebuilds the
// tables when the version changes.
package com.tencent.assistant.link.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class DatabaseHelperBase extends SQLiteOpenHelper {

    public DatabaseHelperBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract Class<?>[] getEntityClasses();

    public abstract int getVersion();

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> cls : getEntityClasses()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(cls.getSimpleName())
                    .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : cls.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    Class<?> type = field.getType();
                    sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                            : type == double.class || type == float.class ? " REAL" : " INTEGER");
                }
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> cls : getEntityClasses()) {
            db.execSQL("DROP TABLE IF EXISTS " + cls.getSimpleName());
        }
        onCreate(db);
    }
}
