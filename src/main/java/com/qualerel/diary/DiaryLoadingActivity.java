/*
 * Runs a launch screen that checks the package name, shows a cached ad image with a countdown when
 * both a cached bitmap and a jump URL exist, and then opens DiaryMainActivity. onCreate reads the
 * image saved on external storage and the URL saved in shared preferences, starts a request for
 * fresh ad data, and after one second showAdImage chooses between the ad page and a short plain
 * splash. The request listener downloads the newest ad image to the same file and stores its URL,
 * so a fresh ad normally appears on the following launch. The delayed steps are queued on
 * mHandler, which removeTasks clears and nulls when the activity is destroyed.
 */
package com.qualerel.diary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.diary.base.DiaryBaseActivity;
import com.qualerel.diary.diary.entity.reqbody.GetOpenAdDataReqBody;
import com.qualerel.diary.diary.entity.resbody.GetOpenAdDataResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.utils.device.ClientIdManager;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.picasso.Target;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;
import com.qualerel.netframe.strategy.Certification;

import java.io.File;
import java.io.FileOutputStream;

import pl.droidsonroids.gif.GifImageView;

public class DiaryLoadingActivity extends DiaryBaseActivity {

    /**
     * One cache file is shared by getAdBitmap and saveBitmap, so each save replaces the previous
     * ad image.
     */
    private static final String imageFilePath = Environment.getExternalStorageDirectory().getPath() + "/weiyouji/adimage.png";

    /**
     * Delay in ms before the activity closes itself after the package check fails.
     */
    private static final int TIME_DEFAULT_LOADING = 1200;
    /**
     * Delay in ms from onCreate until showAdImage decides whether the ad page is shown.
     */
    private static final int TIME_DEFAULT_STAY = 1000;

    /**
     * Set by jumpToAd after it removes pending countdown ticks; onResume clears it and restarts
     * the countdown.
     */
    private boolean isRemoveMessage;
    private RelativeLayout rl_ad_page;
    private ImageView ad_image;
    private String jumpUrl;
    private Bitmap adBitmap;
    private RelativeLayout ll_ad_time_btn;
    private TextView tv_ad_time;
    /**
     * Seconds shown on the skip button; the handler takes one off per tick.
     */
    private int count_time = 5;

    private static final int COUNT_DOWN = 17;
    private static final int HIDE_AD_PAGE = 34;

    private String imageUrl;
    private GifImageView image;

