/*
 * Plain holder pairing a numeric log type with its parameter string.
 */
package com.qualerel.lib.serv.apm.entity.obj;

public class APMLog {
	public int type;
	public String params;

	public APMLog(int type, String params) {
		this.type = type;
		this.params = params;
	}
}
