/*
 * Request holding two ids, projectId and productId, as strings.
 */
package com.qualerel.lib.serv.module.comment.entity.reqbody;

public class GetReviewInfoReqBody {

    // 项目Id TA的产品Id
    public String projectId;
    // 携程的tagId
    public String productId;

}
