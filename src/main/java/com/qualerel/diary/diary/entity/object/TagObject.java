/*
 * A note tag as three strings; used by the write objects and DiaryBaseInfoObject.
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;

/**
 * 创作时的标签
 */
public class TagObject implements Serializable {
    public String tagValue;       //相当于sceneryId

    public String tagType;        //相当于restime

    public String tagName;        //相当于gotype
}
