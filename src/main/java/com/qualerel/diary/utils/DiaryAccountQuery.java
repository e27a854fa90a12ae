/*
 * Fetches the member info of the logged-in user, copies each returned field into AccountUserInfo,
 * flushes it, and reports the outcome to an optional callback. query() builds the request from the
 * login name and member id in MemoryCache, sendQueryRequest sends it asynchronously, and cacheInfo
 * stores the result.
 */
package com.qualerel.diary.utils;

import android.content.Context;

import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.net.frame.DiaryHttpTaskHelper;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.GetMemberInfoReqBody;
import com.qualerel.lib.serv.module.account.entity.resbody.GetMemberInfoResBody;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 用户信息查询
 */
public class DiaryAccountQuery {
	
	/**
	 * 查询用户信息
	 * @param context
	 */
	public static void query(Context context){
		// Passes a null callback, so the result is only cached and the caller gets no notice.
		query(context, null);
	}
	
	public static void query(Context context, QueryCallBack queryCallBack){
		// If the user is not logged in or the context is null, nothing is sent and the callback is
		// never called, not even onError.
		if (MemoryCache.Instance.isLogin() && context != null) {
			
			/*
			 * 已登录时查询会员信息
			 */
			GetMemberInfoReqBody reqBody = new GetMemberInfoReqBody();
			reqBody.loginName = MemoryCache.Instance.getLoginName();
			reqBody.memberId = MemoryCache.Instance.getMemberId();

			WebService webService = new WebService(AccountParameter.QUERY_MEMBER_INFO);
			Requester serviceRequest = RequesterFactory.create(context, webService, reqBody);			
			
			sendQueryRequest(context, serviceRequest, queryCallBack);
		}
	}

	private static void sendQueryRequest(Context context, Requester serviceRequest, final QueryCallBack queryCallBack) {
		/*
		 * 启动异步查询请求
		 */
		DiaryHttpTaskHelper httpTaskHelper = DiaryHttpTaskHelper.create(context.getApplicationContext(),
				MemoryCache.Instance.getHttpTaskType());
		httpTaskHelper.sendRequest(serviceRequest, new IRequestCallback() {
			
			@Override
			public void onSuccess(JsonResponse responseInfo, RequestInfo requestInfo) {
				
				// If the user logged out while the request was in flight, the response is dropped
				// and neither callback method runs.
				if (MemoryCache.Instance.isLogin()) {
					/*
					 * 获取用户信息
					 */
					GetMemberInfoResBody resBody = responseInfo.getResponseBody(GetMemberInfoResBody.class);
					if (resBody != null) {
						cacheInfo(resBody);

						// Called only after every field has been cached, and just before the
						// caller is told of success.
						MemoryCache.Instance.updateAccountInfoType(true);
						
						if (queryCallBack != null) {
							queryCallBack.onSuccess();
						}
					}else {
						if (queryCallBack != null) {
							queryCallBack.onError();
						}
					}
				}
			}
			
			@Override
			public void onBizError(JsonResponse responseInfo, RequestInfo requestInfo) {
				if (queryCallBack != null) {
					queryCallBack.onError();
				}
			}
			
			@Override
			public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
				if (queryCallBack != null) {
					queryCallBack.onError();
				}
			}
		});
	}

	/**
	 * Writes each field into AccountUserInfo first and calls flush once at the end, so the flush
	 * covers all of the updates.
	 */
	private static void cacheInfo(GetMemberInfoResBody resBody) {
		/*
		 * 更新用户基本信息到内存中
		 */
		AccountUserInfo.updateNickName(resBody.userName);
		AccountUserInfo.updateTrueName(resBody.trueName);
		AccountUserInfo.updateSex(resBody.sex);
		AccountUserInfo.updateEmail(resBody.email);
		AccountUserInfo.updateIsWa(resBody.iswa);
		
		/*
		 * 更新个人账号生日信息
		 */
		AccountUserInfo.updateBirthDay(resBody.birthday);

		/*
		 * 更新头像到内存当中
		 */
		AccountUserInfo.updateAvatar(resBody.headImg);

		/*
		 * 更新地区到内存当中
		 */
		AccountUserInfo.updateAddress(resBody.address);

		/*
		 * 更新会员等级
		 */
		AccountUserInfo.updateLevel(resBody.memberGrade);
		
		/*
		 * 更新是否顾问
		 */
		AccountUserInfo.updateIsConsultant(resBody.isConsultant);

		/*
		 * 更新是否本地用户
		 */
		AccountUserInfo.updateIsLocal(resBody.isLocal);

		/*
		 * 更新缓存当中
		 */
		AccountUserInfo.flush();
	}
	
	/**
	 * onSuccess fires only when the user is still logged in and a body was parsed; onError fires
	 * on a null body, a business error or a network error.
	 */
	public interface QueryCallBack {
		void onSuccess();
		void onError();
	}
}
