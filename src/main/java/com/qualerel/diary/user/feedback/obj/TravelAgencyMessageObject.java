/*
 * Groups one date's messages; the message list is left null until assigned.
 */
package com.qualerel.diary.user.feedback.obj;

import java.util.ArrayList;

public class TravelAgencyMessageObject {
    public String messageDate; // 消息日期

    public ArrayList<MessageListObject> messageList; // 消息List

}
