package com.qualerel.lib.serv.module.im.entity.resbody;

public class IMSendMessageResBody {
    public String msgId;
}
