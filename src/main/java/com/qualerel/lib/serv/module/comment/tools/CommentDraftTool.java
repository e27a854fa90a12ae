/*
 * Keeps comment drafts keyed by id in InterfaceCache. Each static method builds the key as
 * LOCAL_COMMENT_PRE plus the MD5 of the id, so saving, reading and deleting a draft for the same
 * id all use the same cache entry.
 */
package com.qualerel.lib.serv.module.comment.tools;

import android.text.TextUtils;

import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.lib.serv.module.comment.entity.obj.LocalCommentObject;
import com.qualerel.lib.serv.utils.InterfaceCache;

/**
 * 点评草稿
 */
public class CommentDraftTool {
    public static String LOCAL_COMMENT_PRE = "local_comment_";

    /**
     * Returns null for an empty id, or when hashing, reading or the cast throws, because every
     * exception is caught here.
     */
    public static LocalCommentObject getCachedComment(String id) {
        LocalCommentObject localCommentObject = null;
        if (TextUtils.isEmpty(id)) {
            return localCommentObject;
        }

        try {
            InterfaceCache interfaceCache = new InterfaceCache();
            localCommentObject = (LocalCommentObject) interfaceCache.getCacheObj(LOCAL_COMMENT_PRE
                    + MD5.getMD5(id), LocalCommentObject.class);
        } catch (Exception e) {
        }
        return localCommentObject;
    }

    /**
     * An empty id stores nothing. Exceptions from hashing or the cache are caught and not passed
     * on to the caller.
     */
    public static void saveLocalComment(String id, LocalCommentObject localCommentObject) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        try {
            InterfaceCache interfaceCache = new InterfaceCache();
            interfaceCache.saveCacheObj(LOCAL_COMMENT_PRE
                    + MD5.getMD5(id), localCommentObject);
        } catch (Exception e) {
        }
    }

    public static void deleteLocalComment(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        try {
            InterfaceCache interfaceCache = new InterfaceCache();
            interfaceCache.deleteCacheObj(LOCAL_COMMENT_PRE
                    + MD5.getMD5(id));
        } catch (Exception e) {
        }
    }

}
