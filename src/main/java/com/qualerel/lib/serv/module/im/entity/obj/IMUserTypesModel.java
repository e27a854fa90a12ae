package com.qualerel.lib.serv.module.im.entity.obj;

import java.io.Serializable;

/**
 * IM用户类型
 */
public class IMUserTypesModel implements Serializable {
    public String imId;
    public String memberId;
    public String memberType;
    public String mobile;
    public String isMyConsultant;
}
