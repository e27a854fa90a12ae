package com.qualerel.lib.serv.module.im.entity.reqbody;

public class IMLoginReqBody {
    public String memberId;
    public String loginName;
    public String mobile;
    public String trueName;
    public String nickName;
    public String gender;
    public String iconUrl;
    public String residence;
    public String memberType;
}
