/*
 * Cloneable wheel item that holds a display name and a province id.
 */
package com.qualerel.lib.serv.module.address.entity.obj;

/**
 * 地区选择轮的一项
 */
public class ProvinceModel implements Cloneable {
    private String name;
    private String provinceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    @Override
    public ProvinceModel clone() {
        // A shallow copy is enough here because name and provinceId are immutable Strings.
        try {
            return (ProvinceModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this exception does not occur; it is wrapped as
            // an AssertionError.
            throw new AssertionError(e);
        }
    }
}
