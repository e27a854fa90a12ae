/*
 * Callback that receives the list of CommentImageUrl entries after images are removed.
 */
package com.qualerel.lib.serv.module.comment.prot;

import com.qualerel.lib.serv.module.comment.entity.obj.CommentImageUrl;

import java.util.ArrayList;

/**
 * 删除图片的观察者
 */
public interface IDeleteImageObserver {
    void notifyDeleteImage(ArrayList<CommentImageUrl> remoteList);
}
