/*
 * Process-wide singleton that sends a list of remote comment images to every registered
 * IDeleteImageObserver; observers join and leave through the register and unregister methods
 * inherited from android.database.Observable.
 */
package com.qualerel.lib.serv.module.comment.observer;

import android.database.Observable;

import com.qualerel.lib.serv.module.comment.entity.obj.CommentImageUrl;
import com.qualerel.lib.serv.module.comment.prot.IDeleteImageObserver;

import java.util.ArrayList;

/**
 * 删除图片
 */
public class DeleteImageObservable extends Observable<IDeleteImageObserver> {

    private volatile static DeleteImageObservable mInstance;

    private DeleteImageObservable() {
    }

    public static DeleteImageObservable getInstance() {
        if (mInstance == null) {
            synchronized (DeleteImageObservable.class) {
                if (mInstance == null) {
                    mInstance = new DeleteImageObservable();
                }
            }
        }
        return mInstance;
    }

    public void notifyDeleteImageChange(ArrayList<CommentImageUrl> remoteList) {
        synchronized (mObservers) {
            // Walks from the last observer to the first while holding the list's lock, so an
            // observer that unregisters itself in its callback does not make the loop skip another
            // one.
            for (int size = mObservers.size() - 1; size >= 0; size--) {
                mObservers.get(size).notifyDeleteImage(remoteList);
            }
        }
    }
}
