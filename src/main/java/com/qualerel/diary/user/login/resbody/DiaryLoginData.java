/*
 * Serializable holder of a user's login profile and credentials; every field is public and read or
 * written directly, with no accessors.
 */
package com.qualerel.diary.user.login.resbody;

import java.io.Serializable;

public class DiaryLoginData implements Serializable{
    public String email;
    public String mobile;
    public String trueName;
    public String userName;
    public String memberId;
    public String externalMemberId;
    public String headImg;
    public String loginName;
    public String password;

}
