/*
 * Callback that opens a comment list from a Bundle.
 */
package com.qualerel.lib.serv.module.comment.prot;

import android.os.Bundle;

/**
 * 点评操作：打开点评列表
 */
public interface ICommentOperate {
    void openCommentList(Bundle bundle);
}
