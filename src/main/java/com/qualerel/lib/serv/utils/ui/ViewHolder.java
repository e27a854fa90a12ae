/*
 * Caches child views per parent view so that each id is looked up with findViewById once per
 * parent, which pays off for item views that are bound again and again.
 */
package com.qualerel.lib.serv.utils.ui;

import android.util.SparseArray;
import android.view.View;

import java.util.WeakHashMap;

/**
 * 子View的缓存查找：每个父View只findViewById一次
 */
public final class ViewHolder {

    private static final WeakHashMap<View, SparseArray<View>> HOLDERS = new WeakHashMap<View, SparseArray<View>>();

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = HOLDERS.get(view);
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            HOLDERS.put(view, viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // A child that is not found is stored as null, which reads back the same as absent, so
            // it is searched for again on every call.
            viewHolder.put(id, childView);
        }
        // Unchecked cast: asking for the wrong view type fails with a ClassCastException at the
        // caller's assignment.
        return (T) childView;
    }
}
