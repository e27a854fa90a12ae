/*
 * Wraps the image library behind a lazily created singleton. Screens use it to load a URL or file
 * into an ImageView with a placeholder, an error image and an RGB_565 bitmap config by default.
 * Many displayImage overloads fill in defaults and delegate to a fuller overload. That overload
 * either paints the stub resource directly when the URL is null or empty, or builds one library
 * request. Construction also registers two static listeners that post performance logs for
 * response codes of 300 or more and for oversized images. load and degradableLoad hand off to
 * LoaderExecutor builders bound to the same application context.
 */
package com.qualerel.diary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qualerel.diary.R;
import com.qualerel.lib.picasso.Callback;
import com.qualerel.lib.picasso.PicNetworkListener;
import com.qualerel.lib.picasso.PicSizeListener;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.picasso.Target;
import com.qualerel.lib.serv.apm.entity.obj.APMSLog;
import com.qualerel.lib.serv.apm.perform.PerformanceTrack;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;

import java.io.File;

/**
 * 图片下载加载类
 */
public class ImageLoader {

    /**
     * Default stub used both as placeholder and as error image by the overloads that take no stub
     * id.
     */
    private static final int STUB_ID = R.drawable.bg_home_ad_small;
    /**
     * Where an overload checks for this value before checking the URL, an empty URL does nothing
     * at all and the view keeps whatever it showed; with a real URL the request has no placeholder
     * or error image.
     */
    public static final int STUB_NULL = -1;
    public static final int RES_LOAD_BIG = R.drawable.bg_common_loadpicture1;    // 大图按需加载占位图
    public static final int RES_LOAD_SMALL = R.drawable.bg_common_loadpicture3; // 小图按需加载占位图

    /**
     * Compared with >= in picSizeListener, so a reported size of exactly 300 * 1024 = 307200 is
     * logged while 307199 is not.
     */
    private static final long WARING_SIZE = 300 * 1024; // 流量异常图片大小阈值为300KB

    // 使用 static 可以控制只被初始化一次
    private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;

    /**
     * Created on the first getInstance call and then reused; access goes through the synchronized
     * getter.
     */
    private static ImageLoader imageLoader = null;
    private Context context = null;

