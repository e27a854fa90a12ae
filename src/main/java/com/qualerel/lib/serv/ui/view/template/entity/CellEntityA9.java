/*
 * Cell data with the same fields as A1, declared directly on BaseCellEntity rather than on
 * CellEntityA1, so an instance of this class cannot be used where a CellEntityA1 is expected.
 */
package com.qualerel.lib.serv.ui.view.template.entity;

import com.qualerel.lib.serv.ui.view.template.tag.CellTagHelper;

import java.util.ArrayList;
import java.util.List;

public class CellEntityA9 extends BaseCellEntity {

    public String mTitle;

    public String mPrice;
    public String mSuffix;
    public String mSymbol;
    public String mPrePrice;

    public String mImageTagBottom;
    public boolean isTitleGray;

    public String mDistance;
    public boolean unbookable;

    public final CellTagHelper mTagMap = new CellTagHelper(this);
    public final List<String> mCommentList = new ArrayList<String>();
    public final List<String> mPropertyList = new ArrayList<String>();
}
