/*
 * Creates webapp plugin and handler objects by reflection from fully qualified class names. Two
 * static maps translate a JS API name into a class name. getiWebappPlugin and getIActivityProxy
 * look that name up, build an instance through loadWebappClass and return it only when it
 * implements the expected interface, otherwise null. Nothing is cached, so each call constructs a
 * new object, and several API names share one class. Failures to find or construct a class are
 * printed and become null.
 */
package com.qualerel.diary.web;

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

public class WebappClassLoader {
	public static final String CLASS_WEBAPPHANDLER = "com.qualerel.diary.web.WebappHandler";
	// js api name -> plugin class that handles it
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

			// crop photo
			put("crop_photo", "com.qualerel.lib.serv.module.webapp.plugin.app.CropPhotoImpl");
		}
	};

	public static IWebappPlugin getiWebappPlugin(String jsApiName) {
		long start = SystemClock.elapsedRealtime();
		// A name missing from the map yields null here, which makes loadWebappClass and this
		// method return null.
		String strClassName = mapApiName4subHandler.get(jsApiName);
		// Null arguments select the public no-argument constructor of the plugin class.
		Object obj = loadWebappClass(strClassName, null);
		if (obj != null && obj instanceof IWebappPlugin) {
			// The elapsed time is logged only when an instance is returned.
			LogCat.e("wrn loadClass", " time=" + (SystemClock.elapsedRealtime() - start));
			return (IWebappPlugin) obj;
		}
		return null;
	}

	/**
	 * Read only by getIActivityProxy; an entry whose class does not implement IActivityProxy makes
	 * that lookup return null.
	 */
	private static final HashMap<String, String> mapApiName4onActivityResult = new HashMap<String, String>() {
		{
			put("wx_onNewIntent", "com.qualerel.android.webapp.plugin.WxCallBackImpl");
		}
	};

	public static IActivityProxy getIActivityProxy(String jsApiName) {
		long start = SystemClock.elapsedRealtime();
		String strClassName = mapApiName4onActivityResult.get(jsApiName);
		Object obj = loadWebappClass(strClassName, null);
		if (obj != null && obj instanceof IActivityProxy) {
			LogCat.e("wrn loadClass", " time=" + (SystemClock.elapsedRealtime() - start));
			return (IActivityProxy) obj;
		}
		return null;
	}

	/**
	 * Instantiates the named class through the constructor whose parameter types are the
	 * keys of mapArgs, passing the values as arguments.
	 *
	 * @return the new instance, or null if it could not be created
	 */
	public static Object loadWebappClass(String className, LinkedHashMap<Class, Object> mapArgs) {
		if (!TextUtils.isEmpty(className)) {
			try {
				Class<?> classObj = Class.forName(className);
				Class paramsType[] = null;
				Object paramsValue[] = null;
				ArrayList<Class> arrType = new ArrayList<>();
				ArrayList<Object> arrValue = new ArrayList<>();
				// The LinkedHashMap is iterated in insertion order, which fixes the parameter
				// order, so callers must insert entries in the constructor's declared order. Keys
				// are unique, so two parameters of the same type cannot be expressed.
				if (mapArgs != null && mapArgs.size() > 0) {
					Iterator<Map.Entry<Class, Object>> iterator = mapArgs.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry entry = iterator.next();
						arrType.add((Class<?>) entry.getKey());
						arrValue.add(entry.getValue());
					}
				}
				// With null or empty mapArgs both arrays are empty, which selects the public
				// no-argument constructor.
				paramsType = arrType.toArray(new Class[0]);
				paramsValue = arrValue.toArray();
				// getConstructor finds only public constructors and matches types exactly, so a
				// String.class key will not match a parameter declared as Object, and the lookup
				// fails with NoSuchMethodException.
				Constructor cons = classObj.getConstructor(paramsType);
				// Exceptions not caught below, such as IllegalArgumentException for a value that
				// does not fit its parameter type, reach the caller instead of becoming null.
				return cons.newInstance(paramsValue);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Creates a WebappHandler for the given webapp by reflection.
	 *
	 * @return the handler, or null if it could not be created
	 */
	public static Object loadWebappClass(IWebapp iwebapp) {
		// This needs a public constructor taking exactly one IWebapp; any of the caught failures
		// is printed and the method returns null.
		try {
			Class<?> classObj = Class.forName("com.qualerel.android.webapp.utils.WebappHandler");
			Class paramsType[] = {IWebapp.class};
			Constructor cons = classObj.getConstructor(paramsType);
			Object paramsValue[] = {iwebapp};
			return cons.newInstance(paramsValue);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		return null;
	}

}
