/*
 * Lets the user pick photos and uploads them one at a time to the image upload web service, then
 * returns the uploaded image URLs to the calling activity. onCreate reads the extras and either
 * loads a list passed in by the caller and starts uploading at once, or opens the picker.
 * uploadBegin shows a progress dialog and calls startUploadOrFinish, which takes the next photo
 * from the photo controller and encodes it on a worker thread into the shared field req. It then
 * posts action to the UI thread to send the request, and every response callback loops back to
 * startUploadOrFinish until no photo is left. The mUploadContinue flag, cleared by the dialog's
 * stop button, breaks this loop.
 */
package com.qualerel.lib.serv.module.webapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.image.photoup.BasePhotoUploadActivity;
import com.qualerel.lib.serv.module.image.photoup.PhotoUpDialogWrapper;
import com.qualerel.lib.serv.module.image.photoup.PhotoUpHelper;
import com.qualerel.lib.serv.module.webapp.entity.http.reqbody.ImageUploadReqBody;
import com.qualerel.lib.serv.module.webapp.entity.http.resbody.ImageUploadResponse;
import com.qualerel.lib.serv.module.webapp.entity.http.resbody.UploadImage;
import com.qualerel.lib.serv.module.webapp.entity.http.resbody.UploadImageInfo;
import com.qualerel.lib.serv.module.webapp.entity.webservice.WebappParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * @description:微社区上传照片画面
 */
public class WeishequPhotoUploadActivity extends BasePhotoUploadActivity {
    /**
     * Result key under which runResult returns the total number of selected photos, not the number
     * uploaded.
     */
    public static final String EXTRA_PHOTO_COUNT_ALL = "count";
    public static final String EXTRA_MAX_PHOTO_UP_NUM = "nums";
    public static final String EXTRA_PHOTO_IMG_LIST = "imgList";
    public static final String EXTRA_PHOTO_UP_PROJECTTAG = "projectTag";
    /**
     * Result key for successImgUrl, the list of URLs the server returned.
     */
    public static final String EXTRA_PHOTO_UPLOADED = "successImgUrl";
    /**
     * Photos passed in by the caller; when it is non-empty, the upload starts automatically and
     * doFinish skips the summary dialog.
     */
    private ArrayList<String> imgList;
    public static final String TAG = WeishequPhotoUploadActivity.class.getSimpleName();

    private int num;// 最大上传数量
    private String projectTag;// 微社区标签

    /**
     * Gets a URL only when a successful response carries a non-empty uploadImageList, so
     * startUploadOrFinish counts failures as the selected count minus this list's size.
     */
    private ArrayList<String> successImgUrl = new ArrayList<String>();// 成功返回的图片地址
    private PhotoUpDialogWrapper mUploadDialogWrapper;

    /**
     * Set true by uploadBegin and false by the stop button; both startUploadOrFinish and action
     * check it, so an image still being encoded is not sent after a cancel.
     */
    private boolean mUploadContinue;// 是否继续上传

