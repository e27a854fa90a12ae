package com.qualerel.lib.serv.ui.view.template.entity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of CellViewF1: a collected product, which may have expired.
 */
public class CellEntityF1 extends BaseCellEntity {
    public String mTitle;
    public String mPrice;
    public String mSuffix;
    public String mSymbol;
    public boolean isTitleGray;
    public boolean isExpired;
    public String mRecommend;
    /** Colour as hex digits without '#'. */
    public String mRecommendColor;
    public String mOperator;
    public View.OnClickListener mOperatorClickListener;
    public int mOperatorIndicatorRes = -1;
    public final List<String> mPropertyList = new ArrayList<String>();
}
