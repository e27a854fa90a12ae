/*
 * A deprecated callback for info dialogs, with button-key constants and refreshUI for refreshing
 * data by id.
 */
package com.qualerel.lib.serv.ui.dialog;

/**
 * 显示信息的Dialog通用处理接口
 */
@Deprecated
public interface CommonShowInfoDialogListener {
    String BTN_LEFT = "BTN_LEFT";
    String BTN_MIDDLE = "BTN_MIDDLE";
    String BTN_RIGHT = "BTN_RIGHT";
    String BTN_CANCEL = "BTN_CANCEL";

    /**
     * 刷新数据
     *
     * @param id 需要刷新的数据的id
     */
    void refreshUI(String id);

}
