/*
 * Parameters carrying the orders to save, as NonMemberOrderObject entries.
 */
package com.qualerel.lib.serv.module.webapp.entity.project.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;

/**
 * 保存非会员订单的参数
 */
public class SaveNonmemberOrderParamsObject extends BaseParamsObject {

    public ArrayList<NonMemberOrderObject> orderList;
}