    /**
     * 单张照片上传
     */
    private ImageUploadReqBody req;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 10 photos when the caller gave no limit.
        num = getIntent().getIntExtra(EXTRA_MAX_PHOTO_UP_NUM, 10);
        projectTag = getIntent().getStringExtra(EXTRA_PHOTO_UP_PROJECTTAG);
        initPhotoController(num);
        initBaseView();
        setActionBarTitle("图片上传");
        checkImgList();
    }

    private void checkImgList() {
        imgList = getIntent().getStringArrayListExtra(EXTRA_PHOTO_IMG_LIST);
        // Preloaded photos go straight to uploadBegin, bypassing the resetUploadIndex and
        // checkMobileFlow steps that the upload button performs.
        if (imgList != null && imgList.size() > 0) {
            getPhotoController().addAll(imgList);
            photoControllerChanged();
            uploadBegin();
        } else {
            getPicture();
        }
    }

    /**
     * @param max_num    :最大照片数目
     * @param projectTag 微社区标签
     */
    public static void runActivityForResult(Activity mActivity,
                                            int max_num, String projectTag, int requestCode, ArrayList<String> imgList) {
        Intent intent = new Intent(mActivity, WeishequPhotoUploadActivity.class);
        // The caller reads the result in onActivityResult under EXTRA_PHOTO_UPLOADED and
        // EXTRA_PHOTO_COUNT_ALL.
        intent.putExtra(EXTRA_MAX_PHOTO_UP_NUM, max_num);
        intent.putExtra(EXTRA_PHOTO_UP_PROJECTTAG, projectTag);
        intent.putExtra(EXTRA_PHOTO_IMG_LIST, imgList);
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        TCActionBarMIManager mi = new TCActionBarMIManager(this, menu);
        ActionbarInfo upload = new ActionbarInfo();
        upload.iconRes = R.drawable.selector_icon_navi_upload;
        upload.setMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                uploadBtnClicked();
                return false;
            }
        });
        mi.showSingleButton(upload);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 点击"上传"按钮
     */
    private void uploadBtnClicked() {
        // The index is reset before canUpload is asked, so a second tap runs against a fresh pass
        // over the selected photos.
        getPhotoController().resetUploadIndex();
        if (getPhotoController().canUpload()) {
            // Uploading starts only when checkMobileFlow calls pass; cancel leaves everything as
            // it was.
            checkMobileFlow(new MobileFlowListener() {

                @Override
                public void pass() {
                    uploadBegin();
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            UiKit.showToast("没有要上传的照片", mActivity);
        }
    }

    /**
     * 开始上传动作
     */
    public void uploadBegin() {
        mUploadContinue = true;
        // The dialog is built once and reused by later uploads, with its stop button wired to
        // cancelUploadingListener.
        if (mUploadDialogWrapper == null) {
            mUploadDialogWrapper = new PhotoUpDialogWrapper(mActivity);
            mUploadDialogWrapper.setStopBtnListener(cancelUploadingListener);
        }
        mUploadDialogWrapper.setText("正在上传");
        mUploadDialogWrapper.showDialog();
        startUploadOrFinish();
    }

    /**
     * 开始上传或上传完成关闭窗口
     */
    private void startUploadOrFinish() {
        if (mUploadContinue) {
            final String mCurrentUploadPhoto = getPhotoController().getNextUpPhoto();
            // A null from getNextUpPhoto ends the loop: the dialog closes and the summary is
            // built.
            if (mCurrentUploadPhoto == null) {
                mUploadDialogWrapper.cancelDialog();
                // Example: 5 photos selected and 3 URLs returned gives count 2, so the message
                // reads "上传完成,有2张图片未上传成功".
                int count = getPhotoController().getCurrentSize() - successImgUrl.size();
                String repsonce = "上传完成";
                if (count > 0) {
                    repsonce = repsonce + ",有" + count + "张图片未上传成功";
                }
                doFinish(repsonce);
            } else {
                // The controller position is zero-based, so 1 is added to show "第1张" for the first
                // photo.
                mUploadDialogWrapper.setText("正在上传第" +
                        (getPhotoController().getPhotoPosition(mCurrentUploadPhoto) + 1) + "张照片");
                // 在子线程中编码图片，再回到主线程发送请求
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Base64 encoding runs off the UI thread; the finished body is stored in
                        // req, and action reads it only after runOnUiThread posts it, so the write
                        // happens before the read.
                        String imgStr = PhotoUpHelper.getImageBaseSixtyFourString(mCurrentUploadPhoto);
                        req = new ImageUploadReqBody();
                        req.memberId = MemoryCache.Instance.getMemberId();
                        req.uploadType = "1";
                        req.projectTag = projectTag;
                        UploadImageInfo im = new UploadImageInfo();
                        im.imgStream = imgStr;
                        ArrayList<UploadImageInfo> pic = new ArrayList<UploadImageInfo>();
                        pic.add(im);
                        req.picUploadList = pic;
                        runOnUiThread(action);
                    }
                }).start();
            }
        }
    }

    Runnable action = new Runnable() {
        @Override
        public void run() {
            // The flag is checked again because the user may have pressed stop while the image was
            // being encoded.
            if (mUploadContinue) {
                WebService webService = new WebService(WebappParameter.IMAGE_UPLOAD);
                // The request carries whatever req holds when action runs, which is the body built
                // for the current photo.
                Requester request = RequesterFactory.create(mActivity, webService, req);
                sendRequestWithNoDialog(request, new IRequestListener() {
                    @Override
                    public void onSuccess(JsonResponse json, RequestInfo info) {
                        ImageUploadResponse res = json.getResponseContent(ImageUploadResponse.class).getBody();
                        ArrayList<UploadImage> uploadImage = res.uploadImageList;
                        if (uploadImage != null && uploadImage.size() > 0) {
                            UploadImage image = uploadImage.get(0);
                            // Only the first returned image is kept, since each request sends a
                            // single photo.
                            successImgUrl.add(image.imgUrl);
                        }
                        // Marks the photo that getCurrentPhoto points at with state 1; this
                        // happens whether or not a URL came back, then the loop moves to the next
                        // photo.
                        getPhotoController().putPhotoUpState(getPhotoController().getCurrentPhoto(), 1);
                        adapterViewNotify();
                        startUploadOrFinish();
                    }

                    @Override
                    public void onBizError(JsonResponse json, RequestInfo info) {
                        // A business error and a transport error are both marked with state 2 and
                        // the loop continues, so one failed photo does not stop the rest.
                        getPhotoController().putPhotoUpState(getPhotoController().getCurrentPhoto(), 2);
                        adapterViewNotify();
                        startUploadOrFinish();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo info) {
                        getPhotoController().putPhotoUpState(getPhotoController().getCurrentPhoto(), 2);
                        adapterViewNotify();
                        startUploadOrFinish();
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {

                    }
                });
            }
        }
    };

    /**
     * 上传结束
     */
    private void doFinish(String result) {
        LogCat.i("successImgUrl", "" + result);
        // For caller-supplied photos, the result is returned at once; otherwise the summary
        // message is shown first.
        if (imgList != null && imgList.size() > 0) {
            runResult();
        } else {
            CommonShowInfoDialog cid = new CommonShowInfoDialog(this, new CommonShowInfoDialogListener() {
                @Override
                public void refreshUI(String sType) {
                    // Only the right "确定" button returns the result; other button types are
                    // ignored.
                    if (!sType.equals("BTN_LEFT")) {
                        if (sType.equals("BTN_RIGHT")) {
                            runResult();
                        }
                    }
                }
            }, 0, result, "", "确定");
            cid.showdialog();
            // The dialog cannot be dismissed by back or by a close button, so confirming is the
            // only way out.
            cid.setCancelable(false);
            cid.setCloseBtnGone();
        }
    }

    private void runResult() {
        Intent i = new Intent();
        i.putExtra(EXTRA_PHOTO_UPLOADED, successImgUrl);
        i.putExtra(EXTRA_PHOTO_COUNT_ALL, getPhotoController().getCurrentSize());
        // RESULT_OK is sent even after a cancel, along with whatever URLs have been collected so
        // far.
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * 取消上传监听器
     */
    View.OnClickListener cancelUploadingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is cleared first, so a callback still in flight reaches startUploadOrFinish
            // and stops there without sending the next photo.
            mUploadContinue = false;
            mUploadDialogWrapper.cancelDialog();
            runResult();
        }
    };

    @Override
    public void photoControllerChanged() {
        adapterViewNotify();
    }

    @Override
    public BaseAdapter createAdapter() {
        return new ImageAdapter();
    }

    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell holds the add-picture tile while below the limit; for example, with
            // num 10 and 4 photos there are 5 cells, and cell 4 is the tile. With 10 photos there
            // are 10 cells and no tile.
            int count = getPhotoController().getCurrentSize();
            if (count < num)
                return getPhotoController().getCurrentSize() + 1;
            return getPhotoController().getCurrentSize();
        }

        @Override
        public Object getItem(int position) {
            // No item objects are exposed; getView reads paths from the photo controller directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 最后一个设置为添加图片
            View view;
            // Matches the extra cell that getCount adds, so the tile only appears in the last
            // position and only while under the limit.
            if (position == getPhotoController().getCurrentSize() && getPhotoController().getCurrentSize() < num) {
                view = LayoutInflater.from(WeishequPhotoUploadActivity.this).inflate(R.layout.webapp_item_upload_image_summary, null);
                // Cell height is set to getGridItemWidth(), which gives every cell the same size
                // as the photo cells.
                AbsListView.LayoutParams mImageViewLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, getGridItemWidth());
                view.setLayoutParams(mImageViewLayoutParams);
                ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
                TextView textView = (TextView) view.findViewById(R.id.upload_state);
                // The tile hides its state text entirely, while photo cells use INVISIBLE so they
                // keep the text's space.
                textView.setVisibility(View.GONE);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.btn_scenery_addpic);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPicture();
                    }
                });

            } else {
                final String imgPath = getPhotoController().getselectedPhotoList().get(position);
                view = LayoutInflater.from(WeishequPhotoUploadActivity.this).inflate(R.layout.webapp_item_upload_image_summary, null);
                AbsListView.LayoutParams mImageViewLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, getGridItemWidth());
                view.setLayoutParams(mImageViewLayoutParams);
                ImageView itemImg = (ImageView) view.findViewById(R.id.image_item);
                TextView textView = (TextView) view.findViewById(R.id.upload_state);
                // The state text follows the values set by the upload callbacks; an empty text
                // hides the label.
                String uploadState = getPhotoController().getPhotoUpStateTxtClearly(imgPath);
                if (TextUtils.isEmpty(uploadState)) {
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(uploadState);
                }
                // Images are loaded from the local file path to fit the cell, not from the
                // uploaded URL.
                imageLoader.displayImageFileFitView(new File(imgPath), itemImg);
            }

            return view;
        }

    }

}
