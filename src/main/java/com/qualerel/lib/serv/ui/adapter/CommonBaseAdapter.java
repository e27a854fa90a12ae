/*
 * Base list adapter that holds the items shown in an AdapterView and leaves getView to subclasses.
 * The list can be replaced whole or grown at either end, and each change notifies attached views.
 * Out-of-range positions return null or -1 instead of indexing the list.
 */
package com.qualerel.lib.serv.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器基类
 */
public abstract class CommonBaseAdapter<D> extends BaseAdapter {

    protected Context mContext;
    protected List<D> mData;

    public CommonBaseAdapter(Context context, List<D> list) {
        this.mContext = context;
        // A null list becomes an empty ArrayList, so count and lookups work before any data
        // arrives. A non-null list is stored as given, not copied.
        this.mData = (list == null ? new ArrayList<D>() : list);
    }

    public void setData(List<D> list) {
        // The caller's list is kept by reference, so later changes the caller makes to it show up
        // here, though only after a notify.
        this.mData = (list == null ? new ArrayList<D>() : list);
        notifyDataSetChanged();
    }

    public void addFromHead(List<D> list) {
        if (mData == null) {
            mData = new ArrayList<D>();
        }
        if (list != null) {
            // Inserting at index 0 keeps the new items in their own order ahead of the existing
            // ones, e.g. [c,d] plus [a,b] gives [a,b,c,d].
            mData.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    public void addFromFoot(List<D> list) {
        if (mData == null) {
            mData = new ArrayList<D>();
        }
        if (list != null) {
            // A null list changes nothing and sends no notification.
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public D getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // The position is used as the id, so ids follow positions and change when items are added
        // at the head.
        return position;
    }
}
