package com.qualerel.lib.serv.module.im.entity.resbody;

import com.qualerel.lib.serv.module.im.entity.obj.MyTrackObject;
import java.util.ArrayList;

public class GetMyTracksResBody {
    public ArrayList<MyTrackObject> memberTrackList;
    public String haveNextPage;
    public String count;
    public String index;
}
