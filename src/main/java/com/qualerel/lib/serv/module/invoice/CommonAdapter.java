package com.qualerel.lib.serv.module.invoice;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a replaceable data list; subclasses only write getView.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	private List<T> mData = new ArrayList<T>();

	public void setData(List<T> data) {
		mData = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
