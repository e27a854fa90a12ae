/*
 * Handles the page's "crop_photo" call as a chain of activity results: a photo picker, then a crop
 * screen, then an optional upload, with the page getting one callback at the end. Each step
 * registers a result callback with the webapp callback handler and uses the returned value as the
 * request code, so the next step starts from inside the previous step's callback. The same
 * H5CallContent is carried through every callback, so the final answer goes back to the call that
 * started the chain. The crop box is sized from the page's width/height params and the screen
 * metrics held in MemoryCache. The page gets either the cropped file's local path or, when a
 * projectTag param is present, the first server URL from the upload.
 */
package com.qualerel.lib.serv.module.webapp.plugin.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qualerel.cache.Cache;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.ImageShowBridge;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.lib.serv.module.webapp.activity.WeishequPhotoUploadActivity;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.cbdata.PhotoInfoObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.CropPhotoParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.BaseWebappPlugin;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.WebappCallBackHandler;
import com.qualerel.lib.serv.ui.activity.ImageCropActivity;
import com.qualerel.lib.serv.utils.StringConversionUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 裁切图片
 *
 */

public class CropPhotoImpl extends BaseWebappPlugin {
    @Override
    public boolean isSupported(final H5CallContent h5CallContent) {
        super.isSupported(h5CallContent);
        // Only the "crop_photo" API name is claimed by this plugin.
        if ("crop_photo".equals(h5CallContent.jsApiName)) {
            return true;
        }
        return false;
    }

