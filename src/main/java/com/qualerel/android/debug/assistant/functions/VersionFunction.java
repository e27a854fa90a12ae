/*
 * Assistant entry for version selection that opens DebugVersionChooseActivity, where
 * Config.versionNumber can be edited.
 */
package com.qualerel.android.debug.assistant.functions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.android.debug.assistant.dialogs.DebugVersionChooseActivity;
import com.qualerel.diary.R;

/**
 * 版本选择功能
 */

public class VersionFunction implements AssistantFunction {

  @Override
  public String name() {
    return "版本";
  }

  @Override
  public int icon() {
    return R.drawable.debug_selector_icon_version;
  }

  @Override
  public void call(Context context, Bundle bundle) {
    // The new-task flag lets the start succeed when context is not an Activity, since Android
    // throws on such a start without it.
    context.startActivity(new Intent(context, DebugVersionChooseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }
}
