/*
 * Scroll flag and height for a web view, both held as strings.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

public class WebviewInfoObject {
	public String scrollAble;
	public String height;
}
