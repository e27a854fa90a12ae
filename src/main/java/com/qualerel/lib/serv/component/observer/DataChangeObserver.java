/*
 * Single-method listener that DataChangeObservable.notifyChanged calls on every registered
 * observer.
 */
package com.qualerel.lib.serv.component.observer;

/**
 * 数据（如账户）变化的观察者
 */
public interface DataChangeObserver {
    void onChanged();
}
