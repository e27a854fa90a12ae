/*
 * Fetches basic info for Plugin; success stores it in PayInfo and starts the payment flow, while
 * failure maps the server code to a payment result.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;

import com.zenbevio.pay.sdk.model.BasicInfo;
import com.zenbevio.pay.sdk.model.PayRequest;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.BasicInfoTask;

import org.json.JSONObject;

/**
 * 获取信息任务
 */
class PluginInfoTask extends BasicInfoTask {
	final Plugin plugin;

	PluginInfoTask(Plugin plugin, Context context, PayRequest payRequest,
			int msgId) {
		super(context, payRequest, msgId);
		this.plugin = plugin;
	}

	@Override
	public void onSuccess(BasicInfo info) {
		super.onSuccess(info);
		plugin.payInfo.setBasicInfo(info);
		// basicInfo is read back from PayInfo rather than taken from the argument, so Plugin works
		// with whatever PayInfo holds.
		plugin.basicInfo = plugin.payInfo.getBasicInfo();
		plugin.startPayFlow();
	}

	@Override
	public void onFailure(JSONObject jsonObject, String ret_code,
			String ret_msg) {
		// Only server code 600103 becomes 1001, merchant request signature error; every other code
		// becomes 9999.
		if (ret_code.equals("600103")) {
			plugin.payInfo.setPayResult(new PayResult(
					"{'ret_code':'1001','ret_msg':'商户请求签名错误'}"));
		} else {
			plugin.payInfo.setPayResult(new PayResult(
					"{'ret_code':'9999','ret_msg':'交易异常，请联系客服!'}"));
		}
	}
}
