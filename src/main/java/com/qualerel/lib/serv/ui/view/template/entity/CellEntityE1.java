/*
 * Cell data with a title that can be grayed, price with suffix and symbol, tags, a full-house
 * flag, an ordered equipment map, comments with an indicator drawable and properties.
 */
package com.qualerel.lib.serv.ui.view.template.entity;

import com.qualerel.lib.serv.ui.view.template.tag.CellTagHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CellEntityE1 extends BaseCellEntity {

    public final RankType mRank = RankType.NONE;

    public String mTitle;
    public boolean isTitleGray;

    public String mPrice;

    public String mSuffix;

    public String mSymbol;

    public final CellTagHelper mTagMap = new CellTagHelper(this);

    public boolean isFullHouse;

    /**
     * LinkedHashMap keeps entries in insertion order; each value says whether its key is shown as
     * WORD or IMAGE.
     */
    public final Map<String, EquipmentType> mEquipmentMap = new LinkedHashMap<String, EquipmentType>();

    public final List<String> mCommentList = new ArrayList<String>();
    /**
     * -1 stands for no indicator set, as opposed to a drawable id.
     */
    public int mCommentIndicatorRes = -1;

    public final List<String> mPropertyList = new ArrayList<String>();

    public enum EquipmentType {
        WORD, IMAGE
    }
}
