/*
 * Holds a scenery tag's color, name and background-color flag, all as strings given to the
 * constructor.
 */
package com.qualerel.lib.serv.ui.view.template.tag;

public class SceneryCellTagObj {

    public String tagColor;
    public String tagName;
    public String isBgColor;

    public SceneryCellTagObj(String tagColor, String tagName, String isBgColor) {
        this.tagColor = tagColor;
        this.tagName = tagName;
        this.isBgColor = isBgColor;
    }

}
