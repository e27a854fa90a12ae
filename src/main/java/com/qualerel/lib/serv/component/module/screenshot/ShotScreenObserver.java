/*
 * Shows a share dialog when a new screenshot appears in the device image store. The class is
 * registered elsewhere as a ContentObserver, and each change notification triggers onChange.
 * onChange first checks the screenshot switch from MemoryCache, then queries MediaStore for recent
 * images whose path matches screenshot patterns. It decodes the newest match at reduced size into
 * one reused ShotScreenDialog.
 */
package com.qualerel.lib.serv.component.module.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.qualerel.lib.serv.component.module.screenshot.entity.ScreenCaptureObj;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.share.shotscreen.BitmapUtil;
import com.qualerel.lib.serv.module.share.shotscreen.ShotScreenDialog;

public class ShotScreenObserver extends ContentObserver {
    private Context context;
    /**
     * Created on the first qualifying screenshot and reused after that, so it stays null until
     * then.
     */
    private ShotScreenDialog shareShotScreenDialog;

    /**
     * The handler is passed to ContentObserver, which decides the thread onChange is delivered on.
     */
    public ShotScreenObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
    }

    public ShotScreenDialog getShareShotDialog() {
        return shareShotScreenDialog;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The capture switch only disables the dialog when the setting value is "0". A missing
        // setting yields a default ScreenCaptureObj.
        super.onChange(selfChange);
        ScreenCaptureObj captureObj = MemoryCache.Instance.getScreenCaptureObj();
        if (captureObj != null && "0".equals(captureObj.isOpenScreenShot)) {
            return;
        }
        Cursor cursor = null;
        try {
            // DATE_ADDED is stored in seconds, so the window is built in seconds. With time=1000
            // the bounds are >996 and <1004, which accepts 997 to 1003.
            long time = System.currentTimeMillis() / 1000;
            // Only the numeric bounds are concatenated. The three path patterns are bound through
            // the ? placeholders.
            String where = "date_added > " + (time - 4) + " and date_added < " + (time + 4) + " and ( _data like ? or _data like ? or _data like ? )";
            String[] params = new String[]{"%Screenshot%", "%screenshot%", "%截屏%"};
            // 拿到最近几秒内的截图游标
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, where, params, MediaStore.Images.ImageColumns.DATE_ADDED);
            if (cursor != null && cursor.getCount() > 0) {
                // The query sorts by DATE_ADDED ascending, so the last row is the newest match.
                cursor.moveToLast();
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String mMimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
                // Skips rows with a size of 0 or 1 and rows whose MIME type lacks "image", so
                // non-image entries never reach the decoder.
                if (size > 1 && !TextUtils.isEmpty(mMimeType) && (mMimeType.contains("image") || mMimeType.contains("Image"))) {
                    // The sample size from the 960 target makes decodeFile return a downscaled
                    // bitmap, which keeps memory use bounded.
                    int inSampleSize = BitmapUtil.computeSampleSize(path, 960.0F);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = inSampleSize;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    if (shareShotScreenDialog == null) {
                        // inSampleSize reaches the dialog only when it is constructed. Later
                        // screenshots pass just the new bitmap.
                        shareShotScreenDialog = new ShotScreenDialog(context, bitmap, inSampleSize);
                    } else {
                        shareShotScreenDialog.updateBitmap(bitmap);
                    }
                    if (!shareShotScreenDialog.isShowing()) {
                        shareShotScreenDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
