/*
 * Finishes the given activity with RESULT_OK and a boolean "sendFlag" extra once a request ends,
 * whatever the outcome. Only a successful reply whose body has sendFlag "1" yields true. Errors,
 * business errors, cancellation and a missing body all yield false.
 */
package com.qualerel.lib.serv.module.account.util;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.lib.serv.module.account.entity.resbody.SendGradeResBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 数据返回后返回相关标志
 * 
 */
public class ResultBackRequestCallback extends IRequestCallback
{
	/**
	 * May be null, in which case finish does nothing and the request outcome is dropped.
	 */
	private Activity mActivity;

	public ResultBackRequestCallback(Activity activity)
	{
		mActivity = activity;
	}

	@Override
	public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo)
	{
		boolean flag = false;
		SendGradeResBody sendGradeResBody = jsonResponse.getResponseBody(SendGradeResBody.class);
		if (sendGradeResBody != null)
		{
			flag = "1".equals(sendGradeResBody.sendFlag);
		}
		finish(flag);
	}

	@Override
	public void onError(ErrorInfo err, RequestInfo requestInfo)
	{
		finish(false);
	}

	@Override
	public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo)
	{
		finish(false);
	}

	@Override
	public void onCanceled(CancelInfo cancelInfo)
	{
		finish(false);
	}

	private void finish(boolean flag)
	{
		if (mActivity != null)
		{
			Intent intent = new Intent();
			intent.putExtra("sendFlag", flag);
			// The result code is RESULT_OK on every path, so the caller must read the "sendFlag"
			// extra to tell success from failure.
			mActivity.setResult(mActivity.RESULT_OK, intent);
			mActivity.finish();
		}
	}
}
