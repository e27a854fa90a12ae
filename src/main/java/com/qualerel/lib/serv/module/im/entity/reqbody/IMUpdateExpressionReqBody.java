package com.qualerel.lib.serv.module.im.entity.reqbody;

public class IMUpdateExpressionReqBody {
    public String memberId;
    public String imId;
    public String ceId;
    public String expression;
}
