/*
 * Singleton that passes an assigned list and a delete list of PictureImage to each registered
 * IEditObserver in a single callback, walking the observer list from last to first under its lock.
 */
package com.qualerel.lib.serv.module.comment.observer;

import android.database.Observable;

import com.qualerel.lib.serv.module.comment.entity.obj.PictureImage;
import com.qualerel.lib.serv.module.comment.prot.IEditObserver;

import java.util.ArrayList;

/**
 * 监听器：通知图片编辑变化
 */

public class EditObservable extends Observable<IEditObserver> {

    private volatile static EditObservable mInstance;

    public static EditObservable getInstance() {
        if (mInstance == null) {
            // Double-checked locking: the volatile field and the second null check inside the lock
            // stop two threads from each creating an instance, and make the finished object
            // visible to all threads.
            synchronized (EditObservable.class) {
                if (mInstance == null) {
                    mInstance = new EditObservable();
                }
            }
        }
        return mInstance;
    }

    public void notifyChange(ArrayList<PictureImage> assignedList, ArrayList<PictureImage> deleteList) {
        synchronized (mObservers) {
            for (int size = mObservers.size() - 1; size >= 0; size--) {
                mObservers.get(size).onNotifyChangePicture(assignedList, deleteList);
            }
        }
    }



}
