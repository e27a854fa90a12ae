package com.qualerel.lib.serv.module.jump.core.base;

import java.util.HashMap;

/**
 * 需要url中键值对参数的解析器
 */
public interface IKeyValueParser {

    void setParameterMap(HashMap<String, String[]> parameterMap);
}
