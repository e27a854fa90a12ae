/*
 * Toast text and display time, the time held as a string, not a number.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class ShowToastParamsObject extends BaseParamsObject {
    public String showInfo;
    public String showTime;
}
