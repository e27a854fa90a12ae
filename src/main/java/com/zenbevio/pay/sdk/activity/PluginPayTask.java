/*
 * Runs the password-mode card payment for Plugin: a verification request starts timer 2 and opens
 * the SMS confirmation dialog, success stores the result, and failure replaces Plugin with
 * PayFail.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.CardPayTask;
import com.zenbevio.pay.sdk.util.TimerManager;

/**
 * 支付任务
 */
class PluginPayTask extends CardPayTask {
	private final BankCard card;
	final Plugin plugin;

	PluginPayTask(Plugin plugin, Context context, PayInfo payInfo,
			BankCard bankCard, int msgId, BankCard card) {
		super(context, payInfo, bankCard, msgId);
		this.plugin = plugin;
		this.card = card;
	}

	@Override
	public void onNeedVerify() {
		TimerManager.get(2).start();
		plugin.showConfirmDialog(card);
	}

	@Override
	public void onSuccess(PayResult result) {
		payInfo.setPayResult(result);
	}

	@Override
	public void onFailure(PayResult result) {
		Intent intent = new Intent(plugin, PayFail.class);
		intent.putExtra("EXTRA_KAY_PAYRESULT", result);
		// Plugin is finished before PayFail starts, so it is not left behind PayFail.
		plugin.finish();
		plugin.startActivity(intent);
	}
}
