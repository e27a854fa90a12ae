/*
 * Serializable request of two Strings, the member id and couponNo.
 */
package com.qualerel.lib.serv.module.redpackage.entity.reqbody;

import java.io.Serializable;

/**
 * 绑定红包（输入红包码）
 */
public class BindRedPackageReqBody implements Serializable {
    public String memberId;
    public String couponNo;
}
