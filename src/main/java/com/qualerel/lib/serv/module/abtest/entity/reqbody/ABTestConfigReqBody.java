package com.qualerel.lib.serv.module.abtest.entity.reqbody;

/**
 * 获取AB测试结果：设备信息随clientInfo发送，无其他字段
 */
public class ABTestConfigReqBody {
}
