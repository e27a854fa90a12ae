/*
 * Process-wide observable that tells registered observers whether a comment submit succeeded or
 * failed. Observers come and go through the inherited registerObserver and unregisterObserver.
 */
package com.qualerel.lib.serv.module.comment.observer;

import android.database.Observable;

/**
 * 通知点评提交的结果
 */
public class CommentResultObservable extends Observable<CommentResultObservable.ICommentResultObserver> {

    public interface ICommentResultObserver {
        void onCommentSuccess();

        void onCommentFailure();
    }

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private volatile static CommentResultObservable mInstance;

    public static CommentResultObservable getInstance() {
        if (mInstance == null) {
            synchronized (CommentResultObservable.class) {
                if (mInstance == null) {
                    mInstance = new CommentResultObservable();
                }
            }
        }
        return mInstance;
    }

    /**
     * Runs under the observer list's lock and walks from last to first, so an observer that
     * unregisters itself during the callback does not make the loop skip or overrun.
     */
    public void notifyChangedOnSuccess() {
        synchronized (mObservers) {
            for (int size = mObservers.size() - 1; size >= 0; size--) {
                mObservers.get(size).onCommentSuccess();
            }
        }
    }

    /**
     * Same reverse walk as the success path, calling onCommentFailure.
     */
    public void notifyChangedOnFailure() {
        synchronized (mObservers) {
            for (int size = mObservers.size() - 1; size >= 0; size--) {
                mObservers.get(size).onCommentFailure();
            }
        }
    }
}
