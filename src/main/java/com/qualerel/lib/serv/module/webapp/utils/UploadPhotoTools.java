/*
 * Starts a photo upload screen for an H5 "uploadPhoto" request and sends the uploaded image paths
 * back to the page as a JSON callback. The request object is kept in uploadPhotoObj so the
 * callback can be addressed when the result returns. To survive the activity being recreated, the
 * request is saved into the Bundle, restored in onCreate into uploadPhotoObjCache, and any result
 * JSON that has no request to address is held in uploadPhotoCbData until onProgressFinish sends
 * it. The intended order is onSaveInstanceState, onCreate, the activity result, then
 * onProgressFinish.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.module.webapp.activity.WeishequPhotoUploadActivity;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.WebappActivityCache;
import com.qualerel.lib.serv.module.webapp.entity.utils.cbdata.PhotoInfoObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.cbdata.UploadPhotoResObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.UploadPhotoParamsObject;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.WebappCallBackHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IInstanceStateHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

import java.util.ArrayList;

public class UploadPhotoTools implements IInstanceStateHandler {

	/**
	 * Supplies the hosting activity and the callback handler used both to receive the activity
	 * result and to call back into the page.
	 */
	private IWebapp iWebapp;
	public UploadPhotoTools(IWebapp iWebapp){
		this.iWebapp = iWebapp;
	}
	
	//**************************************uploadPhoto  start**************************************************
	private H5CallTObject<UploadPhotoParamsObject> uploadPhotoObj;
	/**
	 * imgCount defaults to 5 and stays 5 when the parameter is empty or not an integer, because
	 * the parse exception is swallowed.
	 */
	public void uploadPhoto(H5CallContent h5CallContent) {
		uploadPhotoObj = h5CallContent.getH5CallContentObject(UploadPhotoParamsObject.class);
		int imgCount = 5;
		String projectTag = null;
		if (null != uploadPhotoObj && uploadPhotoObj.param != null) {
			if (!TextUtils.isEmpty(uploadPhotoObj.param.imgCount)) {
				try {
					imgCount = Integer.parseInt(uploadPhotoObj.param.imgCount);
				} catch (Exception e) {
				}
			}
			projectTag = uploadPhotoObj.param.projectTag;
		}

		// The result callback registered with the handler is how the activity result reaches this
		// object. Results whose Intent is null are dropped, and resultCode is not checked.
		WeishequPhotoUploadActivity.runActivityForResult(iWebapp.getWebappActivity(), imgCount, projectTag, iWebapp.getWebappCallBackHandler()
				.addResultCallBack(new WebappCallBackHandler.IWebappResultCallBack() {
					@Override
					public void onWebappResult(final int requestCode, final int resultCode, final Intent data) {
						if (null != data) {
							uploadPhotoResult(data);
						}
					}
				}), null);
	}

	/**
	 * 拍照/相册回调
	 * 
	 * @param data
	 */
	private void uploadPhotoResult(Intent data) {
		// Sent even when no images come back, in which case imageList stays unset.
		UploadPhotoResObject resObj = new UploadPhotoResObject();

		try {
			// Each URL in the "successImgUrl" extra becomes a PhotoInfoObject with that URL as
			// imageServerPath, in the same order.
			ArrayList<String> imgList = data.getStringArrayListExtra("successImgUrl");
			if (null != imgList && imgList.size() > 0) {
				ArrayList<PhotoInfoObject> photoList = new ArrayList<PhotoInfoObject>();
				for (int i = 0; i < imgList.size(); i++) {
					PhotoInfoObject photoObj = new PhotoInfoObject();
					photoObj.imageServerPath = imgList.get(i);
					photoList.add(photoObj);
				}
				resObj.imageList = photoList;
			}
		} catch (Exception e) {
		} catch (Throwable e) {
			throw e;
		} finally {
			// Runs in finally, so the page gets a reply even if reading the extras throws an
			// Exception.
			String cbData = JsonHelper.getInstance().toJson(resObj);
			String tagname = null;
			// After recreation uploadPhotoObj is null, so the request restored in onCreate is used
			// once and then cleared.
			if (uploadPhotoObj == null && uploadPhotoObjCache != null) {
				uploadPhotoObj = uploadPhotoObjCache;
				uploadPhotoObjCache = null;
			}

			if (null != uploadPhotoObj && uploadPhotoObj.param != null) {
				tagname = uploadPhotoObj.param.tagname;
			}
			// With a known request the JSON is sent now; without one it is kept for
			// onProgressFinish to send.
			if (uploadPhotoObj != null) {
				iWebapp.getWebappCallBackHandler().cbToH5(uploadPhotoObj.CBPluginName, uploadPhotoObj.CBTagName, tagname, cbData);
				uploadPhotoCbData = null;
			} else {
				uploadPhotoCbData = cbData;
			}
		}
	}

	//**************************************uploadPhoto end**************************************************

	//--------------------------------------Instances Cache  start-----------------------------------------

	private String uploadPhotoCbData;
	/**
	 * Request restored from the saved Bundle, used to address a callback after the activity has
	 * been recreated.
	 */
	private H5CallTObject<UploadPhotoParamsObject> uploadPhotoObjCache;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Calls getSerializable directly on savedInstanceState, so a null Bundle would throw a
		// NullPointerException.
		WebappActivityCache webappActivityCache = (WebappActivityCache) savedInstanceState.getSerializable("WebappActivityCache");
		if(null != webappActivityCache){
			this.uploadPhotoObjCache = webappActivityCache.uploadPhotoObj;
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves only while a request is pending, preferring the live request over the restored
		// one. It then registers itself with the callback handler.
		if(uploadPhotoObj!=null || uploadPhotoObjCache != null){
			WebappActivityCache webappCache = new WebappActivityCache();
			if(uploadPhotoObj!=null)
				webappCache.uploadPhotoObj = uploadPhotoObj;
			else if(uploadPhotoObjCache != null)
				webappCache.uploadPhotoObj = uploadPhotoObjCache;
			outState.putSerializable("WebappActivityCache", webappCache);
			iWebapp.getWebappCallBackHandler().addIInstanceStateHandler(this);
		}
	}
	
	@Override
	public void onProgressFinish() {
		// Delivers the held JSON only if a restored request exists to address it. Both fields are
		// cleared either way, and this handler is always unregistered.
		if(uploadPhotoCbData != null){
			String tagname = "";
			if (uploadPhotoObjCache != null && uploadPhotoObjCache.param != null) {
				if (!TextUtils.isEmpty(uploadPhotoObjCache.param.tagname)) {
					tagname = uploadPhotoObjCache.param.tagname;
				}
			}
			if (uploadPhotoObjCache != null) {
				iWebapp.getWebappCallBackHandler().cbToH5(uploadPhotoObjCache.CBPluginName, uploadPhotoObjCache.CBTagName, tagname,
						uploadPhotoCbData);
			}
			uploadPhotoObjCache = null;
			uploadPhotoCbData = null;
		}
		iWebapp.getWebappCallBackHandler().removeIInstanceStateHandler(this);
	}
	
	//--------------------------------------Instances Cache  end-----------------------------------------
}
