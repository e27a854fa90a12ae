package com.qualerel.lib.serv.module.im.entity.resbody;

public class GetTargetTravelConsultantByImIdResBody {
    public String imId;
    public String memberId;
    public String mobile;
}
