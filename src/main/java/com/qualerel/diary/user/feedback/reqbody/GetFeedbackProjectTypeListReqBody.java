/*
 * Request body naming the project tag for a feedback type lookup.
 */
package com.qualerel.diary.user.feedback.reqbody;

public class GetFeedbackProjectTypeListReqBody {


    /**
     * 项目标识
     */

    public String projectTag;


}
