package com.qualerel.android.debug.assistant.functions;

import android.content.Context;
import android.os.Bundle;

/**
 * Debug Assistant 工作功能为实现此接口的类
 */
@Deprecated
public interface AssistantFunction {

  /**
   * 功能名称
   */
  String name();

  /**
   * 功能图标资源
   */
  int icon();

  /**
   * 具体获取功能的调用
   */
  void call(Context context, Bundle bundle);

}
