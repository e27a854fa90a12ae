/*
 * Connects the SMS confirmation dialog to Plugin: a confirmed code is submitted for the remembered
 * card through verifySms, and cancelling records result 1006, cancelled by the user.
 */
package com.zenbevio.pay.sdk.activity;

import com.zenbevio.pay.sdk.dialog.AuthCodeCallback;
import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayResult;

/**
 * 短信回调
 */
class PluginSmsCallback implements AuthCodeCallback {
	private final BankCard card;
	final Plugin plugin;

	PluginSmsCallback(Plugin plugin, BankCard card) {
		this.plugin = plugin;
		this.card = card;
	}

	@Override
	public void onConfirm(String authCode) {
		plugin.verifySms(card, authCode);
	}

	@Override
	public void onCancel() {
		plugin.payInfo.setPayResult(new PayResult(
				"{'ret_code':'1006','ret_msg':'用户中途取消支付操作!'}"));
	}
}
