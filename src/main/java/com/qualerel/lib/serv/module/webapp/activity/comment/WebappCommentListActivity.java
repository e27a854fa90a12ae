/*
 * Opens a comment list for an H5 project and keeps a project id in shared static tracking state
 * until the user presses back.
 */
package com.qualerel.lib.serv.module.webapp.activity.comment;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.lib.serv.module.comment.list.CommentListActivity;
import com.qualerel.lib.serv.module.comment.tools.CommentTrackTool;
import com.qualerel.lib.serv.module.webapp.entity.project.params.H5CallCommentParamsObject;

/**
 * 点评列表
 *
 */
public class WebappCommentListActivity extends CommentListActivity {

    public static void startActivity(Activity mActivity, H5CallCommentParamsObject paramsObject) {
        Intent mIntent = new Intent(mActivity, WebappCommentListActivity.class);
        mIntent.putExtra("productId", paramsObject.resourceId);
        mIntent.putExtra("projectTag", paramsObject.projectTag);
        CommentTrackTool.trackProjectId = paramsObject.trackProjectId;
        mActivity.startActivity(mIntent);
    }

    /**
     * This empty override means the list never opens the write-comment screen.
     */
    @Override
    protected void startWriteCommentActivity() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommentTrackTool.trackProjectId = null;
    }
}
