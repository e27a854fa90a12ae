/*
 * Edits a substitute location and an on/off flag for it. A switch row toggles the boolean
 * preference "debug_location_modify", which is saved as soon as the checkbox changes. The form of
 * coordinate and address fields is filled from a cached debug location, falling back to the
 * current real location. Pressing save parses the fields into a new LocationInfo and writes it to
 * the same cache path, location/debugLocation, that the form is read from.
 */
package com.qualerel.android.debug.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.cache.Cache;
import com.qualerel.diary.R;
import com.qualerel.lib.location.LocationInfo;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.utils.UiKit;

public class DebugLocationActivity extends BaseActionBarActivity {

    private RelativeLayout mRlSwitch;
    private CheckBox mCbSwitch;
    private TextView mTvSaveBtn;
    private EditText mEtLon;
    private EditText mEtLat;
    private EditText mEtCountry;
    private EditText mEtProvince;
    private EditText mEtCity;
    private EditText mEtDistrict;
    private EditText mEtAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_location_modify);
        setActionBarTitle("定位修改");

        initView();
    }

    private void initView() {

        mRlSwitch = (RelativeLayout) findViewById(R.id.rl_debug_lbs_switch);
        mCbSwitch = (CheckBox) findViewById(R.id.cb_debug_lbs_switch);
        mEtLon = (EditText) findViewById(R.id.et_debug_lbs_lon);
        mEtLat = (EditText) findViewById(R.id.et_debug_lbs_lat);
        mEtCountry = (EditText) findViewById(R.id.et_debug_lbs_country);
        mEtProvince = (EditText) findViewById(R.id.et_debug_lbs_province);
        mEtCity = (EditText) findViewById(R.id.et_debug_lbs_city);
        mEtDistrict = (EditText) findViewById(R.id.et_debug_lbs_district);
        mEtAddress = (EditText) findViewById(R.id.et_debug_lbs_address);
        mTvSaveBtn = (TextView) findViewById(R.id.tv_debug_lbs_bt_save);

        // The checkbox starts from the stored flag, which defaults to false when it was never set.
        // The state is set before the listener is attached, so opening the screen does not write
        // the preference back.
        boolean isEnabled = SharedPreferencesUtils.getInstance().getBoolean("debug_location_modify", false);

        mCbSwitch.setChecked(isEnabled);

        mRlSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row flips the checkbox, which fires the listener below
                // and saves the new value.
                mCbSwitch.setChecked(!mCbSwitch.isChecked());
            }
        });

        mCbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved immediately, so leaving the screen without pressing save
                // still keeps the switch state; the save button never touches this flag.
                SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
                spUtils.putBoolean("debug_location_modify", isChecked);
                spUtils.commitValue();
            }
        });

        mTvSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDebugLocation();
            }
        });

        // initData must run after the views are bound, since it writes into the edit texts.
        initData();
    }

    private void initData() {
        // Uses the same cache settings and path as the write in saveDebugLocation, so the last
        // save is what is shown on the next open.
        LocationInfo locationInfo = (LocationInfo) Cache.with(TongChengDiaryApplication.getInstance())
                .load(false).forever()
                .path("location", "debugLocation")
                .readObject(LocationInfo.class);

        // 没有调试定位则将真实的定位信息取出供调试时参考（Eg：起始地址）
        if (locationInfo == null) {
            locationInfo = MemoryCache.Instance.getLocationPlace().getLocationInfo();
        }

        // Coordinates pass through String.valueOf, so a latitude of 31.23 appears as "31.23". The
        // text fields receive the stored strings as they are.
        mEtLat.setText(String.valueOf(locationInfo.getLatitude()));
        mEtLon.setText(String.valueOf(locationInfo.getLongitude()));
        mEtCountry.setText(locationInfo.getCountry());
        mEtProvince.setText(locationInfo.getProvince());
        mEtCity.setText(locationInfo.getCity());
        mEtDistrict.setText(locationInfo.getDistrict());
        mEtAddress.setText(locationInfo.getAddress());
    }

    private void saveDebugLocation() {
        // Every field is trimmed, so input made only of spaces counts as empty.
        String lat = mEtLat.getText().toString().trim();
        String lon = mEtLon.getText().toString().trim();
        String country = mEtCountry.getText().toString().trim();
        String province = mEtProvince.getText().toString().trim();
        String city = mEtCity.getText().toString().trim();
        String district = mEtDistrict.getText().toString().trim();
        String address = mEtAddress.getText().toString().trim();

        // A fresh object is built, so any field left empty keeps LocationInfo's default rather
        // than the value shown when the screen opened.
        LocationInfo locationInfo = new LocationInfo();

        // Latitude is parsed with Double.valueOf. Input such as "abc" or "1,5" throws, shows an
        // error toast and returns before anything is saved. An empty field is skipped.
        if (!TextUtils.isEmpty(lat)) {
            try {
                locationInfo.setLatitude(Double.valueOf(lat));
            } catch (Exception e) {
                UiKit.showToast("纬度输入错误", this);
                return;
            }
        }

        // Longitude is checked after latitude, so when both are invalid only the latitude error is
        // shown.
        if (!TextUtils.isEmpty(lon)) {
            try {
                locationInfo.setLongitude(Double.valueOf(lon));
            } catch (Exception e) {
                UiKit.showToast("经度输入错误", this);
                return;
            }
        }

        // The text fields are copied only when non-empty; the others stay at their defaults.
        if (!TextUtils.isEmpty(country)) locationInfo.setCountry(country);
        if (!TextUtils.isEmpty(province)) locationInfo.setProvince(province);
        if (!TextUtils.isEmpty(city)) locationInfo.setCity(city);
        if (!TextUtils.isEmpty(district)) locationInfo.setDistrict(district);
        if (!TextUtils.isEmpty(address)) locationInfo.setAddress(address);

        // Replaces the previous debug location as a whole, including fields that were cleared
        // before saving.
        Cache.with(TongChengDiaryApplication.getInstance())
                .load(false).forever()
                .path("location", "debugLocation")
                .writeObject(locationInfo);
    }
}
