/*
 * Request body for consultant information, with all fields as strings.
 */
package com.qualerel.lib.serv.module.comment.entity.reqbody;

public class GetConsultantSimpleInfoReqBody {
    public String memberId;
    public String consultantId;
    public String orderItemId;
    public String type;
    public String entrance;
}
