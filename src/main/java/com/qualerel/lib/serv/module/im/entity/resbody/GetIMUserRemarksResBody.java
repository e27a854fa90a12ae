package com.qualerel.lib.serv.module.im.entity.resbody;

import com.qualerel.lib.serv.module.im.entity.obj.IMUserRemarkModel;
import java.util.ArrayList;

public class GetIMUserRemarksResBody {
    public ArrayList<IMUserRemarkModel> getIMUserRemarkModel;
}
