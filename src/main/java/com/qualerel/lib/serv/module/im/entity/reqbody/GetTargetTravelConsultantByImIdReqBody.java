package com.qualerel.lib.serv.module.im.entity.reqbody;

public class GetTargetTravelConsultantByImIdReqBody {
    public String imId;
}
