/*
 * Lets the user edit a block of text passed in under the "content" extra and returns the result
 * under "textContent" with RESULT_OK. initView fills the EditText, keeps the starting text in
 * originContent, adds a watcher that shows how many of 300 characters remain, and opens the
 * keyboard. The confirm button returns the text directly. The back arrow and the system back key
 * both go through confirmSave, which asks with a dialog when the text has changed. Text longer
 * than 300 characters is never returned.
 */
package com.qualerel.diary.photo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is used for 编辑文字内容
 */
public class PhotoEditTextActivity extends DiaryBaseActionBarActivity implements View.OnClickListener {
	private ImageView iv_actionbar_back;
	private TextView tv_sure;
	private EditText et_content;
	private TextView tv_content_num;
	private InputMethodManager inputManager;
	/**
	 * Baseline for change detection. It stays empty when the extra is missing or empty, so an
	 * empty editor then counts as unchanged.
	 */
	private String originContent = "";

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_edit_text);
		initView();
	}
	private void initView () {
		getCustomActionBar().hide();
		iv_actionbar_back = (ImageView) findViewById(R.id.iv_actionbar_back);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		et_content = (EditText) findViewById(R.id.et_content);
		iv_actionbar_back.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
		String content = getIntent().getStringExtra("content");
		if (!TextUtils.isEmpty(content)) {
			originContent = content;
			et_content.setText(content);
			// Puts the cursor after the last character so typing continues at the end.
			et_content.setSelection(content.length());
		}
		tv_content_num = (TextView) findViewById(R.id.tv_content_num);
		
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged (CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged (CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged (Editable s) {
				// The counter shows 300 minus the current length, so it goes negative past the
				// limit. For example, 320 characters shows -20 in the orange color, while 0 to 300
				// characters use the hint color.
				int contentLength = et_content.getText().toString().length();
				if (contentLength <= 0) {
					tv_content_num.setTextColor(getResources().getColor(R.color.main_hint));
				} else if (contentLength > 0 && contentLength <= 300) {
					tv_content_num.setTextColor(getResources().getColor(R.color.main_hint));
				} else {
					tv_content_num.setTextColor(getResources().getColor(R.color.main_orange));
				}
				tv_content_num.setText("" + (300 - contentLength));
			}
		});
		et_content.setFocusableInTouchMode(true);
		et_content.requestFocus();
		inputManager = (InputMethodManager) et_content.getContext().getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is requested 100 ms later on a Timer thread, after the focus requested
		// above.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run () {
				inputManager.showSoftInput(et_content, 0);
			}
		}, 100);
	}
	@Override
	public void onClick (View v) {
		switch (v.getId()) {
		case R.id.iv_actionbar_back:
			confirmSave();
			break;
		case R.id.tv_sure:
			// Text over the limit is not returned; a single-button dialog is shown and the screen
			// stays open.
			if (et_content.getText().length() > 300) {
				CommonDialogFactory.createSingle(this, "试试看少于300字哦", "确定").show();
			} else {
				// When the text is unchanged no result is set, so the caller receives the default
				// RESULT_CANCELED.
				if (!originContent.equals(et_content.getText().toString())) {
					Intent intent = new Intent();
					intent.putExtra("textContent", et_content.getText().toString());
					setResult(RESULT_OK, intent);
				}
				if (inputManager != null) {
					inputManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);// 隐藏键盘
				}
				finish();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed () {
		confirmSave();
	}
	/**
	 * Shared by the back arrow and the system back key. Unchanged text closes the screen at once;
	 * otherwise a dialog that cannot be cancelled decides.
	 */
	private void confirmSave () {
		if (originContent.equals(et_content.getText().toString())) {
			if (inputManager != null) {
				inputManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);// 隐藏键盘
			}
			finish();
		} else {
			CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity, 0, "您发布的旅行随笔还没有保存哦，要放弃吗？", "放弃", "保存并退出");
			locationDialog.setCancelable(false);
			locationDialog.setListener(new CommonShowInfoDialogListener() {
				@Override
				public void refreshUI (String sType) {
					// BTN_RIGHT returns the edited text under the same 300-character limit as the
					// confirm button. BTN_LEFT closes the screen without setting a result.
					if (sType.equals("BTN_RIGHT")) {
						if (et_content.getText().length() > 300) {
							CommonDialogFactory.createSingle(PhotoEditTextActivity.this, "试试看少于300字哦", "确定").show();
						} else {
							Intent intent = new Intent();
							intent.putExtra("textContent", et_content.getText().toString());
							setResult(RESULT_OK, intent);
							if (inputManager != null) {
								inputManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);// 隐藏键盘
							}
							finish();
						}
					} else if (sType.equals("BTN_LEFT")) {
						if (inputManager != null) {
							inputManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);// 隐藏键盘
						}
						finish();
					}
				}
			});
			locationDialog.showdialog();
		}
	}
}
