/*
 * Serializable request with a single field, the mobile number, held as a String.
 */
package com.qualerel.lib.serv.module.redpackage.entity.reqbody;

import java.io.Serializable;

/**
 * 给会员手机发红包验证码
 */
public class GetVerifiCationCodeMobileReqBody implements Serializable {
    public String mobile;
}
