package com.qualerel.lib.serv.module.jump.core.base;

import android.app.Activity;

/**
 * 解析器：setData 接收下级路径，parse 校验，成功后 action 执行跳转
 */
public interface IParser {

    void setData(String[] patterns);

    boolean parse();

    void action(Activity activity, Object data);
}
