/*
 * Plain serializable holder of one consultant's department, selection flag, area ids and tips, all
 * kept as strings.
 */
package com.qualerel.lib.serv.module.onlinecustom.entity.resbody;

import java.io.Serializable;

public class ConsultantInfoResBody implements Serializable {

	public String consultantId;
	public String deptId;
	public String deptName;
	public String deptSteam;
	public String isSelect;
	public String areaIds;
	public String tips;
}
