/*
 * Shows an array of strings as rows that can be stretched to fill a fixed list height, with one
 * row highlighted. The caller sets the public fields, and getView reads iSel and iListHeight on
 * every call. Each row is inflated fresh and convertView is not reused.
 */
package com.qualerel.lib.serv.module.traveler.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.utils.DimenUtils;

public class NationalityListAdapter extends BaseAdapter {

    /**
     * Index of the highlighted row; -1 matches no position.
     */
    public int iSel = -1;// 选中项 第几个
    public int iListHeight = 0;
    public int iListWidth = 0;

    private LayoutInflater inflater;
    private String[] strings;

    public NationalityListAdapter(LayoutInflater inflater, String[] strings) {
        this.inflater = inflater;
        this.strings = strings;

    }

    @Override
    public int getCount() {
        return strings == null ? 0 : strings.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout ll_layout = (LinearLayout) inflater.inflate(R.layout.nationality_list_item, null);

        TextView tv_text = (TextView) ll_layout.findViewById(R.id.tv_text);
        // With no height set, the row keeps the height given by its layout.
        if (iListHeight > 0) {
            // 10dp is subtracted from the available height before it is split among the rows.
            int listHeight = iListHeight - DimenUtils.dip2px(TongChengDiaryApplication.getInstance().getApplicationContext(), 10);
            int allItemNum = getCount();

            // 尽可能平均分配
            int itemHeight = listHeight / allItemNum;// 能平均 分配的高度
            // The remainder is handed out one pixel per row from the top: 103px over 10 rows gives
            // 10px each with 3 left, so rows 0 to 2 get 11px and the total stays 103.
            int shengyu = listHeight % allItemNum;     // 剩余高度
            if (shengyu != 0) {
                if (position < shengyu) {
                    itemHeight += 1;
                }
            }
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

            tv_text.setLayoutParams(lp1);
        }

        tv_text.setText(strings[position]);
        if (position == iSel) {
            // The highlighted row uses a fixed ARGB color value, and the other rows use the
            // main_white color resource.
            ll_layout.setBackgroundColor(-6380116);
        } else {
            ll_layout.setBackgroundResource(R.color.main_white);
        }

        return ll_layout;
    }
}
