/*
 * Serializable holder for a subject's id, title and jump URL.
 */
package com.qualerel.diary.home.entity.object;

import java.io.Serializable;

public class ItemSubjectObject implements Serializable {

    public String subjectId;
    public String title;
    public String jumpUrl;


}
