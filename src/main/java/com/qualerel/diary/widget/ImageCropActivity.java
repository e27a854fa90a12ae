/*
 * Lets the user position an image under a fixed, centered crop region and returns the cropped
 * result to the caller as a saved PNG path. onCreate picks a layout from the mode extra, styles
 * the matte, then initData parses and validates the size extras, centers the crop rectangle and
 * loads a decoded bitmap into the image view. When the menu item is tapped, the CropController
 * built in initData crops to the final size, the bitmap is written to the save path, and
 * setResultBack reports success or cancellation. Subclasses can alter the bitmap through the
 * before-crop and after-crop hooks.
 */
package com.qualerel.diary.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.qualerel.diary.R;
import com.qualerel.diary.base.BaseSingleMenuItemActivity;
import com.qualerel.lib.serv.ui.view.crop.CropController;
import com.qualerel.lib.serv.ui.view.crop.CropImageView;
import com.qualerel.lib.serv.ui.view.crop.CropMatteView;
import com.qualerel.lib.serv.utils.BitmapUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;

import java.io.IOException;

/**
 * 图片裁切页
 */
public class ImageCropActivity extends BaseSingleMenuItemActivity {

    /**
     * Values compared against the EXTRA_CROP_MODE extra; each one selects its own crop layout.
     */
    public static final String MODE_RECTANGLE = "rectangle";
    public static final String MODE_ROUND = "round";
    public static final String MODE_HEART = "heart";
    public static final String MODE_STAR = "star";

    /**
     * Every extra is read with getStringExtra, so sizes must be sent as String extras; an int
     * extra would come back as null.
     */
    public static final String EXTRA_CROP_MODE = "mode";
    public static final String EXTRA_CROP_WIDTH = "cropWidth";
    public static final String EXTRA_CROP_HEIGHT = "cropHeight";
    public static final String EXTRA_FINAL_WIDTH = "finalWidth";
    public static final String EXTRA_FINAL_HEIGHT = "finalHeight";
    public static final String EXTRA_IMAGE_SAVE = "saveUri";
    public static final String EXTRA_IMAGE_URI = "fromUri";

    /**
     * Size of the saved bitmap; when the final-size extras are absent, the parsed crop size is
     * passed as the fallback.
     */
    private int mFinalWidth;
    private int mFinalHeight;

    /**
     * Created only after initData's checks pass, and onMenuItemClick relies on it being set.
     */
    private CropController mCropController;

