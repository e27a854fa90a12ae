/*
 * Builds plugin objects by reflection from fully qualified class names. Two static tables map a JS
 * API name to the class that handles it: one for plugin calls and one for activity-result proxies.
 * getiWebappPlugin and getIActivityProxy look the name up and build the class through
 * loadWebappClass with its public no-argument constructor. They return the object only if it
 * implements the expected interface. A separate overload builds a WebappHandler class with an
 * IWebapp argument. Reflection failures are printed and turned into null, so callers must handle
 * null for unknown names, missing classes and wrong types.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.module.webapp.plugin.IActivityProxy;
import com.qualerel.lib.serv.module.webapp.plugin.IWebappPlugin;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * webapp 插件 构造工具类
 *
 */
public class WebappClassLoader {

    public static final String CLASS_WEBAPPHANDLER = "com.qualerel.lib.serv.module.webapp.utils.WebappHandler";

    /**
     * Several API names share one class; for example, all three alarm names resolve to the same
     * implementation. Each lookup constructs a new instance, so no object is shared between calls.
     */
    private static final HashMap<String, String> mapApiName4subHandler = new HashMap<String, String>() {
        {
            put("set_alarm_info", "com.qualerel.lib.serv.module.webapp.plugin.app.AlarmManagerImpl");
            put("get_alarm_info", "com.qualerel.lib.serv.module.webapp.plugin.app.AlarmManagerImpl");
            put("cancel_alarm_info", "com.qualerel.lib.serv.module.webapp.plugin.app.AlarmManagerImpl");


            put("write_comment", "com.qualerel.android.webapp.plugin.CommentJumpImpl");
            put("open_commentlist", "com.qualerel.android.webapp.plugin.CommentJumpImpl");
            put("open_comment_center", "com.qualerel.android.webapp.plugin.CommentJumpImpl");

            put("pick_flight_common_contacts", "com.qualerel.android.webapp.plugin.CommonContactsImpl");
            put("pick_interflight_common_contacts", "com.qualerel.android.webapp.plugin.CommonContactsImpl");
            put("pick_common_contacts", "com.qualerel.android.webapp.plugin.CommonContactsImpl");

            put("pick_iflight_calendar", "com.qualerel.android.webapp.plugin.FlightInterListCalendarImpl");


            put("open_hotel_book_page", "com.qualerel.android.webapp.plugin.HotelWriteOrderImpl");

            put("open_hotel_map", "com.qualerel.android.webapp.plugin.OpenHotelMapImpl");

            put("open_recommend_page", "com.qualerel.android.webapp.plugin.PayImpl");
            put("flight_pay_platform", "com.qualerel.android.webapp.plugin.PayImpl");
            put("pay_creditcard", "com.qualerel.android.webapp.plugin.PayImpl");
            put("pay_platform", "com.qualerel.android.webapp.plugin.PayImpl");

            put("save_flight_nonmember_order", "com.qualerel.android.webapp.plugin.SaveFlightNonMemberOrderImpl");

            put("select_city", "com.qualerel.android.webapp.plugin.SelectCityImpl");

            put("select_train_city", "com.qualerel.android.webapp.plugin.SelectTrainCityImpl");

            put("set_city", "com.qualerel.android.webapp.plugin.KeywordSearchAndSetCityImpl");
            put("keyword_search", "com.qualerel.android.webapp.plugin.KeywordSearchAndSetCityImpl");

            put("choose_photo", "com.qualerel.android.webapp.plugin.ChoosePhotoImpl");

            put("select_flight_city", "com.qualerel.android.webapp.plugin.SelectFlightCityImpl");

            put("select_discovery_city", "com.qualerel.android.webapp.plugin.SelectDiscoveryCityImpl");

            put("select_disport_city", "com.qualerel.android.webapp.plugin.SelectDisportCityImpl");

            put("save_flight_history_city", "com.qualerel.android.webapp.plugin.SaveFlightHistoryCityImpl");

            put("crop_photo", "com.qualerel.lib.serv.module.webapp.plugin.app.CropPhotoImpl");

        }
    };

