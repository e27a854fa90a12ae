/*
 * Recharge-success screen whose button and back key lead to the same exit: post a
 * card-data-changed event, pass a supplied jump URL to the web view handler, and finish.
 */
package com.qualerel.lib.serv.module.payment.travelcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.payment.event.TravelCardDataNotifyEvent;
import com.qualerel.lib.serv.module.webapp.entity.web.params.WebviewMarkParamsObject;
import com.qualerel.lib.serv.module.webapp.utils.jumphandler.WebviewJumpHandler;

import de.greenrobot.event.EventBus;

/**
 * 旅游卡充值成功
 */
public class TravelCardRechargeSuccessActivity extends BaseActionBarActivity implements View.OnClickListener {

    private TextView mTitleView;
    private TextView mContentView;
    private Button mBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_card_recharge_success);
        setActionBarTitle("充值成功");
        mTitleView = (TextView) findViewById(R.id.title);
        mContentView = (TextView) findViewById(R.id.content);
        mBtn = (Button) findViewById(R.id.btn_travel_card);

        mBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_travel_card) {
            TravelCardTrack.track(mActivity, "a_1249", "lyk_recharge_success_ckzh");
            goTravelCard();
        }
    }

    /**
     * Back is intercepted so it runs the same exit as the button, under its own tracking label,
     * instead of simply finishing.
     */
    @Override
    public void onBackPressed() {
        TravelCardTrack.track(mActivity, "a_1249", "lyk_recharge_success_back");
        goTravelCard();
    }

    /**
     * jumpUrl comes from the launching intent; when it is missing or empty, only the event is
     * posted before the screen closes.
     */
    private void goTravelCard() {
        EventBus.getDefault().post(new TravelCardDataNotifyEvent());

        String jumpUrl = getIntent().getStringExtra("jumpUrl");
        if(!TextUtils.isEmpty(jumpUrl)) {
            WebviewMarkParamsObject markParams = new WebviewMarkParamsObject();
            markParams.jumpUrl = jumpUrl;
            markParams.mark = "lyk_index";
            WebviewJumpHandler.clearWebviewWithMark(TravelCardRechargeSuccessActivity.this, markParams);
        }
        finish();
    }

}
