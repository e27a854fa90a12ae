package com.qualerel.lib.serv.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Array adapter whose rows come from one layout; each row keeps its looked-up views so findView
 * searches a row only once per id.
 */
public abstract class BaseArrayHolderAdapter<T> extends BaseArrayAdapter<T> {

    public BaseArrayHolderAdapter(Context context) {
        super(context, null);
    }

    /** Replaces the items; the caller notifies the change. */
    public void replaceData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    protected abstract int getViewResId();

    protected abstract void bindDataToView(View view, T data, int index);

    protected View findView(View row, int id) {
        @SuppressWarnings("unchecked")
        SparseArray<View> views = (SparseArray<View>) row.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            row.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = row.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getViewResId(), parent, false);
        }
        bindDataToView(convertView, getItem(position), position);
        return convertView;
    }
}
