/*
 * Serializable stored recipient address with its own id and owner member id. Otherwise it has the
 * same fields as AddRecieverReqBody, minus the default flag.
 */
package com.qualerel.lib.serv.module.address.entity.reqbody;

import java.io.Serializable;

public class GetReciverListObject implements Serializable {
    public String id;
    public String memberId;
    public String reciverProvinceId;
    public String reciverProvinceName;
    public String reciverCityId;
    public String reciverCityName;
    public String reciverDistrictId;
    public String reciverDistrictName;
    public String reciverStreetAddress;
    public String reciverName;
    public String reciverMobileNumber;
}
