/*
 * Row of visa_resident_province: Long id plus province id, name and provincePY strings.
 */
package com.qualerel.db.table;

/**
 * 签证常驻省份 (table "visa_resident_province").
 */
public class VisaResidentProvince {
    private Long id;
    private String provinceId;
    private String provinceName;
    private String provincePY;
}
