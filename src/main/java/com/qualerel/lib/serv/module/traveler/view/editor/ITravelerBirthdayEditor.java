/*
 * Editor item that also lets the birthday be read and set directly.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

/**
 * 生日编辑项（可由身份证号带出）
 */
public interface ITravelerBirthdayEditor extends ITravelerEditor {
    String getBirthDay();

    void setBirthDay(String birthDay);
}
