/*
 * Serializable tree node: each node holds names and ids and may hold child nodes of the same type.
 */
package com.qualerel.lib.serv.module.destination.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 目的地筛选的城市节点（三级）
 */
public class DestinationCityNode implements Serializable {
    public String name;
    public String cityId;
    public String provinceId;
    public String countryId;
    public String currentLevel;
    public String subLevels;
    /**
     * Left null unless filled, so a node without children may have null here.
     */
    public ArrayList<DestinationCityNode> nodes;
}
