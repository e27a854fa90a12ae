/*
 * Shows a credit-card safety explanation whose content depends on the "project_tag" intent extra.
 * "jiudian" swaps in a different text and image, "zhoumoyou" hides the image, and any other or
 * missing tag keeps the layout's defaults.
 */
package com.qualerel.lib.serv.module.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;

public class CardIntroduceActivity extends BaseActionBarActivity{
	private TextView tv_card_intro;
	private ImageView iv_card_intro;
	
	private String mProjectTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_introduce);
		init();
	}

	private void init() {
        setActionBarTitle("信用卡安全说明");
		tv_card_intro = (TextView) findViewById(R.id.tv_card_intro);
		iv_card_intro = (ImageView) findViewById(R.id.iv_card_intro);

		// A missing extra gives null, which matches neither tag.
		mProjectTag = getIntent().getStringExtra("project_tag");
		if ("jiudian".equals(mProjectTag)) {
			tv_card_intro.setText(getString(R.string.payment_introduce));
			iv_card_intro.setImageResource(R.drawable.icon_jiudianrenzheng);
		}
		if ("zhoumoyou".equals(mProjectTag)) {
			iv_card_intro.setVisibility(View.GONE);
		}
	}
}
