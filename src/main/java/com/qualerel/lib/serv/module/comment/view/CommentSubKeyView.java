/*
 * A vertical, initially hidden block that shows one row per sub-rating of a comment: a name, a
 * text and a star rating. setData copies the caller's list into mDataList and notifies the
 * adapter, which inflates comment_subkey_item rows on demand and hands each one to bindData. The
 * view only becomes visible once a non-empty list arrives.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentSubKey;
import com.qualerel.lib.serv.ui.view.SimulateListView;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.util.ArrayList;

/**
 * 评论子评语控件
 */
public class CommentSubKeyView extends LinearLayout {

    private SimulateListView mEvaluateList; //子评语列表
    /**
     * Owned copy of the rows; setData replaces its contents rather than keeping a reference to the
     * caller's list.
     */
    private ArrayList<CommentSubKey> mDataList = new ArrayList<>();
    private SubKeyAdapter mAdapter;

    public CommentSubKeyView(Context context) {
        super(context);
        init(context);
    }

    public CommentSubKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentSubKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化视图
     */
    private void init(Context context) {

        mEvaluateList = new SimulateListView(context);
        mEvaluateList.setOrientation(VERTICAL);
        mEvaluateList.setDivider(R.drawable.comment_sub_key_divider);
        mAdapter = new SubKeyAdapter();
        mEvaluateList.setAdapter(mAdapter);
        addView(mEvaluateList);

        setOrientation(VERTICAL);
        // Stays hidden until setData receives at least one item.
        setVisibility(GONE);
    }


    /**
     * A null or empty list only hides the view; mDataList keeps the previous rows, so getCount
     * still reports them to the adapter.
     */
    public void setData(ArrayList<CommentSubKey> list) {
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        mDataList.clear();
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();
        setVisibility(VISIBLE);
    }

    private class SubKeyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataList.size();
        }

        /**
         * getItem always returns null and getItemId always returns 0; rows are read from mDataList
         * by position in bindData instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered, and every row, new or
            // recycled, is rebound.
            if (convertView == null)
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.comment_subkey_item, null);
            bindData(convertView, position);
            return convertView;
        }
    }

    private void bindData(View convertView, int position) {

        // A null entry leaves the row's widgets unchanged.
        CommentSubKey obj = mDataList.get(position);
        if (obj == null)
            return;

        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_sub_key_name);
        tvTitle.setText(obj.name);

        TextView tvContent = ViewHolder.get(convertView, R.id.tv_sub_key_content);
        tvContent.setText(obj.comment);

        RatingBar rbScore = ViewHolder.get(convertView, R.id.ratingBar);
        // serveScore is a string, parsed with 0 as the fallback value, so "4.5" gives 4.5 stars
        // and the fallback gives an empty bar.
        float score = StringConversionUtil.parseFloat(obj.serveScore, 0.00f);
        rbScore.setRating(score);
    }
}
