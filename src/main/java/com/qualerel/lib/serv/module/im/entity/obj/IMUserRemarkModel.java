package com.qualerel.lib.serv.module.im.entity.obj;

import java.io.Serializable;

/**
 * IM用户备注
 */
public class IMUserRemarkModel implements Serializable {
    public String imId;
    public String remark;
    public String remarkDesc;
}
