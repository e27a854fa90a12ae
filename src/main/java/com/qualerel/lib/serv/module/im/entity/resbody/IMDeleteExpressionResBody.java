package com.qualerel.lib.serv.module.im.entity.resbody;

public class IMDeleteExpressionResBody {
    public String message;
}