    /**
     * Private, so getInstance is the way to obtain it; stores the application context and
     * registers both static listeners on the library each time an instance is built.
     */
    private ImageLoader(Context ctx) {
        this.context = ctx.getApplicationContext();
        Picasso.setPicNetworkListener(picNetworkListener);
        Picasso.setPicSizeListener(picSizeListener);
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances and register the listeners
     * twice.
     */
    public static synchronized ImageLoader getInstance() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(TongChengDiaryApplication.getInstance());
        }
        return imageLoader;
    }

    /**
     * A null or empty URL shows STUB_ID stretched with FIT_XY; otherwise STUB_ID serves as
     * placeholder and error with RGB_565.
     */
    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, STUB_ID, STUB_ID, DEFAULT_CONFIG);
    }

    public void displayImage(String url, ImageView imageView, int stubId) {
        if (stubId == STUB_NULL) {
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(context).load(url).config(DEFAULT_CONFIG)
                        .into(imageView);
            }
        } else {
            displayImage(url, imageView, stubId, stubId, DEFAULT_CONFIG);
        }
    }

    public void displayImage(String url, ImageView imageView,
                             Bitmap.Config config) {
        displayImage(url, imageView, STUB_ID, STUB_ID, config);
    }


    public void displayImage(String url, ImageView imageView, int stubId,
                             Bitmap.Config config) {
        displayImage(url, imageView, stubId, stubId, config);
    }

    /**
     * Here the URL is checked before the stub, so an empty URL paints stubId with FIT_XY; with a
     * URL, STUB_NULL loads without placeholder, error image or fade, and other stubs serve as both
     * and fade only when isNoFade is false.
     */
    public void displayImage(String url, ImageView imageView, int stubId,
                             boolean isNoFade) {
        if (url == null || "".equals(url)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(stubId);
        } else {
            if (stubId == STUB_NULL) {
                Picasso.with(context).load(url).config(DEFAULT_CONFIG).noFade()
                        .into(imageView);
            } else {
                if (isNoFade) {
                    Picasso.with(context).load(url).placeholder(stubId)
                            .error(stubId).config(DEFAULT_CONFIG).noFade()
                            .into(imageView);
                } else {
                    Picasso.with(context).load(url).placeholder(stubId)
                            .error(stubId).config(DEFAULT_CONFIG)
                            .into(imageView);
                }
            }
        }
    }

    /**
     * Full form the simpler overloads reach: stubId shows while loading and alone when the URL is
     * null or empty, stubIdNoImg is set as the error image.
     */
    public void displayImage(String url, ImageView imageView, int stubId,
                             int stubIdNoImg, Bitmap.Config config) {
        if (url == null || "".equals(url)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(stubId);
        } else {
            Picasso.with(context).load(url).placeholder(stubId)
                    .error(stubIdNoImg).config(config).into(imageView);
        }
    }

    /**
     * width and height go to the library resize call unchanged with centerCrop; with STUB_NULL the
     * size is ignored and the URL loads without resizing.
     */
    public void displayImage(String url, ImageView imageView, int stubId,
                             int width, int height) {
        if (stubId == STUB_NULL) {
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(context).load(url).config(DEFAULT_CONFIG)
                        .into(imageView);
            }
        } else {
            displayImage(url, imageView, stubId, stubId, DEFAULT_CONFIG, width, height);
        }
    }

    public void displayImage(String url, ImageView imageView, int stubId,
                             int stubIdNoImg, Bitmap.Config config, int width, int height) {
        if (url == null || "".equals(url)) {
            // CENTER_CROP here, in line with the centerCrop of the sized request, where the
            // unsized overloads use FIT_XY.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(stubId);
        } else {
            Picasso.with(context).load(url).centerCrop().resize(width, height).placeholder(stubId)
                    .error(stubIdNoImg).config(config).into(imageView);
        }
    }

    /**
     * The callback variants mirror those above; the callback is only handed to a request, so a
     * null or empty URL never invokes it.
     */
    public void displayImage(String url, ImageView imageView, Callback callback) {
        displayImage(url, imageView, STUB_ID, STUB_ID, callback, DEFAULT_CONFIG);
    }

    public void displayImage(String url, ImageView imageView, Callback callback, int stubId) {
        if (stubId == STUB_NULL) {
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(context).load(url).config(DEFAULT_CONFIG)
                        .into(imageView, callback);
            }
        } else {
            displayImage(url, imageView, stubId, stubId, callback, DEFAULT_CONFIG);
        }
    }

    public void displayImage(String url, ImageView imageView, Callback callback,
                             Bitmap.Config config) {
        displayImage(url, imageView, STUB_ID, STUB_ID, callback, config);
    }


    public void displayImage(String url, ImageView imageView, Callback callback, int stubId,
                             Bitmap.Config config) {
        displayImage(url, imageView, stubId, stubId, callback, config);
    }

    public void displayImage(String url, ImageView imageView, int stubId,
                             int stubIdNoImg, Callback callback, Bitmap.Config config) {
        if (url == null || "".equals(url)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(stubId);
        } else {
            Picasso.with(context).load(url).placeholder(stubId)
                    .error(stubIdNoImg).config(config).into(imageView, callback);

        }
    }

    /**
     * Scales a local file to fit the view with centerInside; a null file does nothing, and no
     * placeholder or bitmap config is set.
     */
    public void displayImageFileFitView(File file, ImageView imageView) {
        if (file != null) {
            Picasso.with(context).load(file).fit().centerInside().into(imageView);
        }
    }

    /**
     * Starts the request without any view; null or empty URLs are skipped.
     */
    public void fetch(String url) {
        if (url != null && !"".equals(url)) {
            Picasso.with(context).load(url).fetch();
        }
    }

    /**
     * Delivers the result to a Target instead of a view; RGB_565 is not applied on this path, nor
     * on the placeholder variant below.
     */
    public void fetchToTarget(String url, Target target) {
        if (url != null && !"".equals(url)) {
            Picasso.with(context).load(url).into(target);
        }
    }

    public void fetchToTarget(String url, Target target, int placeHolderRes) {
        if (url != null && !"".equals(url)) {
            Picasso.with(context).load(url).placeholder(placeHolderRes).into(target);
        }
    }

    public void cancelRequest(ImageView imageView) {
        Picasso.with(context).cancelRequest(imageView);
    }


    /**
     * Static, so it exists before the constructor registers it. Each call reads the selected place
     * from MemoryCache; a 404 while the place shows as Shanghai posts reqParm "Shanghai|404" under
     * error code "7", while a 200 posts nothing.
     */
    static PicNetworkListener picNetworkListener = new PicNetworkListener() {
        @Override
        public void onReceivedResponseCode(String url, int code) {
            if (code >= 300) {
                String placeName = MemoryCache.Instance.getSelectPlace().getShowName();
                APMSLog log = new APMSLog();
                log.errorCode = "7";
                log.reqUrl = url;
                log.reqParm = String.format("%s|%s", placeName, code);
                PerformanceTrack.post(log);
            }
        }
    };

    /**
     * Posts error code "9" with the reported size as text once it reaches WARING_SIZE, e.g. 400000
     * gives reqParm "400000".
     */
    static PicSizeListener picSizeListener = new PicSizeListener() {
        @Override
        public void onSizeReported(String url, long size) {
            if (size >= WARING_SIZE) {
                APMSLog log = new APMSLog();
                log.errorCode = "9";
                log.reqUrl = url;
                log.reqParm = String.valueOf(size);
                PerformanceTrack.post(log);
            }
        }
    };

    /************************************************************************
     * 包含逻辑策略的新图片加载类
     ***********************************************************************/

    /**
     * 新图片加载
     */
    public LoaderExecutor load(String url){
        // Each call returns a fresh builder; nothing is loaded until into is called on it.
        return new LoaderExecutor(context, url);
    }

    /**
     * 支持分级占位显示的图片加载（即低流量模式默认图与加载失败图显示的图片样式高相近）
     */
    public LoaderExecutor degradableLoad(String url){
        // Sets the default placeholder and marks the load degradable with RES_LOAD_SMALL as the
        // image for passive loading.
        return new LoaderExecutor(context, url).placeHolder()
                .degradable(RES_LOAD_SMALL);
    }

    /**
     * 支持分级占位显示的图片加载（即低流量模式默认图与加载失败图显示的图片样式高相近）
     */
    public LoaderExecutor degradableLoad(String url, int loadResId){
        // A loadResId of zero or less keeps RES_LOAD_SMALL, because degradable(int) only replaces
        // its default for positive ids, so degradableLoad(url, 0) behaves like
        // degradableLoad(url).
        return new LoaderExecutor(context, url).placeHolder()
                .degradable(loadResId);
    }

}
