/*
 * Row of train_history: id, from and to names, and a Long creation time.
 */
package com.qualerel.db.table;

/**
 * 火车票查询历史 (table "train_history").
 */
public class TrainHistory {
    private Long id;
    private String fromCn;
    private String toCn;
    private Long creatTime;
}
