/*
 * Response wrapping a CertificateType list that is null unless it is assigned.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.util.ArrayList;

public class GetCertificateTypeResponse {
    public ArrayList<CertificateType> certificateList;//证件类型列表
}
