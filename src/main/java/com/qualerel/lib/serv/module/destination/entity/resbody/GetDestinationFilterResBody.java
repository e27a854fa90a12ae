package com.qualerel.lib.serv.module.destination.entity.resbody;

import com.qualerel.lib.serv.module.destination.entity.obj.DestinationCityNode;
import java.util.ArrayList;

public class GetDestinationFilterResBody {
    public String versionNo;
    public ArrayList<DestinationCityNode> nodes;
}
