/*
 * Feeds the identity document types held by IdentifyType into a list view. Each row shows column 1
 * of its row in identifyTypes, and the row whose position equals selectedIndex gets a visible
 * check icon and the highlight text color. Layout and view ids are resolved by name through
 * getIdentifier, so those names must exist in the host package.
 */
package com.zenbevio.pay.sdk.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 证件适配器
 */
public class IdentifyAdapter extends BaseAdapter {
    final IdentifyType identifyType;

    /**
     * 构造方法
     */
    public IdentifyAdapter(IdentifyType identifyType) {
        this.identifyType = identifyType;
    }

    @Override
    public int getCount() {
        return identifyType.identifyTypes.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole row array for the position, not just its display text.
        return identifyType.identifyTypes[position];
    }

    @Override
    public long getItemId(int id) {
        // The position itself serves as the id.
        return id;
    }

    /*
     * （non-Javadoc）
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IdentifyViewHolder holder = null;
        // Rows are recycled: a new view and holder are built only when no convertView is given,
        // and the holder is stored as the tag so later calls skip the id lookups.
        if (null == convertView) {
            holder = new IdentifyViewHolder(this);
            convertView = identifyType.inflater.inflate(identifyType.getResources()
                    .getIdentifier("ll_identify_item", "layout",
                            identifyType.getPackageName()), null);
            holder.nameView = (TextView) convertView.findViewById(identifyType
                    .getResources().getIdentifier("ll_identify_name", "id",
                            identifyType.getPackageName()));
            holder.selectIcon = (ImageView) convertView.findViewById(identifyType
                    .getResources().getIdentifier("ll_identify_select", "id",
                            identifyType.getPackageName()));
            convertView.setTag(holder);
        } else {
            holder = (IdentifyViewHolder) convertView.getTag();
        }
        holder.nameView.setText(identifyType.identifyTypes[position][1]);
        // Both branches set icon visibility and color because a recycled view may still carry the
        // previous row's selected look.
        if (position == identifyType.selectedIndex) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(0xFF50B400);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.nameView.setTextColor(0xFF333333);
        }
        return convertView;
    }

}
