/*
 * Checks the app's databases under Robolectric: the main database opened with its preset data,
 * rows written and read through the generated DAOs and helpers, each older schema version upgraded
 * to version 12 by DBOpenHelper, a failing upgrade step leaving the stored version unchanged, and
 * the app link database storing and querying links. Old databases are rebuilt by creating the
 * current schema and dropping the tables and columns each later upgrade adds.
 */
package com.qualerel.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.DBOpenHelper;
import com.qualerel.db.dao.TrainOrderDao;
import com.qualerel.db.table.TrainOrder;
import com.qualerel.db.table.UGCHistory;
import com.qualerel.db.table.VacationContrastListTable;
import com.qualerel.db.upgrade.VersionUpgrade10;
import com.qualerel.db.upgrade.VersionUpgrade11;
import com.qualerel.db.upgrade.VersionUpgrade12;
import com.qualerel.db.upgrade.VersionUpgrade2;
import com.qualerel.db.upgrade.VersionUpgrade3;
import com.qualerel.db.upgrade.VersionUpgrade4;
import com.qualerel.db.upgrade.VersionUpgrade5;
import com.qualerel.db.upgrade.VersionUpgrade6;
import com.qualerel.db.upgrade.VersionUpgrade7;
import com.qualerel.db.upgrade.VersionUpgrade8;
import com.qualerel.db.upgrade.VersionUpgrade9;
import com.qualerel.lib.serv.lbs.utils.LbsDBUtils;
import com.qualerel.lib.serv.module.localpush.SeckillAlarmDaoUtils;
import com.tencent.assistant.link.sdk.database.AppLinkDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.dao.AbstractDao;

