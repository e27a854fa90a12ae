package com.qualerel.lib.serv.module.im.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * IM列表对话框的菜单项
 */
public class IMListDialogAdapter extends BaseAdapter {
    private final Context context;
    private final CharSequence[] items;

    public IMListDialogAdapter(Context context, CharSequence[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_list_dialog_item, parent, false);
        }
        ((TextView) convertView).setText(items[position]);
        return convertView;
    }
}
