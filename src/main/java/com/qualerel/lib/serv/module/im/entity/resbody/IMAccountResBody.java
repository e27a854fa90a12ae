package com.qualerel.lib.serv.module.im.entity.resbody;

import com.qualerel.lib.serv.module.im.entity.obj.IMAccountModel;
import java.util.ArrayList;

public class IMAccountResBody {
    public ArrayList<IMAccountModel> imAccountModels;
}
