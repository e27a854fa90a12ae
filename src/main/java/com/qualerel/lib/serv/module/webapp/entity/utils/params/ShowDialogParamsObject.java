/*
 * A dialog title and a list of entries, each entry holding a title, a jump URL and a tag name.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;

public class ShowDialogParamsObject extends BaseParamsObject {
	public String title;
	public ArrayList<ShowInfoObject> showList;
}
