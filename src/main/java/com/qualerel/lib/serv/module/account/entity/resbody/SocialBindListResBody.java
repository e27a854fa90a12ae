/*
 * Response with the list of bound ThirdAccount entries, initialised empty, plus an isWxMulBind
 * string.
 */
package com.qualerel.lib.serv.module.account.entity.resbody;

import com.qualerel.lib.serv.global.entity.ThirdAccount;

import java.util.ArrayList;

public class SocialBindListResBody {
    public String isWxMulBind;
    public ArrayList<ThirdAccount> sUserList = new ArrayList<ThirdAccount>();
}
