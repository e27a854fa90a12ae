/*
 * Name and mobile editor with switches for the mobile check and contact display.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

/**
 * 姓名、手机号编辑项
 */
public interface ITravelerNameMobileEditor extends ITravelerEditor {
    void setNeedCheckMobile(boolean needCheckMobile);

    void setIsShowContact(boolean isShowContact);
}
