/*
 * Assistant entry with a null name and a zero icon; its call expands the assistant panel through
 * the AssistantController singleton for the given context.
 */
package com.qualerel.android.debug.assistant.functions;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.android.debug.assistant.AssistantController;

/**
 * Debug Assistant 工作功能：
 * 打开面板
 *
 */

public class OpenPanelFunction implements AssistantFunction {

  @Override
  public String name() {
    return null;
  }

  @Override
  public int icon() {
    // 0 is never a valid resource id, so this entry supplies no icon.
    return 0;
  }

  @Override
  public void call(Context context, Bundle bundle) {
    // 打开面板
    AssistantController controller = AssistantController.getInstance(context);
    controller.expand();
  }
}
