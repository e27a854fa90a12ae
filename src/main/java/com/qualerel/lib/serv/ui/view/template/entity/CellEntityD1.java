package com.qualerel.lib.serv.ui.view.template.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of CellViewD1: a trip from one city and place to another.
 */
public class CellEntityD1 extends BaseCellEntity {
    public String mFromCity;
    public String mToCity;
    public String mFromLocation;
    public String mToLocation;
    public final List<String> mPropertyList = new ArrayList<String>();
}
