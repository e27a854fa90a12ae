package com.qualerel.lib.serv.ui.view.template.entity;

/**
 * Data of CellViewB5: a B4 cell with a recommendation reason and its icon.
 */
public class CellEntityB5 extends CellEntityB4 {
    public String recommendReason;
    public String recommendReasonIcon;
}
