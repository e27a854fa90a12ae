/*
 * Hosts a photo selection screen whose grid cells are a third of the screen width. Images come
 * from the camera or a gallery picker, and the user can view or remove them and is warned before a
 * large upload over mobile data. Subclasses call initBaseView and an initPhotoController overload,
 * supply the adapter, and react in photoControllerChanged, which runs after each change to the
 * shared PhotoController. Camera shots go to a file reserved before the camera starts, and its
 * path survives activity recreation. The viewer and picker receive the controller and hand back a
 * replacement through onActivityResult; the flow check and end dialogs report the user's choice
 * through the listener interfaces.
 */
package com.qualerel.diary.image.photoup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.image.photoup.photopick.PhotoViewerActivity;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;

import java.io.File;

public abstract class BasePhotoUploadActivity extends DiaryBaseActionBarActivity {

    /**
     * Shared selection state: null until an initPhotoController overload runs, and replaced
     * wholesale when the viewer or picker returns.
     */
    private PhotoController mPhotoController;
    private int mGridItemWidth;
    private BaseAdapter mAdapter;
    public static final int IMAGE_DETAIL_CODE = 101;
    private GridView mGridView;
    public static final int IMAGE_REQUEST_CODE = 102;
    public static final int MAX_IMAGE_NUM = 10;
    public static final int CAMERA_PHOTO = 103;
    public static final int FLOW_ALERT = 1000;

