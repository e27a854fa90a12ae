/*
 * Profile update request for a member: user name, real name, email, sex, birthday and the head
 * image as a string.
 */
package com.qualerel.lib.serv.module.account.entity.reqbody;

public class UpdateUserInfoReqBody {
    public String memberId;
    public String userName;
    public String trueName;
    public String email;
    public String sex;
    public String birthday;
    public String headImgStr;
}
