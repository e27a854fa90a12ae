/*
 * Holds a single public, mutable static tag shared across the process.
 */
package com.qualerel.lib.serv.module.payment;

public class PaymentConfig {

    public static String weixinTag = "";

}
