/*
 * Request body carrying a single policy string, which stays null until a caller sets it.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

public class GetTokenReqBody implements Serializable{
    // 策略
     public String policy;
}
