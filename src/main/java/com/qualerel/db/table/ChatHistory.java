/*
 * Row of chat_history: id, user id, content and a Long creation time.
 */
package com.qualerel.db.table;

/**
 * 聊天记录 (table "chat_history").
 */
public class ChatHistory {
    private Long id;
    private String userId;
    private String content;
    private Long creatTime;
}
