package com.qualerel.lib.serv.module.webapp.entity.http.reqbody;

/**
 * Body of the offline-package version check of one project.
 */
public class GetWebappVersionIncrementPackageReqBody {
    public String projectId;
    public String dataVersion;
    public String memberId;
    public String isInterReq;
    public String cityId;
    public String selectedCityId;
}
