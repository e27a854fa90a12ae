/*
 * Shows whether a review edit was submitted successfully, using the intent extras "result",
 * "resultTips" and "resultTitleTips". onCreate reads these extras before findViews, which picks a
 * success or failure icon, fills in the texts and shows the button only on failure; the button
 * goes back.
 */
package com.qualerel.lib.serv.module.comment.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;

/**
 * 修改点评提交结果页
 *
 * <p>Title: EditResultActivity.java</p>
 *
 */

public class EditResultActivity extends BaseActionBarActivity {

    private String mResultTips;

    private String mResultTitleTips;

    /**
     * Defaults to false, so a missing intent or extra shows the failure layout.
     */
    private boolean mResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_result);
        // Must run before findViews, which reads the fields this call fills in.
        getBundleData(getIntent());
        setActionBarTitle("点评");
        findViews();
    }

    public void findViews() {

        final ImageView mResultImage = (ImageView) findViewById(R.id.iv_comment_icon);
        final TextView mResultTitle = (TextView) findViewById(R.id.tv_comment_title);
        final TextView mResultContent = (TextView) findViewById(R.id.tv_comment_content);
        final Button mResultButton = (Button) findViewById(R.id.btn_reset_submit);

        // Both branches set the same texts; only the icon and the button's visibility differ.
        if (mResult) {
            // 提交成功
            mResultImage.setImageResource(R.drawable.icon_success_comment);
            mResultTitle.setText(mResultTitleTips);
            mResultContent.setText(mResultTips);
            mResultButton.setVisibility(View.GONE);
        } else {
            // 提交失败
            mResultImage.setImageResource(R.drawable.icon_failure_comment);
            mResultTitle.setText(mResultTitleTips);
            mResultContent.setText(mResultTips);
            mResultButton.setVisibility(View.VISIBLE);
        }

        // The listener is attached in both cases, but the button is visible only after a failure.
        mResultButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getBundleData(Intent intent) {
        if (intent != null) {
            // 点评结果
            mResult = intent.getBooleanExtra("result", false);
            mResultTips = intent.getStringExtra("resultTips");
            mResultTitleTips = intent.getStringExtra("resultTitleTips");
        }
    }
}
