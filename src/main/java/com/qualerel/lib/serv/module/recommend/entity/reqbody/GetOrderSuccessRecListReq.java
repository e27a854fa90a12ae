/*
 * Request that pairs a member id with a nested RecListParams object in the field jsonData.
 */
package com.qualerel.lib.serv.module.recommend.entity.reqbody;

import com.qualerel.lib.serv.module.recommend.entity.obj.RecListParams;

/**
 * 下单成功交叉推荐
 */
public class GetOrderSuccessRecListReq {
	public String memberId;
	public RecListParams jsonData;
}
