/*
 * Row of visa_destination_country: Long id plus country id, name, countryPY and hot strings.
 */
package com.qualerel.db.table;

/**
 * 签证目的地国家 (table "visa_destination_country").
 */
public class VisaDestinationCountry {
    private Long id;
    private String countryId;
    private String countryName;
    private String countryPY;
    private String hot;
}
