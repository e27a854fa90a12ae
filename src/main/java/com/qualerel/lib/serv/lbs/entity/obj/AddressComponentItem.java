/*
 * One part of a geocoded address, with its long name, short name and type tags.
 */
package com.qualerel.lib.serv.lbs.entity.obj;

import java.util.ArrayList;

/**
 * 逆地理编码结果的地址组成部分（Google geocode 格式）
 */
public class AddressComponentItem {
    public String long_name;
    public String short_name;
    public ArrayList<String> types;
}
