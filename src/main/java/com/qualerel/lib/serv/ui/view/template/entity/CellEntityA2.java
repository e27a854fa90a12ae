/*
 * Deprecated cell data holding a title, price with suffix and symbol, tags added through mTagMap
 * and a property list.
 */
package com.qualerel.lib.serv.ui.view.template.entity;

import com.qualerel.lib.serv.ui.view.template.tag.CellTagHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品区域A类型：图片，套餐名称，premium信息以及行政区信息
 *
 */
@Deprecated
public class CellEntityA2 extends BaseCellEntity {

    /**
     * This final field hides the inherited mutable mRank, so code holding a BaseCellEntity
     * reference reads and writes the base field instead.
     */
    public final RankType mRank = RankType.NONE;
    public String mTitle;
    public String mPrice;
    public String mSuffix;
    public String mSymbol;

    public final CellTagHelper mTagMap = new CellTagHelper(this);
    public final List<String> mPropertyList = new ArrayList<String>();
}
