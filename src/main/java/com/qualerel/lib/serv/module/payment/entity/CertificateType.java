/*
 * One selectable certificate type, an id paired with its display name.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class CertificateType {
    public String certificateId;//证件类型id ：
    public String certificateName;//证件类型名字
}
