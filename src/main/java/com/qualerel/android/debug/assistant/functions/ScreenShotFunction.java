/*
 * Captures the screen and saves it as a PNG under a screenshot folder of the sdcard cache path. On
 * MIUI it hands off to MIUIScreenShot. On other systems call finds the window's DecorView through
 * WindowViewHelper and draws it into a bitmap on the calling thread with screenShot. That bitmap
 * goes to ScreenShotTask, which writes the file off the main thread and reports the folder in a
 * toast.
 */
package com.qualerel.android.debug.assistant.functions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.qualerel.android.debug.assistant.WindowViewHelper;
import com.qualerel.android.debug.assistant.functions.screenshot.MIUIScreenShot;
import com.qualerel.cache.Cache;
import com.qualerel.diary.R;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.utils.BitmapUtils;
import com.qualerel.lib.serv.utils.UiKit;

import java.io.File;
import java.io.IOException;

/**
 * Debug Assistant 工作功能：
 * 截屏
 */

public class ScreenShotFunction implements AssistantFunction {

    @Override
    public String name() {
        return "截屏";
    }

    @Override
    public int icon() {
        return R.drawable.debug_selector_icon_screenshot;
    }

    @Override
    public void call(final Context context, final Bundle bundle) {
        if (MIUIScreenShot.isMIUI()) {
            // 如果是MIUI系统，则调用MIUI提供的截屏API
            MIUIScreenShot.screenShot(context);
        } else {
            // 非MIUI系统，绘制窗体DecorView生成截屏

            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            // The display metrics supply heightPixels, which is compared with the DecorView height
            // to decide whether to crop off the status bar.
            wm.getDefaultDisplay().getMetrics(dm);
            try {
                //通过WindowViewHelper获取窗体View对象的快照
                View screenView = WindowViewHelper.getWindowViewByClassSimpleName(wm, "DecorView");
                // If no DecorView is found, nothing is captured and no toast is shown.
                if (screenView != null) {
                    // A view as tall as the display, for example 1920 against heightPixels 1920,
                    // is treated as including the status bar, so the top strip is cut off. A
                    // shorter view is kept whole.
                    Bitmap bitmap = screenShot(screenView, screenView.getHeight() == dm.heightPixels);
                    new ScreenShotTask(context).execute(bitmap);
                }
            } catch (Exception e) {
                // Errors in the lookup or in drawing are reported as a toast; for example,
                // createBitmap throws for a view with zero width or height.
                UiKit.showToast("截图失败： " + e.getMessage(), context);
            }
        }
    }

    /**
     * 截取当前页面应用，获取当前View的快照，根据ScreenView的状态栏信息自定截取状态栏
     *
     * @param screenView   快照View，最好是根View
     * @param withStretbar 是否带着状态栏
     * @return Bitmap view的截屏快照
     */
    public Bitmap screenShot(View screenView, boolean withStretbar) {
        Rect rect = new Rect();
        screenView.getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is taken as the status bar height.
        int statusBarHeights = rect.top;

        Bitmap screenshot = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        // 按View的滚动偏移移动画布
        canvas.translate(-screenView.getScrollX(), -screenView.getScrollY());
        screenView.draw(canvas);
        // When withStretbar is true, the crop starts at row statusBarHeights. A 1080x1920 view
        // with a 72 px bar yields 1080x1848 starting at row 72; otherwise the full 1080x1920 area
        // is kept.
        Bitmap bmp = Bitmap.createBitmap(
                screenshot,
                0,
                withStretbar ? statusBarHeights : 0,
                screenView.getWidth(),
                screenView.getHeight() - (withStretbar ? statusBarHeights : 0)
        );
        // createBitmap can return the source itself when the crop covers all of it, so the
        // full-size bitmap is recycled only when a separate copy was made.
        if (screenshot != bmp) {
            screenshot.recycle();
        }
        return bmp;
    }

    // 截屏保存功能为异步，避免阻塞主线程
    private class ScreenShotTask extends AsyncTask<Bitmap, Void, String> {

        private Context context;

        public ScreenShotTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            String path = Cache.with(context).load().useSdcard().cachePath() + File.separator + "screenshot";
            // Each file is named by the current time in milliseconds from DateGetter.
            String savePath = path + File.separator + DateGetter.getInstance().timeMillis() + ".png";
            try {
                BitmapUtils.saveBitmapAsFile(params[0], Bitmap.CompressFormat.PNG, new File(savePath));
                // The task owns the bitmap passed in by call, so it recycles it here once the
                // bitmap has been saved.
                params[0].recycle();
            } catch (IOException e) {
                // Ignore
            }
            // The folder path, not the file path, is returned and then shown in the toast.
            return path;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            UiKit.showToastLong("截屏成功，已保存到目录" + s, context);
        }
    }
}
