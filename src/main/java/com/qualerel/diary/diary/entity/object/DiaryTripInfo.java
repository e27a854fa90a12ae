/*
 * Plain serializable holder of a title, a type string and an integer position.
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;

public class DiaryTripInfo implements Serializable {
    public String title;

    public String type;

    public int position; //位置
}
