/*
 * Response body with the praising users and paging.
 */
package com.qualerel.lib.serv.module.comment.entity.resbody;

import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.comment.entity.obj.HasGoodInfo;
import java.util.ArrayList;

public class GetHasGoodListResBody {
    /**
     * Left null unless filled.
     */
    public ArrayList<HasGoodInfo> hasGoodList;
    public PageInfo pageInfo;
}
