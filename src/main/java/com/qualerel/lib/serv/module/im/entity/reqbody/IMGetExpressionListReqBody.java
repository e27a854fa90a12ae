package com.qualerel.lib.serv.module.im.entity.reqbody;

public class IMGetExpressionListReqBody {
    public String memberId;
}
