/*
 * Base adapter that keeps a private copy of the items. setData empties the copy, copies the given
 * list in and notifies the view, so later changes to the caller's list are not seen. Row ids are
 * the positions. Subclasses build the rows and decide in act what a click does.
 */
package com.qualerel.lib.serv.ui.dialog.list;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a ListDialog. act handles a click on row i and returns whether the dialog closes.
 */
public abstract class BaseListDialogAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mData = new ArrayList<T>();

    public BaseListDialogAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public abstract boolean act(int i, View view);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
