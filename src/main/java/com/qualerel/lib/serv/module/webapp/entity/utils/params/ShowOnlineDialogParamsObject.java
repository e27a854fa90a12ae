/*
 * Page and project tags, order and resource identifiers, and a string-to-string replacement map,
 * all exposed as public fields without checks.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.HashMap;

public class ShowOnlineDialogParamsObject extends BaseParamsObject {
	public String pageTag;
	public String projectgTag;
	public String orderId;
	public String orderSerialId;
	public String resourceId;
	public HashMap<String, String> replaceMap;
}
