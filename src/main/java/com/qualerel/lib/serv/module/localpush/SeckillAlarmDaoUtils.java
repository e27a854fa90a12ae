/*
 * Wraps the SeckillAlarm DAO, which stores one row per scheduled alarm holding the activity URL
 * under a generated id.
 */
package com.qualerel.lib.serv.module.localpush;

import android.database.Cursor;

import com.qualerel.db.DatabaseHelper;
import com.qualerel.db.dao.SeckillAlarmDao;
import com.qualerel.db.table.SeckillAlarm;

public class SeckillAlarmDaoUtils {
    private SeckillAlarmDao seckillAlarmDao = DatabaseHelper.getDaoSession().getSeckillAlarmDao();
    /**
     * 插入到数据库
     *
     * @param activityUrl
     * @return
     */
    public int insertSeckillAlarm(String activityUrl){
        SeckillAlarm seckillAlarm = new SeckillAlarm();
        seckillAlarm.setActivityUrl(activityUrl);
        // The key returned by insert is cast to int; AlarmManagerHelper uses it as the alarm id.
        return (int) seckillAlarmDao.insert(seckillAlarm);
    }

    public int getCount(){
        return (int) seckillAlarmDao.queryBuilder().buildCount().count();
    }

    public long query(String activityUrl){
        // Only the Id of the first matching row is read. -1 means there was no cursor or no match,
        // and the cursor is closed in both cases.
        Cursor cursor = seckillAlarmDao.queryBuilder().where(SeckillAlarmDao.Properties.ActivityUrl.eq(activityUrl)).buildCursor().query();
        long alarmId = -1L;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                alarmId = cursor.getLong(cursor.getColumnIndex(SeckillAlarmDao.Properties.Id.columnName));
            }
            cursor.close();
        }
        return alarmId;
    }
    public void delete(long id){
        seckillAlarmDao.deleteByKey(id);
    }

    public void removeAll(){
        seckillAlarmDao.deleteAll();
    }
}
