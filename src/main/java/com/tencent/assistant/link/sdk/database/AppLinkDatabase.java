/*
 * Singleton SQLite helper for app-link data. getInstance builds one version-1 AppLinkDatabase
 * whose file is mobile_app_link.db, placed in the given cache directory or, when that directory is
 * empty, under PathProvider's root path. LinkEntity is its only entity class.
 */
package com.tencent.assistant.link.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.assistant.link.sdk.util.PathProvider;

public class AppLinkDatabase extends DatabaseHelperBase {

	private static volatile DatabaseHelperBase instance = null;

	private static final Class<?>[] entityClasses = { LinkEntity.class };

	public static synchronized DatabaseHelperBase getInstance(Context context, String cacheDir) {

		// Later calls return the first instance and ignore their arguments.
		if (instance == null) {
			String folder = null;

			if (!TextUtils.isEmpty(cacheDir)) {
				folder = cacheDir + "/mobile_app_link.db";
			} else {
				folder = PathProvider.getRootPath() + "/mobile_app_link.db";
			}

			instance = new AppLinkDatabase(context, folder, null, 1);
		}

		return instance;
	}

	public AppLinkDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The factory parameter is dropped, and null is passed to the base class.
		super(context, name, null, version);
	}

	@Override
	public Class<?>[] getEntityClasses() {
		return entityClasses;
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
