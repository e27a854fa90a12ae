package com.qualerel.lib.serv.module.destination.entity.resbody;

import com.qualerel.lib.serv.module.destination.entity.obj.DestHotRecommendItem;
import com.qualerel.lib.serv.module.destination.entity.obj.DestinationProjectTab;
import com.qualerel.lib.serv.module.destination.entity.obj.DingYueObj;
import com.qualerel.lib.serv.module.destination.entity.obj.GreenPointItem;
import com.qualerel.lib.serv.module.destination.entity.obj.ResetParam;
import java.util.ArrayList;

public class GetProjectListResBody {
    public ArrayList<DestinationProjectTab> tabList;
    public ArrayList<DestinationProjectTab> specialTabList;
    public String selectIndex;
    public String isOverSea;
    public ResetParam resetParam;
    public String greenPointFlag;
    public ArrayList<GreenPointItem> greenpoints;
    public DingYueObj dingYue;
    public ArrayList<DestHotRecommendItem> norecordMuDiDiList;
}
