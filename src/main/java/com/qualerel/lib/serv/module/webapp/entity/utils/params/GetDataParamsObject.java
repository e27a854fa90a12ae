/*
 * Request description with a service name, a URL, a body given either as a map or as a string, and
 * signing and cache options, all as public fields with no checks.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.HashMap;

public class GetDataParamsObject extends BaseParamsObject{
	public String servicename;
	public String requrl;
	public HashMap<String, Object> reqBodyObj;
	public String reqbody;
	public String signData;	//需要签名的内容
	public String signType;//签名流程
	public String signParam;//签名类型，具体签名字段
	public String iscache;	//网络请求是否需要判断缓存
}
