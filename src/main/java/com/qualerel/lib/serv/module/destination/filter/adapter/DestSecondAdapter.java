/*
 * Renders second-level destination rows, where only the recorded position matters. That row gets
 * the arrow background and green text, and every other row gets the plain background and primary
 * text color. Clicks go to the shared listener with the row's position.
 */
package com.qualerel.lib.serv.module.destination.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

/**
 * 目的地第二级列表
 */
public class DestSecondAdapter extends DestinationBaseAdapter {

    public DestSecondAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.destination_filter_second_layout, parent, false);
        }

        TextView tv_label = ViewHolder.get(convertView, R.id.tv_label);
        tv_label.setText(getItem(position).name);

        // Each branch sets both background and text color, so a recycled view never carries the
        // previous row's styling.
        if (position == recordPosition) {
            convertView.setBackgroundResource(R.drawable.line_tab_expandarrow_keyword);
            tv_label.setTextColor(mContext.getResources().getColor(R.color.main_green));
        } else {
            convertView.setBackgroundResource(R.drawable.line_tab_expand_keyword);
            tv_label.setTextColor(mContext.getResources().getColor(R.color.main_primary));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The parent is cast to AdapterView, so the row must sit inside an AdapterView
                    // such as a ListView.
                    itemClickListener.onItemClick((AdapterView<?>) v.getParent(), v, position, v.getId());
                }
            }
        });

        return convertView;
    }
}
