package com.qualerel.lib.serv.ui.view.template.entity;

/**
 * Data of CellViewA3: a title and a recommendation line.
 */
public class CellEntityA3 extends BaseCellEntity {
    public String mTitle;
    public String mRecommend;
}
