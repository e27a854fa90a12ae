/*
 * Shows an SMS verification dialog. Each show() requests a code for the cached mobile number. On
 * success, a countdown blocks resending for codeTime seconds, and SMS auto-reading starts through
 * AutoGetSMSContentManager. onEventMainThread can also fill in a code from a
 * VerificationCodeEvent. The submit button becomes active once the input reaches codeLen
 * characters. submit() sends the confirm request with the caller's verifyCallback and closes the
 * dialog, and onDismiss resets the timer and input so the dialog can be shown again.
 */
package com.qualerel.lib.serv.module.redpackage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.redpackage.entity.reqbody.ConfirmredPackageCodeReq;
import com.qualerel.lib.serv.module.redpackage.entity.reqbody.GetVerifiCationCodeMobileReqBody;
import com.qualerel.lib.serv.module.redpackage.entity.resbody.GetVerifiCationCodeMobileResBody;
import com.qualerel.lib.serv.module.redpackage.entity.webservice.RedPacParameter;
import com.qualerel.lib.serv.module.scan.AutoGetSMSContentManager;
import com.qualerel.lib.serv.module.scan.VerificationCodeEvent;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.EditTextWithDelete;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 验证码输入框 <p>
 */
public class RedPacVerifyDialog extends Dialog implements View.OnClickListener,DialogInterface.OnDismissListener{
	/**
	 * Tick interval of the countdown in milliseconds. It is also the unit behind the last-second
	 * check in onTick.
	 */
	public static final int COUNTDOWN_INTERVAL = 1000;
	/**
	 * Parsed in the constructor, with 6 passed as the fallback value. It is also the input length
	 * filter and the exact length submit() requires.
	 */
	private int codeLen;//验证码长度
	/**
	 * Resend wait in seconds, with 60 passed as the fallback value. It is multiplied by 1000
	 * before being handed to the timer.
	 */
	private int codeTime;//重发间隔
	private String title;
	private String hint;
	private TextView tv_title,tv_hint,tv_resend;
	private Button btn_cancel,btn_submit;
	private LinearLayout ll_input;
	private CountDownTimer mTimer;
	private EditTextWithDelete editTextWithDelete;
	private BaseActionBarActivity activity;
	private Context context;
	/**
	 * Supplied by the caller through setVerifyCallback. The confirm request's result goes only to
	 * this callback, because the dialog dismisses itself right after sending.
	 */
	private IRequestCallback verifyCallback;


