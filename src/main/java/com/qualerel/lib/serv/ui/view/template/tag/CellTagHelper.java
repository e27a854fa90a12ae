/*
 * Wraps one cell entity so tags can be appended to its mCellTagList, either as a text tag made
 * from content and color or as any tag already built.
 */
package com.qualerel.lib.serv.ui.view.template.tag;

import com.qualerel.lib.serv.ui.view.template.entity.BaseCellEntity;

public class CellTagHelper {

    private BaseCellEntity entity;

    public CellTagHelper(BaseCellEntity entity) {
        this.entity = entity;
    }

    /**
     * Each call adds a new CellTagText, so repeating the same content and color gives duplicate
     * tags in insertion order.
     */
    public void put(String content, String color) {
        entity.mCellTagList.add(new CellTagText(content, color));
    }

    public void put(BaseCellTag cellTag) {
        entity.mCellTagList.add(cellTag);
    }
}
