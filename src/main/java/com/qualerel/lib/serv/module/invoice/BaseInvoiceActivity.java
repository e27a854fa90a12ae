/*
 * Abstract invoice form screen where the user fills in a title, a content choice and a mailing
 * address, then confirms from a single action-bar item. onCreate builds the action bar and reads
 * any prefilled receiver, title and content from the intent extras. It then binds and fills the
 * views and lets the subclass add its own data through initProjectData. Title and address are
 * picked in screens opened through URLBridge and come back through onActivityResult, while content
 * is picked in a bottom InvoiceContentWindow built from createData. After each change
 * checkActionbarItem recolors the confirm item, and tapping that item runs checkData before
 * handing off to the subclass's checkButton.
 */
package com.qualerel.lib.serv.module.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.CommonContactBridge;
import com.qualerel.lib.serv.bridge.config.MemberBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.address.entity.reqbody.GetReciverListObject;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
import com.qualerel.lib.serv.utils.UiKit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发票基类页面,包括抬头、内容、邮寄地址的部分
 */
public abstract class BaseInvoiceActivity extends BaseActionBarActivity implements View.OnClickListener {

	/**
	 * Extra keys read from the incoming intent; the receiver key is also read from the address
	 * picker's result.
	 */
	public static final String EXTRA_RECIEVER_OBJ = "recieverObj";
	public static final String EXTRA_INVOICE_TITLE = "invoiceTitle";
	public static final String EXTRA_INVOICE_CONTENT = "invoiceContentObj";

	/**
	 * Request codes for the address picker (0xdf, i.e. 223) and the title picker; onActivityResult
	 * tells the two results apart by them.
	 */
	public static final int REQUESTCODE_CHOICE_EMAIL_INFO = 0xdf;
	public static final int REQUESTCODE_INVOICE_TITLE = 2000;

	public TCActionbarSelectedView mActionbarView;
	public LinearLayout ll_top_tips; // 顶部提示
	public LinearLayout ll_invoice_amount; // 发票金额
	public TextView tv_top_tips;
	public ImageView iv_invoice_content_arrow; // 发票内容右侧箭头

	public TextView tv_name;
	public TextView tv_phone;
	public TextView tv_address;
	public TextView tv_amount;
	public TextView tv_invoice_content;
	public TextView tv_invoice_title;
	public TextView tv_bottom_tips;

	public RelativeLayout rl_invoice_content;
	public RelativeLayout rl_address_name;

	/**
	 * Created lazily on the first content tap that has a non-empty list and reused afterwards; it
	 * is null until then, which onBackPressed checks.
	 */
	private InvoiceContentWindow mInvoiceContentWindow = null;
	/**
	 * Current selections; null means not chosen yet, and checkMessage treats a null receiver or
	 * content as incomplete.
	 */
	public GetReciverListObject recieverObj;
	/**
	 * Title as received in the intent; it only fills the title view, and later changes live in
	 * tv_invoice_title.
	 */
	public String mInvoiceTitle;
	public InvoiceContentInfo invoiceContent;
	private View view_main = null;

