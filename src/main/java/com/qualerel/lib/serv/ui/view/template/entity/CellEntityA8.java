package com.qualerel.lib.serv.ui.view.template.entity;

/**
 * Data of CellViewA8: title, description and bottom line.
 */
public class CellEntityA8 extends BaseCellEntity {
    public String title;
    public String poiDesc;
    public String bottomtitle;
    public boolean isTitleGray;
}
