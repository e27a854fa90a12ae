/*
 * Lets the user enter a mailing address, picking province, city and district on a cascading wheel
 * shown in a popup and typing street, name and phone. onCreate reads an optional
 * GetReciverListObject from the launching Intent to prefill the form. The three region models are
 * shared state: initData or the popup's OK button sets them, and both the save path and the next
 * wheel rebuild read them. On save, a logged-in member's address is posted to the server and the
 * activity finishes with result code 3. Otherwise the values are written to shPrefUtils and
 * returned in a RESULT_OK Intent.
 */
package com.qualerel.lib.serv.module.address;

import android.app.Activity;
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

import com.google.gson.JsonSyntaxException;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.address.entity.obj.CityModel;
import com.qualerel.lib.serv.module.address.entity.obj.DistrictModel;
import com.qualerel.lib.serv.module.address.entity.obj.ProvinceModel;
import com.qualerel.lib.serv.module.address.entity.reqbody.AddRecieverReqBody;
import com.qualerel.lib.serv.module.address.entity.reqbody.GetReciverListObject;
import com.qualerel.lib.serv.module.address.entity.webservice.AddressParameter;
import com.qualerel.lib.serv.module.address.view.WheelCascadeView;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class NewAddressActivity extends BaseActionBarActivity implements View.OnClickListener {
    private LinearLayout ll_wheel_cascade, ll_popupbg;
    private EditText address_detail, address_name, address_phone;
    private TextView tv_place, tv_cancel, tv_ok;
    private RelativeLayout rl_place;
    private Button address_btn;
    /**
     * Rebuilt on every tap of rl_place and read by the tv_ok handler, so it holds the wheel
     * currently shown in the popup.
     */
    private WheelCascadeView wheelCascadeView = null;
    private AddressPopupWindow apw;
    /**
     * The three region models are null until initData prefills them or tv_ok sets them; the save
     * path refuses to continue while any of them is null.
     */
    private ProvinceModel mProvinceModel = null;
    private CityModel mCityModel = null;
    private DistrictModel mDistrictModel = null;
    /**
     * Holds the object passed in by the caller, if any; the guest save path replaces it with a new
     * object built from the form.
     */
    private GetReciverListObject recieverObj;
    private InputMethodManager imm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_newaddress);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs before the views are bound so that recieverObj is ready when initData fills them at
        // the end of onCreate.
        getData();

        new TCActionbarSelectedView(mActivity).setActionbarTitle("添加常用邮寄地址");

        rl_place = (RelativeLayout) findViewById(R.id.rl_place);
        rl_place.setOnClickListener(this);
        tv_place = (TextView) findViewById(R.id.tv_place);
        address_detail = (EditText) findViewById(R.id.new_address_detail);
        address_name = (EditText) findViewById(R.id.new_address_name);
        address_phone = (EditText) findViewById(R.id.new_address_phone);
        address_btn = (Button) findViewById(R.id.new_address_btn);
        address_btn.setOnClickListener(this);
        ll_popupbg = (LinearLayout) findViewById(R.id.ll_popupbg);

        // The popup supplies the wheel container and its cancel and OK buttons, all routed to this
        // activity's onClick.
        apw = new AddressPopupWindow(mActivity, ll_popupbg, null);
        ll_wheel_cascade = apw.getLl_wheel_cascade();
        tv_cancel = apw.getTv_cancel();
        tv_ok = apw.getTv_ok();
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        // Must follow the findViewById calls, since it writes into tv_place and the three
        // EditTexts.
        initData();
    }

    /**
     * Region models are only restored when all three names are non-empty; the street, name and
     * phone fields are filled whenever an object was passed in.
     */
    private void initData() {
        if (recieverObj != null) {
            if (!TextUtils.isEmpty(recieverObj.reciverProvinceName) && !TextUtils.isEmpty(recieverObj.reciverCityName) && !TextUtils.isEmpty(recieverObj.reciverDistrictName)) {

                mProvinceModel = new ProvinceModel();
                mProvinceModel.setName(recieverObj.reciverProvinceName);
                mProvinceModel.setProvinceId(recieverObj.reciverProvinceId);
                mCityModel = new CityModel();
                mCityModel.setName(recieverObj.reciverCityName);
                mCityModel.setCityId(recieverObj.reciverCityId);
                mDistrictModel = new DistrictModel();
                mDistrictModel.setName(recieverObj.reciverDistrictName);
                mDistrictModel.setCountyId(recieverObj.reciverDistrictId);

                // Names are joined with no separator, so province "A", city "B" and district "C"
                // show as "ABC".
                tv_place.setText(mProvinceModel.getName() + mCityModel.getName() + mDistrictModel.getName());
            }
            address_detail.setText(recieverObj.reciverStreetAddress);
            address_name.setText(recieverObj.reciverName);
            address_phone.setText(recieverObj.reciverMobileNumber);
        }
    }

    /**
     * Puts the object under the extra key "reciverObj", the same key getData reads on the other
     * side.
     */
    public static void startActivityForResult(Activity fromActivity, GetReciverListObject recieverObj, int requestCode) {
        Intent localIntent = new Intent(fromActivity, NewAddressActivity.class);
        localIntent.putExtra("reciverObj", recieverObj);
        fromActivity.startActivityForResult(localIntent, requestCode);
    }

    /**
     * First tries the extra as a JSON string parsed with JsonHelper, logging and ignoring a syntax
     * error, then falls back to a Serializable extra under the same key when that left recieverObj
     * null.
     */
    private void getData() {
        Intent localIntent = getIntent();

        String recieverObjStr = localIntent.getStringExtra("reciverObj");
        if (!TextUtils.isEmpty(recieverObjStr)) {
            try {
                recieverObj = JsonHelper.getInstance().fromJson(recieverObjStr, GetReciverListObject.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        if (recieverObj == null) {
            recieverObj = (GetReciverListObject) localIntent.getSerializableExtra("reciverObj");
        }
    }

    /**
     * Callers must ensure the three region models are non-null, as onClick does, because their ids
     * and names are read directly.
     */
    public void addReciver(String reciverStreetAddress, String ReciverMobileNumber, String reciverName) {
        AddRecieverReqBody add = new AddRecieverReqBody();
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
        // Every address added here is sent as non-default.
        add.isDefault = "0";
        WebService request = new WebService(AddressParameter.ADD_RECIVER);
        Requester requester = RequesterFactory.create(this, request, add);
        // The listener only closes the screen on success; a business error shows a confirm dialog
        // with the server's description, a network error shows a toast, and a cancel does nothing,
        // so the user can edit and retry.
        sendRequestWithDialog(requester, new DialogConfig.Builder().build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                UiKit.showToast("添加成功", NewAddressActivity.this);
                Intent intent = new Intent();
                // The logged-in path reports result code 3 with an empty Intent, unlike the guest
                // path's RESULT_OK with a filled Intent.
                NewAddressActivity.this.setResult(3, intent);
                NewAddressActivity.this.finish();
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                CommonDialogFactory.createConfirm(mActivity, jsonResponse.getRspDesc())
                        .show();
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                UiKit.showToast(errInfo.getDesc(),mActivity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == rl_place) {// 选择地址
            // Hiding the soft keyboard first keeps it from covering the popup that opens at the
            // bottom of the screen.
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            // Seeding the wheel with the current models lets it open on the last chosen or
            // prefilled region.
            wheelCascadeView = new WheelCascadeView(mActivity).buildWheel(mProvinceModel, mCityModel, mDistrictModel);
            // The container is cleared first so that repeated taps never stack several wheels.
            ll_wheel_cascade.removeAllViews();
            ll_wheel_cascade.addView(wheelCascadeView);
            apw.showAtLocation((View) findViewById(R.id.ll_new_address), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (v == address_btn) {// 确认添加
            String reciverStreetAddress = address_detail.getText().toString().trim();
            String ReciverMobileNumber = address_phone.getText().toString().trim();
            String reciverName = address_name.getText().toString().trim();

            // Checks run in a fixed order: region, street, name, empty phone, then phone format,
            // and only the first failure is shown. A blank street and a blank name produce the
            // same message.
            if (mProvinceModel != null && mCityModel != null && mDistrictModel != null) {
                if (reciverStreetAddress.length() != 0) {
                    if (reciverName.length() != 0) {
                        if (ReciverMobileNumber.length() == 0) {
                            UiKit.showToast("手机号码不能为空", this);
                        } else {
                            if (!DataCheckTools.isPhoneNumber(ReciverMobileNumber)) {
                                UiKit.showToast("手机号码输入错误!", this);
                            } else {

                                if (MemoryCache.Instance.isLogin()) {
                                    addReciver(reciverStreetAddress, ReciverMobileNumber, reciverName);
                                } else {
                                    // The guest path stores every field in shPrefUtils under the
                                    // "hotel" keys and commits before building the result.
                                    shPrefUtils.putString("hotelcityId", mCityModel.getCityId());
                                    shPrefUtils.putString("hotelcityString", mCityModel.getName());
                                    shPrefUtils.putString("hotelcountryId", mDistrictModel.getCountyId());
                                    shPrefUtils.putString("hotelcountryString", mDistrictModel.getName());
                                    shPrefUtils.putString("hotelprovinceId", mProvinceModel.getProvinceId());
                                    shPrefUtils.putString("hotelprovinceString", mProvinceModel.getName());

                                    shPrefUtils.putString("hotelReciverMobileNumber", ReciverMobileNumber);
                                    shPrefUtils.putString("hotelreciverName", reciverName);
                                    shPrefUtils.putString("hotelreciverStreetAddress", reciverStreetAddress);
                                    shPrefUtils.commitValue();

                                    //未登录状态封装返回对象

                                    recieverObj = new GetReciverListObject();
                                    recieverObj.reciverProvinceId = mProvinceModel.getProvinceId();
                                    recieverObj.reciverProvinceName = mProvinceModel.getName();
                                    recieverObj.reciverCityId = mCityModel.getCityId();
                                    recieverObj.reciverCityName = mCityModel.getName();
                                    recieverObj.reciverDistrictId = mDistrictModel.getCountyId();
                                    recieverObj.reciverDistrictName = mDistrictModel.getName();
                                    recieverObj.reciverStreetAddress = reciverStreetAddress;
                                    recieverObj.reciverName = reciverName;
                                    recieverObj.reciverMobileNumber = ReciverMobileNumber;

                                    Intent intent = new Intent();
                                    // The result extra key here is "recieverObj", which differs
                                    // from the "reciverObj" key used to launch this screen.
                                    intent.putExtra("recieverObj",recieverObj);
                                    NewAddressActivity.this.setResult(RESULT_OK, intent);
                                    NewAddressActivity.this.finish();

                                }
                            }
                        }
                    } else {
                        UiKit.showToast("详细地址，收件人姓名不能为空", this);
                    }
                } else {
                    UiKit.showToast("详细地址，收件人姓名不能为空", this);
                }
            } else {
                UiKit.showToast("请选择地区", this);
            }
        } else if (v == tv_cancel) {
            // Cancel only closes the popup and leaves the current selection unchanged.
            apw.dismiss();
        } else if (v == tv_ok) {
            // The wheel's selection is kept through clone() results rather than the wheel's own
            // model objects, and then shown in tv_place the same way initData does.
            mProvinceModel = wheelCascadeView.getWheelProvinceModel().clone();
            mCityModel = wheelCascadeView.getWheelCityModel().clone();
            mDistrictModel = wheelCascadeView.getWheelDistrictModel().clone();
            tv_place.setText(mProvinceModel.getName() + mCityModel.getName() + mDistrictModel.getName());
            apw.dismiss();
        }
    }


}
