/*
 * Submits the SMS code entered in Plugin's dialog; success stores the result, failure replaces
 * Plugin with PayFail, and another verification request restarts timer 2 and begins a fresh SMS
 * round.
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
 * 短信支付
 */
class PluginSmsPayTask extends CardPayTask {
	private final BankCard card;
	final Plugin plugin;

	PluginSmsPayTask(Plugin plugin, Context context, PayInfo payInfo,
			BankCard bankCard, int msgId, BankCard card) {
		super(context, payInfo, bankCard, msgId);
		this.plugin = plugin;
		this.card = card;
	}

	@Override
	public void onNeedVerify() {
		TimerManager.get(2).start();
		// startSmsCheck runs PluginVerifyTask, which shows the dialog again, so repeated
		// verification requests repeat the whole dialog cycle.
		plugin.startSmsCheck(card);
	}

	@Override
	public void onSuccess(PayResult result) {
		payInfo.setPayResult(result);
	}

	@Override
	public void onFailure(PayResult result) {
		Intent intent = new Intent(plugin, PayFail.class);
		intent.putExtra("EXTRA_KAY_PAYRESULT", result);
		plugin.finish();
		plugin.startActivity(intent);
	}
}
