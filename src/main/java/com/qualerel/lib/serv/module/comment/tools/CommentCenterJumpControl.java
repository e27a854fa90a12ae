/*
 * Opens the comment center screen. Callers take the shared instance and pass a params object; its
 * home id and request source are packed into a Bundle and routed through URLBridge to the
 * CommentBridge.PERSONAL_CENTER_UN_LOGIN target.
 */
package com.qualerel.lib.serv.module.comment.tools;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.CommentBridge;
import com.qualerel.lib.serv.module.comment.entity.obj.JumpCommentCenterParams;

/**
 * 跳转评论中心的辅助类
 */
public class CommentCenterJumpControl {
    private static CommentCenterJumpControl instance = null;

    private CommentCenterJumpControl() {
    }

    public static CommentCenterJumpControl getInstance() {
        // The instance is created lazily on the first call and reused after that.
        if (instance == null) {
            instance = new CommentCenterJumpControl();
        }
        return instance;
    }

    /**
     * 跳转评论中心
     *
     * @param context context
     * @param params  跳转评论中心的参数对象
     */
    public void jumpToCommentCenter(Context context, JumpCommentCenterParams params) {
        // A null params object means no navigation happens.
        if (params != null) {
            Bundle extras = new Bundle();
            extras.putString("homeId", params.homeId);
            extras.putString("reqFrom", params.reqFrom);
            URLBridge.get().bridge(context, CommentBridge.PERSONAL_CENTER_UN_LOGIN, extras);
        }
    }

}
