package com.qualerel.lib.serv.module.im.entity.reqbody;

public class GetMyTracksReqBody {
    public String memberId;
    public String count;
    public String index;
    public String requestFrom;
}
