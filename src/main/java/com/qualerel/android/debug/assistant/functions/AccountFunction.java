/*
 * Assistant entry for account selection that opens DebugAccountChooseActivity and ignores the
 * bundle.
 */
package com.qualerel.android.debug.assistant.functions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.android.debug.assistant.dialogs.DebugAccountChooseActivity;
import com.qualerel.diary.R;

/**
 * Debug Assistant 工作功能：
 * 账户选择
 *
 */

public class AccountFunction implements AssistantFunction {

  @Override
  public String name() {
    return "账户";
  }

  @Override
  public int icon() {
    return R.drawable.debug_selector_icon_account;
  }

  @Override
  public void call(final Context context, final Bundle bundle) {
    // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity; Android
    // throws on such a start without it.
    context.startActivity(new Intent(context, DebugAccountChooseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }
}
