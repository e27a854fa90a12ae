/*
 * Collects the holder details needed to bind a bank card or to pay with it. The launcher passes
 * the bank name, card number and card type, and onCreate builds the form, fills the header and
 * starts loading the accepted document types. Every edit and every toggle of the agreement box
 * reruns checkBtnEnable, which keeps the next button off until the form is complete. Pressing next
 * validates again and sends a bind or a pay request, chosen by mode; replies that need a code lead
 * to PaymentBankCardVerifyActivity. The activity listens on EventBus between onCreate and
 * onDestroy and closes on a PaymentFinishEvent with result 0.
 */
package com.qualerel.lib.serv.module.payment.payways.bankcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.EmptyObject;
import com.qualerel.lib.serv.module.account.widget.MobileDivideEditText;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.payment.CreditCardCalendarSelectDialog;
import com.qualerel.lib.serv.module.payment.PayTrack;
import com.qualerel.lib.serv.module.payment.entity.BankCardBindReqBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardBindResBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardGetIdListResBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardGetOtherInfoResBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardIdInfo;
import com.qualerel.lib.serv.module.payment.entity.BankCardPayReqBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardPayResBody;
import com.qualerel.lib.serv.module.payment.entity.CalendarForYXQReqData;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.module.payment.util.PayHelper;
import com.qualerel.lib.serv.module.payment.util.PaymentPromptDialog;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.ui.dialog.YXQDialogListener;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;
import com.qualerel.lib.serv.utils.validate.IDCardValidator;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 填写银行信息
 */
public class PaymentBankCardWriteInfoActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by the two launchers and getBundleData; a key renamed in one place
     * must be renamed in the other.
     */
    private static final String EXTRA_CARD_NO = "card_no";
	private static final String EXTRA_BANK_NAME = "bank_name";
	private static final String EXTRA_CARD_TYPE = "card_type";
	private static final String EXTRA_PAYMENT_REQ = "payment_req";
	private static final String EXTRA_MODE = "mode";
	
	private static final String TITLE = "填写卡信息";
	
	private String mCardNumber;
	private String mBankName;
	private String mCardType;
	private PaymentReq mPaymentReq;
	/**
	 * Starts as "addCard", but getBundleData overwrites it with the mode extra, which only
	 * runPayMode sets, so in add-card mode it ends up null; only "pay" is ever compared, so null
	 * and "addCard" behave alike.
	 */
	private String mode = "addCard";
	
	private TextView mCardInfoView;
	private EditText mCVV2View;
	private TextView mIndateView;
	private AutoClearEditText mPersonNameView;
	private TextView mIdCardTypeView;
	private AutoClearEditText mIdCardNumber;
	private AutoClearEditText mPhoneNumberView;
	private LinearLayout mDealView;
	private Button mNextBtn;
	private CheckBox mAgreeBtn;
	private LinearLayout mCreditInfoContent;
	
	/**
	 * Document types from the server; stays null until a list request succeeds, and
	 * showIdSupportType uses that null to decide whether to fetch again.
	 */
	private ArrayList<BankCardIdInfo> bankCardIdInfos;
	/**
	 * Type "0" gets an 18-character input limit, the exact-18 rule in checkBtnEnable and
	 * IDCardValidator in checkNormalInput; being the default, those rules apply before any list
	 * has loaded.
	 */
	private String mCurrentCertificateTypeId = "0";
	/**
	 * Expiry as MMYY, set only by the date dialog; it is null until a date is picked, and
	 * checkCreditInput reports that as missing.
	 */
	private String mIndate;
	
	/**
	 * Wraps the phone field; every phone read in this class goes through its getText rather than
	 * the raw view.
	 */
	private MobileDivideEditText mobileDivideEditText;
	
	
	/**
	 * Starts add-card mode with no mode extra and no PaymentReq, so pay() must not run in this
	 * mode.
	 */
	public static void runAddCardMode(Activity activity, String bankName, String cardNo, String cardType) {
		Intent intent = new Intent(activity, PaymentBankCardWriteInfoActivity.class);
		intent.putExtra(EXTRA_BANK_NAME, bankName);
		intent.putExtra(EXTRA_CARD_NO, cardNo);
		intent.putExtra(EXTRA_CARD_TYPE, cardType);
		activity.startActivity(intent);
	}
	
	/**
	 * Starts pay mode; the PaymentReq carries the order fields that pay() copies into its request,
	 * so it must be non-null here.
	 */
	public static void runPayMode(Activity activity, String bankName, String cardNo, String cardType, PaymentReq paymentReq) {
		Intent intent = new Intent(activity, PaymentBankCardWriteInfoActivity.class);
		intent.putExtra(EXTRA_BANK_NAME, bankName);
		intent.putExtra(EXTRA_CARD_NO, cardNo);
		intent.putExtra(EXTRA_CARD_TYPE, cardType);
		intent.putExtra(EXTRA_MODE, "pay");
		intent.putExtra(EXTRA_PAYMENT_REQ, paymentReq);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_bank_card_write_info);
		// initViews must run before getBundleData, which writes to mCardInfoView and hides
		// mCreditInfoContent through the fields initViews assigns.
		initViews();
		getBundleData(getIntent());
		setActionBarTitle(TITLE);
		// Loads without a progress dialog; with a single type it fills the field, otherwise it
		// opens the chooser at once.
		loadIdSupportType();
		// Registration lets onEvent receive PaymentFinishEvent, including the one pay() posts
		// itself; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}
	
	private void initViews() {
		//basic info
		mCardInfoView = (TextView) findViewById(R.id.card_info);
		
		//credit info
		mCreditInfoContent = (LinearLayout) findViewById(R.id.credit_info_content);
		mCVV2View = (EditText) findViewById(R.id.cvv2);
		
		// The watchers on cvv2, expiry, name, id and phone all call checkBtnEnable, so the next
		// button follows each edit.
		mCVV2View.addTextChangedListener(new MyTextWatcher(mCVV2View));
		
		ImageView cvv2Btn = (ImageView) findViewById(R.id.cvv2_btn);
		cvv2Btn.setOnClickListener(this);
		
		mIndateView = (TextView) findViewById(R.id.indate);
		mIndateView.setOnClickListener(this);
		// The expiry view is filled by code in selectIndate, and this watcher is what rechecks the
		// button after a date is picked.
		mIndateView.addTextChangedListener(new MyTextWatcher(mIndateView));
		ImageView indateBtn = (ImageView) findViewById(R.id.indate_btn);
		indateBtn.setOnClickListener(this);
		
		//common info
		mPersonNameView = (AutoClearEditText) findViewById(R.id.person_name);
		mPersonNameView.setIcon(R.drawable.icon_btn_payment_write_rest);
		mPersonNameView.addTextChangedListener(new MyTextWatcher(mPersonNameView));
		
		mIdCardTypeView = (TextView) findViewById(R.id.id_card_type);
		mIdCardTypeView.setOnClickListener(this);
		mIdCardNumber = (AutoClearEditText) findViewById(R.id.id_card_number);
		mIdCardNumber.setIcon(R.drawable.icon_btn_payment_write_rest);
		mIdCardNumber.addTextChangedListener(new MyTextWatcher(mIdCardNumber));
		
		mPhoneNumberView = (AutoClearEditText) findViewById(R.id.phone_number);
		mPhoneNumberView.setIcon(R.drawable.icon_btn_payment_write_rest);
		mPhoneNumberView.addTextChangedListener(new MyTextWatcher(mPhoneNumberView));
		
		mobileDivideEditText = new MobileDivideEditText(mPhoneNumberView);
		
		mDealView = (LinearLayout) findViewById(R.id.deal);
		mDealView.setOnClickListener(this);
		mNextBtn = (Button) findViewById(R.id.next);
		mNextBtn.setOnClickListener(this);
		// Stays disabled until checkBtnEnable finds the form complete.
		mNextBtn.setEnabled(false);
		
		mAgreeBtn = (CheckBox) findViewById(R.id.agree);
		// The agreement box is part of the enable rule, so toggling it rechecks the button as
		// well.
		mAgreeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkBtnEnable();
			}
		});
	}

	private void getBundleData(Intent intent) {
		mCardNumber = intent.getStringExtra(EXTRA_CARD_NO);
		mBankName = intent.getStringExtra(EXTRA_BANK_NAME);
		mCardType = intent.getStringExtra(EXTRA_CARD_TYPE);
		
		// Only "2" is labelled as a credit card and keeps the cvv2/expiry section visible; any
		// other value, null included, shows the debit label and hides that section.
		String cardTypeStr = "储蓄卡";
		if ("2".equals(mCardType)) {
			cardTypeStr = "信用卡";
		} else {
			mCreditInfoContent.setVisibility(View.GONE);
		}
		mCardInfoView.setText(mBankName + "  " + cardTypeStr);
		
		mPaymentReq = (PaymentReq) intent.getSerializableExtra(EXTRA_PAYMENT_REQ);
		
		mode = intent.getStringExtra(EXTRA_MODE);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Dispatches by view id; both help icons open static prompt dialogs built from image and
		// text resources.
		if (id == R.id.indate) {
			selectIndate();
		} else if (id == R.id.id_card_type) {
			showIdSupportType();
		} else if (id == R.id.deal) {
			getDealLink();
		} else if (id == R.id.next) {
		    // Tracking event tagged with the bank name and card type, sent on every press before
		    // any validation.
		    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1201", 
                    "jf_input_name_" + mBankName + "_" + mCardType);
		    if ("pay".equals(mode)) {
		        pay();
			} else {
				addCommonCard();
			}
		} else if (id == R.id.cvv2_btn) {
			new PaymentPromptDialog(mActivity, R.string.payment_cvv2_prompt_title,
					R.drawable.img_card_vv2_common_finance_rest, R.string.payment_cvv2_prompt_desc).show();
		} else if (id == R.id.indate_btn) {
			new PaymentPromptDialog(mActivity, R.string.payment_indate_prompt_title,
					R.drawable.img_card_common_finance_rest, R.string.payment_indate_prompt_desc).show();
		}
	}



	/**
	 * 获取条款链接
	 */
	private void getDealLink() {
		// Fetches the terms link and hands bindUrl to URLPaserUtils; error, cancel and
		// business-error callbacks do nothing, and a null body opens nothing.
		CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_GET_OTHER_INFO);
		final Requester request = RequesterFactory.create(mActivity, webService, new EmptyObject());
		sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(true).build(), new IRequestListener() {
			@Override
			public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
				BankCardGetOtherInfoResBody infoResBody = response.getResponseBody(BankCardGetOtherInfoResBody.class);
				if (infoResBody != null) {
					URLPaserUtils.parseURL(mActivity, infoResBody.bindUrl);
				}
			}
			
			@Override
			public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
			}
			
			@Override
			public void onCanceled(CancelInfo cancelInfo) {
				
			}

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                
            }
		});
	}
	
	/** 显示支持的证件类型 */
	private void showIdSupportType() {
		// Three cases: a loaded list with more than one entry opens the chooser; a loaded list
		// with one entry or none does nothing; an unloaded (null) list is fetched again behind a
		// progress dialog.
		if (bankCardIdInfos != null) {
			if (bankCardIdInfos.size() > 1) {
				showChooseIdTypeDialog();
			}
		} else {
			loadIdSupportTypeDialog();
		}
	}
	
	/** 弹出选择证件类型弹窗 */
	private void showChooseIdTypeDialog() {
		// Dialog items are the type names in list order, so the clicked index maps back to the
		// same BankCardIdInfo.
		String[] items = new String[bankCardIdInfos.size()];
		for (int i = 0; i < bankCardIdInfos.size(); i++) {
			items[i] = bankCardIdInfos.get(i).name;
		}
		new AlertDialog.Builder(PaymentBankCardWriteInfoActivity.this).setTitle("证件类型").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				mCurrentCertificateTypeId = bankCardIdInfos.get(item).idType;
				mIdCardTypeView.setText(bankCardIdInfos.get(item).name);
				// Type "0" caps input at 18 characters to match the length rule in checkBtnEnable,
				// and any other type removes the cap; text already in the field is not cut by the
				// new filter.
				if ("0".equals(mCurrentCertificateTypeId)) {
					setMaxLength(mIdCardNumber, 18);
				} else {
					setMaxLength(mIdCardNumber, -1);
				}
			}
		}).show();
	}

	/**
	 * 加载支持的证件类型
	 */
	private void loadIdSupportType() {
		CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_GET_ID_LIST);
		final Requester request = RequesterFactory.create(mActivity, webService, new EmptyObject());
		sendRequestWithNoDialog(request, new IRequestListener() {
			@Override
			public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
				BankCardGetIdListResBody idListResBody = response.getResponseBody(BankCardGetIdListResBody.class);
				if (idListResBody != null) {
					// Stored even when null, so later taps can tell whether loading succeeded.
					bankCardIdInfos = idListResBody.idTypeList;
					if (bankCardIdInfos != null) {
						if (bankCardIdInfos.size() == 1) {
							//只有一个，就不再显示对话框
                            BankCardIdInfo bankCardIdInfo = bankCardIdInfos.get(0);
                            mIdCardTypeView.setText(bankCardIdInfo.name);
                            mCurrentCertificateTypeId = bankCardIdInfo.idType;
                            // With only one type the trailing icons are cleared, since there is
                            // nothing to choose.
                            mIdCardTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						} else {
							// Runs for any size other than one, zero included.
							showChooseIdTypeDialog();
						}
					}
				}
			}
			
			@Override
			public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
			}
			
			@Override
			public void onCanceled(CancelInfo cancelInfo) {
				
			}

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                
            }
		});
	}
	
	/**
	 * 加载支持的证件类型
	 */
	private void loadIdSupportTypeDialog() {
		// Sends the same request as loadIdSupportType, but behind a cancelable progress dialog,
		// and it does not open the chooser: with several types it only adds the arrow and click
		// listener, so the user taps again to choose.
		CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_GET_ID_LIST);
		final Requester request = RequesterFactory.create(mActivity, webService, new EmptyObject());
		sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(true).build(), new IRequestListener() {
			@Override
			public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
				BankCardGetIdListResBody idListResBody = response.getResponseBody(BankCardGetIdListResBody.class);
				if (idListResBody != null) {
					bankCardIdInfos = idListResBody.idTypeList;
					if (bankCardIdInfos != null) {
						if (bankCardIdInfos.size() == 1) {
							//只有一个，就不再显示对话框
							BankCardIdInfo bankCardIdInfo = bankCardIdInfos.get(0);
							mIdCardTypeView.setText(bankCardIdInfo.name);
                            mCurrentCertificateTypeId = bankCardIdInfo.idType;
						} else {
							mIdCardTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_list_common_right, 0);
							mIdCardTypeView.setOnClickListener(PaymentBankCardWriteInfoActivity.this);
						}
					}
				}
			}
			
			@Override
			public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
			}
			
			@Override
			public void onCanceled(CancelInfo cancelInfo) {
				
			}

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {

            }
		});
	}
	
	/**
	 * 添加普通支付卡
	 */
	private void addCommonCard() {
		// Reads the form; the expiry comes from mIndate (MMYY) rather than the displayed "MM/YY"
		// text.
		String cvv2 = mCVV2View.getText().toString().trim();
		String indate = mIndate;
		String name = mPersonNameView.getText().toString().trim();
		String idNo = mIdCardNumber.getText().toString().trim();
		final String phoneNumber = mobileDivideEditText.getText().trim();
		
		if ("3".equals(mCardType)) {
			if (!checkCreditInput(cvv2, indate)) {
				return;
			}
		}
		
		// Checks run in a fixed order, and the first failure shows a message and stops before any
		// request.
		if (!checkNormalInput(name, idNo, phoneNumber)) {
			return;
		}
		
		BankCardBindReqBody reqBody = new BankCardBindReqBody();
		reqBody.cardHolderId = idNo;
		reqBody.cardHolderName = name;
		// Only the card number passes through PayHelper.encrypt; holder id, name, cvv2 and phone
		// go in as entered.
		reqBody.cardNo = PayHelper.encrypt(mCardNumber);
		reqBody.cardTypeInfo = mCardType;
		reqBody.cvv2 = cvv2;
		reqBody.expiredDate = indate;
		reqBody.idTypeInfo = mCurrentCertificateTypeId;
		reqBody.memberId = MemoryCache.Instance.getMemberId();
		reqBody.mobile = phoneNumber;
		
		CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_BIND);
		final Requester request = RequesterFactory.create(mActivity, webService, reqBody);
		// Non-cancelable dialog, so the user cannot leave while the bind request is in flight.
		sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(), new IRequestListener() {
			@Override
			public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
				BankCardBindResBody resBody = response.getResponseBody(BankCardBindResBody.class);
				if (resBody != null) {
					// actionType "1" or "2" moves on to code verification with serialId and the
					// typed phone; "3" reports the card as already bound; any other value, or a
					// null body, shows nothing.
					if ("1".equals(resBody.actionType) || "2".equals(resBody.actionType)) {
						PaymentBankCardVerifyActivity.runAddCardMode(mActivity, resBody.serialId, phoneNumber);
					} else if ("3".equals(resBody.actionType)){
						PayHelper.showPromptDialog(mActivity, "该银行卡已被绑定", R.string.payment_dialog_ok_str);
					}
				}
			}
			
			@Override
			public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
				PayHelper.showPromptDialog(mActivity, errInfo.getDesc(), R.string.payment_dialog_ok_str);
			}

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                PayHelper.showPromptDialog(mActivity, jsonResponse.getRspDesc(), R.string.payment_dialog_ok_str);
            }
		});
	}
	
	/**
	 * 支付
	 */
	private void pay() {
		String cvv2 = mCVV2View.getText().toString().trim();
		String indate = mIndate;
		String name = mPersonNameView.getText().toString().trim();
		String idNo = mIdCardNumber.getText().toString().trim();
		final String phoneNumber = mobileDivideEditText.getText().trim();
		
		if ("3".equals(mCardType)) {
			if (!checkCreditInput(cvv2, indate)) {
				return;
			}
		}
		
		if (!checkNormalInput(name, idNo, phoneNumber)) {
			return;
		}
		
		BankCardPayReqBody reqBody = new BankCardPayReqBody();
		// Order fields come from the PaymentReq passed to runPayMode; mobile is the order's phone,
		// while custormMobile is the number typed here.
		reqBody.batchOrderId = mPaymentReq.batchOrderId;
		reqBody.cardHolderId = idNo;
		reqBody.cardHolderName = name;
		reqBody.cardNo = PayHelper.encrypt(mCardNumber);
		reqBody.cardTypeInfo = mCardType;
		reqBody.cvv2 = cvv2;
		reqBody.expiredDate = indate;
		reqBody.idTypeInfo = mCurrentCertificateTypeId;
		reqBody.goodsDesc = mPaymentReq.goodsDesc;
		reqBody.goodsName = mPaymentReq.goodsName;
		reqBody.memberId = MemoryCache.Instance.getMemberId();
		reqBody.mobile = mPaymentReq.mobile;
		reqBody.custormMobile = phoneNumber;
		reqBody.orderId = mPaymentReq.orderId;
		reqBody.orderSerialId = mPaymentReq.orderSerialId;
		reqBody.payInfo = mPaymentReq.payInfo;
		reqBody.projectTag = mPaymentReq.projectTag;
		reqBody.totalAmount = mPaymentReq.totalAmount;
		reqBody.orderIdList = mPaymentReq.orderIdList;
	    reqBody.serialIdList = mPaymentReq.serialIdList;
		
		CommunalPaymentWebService webService = new CommunalPaymentWebService(CommunalPaymentParameter.JIN_FU_CARD_PAY);
		final Requester request = RequesterFactory.create(mActivity, webService, reqBody);
		sendRequestWithDialog(request, new DialogConfig.Builder().cancelable(false).build(), new IRequestListener() {
			@Override
			public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
				BankCardPayResBody resBody = response.getResponseBody(BankCardPayResBody.class);
				if (resBody != null) {
					// payStatus "3" means done: the event goes to every subscriber, this activity
					// included, and onEvent then closes it.
					if ("3".equals(resBody.payStatus)) {
					    EventBus.getDefault().post(new PaymentFinishEvent(0, "jfcard"));
					} else if ("1".equals(resBody.payStatus) || "2".equals(resBody.payStatus)) {
						// Last four characters for the verify screen, e.g. "6222021234567890"
						// gives "7890"; the card number must have at least four characters.
						String cardNoStr = mCardNumber.substring(mCardNumber.length() - 4, mCardNumber.length());
						PaymentBankCardVerifyActivity.runPayMode(mActivity, resBody.serialId, phoneNumber, mPaymentReq, cardNoStr);
					} else {
                        // Any other status is shown as a failure with the server's result, or
                        // "支付失败" when that is empty, and tracked with the status code.
                        String resultDesc = TextUtils.isEmpty(resBody.result) ? "支付失败" : resBody.result;
                        PayHelper.showPromptDialog(mActivity, resultDesc, R.string.payment_dialog_ok_str);
                        
                        PayTrack.trackPayError(mActivity, "jfcard", mPaymentReq, resBody.payStatus, resBody.result);
					}
				}
			}
			
			@Override
			public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
			    PayHelper.showPromptDialog(mActivity, errInfo.getDesc(), R.string.payment_dialog_ok_str);
			}

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Business errors are tracked with the response code and description before the
                // prompt is shown.
                PayTrack.trackPayError(mActivity, "jfcard", mPaymentReq, jsonResponse.getRspCode(), jsonResponse.getRspDesc());
                PayHelper.showPromptDialog(mActivity, jsonResponse.getRspDesc(), R.string.payment_dialog_ok_str);
            }
		});
	}

	/**
	 * 校验输入项
	 */
	private boolean checkNormalInput(String name, String idNo, String phoneNumber) {
		// Returns true only when every check passes; empty fields get a toast, while a malformed
		// id or phone gets a prompt dialog.
		boolean result = true;
		if (TextUtils.isEmpty(name)) {
			UiKit.showToast("姓名不能为空", this);
			return false;
		}
		
		if (TextUtils.isEmpty(idNo)) {
			UiKit.showToast("证件号码不能为空", mActivity);
			return false;
		}
		// IDCardValidator runs only for type "0"; other document types just need to be non-empty.
		if ("0".equals(mCurrentCertificateTypeId)) {
			IDCardValidator IDCV = new IDCardValidator();
			boolean b=IDCV.IDCardValidate(idNo);
			if (!b) {
				PayHelper.showPromptDialog(mActivity, "身份证号码填写不正确", R.string.payment_dialog_ok_str);
				return false;
			}
		} 
		
		if (TextUtils.isEmpty(phoneNumber)) {
			UiKit.showToast("手机号码不能为空", this);
			return false;
		} else if (!DataCheckTools.isPhoneNumber(phoneNumber)) {
			PayHelper.showPromptDialog(mActivity, "手机号码填写不正确", R.string.payment_dialog_ok_str);
			return false;
		}
		
		return result;
	}

	/**
	 * 校验输入项
	 */
	private boolean checkCreditInput(String cvv2, String indate) {
		// Checks cvv2 first, then expiry; TextUtils.isEmpty treats the null mIndate of an unpicked
		// date as empty.
		boolean result = true;
		if (TextUtils.isEmpty(cvv2)) {
			UiKit.showToast("请填写cvv2", mActivity);
			return false;
		}
		
		if (TextUtils.isEmpty(indate)) {
			UiKit.showToast("请选择信用卡有效期", mActivity);
			return false;
		}
		return result;
	}
	
	/**
	 * 选择有效期
	 */
	private void selectIndate() {
		CreditCardCalendarSelectDialog dialog = new CreditCardCalendarSelectDialog(mActivity, new YXQDialogListener() {
			@Override
			public void refreshUI(String year, String month) {
				// Builds MMYY from the dialog values, e.g. year "2027" and month "3" give "03" and
				// "27", so mIndate becomes "0327" and the view shows "03/27"; the year must have
				// at least two characters.
				if (month.length() == 1) {
					month = "0" + month;
				}
				year = year.substring(2);
				mIndate = month + year;
				mIndateView.setText(month + "/" + year);
			}
		}, new CalendarForYXQReqData());
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		dialog.showdialog();
	}
	
	public void showCancelDialog() {
		// Message depends on mode; "否" has no listener and only closes the dialog, while "是"
		// finishes the activity and drops the form.
		String message = "pay".equals(mode) ? "是否放弃使用该银行卡支付？" : "是否放弃添加该银行卡？";
		CommonDialogFactory.createDouble(mActivity, message, "否", "是", null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).show();
	}
	
	/**
	 * 检查下一步按钮是否可用
	 */
	private void checkBtnEnable() {
		// Sets the button from the current text without showing messages; the full checks run
		// later in checkNormalInput and checkCreditInput.
		boolean btnEnable = true;
		
		String cvv2 = mCVV2View.getText().toString().trim();
		// Uses the displayed expiry text, which stays empty until selectIndate sets it.
		String indate = mIndateView.getText().toString();
		if ("2".equals(mCardType)) {
			if (TextUtils.isEmpty(cvv2) || TextUtils.isEmpty(indate)) {
				btnEnable = false;
			}
		}
		
		String name = mPersonNameView.getText().toString().trim();
		String id = mIdCardNumber.getText().toString().trim();
		String phone = mobileDivideEditText.getText().trim();
		
		boolean idBool = true;
		// Type "0" needs exactly 18 characters, so 17 keeps the button off; other types need any
		// non-empty id.
		if ("0".equals(mCurrentCertificateTypeId)) {
			if (id.length() != 18) {
				idBool = false;
			}
		} else {
			if (TextUtils.isEmpty(id)) {
				idBool = false;
			}
		}
		
		// The phone must be exactly 11 characters as returned by mobileDivideEditText.
		if (TextUtils.isEmpty(name) || !idBool || phone.length() != 11) {
			btnEnable = false;
		}
		
		// The agreement box must also be checked, whatever the fields hold.
		if (!btnEnable || !mAgreeBtn.isChecked()) {
			btnEnable = false;
		}
		
		mNextBtn.setEnabled(btnEnable);
	}
    
    @Override
    public void onBackPressed() {
        // Tracked on every back press, whether or not the confirm dialog follows.
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1201", "jf_back_aban_add");
        
        // Any non-empty field asks for confirmation first; an untouched form closes at once.
        if (hasEdited()) {
            showCancelDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True when any of the five fields holds text; trimmed values are used, so spaces alone count
     * as empty, while the expiry text is set only by code.
     */
    private boolean hasEdited() {
        String cvv2 = mCVV2View.getText().toString().trim();
        String indate = mIndateView.getText().toString();
        
        String name = mPersonNameView.getText().toString().trim();
        String id = mIdCardNumber.getText().toString().trim();
        String phone = mobileDivideEditText.getText().trim();
        
        if (!TextUtils.isEmpty(cvv2) || 
                !TextUtils.isEmpty(indate) || 
                !TextUtils.isEmpty(name) || 
                !TextUtils.isEmpty(id) || 
                !TextUtils.isEmpty(phone)) {
            return true;
        }
        
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Called by EventBus on PaymentFinishEvent; only result 0 closes the screen, and other results
     * leave it open.
     */
    public void onEvent(PaymentFinishEvent event) {
        if (event.paymentResult == 0) {
            finish();
        }
    }
    
	/**
	 * Attached to each form field; only afterTextChanged acts, rechecking the next button.
	 */
	class MyTextWatcher implements TextWatcher {
		private TextView v;
		
		public MyTextWatcher(TextView v) {
			this.v = v;
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			checkBtnEnable();
		}
	}
	
	/**
	 * 重新设置EditText的最大长度，负数表示不限长度
	 */
	private void setMaxLength(EditText editText, int maxLength) {
		// Replaces every filter on the field, so a negative length leaves none and no limit, while
		// 18 installs a single LengthFilter(18).
		if (maxLength >= 0) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		} else {
			editText.setFilters(new InputFilter[] {});
		}
	}
}
