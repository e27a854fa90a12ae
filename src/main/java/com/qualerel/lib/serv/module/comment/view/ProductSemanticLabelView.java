/*
 * Displays up to three rows of comment hot-word labels in a LinearLayout that stays hidden until
 * non-empty label data arrives. The inner LabelViewLayout takes its count and text from
 * labelAdapter, which reads mLabelListInfo, and asks this view for per-label styling through
 * getLabelAttributes. A click on a label posts a tracking event built from the values given to
 * setEventData. It then serializes the clicked CommentLabel to JSON and hands it in a Bundle to
 * the ICommentOperate, so setEventData and setCommentOperate should be called before users can
 * click.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentLabel;
import com.qualerel.lib.serv.module.comment.entity.obj.LabelAttributes;
import com.qualerel.lib.serv.module.comment.prot.ICommentOperate;
import com.qualerel.lib.serv.module.comment.tools.CommentTrackTool;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.ArrayList;

/**
 * 产品详情页热词显示控件
 */
public class ProductSemanticLabelView extends LinearLayout implements LabelViewLayout.OnLabelClickListener, LabelViewLayout.LabelAttributesListener {
    private LabelViewLayout mLabel;
    private ArrayList<CommentLabel> mLabelListInfo = new ArrayList<>();

    private static final String AB_TEST_A = "0";
    private ICommentOperate mCommentOperate;
    private String mProjectTag;
    private String mProjectId;
    /**
     * Stays "0" until setEventData is called. The two-argument overload then stores "1", and the
     * three-argument one stores whatever it is given.
     */
    private String mLabelLocation = AB_TEST_A;

    /**
     * 构造函数
     *
     * @param context
     */
    public ProductSemanticLabelView(Context context) {
        super(context);
        findView();
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public ProductSemanticLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        findView();
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ProductSemanticLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        findView();
    }

    private void findView() {
        mLabel = createLabelView();
        addView(mLabel);
        setVisibility(GONE);
    }

    /**
     * 生成热词Layout
     *
     * @return
     */
    private LabelViewLayout createLabelView() {
        LabelViewLayout label = new LabelViewLayout(getContext());
        // Left padding of 6dp, converted to pixels for the current screen density.
        label.setPadding(DimenUtils.dip2px(getContext(), 6 - 0), 0, 0, 0);
        label.hideMoreLabel();
        label.setLabelCanRepeatClick(true);
        label.setMaxRow(3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each label gets a 6dp left margin and no right margin, and each row gets an 8dp top
        // margin.
        params.leftMargin = DimenUtils.dip2px(getContext(), 6);
        params.rightMargin = DimenUtils.dip2px(getContext(), 0);
        label.setLabelAttributes(params);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = DimenUtils.dip2px(getContext(), 8);
        label.setLabelRowAttributes(rowParams);

        // labelAdapter is a field initializer, which runs after super() returns and before
        // findView is called in the constructor, so it is already set here.
        label.setLabelAdapter(labelAdapter);
        label.setOnLabelClickListener(this);
        label.setLabelAttributesListener(this);
        return label;
    }

    /**
     * 设置热词数据
     *
     * @param commentLabels 热词数据
     */
    public void setLabelData(ArrayList<CommentLabel> commentLabels) {
        // The list is cleared and refilled in place, so labelAdapter keeps reading the same
        // object; a null argument makes addAll throw.
        mLabelListInfo.clear();
        mLabelListInfo.addAll(commentLabels);
        if (mLabelListInfo.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The layout is refreshed only when there is data; an empty list just hides the view.
            mLabel.notifyDataSetChanged();
        }
    }

    /**
     * 设置热词操作监听器
     *
     * @param operate 热词操作监听器
     */
    public void setCommentOperate(ICommentOperate operate) {
        mCommentOperate = operate;
    }

    /**
     * 设置统计所需数据
     *
     * @param projectTag 项目
     * @param productId  产品编号
     */
    public void setEventData(String projectTag, String productId) {
        setEventData(projectTag, productId, "1");
    }

    public void setEventData(String projectTag, String productId, String labelLocation) {
        mProjectTag = projectTag;
        mProjectId = productId;
        mLabelLocation = labelLocation;
    }

    private void labelClick(CommentLabel commentLabel) {
        if (commentLabel != null) {
            // The tracking values go in the order project tag, product id, tagId, tagTest, label
            // location. With a null label no event is posted, but the Bundle is still sent.
            CommentTrackTool.postData(getContext(), mProjectTag, "dppage_sel", new String[]{mProjectTag, mProjectId, commentLabel.tagId, commentLabel.tagTest, mLabelLocation});
        }

        String strLabel = JsonHelper.getInstance().toJson(commentLabel);
        Bundle bundle = new Bundle();
        // Receivers read the label back as a JSON string under the "commentLabel" key.
        bundle.putString("commentLabel", strLabel);
        if (mCommentOperate != null) {
            mCommentOperate.openCommentList(bundle);
        }
    }

    /**
     * 热词Adapter
     */
    private LabelViewLayout.LabelAdapter labelAdapter = new LabelViewLayout.LabelAdapter() {
        @Override
        public int getCount() {
            // mLabelListInfo is created with the view and never reassigned, so this reduces to its
            // size, which is 0 when empty.
            return mLabelListInfo != null && mLabelListInfo.size() > 0 ? mLabelListInfo.size() : 0;
        }

        @Override
        public String getLabelString(int position) {
            CommentLabel commentLabel = mLabelListInfo.get(position);
            // A null entry renders as an empty label.
            return commentLabel == null ? "" : commentLabel.tagName;
        }
    };

    @Override
    public LabelAttributes getLabelAttributes(int position) {
        LabelAttributes l = new LabelAttributes();
        // Each label gets 7dp horizontal and 5dp vertical inner padding and uses the
        // selector_label background.
        l.left = DimenUtils.dip2px(getContext(), 6 + 1);
        l.right = DimenUtils.dip2px(getContext(), 6 + 1);
        l.top = DimenUtils.dip2px(getContext(), 4 + 1);
        l.bottom = DimenUtils.dip2px(getContext(), 4 + 1);
        l.selectedTextColor = getResources().getColor(R.color.main_green);
        l.textSize = getResources().getDimensionPixelSize(R.dimen.text_size_hint);
        l.backGroundDrawable = getResources().getDrawable(R.drawable.selector_label);
        if (!mLabelListInfo.isEmpty()) {
            // A tagType of "0" gets the comment-center label color. Any other value, including
            // null, is drawn in main_green, the same color used when selected.
            if ("0".equals(mLabelListInfo.get(position).tagType)) {
                l.textColor = getResources().getColor(R.color.comment_center_label_color);
            } else {
                l.textColor = getResources().getColor(R.color.main_green);
            }
        }
        return l;
    }

    @Override
    public void onLabelClick(View v, int position) {
        CommentLabel commentLabel = mLabelListInfo.get(position);
        labelClick(commentLabel);

    }

}