    private CropMatteView mCropMatteView;
    private CropImageView mCropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches it.
        setContentView(getLayoutByMode());
        setActionBarTitle("移动和裁剪");
        initView();
        initData();
    }

    /**
     * 获取对应的页面布局
     */
    private int getLayoutByMode() {
        // A null or unrecognised mode falls through to the rectangle layout.
        String mode = getIntent().getStringExtra(EXTRA_CROP_MODE);
        final int layoutRes;
        if (MODE_RECTANGLE.equals(mode)) {
            layoutRes = R.layout.image_crop_rectangle;
        } else if (MODE_ROUND.equals(mode)) {
            layoutRes = R.layout.image_crop_round;
        } else if (MODE_HEART.equals(mode)) {
            layoutRes = R.layout.image_crop_heart;
        } else if (MODE_STAR.equals(mode)) {
            layoutRes = R.layout.image_crop_star;
        } else {
            //纠错默认矩形
            layoutRes = R.layout.image_crop_rectangle;
        }
        return layoutRes;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mCropMatteView = (CropMatteView) findViewById(R.id.crop_matte);
        mCropMatteView.setCropRegionBorderWidth(3);
        mCropMatteView.setCropRegionBorderColor(0xffffffff);
        // The 0xaa alpha makes the black matte partly transparent, dimming the image outside the
        // crop region.
        mCropMatteView.setMatteColor(0xaa000000);

        mCropImageView = (CropImageView) findViewById(R.id.crop_image);
    }

    /**
     * 获取数据
     */
    private void initData() {
        int cropWidth = 0;
        int cropHeight = 0;
        String cropWidthStr = getIntent().getStringExtra(EXTRA_CROP_WIDTH);
        String cropHeightStr = getIntent().getStringExtra(EXTRA_CROP_HEIGHT);
        String finalWidthStr = getIntent().getStringExtra(EXTRA_FINAL_WIDTH);
        String finalHeightStr = getIntent().getStringExtra(EXTRA_FINAL_HEIGHT);
        cropWidth = StringConversionUtil.parseInt(cropWidthStr, cropWidth);
        cropHeight = StringConversionUtil.parseInt(cropHeightStr, cropHeight);
        mFinalWidth = StringConversionUtil.parseInt(finalWidthStr, cropWidth);
        mFinalHeight = StringConversionUtil.parseInt(finalHeightStr, cropHeight);
        String imageUri = getIntent().getStringExtra(EXTRA_IMAGE_URI);
        // Any non-positive size, a crop size larger than dm's width or height, or an empty URI
        // ends the activity with no result set, which Android reports to the caller as
        // RESULT_CANCELED.
        if (cropWidth <= 0 || cropHeight <= 0
                || mFinalWidth <= 0 || mFinalHeight <= 0
                || cropWidth > dm.widthPixels || cropHeight > dm.heightPixels
                || TextUtils.isEmpty(imageUri)) {
            finish();
            showToast("裁减参数错误");
            return;
        }
        mCropController = new CropController(mCropImageView, mCropMatteView);
        //设置裁剪区域大小
        int left = (dm.widthPixels - cropWidth) / 2;
        int right = (dm.widthPixels + cropWidth) / 2;
        int top = (dm.heightPixels - cropHeight) / 2;
        int bottom = (dm.heightPixels + cropHeight) / 2;
        Rect cropRect = new Rect(left, top, right, bottom);
        // Both views receive the same Rect, so the visible hole in the matte matches the region
        // the image view crops.
        mCropMatteView.setCropRegionSize(cropRect);
        mCropImageView.setCropRegionSize(cropRect);
        //解析图片
        Bitmap bitmap = decodeSuitableBitmap(imageUri);
        if (bitmap == null) {
            finish();
            showToast("无法解析图片");
            return;
        }
        //设置图片
        mCropImageView.setImageBitmap(handleBitmapBeforeCrop(bitmap));
    }

    /**
     * 按当前屏幕尺寸解析图片
     */
    private Bitmap decodeSuitableBitmap(String fromUri) {
        // Both dm sizes are passed as the requested size for decoding.
        return BitmapUtils.decodeFileReferenceRequestSize(fromUri,dm.widthPixels,dm.heightPixels);
    }

    /**
     * 裁剪前预处理图片(子类重写)
     */
    protected Bitmap handleBitmapBeforeCrop(Bitmap bitmap) {
        return bitmap;
    }

    /**
     * 裁剪后预处理图片(子类重写)
     */
    protected Bitmap handleBitmapAfterCrop(Bitmap bitmap) {
        return bitmap;
    }

    @Override
    protected boolean onMenuItemClick(MenuItem item) {
        String imageSave = getIntent().getStringExtra(EXTRA_IMAGE_SAVE);
        // ARGB_8888 keeps an alpha channel, and the PNG format used in saveBitmapToFile can store
        // it.
        Bitmap cropBitmap = mCropController.realCrop(Bitmap.Config.ARGB_8888, mFinalWidth, mFinalHeight);
        String result = saveBitmapToFile(handleBitmapAfterCrop(cropBitmap), imageSave);
        // result is the save path, or null after a failed write, which turns into RESULT_CANCELED.
        setResultBack(result);
        return false;
    }

    @Override
    protected String getMenuText() {
        return "确定";
    }

    /**
     * 保存图片到文件，失败时返回null
     */
    private String saveBitmapToFile(Bitmap bitmap, String saveUri) {
        try {
            BitmapUtils.saveBitmapAsFile(bitmap, Bitmap.CompressFormat.PNG, saveUri);
        } catch (IOException e) {
            showToast("裁减图片保存失败！");
            // Clearing the path on failure is what signals setResultBack to cancel.
            saveUri = null;
        }
        return saveUri;
    }

    private void setResultBack(String saveUri) {
        final Intent data = new Intent();
        if (saveUri != null) {
            // The path goes back under the same key the caller used to pass it in.
            data.putExtra(EXTRA_IMAGE_SAVE, saveUri);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED, data);
        }
        // The activity closes in both branches, after the result has been set.
        finish();
    }


}
