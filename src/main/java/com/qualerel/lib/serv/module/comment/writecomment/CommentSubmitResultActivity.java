/*
 * Reads the commentResult extra and picks one of two layouts. On success, it parses the
 * commentShareObject JSON into CommentSubmitResBody and shows the product name above a hint, with
 * the retry button hidden. On failure, it shows the commentResultContent reason or a default text,
 * and wires the button to close the screen.
 */
package com.qualerel.lib.serv.module.comment.writecomment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.comment.entity.resbody.CommentSubmitResBody;

/**
 * 点评提交结果页 (comment/submitResult): the outcome that the write screens send, commentResult "true" or "false",
 * the answer as JSON (commentShareObject) on success, the reason (commentResultContent) on failure. Closing it goes
 * back to the write screen, which closes itself after a success and stays for a retry after a failure.
 */
public class CommentSubmitResultActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity_comment_submit_result);
        setActionBarTitle("点评");
        // Only the exact string "true" counts as success. A missing extra or any other value leads
        // to the failure layout.
        boolean success = "true".equals(getIntent().getStringExtra("commentResult"));
        ImageView icon = (ImageView) findViewById(R.id.iv_comment_icon);
        TextView title = (TextView) findViewById(R.id.tv_comment_title);
        TextView content = (TextView) findViewById(R.id.tv_comment_content);
        Button button = (Button) findViewById(R.id.btn_reset_submit);
        if (success) {
            // The parsed body may be null, for example with no JSON extra, and the null check
            // below handles that case.
            CommentSubmitResBody resBody = JsonHelper.getInstance().fromJson(
                    getIntent().getStringExtra("commentShareObject"), CommentSubmitResBody.class);
            icon.setImageResource(R.drawable.icon_success_comment);
            title.setText(R.string.comment_result_success_title);
            // With productName "Park" the text is "Park", a newline, then the hint. An empty name
            // or a null body shows the hint alone.
            content.setText(resBody == null || TextUtils.isEmpty(resBody.productName) ? getString(R.string.comment_result_hint)
                    : resBody.productName + "\n" + getString(R.string.comment_result_hint));
            // On success the button is hidden, so only back navigation leaves this screen.
            button.setVisibility(View.GONE);
        } else {
            String reason = getIntent().getStringExtra("commentResultContent");
            icon.setImageResource(R.drawable.icon_failure_comment);
            title.setText(R.string.comment_result_failed_title);
            // A null or empty reason falls back to the default failure text.
            content.setText(TextUtils.isEmpty(reason) ? getString(R.string.comment_result_failed_content) : reason);
            button.setText(R.string.comment_result_failed_retry);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry only closes this screen and submits nothing itself.
                    finish();
                }
            });
        }
    }
}
