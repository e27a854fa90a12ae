package com.qualerel.lib.serv.ui.view.template.entity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of CellViewG1: a recommended product with an operator label.
 */
public class CellEntityG1 extends BaseCellEntity {
    public String mTitle;
    public String mPrice;
    public String mPrePrice;
    public String mSuffix;
    public String mSymbol;
    public boolean isTitleGray;
    public String mOperator;
    /** Colour as hex digits without '#'. */
    public String mOperatorColor;
    public View.OnClickListener mOperatorClickListener;
    public int mOperatorIndicatorRes = -1;
    public final List<String> mPropertyList = new ArrayList<String>();
}
