package com.qualerel.lib.serv.module.im.entity.reqbody;

public class IMInfoReqBody {
    public String memberId;
    public String targetIMId;
}
