package com.qualerel.lib.serv.module.im.entity.reqbody;

public class IMSendSMSReqBody {
    public String memberId;
    public String memberMobile;
    public String consultantMobile;
}
