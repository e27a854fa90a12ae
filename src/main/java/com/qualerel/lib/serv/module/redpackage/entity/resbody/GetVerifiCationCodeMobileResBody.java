/*
 * Serializable response with a single String field, phoneNumber.
 */
package com.qualerel.lib.serv.module.redpackage.entity.resbody;

import java.io.Serializable;

/**
 * 验证码短信的发送号码（用于自动读取短信）
 */
public class GetVerifiCationCodeMobileResBody implements Serializable {
    public String phoneNumber;
}
