/*
 * Shows the review list screen. onCreate reads the launch intent, titles an action bar view,
 * places a TripAdviserFragment in the content container and then hooks the red-dot message
 * controller onto the right menu item. A JSON-encoded TripAdviserEnum in the intent supplies the
 * title and project id, and the product id comes from a plain extra. Both ids are passed to the
 * fragment as arguments. The controller follows the activity's lifecycle: it is resumed in
 * onResume and destroyed in onDestroy.
 */
package com.qualerel.lib.serv.module.comment.tripadviser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.comment.entity.obj.TripAdviserEnum;
import com.qualerel.lib.serv.module.message.MessageRedDotController;
import com.qualerel.lib.serv.module.message.RedDotActionBarActivity;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;

/***
 *
 * 猫途鹰点评列表主页
 *
 */
public class TripAdviserActivity extends RedDotActionBarActivity {

    private MessageRedDotController mController;
    private TripAdviserEnum mTripAdviserEnum;
    private String mProductId, mProjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trip_adviser_activity);
        // getBundleData has to run first, because initActionBarView and startFragment both read
        // the fields it fills.
        getBundleData(getIntent());
        initActionBarView();
        startFragment(getSupportFragmentManager());
        initMessageController();
    }

    private void initMessageController() {
        mController = MessageRedDotController.newInstance();
        mController.attachMenu(getRightMenuItemView());
    }

    /**
     * 获得参数值
     */
    private void getBundleData(Intent intent) {
        // With no intent every field stays null, so the fragment later receives null ids.
        if (intent == null) return;

        String tripAdviserStr = intent.getStringExtra(TripAdviserConstants.TRIP_ADVISER_ENUM);
        mTripAdviserEnum = JsonHelper.getInstance().fromJson(tripAdviserStr, TripAdviserEnum.class);
        mProductId = intent.getStringExtra(TripAdviserConstants.PRODUCT_ID);
        // When the enum is null, the project id falls back to "0", and the fragment's tracking
        // label then becomes "tripadvisor_0".
        mProjectId = mTripAdviserEnum == null ? "0" : mTripAdviserEnum.getProjectId();
    }

    /**
     * 初始化actionBar
     */
    private void initActionBarView() {
        TCActionbarSelectedView actionbarView = new TCActionbarSelectedView(mActivity);
        actionbarView.setActionbarTitle(mTripAdviserEnum == null ? "猫途鹰点评" : mTripAdviserEnum.getCommentTitle());
    }

    /**
     * The ids reach the fragment through its arguments Bundle, and replace swaps out any fragment
     * already in id_content.
     */
    private void startFragment(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString(TripAdviserConstants.PRODUCT_ID, mProductId);
        bundle.putString(TripAdviserConstants.PROJECT_ID, mProjectId);
        TripAdviserFragment mTripAdviserFragment = new TripAdviserFragment();
        mTripAdviserFragment.setArguments(bundle);
        transaction.replace(R.id.id_content, mTripAdviserFragment);
        transaction.commit();
    }

    @Override
    protected MenuBuilder createRightMenuItem() {
        return getDefaultMessageMenu();
    }

    @Override
    protected void handleDefaultMessageMenuClick() {
        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1255", "IM_TA_Comment");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mController is only assigned at the end of onCreate, hence the null checks here and in
        // onDestroy.
        if (mController != null) {
            mController.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mController != null) {
            mController.destroy();
        }
    }
}