/**
 * The databases: created with the preset, upgraded from each older version, insert and query.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * The Robolectric application context, used to create and delete the test databases.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Tables that upgrade N (VersionUpgradeN) adds; a database of an older version lacks them. */
    private static final List<List<String>> ADDED_BY = Arrays.asList(null, null,
            Arrays.asList("inland_start_city", "chat_history", "residence_city"),
            Arrays.asList("visa_resident_province", "visa_destination_country", "home_page_city"),
            Arrays.asList("guide_foreign_city", "guide_inland_city"),
            Arrays.asList("travel_vacation_keyword", "poi_search_keyword", "travel_consultant_city"),
            Arrays.asList("guide_area_foreign_city", "guide_area_inland_city"),
            Arrays.asList("international_hotel_city", "inland_dest_city"),
            Arrays.<String>asList(),
            Arrays.asList("local_push_data"));

    @Test
    public void freshDatabaseGetsThePresetAndKeepsRows() {
        // The session comes from the app's own database, so the preset city data is already there.
        DaoSession session = DatabaseHelper.getDaoSession();
        // The city id and the flight city count come from the preset data, not from anything this
        // test inserts.
        assertEquals("226", LbsDBUtils.getCityByName("苏州").getCityId());
        assertEquals(2, session.getFlightCityDao().count());

        SeckillAlarmDaoUtils alarms = new SeckillAlarmDaoUtils();
        // The returned id is what query gives back for the same link; after delete, query gives -1
        // and only the second alarm is counted.
        int id = alarms.insertSeckillAlarm("tctravel://seckill/1");
        alarms.insertSeckillAlarm("tctravel://seckill/2");
        assertEquals(id, alarms.query("tctravel://seckill/1"));
        alarms.delete(id);
        assertEquals(-1, alarms.query("tctravel://seckill/1"));
        assertEquals(1, alarms.getCount());

        TrainOrder order = new TrainOrder();
        order.setOrderId("T100");
        // The booking time is a long in milliseconds and must come back unchanged.
        order.setBookDateTime(1500000000000L);
        session.getTrainOrderDao().insert(order);
        assertEquals(1500000000000L, (long) session.getTrainOrderDao().queryBuilder()
                .where(TrainOrderDao.Properties.OrderId.eq("T100")).unique().getBookDateTime());

        session.insert(new UGCHistory("comment", "好玩", 1L));
        session.insert(new VacationContrastListTable(null, "L1", "1", "杭州三日游", "999", "http://img", 1, 2L, null, null, null));
        assertEquals("好玩", session.loadAll(UGCHistory.class).get(0).getContent());
        assertEquals("杭州三日游", session.loadAll(VacationContrastListTable.class).get(0).getLineName());
    }

    /** DBOpenHelper loads "com.qualerel.db.upgrade.VersionUpgrade" + N by name; these are the classes it finds. */
    private static final Class<?>[] UPGRADES = {VersionUpgrade2.class, VersionUpgrade3.class, VersionUpgrade4.class,
            VersionUpgrade5.class, VersionUpgrade6.class, VersionUpgrade7.class, VersionUpgrade8.class,
            VersionUpgrade9.class, VersionUpgrade10.class, VersionUpgrade11.class, VersionUpgrade12.class};

    @Test
    public void eachOlderVersionUpgradesToTheCurrentSchema() {
        // Confirms that the classes DBOpenHelper will look up by name, package plus VersionUpgrade
        // plus n, exist for n from 2 to 12; UPGRADES[n - 2] holds class n.
        for (int n = 2; n <= 12; n++) {
            assertEquals("com.qualerel.db.upgrade.VersionUpgrade" + n, UPGRADES[n - 2].getName());
        }
        // Builds a database at each version from 1 to 11 and upgrades it to 12.
        for (int version = 1; version < 12; version++) {
            String name = "upgrade" + version + ".db";
            // Any database left from an earlier run is deleted so the schema starts from scratch.
            ctx.deleteDatabase(name);
            SQLiteDatabase old = ctx.openOrCreateDatabase(name, 0, null);
            DaoMaster.createAllTables(old, false);
            // Drops every table a later upgrade adds; for version 5 that is the lists at indexes 6
            // to 9, and versions 9 to 11 drop nothing.
            for (int added = version + 1; added < ADDED_BY.size(); added++) {
                for (String table : ADDED_BY.get(added)) {
                    old.execSQL("DROP TABLE " + table);
                }
            }
            // For versions 1 and 2 travel_city is rebuilt without creat_time and given one row, so
            // the upgrade must add the column to an existing row.
            if (version < 3) { // travel_city got creat_time in version 3
                old.execSQL("DROP TABLE travel_city");
                old.execSQL("CREATE TABLE travel_city (_id INTEGER PRIMARY KEY AUTOINCREMENT, city_id TEXT, city_name TEXT, city_py TEXT, hot TEXT)");
                old.execSQL("INSERT INTO travel_city (city_name) VALUES (?)", new Object[]{"杭州"});
            }
            // Only version 4 needs this: for older versions these tables were already dropped by
            // the loop above, and for newer ones they keep hot_order_num.
            if (version == 4) { // the guide tables of version 4 had no hot_order_num
                for (String table : ADDED_BY.get(4)) {
                    old.execSQL("DROP TABLE " + table);
                    old.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, city_id TEXT, city_name TEXT, city_py TEXT, hot TEXT)");
                }
            }
            // The stored version tells the helper which upgrade steps to run, from version + 1 up
            // to 12.
            old.setVersion(version);
            old.close();

            DBOpenHelper helper = new DBOpenHelper(ctx, name, null, 12) {
                @Override
                protected void attachTables(SQLiteDatabase db) {
                    DaoMaster.createAllTables(db, false);
                }
            };
            // The helper finds upgrade classes by name in this package.
            helper.setAgreementUpgradePackageName("com.qualerel.db.upgrade");
            SQLiteDatabase db = helper.getWritableDatabase();
            assertEquals(12, db.getVersion());
            DaoSession session = new DaoMaster(db).newSession();
            for (AbstractDao<?, ?> dao : session.getAllDaos()) {
                // loadAll selects every mapped column, so a table or column an upgrade failed to
                // add throws here.
                dao.loadAll(); // every column of every table is there
            }
            if (version < 3) { // the old row got the new column's default
                // The row inserted before the upgrade reads 0 in the added creat_time column.
                Cursor c = db.rawQuery("SELECT creat_time FROM travel_city", null);
                assertTrue(c.moveToFirst());
                assertEquals(0, c.getLong(0));
                c.close();
            }
            helper.close();
        }
    }

    /** An upgrade step that fails on the database. */
    public static class FailingUpgrade extends com.qualerel.database.upgrade.VersionUpgrade {
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion) {
            // The table does not exist, so this statement throws an SQLException.
            db.execSQL("ALTER TABLE no_such_table ADD x TEXT");
        }
    }

    @Test
    public void aFailedUpgradeStepKeepsTheOldVersion() {
        ctx.deleteDatabase("failing.db");
        SQLiteDatabase old = ctx.openOrCreateDatabase("failing.db", 0, null);
        old.setVersion(1);
        old.close();
        // The helper targets version 2 over a database stored at version 1, and the failing step
        // is registered for version 2.
        DBOpenHelper helper = new DBOpenHelper(ctx, "failing.db", null, 2);
        helper.addVersionUpgrade(2, FailingUpgrade.class);
        try {
            // Opening runs the failing step; the expected SQLException is caught so the version
            // can be checked next.
            helper.getWritableDatabase();
        } catch (android.database.SQLException e) {
            // the upgrade fails and is tried again on the next open
        }
        helper.close();
        old = ctx.openOrCreateDatabase("failing.db", 0, null);
        // The stored version is still 1, so the failed step did not raise it.
        assertEquals(1, old.getVersion());
        old.close();
    }

    @Test
    public void linkDatabaseStoresAndFindsLinks() {
        // The link database is opened in the cache directory.
        SQLiteDatabase db = AppLinkDatabase.getInstance(ctx, ctx.getCacheDir().getPath()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("packageName", "com.qualerel.diary");
        values.put("link", "tctravel://home");
        values.put("createTime", 1L);
        // insert returns the new row id, above 0 on success; the second row has another package
        // name so the filtered query can leave it out.
        assertTrue(db.insert("LinkEntity", null, values) > 0);
        values.put("packageName", "com.other");
        db.insert("LinkEntity", null, values);
        Cursor c = db.query("LinkEntity", new String[]{"link"}, "packageName = ?", new String[]{"com.qualerel.diary"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("tctravel://home", c.getString(0));
        // Only one row matches the package, so there is no next row.
        assertFalse(c.moveToNext());
        c.close();
    }
}
