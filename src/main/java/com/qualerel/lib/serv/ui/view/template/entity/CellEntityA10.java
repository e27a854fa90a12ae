/*
 * Extends the A1 cell data with a satisfaction percentage, a list of scenery tags and a
 * comment-handling flag that defaults to false.
 */
package com.qualerel.lib.serv.ui.view.template.entity;

import com.qualerel.lib.serv.ui.view.template.tag.SceneryCellTagObj;

import java.util.ArrayList;
import java.util.List;

public class CellEntityA10 extends CellEntityA1 {

    public String mSatisfiedPercent;
    public List<SceneryCellTagObj> mSceneryCellTagList = new ArrayList<SceneryCellTagObj>();
    public boolean isHandleComment = false;

}
