package com.qualerel.lib.serv.ui.view.template.entity;

/**
 * Data of CellViewB4: a B1 cell with a coloured recommendation or a recommendation image.
 */
public class CellEntityB4 extends CellEntityB1 {
    public String mRecommend;
    /** Colour as hex digits without '#'. */
    public String mRecommendColor;
    public String mRecommendUrl;
}
