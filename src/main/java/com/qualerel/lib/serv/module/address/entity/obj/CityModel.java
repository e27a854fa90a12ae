/*
 * Cloneable wheel item that holds a display name and a city id.
 */
package com.qualerel.lib.serv.module.address.entity.obj;

/**
 * 地区选择轮的一项
 */
public class CityModel implements Cloneable {
    private String name;
    private String cityId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public CityModel clone() {
        // super.clone copies both field references; since both are Strings, the copy shares
        // nothing that can change.
        try {
            return (CityModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
