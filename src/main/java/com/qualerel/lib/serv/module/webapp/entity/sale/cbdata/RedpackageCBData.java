/*
 * Red packet reply: status, two message fields, the available packets and the ones chosen for use.
 */
package com.qualerel.lib.serv.module.webapp.entity.sale.cbdata;

import com.qualerel.lib.serv.module.redpackage.entity.obj.RedPackage;

import java.util.ArrayList;

/**
 * 红包回调：可用红包与已选红包
 */
public class RedpackageCBData {

    public String status;

    public String message;

    public String showMessage;

    public ArrayList<RedPackage> redpackageList;

    public ArrayList<RedPackage> useRedpackageList;
}
