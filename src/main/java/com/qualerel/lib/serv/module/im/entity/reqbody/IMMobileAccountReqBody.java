package com.qualerel.lib.serv.module.im.entity.reqbody;

public class IMMobileAccountReqBody {
    public String[] mobiles;
}
