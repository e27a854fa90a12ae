/*
 * Clickable row built from one inflated layout, with a left and a right icon and up to four text
 * slots: two on the left and two right-aligned. The seven-argument constructor builds a
 * single-line row: a left title, a hint on the right, and the second-line texts hidden, at the
 * vacation_cell_height dimension. The nine-argument constructor fills all four texts at
 * vacation_height. Both call initView first to look up the views and apply the click listener,
 * height and background, then run the line-specific setup. The setters afterwards change the views
 * directly.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * 通用选择信息布局
 */
public class CommonItemLayout extends RelativeLayout {

    private LayoutInflater layoutInflater;

    private View view;

    private TextView tv_left_top, tv_right_bottom;

    private TextView tv_left_bottom, tv_right_top;

    private ImageView iv_left, iv_right;

    /**
     * Picks one of four background selectors in initView. It defaults to Top, but both
     * constructors overwrite it.
     */
    private Position position = Position.Top;

    private String strLeftTop, strLeftBottom, strRightTop, strRightTopHint, strRightBottom;

    /**
     * maxRightWidth caps both right-side texts in pixels, as setMaxWidth takes pixels. It is 400
     * unless changed.
     */
    private int drawLeft, drawRight, viewHeight, maxRightWidth = 400;

    private View.OnClickListener onClickListener;

    /**
     * 左边只有一行文字时选择此构造方法
     *
     * @param context
     * @param onClickListener       点击事件
     * @param strLeftTop            左边第一行文字
     * @param strRightTopHint       右边第一行默认内容
     * @param drawLeft
     * @param drawRight
     * @param position
     */
    public CommonItemLayout(Context context, OnClickListener onClickListener, String strLeftTop, String strRightTopHint, int drawLeft, int drawRight, Position position) {
        super(context);
        this.onClickListener = onClickListener;
        this.strLeftTop = strLeftTop;
        this.strRightTopHint = strRightTopHint;
        this.drawLeft = drawLeft;
        this.drawRight = drawRight;
        this.position = position;
        // The dimension is read in pixels and truncated to int.
        this.viewHeight = (int) getResources().getDimension(R.dimen.vacation_cell_height);

        layoutInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout as children and returns this, so view is
        // the row itself and all styling applies to the whole row.
        view = layoutInflater.inflate(R.layout.common_item_layout, this);

        // initView has to run before initSingleLine, because it assigns the text views that
        // initSingleLine uses.
        initView();
        initSingleLine();
    }

    /**
     * 左边有两行文字时选择此构造方法
     *
     * @param context
     * @param onClickListener                 点击事件
     * @param strLeftTop                      左边第一行文字
     * @param strLeftBottom                   左边第二行文字
     * @param strRightTop                     右边第一行文字
     * @param strRightBottom                  右边第二行文字
     * @param drawLeft                        左边图标
     * @param drawRight                       右边图标
     * @param position                        背景样式
     */
    public CommonItemLayout(Context context, OnClickListener onClickListener, String strLeftTop, String strLeftBottom, String strRightTop, String strRightBottom, int drawLeft, int drawRight, Position position) {
        super(context);
        this.onClickListener = onClickListener;
        this.strLeftTop = strLeftTop;
        this.strLeftBottom = strLeftBottom;
        this.strRightTop = strRightTop;
        this.strRightBottom = strRightBottom;
        this.drawLeft = drawLeft;
        this.drawRight = drawRight;
        this.position = position;
        this.viewHeight = (int) getResources().getDimension(R.dimen.vacation_height);

        layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.common_item_layout, this);

        initView();
        initDoubleLine();
    }

    private void initDoubleLine() {
        tv_left_bottom.setText(strLeftBottom);
        tv_right_top.setText(strRightTop);
        tv_right_bottom.setText(strRightBottom);
    }

    /**
     * 只有一行文字
     * <p/>
     * 把第二行的文字设置成消失，代表只有一行文字
     */
    private void initSingleLine() {
        // The right text gets a hint rather than text, so the hint shows until setStrRightTop
        // fills it.
        tv_right_top.setHint(strRightTopHint);
        tv_left_bottom.setVisibility(View.GONE);
        tv_right_bottom.setVisibility(View.GONE);
    }

    private void initView() {
        tv_left_top = (TextView) view.findViewById(R.id.tv_left_top);
        tv_left_bottom = (TextView) view.findViewById(R.id.tv_left_bottom);

        tv_right_top = (TextView) view.findViewById(R.id.tv_right_top);
        tv_right_bottom = (TextView) view.findViewById(R.id.tv_right_bottom);

        // Right-side texts align right and cannot grow wider than maxRightWidth pixels.
        tv_right_top.setGravity(Gravity.RIGHT);
        tv_right_bottom.setGravity(Gravity.RIGHT);

        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);

        tv_right_top.setMaxWidth(maxRightWidth);
        tv_right_bottom.setMaxWidth(maxRightWidth);


        // Layout params go on the row itself: full parent width and the height picked by the
        // constructor. The click listener covers the whole row.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, viewHeight));
        view.setOnClickListener(onClickListener);
        tv_left_top.setText(strLeftTop);
        iv_left.setImageResource(drawLeft);
        iv_right.setImageResource(drawRight);

        // Each of the four values maps to its own selector drawable. A null position throws when
        // the switch reads it.
        switch (position) {
            case Top:
                view.setBackgroundResource(R.drawable.selector_cell_two_line);
                break;
            case TopLeftBlank:
                view.setBackgroundResource(R.drawable.selector_cell_two_line_short);
                break;
            case LeftBlank:
                view.setBackgroundResource(R.drawable.selector_cell_left_blank);
                break;
            case SingleLine:
                view.setBackgroundResource(R.drawable.selector_cell_single_line);
                break;
        }
    }

    public TextView getTvLeftTop() {
        return tv_left_top;
    }

    public void setStrLeftTop(String str) {
        tv_left_top.setText(str);
    }

    public TextView getTvLeftBottom() {
        return tv_left_bottom;
    }

    public void setStrLeftBottom(String str) {
        tv_left_bottom.setText(str);
    }

    public TextView getTvRightTop() {
        return tv_right_top;
    }

    public void setStrRightTop(String str) {
        tv_right_top.setText(str);
    }

    public TextView getTvRightBottom() {
        return tv_right_bottom;
    }

    public void setStrRightBottom(String str) {
        tv_right_bottom.setText(str);
    }

    public ImageView getIvLeft() {
        return iv_left;
    }

    public void setImageLeft(int leftResId) {
        iv_left.setImageResource(leftResId);
    }

    public ImageView getIvRight() {
        return iv_right;
    }

    public void setImageRight(int rightResId) {
        iv_right.setImageResource(rightResId);
    }

    public int getMaxRightWidth() {
        return maxRightWidth;
    }

    /**
     * Applies the new width to both right texts at once. The field alone is read only in initView.
     */
    public void setMaxRightWidth(int maxRightWidth) {
        this.maxRightWidth = maxRightWidth;
        tv_right_top.setMaxWidth(maxRightWidth);
        tv_right_bottom.setMaxWidth(maxRightWidth);
    }

    /**
     * Chooses which background selector initView applies to the row.
     */
    public enum Position {
        Top,
        TopLeftBlank,
        LeftBlank,
        SingleLine
    }
}
