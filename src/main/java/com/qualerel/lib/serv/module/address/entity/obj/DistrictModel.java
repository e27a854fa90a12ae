/*
 * Cloneable wheel item that holds a display name and a county id.
 */
package com.qualerel.lib.serv.module.address.entity.obj;

/**
 * 地区选择轮的一项
 */
public class DistrictModel implements Cloneable {
    private String name;
    private String countyId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    @Override
    public DistrictModel clone() {
        // Object.clone makes a field-by-field copy, and both fields are immutable Strings, so the
        // clone is independent.
        try {
            return (DistrictModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // Only reachable if Cloneable were removed from the class declaration.
            throw new AssertionError(e);
        }
    }
}
