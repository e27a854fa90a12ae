/*
 * Builds destination-page analytics events and sends them through Track. Most senders start from
 * generateEntity, which fills a DestEventEntity from the activity's bundle and current tab, then
 * add event-specific fields. getEventValue flattens the entity's non-empty fields into a
 * "|*|key:value|*|" string, and that string goes to Track.sendCommonEvent with the fixed first
 * argument "323". Most senders report only when the activity says it came from the destination
 * flow.
 */
package com.qualerel.lib.serv.module.destination.event;

import android.app.Activity;
import android.content.Context;

import com.qualerel.lib.serv.module.destination.DestinationActivity;
import com.qualerel.lib.serv.track.Track;

import java.lang.reflect.Field;

/**
 * 目的地事件工具类
 */
public class DestEventUtil {
    /**
     * getInstance returns this eagerly built instance, but every method shown is static, so
     * sending does not depend on it.
     */
    private static DestEventUtil destEventUtil = new DestEventUtil();

    private DestEventUtil() {

    }

    public static DestEventUtil getInstance() {
        return destEventUtil;
    }

    /**
     * 一分钟推一条 事件埋点
     *
     * @param activity DestinationActivity
     * @param min      min tag
     */
    public static void sendOneMinEvent(DestinationActivity activity, String min) {
        // "21" goes into the entity's evId field. "o_1002" is the separate event ID passed to
        // Track.
        DestEventEntity destEventEntity = generateEntity(activity, "21");
        destEventEntity.min = min;
        sendEvent(activity, "o_1002", destEventEntity);
    }

    /**
     * 目的地通用事件埋点
     *
     * @param activity DestinationActivity
     * @param gfun     获得
     * @param nfun     未获得
     * @param dec      出发地专享
     */
    public static void sendDestCommonEvent(DestinationActivity activity, String gfun, String nfun, String dec) {
        // When isFromDestination is false nothing is built or sent. The item-click and filter
        // senders below apply the same gate.
        if (activity.isFromDestination()) {
            DestEventEntity destEventEntity = generateEntity(activity, "22");
            destEventEntity.gfun = gfun;
            destEventEntity.nfun = nfun;
            destEventEntity.dec = dec;
            sendEvent(activity, "o_1002", destEventEntity);
        }
    }

    /**
     * 标签卡点击埋点
     *
     * @param activity DestinationActivity
     * @param rpos     服务位数
     * @param rname    服务名
     * @param resId    服务id
     * @param tczx     自营
     */
    public static void sendItemClickEvent(DestinationActivity activity, String rpos, String rname, String resId, String tczx) {
        if (activity.isFromDestination()) {
            DestEventEntity destEventEntity = generateEntity(activity, "23");
            destEventEntity.rpos = rpos;
            destEventEntity.rname = rname;
            destEventEntity.resId = resId;
            destEventEntity.tczx = tczx;
            sendEvent(activity, "o_1002", destEventEntity);
        }
    }

    /**
     * 热门美食Banner卡片、热门景点Banner卡片 点击埋点
     *
     * @param activity DestinationActivity
     */
    public static void sendHotItemClickEvent(DestinationActivity activity, DestEventEntity destEventEntity) {
        // Sends the caller-built entity unchanged. It skips generateEntity and the
        // isFromDestination check, so the caller must fill every field it wants reported.
        sendEvent(activity, "o_1002", destEventEntity);
    }

    /**
     * 搜索和筛选事件
     *
     * @param activity DestinationActivity
     * @param filt2    筛选条件名称
     * @param filt3    筛选条件名称
     * @param filt4    筛选条件名称
     * @param filt5    筛选条件名称
     */
    public static void sendDestFilterEvent(DestinationActivity activity, String filt2, String filt3, String filt4, String filt5) {
        if (activity.isFromDestination()) {
            DestEventEntity destEventEntity = generateEntity(activity, "24");
            destEventEntity.filt2 = filt2;
            destEventEntity.filt3 = filt3;
            destEventEntity.filt4 = filt4;
            destEventEntity.filt5 = filt5;
            sendEvent(activity, "o_1002", destEventEntity);
        }
    }

