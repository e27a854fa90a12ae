/*
 * Response body returning a live chat URL after feedback submission.
 */
package com.qualerel.diary.user.feedback.resbody;

public class ClientFeedBackResBody {

    public String liveChatUrl;

}
