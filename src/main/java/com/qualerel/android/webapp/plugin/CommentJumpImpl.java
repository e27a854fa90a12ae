/*
 * Handles three web-page calls, chosen by jsApiName: opening the comment list, writing a comment
 * and jumping to the comment centre. isSupported accepts only those three names. subHandler runs
 * the base handling first and then starts the matching screen from the webapp's activity. The
 * comment-centre call reads its own parameter type and returns early, while the other two share
 * one parameter object and do nothing when it is missing.
 */
package com.qualerel.android.webapp.plugin;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.lib.serv.module.comment.entity.obj.JumpCommentCenterParams;
import com.qualerel.lib.serv.module.comment.tools.CommentCenterJumpControl;
import com.qualerel.lib.serv.module.comment.tools.CommentTrackTool;
import com.qualerel.lib.serv.module.webapp.activity.comment.WebappCommentListActivity;
import com.qualerel.lib.serv.module.webapp.activity.comment.WebappWriteCommentActivity;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.project.params.H5CallCommentParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.BaseWebappPlugin;
import com.qualerel.lib.serv.module.webapp.plugin.PluginProxyConstant;

/**
 * The comment calls of a web page: the comment list, writing a comment, the member's comment centre.
 */
public class CommentJumpImpl extends BaseWebappPlugin {

    @Override
    public boolean isSupported(H5CallContent h5CallContent) {
        // Calling equals on the constant means a null jsApiName simply yields false.
        return PluginProxyConstant.OPEN_COMMENTLIST.equals(h5CallContent.jsApiName)
                || PluginProxyConstant.WRITE_COMMENT.equals(h5CallContent.jsApiName)
                || PluginProxyConstant.OPEN_COMMENT_CENTER.equals(h5CallContent.jsApiName);
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        Activity activity = iWebapp.getWebappActivity();
        if (PluginProxyConstant.OPEN_COMMENT_CENTER.equals(h5CallContent.jsApiName)) {
            CommentCenterJumpControl.getInstance().jumpToCommentCenter(activity,
                    h5CallContent.getH5CallContentObject(JumpCommentCenterParams.class).param);
            return;
        }
        H5CallCommentParamsObject params = h5CallContent.getH5CallContentObject(H5CallCommentParamsObject.class).param;
        // A call without parameters is dropped without any feedback, for both the list and the
        // write screen.
        if (params == null) {
            return;
        }
        if (PluginProxyConstant.OPEN_COMMENTLIST.equals(h5CallContent.jsApiName)) {
            WebappCommentListActivity.startActivity(activity, params);
        } else if (PluginProxyConstant.WRITE_COMMENT.equals(h5CallContent.jsApiName)) {
            Intent intent = new Intent(activity, WebappWriteCommentActivity.class);
            // Only resourceId and projectTag go into the intent, under the extra keys productId
            // and projectTag.
            intent.putExtra("productId", params.resourceId);
            intent.putExtra("projectTag", params.projectTag);
            // trackProjectId is passed through a static field on CommentTrackTool rather than the
            // intent, and is set before startActivity, so each later write call overwrites it.
            CommentTrackTool.trackProjectId = params.trackProjectId;
            activity.startActivity(intent);
        }
    }
}
