package com.qualerel.lib.serv.module.im.entity.reqbody;

public class IMUpdateInfoReqBody {
    public String memberId;
    public String sourceIMId;
    public String targetIMId;
    public String remark;
    public String remarkDesc;
}
