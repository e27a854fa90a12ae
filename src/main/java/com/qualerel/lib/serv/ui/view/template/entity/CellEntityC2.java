/*
 * Product-list cell data holding a title that can be shown grayed, price with suffix and symbol,
 * tags added through mTagMap and a property list.
 */
package com.qualerel.lib.serv.ui.view.template.entity;

import com.qualerel.lib.serv.ui.view.template.tag.CellTagHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表C2 产品通（C2)
 */
public class CellEntityC2 extends BaseCellEntity {

    /**
     * Hides the inherited mutable mRank; the base field is what a BaseCellEntity reference sees.
     */
    public final RankType mRank = RankType.NONE;
    public String mTitle;
    public String mPrice;
    public String mSuffix;
    public String mSymbol;

    public boolean isTitleGray;

    public final CellTagHelper mTagMap = new CellTagHelper(this);

    public final List<String> mPropertyList = new ArrayList<String>();
}
