/*
 * The contract a location SDK wrapper fulfils; LocationEngine calls only setListener and
 * startLocation on it.
 */
package com.qualerel.lib.location;

/**
 * 定位SDK适配
 */
public interface ILocationProcessor {

    void setLocationOption(LocationOption option);

    void setListener(LocationEngine.LocationListener listener);

    void unregisterListener();

    void start();

    void stop();

    void startLocation();
}
