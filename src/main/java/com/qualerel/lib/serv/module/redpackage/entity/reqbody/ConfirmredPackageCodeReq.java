/*
 * Serializable request of three Strings: the member id, the mobile number and the code to check.
 */
package com.qualerel.lib.serv.module.redpackage.entity.reqbody;

import java.io.Serializable;

/**
 * 校验红包短信验证码
 */
public class ConfirmredPackageCodeReq implements Serializable {
    public String memberId;
    public String mobile;
    public String verifyCode;
}
