/*
 * Response body holding the receiver list as GetReciverListObject entries.
 */
package com.qualerel.lib.serv.module.address.entity.resbody;

import com.qualerel.lib.serv.module.address.entity.reqbody.GetReciverListObject;

import java.util.ArrayList;

public class GetReciverListResBody {
    /**
     * Initialised to an empty list, so a newly built body has a non-null list.
     */
    public ArrayList<GetReciverListObject> reciverList = new ArrayList<GetReciverListObject>();
}
