/*
 * Cell data for a product list entry with title and subtitle, current and previous price, a bottom
 * image tag, distance, bookability and tags appended through mTagMap.
 */
package com.qualerel.lib.serv.ui.view.template.entity;

import com.qualerel.lib.serv.ui.view.template.tag.CellTagHelper;

/**
 * 产品列表套餐A
 *
 */
public class CellEntityA4 extends BaseCellEntity {
    public String mTitle;

    public String mTitleSub;

    public String mPrice;
    public String mSuffix;
    public String mSymbol;
    public String mPrePrice;

    public String mImageTagBottom;

    public boolean isTitleGray;

    public String mDistance;
    public boolean unbookable;

    public final CellTagHelper mTagMap = new CellTagHelper(this);
}