    /**
     * Starts from the evId constructor, which supplies the location IDs and ab "0", then overlays
     * bundle values. The bundle's categoryName is written to both s and ent. A bundle value that
     * comes back null is dropped later by getEventValue.
     */
    public static DestEventEntity generateEntity(DestinationActivity activity, String evId) {
        DestEventEntity destEventEntity = new DestEventEntity(evId);
        destEventEntity.s = activity.getStringFromBundle("categoryName");
        destEventEntity.spos = activity.getStringFromBundle("categoryPosition");
        destEventEntity.mod = activity.getStringFromBundle("groupType");
        destEventEntity.type = activity.getStringFromBundle("groupName");
        destEventEntity.sCityname = activity.getStringFromBundle("destHomeCityName");
        destEventEntity.desCName = activity.getStringFromBundle("destName");
        destEventEntity.ent = activity.getStringFromBundle("categoryName");
        destEventEntity.k = activity.getStringFromBundle("originSearchKey");
        destEventEntity.tab = activity.getCurrFragEventTag();
        return destEventEntity;
    }

    //发送事件 统一入口
    public static void sendEvent(Context context, String evId, Object object) {
        // The context is cast to Activity, so a non-Activity Context throws ClassCastException
        // here. The empty second argument distinguishes these events from search events, which
        // pass "13".
        Track.getInstance(context).sendCommonEvent((Activity) context, "323", "", evId,
                getEventValue(object));
    }

    public static void sendEvent(Context context, String evId, String value) {
        Track.getInstance(context).sendCommonEvent((Activity) context, "323", "", evId,
                value);
    }

    /**
     * 获取事件的ev值
     *
     * @param object 要转换的对象
     * @return 返回 |*|key:value|*|
     */
    public static String getEventValue(Object object) {
        // Example: an entity with only evId "21" and ab "0" set yields "|*|evId:21|*|ab:0|*|". The
        // pair order follows getDeclaredFields, which the JVM does not promise to keep stable. A
        // non-DestEventEntity object reports its own declared fields the same way.
        StringBuilder eventValue = new StringBuilder();
        eventValue.append("|*|");
        Class classType = object.getClass();
        // getDeclaredFields returns only this class's own fields, not inherited ones, so a
        // subclass's parent fields would not be reported.
        Field fields[] = classType.getDeclaredFields();
        for (Field field : fields) {
            try {
                // A null field makes toString throw NullPointerException. The empty catch swallows
                // it, so that field is skipped rather than reported.
                String text = field.get(object).toString();
                // Values equal to "null" in any case, and empty strings, are skipped too.
                if (text != null && !"null".equalsIgnoreCase(text) && !"".equals(text)) {
                    eventValue.append(field.getName() + ":" + field.get(object));
                    eventValue.append("|*|");
                }
            } catch (Exception e) {
            }
        }
        return eventValue.toString();
    }

    // 发送搜索事件
    private static void sendSearchEvent(Context context, String evId, Object object) {
        // Same path as sendEvent, but with "13" as the second Track argument.
        Track.getInstance(context).sendCommonEvent((Activity) context, "323", "13", evId, getEventValue(object));
    }

    /**
     * 发送搜索无结果埋点
     *
     * @param context 上下文
     * @param ct      页面标识
     * @param pos     点击位置
     * @param pgPath  页面标识
     */
    public static void sendSearchNoResultEvent(DestinationActivity context, String ct, String pos, String pgPath) {
        // The no-arg constructor is used, so besides ct, pos and pgPath only the location city and
        // province are reported. This sender is not gated on isFromDestination.
        DestEventEntity entity = new DestEventEntity();
        entity.setSearchEpageRecommendEvent(ct, pos, pgPath);
        sendSearchEvent(context, "/rcmd/noResult", entity);
    }

}
