/*
 * Adds versionNo and regexLogin strings to the inherited login profile fields.
 */
package com.qualerel.diary.user.login.resbody;

public class DiaryStaticLoginResBody extends DiaryLoginData{

    public String versionNo;
    public String regexLogin;

}
