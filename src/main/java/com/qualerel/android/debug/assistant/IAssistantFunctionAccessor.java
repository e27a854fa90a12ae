package com.qualerel.android.debug.assistant;

import com.qualerel.android.debug.assistant.functions.AssistantFunction;

/**
 * 功能封装接口
 */

public interface IAssistantFunctionAccessor {

    /**
     * 添加功能到管理任务列表中去
     */
    void addFunction(String key, AssistantFunction function);

    /**
     * 移除某一功能
     */
    void removeFunction(String key);

    /**
     * 根据功能类型去查找对象
     */
    AssistantFunction mapFunction(String key);
}
