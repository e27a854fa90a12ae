package com.qualerel.lib.serv.ui.popupwindow.entity;

/**
 * One row of the price detail popup: a name with either a description or a price times copies.
 * isHint rows use the hint row layout; isShowIcon rows show the price as a deduction.
 */
public class PriceDetailObject {
    public String name;
    public String desc;
    public String price;
    public String copies;
    public boolean isShowIcon;
    public boolean isHint;
}
