package com.qualerel.lib.serv.module.im.entity.resbody;

import com.qualerel.lib.serv.module.im.entity.obj.IMCommonExpressionModel;
import java.util.ArrayList;

public class IMGetExpressionListResBody {
    public ArrayList<IMCommonExpressionModel> commonExpressionRspModel;
}