    // Counts the ad down once a second, then fades the ad page out and opens the main page
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Trace from count_time 5: ticks at 1 s, 2 s, 3 s and 4 s after the ad appears show 4,
            // 3, 2 and 1, and the tick that shows 1 sends HIDE_AD_PAGE instead of scheduling
            // another, so the ad stays about four seconds.
            if (msg.what == COUNT_DOWN) {
                count_time--;
                tv_ad_time.setText("" + count_time);
                if (count_time > 1) {
                    sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                } else {
                    sendEmptyMessage(HIDE_AD_PAGE);
                }
            } else if (msg.what == HIDE_AD_PAGE) {
                // The fade-out is started on the page, but the page is set GONE right after and
                // gotoMain then applies its own transition.
                Animation animation = AnimationUtils.loadAnimation(DiaryLoadingActivity.this, com.qualerel.diary.R.anim.ad_fade_out);
                rl_ad_page.startAnimation(animation);
                rl_ad_page.setVisibility(View.GONE);
                gotoMain();
            }
        }
    };

    // Only the official package is allowed to run
    private boolean checkValidity() {
        // Compares the running package name with a fixed string, so a build under any other
        // package name fails.
        return TextUtils.equals(getPackageName(), "com.qualerel.diary");
    }

    private void showWarining() {
        UiKit.showToast("亲，检测到您安装的同程攻略APP非官方正式版本，您随时可能遭受病毒风险，受到请卸载后重新安装\n", this);

        // The toast appears first and the activity finishes TIME_DEFAULT_LOADING ms later; post
        // drops the task once mHandler is null.
        post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, TIME_DEFAULT_LOADING);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On failure it returns before setContentView, so no view fields are set and nothing below
        // runs.
        if (!checkValidity()) {
            showWarining();
            return;
        }
        setContentView(com.qualerel.diary.R.layout.diary_loading);
        // Sets a static certification mode on WebService before this activity's first request in
        // getAdInfo.
        WebService.CER_NORMAL_CLIENT = Certification.TC_CTFC_VERIFICATE_ALL_SESSION;
        ClientIdManager.requestClientId();

        // Both the bitmap and jumpUrl come from the previous launch's cache; the network response
        // may replace jumpUrl before showAdImage runs.
        adBitmap = getAdBitmap();

        jumpUrl = SharedPreferencesUtils.getInstance().getString("open_ad_jump_url", null);
        image = (GifImageView) findViewById(com.qualerel.diary.R.id.image);

        rl_ad_page = (RelativeLayout) findViewById(com.qualerel.diary.R.id.rl_ad_page);
        ad_image = (ImageView) findViewById(com.qualerel.diary.R.id.ad_image);
        ll_ad_time_btn = (RelativeLayout) findViewById(com.qualerel.diary.R.id.ll_ad_time_btn);
        tv_ad_time = (TextView) findViewById(com.qualerel.diary.R.id.tv_ad_time);
        tv_ad_time.setText("" + count_time);

        ad_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToAd();
            }
        });

        // The ad request runs during the one-second wait; if its answer arrives first with an
        // empty list, jumpUrl becomes "" and showAdImage skips the ad even though a cached bitmap
        // exists.
        getAdInfo();
        ll_ad_time_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoMain();
            }
        });

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdImage();
            }
        }, TIME_DEFAULT_STAY);
    }

    private void showAdImage() {
        // Without both a cached image and a non-empty URL, the plain splash image stays visible
        // and the main page opens after 500 ms, about 1.5 s after onCreate.
        if (adBitmap == null || TextUtils.isEmpty(jumpUrl)) {
            image.setVisibility(View.VISIBLE);
            rl_ad_page.setVisibility(View.GONE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoMain();
                }
            }, 500);
        } else {
            image.setVisibility(View.GONE);
            rl_ad_page.setVisibility(View.VISIBLE);
            ad_image.setImageBitmap(adBitmap);
            // Starts the countdown; the first tick comes one second after the ad appears.
            mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
        }
    }

    private void jumpToAd() {
        // Only null is rejected; an empty string still passes, and DiaryMainActivity ignores an
        // empty jumpUrl extra.
        if (jumpUrl == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, DiaryMainActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is brought forward and
        // receives the intent through onNewIntent instead of a new instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // DiaryMainActivity hands this URL to URLPaserUtils in its onCreate.
        intent.putExtra("jumpUrl", jumpUrl);
        startActivity(intent);
        finish();
        mHandler.removeMessages(COUNT_DOWN);
        isRemoveMessage = true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown only when jumpToAd had stopped it.
        if (isRemoveMessage) {
            isRemoveMessage = false;
            mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every callback and message keeps the countdown, the delayed showAdImage and the
        // delayed gotoMain from reaching a destroyed activity.
        removeTasks();
    }

    protected void removeTasks() {
        // mLock guards the check-and-clear of mHandler; after it, post drops any new work.
        synchronized (mLock) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    void post(Runnable run, long delay) {
        if (mHandler != null) {
            mHandler.postDelayed(run, delay);
        }
    }

    /**
     * Zero-length array used only as the lock object in removeTasks.
     */
    private final byte[] mLock = new byte[0];

    private void getAdInfo() {
        GetOpenAdDataReqBody reqBody = new GetOpenAdDataReqBody();
        reqBody.categoryId = "45";
        WebService webService = new WebService(TravelDiaryParameter.GET_OPEN_AD_LIST);
        Requester requester = RequesterFactory.create(this, webService, reqBody);
        // No progress dialog is shown; failures, cancels and business errors fall into empty
        // callbacks, which leaves the cached ad data unchanged.
        sendRequestWithNoDialog(requester, getOpenAdListener);
    }

    private IRequestListener getOpenAdListener = new IRequestListener() {

        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<GetOpenAdDataResBody> responseContent = jsonResponse.getResponseContent(GetOpenAdDataResBody.class);
            GetOpenAdDataResBody resBody = responseContent.getBody();
            if (resBody != null) {
                if (resBody.advertList != null && resBody.advertList.size() > 0) {
                    // Only the first ad in the list is used.
                    imageUrl = resBody.advertList.get(0).imageUrl;
                    jumpUrl = resBody.advertList.get(0).jumpUrl;
                    // Cache the ad image so it can be shown on the next launch
                    ImageLoader.getInstance().fetchToTarget(imageUrl, new Target() {

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bmp, Picasso.LoadedFrom loadedFrom) {

                            // The bitmap is written to imageFilePath for getAdBitmap on a later
                            // launch; a failed load leaves the old file in place.
                            saveBitmap(bmp);
                        }
                    });
                } else {
                    // An empty list clears the stored URL, so the next launch skips the ad even if
                    // an image file remains.
                    jumpUrl = "";
                }
                // Runs for both branches, but only when the response body is non-null.
                SharedPreferencesUtils.getInstance().putString("open_ad_jump_url", jumpUrl);
                SharedPreferencesUtils.getInstance().commitValue();
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the screen is left only through the skip button, the ad, or
        // the timers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void gotoMain() {
        String url = "";
        // The launching intent's data URI, such as a deep link, is forwarded as redirectUrl, which
        // DiaryMainActivity passes to URLBridge.
        if (getIntent() != null && getIntent().getData() != null) {
            url = getIntent().getData().toString();
        }

        Intent intent = new Intent();
        intent.setClass(this, DiaryMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("redirectUrl", url);
        }
        startActivity(intent);
        overridePendingTransition(com.qualerel.diary.R.anim.fade_in, com.qualerel.diary.R.anim.ad_fade_out);
        finish();
    }

    private Bitmap getAdBitmap() {
        Bitmap bitmap = null;
        // Returns null when external storage is not mounted, when the file is missing, or when
        // decoding fails; showAdImage treats null as no ad.
        if (checkSdCard()) {
            File f = new File(imageFilePath);
            if (f.exists()) {
                bitmap = BitmapFactory.decodeFile(imageFilePath);
            }
        }
        return bitmap;
    }

    private void saveBitmap(Bitmap bitmap) {
        // Any exception is caught and printed, so a failed save only means no fresh cached image.
        try {
            if (checkSdCard()) {
                File f = new File(imageFilePath);
                // The old file is deleted and the parent folder is created if needed; mkdir makes
                // only the last directory level.
                if (f.exists()) {
                    f.delete();
                }
                String path = Environment.getExternalStorageDirectory().getPath() + "/weiyouji";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdir();
                }
                f.createNewFile();
                FileOutputStream fos = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private boolean checkSdCard() {
        // Only MEDIA_MOUNTED counts, so read-only storage also returns false.
        boolean sdCardExists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return sdCardExists;
    }

}
