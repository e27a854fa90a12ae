package com.qualerel.lib.serv.ui.view.template.entity;

/**
 * Data of CellViewA7: an A6 cell that can be marked free.
 */
public class CellEntityA7 extends CellEntityA6 {
    public boolean mIsFree;
}
