/*
 * One file operation from the update descriptor: relative path, md5 text and a type matching an
 * UpgradeType constant.
 */
package com.qualerel.lib.serv.module.webapp.utils.pak;

public final class H5UpgradeItem {
	public String filePath;
	public String md5;
	public String type;

	public static interface UpgradeType {
		public static final String ADD = "Create";
		public static final String UPDATE = "Update";
		public static final String DELETE = "Delete";
	}
}
