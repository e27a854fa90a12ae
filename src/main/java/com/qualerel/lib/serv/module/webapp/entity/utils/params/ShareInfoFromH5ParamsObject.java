/*
 * Share description, URL, image and text strings, a share type and a hideToast string, plus
 * tcsharetype, the only boolean field here.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class ShareInfoFromH5ParamsObject extends BaseParamsObject {
	public String shareType;
	public String tcsharedesc;
	public String tcshareurl;
	public String tcshareimg;
	public String tcsharetxt;
	public boolean tcsharetype;
	public String hideToast;
}
