/*
 * Lays condition entries out as removable chips in rows that wrap at the screen width.
 * setConditionsList builds one ConditionView per entry, makeConditionLayout packs those views into
 * horizontal LinearLayout rows, and clicking a chip removes its entry, rebuilds the views and
 * passes the removed entry with freshly packed rows to the DelConditionListen. View i always shows
 * entry i, because both lists are rebuilt together.
 */
package com.qualerel.lib.serv.ui.view.loaderr;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类表示一种条件布局，该布局里面能增加/删除 以LinearLayout为子View的布局，实现自动控制LinearLayout包含的内容的大小值
 * 当内容超过屏幕时，增加的LinearLayout;当删除内容时，会重新生成各个LinearLayout
 */
public class ConditionLayout {
    private Context context;
    /** 条件项之间的距离值(px)*/
    private int itemMargins;
    /** 条件项 左边与 容器/屏幕 边缘的间距值*/
    private int leftMargins;
    /** 条件项 右边与 容器/屏幕 边缘的间距值*/
    private int rightMargins;
    /** 条件行的上边距*/
    private int topMargins;
    /** 条件行的下边距*/
    private int bottomMargins;
    private List<? extends ConditionEntity> conditions;
    private DelConditionListen delConditionListen;
    private int gravity = Gravity.CENTER_HORIZONTAL;

    public ConditionLayout(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // Defaults are given in dp and converted to px.
        itemMargins = DimenUtils.dip2px(context, 14);
        leftMargins = DimenUtils.dip2px(context, 16);
        rightMargins = DimenUtils.dip2px(context, 16);
        topMargins = DimenUtils.dip2px(context, 0);
        bottomMargins = DimenUtils.dip2px(context, 12);
    }

    private ArrayList<ConditionView> noResultConditionViews = new ArrayList<>();

    /**
     * 初始化各个条件类View
     */
    private void initNoResultConditionView(final Context context) {
        for (int i = 0; i < conditions.size(); i++) {
            // j stays valid because every delete rebuilds all views from the shortened list.
            final int j = i;
            ConditionView noResultConditionView = new ConditionView(context);
            noResultConditionView.setConditionText(conditions.get(i).getTypeName());
            noResultConditionView.setDelClickListen(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works on a copy, so the caller's list is not modified; setDelConditionListen
                    // must have been called first, as the listener is used without a check.
                    List<ConditionEntity> rest = new ArrayList<ConditionEntity>(conditions);
                    ConditionEntity removed = rest.remove(j);
                    conditions = rest;
                    noResultConditionViews.clear();
                    initNoResultConditionView(context);
                    delConditionListen.onDelCondition(removed,makeConditionLayout());

                }
            });
            noResultConditionViews.add(noResultConditionView);
        }
    }

    public void setConditionsList(List<? extends ConditionEntity> conditions) {
        this.conditions = conditions;
        noResultConditionViews.clear();
        initNoResultConditionView(context);

    }

    public void setDelConditionListen(DelConditionListen delConditionListen) {
        this.delConditionListen = delConditionListen;
    }

    /**
     * 拼接最后的使用布局
     */
    public ArrayList<LinearLayout> makeConditionLayout() {
        // Each view's width, plus itemMargins when the row already has a child, adds to a running
        // row width checked against the screen width minus side margins. With widthPixels 1080 and
        // 48px side margins the limit is 984; chips of 400 and 500 with a 42px gap reach 942 and
        // share a row, while another of 100 would reach 1084, so a new row starts and that chip is
        // retried there. With no views, one empty row is returned.
        ArrayList<LinearLayout> conditionLayouts = new ArrayList<>();
        int conditionLayoutWidth = 0;
        LinearLayout linearLayout = makeLinerLayout();
        conditionLayouts.add(linearLayout);
        for (int i = 0; i < noResultConditionViews.size(); i++) {
            ConditionView conditionView = noResultConditionViews.get(i);
            float viewNeedWidth = conditionView.getTextLength();
            if (linearLayout.getChildCount() == 0) {
                conditionLayoutWidth += viewNeedWidth;
            } else {
                conditionLayoutWidth += (itemMargins + viewNeedWidth);
            }
            int canUseWidth = MemoryCache.Instance.dm.widthPixels - leftMargins - rightMargins;
            if (conditionLayoutWidth <= canUseWidth) {
                // A view can have only one parent, so this method must not run twice without the
                // views being rebuilt in between.
                linearLayout.addView(conditionView);
            } else {
                linearLayout = makeLinerLayout();
                conditionLayouts.add(linearLayout);
                // Capping a chip wider than a whole row makes getTextLength report canUseWidth
                // minus 10 on the retry, so it fits alone.
                if (viewNeedWidth >= canUseWidth) {
                    conditionView.setWidthMax(canUseWidth);
                }
                conditionLayoutWidth = 0;
                // Measure the same view again against the new, empty row.
                i--;
            }
        }
        return conditionLayouts;
    }

    private LinearLayout makeLinerLayout() {
        // Margins and gravity are read when a row is created, so the setters only affect later
        // calls.
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llLayoutParams.setMargins(0, topMargins, 0, bottomMargins);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(llLayoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(gravity);
        linearLayout.setPadding(0, 0, 0, 0);
        return linearLayout;
    }

    /**
     * 设置各个条件item View之间的间距
     */
    public void setItemMargins(int itemMargins) {
        // Takes dp; zero or negative values keep the current spacing, as in the other margin
        // setters.
        if (itemMargins > 0) {
            this.itemMargins = DimenUtils.dip2px(context, itemMargins);
        }
    }

    /**
     * left取最外层的左边距
     */
    public void setLeftMargins(int leftMargins) {
        if (leftMargins > 0) {
            this.leftMargins = DimenUtils.dip2px(context, leftMargins);
        }
    }

    /**
     * right取最外层的右边距
     */
    public void setRightMargins(int rightMargins) {
        if (rightMargins > 0) {
            this.rightMargins = DimenUtils.dip2px(context, rightMargins);
        }
    }

    /**
     * 设置各个条件行的上边距
     */
    public void setTopMargins(int topMargins) {
        if (topMargins > 0) {
            this.topMargins = DimenUtils.dip2px(context, topMargins);
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
