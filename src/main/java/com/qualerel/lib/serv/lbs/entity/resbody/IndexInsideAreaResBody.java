/*
 * Response holding the HomeAreaEntity list of areas that contain the queried coordinate.
 */
package com.qualerel.lib.serv.lbs.entity.resbody;

import com.qualerel.lib.serv.lbs.entity.obj.HomeAreaEntity;

import java.util.ArrayList;

/**
 * 坐标所在区域列表
 */
public class IndexInsideAreaResBody {
    public ArrayList<HomeAreaEntity> areaList;
}
