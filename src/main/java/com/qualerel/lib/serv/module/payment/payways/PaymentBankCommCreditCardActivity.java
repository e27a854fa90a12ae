/*
 * Collects a credit card number, expiry and holder name for a bank card payment, requests an SMS
 * verification code for them, and opens the verification screen once the bank accepts the data.
 * The incoming PaymentReq supplies every order field of the request. The shared TextWatcher keeps
 * the next button enabled only while all three inputs are non-empty. It also clears any error
 * colouring or snack bar as soon as the user edits. The expiry exists only in mIndate, which the
 * calendar dialog fills in, so it is never typed.
 */
package com.qualerel.lib.serv.module.payment.payways;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.payment.CreditCardCalendarSelectDialog;
import com.qualerel.lib.serv.module.payment.entity.CalendarForYXQReqData;
import com.qualerel.lib.serv.module.payment.entity.JiaohangGetMessageCodeReqBody;
import com.qualerel.lib.serv.module.payment.entity.JiaohangGetMessageCodeResponseBody;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.ui.dialog.YXQDialogListener;
import com.qualerel.lib.serv.ui.view.DivisionEditText;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 交通银行信用卡支付
 *
 */
public class PaymentBankCommCreditCardActivity extends BaseActionBarActivity implements View.OnClickListener {

	/**
	 * Intent extra key under which the caller's PaymentReq travels; onCreate reads it back with
	 * the same key.
	 */
	public static final String EXTRA_PAYMENT = "mPaymentReq";

	private TextView mSnackBar;
	private Button mNextStepBtn;
	private DivisionEditText mCardNumberView;
	private TextView mIndateView;
	private EditText mPersonNameView;
	private PaymentReq mPaymentReq;
	/**
	 * Expiry as year digits then month digits, filled only by the calendar dialog; it stays null
	 * until the user picks a date, which keeps the next button disabled.
	 */
	private String mIndate;
	private ImageView mIndateDescIcon;
	/**
	 * Tracks whether the snack bar has slid in, so each edit only animates it out when it is
	 * actually showing.
	 */
	private boolean mSnackBarVisible = false;

	public static void runBankCommCreditCardPayActivity(Activity fromActivity, PaymentReq paymentReq) {
		Intent intent = new Intent(fromActivity, PaymentBankCommCreditCardActivity.class);
		// PaymentReq must be Serializable, because onCreate retrieves it with
		// getSerializableExtra.
		intent.putExtra(EXTRA_PAYMENT, paymentReq);
		fromActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_bank_comm_credit_card_activity);
		setActionBarTitle("交通银行信用卡支付");
		// The caller must supply this extra, since checkAndSendSMS dereferences mPaymentReq for
		// every order field.
		mPaymentReq = (PaymentReq) getIntent().getSerializableExtra(EXTRA_PAYMENT);
		mIndateDescIcon = (ImageView)findViewById(R.id.indate_info);
		mIndateDescIcon.setOnClickListener(this);
		mCardNumberView = (DivisionEditText) findViewById(R.id.card_no);
		mCardNumberView.addTextChangedListener(watcher);
		mIndateView = (TextView) findViewById(R.id.indate);
		mIndateView.setOnClickListener(this);
		// The expiry view gets the watcher too, so setting its text from the calendar dialog
		// re-evaluates whether the button can be enabled.
		mIndateView.addTextChangedListener(watcher);
		mPersonNameView = (EditText) findViewById(R.id.person_name);
		mPersonNameView.addTextChangedListener(watcher);
		mSnackBar = (TextView) findViewById(R.id.snack_bar);
		mNextStepBtn = (Button) findViewById(R.id.next);
		mNextStepBtn.setOnClickListener(this);
		// Starts disabled; only the shared watcher turns it on, after every field has content.
		mNextStepBtn.setEnabled(false);

