/*
 * A description string plus a list of buttons, each button a display text and tag name pair.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;

public class ShowTipsDialogParamsObject extends BaseParamsObject {
	public String desc;
	public ArrayList<BtnInfoObject> btnList;
}
