/*
 * Base parameters wrapping one nested web view info record.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

public class SetWebviewInfoParamsObject extends BaseParamsObject {
	public WebviewInfoObject webview;
}
