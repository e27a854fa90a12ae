/*
 * Keeps a map from string keys to Gson JSON strings of OrderCombObject lists, and persists it as
 * one map in a file kept in the "off_line_cache" directory of a CacheHandler. putList stores a
 * list and saves at once. getList reads a list back and returns null when the key is missing or
 * the JSON cannot be parsed. Saves and the one-time file read run as tasks on a shared
 * SmartExecutor. readCacheFromFile merges the file into memory and reports through a listener, and
 * validateVersion checks the version stamped by each save.
 */
package com.qualerel.lib.serv.module.ordercombination.cache;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.ordercombination.concurrent.SmartExecutor;
import com.qualerel.lib.serv.module.ordercombination.entity.obj.OrderCombObject;
import com.qualerel.lib.serv.utils.StringConversionUtil;

import java.util.HashMap;
import java.util.List;

/**
 *   ================================================
 *   离线缓存
 *   ================================================
 */

public class OffLineCache {
	public static final String LOG_TAG = OffLineCache.class.getSimpleName();
	private static OffLineCache instance;
	//可控整体功能开关
	public static final boolean OPEN = true;
	public static final String ORDER_CENTER = "order_center";
	public static final int VERSION = 1;
	public static final String KEY_MEMBER_ID = "key_memberId";
	public static final String KET_VERSION = "key_version";

	public interface IOffLineLoadListener {
		public void onSuccess(HashMap<String, String> map);

		public void onFailure();
	}

	private boolean readed = false;

	/**
	 * Double-checked locking builds one instance; its constructor needs the application instance
	 * to exist already.
	 */
	public static OffLineCache getInstance() {
		if (instance == null) {
			synchronized (OffLineCache.class) {
				if (instance == null) {
					instance = new OffLineCache();
				}
			}
		}
		return instance;
	}

	//全部要缓存的数据
	private HashMap<String,String> cacheMap = new HashMap<>();
	CacheHandler mCacheHandler = null;
	private Gson gson;
	/**
	 * Saves and the file read both go through this one executor, whose policy the constructor sets
	 * to LastInFirstRun.
	 */
	private final SmartExecutor executor = new SmartExecutor(1, 1);

	private OffLineCache() {
		mCacheHandler = Cache.with(TongChengDiaryApplication.getInstance().getApplicationContext()).load().forever().dir(
				"off_line_cache");
		gson = JsonHelper.getInstance().getGson();
		executor.setSchedulePolicy(SmartExecutor.SchedulePolicy.LastInFirstRun);
	}

	public HashMap<String, String> getCacheMap() {
		return cacheMap;
	}

	/**
	 * Every put rewrites the whole file through saveCacheToFile.
	 */
	public synchronized void putList(String key, List<OrderCombObject> list) {
		cacheMap.put(key, gson.toJson(list, new TypeToken<List<OrderCombObject>>() {
		}.getType()));
		saveCacheToFile();
	}

	/**
	 * Null covers both an absent key and a stored value that fails to parse.
	 */
	public synchronized List<OrderCombObject> getList(String key) {
		if (cacheMap.containsKey(key)) {
			try {
				List<OrderCombObject> list = gson.fromJson(cacheMap.get(key),
						new TypeToken<List<OrderCombObject>>() {
						}.getType());
				return list;
			} catch (JsonSyntaxException e) {
				LogCat.e(LOG_TAG, "get CacheList JsonSyntaxException");
			} catch (Exception e) {

			}
		}
		return null;
	}

	/**
	 * Only changes memory; the removal reaches the file on the next saveCacheToFile.
	 */
	public synchronized void remove(String key) {
		cacheMap.remove(key);
	}

	/**
	 * Each save stamps the current member id and VERSION into the map before writing.
	 */
	public synchronized void saveCacheToFile() {
		cacheMap.put(KEY_MEMBER_ID, MemoryCache.Instance.getMemberId());
		cacheMap.put(KET_VERSION, VERSION + "");
		// The copy is taken while the lock is held, so the background write does not see later
		// changes to cacheMap.
		final HashMap<String, String> snapshot = new HashMap<>(cacheMap);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Reads use the same MD5 of ORDER_CENTER as the file name, so saves and reads hit
				// the same file.
				mCacheHandler.name(MD5.getMD5(ORDER_CENTER)).writeObject(snapshot, new TypeToken<HashMap<String, String>>() {
				}.getType());
			}
		});
	}

	/**
	 * Skipped once readed is true; the task sets it only after it finishes.
	 */
	public void readCacheFromFile(final IOffLineLoadListener iOffLineLoadListener) {
		//确保不读多次
		if (!readed) {
			executor.submit(new Runnable() {
				@Override
				public void run() {
					long s = System.currentTimeMillis();
					HashMap<String, String> temp = mCacheHandler.name(MD5.getMD5(ORDER_CENTER)).readObject(new TypeToken<HashMap<String, String>>() {
					}.getType());
					// A null result from readObject is reported as onFailure.
					if (temp != null){
						synchronized (OffLineCache.this) {
							// Values from the file replace in-memory values that share a key.
							cacheMap.putAll(temp);
						}
						// The listener runs on the executor thread and receives the live map, not
						// a copy.
						if (iOffLineLoadListener != null)
							iOffLineLoadListener.onSuccess(cacheMap);
					}else {
						if (iOffLineLoadListener != null)
							iOffLineLoadListener.onFailure();
					}
					readed = true;
				}
			});
		}

	}

	public boolean isReaded(){
		return  readed;
	}

	/**
	 * 验证缓存文件是否可用
     */
	public boolean validateVersion(){
		// A stored "1" gives 1 >= 1, so true; an unparseable value falls back to VERSION and is
		// also true; with no stamp the cache counts as usable.
		if (cacheMap.containsKey(KET_VERSION)){
			return StringConversionUtil.parseInt(cacheMap.get(KET_VERSION),VERSION)>=VERSION;
		}else {
			return true;
		}
	}
}
