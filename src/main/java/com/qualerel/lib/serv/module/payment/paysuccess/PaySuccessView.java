/*
 * Stores payment amounts in shared preferences through the static cacheData methods and shows them
 * once. The constructor reads the five keys, formats the amounts with the currency label, hides
 * parts that have no value and then clears the cache. needShow decides whether the view is worth
 * creating, and counts only a reduce or return amount. The five-argument cacheData also writes a
 * JSON summary to the webapp cache under "financepay"/"commonInfo", and cleanData clears it.
 */
package com.qualerel.lib.serv.module.payment.paysuccess;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.webapp.utils.WebappCacheTools;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付成功View
 *
 */
public class PaySuccessView extends RelativeLayout {
    /**
     * Preference keys shared by the cacheData writers, needShow and the constructor.
     */
    public static final String SP_KEY_PAY_MONEY = "SP_KEY_PAY_MONEY";
    public static final String SP_KEY_JIAN_MONEY = "SP_KEY_JIAN_MONEY";
    public static final String SP_KEY_JIAN_DESC = "SP_KEY_JIAN_DESC";
    public static final String SP_KEY_FAN_MONEY = "SP_KEY_FAN_MONEY";
    public static final String SP_KEY_FAN_DESC = "SP_KEY_FAN_DESC";
    private TextView mPayMoneyView;
    private TextView mJianMoneyView;
    private TextView mJianDescView;
    private TextView mFanMoneyView;
    private TextView mFanDescView;
    private String moneyLabel;
    public PaySuccessView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pay_success_view, this);
        mPayMoneyView = (TextView) findViewById(R.id.pay_money);
        mJianMoneyView = (TextView) findViewById(R.id.jian_money);
        mJianDescView = (TextView) findViewById(R.id.jian_desc);
        mFanMoneyView = (TextView) findViewById(R.id.fan_money);
        mFanDescView = (TextView) findViewById(R.id.fan_desc);
        // Currency label placed before each amount.
        moneyLabel = context.getResources().getString(R.string.label_rmb);

        String payMoney = SharedPreferencesUtils.getInstance().getString(SP_KEY_PAY_MONEY,"");
        String jianMoney =  SharedPreferencesUtils.getInstance().getString(SP_KEY_JIAN_MONEY,"");
        String jianDesc = SharedPreferencesUtils.getInstance().getString(SP_KEY_JIAN_DESC,"");
        String fanMoney =  SharedPreferencesUtils.getInstance().getString(SP_KEY_FAN_MONEY,"");
        String fanDesc =  SharedPreferencesUtils.getInstance().getString(SP_KEY_FAN_DESC,"");
        // An empty pay amount hides the parent of the amount view, not only the text.
        if (!TextUtils.isEmpty(payMoney)) {
            mPayMoneyView.setText(moneyLabel + payMoney);
        }else {
            ((View)mPayMoneyView.getParent()).setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(jianMoney)) {
            // Example: jianMoney "5" and jianDesc "coupon" give "-" plus the label plus "5", and
            // "（coupon）" in full-width brackets; an empty description shows a single space.
            mJianMoneyView.setText("-" + moneyLabel + jianMoney);
            if (!TextUtils.isEmpty(jianDesc)) {
                mJianDescView.setText("（" + jianDesc + "）");
            }else {
                mJianDescView.setText(" ");
            }
        }else {
            mJianMoneyView.setVisibility(GONE);
            mJianDescView.setVisibility(GONE);
        }

        // The return amount uses the same format with a "+" prefix.
        if (!TextUtils.isEmpty(fanMoney)) {
            mFanMoneyView.setText("+" + moneyLabel + fanMoney);
            if (!TextUtils.isEmpty(fanDesc)) {
                mFanDescView.setText("（" + fanDesc + "）"  );
            }else {
                mFanDescView.setText(" ");
            }
        }else {
            mFanMoneyView.setVisibility(GONE);
            mFanDescView.setVisibility(GONE);
        }

        // The whole discount block is hidden when neither amount is cached.
        if (TextUtils.isEmpty(jianMoney) &&TextUtils. isEmpty(fanMoney)){
            findViewById(R.id.discount_content).setVisibility(GONE);
        }
        // The cache is cleared as soon as it has been read, so a second view built afterwards
        // would show nothing.
        cleanData();
    }

    /**
     * A pay amount alone returns false; the value read on the first line is discarded.
     */
    public static boolean needShow() {
        SharedPreferencesUtils.getInstance().getString(SP_KEY_PAY_MONEY,"");
        String jianMoney =  SharedPreferencesUtils.getInstance().getString(SP_KEY_JIAN_MONEY,"");
        String fanMoney =  SharedPreferencesUtils.getInstance().getString(SP_KEY_FAN_MONEY,"");
        return !TextUtils.isEmpty(jianMoney) || !TextUtils.isEmpty(fanMoney);
    }
    /**
     * Clears the webapp JSON cache and all five keys, then commits in one step.
     */
    public static void cleanData() {
        WebappCacheTools.getInstance().setWebappCache("financepay", "commonInfo", null);
        SharedPreferencesUtils.getInstance().removeValue(SP_KEY_PAY_MONEY);
        SharedPreferencesUtils.getInstance().removeValue(SP_KEY_JIAN_MONEY);
        SharedPreferencesUtils.getInstance().removeValue(SP_KEY_JIAN_DESC);
        SharedPreferencesUtils.getInstance().removeValue(SP_KEY_FAN_MONEY);
        SharedPreferencesUtils.getInstance().removeValue(SP_KEY_FAN_DESC);
        SharedPreferencesUtils.getInstance().commitValue();
    }
    /**
     * Clears first so discount values from an earlier payment cannot carry over.
     */
    public static void cacheData(String payMoney) {
        cleanData();
        SharedPreferencesUtils.getInstance().putString(SP_KEY_PAY_MONEY,payMoney);
        SharedPreferencesUtils.getInstance().commitValue();
    }

    /**
     * JSONObject.putOpt skips null values, and each reduce or return pair is added only when its
     * amount is non-empty; for example, payMoney "100" with only fanMoney "3" gives price and
     * increase fields with no reduce fields.
     */
    public static void cacheData(String payMoney,String jianMoney,String jianDesc,String fanMoney,String fanDesc) {
        cleanData();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("price",payMoney);
            if(!TextUtils.isEmpty(jianMoney)) {
                jsonObject.putOpt("reducePrice",jianMoney);
                jsonObject.putOpt("reduceTitle",jianDesc);
            }
            if(!TextUtils.isEmpty(fanMoney)) {
                jsonObject.putOpt("increasePrice",fanMoney);
                jsonObject.putOpt("increaseTitle",fanDesc);
            }
            LogCat.i("paySuccessInfo",jsonObject.toString());
            WebappCacheTools.getInstance().setWebappCache("financepay", "commonInfo", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // All five keys are written even when a value is empty, so the constructor and needShow
        // treat that value as absent.
        SharedPreferencesUtils.getInstance().putString(SP_KEY_PAY_MONEY,payMoney);
        SharedPreferencesUtils.getInstance().putString(SP_KEY_JIAN_MONEY,jianMoney);
        SharedPreferencesUtils.getInstance().putString(SP_KEY_JIAN_DESC,jianDesc);
        SharedPreferencesUtils.getInstance().putString(SP_KEY_FAN_MONEY,fanMoney);
        SharedPreferencesUtils.getInstance().putString(SP_KEY_FAN_DESC,fanDesc);
        SharedPreferencesUtils.getInstance().commitValue();
    }
}
