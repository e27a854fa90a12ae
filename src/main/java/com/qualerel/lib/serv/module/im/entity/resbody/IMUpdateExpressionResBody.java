package com.qualerel.lib.serv.module.im.entity.resbody;

public class IMUpdateExpressionResBody {
    public String message;
}
