/*
 * Assistant entry with an icon but no name that opens DebugActivity in a new task.
 */
package com.qualerel.android.debug.assistant.functions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.android.debug.DebugActivity;
import com.qualerel.diary.R;

/**
 * Debug Assistant 工作功能：
 * Debug 更多选项
 *
 */

public class MoreFunction implements AssistantFunction {

  @Override
  public String name() {
    // Returns null instead of a label, so any code that shows name() must cope with null.
    return null;
  }

  @Override
  public int icon() {
    return R.drawable.debug_selector_icon_more;
  }

  @Override
  public void call(final Context context, final Bundle bundle) {
    // The new-task flag lets the start succeed when context is not an Activity.
    context.startActivity(new Intent(context, DebugActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }
}
