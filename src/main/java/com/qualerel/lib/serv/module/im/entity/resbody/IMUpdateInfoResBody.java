package com.qualerel.lib.serv.module.im.entity.resbody;

public class IMUpdateInfoResBody {
    public String message;
}
