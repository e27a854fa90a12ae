/*
 * Base parameters plus a show type and a price, the price a string.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class ShowFlashDialogParams extends BaseParamsObject {
	public String showType;
	public String price;
}
