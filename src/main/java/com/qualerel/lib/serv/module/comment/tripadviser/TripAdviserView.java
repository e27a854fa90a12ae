/*
 * Renders the review response as a vertical SimulateListView. It has an optional header with the
 * location name, award image, review count and per-category score rows, one row per review, and an
 * optional footer that opens the "more" web URL. The constructors only build the empty list and
 * the adapter. Nothing shows until setRequestData appends the reviews to mData, adds the header
 * and footer, and then attaches the adapter. The adapter reads mData directly and binds each row
 * through boundData.
 */
package com.qualerel.lib.serv.module.comment.tripadviser;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.module.comment.entity.obj.TripAdviserObject;
import com.qualerel.lib.serv.module.comment.entity.obj.TripAdviserScoreObject;
import com.qualerel.lib.serv.module.comment.entity.resbody.GetReviewInfoResBody;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.ui.view.SimulateListView;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.util.ArrayList;

public class TripAdviserView extends LinearLayout {

    /**
     * Backing list of the adapter. setRequestData appends to it and nothing here clears it, so a
     * second call adds the new reviews after the old ones.
     */
    private ArrayList<TripAdviserObject> mData;
    private SimulateListView mCommentListView;
    private TripAdviserAdapter mAdapter;

    public TripAdviserView(Context context) {
        super(context);
        mData = new ArrayList<>();
        findView();
    }

    public TripAdviserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mData = new ArrayList<>();
        findView();
    }

    public TripAdviserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mData = new ArrayList<>();
        findView();

    }

    private void findView() {
        mCommentListView = createListView();
        // The adapter is created here but only attached in setRequestData, so the list stays empty
        // until data arrives.
        mAdapter = new TripAdviserAdapter();
        addView(mCommentListView);
        setOrientation(VERTICAL);
        setVisibility(VISIBLE);
    }

    /**
     * 创建列表
     */
    private SimulateListView createListView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        SimulateListView commentListView = new SimulateListView(getContext());
        commentListView.setLayoutParams(params);
        commentListView.setDivider(R.drawable.comment_divider_line);
        commentListView.setOrientation(VERTICAL);
        return commentListView;
    }

    /**
     * 设置数据
     */
    public void setRequestData(GetReviewInfoResBody data) {

        if (data != null) {
            // Reviews are appended first, so getCount already reflects them when the adapter is
            // attached below, after the header and footer.
            mData.addAll(data.reviewsList);
            addHeadView(data);
            addFootView(data.webUrl);
            mCommentListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加Head
     */
    private void addHeadView(GetReviewInfoResBody data) {
        // The whole header is skipped when there are no sub-ratings, even if the location name and
        // review count are present.
        if (data.subratingsList == null || data.subratingsList.isEmpty()) return;
        mCommentListView.addHeaderView(createHeadView(data));
    }

    /**
     * 增加FootView
     */
    private void addFootView(String moreUrl) {
        // The footer appears only for a non-empty URL, and both null and "" count as empty.
        if (TextUtils.isEmpty(moreUrl)) return;
        mCommentListView.addFooterView(createFootView(moreUrl));
    }

    /**
     * 创建底部视图
     */
    private View createFootView(final String moreUrl) {
        // Inflating with a null root means the layout's own root LayoutParams are not applied, so
        // its parent supplies defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.trip_adviser_foot_view, null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the view to have been built with an Activity context, as the
                // fragment does; any other context throws ClassCastException on click.
                URLPaserUtils.parseURL((Activity) getContext(), moreUrl);
            }
        });
        return view;
    }

    /**
     * 创建头部
     */
    private View createHeadView(GetReviewInfoResBody data) {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.trip_adviser_head_view, null);
        TextView resourceName = (TextView) headView.findViewById(R.id.tv_resource_name);
        ImageView awards = (ImageView) headView.findViewById(R.id.img_awards);
        TextView commentNum = (TextView) headView.findViewById(R.id.tv_comment_num);
        LinearLayout scoreContainer = (LinearLayout) headView.findViewById(R.id.ll_score_container);

        resourceName.setText(data.locationName);
        ImageLoader.getInstance().displayImage(data.ratingImageUrl, awards, -1);
        // numReviews arrives as a string and is converted with 0 as the fallback before being
        // formatted into trip_adviser_num, so "128" gives 128.
        commentNum.setText(String.format(getResources().getString(R.string.trip_adviser_num), StringConversionUtil.parseInt(data.numReviews, 0)));
        addScoreView(data.subratingsList, scoreContainer);
        return headView;
    }

    /**
     * 添加评分
     */
    private void addScoreView(ArrayList<TripAdviserScoreObject> scoreList, LinearLayout scoreContainer) {
        if (scoreList == null || scoreList.isEmpty()) return;
        int size = scoreList.size();
        for (int i = 0; i < size; i++) {
            TripAdviserScoreObject scoreObject = scoreList.get(i);
            View scoreView = createScoreView(scoreObject);
            // Only rows after the first get a 10 dp top margin, converted to pixels for the
            // device. With three sub-ratings the margins are 0, 10 dp and 10 dp, and the first row
            // keeps the container's default params.
            if (i != 0) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = DimenUtils.dip2px(getContext(), 10);
                scoreView.setLayoutParams(params);
            }
            scoreContainer.addView(scoreView);
        }

    }

    /**
     * 创建评分视图
     */
    private View createScoreView(TripAdviserScoreObject scoreObject) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.trip_adviser_score_view, null);
        TextView subKeyName = (TextView) view.findViewById(R.id.tv_sub_key_name);
        ImageView subKeyScore = (ImageView) view.findViewById(R.id.img_sub_key_score);
        subKeyName.setText(scoreObject.name);
        ImageLoader.getInstance().displayImage(scoreObject.ratingImageUrl, subKeyScore, -1);
        return view;
    }

    /**
     * 列表
     */
    private class TripAdviserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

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
            // Recycled row views are reused and rebound, while new ones are inflated without a
            // parent.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.trip_adviser_normal_item, null);
            }

            boundData(convertView, position);

            return convertView;
        }
    }

    /**
     * 绑定数据
     */
    private void boundData(View convertView, int position) {
        // position indexes mData directly, so it must stay below getCount.
        TripAdviserObject object = mData.get(position);
        if (object != null) {
            RoundedImageView headPortrait = (RoundedImageView) ViewHolder.get(convertView, R.id.img_head_portrait);
            TextView userName = (TextView) ViewHolder.get(convertView, R.id.tv_user_name);
            TextView commentDate = (TextView) ViewHolder.get(convertView, R.id.tv_comment_date);
            ImageView commentScore = (ImageView) ViewHolder.get(convertView, R.id.img_comment_score);
            TextView commentContent = (TextView) ViewHolder.get(convertView, R.id.tv_comment_content);
            TextView commentTitle = (TextView) ViewHolder.get(convertView, R.id.tv_title);

            ImageLoader.getInstance().displayImage(object.userImg, headPortrait, R.drawable.icon_head_critique);
            userName.setText(object.userName);
            commentDate.setText(object.travelDate);
            ImageLoader.getInstance().displayImage(object.ratingImageUrl, commentScore, -1);
            // A non-empty title is wrapped in double quotes, so Nice view becomes "Nice view", and
            // a null or empty title gives empty text.
            commentTitle.setText(TextUtils.isEmpty(object.title) ? "" : "\"" + object.title + "\"");
            commentContent.setText(object.text);
        }
    }


}
