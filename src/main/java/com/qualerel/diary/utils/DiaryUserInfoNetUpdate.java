/*
 * Sends update-user-info requests for the avatar, sex or birthday. Each request body is fresh,
 * carries the memberId from MemoryCache plus the one changed field, and goes through the activity
 * without a loading dialog, with the caller's callback passed straight through.
 */
package com.qualerel.diary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.UpdateUserInfoReqBody;
import com.qualerel.lib.serv.module.share.Base64Encoder;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;

import java.io.ByteArrayOutputStream;

/**
 * 用户信息更新
 *
 */
public class DiaryUserInfoNetUpdate {
	private DiaryBaseActionBarActivity mActivity;

	public DiaryUserInfoNetUpdate(DiaryBaseActionBarActivity activity) {
		this.mActivity = activity;
	}

	/**
	 * 更新头像
	 */
	public void updateAvatar(String avatarFilePath, IRequestCallback requestCallback) {
		// If the file is missing or cannot be decoded, the method returns silently and the
		// callback is never called.
		Bitmap originalBitmap = BitmapFactory.decodeFile(avatarFilePath);
		if (originalBitmap == null) {
			return;
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Always re-encodes as JPEG at quality 100 whatever the source format was. The bitmap is
		// recycled once its bytes are in the stream, and those bytes are Base64-encoded into
		// headImgStr.
		originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		originalBitmap.recycle();

		UpdateUserInfoReqBody bodyParam = create();
		bodyParam.headImgStr = Base64Encoder.encode(os.toByteArray());

		sendRequest(bodyParam, requestCallback);
	}

	/**
	 * 更新性别
	 */
	public void updateSex(String sex, IRequestCallback requestCallback) {
		UpdateUserInfoReqBody bodyParam = create();
		bodyParam.sex = sex;

		sendRequest(bodyParam, requestCallback);
	}

	/**
	 * 更新生日
	 */
	public void updateBirthday(String birthday, IRequestCallback requestCallback) {
		UpdateUserInfoReqBody bodyParam = create();
		bodyParam.birthday = birthday;

		sendRequest(bodyParam, requestCallback);
	}

	/**
	 * Each call starts from an empty body, so only memberId and the single field set by the caller
	 * are filled in.
	 */
	private UpdateUserInfoReqBody create() {
		UpdateUserInfoReqBody updateBean = new UpdateUserInfoReqBody();
		updateBean.memberId = MemoryCache.Instance.getMemberId();
		return updateBean;
	}

	private Requester getRequester(UpdateUserInfoReqBody updateBean) {
		WebService service = new WebService(AccountParameter.UPDATE_USER_INFO);
		return RequesterFactory.create(mActivity, service, updateBean);
	}

	private void sendRequest(UpdateUserInfoReqBody userInfo, IRequestCallback requestCallback) {

		mActivity.sendRequestWithNoDialog(getRequester(userInfo), requestCallback);
	}
}
