package com.qualerel.lib.serv.module.im.entity.resbody;

import com.qualerel.lib.serv.module.im.entity.obj.IMUserTypesModel;
import java.util.ArrayList;

public class GetTargetIMUserTypesResBody {
    public ArrayList<IMUserTypesModel> getIMUserTypesModel;
}
