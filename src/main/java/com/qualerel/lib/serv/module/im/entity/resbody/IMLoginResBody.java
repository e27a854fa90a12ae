package com.qualerel.lib.serv.module.im.entity.resbody;

import com.qualerel.lib.serv.module.im.entity.obj.PluginsObj;
import java.util.ArrayList;

public class IMLoginResBody {
    public String loginName;
    public String password;
    public ArrayList<PluginsObj> plugins;
}
