/*
 * EventBus payload carrying the extracted code; it starts as an empty string.
 */
package com.qualerel.lib.serv.module.scan;

/**
 * 描述:   发送验证码
 */
public class VerificationCodeEvent {
    public String verificationCode = "";
}
