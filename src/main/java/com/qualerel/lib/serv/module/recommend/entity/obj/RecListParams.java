/*
 * Four public String fields, sent as jsonData inside GetOrderSuccessRecListReq.
 */
package com.qualerel.lib.serv.module.recommend.entity.obj;

/**
 * 交叉推荐请求的位置参数
 */
public class RecListParams {
	public String latitude;
	public String longitude;
	public String cityId;
	public String selcityId;
}
