/*
 * Lets the user move an image under a fixed, centred crop frame and saves the cropped result as a
 * PNG. Intent extras choose the frame shape (which picks the layout), the frame size, the output
 * size and the input and output paths. onCreate sets the layout, finds the views and then
 * validates the extras; it ends the activity on bad input or an image it cannot decode. The
 * confirm menu item crops through CropController, saves the file and returns the path as the
 * activity result. The two protected hooks let subclasses change the bitmap before display and
 * after cropping.
 */
package com.qualerel.lib.serv.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseSingleMenuItemActivity;
import com.qualerel.lib.serv.ui.view.crop.CropController;
import com.qualerel.lib.serv.ui.view.crop.CropImageView;
import com.qualerel.lib.serv.ui.view.crop.CropMatteView;
import com.qualerel.lib.serv.utils.BitmapUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;

import java.io.IOException;

public class ImageCropActivity extends BaseSingleMenuItemActivity {
    public static final String EXTRA_IMAGE_URI = "fromUri"; // 被裁剪图片的输入路径
    public static final String EXTRA_IMAGE_SAVE = "saveUri"; // 被裁剪图片的保存路径
    public static final String EXTRA_CROP_MODE = "mode"; // 裁剪模式，长方形、圆角、爱心、五角星
    public static final String EXTRA_CROP_WIDTH = "cropWidth"; // 裁剪宽度
    public static final String EXTRA_CROP_HEIGHT = "cropHeight"; // 裁剪高度
    public static final String EXTRA_FINAL_WIDTH = "finalWidth"; // 最终输出宽度，可能和裁剪宽度不等
    public static final String EXTRA_FINAL_HEIGHT = "finalHeight"; // 最终输出高度，可能和裁剪高度不等

    public static final String MODE_RECTANGLE = "rectangle"; // 裁剪长方形或正方形
    public static final String MODE_ROUND = "round"; // 裁剪圆角矩形
    public static final String MODE_HEART = "heart"; // 裁剪爱心形
    public static final String MODE_STAR = "star"; // 裁剪五角星形

    private CropController mCropController;
    private CropImageView mCropImageView;
    private CropMatteView mCropMatteView;

