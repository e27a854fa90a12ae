/*
 * Static helpers that gather device, network, time and location facts for tracking records. A few
 * values are kept in one private preferences file. The device id falls back from the secure
 * Android id to the telephony id to a random UUID. The location getters prefer the last fix and
 * fall back to values written by saveLocationInfo. addStartTimes increments a launch counter in
 * the same file.
 */
package com.qualerel.lib.serv.track;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.location.LocationInfo;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.lbs.location.LocationClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;

public class TrackUtil {

	private static final String PREFERENCE_NAME = "track2_pre";
	private static final String PREFERENCE_KEY_START_TIMES = "track2_start_times";
	private static final String PREFERENCE_KEY_COUNTRY = "track2_country";
	private static final String PREFERENCE_KEY_PROVINCE = "track2_province";
	private static final String PREFERENCE_KEY_CITY = "track2_city";
	private static final String PREFERENCE_KEY_COUNTY = "track2_county";

	/**
	 * Order: ANDROID_ID; if empty or equal to one fixed value, the telephony device id; if still
	 * empty, or if any step throws (such as a SecurityException without permission), a
	 * 32-character UUID without dashes. The random id is not stored here, so each fallback call
	 * returns a new value.
	 */
	public static String getDeviceId(Context ctx) {
		String deviceId;
		try {
			deviceId = Settings.Secure.getString(ctx.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(deviceId)
					|| "9774d56d682e549c".equals(deviceId)) {
				TelephonyManager tm = (TelephonyManager) ctx
						.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
			}
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = UUID.randomUUID().toString().replaceAll("-", "");
			}

		} catch (Exception e) {
			deviceId = UUID.randomUUID().toString().replaceAll("-", "");
		}
		return deviceId;
	}

	public static String getIPAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogCat.i("Track", "getIpAddress Err");
		}
		return "127.0.0.1";
	}

	public static String getNetType(Context ctx) {
		String netType; 
		int type = Network.getType(ctx);
		// network type codes returned by Network.getType
		switch (type) {
		case 1:
			netType = "2G";
			break;
		case 2:
			netType = "3G";
			break;
		case 3:
			netType = "4G";
			break;
		case 4:
			netType = "WiFi";
			break;
		default:
			netType = "unknown";
			break;
		}
		return netType;
	}

	public static String getCurrentDate() {
		// The time comes from DateGetter, not directly from the system clock. A new formatter is
		// built per call because SimpleDateFormat instances must not be shared between threads
		// without locking. It uses the default time zone and locale.
		Date now = DateGetter.getInstance().get();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentTime = sdf.format(now);
		return currentTime;
	}

	/**
	 * True when either su path exists and its listing shows it as executable.
	 */
	public static boolean isRoot() {
		String binPath = "/system/bin/su";
		String xBinPath = "/system/xbin/su";
		File su = new File(binPath);
		if (su.exists() && isExecutable(binPath)) {
			return true;
		}
		File suXbin = new File(xBinPath);
		if (suXbin.exists() && isExecutable(xBinPath)) {
			return true;
		}
		return false;
	}

	/**
	 * Runs "ls -l" and reads the first output line. Index 3 is the owner-execute position in a
	 * mode string such as "-rwsr-xr-x", so 's' or 'x' means true. Output shorter than 4
	 * characters, no output or an IOException gives false. The process is destroyed in finally.
	 */
	private static boolean isExecutable(String filePath) {
		Process p = null;
		try {
			p = Runtime.getRuntime().exec("ls -l " + filePath);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			String str = in.readLine();
			if (str != null && str.length() >= 4) {
				char flag = str.charAt(3);
				if (flag == 's' || flag == 'x')
					return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (p != null) {
				p.destroy();
			}
		}
		return false;
	}

	public static int addStartTimes(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// The first call finds 0 and stores and returns 1.
		int startTimes = sp.getInt(PREFERENCE_KEY_START_TIMES, 0);

		SharedPreferences.Editor editor = sp.edit();
		// commit writes synchronously before the new count is returned.
		editor.putInt(PREFERENCE_KEY_START_TIMES, ++startTimes).commit();
		return startTimes;
	}

	public static void saveLocationInfo(Context ctx, String country,
			String province, String city, String county) {
		SharedPreferences sp = ctx.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFERENCE_KEY_COUNTRY, country);
		editor.putString(PREFERENCE_KEY_PROVINCE, province);
		editor.putString(PREFERENCE_KEY_CITY, city);
		editor.putString(PREFERENCE_KEY_COUNTY, county);
		// All four values are written in one commit. A null value removes its key, so getCache
		// then returns "".
		editor.commit();
	}

	public static String getCountry(Context ctx) {
		LocationInfo locationInfo = LocationClient.getLastPlace()
				.getLocationInfo();
		// Uses the last known place. An empty or null country falls back to the cached one through
		// currentOrCache.
		String country = locationInfo.getCountry();
		return currentOrCache(ctx, country, PREFERENCE_KEY_COUNTRY);
	}

	private static String currentOrCache(Context ctx, String current,
			String key) {
		// Empty or null current values fall back to the stored value for key, or "" if never
		// saved. Live values are not stored here; only saveLocationInfo writes them.
		if (TextUtils.isEmpty(current)) {
			return getCache(ctx, key);
		}
		return current;
	}

	// province
	public static String getProvince(Context ctx) {
		LocationInfo locationInfo = LocationClient.getLastPlace()
				.getLocationInfo();
		String province = locationInfo.getProvince();
		return currentOrCache(ctx, province, PREFERENCE_KEY_PROVINCE);
	}

	// city
	public static String getCity(Context ctx) {
		LocationInfo locationInfo = LocationClient.getLastPlace()
				.getLocationInfo();
		String city = locationInfo.getCity();
		return currentOrCache(ctx, city, PREFERENCE_KEY_CITY);
	}

	public static String getCounty(Context ctx) {
		LocationInfo locationInfo = LocationClient.getLastPlace()
				.getLocationInfo();
		// The county comes from the district field.
		String area = locationInfo.getDistrict();
		return currentOrCache(ctx, area, PREFERENCE_KEY_COUNTY);
	}

	public static String getIsCache(Context ctx) {
		LocationInfo locationInfo = LocationClient.getLastPlace()
				.getLocationInfo();
		String city = locationInfo.getCity();
		// Gives "1" only when getCity would answer from the cache: live city empty, cached city
		// present. It gives "2" otherwise, including when both are empty.
		if (TextUtils.isEmpty(city)
				&& !TextUtils.isEmpty(getCache(ctx, PREFERENCE_KEY_CITY)))
			return "1";
		else
			return "2";
	}

	public static String getCache(Context ctx, String key) {
		SharedPreferences sp = ctx.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public static String generateSession() {
		// Math.random() is in [0,1), so the result is a decimal string from 0 to 2147483647. For
		// example, 0.5 gives 1073741823.5, which rounds to 1073741824.
		return "" + Math.round(Math.random() * Integer.MAX_VALUE);
	}

	public static String getActivityName(Activity activity) {
		// The simple class name has no package prefix, and a null activity gives "". Track uses
		// this value as the page name for common events.
		return activity == null ? "" : activity.getClass().getSimpleName();
	}
}