	/**
	 * The context must be a BaseActionBarActivity, or the cast throws ClassCastException.
	 */
	public RedPacVerifyDialog(Context context,String title,String hint,String codeLen,String codeTime) {
		super(context, R.style.MessageBox);
		this.context = context;
		activity = (BaseActionBarActivity)context;
		this.title = title;
		this.hint = hint;
		this.codeLen = StringConversionUtil.parseInt(codeLen,6);
		this.codeTime = StringConversionUtil.parseInt(codeTime,60);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redpackage_verify_dialog_layout);
		setPropertities();
		initView();
		initData();
	}

	private void setPropertities(){
		getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		if(MemoryCache.Instance.dm==null){
			// Assumes a 720 px wide screen when no metrics are cached. For example, at density 2
			// the 16dp margins are 32 px each, giving 720-64 = 656 px.
			wl.width = 720-DimenUtils.dip2px(context,16)*2;//默认720P分辨率
		}else{
			wl.width = MemoryCache.Instance.dm.widthPixels-DimenUtils.dip2px(context,16)*2;
		}
		wl.gravity = Gravity.CENTER;
		getWindow().setAttributes(wl);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	private void initView(){
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_hint = (TextView)findViewById(R.id.tv_hint);
		tv_resend = (TextView)findViewById(R.id.tv_resend);
		btn_cancel = (Button)findViewById(R.id.btn_cancel);
		btn_submit = (Button)findViewById(R.id.btn_submit);
		ll_input = (LinearLayout)findViewById(R.id.ll_input);

		//输入框
		editTextWithDelete = new EditTextWithDelete(activity,this);
		editTextWithDelete.setHasDelete(true);
		editTextWithDelete.setEdtiTextHint("短信验证码");
		editTextWithDelete.getEditText().setBackgroundDrawable(null);
		editTextWithDelete.setTextColor(R.color.main_primary);
		editTextWithDelete.setHintTextColor(R.color.main_hint);
		editTextWithDelete.setEditTextSize(R.dimen.text_size_list);

		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(activity.getResources().getColor(R.color.bg_orderlist_top));
		drawable.setCornerRadius(DimenUtils.dip2px(activity,3));
		ll_input.setBackgroundDrawable(drawable);
		btn_cancel.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		tv_resend.setOnClickListener(this);

		// Submit starts disabled and is switched only by textWatcher as the input length changes.
		btn_submit.setClickable(false);
		// Because the filter caps input at codeLen, the >= test in textWatcher is met only when
		// the input length equals codeLen exactly.
		editTextWithDelete.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLen)});
		editTextWithDelete.setOnEditTextChangeListener(textWatcher);
		// The dialog listens to its own dismiss so it can stop the timer and clear its state.
		setOnDismissListener(this);

	}

	private EditTextWithDelete.OnEditTextChangeListener textWatcher = new EditTextWithDelete.OnEditTextChangeListener() {
		@Override
		public boolean onTextChange(CharSequence s, int start, int before, int count) {
			// Both the clickable state and the text colour follow the length, so the faded colour
			// marks a disabled button.
			if(s.length()>=codeLen){
				btn_submit.setClickable(true);
				btn_submit.setTextColor(activity.getResources().getColor(R.color.main_primary));
			}else{
				btn_submit.setClickable(false);
				btn_submit.setTextColor(activity.getResources().getColor(R.color.main_primary_transparent));
			}
			return true;
		}

		@Override
		public boolean beforeTextChanged(CharSequence s, int start, int count, int after) {
			return false;
		}

		@Override
		public boolean afterTextChanged(Editable s) {
			return false;
		}
	};

	private void initData(){
		tv_title.setText(title);
		tv_hint.setText(hint);
	}

	/**
	 * Returns the pixel width the given text would take with this view's paint. It ignores the
	 * text the view currently shows.
	 */
	public static float getTextViewLength(TextView textView, String text) {
		TextPaint paint = textView.getPaint();
		// 得到使用该paint写上text的时候,像素为多少
		float textLength = paint.measureText(text);
		return textLength;
	}

	/**
	 * 开始计时
	 * @param time
	 */
	private void startCountTime(int time){
		// Cancels any running timer first, so a resend does not leave two timers writing to
		// tv_resend.
		destroyTimer();
		mTimer = new CountDownTimer(time,COUNTDOWN_INTERVAL) {
			@Override
			public void onTick(long millisUntilFinished) {
				tv_resend.setClickable(false);
				tv_resend.setText(millisUntilFinished/1000+"秒后重发");
				tv_resend.setTextColor(activity.getResources().getColor(R.color.main_hint));
				// 如果最后一秒的话,延时一秒执行 否则为0
				if (millisUntilFinished<COUNTDOWN_INTERVAL*2 && tv_resend != null){
					tv_resend.postDelayed(new Runnable() {
						@Override
						public void run() {
							tv_resend.setText("0秒后重发");
						}
					},1000);
				}
			}

			@Override
			public void onFinish() {
				tv_resend.setClickable(true);
				tv_resend.setText("重发验证码");
				tv_resend.setTextColor(activity.getResources().getColor(R.color.main_primary));
			}
		};
		mTimer.start();
	}

	@Override
	public void show(){
		super.show();
		sendVerifyMsg();
	}

	/**
	 * Used for both the first send and resends. The countdown starts only on success, so after a
	 * failed first request the resend text stays clickable.
	 */
	private void sendVerifyMsg(){
		GetVerifiCationCodeMobileReqBody req = new GetVerifiCationCodeMobileReqBody();
		req.mobile = MemoryCache.Instance.getMobile();
		Requester requester = RequesterFactory.create(activity,new WebService(RedPacParameter.GET_VERIFICATION_CODE_MOBILE),req);
		DialogConfig.Builder builder = new DialogConfig.Builder();
		builder.cancelable(false);
		activity.sendRequestWithDialog(requester,builder.build(),callback);
	}

	private IRequestCallback callback = new IRequestCallback(){

		@Override
		public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
			UiKit.showToast("验证码已发送",context.getApplicationContext());
			// Converts seconds to milliseconds. For example, a codeTime of 60 gives a 60000 ms
			// countdown.
			startCountTime(codeTime*1000);
			//自动读取短信验证码
			GetVerifiCationCodeMobileResBody resBody = jsonResponse.getResponseBody(GetVerifiCationCodeMobileResBody.class);
			if(resBody!=null){
				if(!TextUtils.isEmpty(resBody.phoneNumber)){
					// The sender number is set only when the response carries one, and it is set
					// before the observer is initialised.
					AutoGetSMSContentManager.getInstance(activity).setServiceNum(resBody.phoneNumber);
				}
			}
			AutoGetSMSContentManager.getInstance(activity).initSMSObserver();
		}

		@Override
		public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
			UiKit.showToast(jsonResponse.getRspDesc(),activity);
		}

		@Override
		public void onError(ErrorInfo err, RequestInfo requestInfo) {
			UiKit.showToast(err.getDesc(),activity);
		}
	};

	/**
	 * Safe to call repeatedly: the null check plus the reset make a second call do nothing.
	 */
	private void destroyTimer(){
		if(mTimer!=null){
			mTimer.cancel();
			mTimer = null;
		}
	}


	@Override
	public void onClick(View v) {
		if(v==btn_cancel){
			dismiss();
		}else if(v==btn_submit){
			submit();
		}else if(v==tv_resend){
			sendVerifyMsg();
		}
	}

	/**
	 * An empty input and a wrong length each get their own toast, and no request is sent. The
	 * dialog dismisses right after queuing the request, without waiting for the response.
	 */
	private void submit(){
		String inputCode = editTextWithDelete.getContent();
		if (TextUtils.isEmpty(inputCode)) {
			UiKit.showToast("请输入验证码", activity.getApplicationContext());
		} else if (inputCode.length() != codeLen) {
			UiKit.showToast("请输入" + codeLen + "位验证码", activity.getApplicationContext());
		} else {
			ConfirmredPackageCodeReq req = new ConfirmredPackageCodeReq();
			req.memberId = MemoryCache.Instance.getMemberId();
			req.mobile = MemoryCache.Instance.getMobile();
			req.verifyCode = inputCode;
			Requester requester = RequesterFactory.create(activity, new WebService(RedPacParameter.CONFIRM_REDPACKAGE_CODE), req);
			DialogConfig.Builder builder = new DialogConfig.Builder();
			builder.cancelable(false);
			activity.sendRequestWithDialog(requester, builder.build(), verifyCallback);
			dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Resets the dialog for its next show(): stops the countdown, restores the resend label
		// and clears the input.
		destroyTimer();
		tv_resend.setText("获取验证码");
		editTextWithDelete.setContent("");
	}

	public void setVerifyCallback(IRequestCallback verifyCallback) {
		this.verifyCallback = verifyCallback;
	}

	public void onEventMainThread(VerificationCodeEvent event){
		// Null events and empty codes are ignored. After filling in a code, the cursor moves to
		// the end of the text.
		if(event!=null&&!TextUtils.isEmpty(event.verificationCode)){
			editTextWithDelete.setContent(event.verificationCode);
			editTextWithDelete.setSelection(editTextWithDelete.getContent().length());
		}
	}
}
