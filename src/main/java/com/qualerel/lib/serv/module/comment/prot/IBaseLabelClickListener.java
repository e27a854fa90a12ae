/*
 * Callback that receives the positions of the currently selected labels.
 */
package com.qualerel.lib.serv.module.comment.prot;

import java.util.ArrayList;

/**
 * 标签点击监听，回传选中标签的位置
 */
public interface IBaseLabelClickListener {
    void onLabelClick(ArrayList<Integer> selectedLabels);
}
