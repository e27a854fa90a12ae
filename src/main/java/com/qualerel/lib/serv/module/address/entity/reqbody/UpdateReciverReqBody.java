/*
 * Request body with every editable receiver-address field, keyed by memberId and reciverId.
 */
package com.qualerel.lib.serv.module.address.entity.reqbody;

public class UpdateReciverReqBody {
    public String memberId;
    public String reciverId;
    public String reciverProvinceId;
    public String reciverProvinceName;
    public String reciverCityId;
    public String reciverCityName;
    public String reciverDistrictId;
    public String reciverDistrictName;
    public String reciverStreetAddress;
    public String reciverName;
    public String reciverMobileNumber;
    /**
     * isDefault is a string, not a boolean.
     */
    public String isDefault;
}
