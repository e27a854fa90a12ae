/*
 * A horizontal bar of TabBarItem children. setItemsCount creates the items, callers style them,
 * and showTabBar rebuilds the children with one weight per item and separators between them. Items
 * must exist before the styling calls and before showTabBar.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabBar extends LinearLayout {

    private int itemsCount;
    private float[] weightList;
    private ArrayList<TabBarItem> tabBarList;
    private int separatorBackground; //分隔符的背景
    private int separatorBackgroundHeight; //分隔符的长度

    /**
     * 默认均分
     */
    private boolean isDivideEqually = true;

    public TabBar(Context context) {
        super(context);
        tabBarList = new ArrayList<TabBarItem>();
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabBarList = new ArrayList<TabBarItem>();
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
        // Appends to the list without clearing it: calling with 3 and then 2 leaves five items, of
        // which only the first two are shown.
        for (int i = 0; i < itemsCount; i++) {
            TabBarItem tabBarItem = new TabBarItem(getContext());
            tabBarList.add(tabBarItem);
        }
    }

    public ArrayList<TabBarItem> getTabBarList() {
        return tabBarList;
    }

    public void setTabBarList(ArrayList<TabBarItem> tabBarList) {
        this.tabBarList = tabBarList;
    }

    public float[] getWeightList() {
        return weightList;
    }

    public void setWeightList(float[] weightList) {
        this.weightList = weightList;
    }

    public void setTabBarItemBackground(int resid) {
        // Touches only the items that already exist, so call this after setItemsCount.
        for (int i = 0; i < itemsCount; i++) {
            tabBarList.get(i).setBackgroundResource(resid);
        }
    }

    public void setSeparatorSrc(int resid, int height) {
        this.separatorBackground = resid;
        this.separatorBackgroundHeight = height;
    }

    public void showTabBar() {
        removeAllViews();
        //防止用户没有设置weightList
        if (weightList == null) {
            // A missing weight array becomes all 1s, and a short array is padded with 1s, e.g. [2]
            // with three items becomes [2, 1, 1]; a longer array is kept and its extra values are
            // unused.
            weightList = new float[itemsCount];
            for (int i = 0; i < itemsCount; i++) {
                weightList[i] = 1;
            }
        } else if (weightList.length < itemsCount) {
            float[] tmpWeightList = weightList;
            weightList = new float[itemsCount];
            for (int j = 0; j < itemsCount; j++) {
                if (j < tmpWeightList.length) {
                    weightList[j] = tmpWeightList[j];
                } else {
                    weightList[j] = 1;
                }
            }
        }

        for (int i = 0; i < itemsCount; i++) {
            LayoutParams lp;
            if (isDivideEqually) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, weightList[i]);
            } else {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT, weightList[i]);
            }
            // A separator is set on every item except the last, and only when both the resource
            // and the height are non-zero; otherwise the separator's visibility is left as it was.
            if (separatorBackground != 0 && separatorBackgroundHeight != 0 && i != itemsCount - 1) {
                tabBarList.get(i).setSeparatorSrc(separatorBackground, separatorBackgroundHeight);
                tabBarList.get(i).setSeparateLineVisibility(true);
            }

            // removeAllViews at the top means showTabBar can be called again to rebuild the bar.
            addView(tabBarList.get(i), lp);
        }
    }
}
