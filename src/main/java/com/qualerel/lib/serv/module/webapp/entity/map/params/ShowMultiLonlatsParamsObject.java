/*
 * Parameters for a map with many markers, wrapped in mapInfo with a title and a first-shown
 * option.
 */
package com.qualerel.lib.serv.module.webapp.entity.map.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地图显示多个标注点的参数
 */
public class ShowMultiLonlatsParamsObject extends BaseParamsObject {

    public MapInfo mapInfo;

    public static class MapInfo implements Serializable {
        public String title;
        public String mShowFirst;
        /**
         * Each entry is a MapLocationObject marker.
         */
        public ArrayList<MapLocationObject> locations;
    }
}
