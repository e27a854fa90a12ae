/*
 * Pairs a display string with a value string; equals matches another instance only when both
 * strings are equal.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

public class DisplayValueInfo implements Serializable {
    public String display;
    public String value;

    public DisplayValueInfo() {
    }

    public DisplayValueInfo(String display, String value) {
        this.display = display;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof DisplayValueInfo) {
            DisplayValueInfo info = (DisplayValueInfo) o;
            // The fields of this object must be non-null here, since equals is called on them
            // directly.
            return display.equals(info.display) && value.equals(info.value);
        }
        return false;
    }
}
