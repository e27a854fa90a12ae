/*
 * Keeps scan entries newest first, capped at twenty, and every method tolerates a null list.
 */
package com.qualerel.lib.serv.zxing.history;

import java.util.LinkedList;

public class HistoryObject {

	private static final int MAX_HISTORY_SIZE = 20;

	public LinkedList<ScannerInfo> history = new LinkedList<HistoryObject.ScannerInfo>();

	public static class ScannerInfo {
		public String info;
		public String date;

		/**
		 * Equality is identity, so contains and remove match only the same instance, not an entry
		 * with equal text.
		 */
		@Override
		public boolean equals(Object o) {
			return this == o;
		}
	}

	public HistoryObject() {

	}

	public void add(ScannerInfo obj) {
		if (history == null) {
			history = new LinkedList<HistoryObject.ScannerInfo>();
		}
		// At the cap, the oldest (last) entry is dropped before the new one goes first. For
		// example, with 20 stored, adding one keeps the size at 20.
		if (history.size() < MAX_HISTORY_SIZE) {
			history.addFirst(obj);
		} else {
			history.removeLast();
			history.addFirst(obj);
		}
	}

	public void remove(int index) {
		if (history != null) {
			history.remove(index);
		}
	}

	public void remove(ScannerInfo obj) {
		if (history != null) {
			history.remove(obj);
		}
	}

	public int size() {
		return history == null ? 0 : history.size();
	}

	public boolean contains(Object ob) {
		return history != null && history.contains(ob);
	}

	public ScannerInfo get(int index) {
		return history == null ? null : history.get(index);
	}
}
