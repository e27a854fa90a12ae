/*
 * Editor item that also lets the gender be read and set directly.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

/**
 * 性别编辑项（可由身份证号带出）
 */
public interface ITravelerGenderEditor extends ITravelerEditor {
    String getGender();

    void setGender(String gender);
}
