/*
 * Request fields for fetching like information; every value, pageSize included, travels as a
 * string and defaults to null.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

public class GetLikeInfoReqBody implements Serializable {

    public String resouceId;

    public String dSCId;

    public String topResourceId;

    public String pageSize;

    public String memberId;
}
