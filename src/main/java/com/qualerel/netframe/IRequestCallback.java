/*
 * Supplies empty default handlers for errors, cancellation and business errors. A listener
 * subclass then overrides only the events it needs, and the others are silently ignored.
 */
package com.qualerel.netframe;

import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 请求回调的提供者，实现方需要在此监听网络请求的各种状态
 */
public abstract class IRequestCallback implements IRequestListener {

	@Override
	public void onError(ErrorInfo err, RequestInfo info) {
	}

	@Override
	public void onCanceled(CancelInfo info) {
	}

	@Override
	public void onBizError(JsonResponse json, RequestInfo info) {
	}

}
