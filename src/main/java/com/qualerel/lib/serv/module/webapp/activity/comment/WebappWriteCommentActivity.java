/*
 * Shows the write-comment screen for H5 projects. It adds an optional header that announces a
 * review bonus and can open an alert dialog. After a successful submit, it passes the result to
 * the submit-result page through the URL bridge. createHeadTopView sets the alert text and bonus
 * flag, and refreshHeadTip and isHasBonus read them later.
 */
package com.qualerel.lib.serv.module.webapp.activity.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.CommentBridge;
import com.qualerel.lib.serv.module.comment.entity.obj.DefaultProjectData;
import com.qualerel.lib.serv.module.comment.entity.resbody.CommentSubmitResBody;
import com.qualerel.lib.serv.module.comment.writecomment.WriteCommentActivity;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;

public class WebappWriteCommentActivity extends WriteCommentActivity<DefaultProjectData> {


    public static final String DIANPINGJIANGJIN = "DianPingJiangJin";
    //用户点评数据模型
    public static final String COMMENT_SHARE_OBJECT_KEY = "commentShareObject";
    //来自订单列表
    public static final String COMMENT_FROM_ORDER_KEY = "commentFromOrder";
    /**
     * Intent extra key for the alert text shown in the header's info dialog.
     */
    public static final String DIANPING_ALERT = "DianPingAlert";
    //产品标识
    public static final String COMMENT_PROJECT_TAG_KEY = "commentProjectTag";
    //点评结果,true表示点评成功
    public static final String COMMENT_RESULT_KEY = "commentResult";
    /**
     * Read from the intent in createHeadTopView and used later by refreshHeadTip and the click
     * listener.
     */
    private String dianPingAlert;
    /**
     * Turns true only when createHeadTopView receives non-empty assistInfo, so it stays false
     * until that method has run.
     */
    private boolean hasBonus = false;

    @Override
    protected void startCommentSuccessResultActivity(CommentSubmitResBody resBody, String projectTag) {
        // Every value, including the booleans, goes in as a string, so the receiver must parse
        // "true" or "false".
        Bundle bundle = new Bundle();
        // The TypeToken serializes the response body as CommentSubmitResBody.
        String strCommentJson = JsonHelper.getInstance().toJson(resBody, new TypeToken<CommentSubmitResBody>() {
        }.getType());
        bundle.putString(COMMENT_RESULT_KEY, String.valueOf(true));
        bundle.putSerializable(COMMENT_SHARE_OBJECT_KEY, strCommentJson);
        bundle.putString(COMMENT_FROM_ORDER_KEY, String.valueOf(mIsFromOrder));
        bundle.putString(COMMENT_PROJECT_TAG_KEY, projectTag);
        // The bridge receives request code 20 together with the bundle.
        URLBridge.get().bridge(this, CommentBridge.SUBMIT_RESULT, bundle, 20);

    }

    @Override
    public View createHeadTopView(Intent intent, String assistInfo) {
        // The alert is read before the bonus check, so refreshHeadTip still sees it when there is
        // no header.
        dianPingAlert = getIntent().getStringExtra(DIANPING_ALERT);
        View view = null;
        // With empty assistInfo the method returns null, so there is no header, and hasBonus stays
        // false.
        if (!TextUtils.isEmpty(assistInfo)) {
            hasBonus = true;
            // For assistInfo "5", the text reads "点评成功后，您将获得¥5的点评奖金" and only "¥5" is coloured
            // orange.
            String hightLightStr = "¥" + assistInfo;
            String dianPingJJDesc = "点评成功后，您将获得" + hightLightStr + "的点评奖金";
            SpannableStringBuilder sBuilder = new StringFormatHelper(dianPingJJDesc, hightLightStr).buildColor(R.color.main_orange).getResult();
            view = getLayoutInflater().inflate(R.layout.webapp_include_comment_headerview, null);
            TextView tv_dianping_jiangjin = (TextView) view.findViewById(R.id.tv_dianping_jiangjin);
            tv_dianping_jiangjin.setText(sBuilder);
            ImageView iv_toast = (ImageView) view.findViewById(R.id.iv_toast);
            // The info icon appears only when there is alert text to show.
            if (TextUtils.isEmpty(dianPingAlert)) {
                iv_toast.setVisibility(View.GONE);
            } else {
                iv_toast.setVisibility(View.VISIBLE);
                iv_toast.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog shows the alert text and closes on an outside touch; the
                        // close button is hidden after the dialog is shown.
                        CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, null, 8, dianPingAlert, "", "");
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.showdialog();
                        dialog.setCloseBtnGone();
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void refreshHeadTip(String rewardStr, String rewardHLStr) {
        // Both arguments are ignored; the arrow shows only when there is no alert text and
        // mNeedContentUrl is non-empty.
        showHeadArrow(TextUtils.isEmpty(dianPingAlert) && !TextUtils.isEmpty(mNeedContentUrl));
    }

    @Override
    public boolean isHasBonus() {
        return hasBonus;
    }

    // 自定义商品视图
    @Override
    protected View customProductView(DefaultProjectData object) {
        return super.customProductView(object);
    }
}
