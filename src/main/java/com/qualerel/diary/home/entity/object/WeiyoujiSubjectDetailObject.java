/*
 * Serializable holder for a subject's detail: id, end flag and end time, titles, two image URLs
 * and intro, all as Strings.
 */
package com.qualerel.diary.home.entity.object;

import java.io.Serializable;

public class WeiyoujiSubjectDetailObject implements Serializable{

    public String subjectId;
    public String isEnd;
    public String title;
    public String endTime;
    public String subTitle;
    public String imgeUrl;
    public String subImageUrl;
    public String intro;
}
