/*
 * Edits one saved delivery address passed in through the intent, prefilling the region label,
 * street, name and phone fields from it. Tapping the region row builds a province-city-district
 * wheel from the current selection inside an AddressPopupWindow. Confirming stores clones of the
 * wheel's models and refreshes the label. The save button validates the text fields and sends an
 * update request whose success returns result code 1, while the optional delete menu item asks for
 * confirmation and returns result code 4 with the record's id instead of calling the server.
 */
package com.qualerel.lib.serv.module.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.address.entity.obj.CityModel;
import com.qualerel.lib.serv.module.address.entity.obj.DistrictModel;
import com.qualerel.lib.serv.module.address.entity.obj.ProvinceModel;
import com.qualerel.lib.serv.module.address.entity.reqbody.GetReciverListObject;
import com.qualerel.lib.serv.module.address.entity.reqbody.UpdateReciverReqBody;
import com.qualerel.lib.serv.module.address.entity.webservice.AddressParameter;
import com.qualerel.lib.serv.module.address.entity.webservice.AddressWebService;
import com.qualerel.lib.serv.module.address.view.WheelCascadeView;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 编辑地址
 * 
 */
public class AlterAddressActivity extends BaseActionBarActivity implements
		View.OnClickListener {

	private InputMethodManager imm;
	private LinearLayout ll_popupbg;
	private Button address_btn;
	private RelativeLayout rl_place;
	private TextView tv_place;
	private EditText address_detail;
	private EditText address_name;
	private EditText address_phone;
	private TCActionbarSelectedView actionBarView;
	private GetReciverListObject recieverObj;
	/**
	 * Stays null until the region row is first tapped. The confirm handler reads it, which works
	 * because tv_ok is only reachable inside the popup, and the popup is shown only after the
	 * wheel is built.
	 */
	private WheelCascadeView wheelCascadeView = null;
	private ProvinceModel mProvinceModel = null;
	private CityModel mCityModel = null;
	private DistrictModel mDistrictModel = null;
	private AddressPopupWindow apw;
	private LinearLayout ll_wheel_cascade;
	private TextView tv_cancel, tv_ok;
	// 是否可以删除
	private boolean isCanDelete;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_newaddress);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Intent intent = getIntent();
		// The launching intent must carry extras with a serializable recieverObj; it and its
		// fields are read below without null checks.
		recieverObj = (GetReciverListObject) intent.getExtras().getSerializable(
				"recieverObj");
		// Must be read before initActionBar, which uses it to show or hide the delete item; it
		// defaults to false, which hides the item.
		isCanDelete = intent.getBooleanExtra("isCanDelete", false);
		initActionBar("编辑常用地址");
		rl_place = (RelativeLayout) findViewById(R.id.rl_place);
		rl_place.setOnClickListener(this);
		tv_place = (TextView) findViewById(R.id.tv_place);
		address_detail = (EditText) findViewById(R.id.new_address_detail);
		address_name = (EditText) findViewById(R.id.new_address_name);
		address_phone = (EditText) findViewById(R.id.new_address_phone);
		address_btn = (Button) findViewById(R.id.new_address_btn);
		address_btn.setOnClickListener(this);
		ll_popupbg = (LinearLayout) findViewById(R.id.ll_popupbg);
		// Passing null as the second view makes the popup use UiKit's single-argument background
		// helpers on ll_popupbg.
		apw = new AddressPopupWindow(mActivity,ll_popupbg, null);
		ll_wheel_cascade = apw.getLl_wheel_cascade();
		tv_cancel = apw.getTv_cancel();
		tv_ok = apw.getTv_ok();
		// The popup's own buttons report to this activity's onClick, where they are told apart by
		// reference.
		tv_cancel.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		// Seeds the three selection models from the stored address, so saving unchanged data
		// resends the same ids and names.
		mProvinceModel = new ProvinceModel();
		mProvinceModel.setName(recieverObj.reciverProvinceName);
		mProvinceModel.setProvinceId(recieverObj.reciverProvinceId);
		mCityModel = new CityModel();
		mCityModel.setName(recieverObj.reciverCityName);
		mCityModel.setCityId(recieverObj.reciverCityId);
		mDistrictModel = new DistrictModel();
		mDistrictModel.setName(recieverObj.reciverDistrictName);
		mDistrictModel.setCountyId(recieverObj.reciverDistrictId);
		// Names are joined with no separator, so province A, city B and district C show as ABC.
		tv_place.setText(mProvinceModel.getName() + mCityModel.getName()
				+ mDistrictModel.getName());
		address_detail.setText(recieverObj.reciverStreetAddress);
		address_name.setText(recieverObj.reciverName);
		address_phone.setText(recieverObj.reciverMobileNumber);

	}

	private void initActionBar(String title) {
		actionBarView = new TCActionbarSelectedView(mActivity);
		TCActionBarInfo actionbarInfo = new TCActionBarInfo();
		actionBarView.setActionbarTitle(title);
		actionbarInfo.setTitle("删除");
		actionbarInfo
				.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick() {
						Track.getInstance(mActivity).sendCommonEvent(mActivity,
								"a_1208",
								"bjyjdz_delete");
						CommonShowInfoDialog commonShowInfoDialog = new CommonShowInfoDialog(
								AlterAddressActivity.this,
								new CommonShowInfoDialogListener() {

									@Override
									public void refreshUI(String sType) {
										// The left button only records a tracking event and leaves
										// the address untouched.
										if (sType.equals("BTN_LEFT")) {
											Track.getInstance(mActivity)
													.sendCommonEvent(
															mActivity,
															"a_1208",
															"bjyjdz_delete_0");
										} else if (sType.equals("BTN_RIGHT")) {
											Track.getInstance(mActivity)
													.sendCommonEvent(
															mActivity,
															"a_1208",
															"bjyjdz_delete_1");
											// Deletion is left to whoever started this activity,
											// which gets result code 4 and the id under reciverId.
											Intent intent = new Intent();
											intent.putExtra("reciverId",
													recieverObj.id);
											setResult(4, intent);
											finish();
										}
									}
								}, 0, "您确定要删除该地址？", "取消", "确定");
						commonShowInfoDialog.showdialog();
					}
				});
		actionBarView.setSingleActionbarItem(actionbarInfo);
		if (isCanDelete) {
			actionBarView.getSingleMenuItem().setVisibility(View.VISIBLE);
		} else {
			actionBarView.getSingleMenuItem().setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the update body from the current selection models and the given trimmed text. Returns
	 * without any request or message when the user is not logged in or has no member id.
	 */
	public void addReciver(String reciverStreetAddress, String ReciverMobileNumber,
			String reciverName) {
		if (!MemoryCache.Instance.isLogin()
				|| TextUtils.isEmpty(MemoryCache.Instance.getMemberId())) {
			return;
		}

		UpdateReciverReqBody add = new UpdateReciverReqBody();
		add.memberId = MemoryCache.Instance.getMemberId();
		add.reciverProvinceId = mProvinceModel.getProvinceId();
		add.reciverProvinceName = mProvinceModel.getName();
		add.reciverCityId = mCityModel.getCityId();
		add.reciverCityName = mCityModel.getName();
		add.reciverDistrictId = mDistrictModel.getCountyId();
		add.reciverDistrictName = mDistrictModel.getName();
		add.reciverStreetAddress = reciverStreetAddress;
		add.reciverName = reciverName;
		add.reciverMobileNumber = ReciverMobileNumber;
		// The original record's id tells the server which address to overwrite.
		add.reciverId = recieverObj.id;
		// Every update sends isDefault as 0, whatever the record held before.
		add.isDefault = "0";
		this.sendRequestWithDialog(
				RequesterFactory.create(this, new AddressWebService(
						AddressParameter.UPDATE_RECIVER), add),
				new DialogConfig.Builder().build(), new IRequestListener() {

					@Override
					public void onSuccess(JsonResponse jsonResponse,
							RequestInfo requestInfo) {
						UiKit.showToast("更新成功", AlterAddressActivity.this);
						Intent intent = new Intent();
						// Result code 1 marks a successful update, distinct from the 4 used for
						// deletion.
						setResult(1, intent);
						finish();
					}

					@Override
					public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
						// Transport-level errors show their description as a toast, while business
						// errors below open a confirm dialog with the response description;
						// cancellations do nothing.
						UiKit.showToast(errInfo.getDesc(), AlterAddressActivity.this);
					}

					@Override
					public void onCanceled(CancelInfo cancelInfo) {
					}

					@Override
					public void onBizError(JsonResponse jsonResponse,
							RequestInfo requestInfo) {
						CommonDialogFactory.createConfirm(mActivity, jsonResponse.getRspDesc()).show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v == rl_place) {
			if (imm != null) {
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
			// 以当前选中的省市区构建滚轮
			wheelCascadeView = new WheelCascadeView(mActivity).buildWheel(mProvinceModel,
					mCityModel, mDistrictModel);
			// Each opening replaces the previous wheel with a fresh one built from the stored
			// selection, so a wheel that was scrolled and then cancelled does not carry over.
			ll_wheel_cascade.removeAllViews();
			ll_wheel_cascade.addView(wheelCascadeView);
			// Anchored to the page's root layout at the bottom, centred horizontally with no
			// offset.
			apw.showAtLocation(
					(View) findViewById(R.id.ll_new_address),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (v == address_btn) {
			String reciverStreetAddress = address_detail.getText().toString().trim();
			String ReciverMobileNumber = address_phone.getText().toString().trim();
			String reciverName = address_name.getText().toString().trim();
			if (mProvinceModel != null && mCityModel != null
					&& mDistrictModel != null) {
				// Checks run in order: street or name empty, then phone empty, then phone length.
				// A 10-character number such as 1381234567 fails the last check, and any
				// 11-character text passes, since only length is tested.
				if (reciverStreetAddress.length() == 0
						|| reciverName.length() == 0) {
					UiKit.showToast("详细地址，收件人姓名不能为空", AlterAddressActivity.this);
				} else if (ReciverMobileNumber.length() == 0) {
					UiKit.showToast("手机号码不能为空", AlterAddressActivity.this);
				} else if (ReciverMobileNumber.length() != 0
						&& (ReciverMobileNumber.length() != 11)) {
					UiKit.showToast("手机号码输入错误!", AlterAddressActivity.this);
				} else {
					// 提交更新
					addReciver(reciverStreetAddress, ReciverMobileNumber, reciverName);
				}
			} else {
				UiKit.showToast("请选择地区", AlterAddressActivity.this);
			}
		} else if (v == tv_cancel) {
			// Cancelling discards the wheel position; the stored models and label stay as they
			// were.
			apw.dismiss();
		} else if (v == tv_ok) {
			// Keeps the objects returned by clone() rather than the wheel's own models. Only on
			// confirm do they replace the values that addReciver sends.
			mProvinceModel = wheelCascadeView.getWheelProvinceModel()
					.clone();
			mCityModel = wheelCascadeView.getWheelCityModel().clone();
			mDistrictModel = wheelCascadeView.getWheelDistrictModel()
					.clone();
			tv_place.setText(mProvinceModel.getName() + mCityModel.getName()
					+ mDistrictModel.getName());
			apw.dismiss();
		}
	}

}
