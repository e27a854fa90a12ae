/*
 * Empty request body for fetching certificate types; it declares no fields.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class GetCertificateTypeReqBody {
}
