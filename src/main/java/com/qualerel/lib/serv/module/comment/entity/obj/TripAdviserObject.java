/*
 * Serializable review record, with all fields as strings.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;

/**
 * 猫途鹰点评
 */
public class TripAdviserObject implements Serializable {
    public String userName;
    public String userImg;
    public String title;
    public String text;
    public String travelDate;
    public String ratingImageUrl;
}
