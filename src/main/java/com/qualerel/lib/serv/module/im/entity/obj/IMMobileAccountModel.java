package com.qualerel.lib.serv.module.im.entity.obj;

import java.io.Serializable;

/**
 * 手机号的IM账号
 */
public class IMMobileAccountModel implements Serializable {
    public String mobile;
    public String imAccount;
}
