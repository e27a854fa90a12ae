/*
 * Requests SMS verification for Plugin's card: when the server asks for verification it opens the
 * confirmation dialog, failure shows the server message as a toast, and success has no visible
 * effect.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.CardPayTask;
import com.zenbevio.pay.sdk.util.ToastUtils;

/**
 * 验证任务
 */
class PluginVerifyTask extends CardPayTask {
	private final BankCard card;
	final Plugin plugin;

	PluginVerifyTask(Plugin plugin, Context context, PayInfo payInfo,
			BankCard bankCard, int msgId, BankCard card) {
		super(context, payInfo, bankCard, msgId);
		this.plugin = plugin;
		this.card = card;
	}

	@Override
	public void onNeedVerify() {
		plugin.showConfirmDialog(card);
	}

	@Override
	public void onSuccess(PayResult result) {

	}

	@Override
	public void onFailure(PayResult result) {
		// The toast uses the context given to the superclass.
		ToastUtils.show(context, result.getRet_msg(), 0);
	}
}
