/*
 * Serializable holder for one subject entry: id, title, subtitle, intro, two image URLs and a jump
 * URL, all Strings.
 */
package com.qualerel.diary.home.entity.object;

import java.io.Serializable;

public class WeiyoujiSubjectObject implements Serializable {
    public String subjectId;
    public String title;
    public String subTitle;
    public String intro;
    public String subImageUrl;
    public String imgeUrl;
    public String jumpUrl;
}
