/*
 * Deprecated cell data holding a title, price with suffix and symbol, tags added through mTagMap
 * and a property list.
 */
package com.qualerel.lib.serv.ui.view.template.entity;

import com.qualerel.lib.serv.ui.view.template.tag.CellTagHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CellEntityC1 extends BaseCellEntity {

    /**
     * Hides the inherited mutable mRank, so a BaseCellEntity reference sees the base field
     * instead.
     */
    public final RankType mRank = RankType.NONE;
    public String mTitle;
    public String mPrice;
    public String mSuffix;
    public String mSymbol;
    public final CellTagHelper mTagMap = new CellTagHelper(this);
    public final List<String> mPropertyList = new ArrayList<String>();
}
