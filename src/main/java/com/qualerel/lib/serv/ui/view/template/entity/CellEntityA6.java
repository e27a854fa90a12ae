package com.qualerel.lib.serv.ui.view.template.entity;

/**
 * Data of CellViewA6: an A1 cell with a ranking badge.
 */
public class CellEntityA6 extends CellEntityA1 {
    public RankType mRank = RankType.NONE;

    public enum RankType {
        NONE, FIRST, SECOND, THIRD, OTHER
    }
}
