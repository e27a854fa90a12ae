/*
 * Sends onChanged to every registered DataChangeObserver, holding the observer list's lock for the
 * whole pass.
 */
package com.qualerel.lib.serv.component.observer;

import android.database.Observable;

/**
 * 数据变化的被观察者：registerObserver / unregisterObserver / unregisterAll，变化时 notifyChanged
 */
public class DataChangeObservable extends Observable<DataChangeObserver> {

    public void notifyChanged() {
        synchronized (mObservers) {
            // Walking backwards lets an observer unregister itself during onChanged without
            // causing another observer to be skipped.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }
    }
}