    /**
     * Set by takePhoto before the camera starts and cleared once its result is handled; saved in
     * the instance state so a recreated activity can still find the shot.
     */
    private File mPhotoFile;// 暂存照相的文件名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three cells per row after 10 dp of total spacing, e.g. 1080 px wide at density 3 gives
        // (1080 - 30) / 3 = 350 px.
        mGridItemWidth = (int) ((dm.widthPixels - 10 * dm.density) / 3);
        // Restores the pending camera file if the activity was recreated between takePhoto and the
        // camera result.
        if (savedInstanceState != null && savedInstanceState.getString("photo_file") != null) {
            mPhotoFile = new File(savedInstanceState.getString("photo_file"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString("photo_file", mPhotoFile.getPath());
        }
    }

    /**
     * Has to run before adapterViewNotify and before any cell is tapped; createAdapter is called
     * once here, and a null adapter is only logged, not rejected.
     */
    public void initBaseView() {
        setContentView(R.layout.my_image_home);
        mGridView = ((GridView) findViewById(R.id.gv));
        mGridView.setOnItemLongClickListener(longClickListener);
        mGridView.setOnItemClickListener(getOnItemClickListener());
        mAdapter = createAdapter();
        if (mAdapter == null)
            LogCat.e(getClass().getSimpleName(), getClass().getSimpleName() + " --> basephotouploadactivity.java 中图片gridview的baseadapter == null");
        mGridView.setAdapter(mAdapter);
    }

    public void initPhotoController() {
        this.initPhotoController(MAX_IMAGE_NUM);// 最多10张
    }

    /**
     * Builds a new controller with this limit, dropping any earlier selection.
     */
    public void initPhotoController(int limit) {
        this.mPhotoController = new PhotoController(limit);
    }

    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the viewer on the tapped index with the current controller; the changed
            // controller comes back under IMAGE_DETAIL_CODE.
            PhotoViewerActivity.runActivityForResult(mActivity, BasePhotoUploadActivity.this.mPhotoController, position, false, IMAGE_DETAIL_CODE);
        }
    };

    protected AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The cell whose position equals the photo count is left alone, e.g. with 3 photos a
            // long press at position 3 removes nothing; returning true consumes the press so no
            // click follows it.
            if (position != mPhotoController.getCurrentSize())// 不是最后的图片
                removeImage(position);
            return true;
        }
    };

    public int getGridItemWidth() {
        return mGridItemWidth;
    }

    /**
     * The camera writes straight to the reserved file passed as EXTRA_OUTPUT; onActivityResult
     * handles that file only when requestCode is CAMERA_PHOTO.
     */
    public void takePhoto(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 封装路径和文件
        mPhotoFile = PhotoUpHelper.getCameraPhotoFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
        startActivityForResult(intent, requestCode);
    }

    public File getTakePhotoFile() {
        return mPhotoFile;
    }

    public void getGalleryPicture(int requestCode) {
        Bundle bundle = new Bundle();
        // The whole controller goes to the picker as JSON, so it must be initialised first; the
        // answer is read back only under IMAGE_REQUEST_CODE, the code getPicture uses.
        bundle.putString("photos", JsonHelper.getInstance().toJson(mPhotoController));
        URLBridge.get().bridge(mActivity, DiaryBridge.PHOTO_PICKER, bundle, requestCode);
    }

    public PhotoController getPhotoController() {
        return mPhotoController;
    }

    public void adapterViewNotify() {
        if (mAdapter == null)
            LogCat.e(getClass().getSimpleName(), getClass().getSimpleName() + "basephotouploadactivity.java中mdapter == null");
        else
            mAdapter.notifyDataSetChanged();
    }

    public void checkMobileFlow(MobileFlowListener flowListener) {
        // Only the network types listed below trigger the size estimate; any other type calls pass
        // at once.
        int netState = Network.getType(mActivity);
        // 移动网络下先估算流量
        if (netState == 1 || netState == 2 || netState == 3) {
            String path = mPhotoController.getNextUpPhoto();
            // The upload index is reset right after the sample path is read, before any listener
            // callback can start the upload.
            mPhotoController.resetUploadIndex();
            showMobileFlow(path, flowListener);
        } else {
            flowListener.pass();
        }

    }

    private void showMobileFlow(String path, final MobileFlowListener flowListener) {
        int count = mPhotoController.getWaitingUploadSize();
        int mask = PhotoUpHelper.makeMaskFlow(path);
        // Estimate is the waiting count times the size of one sample photo, e.g. 4 photos at 300
        // KB give 1200 KB, above FLOW_ALERT, so the dialog asks; 3 photos give 900 KB and pass
        // without asking.
        int total = count * mask;
        if (total > FLOW_ALERT) {
            CommonShowInfoDialog alertDialog = new CommonShowInfoDialog(this, new CommonShowInfoDialogListener() {
                @Override
                public void refreshUI(String sType) {
                    // Left button cancels and right button passes; the close button is hidden,
                    // leaving only these two.
                    if (sType.equals("BTN_LEFT")) {
                        flowListener.cancel();
                    } else if (sType.equals("BTN_RIGHT")) {
                        flowListener.pass();
                    }
                }
            }, 0, "本次上传大概将消耗" + total + "KB流量，是否继续", "否", "是");
            alertDialog.showdialog();
            alertDialog.setCloseBtnGone();
        } else {
            flowListener.pass();
        }
    }

    public void openAllSuccessDialog(final UploadEndDialogListener endDialogListener) {
        CommonShowInfoDialog alertDialog = new CommonShowInfoDialog(this, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // The left button has no label and no action; only the right button reaches the
                // listener, through exit.
                if (sType.equals("BTN_LEFT")) {
                } else if (sType.equals("BTN_RIGHT")) {
                    endDialogListener.exit();
                }
            }
        }, 0, "图片上传完成", "", "确定");
        alertDialog.showdialog();
        alertDialog.setCloseBtnGone();
    }

    public void openNotAllSuccessDialog(final UploadEndDialogListener endDialogListener) {
        CommonShowInfoDialog alertDialog = new CommonShowInfoDialog(this, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                // Same shape as openAllSuccessDialog with different text: the left button does
                // nothing here and the right one calls exit.
                if (sType.equals("BTN_LEFT")) {
                } else if (sType.equals("BTN_RIGHT")) {
                    endDialogListener.exit();
                }
            }
        }, 0, "未全部上传成功", "取消", "退出");
        alertDialog.showdialog();
        alertDialog.setCloseBtnGone();
    }

    // ------------------组件交互事件--------------Start
    public void getPicture() {
        getGalleryPicture(BasePhotoUploadActivity.IMAGE_REQUEST_CODE);
    }

    // 更新mPhotoController
    public void updataPhotoController(PhotoController controller) {
        mPhotoController = controller;
    }

    // 删除图片
    public void removeImage(final int position) {
        // The controller changes only after the user confirms with the right button, and
        // subclasses are then told through photoControllerChanged.
        CommonShowInfoDialog alertDialog = new CommonShowInfoDialog(this, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_LEFT")) {
                } else if (sType.equals("BTN_RIGHT")) {
                    mPhotoController.removeImage(position);
                    photoControllerChanged();
                }
            }
        }, 0, "去掉所选图片？", "取消", "是");
        alertDialog.showdialog();
        alertDialog.setCloseBtnGone();
    }

    // 根据requestCode执行响应的操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The viewer result is applied whatever the resultCode, replacing the controller with the
        // one in the photos extra.
        if (requestCode == IMAGE_DETAIL_CODE) {// 查看大图返回
            updataPhotoController((PhotoController) data.getSerializableExtra("photos"));
            photoControllerChanged();
        } else if (requestCode == IMAGE_REQUEST_CODE) {// 添加图片返回
            // Picker results count only with result code 11 and a non-null intent; anything else
            // keeps the current selection.
            if (resultCode == 11 && data != null) {
                updataPhotoController((PhotoController) data.getSerializableExtra("photos"));
                photoControllerChanged();
            }

        } else if (requestCode == CAMERA_PHOTO) {// 拍摄照片回调
            // Without a pending file there is nothing to add or delete.
            if (mPhotoFile == null)
                return;
            if (resultCode == RESULT_OK) {
                addPhoto2SelectedList();
            } else {
                // On a cancelled or failed capture, the target reserved in takePhoto is deleted.
                mPhotoFile.delete();
            }
            // Cleared in both cases so a later result cannot add the same file again.
            mPhotoFile = null;
        }
    }

    public void addPhoto2SelectedList() {
        if (this.mPhotoFile != null) {
            // Adds the camera file's path and notifies subclasses, then asks the media scanner to
            // index the file so the gallery lists it.
            mPhotoController.addImage(this.mPhotoFile.getPath());
            photoControllerChanged();
            // 通知图库更新
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(mPhotoFile);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * Called after each controller change: a confirmed removal, a viewer or picker result, and an
     * added camera shot.
     */
    public abstract void photoControllerChanged();

    public abstract BaseAdapter createAdapter();

    /**
     * Subclasses can override this to replace the default viewer-opening click; it is read once in
     * initBaseView.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * 移动网络流量提醒
     */
    public interface MobileFlowListener {
        /**
         * Called when uploading may go ahead: off mobile data, at or under FLOW_ALERT, or on the
         * dialog's right button.
         */
        void pass();

        /**
         * Called only from the flow dialog's left button.
         */
        void cancel();
    }

    /**
     * 上传结束提醒
     */
    public interface UploadEndDialogListener {
        /**
         * Called from the right button of both end-of-upload dialogs.
         */
        void exit();

        void stay();
    }
    // ---------------------组件交互事件--------------------------End
}
