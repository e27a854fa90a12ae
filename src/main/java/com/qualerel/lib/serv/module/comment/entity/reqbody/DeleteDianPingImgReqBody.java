/*
 * Request body identifying one image to delete.
 */
package com.qualerel.lib.serv.module.comment.entity.reqbody;

public class DeleteDianPingImgReqBody {
    public String memberId;
    public String projectTag;
    public String productId;
    public String imgId;
    public String imgItemId;
}
