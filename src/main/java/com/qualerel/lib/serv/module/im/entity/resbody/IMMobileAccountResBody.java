package com.qualerel.lib.serv.module.im.entity.resbody;

import com.qualerel.lib.serv.module.im.entity.obj.IMMobileAccountModel;
import java.util.ArrayList;

public class IMMobileAccountResBody {
    public ArrayList<IMMobileAccountModel> imAccountModels;
}
