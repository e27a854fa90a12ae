/*
 * Response body returning only a token string, which is null until filled.
 */
package com.qualerel.diary.diary.entity.resbody;

import java.io.Serializable;

public class GetTokenByPolicyResBody implements Serializable{

    // token 值
    public String tokenValue;
}
