/*
 * Request body for destination filters, with all fields as strings.
 */
package com.qualerel.lib.serv.module.destination.entity.reqbody;

public class GetDestinationFilterReqBody {
    public String destCity;
    public String destName;
    public String keyWord;
    public String projectId;
    public String startCity;
    public String type;
    public String versionNo;
}
