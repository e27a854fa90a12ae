/*
 * Main product-list cell data, with title, prices and an alternate price text, an operator line
 * with its own click listener and indicator drawable, an awards line with indicator URL and
 * listener, icon resource ids, properties, tags and comments.
 */
package com.qualerel.lib.serv.ui.view.template.entity;

import android.view.View;

import com.qualerel.lib.serv.ui.view.template.tag.CellTagHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表B1 主组件
 */
public class CellEntityB1 extends BaseCellEntity {

    /**
     * Hides the inherited mutable mRank; reads and writes through a BaseCellEntity reference reach
     * the base field, not this one.
     */
    public final RankType mRank = RankType.NONE;
    public String mTitle;
    public String mPrice;
    public String mSuffix;
    public String mSymbol;
    public String mPrePrice;

    public String mNonPrice;

    public String mImageTagBottom;

    public boolean isTitleGray;

    public String mOperator;
    public View.OnClickListener mOperatorClickListener;
    /**
     * Defaults to -1 rather than to a drawable id, so a caller can tell whether an indicator was
     * set.
     */
    public int mOperatorIndicatorRes = -1;

    public String mAwards;
    public String mAwardsIndicatorUrl;

    public View.OnClickListener mAwardsClickListener;
    /**
     * Integer entries are meant to be drawable resource ids, kept in the order they are added.
     */
    public final List<Integer> mIconList = new ArrayList<Integer>();
    public final List<String> mPropertyList = new ArrayList<String>();

    public final CellTagHelper mTagMap = new CellTagHelper(this);

    public final List<String> mCommentList = new ArrayList<String>();
}
