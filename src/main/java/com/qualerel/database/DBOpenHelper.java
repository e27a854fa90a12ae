/*
 * A SQLiteOpenHelper that builds or upgrades an app database and then fills it with preset data.
 * On create, subclasses attach tables, every registered PresetAction copies data in, and then
 * views are attached. On upgrade, each version step from old+1 to new runs a VersionUpgrade,
 * looked up first by a conventional class name in an agreement package and otherwise in a version
 * map; the preset actions run afterwards. All callers share one cached writable handle, guarded by
 * a class-wide lock that close() also takes.
 */
package com.qualerel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.database.preset.PresetAction;
import com.qualerel.database.upgrade.VersionUpgrade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DBOpenHelper extends SQLiteOpenHelper {

    /**
     * Keyed by target version, so registering the same version twice keeps only the later class.
     * buildVersionUpgrade reads this map only after the agreement package lookup.
     */
    final HashMap<Integer, Class<? extends VersionUpgrade>> MAPPING_UPGRADE = new HashMap<>();
    /**
     * Run in insertion order by migrationPresetDB, on both create and upgrade.
     */
    final List<PresetAction> mPresetActions = new ArrayList<>();

    private AgreementUpgradeInfo mAgreementUpgradeInfo;
    private SQLiteDatabase mSqlDatabase;

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        printf("onCreate Preset db");
        attachTables(db);

        // Preset actions run between attaching tables and attaching views, so they see the tables
        // a subclass created but not its views.
        migrationPresetDB(db);

        attachViews(db);
    }

    public SQLiteDatabase database() {
        return singleton();
    }

    /**
     * The lock is the class object, shared by every DBOpenHelper instance. The first writable
     * handle is cached and then returned on every call until close().
     */
    private SQLiteDatabase singleton() {
        synchronized (DBOpenHelper.class) {
            if (null == mSqlDatabase) {
                mSqlDatabase = getWritableDatabase();
            }
            return mSqlDatabase;
        }
    }

    @Override
    public void close() {
        synchronized (DBOpenHelper.class) {
            super.close();
            // Clearing the cached handle under the same lock makes the next database() call open a
            // fresh writable handle instead of returning the closed one.
            mSqlDatabase = null;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        printf("onUpgrade from %d -> %d", oldV, newV);

        // Example: oldV 2 and newV 5 run steps 3, 4 and 5 in order. Each step receives the
        // original oldV, not op, as its second argument.
        for (int op = oldV + 1; op <= newV; op++) {
            try {
                // A step that cannot be loaded is skipped and later steps still run. A step that
                // fails on the database throws on, so the upgrade rolls back, the version stays
                // and the next open runs it again.
                VersionUpgrade versionUpgrade = buildVersionUpgrade(op);
                if (null != versionUpgrade) {
                    versionUpgrade.onUpgrade(db, oldV);
                }
            } catch (ClassNotFoundException
                    | ClassCastException
                    | IllegalAccessException
                    | InstantiationException e) {
                // Ignored; continue with the next version
            }
        }

        printf("onUpgrade Preset db");
        // Presets run once after all steps, even when some steps were skipped.
        migrationPresetDB(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldV, int newV) {
        printf("onDowngrade from %d -> %d", oldV, newV);
        super.onDowngrade(db, oldV, newV);
    }

    /**
     * Returns the upgrade for one version, or null when none is found. An agreement class wins
     * when it loads and is a VersionUpgrade; one that loads but has another type falls through to
     * the map. If a package is set and the named class is missing, ClassNotFoundException leaves
     * before the map is read, so onUpgrade skips that version even when one is mapped.
     */
    private VersionUpgrade buildVersionUpgrade(int version) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (null != mAgreementUpgradeInfo) {
            String clsName = mAgreementUpgradeInfo.classFor(version);
            if (!TextUtils.isEmpty(clsName)) {
                Class<?> aCls = Class.forName(clsName);
                Object objFrom = aCls.newInstance();
                if (objFrom instanceof VersionUpgrade) {
                    VersionUpgrade from = (VersionUpgrade) objFrom;
                    printf("It got the agreement [%s]", clsName);
                    return from;
                }
            }
        }

        if (MAPPING_UPGRADE.containsKey(version)) {
            Class<? extends VersionUpgrade> cls = MAPPING_UPGRADE.get(version);
            if (null != cls) {
                return cls.newInstance();
            }
        }
        return null;
    }

    public void addPresetAction(PresetAction action) {
        // Duplicates are detected with equals, so adding the same action twice keeps one entry.
        if (!mPresetActions.contains(action)) {
            mPresetActions.add(action);
        }
    }

    public void setPresetActions(PresetAction... actions) {
        List<PresetAction> ats = Arrays.asList(actions);
        // Calling with no arguments leaves the current list untouched rather than clearing it.
        if (!ats.isEmpty()) {
            mPresetActions.clear();
            mPresetActions.addAll(ats);
        }
    }

    /**
     * Hook for subclasses, called from onCreate only and empty by default; attachViews below works
     * the same way.
     */
    protected void attachTables(SQLiteDatabase db) {
    }

    protected void attachViews(SQLiteDatabase db) {
    }

    /**
     * Registers the upgrade run when the database is upgraded to {@code version}.
     *
     * @param version    -- The database version the upgrade belongs to
     * @param upgradeCls -- The upgrade class, instantiated on upgrade
     */
    public void addVersionUpgrade(int version, Class<? extends VersionUpgrade> upgradeCls) {
        MAPPING_UPGRADE.put(version, upgradeCls);
    }

    /**
     * Enables name-based lookup. With package com.example and version 3, buildVersionUpgrade tries
     * com.example.VersionUpgrade3. An empty name turns the lookup off.
     */
    public void setAgreementUpgradePackageName(String packageName) {
        mAgreementUpgradeInfo = new AgreementUpgradeInfo(packageName);
    }

    private void migrationPresetDB(SQLiteDatabase db) {
        for (PresetAction pa : mPresetActions) {
            try {
                pa.presetDB(db);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static void printf(String formatter, Object... objs) {
        // Logged at error level under a fixed tag, whatever the message.
        Log.e("DBOpenHelper", String.format(formatter, objs));
    }

    class AgreementUpgradeInfo {
        final String pkgName;

        AgreementUpgradeInfo(String name) {
            pkgName = name;
        }

        String classFor(int version) {
            // Null here makes buildVersionUpgrade fall back to the version map.
            if (TextUtils.isEmpty(pkgName)) {
                return null;
            }

            StringBuffer buffer = new StringBuffer();
            buffer.append(pkgName).append(".").append(VersionUpgrade.class.getSimpleName()).append(version);
            return buffer.toString();
        }
    }
}
