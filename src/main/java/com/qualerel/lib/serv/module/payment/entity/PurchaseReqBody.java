/*
 * Request that places a purchase: buyer details, an optional certificate, the mail channel and
 * receiver, invoice details with their own receiver, a separate-mailing flag and postage.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class PurchaseReqBody {
    public String memberId;
    public String memberName;
    public String customerName;
    public String mobile;
    public String isNeedCertificate;
    public String certificateNo;
    public String mailChannel;
    public String receiver;
    public String receiveAddress;
    public String receiverMobile;
    public String isNeedInvoice;
    public String invoiceReceiver;
    public String invoiceReceiverMobile;
    public String invoiceReceiveAddress;
    public String invoiceTitle;
    public String isInvoiceNeedMail;
    public String postFee;
}
