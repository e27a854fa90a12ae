/*
 * Row of ugc_history: a table name, content and a Long creation time, with no id field. It has an
 * empty constructor, an all-fields constructor and a getter and setter for each field.
 */
package com.qualerel.db.table;

/**
 * UGC历史 (table "ugc_history").
 */
public class UGCHistory {
    private String tableName;
    private String content;
    private Long creatTime;

    public UGCHistory() {
    }

    /**
     * Both tableName and content are Strings, so passing them in the wrong order still compiles
     * and swaps the stored values.
     */
    public UGCHistory(String tableName, String content, Long creatTime) {
        this.tableName = tableName;
        this.content = content;
        this.creatTime = creatTime;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Long creatTime) {
        this.creatTime = creatTime;
    }
}
