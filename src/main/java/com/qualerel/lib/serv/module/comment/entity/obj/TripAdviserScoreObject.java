/*
 * Serializable sub-score with a name and a rating image URL.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 猫途鹰子项评分
 */
public class TripAdviserScoreObject implements Serializable {
    public String name;
    public String ratingImageUrl;
}
