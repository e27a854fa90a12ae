/*
 * Response body with a like count held as a string and memberInfos, which starts as an empty list
 * and so is non-null by default.
 */
package com.qualerel.diary.diary.entity.resbody;

import com.qualerel.diary.diary.entity.object.MemberPhotoObject;

import java.io.Serializable;
import java.util.ArrayList;

public class GetLikeInfoResBody implements Serializable {

    public String clickZanCount;

    public ArrayList<MemberPhotoObject> memberInfos = new ArrayList<>();
}
