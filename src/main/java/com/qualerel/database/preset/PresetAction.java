/*
 * Copies a prebuilt SQLite file into the app's database directory as preset.db. It opens the copy,
 * runs each registered PresetMigration class against it and a target database, then deletes the
 * copy. The source is a stream set by raw id, asset name or directly. With none set, a raw
 * resource named tongcheng is used, but only the first time in the process. presetDB drives the
 * steps in order (copy, open, migrate, close, delete) and returns false when there was nothing to
 * copy.
 */
package com.qualerel.database.preset;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PresetAction {
    public static final String PRESET_DB_STORAGE = "preset.db";
    public static final String PRESET_DB_NAME = "tongcheng";
    public static final String PRESET_DB_TYPE = "raw"; // Only raw is supported
    /**
     * Static, so the default raw resource is consumed at most once per process, across all
     * PresetAction instances.
     */
    static boolean sDefaultPresetFlag = false;

    protected Context mContext;
    /**
     * Run in the order added; addPresetMigration refuses duplicates.
     */
    final List<Class<? extends PresetMigration>> mDataMigrations;
    /**
     * Read once and closed by presetDBCopy. The setters replace it, but setPresetByRaw and
     * setPresetByAssets keep the old source when the id is zero or less or the asset fails to
     * open.
     */
    private InputStream mPresetStream;

    public PresetAction(Context c) {
        mContext = c;
        mDataMigrations = new ArrayList<>();
    }

    public void addPresetMigration(Class<? extends PresetMigration> vCls) {
        // Each class is instantiated and its presetDBMigrate() run during presetDB()
        if (!mDataMigrations.contains(vCls)) {
            mDataMigrations.add(vCls);
        }
    }

    public void setPresetByRaw(int id) {
        if (id > 0) {
            mPresetStream = mContext.getResources().openRawResource(id);
        }
    }

    public void setPresetByStream(InputStream is) {
        mPresetStream = is;
    }

    public void setPresetByAssets(String assetFile) {
        AssetManager stream = mContext.getAssets();
        try {
            mPresetStream = stream.open(assetFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean presetDB(SQLiteDatabase gainDB)
            throws IOException, IllegalStateException, SQLException {
        // Synchronized on the instance, so two calls on it cannot copy into preset.db at once. The
        // helper is closed even when migration throws, but the copy is deleted only when nothing
        // throws.
        if (presetDBCopy()) {
            DBPresetOpenHelper presetHelper = new DBPresetOpenHelper(mContext);
            try {
                SQLiteDatabase presetDB = presetHelper.getReadableDatabase();
                presetDBMigrate(presetDB, gainDB);
            } finally {
                presetHelper.close();
            }
            presetDBDelete();
            return true;
        }
        return false;
    }

    /**
     * Migrate with the data which in it
     *
     * @param presetDB -- It belongs to the read store
     * @param gainDB   -- It belongs to the {@link android.database.sqlite.SQLiteOpenHelper#getWritableDatabase()}
     * @throws IllegalStateException
     * @throws SQLException
     */
    protected void presetDBMigrate(SQLiteDatabase presetDB, SQLiteDatabase gainDB)
            throws IllegalStateException, SQLException {
        // A failure in one migration is printed and the loop goes on with the next. Each result
        // goes to onRecordMigration, which subclasses can override.
        for (Class<? extends PresetMigration> cls : mDataMigrations) {
            try {
                PresetMigration vUpgrade = cls.newInstance();
                if (null != vUpgrade) {
                    onRecordMigration(cls, vUpgrade.presetDBMigrate(presetDB, gainDB));
                }
            } catch (ClassCastException
                    | IllegalAccessException
                    | InstantiationException
                    | SQLException
                    | IllegalStateException e) {
                // Logged; continue with the next migration
                e.printStackTrace();
            }
        }
    }

    protected void onRecordMigration(Class<? extends PresetMigration> cls, boolean success) {
        printf("%s migration %s!", cls.getSimpleName(), success ? "successfully" : "failed");
    }

    protected boolean presetDBCopy() throws IOException {
        boolean success = false;
        FileOutputStream dbStream = null;
        try {
            if (null == mPresetStream) {
                mPresetStream = defaultPresetStream();
                if (null == mPresetStream) {
                    return success; // If the default does not exist, or not set delegate preset
                }
            }
            dbStream = openPresetDBOutputStream();
            if (null != dbStream) {
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = mPresetStream.read(buffer)) > 0) {
                    dbStream.write(buffer, 0, len);
                }
                // Success means an output file was opened and fully written.
                success = true;
            }
        } finally {
            // Both streams are closed here on every path, including the early return when there is
            // no source.
            if (null != mPresetStream) {
                mPresetStream.close();
            }
            if (null != dbStream) {
                dbStream.close();
            }
        }
        return success;
    }

    /**
     * With PresetDB migration, {@link #presetDB(SQLiteDatabase)}
     * It's no longer needed after the preset is over.
     *
     * @return -- Always true
     */
    protected boolean presetDBDelete() {
        File presetStorageDB = mContext.getDatabasePath(PRESET_DB_STORAGE);
        if (null != presetStorageDB && presetStorageDB.exists()) {
            presetStorageDB.delete();
        }
        return true;
    }

    /**
     * Only process the raw file in default defining paths
     *
     * @return -- It returned null means the default preset did not apply
     * @throws Resources.NotFoundException
     */
    private InputStream defaultPresetStream() throws Resources.NotFoundException {
        InputStream is = null;
        if (!sDefaultPresetFlag
                && null != mContext) {
            Resources res = mContext.getResources();
            // getIdentifier returns 0 when no raw resource named tongcheng exists, which leaves
            // the flag unset so later calls check again.
            int raw_id = res.getIdentifier(PRESET_DB_NAME, PRESET_DB_TYPE, mContext.getPackageName());
            if (raw_id > 0) {
                // The flag is set before the resource is opened, so a single use spends the
                // default for the whole process.
                sDefaultPresetFlag = true;
                is = mContext.getResources().openRawResource(raw_id);
            }
        }
        return is;
    }

    private FileOutputStream openPresetDBOutputStream() throws FileNotFoundException {
        File presetStorageDB = mContext.getDatabasePath(PRESET_DB_STORAGE);
        if (null == presetStorageDB) {
            return null;
        }
        // Any leftover copy is removed first so the new file starts empty. The parent database
        // directory is created if it does not exist yet.
        if (presetStorageDB.exists()) {
            presetStorageDB.delete();
        }
        File dbp = presetStorageDB.getParentFile();
        if (!dbp.exists()) {
            dbp.mkdirs();
        }
        return new FileOutputStream(presetStorageDB);
    }

    public static void printf(String formatter, Object... objs) {
        Log.e("PresetAction", String.format(formatter, objs));
    }

    private static class DBPresetOpenHelper extends SQLiteOpenHelper {
        public DBPresetOpenHelper(Context context) {
            // Version 1 with empty callbacks means opening the copied file runs no schema code.
            // Overriding onDowngrade avoids SQLiteOpenHelper's default exception when the file's
            // stored version is above 1.
            super(context, PRESET_DB_STORAGE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
