/*
 * Password change request that sends the member id, the old password and the new password.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class UpdatePasswordReqBody {
    public String memberId;
    public String oldPassword;
    public String newPassword;
}
