package com.qualerel.lib.serv.module.im.entity.reqbody;

public class IMAccountReqBody {
    public String[] memberIds;
}
