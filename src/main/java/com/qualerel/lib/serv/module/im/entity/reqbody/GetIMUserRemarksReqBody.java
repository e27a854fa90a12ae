package com.qualerel.lib.serv.module.im.entity.reqbody;

public class GetIMUserRemarksReqBody {
    public String memberId;
    public String[] targetIMIds;
}
