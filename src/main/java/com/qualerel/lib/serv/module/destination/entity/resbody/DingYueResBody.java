package com.qualerel.lib.serv.module.destination.entity.resbody;

public class DingYueResBody {
    public String dingYueId;
}
