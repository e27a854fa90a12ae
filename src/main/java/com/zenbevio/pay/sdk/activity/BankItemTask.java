/*
 * Looks up a bank by its number for Plugin; on success it replaces Plugin with the PayMain screen,
 * which gets the found bank item as an extra, and on failure it records the server's JSON reply as
 * the payment result.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.pay.sdk.model.BankItem;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.QueryBankTask;

import org.json.JSONObject;

/**
 * 获取银行卡信息
 */
class BankItemTask extends QueryBankTask {
	final Plugin plugin;

	BankItemTask(Plugin plugin, Context context, PayInfo payInfo, int msgId) {
		super(context, payInfo, msgId);
		this.plugin = plugin;
	}

	@Override
	public void onSuccess(BankItem result) {
		Intent intent = new Intent(plugin, PayMain.class);
		intent.putExtra("EXTRA_KEY_BANK_ITEM", result);
		// Plugin is finished before PayMain starts, so it is not left behind PayMain.
		plugin.finish();
		plugin.startActivity(intent);
	}

	@Override
	public void onFailure(JSONObject jsonObject, String ret_code,
			String ret_msg) {
		payInfo.setPayResult(new PayResult(jsonObject.toString()));
	}
}
