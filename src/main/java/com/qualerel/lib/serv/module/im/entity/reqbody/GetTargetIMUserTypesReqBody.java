package com.qualerel.lib.serv.module.im.entity.reqbody;

public class GetTargetIMUserTypesReqBody {
    public String memberId;
    public String[] targetIMIds;
}
