package com.qualerel.lib.serv.module.im.entity.reqbody;

public class IMDeleteExpressionReqBody {
    public String memberId;
    public String ceId;
}
