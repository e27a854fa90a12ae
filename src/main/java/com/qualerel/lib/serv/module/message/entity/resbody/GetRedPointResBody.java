/*
 * Response that carries the unread count as text, so callers parse it themselves.
 */
package com.qualerel.lib.serv.module.message.entity.resbody;

public class GetRedPointResBody {
    /** 未读消息数 */
    public String unreadCount;
}
