/*
 * One entry made of a title, a jump URL and a tag name; marked Serializable.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import java.io.Serializable;

public class ShowInfoObject implements Serializable {
	public String showTitle;
	public String jumpUrl;
	public String tagname;
}
