/*
 * The origin of a fix, as stored in LocationInfo's locationType field.
 */
package com.qualerel.lib.location;

/**
 * 定位来源
 */
public enum LocationType {
    GPS, WIFI, CELL, NETWORK, OFFLINE, UNKNOWN
}
