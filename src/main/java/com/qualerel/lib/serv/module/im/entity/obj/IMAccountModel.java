package com.qualerel.lib.serv.module.im.entity.obj;

import java.io.Serializable;

/**
 * 会员的IM账号
 */
public class IMAccountModel implements Serializable {
    public String memberId;
    public String imAccount;
}
