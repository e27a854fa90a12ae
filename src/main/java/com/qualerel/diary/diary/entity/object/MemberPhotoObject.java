/*
 * Carries one member's id, name, photo and isSelf flag as strings, listed in
 * GetLikeInfoResBody.memberInfos.
 */
package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;

public class MemberPhotoObject implements Serializable {

    public String isSelf;

    public String memberId;

    public String memberName;

    public String memberPhoto;
}
