/*
 * Response body with favourite entries and paging information.
 */
package com.qualerel.lib.serv.module.collection.entity.resbody;

import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.collection.entity.obj.MemberFavListObject;

import java.util.ArrayList;

/**
 * 会员收藏列表（GetMembershipFavarite）
 */
public class GetMemberShipFavariteResBody {
    /**
     * Starts as an empty list, and pageInfo starts null.
     */
    public ArrayList<MemberFavListObject> memberFavList = new ArrayList<MemberFavListObject>();
    public PageInfo pageInfo;
}
