/*
 * Serializable cache payload pairing a list of projects with a list of orders.
 */
package com.qualerel.lib.serv.module.webapp.entity.project.params;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 非登录订单的缓存内容：项目与订单
 */
public class NonLoginOrdersTmpObject implements Serializable {

    public ArrayList<NonLoginOrdersParamsObject> projects;

    public ArrayList<NonLoginOrderBean> orders;
}