		EditClearSetter.set(mPersonNameView, findViewById(R.id.person_name_edit_clear));
		// The card view can be passed as an EditText, so its clear button works the same way as
		// the name field's.
		EditClearSetter.set(mCardNumberView, findViewById(R.id.card_no_edit_clear));
	}

	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.indate) {
			showIndateDialog();
		} else if (viewId == R.id.indate_info) {
			showIndatePromptDialog();
		} else if (viewId == R.id.next) {
			checkAndSendSMS();
		}
	}

	/**
	 * 显示有效期提示框
	 */
	private void showIndatePromptDialog() {
		IndatePromptDialog dialog = new IndatePromptDialog(this);
		dialog.show();
	}

	/**
	 * Re-checks each input in the order card number, expiry, name, and shows a toast and stops at
	 * the first empty one. It then copies the order data into the request, sends it behind a
	 * progress dialog and branches on the returned code.
	 */
	private void checkAndSendSMS() {
		// 显示发送消息成功后，页面跳转
		final String cardNo = mCardNumberView.getResult().trim();
		final String name = mPersonNameView.getText().toString().trim();
		if (TextUtils.isEmpty(cardNo)) {
			UiKit.showToast("请输入信用卡号码", mActivity);
			return;
		}
		if (TextUtils.isEmpty(mIndate)) {
			UiKit.showToast("请选择信用卡有效期", mActivity);
			return;
		}
		if (TextUtils.isEmpty(name)) {
			UiKit.showToast("请输入姓名", mActivity);
			return;
		}
		JiaohangGetMessageCodeReqBody messageCodeReqBody = new JiaohangGetMessageCodeReqBody();
		messageCodeReqBody.batchId = mPaymentReq.batchOrderId;
		messageCodeReqBody.cardHolderName = name;
		messageCodeReqBody.cardNo = cardNo;
		messageCodeReqBody.expiryDate = mIndate;
		messageCodeReqBody.goodsDesc = mPaymentReq.goodsDesc;
		messageCodeReqBody.goodsName = mPaymentReq.goodsName;
		messageCodeReqBody.memberId = mPaymentReq.memberId;
		messageCodeReqBody.mobile = mPaymentReq.mobile;
		messageCodeReqBody.orderId = mPaymentReq.orderId;
		messageCodeReqBody.orderIdList = mPaymentReq.orderIdList;
		messageCodeReqBody.orderSerialId = mPaymentReq.orderSerialId;
		messageCodeReqBody.serialIdList = mPaymentReq.serialIdList;
		messageCodeReqBody.payInfo = mPaymentReq.payInfo;
		messageCodeReqBody.projectTag = mPaymentReq.projectTag;
		messageCodeReqBody.totalAmount = mPaymentReq.totalAmount;

		CommunalPaymentWebService servce = new CommunalPaymentWebService(CommunalPaymentParameter.GET_MESSAGE_CODE_BANK_COMM);
		Requester requester = RequesterFactory.create(mActivity, servce, messageCodeReqBody);
		sendRequestWithDialog(requester, new DialogConfig.Builder().build(),new IRequestListener() {
			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				JiaohangGetMessageCodeResponseBody messageCodeResBody = jsonResponse.getResponseBody(JiaohangGetMessageCodeResponseBody.class);
				// A response with no parseable body falls through silently, leaving the user on
				// this screen.
				if (messageCodeResBody != null) {
					String code = messageCodeResBody.code;
					// Only code "00" moves on; card, name and expiry are passed forward so the
					// verification screen can reuse them.
					if ("00".equals(code)) {
						PaymentBankCommCreditCardVerifyActivity.runBankCommCreditCardPayActivity(mActivity, mPaymentReq, cardNo, name, mIndate);
					} else {
						// Any other code goes to setErrorState, which decides between field
						// highlighting and a plain toast.
						setErrorState(code, messageCodeResBody.msg);
					}
				}
			}

			@Override
			public void onError(ErrorInfo err, RequestInfo requestInfo) {
				UiKit.showToast(err.getDesc(), mActivity);
			}

			@Override
			public void onCanceled(CancelInfo cancelInfo) {

			}

			@Override
			public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
				UiKit.showToast(jsonResponse.getRspDesc(),mActivity);
			}
		});


	}

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			mCardNumberView.setTextColor(getResources().getColor(R.color.main_secondary));
			mIndateView.setTextColor(getResources().getColor(R.color.main_secondary));
			mPersonNameView.setTextColor(getResources().getColor(R.color.main_secondary));
			String cardNo = mCardNumberView.getText().toString().trim();
			String name = mPersonNameView.getText().toString().trim();
			// mIndate is checked instead of the expiry view's text, so the button depends on a
			// date actually chosen in the dialog.
			if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(mIndate)) {
				mNextStepBtn.setEnabled(true);
			} else {
				mNextStepBtn.setEnabled(false);
			}
			if (mSnackBarVisible) {
				hideSnackBar();
			}
		}
	};

	/**
	 * Maps the three recognised codes to the fields they implicate, colours those fields and shows
	 * the message in the snack bar. Every other code only shows a toast with the message.
	 */
	private void setErrorState(String code, String msg) {
		if ("117".equals(code)) { // 卡号、有效期错误
			mCardNumberView.setTextColor(getResources().getColor(R.color.pay_error_txt));
			mIndateView.setTextColor(getResources().getColor(R.color.pay_error_txt));
			showSnackBar(msg);
		} else if ("122".equals(code)) { // 卡号、姓名错误
			mCardNumberView.setTextColor(getResources().getColor(R.color.pay_error_txt));
			mPersonNameView.setTextColor(getResources().getColor(R.color.pay_error_txt));
			showSnackBar(msg);
		} else if ("121".equals(code)) { // 卡号错误
			mCardNumberView.setTextColor(getResources().getColor(R.color.pay_error_txt));
			showSnackBar(msg);
		} else {
			UiKit.showToast(msg, mActivity);
		}
	}

	private void showSnackBar(String msg) {
		mSnackBar.setVisibility(View.VISIBLE);
		mSnackBar.setText(msg);
		// Slides the bar from one full height above its resting place down to it; getHeight() is
		// zero before the first layout pass, in which case no movement is visible.
		ObjectAnimator.ofFloat(mSnackBar, "translationY", -mSnackBar.getHeight(), 0).start();
		mSnackBarVisible = true;
	}

	private void hideSnackBar() {
		// Moves the bar back up by its height without changing its visibility, so the next
		// showSnackBar can slide it in from the same position.
		mSnackBar.clearAnimation();
		ObjectAnimator.ofFloat(mSnackBar, "translationY", 0, -mSnackBar.getHeight()).start();
		mSnackBarVisible = false;
	}

	private void showIndateDialog() {
		CreditCardCalendarSelectDialog calendarDialog = new CreditCardCalendarSelectDialog(mActivity,
				new YXQDialogListener() {
					@Override
					public void refreshUI(String year, String month) {
						// Pads a one-digit month, so "7" becomes "07", giving a fixed two-digit
						// month.
						String _month = month;
						if (month.length() == 1) {
							_month = "0" + month;
						}
						// Keeps the year from index 2 onward, so a four-digit "YYYY" becomes "YY";
						// a year shorter than two characters would throw here.
						String _year = year.substring(2);
						// mIndate must be assigned before setText below, because setText fires the
						// watcher, which reads mIndate to enable the button.
						PaymentBankCommCreditCardActivity.this.mIndate = _year + _month;
						// Shows month before year, for example "07/YY", whereas mIndate stores the
						// year first, as in "YY07".
						mIndateView.setText(_month + "/" + _year);
					}
				}, new CalendarForYXQReqData());
		calendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		calendarDialog.showdialog();
	}

	class IndatePromptDialog extends Dialog {

		public IndatePromptDialog(Context context) {
			// The transparent window background lets the dialog layout draw its own shape on top
			// of the MessageBox style.
			super(context, R.style.MessageBox);
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.indate_prompt_dialog);
			findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes the prompt; it has no other action.
					cancel();
				}
			});
		}

	}

	private static class EditClearSetter {
		/**
		 * Wires a clear button to an edit field. A tap empties the field, and the button hides
		 * while the field is empty and shows again once it has text. Its visibility only follows
		 * the field after the first text change, so before that it keeps whatever the layout sets.
		 */
		public static void set(final EditText editText, final View clearBtn) {
			clearBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editText.setText("");
				}
			});
			editText.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					if (s.length() < 1) {
						clearBtn.setVisibility(View.GONE);
					} else {
						clearBtn.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
}
