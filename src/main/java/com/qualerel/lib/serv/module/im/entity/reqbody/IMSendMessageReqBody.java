package com.qualerel.lib.serv.module.im.entity.reqbody;

public class IMSendMessageReqBody {
    public String memberId;
    public String message;
    public String msgType;
    public String mediaAttr;
    public String[] toUsers;
}
