/*
 * One geocoding result: the full formatted address, its type tags, and the list of
 * AddressComponentItem parts.
 */
package com.qualerel.lib.serv.lbs.entity.obj;

import java.util.ArrayList;

/**
 * 逆地理编码的一条结果（Google geocode 格式）
 */
public class GooglePlaceItem {
    public String formatted_address;
    public ArrayList<String> types;
    public ArrayList<AddressComponentItem> address_components;
}