    @Override
    public void subHandler(final H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);
        // Dispatches on the same name that isSupported accepts.
        if ("crop_photo".equals(h5CallContent.jsApiName)) {
            crop_photo(h5CallContent);
        }

    }

    /**
     * 挑选系统裁剪图片
     *
     */
    private void cropSystem(final H5CallContent h5CallContent) {
        // Builds a system GET_CONTENT chooser for images with crop extras at a 1:2 width-to-height
        // ratio.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 2);

        String rootPath = Cache.with(TongChengDiaryApplication.getInstance().getApplicationContext()).load().useSdcard().cachePath();
        // The output file goes under the sdcard cache path in a "webapp" folder, named by the
        // current time in milliseconds.
        intent.putExtra("output", Uri.parse(rootPath + File.separator + "webapp" + File.separator + DateGetter.getInstance().timeMillis() + ".webapp"));
        intent.putExtra("outputFormat", "JPEG");
        iWebapp.getWebappActivity().startActivityForResult(Intent.createChooser(intent, "选择图片"),
                iWebapp.getWebappCallBackHandler().addResultCallBack(new WebappCallBackHandler.IWebappResultCallBack() {

                    @Override
                    public void onWebappResult(int requestCode, int resultCode, Intent data) {

                    }
                }));
    }

    /**
     * 自定义插件实现剪裁
     *
     */
    private void crop_photo(final H5CallContent h5CallContent) {

        Bundle extras = new Bundle();
        // The picker receives a new PhotoController serialised as JSON under the "photos" key.
        extras.putString("photos", JsonHelper.getInstance().toJson(new PhotoController(1)));

        URLBridge.get().bridge(iWebapp.getWebappActivity(), ImageShowBridge.PHOTO_PICKER, extras,
                iWebapp.getWebappCallBackHandler().addResultCallBack(new WebappCallBackHandler.IWebappResultCallBack() {

                    @Override
                    public void onWebappResult(int requestCode, int resultCode, Intent data) {
                        if (data != null) {
                            // The picker returns its PhotoController as a Serializable extra under
                            // the same "photos" key.
                            PhotoController mPhotoController = (PhotoController) data.getSerializableExtra("photos");
                            // If nothing was selected, the chain stops here and the page gets no
                            // callback.
                            if (mPhotoController.getCurrentSize() <= 0) {
                                return;
                            }
                            // Only the first selected photo is cropped, even if the list holds
                            // more.
                            gotoCropPhoto(new File(mPhotoController.getselectedPhotoList().get(0)), h5CallContent);
                        }
                    }
                }));

    }

    /**
     * 进入裁切界面
     *
     */
    private void gotoCropPhoto(File selectPhoto, final H5CallContent h5CallContent) {
        Intent intent = new Intent(iWebapp.getWebappActivity(), ImageCropActivity.class);
        intent.putExtra("fromUri", selectPhoto.getAbsolutePath());

        String rootPath = Cache.with(TongChengDiaryApplication.getInstance().getApplicationContext()).load().useSdcard().cachePath();
        // The cropped output gets a new file named by the current millisecond in the cache
        // "webapp" folder, the same way cropSystem names its file.
        String avatarPath = rootPath + File.separator + "webapp" + File.separator + DateGetter.getInstance().timeMillis() + ".webapp";

        intent.putExtra("saveUri", avatarPath);//裁切完成返回图片的本地文件地址

        H5CallTObject<CropPhotoParamsObject> h5CallObj = h5CallContent.getH5CallContentObject(CropPhotoParamsObject.class);
        String strWidth = "0";
        String strHeight = "0";
        //定义好客户端需要的宽高
        if (h5CallObj != null && h5CallObj.param != null && !TextUtils.isEmpty(h5CallObj.param.width) && !TextUtils.isEmpty(h5CallObj.param.height)) {
            strWidth = h5CallObj.param.width;
            strHeight = h5CallObj.param.height;
        }

        // Text that cannot be parsed is passed to parseInt with a fallback of 0, so it lands in
        // the 320x320 default below.
        int intWidth = StringConversionUtil.parseInt(strWidth, 0);
        int intHeight = StringConversionUtil.parseInt(strHeight, 0);
        //如果接收到的数据无效，定义为320*320
        if (intWidth == 0 || intHeight == 0) {
            intWidth = 320;
            intHeight = 320;
        }

        DisplayMetrics dm = MemoryCache.Instance.dm;//获取屏幕尺寸
        int tempCrop_width = 0;
        int tempCrop_height = 0;
        if (null != dm) {
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;

            //裁切宽高取屏幕宽高的3/4
            tempCrop_width = widthPixels * 3 / 4;
            tempCrop_height = heightPixels * 3 / 4;

            // Compares the requested aspect ratio with the screen's by cross-multiplying, which
            // needs no floating point. The box keeps 3/4 of the screen on the limiting side.
            // Example: screen 1080x1920, request 640x320: 640*1920=1228800 > 320*1080=345600, so
            // the width stays 810 and the height becomes 320*810/640=405. With a request of
            // 300x600, 576000 is not greater than 648000, so the height stays 1440 and the width
            // becomes 300*1440/600=720.
            if (intWidth * heightPixels > intHeight * widthPixels) {  //按比例适配定义的屏幕尺寸
                tempCrop_height = intHeight * tempCrop_width / intWidth;
            } else {
                tempCrop_width = intWidth * tempCrop_height / intHeight;
            }
        }
        //如果屏幕尺寸未知，则定义裁切宽高
        if (tempCrop_width == 0 || tempCrop_height == 0) {
            tempCrop_width = 320;
            tempCrop_height = 320;
        }

        // All sizes go to ImageCropActivity as strings. The on-screen box is sent as
        // cropWidth/cropHeight, and the requested output size is sent separately as
        // finalWidth/finalHeight.
        intent.putExtra("cropWidth", "" + tempCrop_width);
        intent.putExtra("cropHeight", "" + tempCrop_height);
        intent.putExtra("finalWidth", "" + intWidth);
        intent.putExtra("finalHeight", "" + intHeight);
        intent.putExtra("mode", "rectangle");//square rectangle

        iWebapp.getWebappActivity().startActivityForResult(intent,
                iWebapp.getWebappCallBackHandler().addResultCallBack(new WebappCallBackHandler.IWebappResultCallBack() {

                    @Override
                    public void onWebappResult(int requestCode, int resultCode, Intent data) {
                        // A cancelled crop, or a null result Intent, ends the chain without any
                        // callback to the page.
                        if (resultCode == Activity.RESULT_OK) {
                            if (data == null) {
                                return;
                            }
                            // The crop screen reports the written file back under the same
                            // "saveUri" key it was given.
                            String cropSavePath = data.getStringExtra("saveUri");

                            gotoUpload(h5CallContent, cropSavePath);

                        }
                    }
                }));
    }

    private void gotoUpload(final H5CallContent h5CallContent, String imageLocalPath) {
        H5CallTObject<CropPhotoParamsObject> h5CallObj = h5CallContent.getH5CallContentObject(CropPhotoParamsObject.class);

        //传入了projectTag则上传图片并返回服务器地址；否则直接将本地图片路径返回
        if (h5CallObj != null && h5CallObj.param != null && !TextUtils.isEmpty(h5CallObj.param.projectTag)) {

            ArrayList<String> photoUrlArr = new ArrayList<String>();
            photoUrlArr.add(imageLocalPath);
            // Wraps the single cropped path in a list and starts the upload screen, passing the
            // projectTag from the parsed params.
            WeishequPhotoUploadActivity.runActivityForResult(iWebapp.getWebappActivity(), 1, h5CallContent.getH5CallContentObject(CropPhotoParamsObject.class).param.projectTag,
                    iWebapp.getWebappCallBackHandler().addResultCallBack(new WebappCallBackHandler.IWebappResultCallBack() {

                        @Override
                        public void onWebappResult(int requestCode, int resultCode, Intent data) {
                            // If the upload screen returns no Intent, the page gets no callback.
                            if (data == null) {
                                return;
                            }
                            uploadPhotoResult(data, h5CallContent);
                        }
                    }), photoUrlArr);

        } else {
            // Without a projectTag, the page receives only imageLocalPath.
            PhotoInfoObject cbData = new PhotoInfoObject();
            cbData.imageLocalPath = imageLocalPath;
            iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, cbData);
        }

    }

    private void uploadPhotoResult(Intent data, final H5CallContent h5CallContent) {
        PhotoInfoObject resObj = new PhotoInfoObject();
        try {
            ArrayList<String> urlArr = data.getStringArrayListExtra("successImgUrl");
            // Only the first URL in "successImgUrl" is used, because the loop breaks after one
            // pass.
            if (urlArr != null && urlArr.size() > 0) {
                for (int i = 0; i < urlArr.size(); i++) {
                    resObj.imageServerPath = urlArr.get(i);//只取第一个
                    break;
                }
            }

        } catch (Exception e) {
        } finally {

            // The finally block answers the page even when the list is empty or reading it throws.
            // In that case imageServerPath is left unset.
            iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, resObj);
        }

    }

}
