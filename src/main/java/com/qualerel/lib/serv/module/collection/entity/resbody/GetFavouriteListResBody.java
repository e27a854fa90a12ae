/*
 * Response body for the favourite list: filter tabs, favourite entries and paging information.
 */
package com.qualerel.lib.serv.module.collection.entity.resbody;

import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.collection.entity.obj.FilterListObject;
import com.qualerel.lib.serv.module.collection.entity.obj.MemberFavListObject;

import java.util.ArrayList;

public class GetFavouriteListResBody {
    /**
     * Both lists start empty rather than null, while pageInfo starts as null.
     */
    public ArrayList<FilterListObject> filterList = new ArrayList<FilterListObject>();
    public ArrayList<MemberFavListObject> memberFavList = new ArrayList<MemberFavListObject>();
    public PageInfo pageInfo;
}
