package com.qualerel.lib.serv.module.im.entity.resbody;

import java.io.Serializable;

public class IMInfoResBody implements Serializable {
    public String name;
    public String nickName;
    public String iconUrl;
    public String gender;
    public String birth;
    public String mobile;
    public String residence;
}
