/*
 * Lazily opens the app's database once and exposes a shared DaoMaster and DaoSession built on it.
 * The database comes from a single PresetDBOpenHelper, configured in openHelper with a raw preset,
 * three migration classes and an upgrade package name, and that helper creates the greenDAO tables
 * through DaoMaster.createAllTables.
 */
package com.qualerel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.qualerel.database.DBOpenHelper;
import com.qualerel.database.preset.PresetAction;
import com.qualerel.db.migration.FlightCityMigration;
import com.qualerel.db.migration.FlightInterCityMigration;
import com.qualerel.db.migration.HomeCityMigration;
import com.qualerel.lib.serv.R;
import com.qualerel.diary.TongChengDiaryApplication;

public class DatabaseHelper {
	private static final String DB_NAME = "tongcheng.db";
	/**
	 * Version handed to DBOpenHelper for this file; it is separate from DaoMaster.SCHEMA_VERSION,
	 * which here only reaches AbstractDaoMaster.
	 */
	private static final int DB_VERSION = 12;
	
	public static DaoMaster daoMaster;
	public static DaoSession daoSession;

	/**
	 * 取得DaoMaster
	 */
	public static synchronized DaoMaster getDaoMaster() {
		if (null == daoMaster) {
			daoMaster = new DaoMaster(openHelper().getWritableDatabase());
		}
		return daoMaster;
	}
	
	/**
	 * 取得DaoSession
	 */
	public static synchronized DaoSession getDaoSession() {
		if (null == daoSession) {
			// Builds the master here too when needed, so the session always sits on the shared
			// daoMaster instance.
			if (null == daoMaster) {
				daoMaster = new DaoMaster(openHelper().getWritableDatabase());
			}
			daoSession = daoMaster.newSession();
		}
		return daoSession;
	}
	
	private static DBOpenHelper openHelper() {
        // These configuration steps run on every call, but getDaoMaster and getDaoSession call
        // this only while daoMaster is still null.
        PresetDBOpenHelper presetDBHelper = PresetDBOpenHelper.getInstance(TongChengDiaryApplication.getInstance());
        PresetAction presetAction = new PresetAction(TongChengDiaryApplication.getInstance());
        presetAction.setPresetByRaw(R.raw.tongcheng);
        presetAction.addPresetMigration(HomeCityMigration.class);
        presetAction.addPresetMigration(FlightCityMigration.class);
        presetAction.addPresetMigration(FlightInterCityMigration.class);
        presetDBHelper.addPresetAction(presetAction);
        //若需要用更新包方式执行数据库迁移，替换包名
        presetDBHelper.setAgreementUpgradePackageName("com.qualerel.db.upgrade");
        return presetDBHelper;
    }
	
	static void printf(String format, Object...data) {
		Log.e(DatabaseHelper.class.getSimpleName(), String.format(format, data));
	}
	
	public static class PresetDBOpenHelper extends DBOpenHelper {
	    private static PresetDBOpenHelper sInstance = null;
	    private PresetDBOpenHelper(Context context) {
	        super(context, DB_NAME, null, DB_VERSION);
	    }
	    
	    public synchronized static PresetDBOpenHelper getInstance(Context context) {
	        if (sInstance == null) {
	            sInstance = new PresetDBOpenHelper(context.getApplicationContext());
	        }
	        return sInstance;
	    }

		@Override
		protected void attachTables(SQLiteDatabase db) {
			// With ifNotExists false, each CREATE TABLE fails if that table already exists in the
			// file.
			DaoMaster.createAllTables(db, false);
		}

		@Override
		protected void attachViews(SQLiteDatabase db) {
		}
	}
}