    /**
     * Holds a single entry and is read only by getIActivityProxy.
     */
    private static final HashMap<String, String> mapApiName4onActivityResult = new HashMap<String, String>() {
        {
            put("wx_onNewIntent", "com.qualerel.android.webapp.plugin.WxCallBackImpl");
        }
    };

    /**
     * An unmapped name yields a null class name, which loadWebappClass treats as empty and answers
     * with null.
     */
    public static IWebappPlugin getiWebappPlugin(String jsApiName) {
        long start = SystemClock.elapsedRealtime();
        String strClassName = mapApiName4subHandler.get(jsApiName);
        Object obj = loadWebappClass(strClassName, null);
        // An object that does not implement IWebappPlugin is discarded and null is returned. The
        // elapsed time is logged only on success.
        if (obj != null && (obj instanceof IWebappPlugin)) {
            LogCat.e("wrn loadClass", " time=" + (SystemClock.elapsedRealtime() - start));
            return (IWebappPlugin) obj;
        }
        return null;
    }

    public static IActivityProxy getIActivityProxy(String jsApiName) {
        long start = SystemClock.elapsedRealtime();
        String strClassName = mapApiName4onActivityResult.get(jsApiName);
        Object obj = loadWebappClass(strClassName, null);
        // Same rule as for plugins: the object must implement IActivityProxy or the caller gets
        // null.
        if (obj != null && (obj instanceof IActivityProxy)) {
            LogCat.e("wrn loadClass", " time=" + (SystemClock.elapsedRealtime() - start));
            return (IActivityProxy) obj;
        }
        return null;
    }


    /**
     * 加载插件对象
     */
    public static Object loadWebappClass(String strClassName, LinkedHashMap<Class, Object> mapArgs) {

        Object obj = null;
        // A null or empty name skips reflection and returns null.
        if (!TextUtils.isEmpty(strClassName)) {
            try {
                Class<?> clazz = Class.forName(strClassName);
                // Keys are parameter types and values are the arguments. LinkedHashMap keeps
                // insertion order, so the two lists line up with the constructor's parameter
                // order. For example, {IWebapp.class=w, String.class="x"} selects a constructor
                // (IWebapp, String). Because the map is keyed by type, each parameter type can
                // appear only once.
                ArrayList<Class> ltClass = new ArrayList<>();
                ArrayList<Object> ltObject = new ArrayList<>();
                if ((mapArgs != null) && (mapArgs.size() > 0)) {
                    Set<Map.Entry<Class, Object>> entrySet = mapArgs.entrySet();
                    for (Iterator<Map.Entry<Class, Object>> iter = entrySet.iterator(); iter.hasNext(); ) {
                        Map.Entry<Class, Object> entry = iter.next();
                        ltClass.add(entry.getKey());
                        ltObject.add(entry.getValue());
                    }
                }
                // getConstructor matches only public constructors whose parameter types are
                // exactly these. With no arguments it needs a public no-argument constructor.
                Constructor<?> constructor = clazz.getConstructor(ltClass.toArray(new Class[0]));
                // An exception thrown by the constructor itself arrives wrapped in
                // InvocationTargetException. Every caught failure only prints a stack trace and
                // leaves obj null, while other runtime exceptions reach the caller.
                obj = constructor.newInstance(ltObject.toArray());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * 加载WebappHandler 对象
     */
    public static Object loadWebappClass(IWebapp _iWebapp) {

        try {
            // Needs a public constructor taking exactly IWebapp. Any of the listed reflection
            // failures makes the method return null.
            Class<?> clazz_webappHandler = Class.forName("com.qualerel.android.webapp.utils.WebappHandler");
            Class arrClassConstructor[] = new Class[]{IWebapp.class};
            Constructor<?> constructor = clazz_webappHandler.getConstructor(arrClassConstructor);
            Object arrObjects[] = new Object[]{_iWebapp};
            // Each call returns a new handler, and _iWebapp is passed to the constructor as given,
            // even when it is null.
            return constructor.newInstance(arrObjects);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
