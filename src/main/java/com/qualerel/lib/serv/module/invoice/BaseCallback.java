package com.qualerel.lib.serv.module.invoice;

/**
 * 选择结果回调
 */
public interface BaseCallback<T> {
	void execute(T obj);
}
