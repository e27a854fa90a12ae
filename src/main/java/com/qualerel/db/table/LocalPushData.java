/*
 * Row of local_push_data: id, push id, title, content, URL and a Long push time.
 */
package com.qualerel.db.table;

/**
 * 本地push数据 (table "local_push_data").
 */
public class LocalPushData {
    private Long id;
    private String pushId;
    private String title;
    private String content;
    private String url;
    private Long pushTime;
}
