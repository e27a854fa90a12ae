/*
 * Each editor works on one Traveler given through setTraveler; updateView shows it and updateValue
 * writes the input back.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

import android.content.Intent;

import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;

/**
 * 旅客编辑页的一个编辑项：从旅客读入、显示、校验并写回
 */
public interface ITravelerEditor {
    void setTraveler(Traveler traveler);

    /** 按持有的旅客刷新显示 */
    void updateView();

    /** 把输入写回旅客并返回 */
    Traveler updateValue();

    Traveler getValue();

    boolean isChanged();

    boolean isValid();

    /**
     * Results of screens the editor started are passed in here.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
