/*
 * Request naming the member, project tag and activity for sending a message.
 */
package com.qualerel.lib.serv.module.payment.entity;

public class SendRedPackageMessageReqBody {
    public String memberId;
    public String projectTag;
    public String activityId;
}
