/*
 * Request body whose only field is the category id sent when asking for open ad data.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

public class GetOpenAdDataReqBody implements Serializable {

    /**
     * 类别ID
     */
    public String categoryId;
}
