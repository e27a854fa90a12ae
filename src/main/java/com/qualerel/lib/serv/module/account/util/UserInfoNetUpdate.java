/*
 * Sends single-field profile updates for the current member to the update-user-info service, with
 * no loading dialog. Each update builds a fresh request body stamped with the member id from
 * MemoryCache and sets one field. It then wraps the body in a Requester bound to the stored
 * activity and passes the caller's callback to the activity. Avatar updates first decode the image
 * file and send it as Base64 text of a JPEG.
 */
package com.qualerel.lib.serv.module.account.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.UpdateUserInfoReqBody;
import com.qualerel.lib.serv.module.share.Base64Encoder;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;

import java.io.ByteArrayOutputStream;

/**
 * 用户信息网络更新 Api
 * Module 依赖：Base64Encoder
 * 依赖于 UI：BaseActionBarActivity
 */
public class UserInfoNetUpdate
{
	private BaseActionBarActivity mActivity;

	public UserInfoNetUpdate(BaseActionBarActivity activity)
	{
		mActivity = activity;
	}

	/**
	 * 更新头像
	 *
	 * @param path   图片本地路径
	 * @param callback 请求回调
	 */
	public void updateAvatar(String path, IRequestCallback callback)
	{
		// If the file cannot be decoded, nothing is sent and the callback is never called.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null)
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Quality 100 keeps the most detail, so the Base64 string can be large for big images.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			// The pixels are already in out, so the bitmap's memory can be released before
			// encoding.
			bitmap.recycle();
			UpdateUserInfoReqBody userInfoHttpRequest = create();
			userInfoHttpRequest.headImgStr = Base64Encoder.encode(out.toByteArray());
			sendRequest(userInfoHttpRequest, callback);
		}
	}

	/**
	 * 更新性别
	 */
	public void updateSex(String sex, IRequestCallback callback)
	{
		UpdateUserInfoReqBody userInfoHttpRequest = create();
		userInfoHttpRequest.sex = sex;
		sendRequest(userInfoHttpRequest, callback);
	}

	/**
	 * 设置生日
	 */
	public void updateBirthday(String birthday, IRequestCallback callback)
	{
		UpdateUserInfoReqBody userInfoHttpRequest = create();
		userInfoHttpRequest.birthday = birthday;
		sendRequest(userInfoHttpRequest, callback);
	}

	private UpdateUserInfoReqBody create()
	{
		UpdateUserInfoReqBody userInfoHttpRequest = new UpdateUserInfoReqBody();
		// The member id is read on every call, so each update carries the id cached at send time.
		userInfoHttpRequest.memberId = MemoryCache.Instance.getMemberId();
		return userInfoHttpRequest;
	}

	private Requester getRequester(UpdateUserInfoReqBody httpRequest)
	{
		return RequesterFactory.create(mActivity, new WebService(AccountParameter.UPDATE_USER_INFO), httpRequest);
	}

	private void sendRequest(UpdateUserInfoReqBody httpRequest, IRequestCallback callback)
	{
		mActivity.sendRequestWithNoDialog(getRequester(httpRequest), callback);
	}
}
