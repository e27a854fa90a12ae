/*
 * Product-cell data for the A1 layout, adding to the base image fields a title, current and
 * previous price with suffix and symbol, distance, bookability, comment strings and property
 * strings.
 */
package com.qualerel.lib.serv.ui.view.template.entity;

import com.qualerel.lib.serv.ui.view.template.tag.CellTagHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品区域A类型：图片，产品名称，premium信息以及行政区信息
 *
 */
public class CellEntityA1 extends BaseCellEntity {

    public String mTitle;

    public String mPrice;
    public String mSuffix;
    public String mSymbol;
    public String mPrePrice;
    public boolean isTitleGray;
    public String mImageTagBottom;

    public String mDistance;
    public boolean unbookable;

    /**
     * Passing this lets the helper append straight into the inherited mCellTagList of this entity.
     */
    public final CellTagHelper mTagMap = new CellTagHelper(this);

    public final List<String> mCommentList = new ArrayList<String>();

    public final List<String> mPropertyList = new ArrayList<String>();
}
