package com.qualerel.lib.serv.ui.view.template.entity;

/**
 * Data of CellViewB2: a B1 cell with a tip line on top.
 */
public class CellEntityB2 extends CellEntityB1 {
    public String mTipsTop;
}
