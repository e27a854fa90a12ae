/*
 * Assistant entry labelled webapp that opens DebugWebappChooseActivity, which hands control to
 * DebugWebapp.
 */
package com.qualerel.android.debug.assistant.functions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.android.debug.assistant.dialogs.DebugWebappChooseActivity;
import com.qualerel.diary.R;

/**
 * Webapp debug
 */

public class WebappDebugFunction implements AssistantFunction {

  @Override
  public String name() {
    return "webapp";
  }

  @Override
  public int icon() {
    return R.drawable.debug_selector_icon_webapp;
  }

  @Override
  public void call(Context context, Bundle bundle) {
    // The new-task flag lets the start succeed when context is not an Activity, since Android
    // throws on such a start without it.
    context.startActivity(new Intent(context, DebugWebappChooseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }
}
