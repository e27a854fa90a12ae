package com.qualerel.lib.serv.ui.view.loaderr;

/**
 * A search condition shown as a removable chip on the no-result page.
 */
public interface ConditionEntity {

    String getTypeName();
}
