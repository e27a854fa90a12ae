/*
 * Request that sends a valid code for the given platSerial.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class SendTCBaoValidCodeReqBody {
    public String platSerial;
}