	/**
	 * Subclass hooks: initProjectData runs near the end of onCreate, before the action item is
	 * colored; createData supplies the content options on each content tap; checkButton runs only
	 * after checkData passes.
	 */
	public abstract void initProjectData();
	public abstract ArrayList<InvoiceContentInfo> createData();
	public abstract void checkButton();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.base_invoice_activity);
		// Order matters: the action bar must exist before checkActionbarItem, and the extras must
		// be read before initData writes them into the views found by initView. initProjectData
		// comes afterwards so a subclass can change the defaults, e.g. call setTopTips after
		// initView has hidden the tips.
		initActionBar();
		initBundle();
		initView();
		initData();
		initProjectData();
		checkActionbarItem();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open content popup instead of leaving the screen.
		if (mInvoiceContentWindow != null && mInvoiceContentWindow.isShowing()) {
			mInvoiceContentWindow.hideWindow();
		} else {
			super.onBackPressed();
		}
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		// Without extras all three fields stay null and the form starts empty.
		if (bundle == null) {
			return;
		}
		Serializable reciverObj = bundle.getSerializable(EXTRA_RECIEVER_OBJ);
		if (reciverObj != null) {
			// The extras must hold a GetReciverListObject and an InvoiceContentInfo, otherwise
			// these casts throw ClassCastException.
			recieverObj = (GetReciverListObject) reciverObj;
		}
		Serializable invoiceContentObj = bundle.getSerializable(EXTRA_INVOICE_CONTENT);
		if (invoiceContentObj != null) {
			invoiceContent = (InvoiceContentInfo) invoiceContentObj;
		}
		mInvoiceTitle = bundle.getString(EXTRA_INVOICE_TITLE);
	}

	private void initView() {
		view_main = findViewById(R.id.rl_wtire_invoice_main);
		tv_invoice_content = (TextView) findViewById(R.id.tv_invoice_content);
		rl_invoice_content = (RelativeLayout) findViewById(R.id.rl_invoice_content);
		RelativeLayout rl_email_address = (RelativeLayout) findViewById(R.id.rl_email_address);
		RelativeLayout rl_invoice_title = (RelativeLayout) findViewById(R.id.rl_invoice_title);
		iv_invoice_content_arrow = (ImageView) findViewById(R.id.iv_invoice_content_arrow);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		rl_address_name = (RelativeLayout) findViewById(R.id.rl_address_name);
		tv_invoice_title = (TextView) findViewById(R.id.tv_invoice_title);
		ll_top_tips = (LinearLayout) findViewById(R.id.ll_top_tips);
		// Both tip areas start hidden; setTopTips and setBottomTips show them with text.
		ll_top_tips.setVisibility(View.GONE);
		ll_invoice_amount = (LinearLayout) findViewById(R.id.ll_invoice_amount);
		tv_bottom_tips = (TextView) findViewById(R.id.tv_bottom_tips);
		tv_bottom_tips.setVisibility(View.GONE);
		tv_top_tips = (TextView) findViewById(R.id.tv_top_tips);

		// Only these three rows get this activity as listener here; onClick also accepts
		// R.id.ll_mail.
		rl_invoice_content.setOnClickListener(this);
		rl_email_address.setOnClickListener(this);
		rl_invoice_title.setOnClickListener(this);
	}

	public String getInvoiceTitle() {
		// Reads the view, not mInvoiceTitle, so it reflects a title returned by the title picker.
		return tv_invoice_title.getText().toString();
	}

	public void setTopTips(String str) {
		tv_top_tips.setText(str);
		ll_top_tips.setVisibility(View.VISIBLE);
	}

	public void setBottomTips(String str) {
		tv_bottom_tips.setText(str);
		tv_bottom_tips.setVisibility(View.VISIBLE);
	}

	public void setContentUnSelect() {
		// Makes the content fixed: it hides the arrow and drops the click listener, so taps on the
		// row no longer open the content popup.
		iv_invoice_content_arrow.setVisibility(View.GONE);
		rl_invoice_content.setOnClickListener(null);
	}

	private void setRecieverAddress() {
		if (recieverObj != null) {
			// The receiver row is filled only when both name and mobile are non-empty; otherwise
			// the views keep whatever they showed before.
			if (!TextUtils.isEmpty(recieverObj.reciverName) && !TextUtils.isEmpty(recieverObj.reciverMobileNumber)) {
				rl_address_name.setVisibility(View.VISIBLE);
				tv_name.setText(recieverObj.reciverName.trim());
				tv_phone.setText(recieverObj.reciverMobileNumber.trim());
				// The address is province, city, district and street joined with no separator.
				tv_address.setText(recieverObj.reciverProvinceName + recieverObj.reciverCityName + recieverObj.reciverDistrictName
						+ recieverObj.reciverStreetAddress);
			}
		}
	}

	private void initData() {
		// A null title leaves the title view empty.
		tv_invoice_title.setText(mInvoiceTitle);
		if (invoiceContent != null) {
			tv_invoice_content.setText(invoiceContent.invoiceContent);
		}
		setRecieverAddress();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_email_address || id == R.id.ll_mail) {
			// Logged-in users go to saved addresses with the current id (or "" when there is no
			// receiver) as addressId; others go to the new-address form with the receiver sent as
			// JSON.
			if (MemoryCache.Instance.isLogin()) {
				String addressId = "";
				if (recieverObj != null) {
					addressId = recieverObj.id;
				}
				URLBridge.get().bridge(mActivity, CommonContactBridge.COMMON_ADDRESS, getCommonAddressBundle(addressId), REQUESTCODE_CHOICE_EMAIL_INFO);
			} else {
				URLBridge.get().bridge(mActivity, CommonContactBridge.NEW_ADDRESS, getNewAddressBundle(recieverObj), REQUESTCODE_CHOICE_EMAIL_INFO);
			}
		} else if (id == R.id.rl_invoice_title) {
			URLBridge.get().bridge(mActivity, MemberBridge.INVOICE_TITLE, getInvoiceBundle(), REQUESTCODE_INVOICE_TITLE);
		} else if (id == R.id.rl_invoice_content) {
			ArrayList<InvoiceContentInfo> objectList = createData();
			if (objectList != null && !objectList.isEmpty()) {
				// The window is built once from the first list. Later taps still call createData
				// but only test its result for emptiness, and the window keeps showing its first
				// list.
				if (mInvoiceContentWindow == null) {
					mInvoiceContentWindow = new InvoiceContentWindow(mActivity, objectList);
					mInvoiceContentWindow.setCallBack(new BaseCallback<InvoiceContentInfo>() {

						@Override
						public void execute(InvoiceContentInfo obj) {
							// On a pick: show the text, keep the object for checkMessage, recolor
							// the confirm item, then call the subclass hook.
							tv_invoice_content.setText(obj.invoiceContent);
							invoiceContent = obj;
							checkActionbarItem();
							itemClickCallBack(obj);
						}
					});
				}
				// Passes the current type so the matching row is highlighted; null when nothing
				// has been picked.
				mInvoiceContentWindow.setInvoiceType(invoiceContent == null ? null : invoiceContent.invoiceContentType);
				mInvoiceContentWindow.showWindow(view_main);
			}
		}
	}

	/**
	 * Empty by default; subclasses override it to react to a content pick.
	 */
	protected void itemClickCallBack(InvoiceContentInfo obj) {

	}

	private Bundle getInvoiceBundle() {
		Bundle bundle = new Bundle();
		// Sends the title currently shown as defaultTitle.
		bundle.putString("defaultTitle", tv_invoice_title.getText().toString());
		return bundle;
	}

	private Bundle getCommonAddressBundle(String id) {
		Bundle bundle = new Bundle();
		bundle.putString("addressId", id);
		return bundle;
	}

	private Bundle getNewAddressBundle(GetReciverListObject recieverObj) {
		Bundle bundle = new Bundle();
		if (recieverObj != null) {
			// With no receiver the bundle is sent empty.
			bundle.putString("reciverObj", JsonHelper.getInstance().toJson(recieverObj, GetReciverListObject.class));
		}
		return bundle;
	}

	public void initActionBar() {
		mActionbarView = new TCActionbarSelectedView(this);
		mActionbarView.setActionbarTitle(getString(R.string.send_invoice_info));
		mActionbarView.setSingleActionbarItem(new TCActionBarInfo(getString(R.string.ensure), new ActionbarMenuItemView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick() {
				// checkData shows a toast for the first missing field and keeps checkButton from
				// running.
				if (checkData()) {
					checkButton();
				}
			}
		}));
	}

	private void checkActionbarItem() {
		// checkMessage is true while something is missing, giving main_green_40; once title,
		// content and receiver are all set the item uses main_green.
		if (checkMessage()) {
			mActionbarView.getSingleMenuItem().setTitleColor(R.color.main_green_40);
		} else {
			mActionbarView.getSingleMenuItem().setTitleColor(R.color.main_green);
		}
	}

	private boolean checkData() {
		boolean flag = false;
		// Checks run in order: title, content text, receiver. For example, with a title but no
		// content the content toast is shown and the receiver is not checked.
		if (TextUtils.isEmpty(tv_invoice_title.getText())) {
			UiKit.showToast(getResources().getString(R.string.input_invoice_title_toast), mActivity);
		} else if (TextUtils.isEmpty(tv_invoice_content.getText())) {
			UiKit.showToast(getResources().getString(R.string.input_invoice_content_toast), mActivity);
		} else if (recieverObj == null) {
			UiKit.showToast(getResources().getString(R.string.choice_mail_address_toast), mActivity);
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked: any non-null data is applied.
		switch (requestCode) {
		case REQUESTCODE_CHOICE_EMAIL_INFO:
			if (data != null) {
				// If the extra is absent, recieverObj becomes null, setRecieverAddress leaves the
				// views as they were, and the confirm item goes back to the incomplete color.
				recieverObj = (GetReciverListObject) data.getSerializableExtra(EXTRA_RECIEVER_OBJ);
				setRecieverAddress();
				checkActionbarItem();
			}
			break;
		case REQUESTCODE_INVOICE_TITLE:
			if (data != null) {
				// The title comes back under the key title and is written only to the view, which
				// getInvoiceTitle and checkData read.
				String invoiceTitle = data.getStringExtra("title");
				tv_invoice_title.setText(invoiceTitle);
				checkActionbarItem();
			}
			break;
		}
	}

	private boolean checkMessage() {
		// Unlike checkData, this tests the content object, not the content text.
		return TextUtils.isEmpty(getInvoiceTitle()) || invoiceContent == null || recieverObj == null;
	}
}
