/*
 * Shows a purchase-success page for a travel card and leaves it toward the travel card home page.
 * The button and the back key both log a tracking event under a_1250 with different labels. Both
 * then call goTravelCard, which opens the optional jumpUrl extra and finishes the activity.
 */
package com.qualerel.lib.serv.module.payment.travelcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.webapp.entity.web.params.WebviewMarkParamsObject;
import com.qualerel.lib.serv.module.webapp.utils.jumphandler.WebviewJumpHandler;

public class TravelCardPaySuccessActivity extends BaseActionBarActivity implements View.OnClickListener {
    private TextView mTitleView, mContentView;
    private Button mBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_card_recharge_success);
        setActionBarTitle("购买成功");
        mTitleView = (TextView) findViewById(R.id.title);
        mTitleView.setText("恭喜您，旅游卡购买成功！");
        mContentView = (TextView) findViewById(R.id.content);
        mContentView.setText("您的旅游卡已经购买成功，之后可以使用旅游卡充值到您的旅游卡账户进行产品的购买支付");
        mBtn = (Button) findViewById(R.id.btn_travel_card);
        mBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_travel_card) {
            TravelCardTrack.track(mActivity, "a_1250",
                    "lyk_buy_success_cklyk");
            goTravelCard();
        }
    }

    /**
     * super.onBackPressed is not called here; instead, goTravelCard finishes the activity itself
     * after any jump.
     */
    @Override
    public void onBackPressed() {
        TravelCardTrack.track(mActivity, "a_1250",
                "lyk_buy_success_back");
        goTravelCard();
    }

    private void goTravelCard() {
        String jumpUrl = getIntent().getStringExtra("jumpUrl");

        // With an empty or missing jumpUrl no page is opened and the activity simply closes.
        // Otherwise the jump goes through WebviewJumpHandler with the TRAVEL_CARD_INDEX mark.
        if (!TextUtils.isEmpty(jumpUrl)) {
            WebviewMarkParamsObject paramsObj = new WebviewMarkParamsObject();
            paramsObj.jumpUrl = jumpUrl;
            paramsObj.mark = TravelCard.TRAVEL_CARD_INDEX;
            WebviewJumpHandler.clearWebviewWithMark(this, paramsObj);
        }
        finish();
    }
}
