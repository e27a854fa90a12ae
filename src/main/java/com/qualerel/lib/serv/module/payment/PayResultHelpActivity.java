/*
 * Shows a help screen after a payment fails, with a hint, a tappable text for calling customer
 * service, a button to re-choose the payment method and a button that opens a help page. onCreate
 * must run initFromBundle, initView and initData in that order. The tracking labels must be read
 * before any click, and initData must run after initView so that its disabling of the help button
 * is not undone by setOnClickListener, which makes a view clickable. The help page address comes
 * from the copywriting object held in MemoryCache, and the help button works only when that
 * address is non-empty.
 */
package com.qualerel.lib.serv.module.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.CopyWritingObject;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;

/**
 * 功能说明:支付帮助
 */

public class PayResultHelpActivity extends BaseActionBarActivity implements View.OnClickListener {
	private TextView tv_payResult, tv_payResult_hint;
	private Button btn_payResult_reChoose, btn_payResult_help;

	/**
	 * Read from MemoryCache in initData. It is dereferenced in onClick only through the help
	 * button, which initData disables when this is null.
	 */
	private CopyWritingObject payErrorHelpObj;

	private String reChooseEventId;
	private String reChooseType;
	private String helpEventId;
	private String helpType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result_help);
		setActionBarTitle("支付帮助");
		initFromBundle();
		initView();
		initData();
	}

	private void initFromBundle(){
		Intent fromIntent = getIntent();
		// getStringExtra returns null for a missing extra, and these values are passed to Track
		// unchanged.
		reChooseEventId = fromIntent.getStringExtra("re_choose_event_label");
		reChooseType = fromIntent.getStringExtra("re_choose_event_value");
		helpEventId = fromIntent.getStringExtra("help_event_label");
		helpType = fromIntent.getStringExtra("help_event_value");
	}

	private void initView() {
		tv_payResult_hint = (TextView) findViewById(R.id.tv_payResult_hint);
		btn_payResult_reChoose = (Button) findViewById(R.id.btn_payResult_reChoose);
		btn_payResult_help = (Button) findViewById(R.id.btn_payResult_help);
		tv_payResult = (TextView) findViewById(R.id.tv_payResult);

		String hint = "抱歉，支付过程中遇到了问题未能支付成功。";
		String phone = "4000-000-000";
		String hintStr = "抱歉，支付过程中遇到了问题未能支付成功。让客服人员协助您完成支付。您可以选择" +
				"拨打" + phone;
		// StringFormatHelper gets the full sentence and the phone number. Both go through the same
		// width conversion, so the number still matches its text inside the sentence.
		SpannableStringBuilder spanBuilder = new StringFormatHelper(ToDBC(hintStr), ToDBC(phone))
				.buildColor(R.color.main_link)
				.buildSize(R.dimen.text_size_list)
				.getResult();
		tv_payResult_hint.setText(Html.fromHtml(ToDBC(hint)));
		tv_payResult.setText(spanBuilder);

		tv_payResult.setOnClickListener(this);
		btn_payResult_reChoose.setOnClickListener(this);
		btn_payResult_help.setOnClickListener(this);
	}

	/**
	 * 全角换成半角
	 */
	public String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ideographic space (12288) becomes an ASCII space (32).
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}

			// The full-width characters 65281 to 65374 map onto ASCII 33 to 126 by subtracting
			// 65248. For example, the full-width comma 65292 becomes 44 ','. The '。' (12290) is
			// outside this range and stays unchanged.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	private void initData() {
		payErrorHelpObj = MemoryCache.Instance.getCopyWritingList().payErrorHelp;
		// The help button is disabled when there is no copy object or it has an empty url. This
		// keeps onClick from reaching parseURL with nothing to open.
		if (payErrorHelpObj == null || (payErrorHelpObj != null && TextUtils.isEmpty(payErrorHelpObj.url))) {
			btn_payResult_help.setClickable(false);
			btn_payResult_help.setBackgroundResource(R.drawable.btn_action_commen_disable);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == tv_payResult.getId()) {
			//拨打客服电话
			ListDialogUtil.dailTcPhone(mActivity);
		} else if (v.getId() == btn_payResult_reChoose.getId()) {
			//重新选择支付方式
			Track.getInstance(mActivity).sendCommonEvent(mActivity, reChooseEventId, reChooseType);
			// Closes this screen so the user goes back to where the payment method was chosen.
			finish();
		} else if (v.getId() == btn_payResult_help.getId()) {
			//在传递过来的参数基础上，加上events值，打点。
			Track.getInstance(mActivity).sendCommonEvent(mActivity, helpEventId, helpType);

			//支付帮助
			URLPaserUtils.parseURL(this, payErrorHelpObj.url);
			//需要打开的页面，payErrorHelpObj是请求来的文案
		}
	}
}
