/*
 * Shows the progress of a batch of image uploads identified by a tag, and lets the user retry the
 * failed ones. setUploadKey loads the current counts and failed requests for the tag from
 * UploadImageBackgroundManager. EventBus events then update the counts, but only while the view is
 * attached to a window. Every update goes through updateUploadImageFinishState, which picks the
 * progress, failure or success text. reUploadImage posts a new UploadImageEvent for each stored
 * failed request.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.module.imageuploader.UploadImageBackgroundManager;
import com.qualerel.lib.serv.component.module.imageuploader.UploadImageEvent;
import com.qualerel.lib.serv.component.module.imageuploader.UploadedImageCountEvent;
import com.qualerel.lib.serv.component.module.imageuploader.UploadedImageFailedEvent;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.netframe.Requester;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;

public class UploadImageProgressView extends RelativeLayout {
    private TextView mProgressTextView;
    /*上传的所有图片数量*/
    private int mTotalCount;
    /*上传成功的图片数量*/
    private int mSuccessCount;
    /*上传失败的图片数量*/
    private int mFailedCount;
    /**
     * Default tag; it stays in use when setUploadKey gets an empty or null key.
     */
    private String mUploadTag = "-1";
    /**
     * Failed requests keyed by request, each mapped to its tag. Using the request as key stops the
     * same failure from being counted twice.
     */
    private HashMap<Requester, String> mFailedList = new HashMap<Requester, String>();
    private UploadImageListener mUploadImageListener;


    public UploadImageProgressView(Context context) {
        super(context);
    }

    public UploadImageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadImageProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * tv_progress is found only after XML inflation finishes. Every text update depends on it.
     */
    private void initView() {
        mProgressTextView = (TextView) findViewById(R.id.tv_progress);
    }

    /**
     * 设置上传图片的key
     *
     * @param uploadKey
     */
    public void setUploadKey(String uploadKey) {
        // The manager is asked for counts even when the default tag is kept.
        if (!TextUtils.isEmpty(uploadKey)) {
            mUploadTag = uploadKey;
        }
        mTotalCount = UploadImageBackgroundManager.getInstance().getUploadedTotalCount(mUploadTag);
        int successCount = UploadImageBackgroundManager.getInstance().getUploadedSuccessCount(mUploadTag);
        if (successCount == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mSuccessCount = successCount;
        }
        HashMap<Requester, String> failedList = UploadImageBackgroundManager.getInstance().getUploadedFailedMap(mUploadTag);
        if (failedList != null) {
            // A batch with only failures still shows, so the retry text is visible.
            if (successCount == 0 && failedList.size() != 0)
                setVisibility(VISIBLE);
            // Merges rather than replaces, so failures stored by an earlier call stay in the map.
            mFailedList.putAll(failedList);
            mFailedCount = mFailedList.size();
        }
        updateUploadImageFinishState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach means events posted while the view is
        // detached are not seen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers onEventMainThread methods on the main thread, so the views can
     * be changed directly. Events for other tags are ignored.
     */
    public void onEventMainThread(UploadedImageCountEvent event) {
        if (event != null && mUploadTag.equals(event.uploadTag)) {
            if (getVisibility() != VISIBLE)
                setVisibility(VISIBLE);
            mProgressTextView.setVisibility(View.VISIBLE);
            mTotalCount = event.totalCount;
            mSuccessCount = event.count;
            updateUploadImageFinishState();
        }
    }

    public void onEventMainThread(UploadedImageFailedEvent failedEvent) {
        if (failedEvent != null && mUploadTag.equals(failedEvent.uploadTag)) {
            if (getVisibility() != VISIBLE)
                setVisibility(VISIBLE);
            // Only a new failed request changes the counts. A repeated event for the same request
            // leaves the text as it is.
            if (failedEvent.request != null && !mFailedList.containsKey(failedEvent.request)) {
                mFailedList.put(failedEvent.request, failedEvent.uploadTag);
                mTotalCount = failedEvent.totalCount;
                mFailedCount = mFailedList.size();
                updateUploadImageFinishState();
            }
        }
    }

    /**
     * 重新上传图片
     */
    public void reUploadImage() {
        try {
            // mFailedList is created with the field, so in practice this returns only when nothing
            // has failed.
            if (mFailedList == null || mFailedList.isEmpty()) return;
            mSuccessCount = 0;
            mFailedCount = 0;
            // The retry becomes a new batch of just the failed images. For example, 2 failures
            // give a total of 2 and counts of 0 and 0, until new count events arrive.
            mTotalCount = mFailedList.size();
            // The manager's record for this tag is cleared before the retries are posted.
            UploadImageBackgroundManager.getInstance().clearUploadTask(mUploadTag);
            Iterator<Requester> iterator = mFailedList.keySet().iterator();
            while (iterator.hasNext()) {
                UploadImageEvent event = new UploadImageEvent();
                Requester failedRequest = iterator.next();
                event.uploadTag = mFailedList.get(failedRequest);
                event.totalCount = mTotalCount;
                event.request = failedRequest;

                EventBus.getDefault().post(event);
                // Removing through the iterator empties the map as events go out, so a second tap
                // cannot post the same requests again.
                iterator.remove();
            }
        } catch (Exception e) {
            if (Config.IS_OPEN_DEBUG) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError error) {
            if (Config.IS_OPEN_DEBUG) {
                error.printStackTrace();
            }
        }
    }

    /**
     * 判断是否图片全部上传完毕
     *
     * @return
     */
    private boolean updateUploadImageFinishState() {
        boolean isFinish = false;
        // Example: total 5, success 3, failed 1. Since 4 is less than 5, the text reads
        // "正在上传图片3/5...".
        if (mFailedCount + mSuccessCount < mTotalCount) {
            mProgressTextView.setText("正在上传图片" + mSuccessCount + "/" + mTotalCount + "...");
        } else if (mFailedCount + mSuccessCount == mTotalCount && mTotalCount != 0) {
            // Finished only when every image has succeeded or failed and the total is non-zero.
            // With a total of 0, neither branch runs and the text stays unchanged.
            isFinish = true;
            if (mFailedCount > 0) {
                String highLightString = "重新上传";
                String oriString = mFailedCount + "张上传失败，点击" + highLightString;
                // Example: 1 failure gives "1张上传失败，点击重新上传", with "重新上传" in main_orange and the
                // whole text clickable to retry.
                mProgressTextView.setText(StringFormatHelper.formatString(oriString, highLightString, R.color.main_orange));
                mProgressTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reUploadImage();
                    }
                });
            } else {
                mProgressTextView.setText("上传成功！");
                mProgressTextView.setOnClickListener(null);
            }
            // The listener is called on every update that finds the batch finished, not just the
            // first one.
            if (mUploadImageListener != null) {
                mUploadImageListener.onUploadImageFinish();
            }
        }
        return isFinish;
    }

    public void setUploadImageListener(UploadImageListener uploadImageListener) {
        mUploadImageListener = uploadImageListener;
    }

    /**
     * True only when a non-empty batch has finished with no failures.
     */
    public boolean getUploadEventState() {
        return mFailedCount == 0 && mTotalCount != 0 && ((mSuccessCount + mFailedCount) == mTotalCount);
    }

    public interface UploadImageListener {
        void onUploadImageFinish();
    }
}
