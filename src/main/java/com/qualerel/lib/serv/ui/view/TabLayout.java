/*
 * Builds a row of tab buttons inside the ll_tab container and keeps one tab highlighted. Each
 * constructor finds ll_tab in the activity or in a given view. Most constructors also store the
 * titles through setList, which triggers addViewList. addViewList throws away every child and
 * inflates a new button per title. Changing the titles, the selection or the widen flag rebuilds
 * the whole row. A click first rebuilds the row with the new selection and then reports the index
 * to the TabOnClickListener.
 */
package com.qualerel.lib.serv.ui.view;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * tab封装类
 *
 */
public class TabLayout {
    /**
     * Container that addViewList clears and refills, and whose children showRedDot and hideRedDot
     * look up by position.
     */
    private LinearLayout ll_tab;
    private TabOnClickListener listener;
    private String[] list;
    private int selected;
    /**
     * Text size in pixels, or -1 to keep the size set in tab_view_btn. Only the rid constructors
     * set it, so the other constructors always leave the layout size.
     */
    private int tv_size = -1;
    private Activity activity;
    // 按钮扩宽
    private boolean isNeedWiden;
    /**
     * Only the isBold constructor sets this, and it does so before setList, so the first build
     * already uses the bold paint.
     */
    private boolean mIsBold;
    public Button  btn_home_chat;

    /**
     * setList builds the views before the listener is stored. This is harmless because the click
     * handler reads getListener only when a tab is clicked.
     */
    public TabLayout(Activity activity, String[] list, TabOnClickListener listener) {
        ll_tab = (LinearLayout) activity.findViewById(R.id.ll_tab);
        this.activity = activity;
        setList(list);
        setListener(listener);
    }
    public TabLayout(Activity activity,String[] list,boolean isBold,TabOnClickListener listener){
        ll_tab=(LinearLayout)activity.findViewById(R.id.ll_tab);
        mIsBold = isBold;
        this.activity=activity;
        setList(list);
        setListener(listener);
    }
    public TabLayout(Activity activity, String[] list) {
        this(activity, list, null);
    }

    public TabLayout(Activity activity, View view, String[] list,
                     TabOnClickListener listener) {
        ll_tab = (LinearLayout) view.findViewById(R.id.ll_tab);
        this.activity = activity;
        setList(list);
        setListener(listener);
    }

    /**
     * No titles are set here, so setList must be called before setSelected, setNeedWiden or
     * addViewList. addViewList reads getList().length and needs a list.
     */
    public TabLayout(Activity activity, TabOnClickListener listener, int rid) {
        ll_tab = (LinearLayout) activity.findViewById(R.id.ll_tab);
        this.activity = activity;
        setListener(listener);
        try {
            tv_size = this.activity.getResources().getDimensionPixelSize(rid);
        } catch (Resources.NotFoundException e1) {
            tv_size = -1;
        }

    }

    public TabLayout(Activity activity, View view, TabOnClickListener listener,
                     int rid) {
        ll_tab = (LinearLayout) view.findViewById(R.id.ll_tab);
        this.activity = activity;
        setListener(listener);
        try {
            tv_size = this.activity.getResources().getDimensionPixelSize(rid);
        } catch (Resources.NotFoundException e1) {
            tv_size = -1;
        }

    }

    /**
     * Rebuilds from scratch on each call. Any red dot shown earlier goes back to whatever
     * tab_view_btn sets, because the old child views are discarded.
     */
    public void addViewList() {
        LayoutInflater minFlater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        ll_tab.removeAllViews();
        final int length = getList().length;
        for (int i = 0; i < length; i++) {
            final int postion = i;
            RelativeLayout rl = (RelativeLayout) minFlater.inflate(
                    R.layout.tab_view_btn, ll_tab, false);
            // The cast works because inflating with ll_tab as parent gives the root LinearLayout
            // params, even with attachToRoot false.
            LayoutParams layoutParams = (LayoutParams) rl.getLayoutParams();
            if (isNeedWiden()) {
                // Widening replaces the inflated params with a fixed tab_btn_width and full
                // height. Margins then start at zero unless the switch below sets them.
                layoutParams = new LayoutParams((int)activity.getResources().getDimension(R.dimen.tab_btn_width),LayoutParams.MATCH_PARENT);
            }
            int twoValue = (int) activity.getResources().getDimension(R.dimen.tab_btn_margin_two);
            int threeValue = (int) activity.getResources().getDimension(R.dimen.tab_btn_margin_three);
            // 设置边距
            switch (length) {
                // Side margins are set only for two or three tabs. Other counts keep the margins
                // already held by layoutParams.
                case 2:
                    layoutParams.setMargins(
                            twoValue,
                            0,
                            twoValue, 0);
                    rl.setLayoutParams(layoutParams);
                    break;
                case 3:
                    layoutParams.setMargins(
                            threeValue,
                            0,
                            threeValue, 0);
                    rl.setLayoutParams(layoutParams);
                    break;
                default:
                    rl.setLayoutParams(layoutParams);
                    break;
            }

            TextView tv_title = (TextView) rl.findViewById(R.id.tv_title);
            TextView tv_line = (TextView) rl.findViewById(R.id.tv_line);
            tv_title.getPaint().setFakeBoldText(mIsBold);
            // Sizes are applied as raw pixels, matching getDimensionPixelSize.
            if (tv_size != -1) {
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_size);
            }

            tv_title.setText(getList()[i]);
            // With titles {"A","B","C"} and selected 0, only "A" shows its underline and is
            // coloured main_green. "B" and "C" hide the line and use main_secondary.
            if (i == getSelected()) {
                tv_line.setVisibility(View.VISIBLE);
                tv_title.setTextColor(activity.getResources().getColor(
                        R.color.main_green));
            } else {
                tv_line.setVisibility(View.GONE);
                tv_title.setTextColor(activity.getResources().getColor(
                        R.color.main_secondary));
            }
            // postion is a final copy of i, so each listener keeps its own index.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setSelected rebuilds every tab before the listener runs, so the listener
                    // sees the row already redrawn.
                    setSelected(postion);
                    if (getListener() != null) {
                        getListener().onClick(selected);
                    }
                }
            });
            ll_tab.addView(rl);
        }
    }

    public TabOnClickListener getListener() {
        return listener;
    }

    public void setListener(TabOnClickListener listener) {
        this.listener = listener;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * There is no range check. An index outside the list simply leaves no tab highlighted after
     * the rebuild.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        addViewList();
    }

    public String[] getList() {
        return list;
    }

    public void setList(String[] list) {
        this.list = list;
        addViewList();
    }

    /**
     * An out-of-range position makes getChildAt return null, so nothing happens. The dot
     * disappears again on the next rebuild.
     */
    public void showRedDot(int postion) {
        RelativeLayout rl = (RelativeLayout) ll_tab.getChildAt(postion);
        if (rl != null) {
            ImageView iv_red = (ImageView) rl.findViewById(R.id.iv_red);
            if (iv_red != null) {
                iv_red.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideRedDot(int postion) {
        RelativeLayout rl = (RelativeLayout) ll_tab.getChildAt(postion);
        if (rl != null) {
            ImageView iv_red = (ImageView) rl.findViewById(R.id.iv_red);
            if (iv_red != null) {
                iv_red.setVisibility(View.GONE);
            }
        }
    }

    public boolean isNeedWiden() {
        return isNeedWiden;
    }

    public void setNeedWiden(boolean isNeedWiden) {
        this.isNeedWiden = isNeedWiden;
        addViewList();
    }

    public LinearLayout getParent() {
        return ll_tab;
    }
}
