package com.qualerel.lib.serv.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * List adapter over an array of items, kept by CommonBaseAdapter; getData hands the items back.
 */
public abstract class BaseArrayAdapter<T> extends CommonBaseAdapter<T> {

    public BaseArrayAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public List<T> getData() {
        return mData;
    }

    public void appendData(T item) {
        mData.add(item);
    }

    public void removeData(int position) {
        mData.remove(position);
    }
}
