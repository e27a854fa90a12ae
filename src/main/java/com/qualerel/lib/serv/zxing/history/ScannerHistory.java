/*
 * Holds one shared, disk-backed scan history. The constructor restores a HistoryObject from the
 * cache handler, or starts empty if nothing is restored. Each add or remove rewrites the whole
 * object, and reads go straight to the copy in memory.
 */
package com.qualerel.lib.serv.zxing.history;

import android.content.Context;

import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.lib.serv.zxing.history.HistoryObject.ScannerInfo;

import java.util.LinkedList;

public class ScannerHistory {

	private CacheHandler mCacheHandler;
	private static ScannerHistory mInstance;
	private HistoryObject mHistory;

	public static ScannerHistory getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ScannerHistory(context);
		}
		return mInstance;
	}

	public ScannerHistory(Context context) {
		mCacheHandler = Cache.with(context).load().useInner().dir("scanner").name("history");
		mHistory = restore();
		if (mHistory == null) {
			mHistory = new HistoryObject();
		}
	}

	public void add(ScannerInfo obj) {
		mHistory.add(obj);
		save();
	}

	public void remove(int index) {
		mHistory.remove(index);
		save();
	}

	public void remove(ScannerInfo obj) {
		mHistory.remove(obj);
		save();
	}

	/**
	 * The live list is returned, not a copy, so changes made through it are saved only when the
	 * next add or remove calls save.
	 */
	public LinkedList<ScannerInfo> list() {
		return mHistory.history;
	}

	public boolean contains(Object ob) {
		return mHistory.contains(ob);
	}

	public int size() {
		return mHistory.size();
	}

	public HistoryObject.ScannerInfo get(int index) {
		return mHistory.get(index);
	}

	/**
	 * 读取
	 */
	private HistoryObject restore() {
		return (HistoryObject) mCacheHandler.readObject(HistoryObject.class);
	}

	/**
	 * 保存
	 */
	private void save() {
		mCacheHandler.writeObject(mHistory);
	}

}
