package com.qualerel.lib.serv.module.destination.filter;

import com.qualerel.lib.serv.module.destination.entity.obj.DestinationCityNode;

/**
 * Told when the user commits a destination in the filter.
 */
public interface DestinationFilterListener {
    void commitFilter(DestinationCityNode nodeItem);
}
