package com.qualerel.lib.serv.module.comment.entity.reqbody;

import com.qualerel.lib.serv.module.comment.entity.obj.ThirdPartCommentType;
import java.util.ArrayList;

/**
 * Request body for an external comment list, paged with string page fields.
 */
public class GetExternalDianPingListReqBody {
    public String productId;
    /**
     * The only int field here; the rest are strings.
     */
    public int productType;
    public String projectTag;
    public String memberId;
    public String typeId;
    public String typeName;
    /**
     * Entries of the ThirdPartCommentType shape, each with a typeId and typeName.
     */
    public ArrayList<ThirdPartCommentType> dianPingTypeList;
    public String page;
    public String pageSize;
    public String reqFrom;
}
