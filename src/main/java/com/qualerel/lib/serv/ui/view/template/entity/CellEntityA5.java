package com.qualerel.lib.serv.ui.view.template.entity;

/**
 * Data of CellViewA5: an A1 cell with a satisfaction rate and a coloured recommendation.
 */
public class CellEntityA5 extends CellEntityA1 {
    public String mSatisfiedPercent;
    public String mRecommend;
    /** Colour as hex digits without '#', for example "FF8A00". */
    public String mRecommendColor;
}
