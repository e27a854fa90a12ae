package com.qualerel.lib.serv.module.abtest.entity.reqbody;

/**
 * 上报一次AB实验的取值
 */
public class ABExpresultReqBody {
    /** 实验key */
    public String expNo;
    /** 取到的分组 */
    public String result;
}