    /**
     * Output size passed to realCrop. When the final extras are absent, initData sets it to the
     * crop frame size.
     */
    private int mFinalWidth;
    private int mFinalHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutByMode());
        setActionBarTitle("移动和裁剪");

        initView();
        // initView must come first, because initData configures the views it finds.
        initData();
    }

    /**
     * A missing or unknown mode falls back to the rectangle layout, the same as "rectangle".
     */
    private int getLayoutByMode() {
        String mode = getIntent().getStringExtra(EXTRA_CROP_MODE);
        if (MODE_RECTANGLE.equals(mode)) {
            return R.layout.image_crop_rectangle;
        } else if (MODE_ROUND.equals(mode)) {
            return R.layout.image_crop_round;
        } else if (MODE_HEART.equals(mode)) {
            return R.layout.image_crop_heart;
        } else if (MODE_STAR.equals(mode)) {
            return R.layout.image_crop_star;
        } else {
            return R.layout.image_crop_rectangle;
        }
    }

    private void initView() {
        mCropMatteView = (CropMatteView) findViewById(R.id.crop_matte);
        mCropMatteView.setCropRegionBorderWidth(3.0f);
        mCropMatteView.setCropRegionBorderColor(0xffffffff);
        mCropMatteView.setMatteColor(0xaa000000);

        mCropImageView = (CropImageView) findViewById(R.id.crop_image);
    }

    private void initData() {
        // A missing or non-numeric size becomes 0, which the check below rejects.
        int cropWidth = StringConversionUtil.parseInt(getIntent().getStringExtra(EXTRA_CROP_WIDTH), 0);
        int cropHeight = StringConversionUtil.parseInt(getIntent().getStringExtra(EXTRA_CROP_HEIGHT), 0);
        mFinalWidth = StringConversionUtil.parseInt(getIntent().getStringExtra(EXTRA_FINAL_WIDTH), cropWidth);
        mFinalHeight = StringConversionUtil.parseInt(getIntent().getStringExtra(EXTRA_FINAL_HEIGHT), cropHeight);
        String fromUri = getIntent().getStringExtra(EXTRA_IMAGE_URI);
        // Rejects non-positive sizes, a crop frame larger than dm.widthPixels or dm.heightPixels,
        // and an empty input path. For example, cropWidth 1200 with dm.widthPixels 1080 fails.
        if (cropWidth <= 0 || cropHeight <= 0 || mFinalWidth <= 0 || mFinalHeight <= 0
                || cropWidth > dm.widthPixels || cropHeight > dm.heightPixels
                || TextUtils.isEmpty(fromUri)) {
            // Returning here leaves mCropController unset and no image loaded.
            finish();
            showToast("裁减参数错误");
            return;
        }

        mCropController = new CropController(mCropImageView, mCropMatteView);

        // 计算出裁剪框的范围
        int left = (dm.widthPixels - cropWidth) / 2;
        // Centres the frame. For example, with dm.widthPixels 1080 and cropWidth 600, left is 240
        // and right is 840; with dm.heightPixels 1920 and cropHeight 800, top is 560 and bottom is
        // 1360.
        int right = (dm.widthPixels + cropWidth) / 2;
        int top = (dm.heightPixels - cropHeight) / 2;
        int bottom = (dm.heightPixels + cropHeight) / 2;
        Rect cropRect = new Rect(left, top, right, bottom);
        // Both views get the same Rect, so the matte's clear area and the image view's crop bounds
        // match.
        mCropMatteView.setCropRegionSize(cropRect);
        mCropImageView.setCropRegionSize(cropRect);

        // 加载图片
        Bitmap bitmap = decodeSuitableBitmap(fromUri);
        if (bitmap == null) {
            finish();
            showToast("无法解析图片");
            return;
        }

        // Default hook returns the bitmap unchanged.
        bitmap = handleBitmapBeforeCrop(bitmap);

        mCropImageView.setImageBitmap(bitmap);
    }

    /**
     * Passes dm.widthPixels and dm.heightPixels as the requested size for decoding the file at
     * uri.
     */
    private Bitmap decodeSuitableBitmap(String uri) {
        return BitmapUtils.decodeFileReferenceRequestSize(uri, dm.widthPixels, dm.heightPixels);
    }

    protected Bitmap handleBitmapBeforeCrop(Bitmap bitmap) {
        return bitmap;
    }

    protected Bitmap handleBitmapAfterCrop(Bitmap bitmap) {
        return bitmap;
    }

    @Override
    protected boolean onMenuItemClick(MenuItem menuItem) {
        String saveUri = getIntent().getStringExtra(EXTRA_IMAGE_SAVE);
        Bitmap cropBitmap = mCropController.realCrop(Bitmap.Config.ARGB_8888, mFinalWidth, mFinalHeight);
        cropBitmap = handleBitmapAfterCrop(cropBitmap);
        saveUri = saveBitmapToFile(cropBitmap, saveUri);
        setResultBack(saveUri);
        return false;
    }

    @Override
    protected String getMenuText() {
        return "确定";
    }

    /**
     * On IOException it shows a toast and returns null instead of the path.
     */
    private String saveBitmapToFile(Bitmap cropBitmap, String saveUri) {
        try {
            BitmapUtils.saveBitmapAsFile(cropBitmap, Bitmap.CompressFormat.PNG, saveUri);
        } catch (IOException e) {
            showToast("裁减图片保存失败！");
            saveUri = null;
        }
        return saveUri;
    }

    /**
     * RESULT_OK carries the saved path under EXTRA_IMAGE_SAVE. Otherwise RESULT_CANCELED is
     * returned with an empty intent.
     */
    private void setResultBack(String saveUri) {
        Intent intent = new Intent();
        if (saveUri != null) {
            intent.putExtra(EXTRA_IMAGE_SAVE, saveUri);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }
}
