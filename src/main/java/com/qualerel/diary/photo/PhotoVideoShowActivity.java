/*
 * Lists the device's videos from MediaStore in a four-column grid and lets the user pick one video
 * of at least 5 seconds to carry on to the clip page. A background thread reads each path and
 * duration into list, posting MSG_UPDATE per item and MSG_SHOW at the end. MSG_SHOW then either
 * shows an empty-library dialog or starts a second thread that fills in thumbnails from the frame
 * at one second. Tapping a tile flips its selection and clears every other tile, and the publish
 * button bridges to VIDEO_Clip for the first selected item with a JPEG cover of at most 300 KB.
 * When the clip page reports is_closed, this screen passes that result up and finishes.
 */
package com.qualerel.diary.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.BaseInitMethods;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.photo.entity.entity.PhotoVideoInfoObject;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 旅行圈  -- 发布拍摄界面  ---  查看视频列表
 */
public class PhotoVideoShowActivity extends DiaryBaseActionBarActivity implements BaseInitMethods{
    /**
     * Request code for the clip page, matched in onActivityResult.
     */
    private static final int CODE_RESULT_CLOSED = 0x11;
    private GridView gridView;
    private Cursor cursor;
    /**
     * Filled and updated by background threads and read by the adapter on the main thread.
     */
    private ArrayList<PhotoVideoInfoObject> list = new ArrayList<>();
    /**
     * Used first by the listing thread, then by the thumbnail thread, which only starts after
     * MSG_SHOW is sent at the end of listing.
     */
    private MediaMetadataRetriever metadataRetriever;
    /**
     * MSG_SHOW fires once listing ends, MSG_IMAGE starts thumbnail extraction, and MSG_UPDATE
     * refreshes the grid.
     */
    private final int MSG_SHOW = 0x1;
    private final int MSG_IMAGE = 0x2;
    private final int MSG_UPDATE = 0x3;
    private PicAdapter picAdapter;

    private TextView tv_publish;
    private String subjectTitle;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_vidio);
        // initView must run first because initData sets the adapter on gridView.
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case CODE_RESULT_CLOSED:
                // The clip page reports closing through the is_closed extra, and the same result
                // is passed up so the caller can close too.
                if (data != null && data.getBooleanExtra("is_closed", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("is_closed", true);
                    setResult(RESULT_OK, intent);
                    mActivity.finish();
                }
                break;
        }
    }

    @Override
    public void initView() {
        gridView = (GridView) findViewById(R.id.gridView);
        findViewById(R.id.iv_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(mActivity, "w_6613", "close");
                onBackPressed();
            }
        });

        tv_publish = (TextView) findViewById(R.id.tv_publish);
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // imageOnClick allows at most one selected item, and the break below stops after
                // the first one found.
                for (PhotoVideoInfoObject obj : list) {
                    if (!obj.status) continue;

                    Bundle bundle = new Bundle();
                    bundle.putString("path", obj.path);
                    if (!TextUtils.isEmpty(subjectTitle)) bundle.putString("subjectTitle", subjectTitle);
                    if (!TextUtils.isEmpty(source)) bundle.putString("source", source);

                    // A cover is attached only once a thumbnail exists for the item.
                    if (obj.image != null) {
                        Bitmap frame = null;
                        // A separate retriever grabs a full-size frame at 1,000,000 microseconds
                        // (one second) for the cover; it is released in finally even when
                        // extraction fails.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(obj.path);
                            frame = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                retriever.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // If the full-size frame could not be read, the grid thumbnail is used as
                        // the cover.
                        if (frame == null) frame = obj.image;
                        //提交的图片为.jpg格式 ，大小小于300K
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 100 is tried first, then 90, 80 and so on until the bytes fit
                        // within 300 KB (307,200); for example 500 KB at 100 and 280 KB at 90 ends
                        // after one retry.
                        frame.compress(Bitmap.CompressFormat.JPEG,100,baos);
                        int options_ = 90;
                        while (baos.toByteArray().length > 1024 * 300){
                            baos.reset();
                            frame.compress(Bitmap.CompressFormat.JPEG, options_, baos);
                            options_ -= 10;//每次都减少10
                        }
                        bundle.putByteArray("image", baos.toByteArray());
                        // Only the frame made here is recycled; the thumbnail is still shown in
                        // the grid.
                        if (frame != obj.image) frame.recycle();
                    }

                    TCAgent.onEvent(mActivity, "w_6613", "goon");
                    // Started with CODE_RESULT_CLOSED so onActivityResult can react when the clip
                    // page closes.
                    URLBridge.get().bridge(mActivity, PhotoBridge.VIDEO_Clip, bundle,CODE_RESULT_CLOSED);
                    break;
                }
            }
        });
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW:
                    // With no videos, the dialog's button closes this screen.
                    if (list.size() > 0) {
                        mHandler.sendEmptyMessage(MSG_IMAGE);
                    } else {
                        CommonDialogFactory.createSingle(mActivity, "检测到你手机里还没有视频哦，赶紧去拍个吧", "好的", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.finish();
                            }
                        }).show();
                    }
                    break;
                case MSG_IMAGE:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the main thread; each thumbnail is (dm.widthPixels - 20) /
                            // 4 wide with its height kept in proportion and at least 1, so 1080
                            // gives 265 and a 1920x1080 frame becomes 265x149.
                            for (int i = 0; i < list.size(); i++) {
                                String file = list.get(i).path;
                                metadataRetriever.setDataSource(file);
                                //第二参数可能为 OPTION_PREVIOUS_SYNC/OPTION_NEXT_SYNC/OPTION_CLOSEST_SYNC/OPTION_CLOSEST 四个值
                                Bitmap bitmap = metadataRetriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST);
                                if (bitmap != null) {
                                    int size = (dm.widthPixels - 20) / 4;
                                    Bitmap thumb = Bitmap.createScaledBitmap(bitmap, size, Math.max(1, size * bitmap.getHeight() / bitmap.getWidth()), true);
                                    // The source frame is recycled only when scaling produced a
                                    // new bitmap.
                                    if (thumb != bitmap) bitmap.recycle();
                                    bitmap = thumb;
                                }
                                // A null frame leaves the tile blank, and one refresh per item
                                // lets tiles appear as they finish.
                                list.get(i).image = bitmap;
                                mHandler.sendEmptyMessage(MSG_UPDATE);
                            }
                        }
                    }).start();
                    break;
                case MSG_UPDATE:
                    picAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initData() {
        subjectTitle = getIntent().getStringExtra("subjectTitle");
        source = getIntent().getStringExtra("source");
        picAdapter = new PicAdapter();
        gridView.setAdapter(picAdapter);
        // Column width uses the same formula as the tile size, so the tiles fill the columns.
        gridView.setColumnWidth((dm.widthPixels - 20) / 4);

        metadataRetriever = new MediaMetadataRetriever();//获取图片的api

        // 列出文件夹下的所有视频
        ContentResolver contentResolver = mActivity.getContentResolver();
        String[] proj = {MediaStore.Video.Media.DATA};
        // Only the file path column is read.
        cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
        cursor.moveToFirst();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Walks the cursor from its last row to its first, so list is in reverse of the
                // provider's default sort order.
                for (int i = cursor.getCount() - 1; i >= 0; i--) {
                    cursor.moveToPosition(i);
                    String file = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    LogCat.w("diary", "----------------------file is: " + file);
                    try {
                        metadataRetriever.setDataSource(file);
                        String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        PhotoVideoInfoObject obj = new PhotoVideoInfoObject();
                        // A missing duration is stored as "0", so that video counts as shorter
                        // than 5 seconds and cannot be picked.
                        obj.duration = duration == null ? "0" : duration;
                        obj.path = file;
                        list.add(obj);
                        mHandler.sendEmptyMessage(MSG_UPDATE);
                    } catch (Exception e) {
                        // Files the retriever cannot open are skipped and never added to list.
                        e.printStackTrace();
                    }
                }
                // The cursor is closed before MSG_SHOW, so the empty check sees the final count.
                cursor.close();
                mHandler.sendEmptyMessage(MSG_SHOW);
            }
        }).start();
    }

    private void imageOnClick(int position) {
        // Videos under 5000 ms show a toast and leave the selection unchanged.
        if (Integer.parseInt(list.get(position).duration) < 5 * 1000) {
            Toast.makeText(mActivity,"至少上传5秒以上的视频哦",Toast.LENGTH_SHORT).show();
            return;
        }

        // Toggles the tapped item; the publish text goes white when it is selected and dimmed when
        // it is not.
        list.get(position).status = !list.get(position).status;

        if (list.get(position).status){
            tv_publish.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_publish.setTextColor(getResources().getColor(R.color.white_20));
        }

        // Clearing every other item keeps the selection single.
        for (int i = 0; i < list.size (); i++){
            if(i == position) continue;
            list.get(i).status = false;
        }

        TCAgent.onEvent(mActivity, "w_6613", "choosevideo");
        picAdapter.notifyDataSetChanged();
    }

    private class PicAdapter extends BaseAdapter {

        public PicAdapter() {
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Tiles read list directly, so no item object is needed here.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.photo_vidio_choice_item, parent, false);
            }
            ImageView image = ViewHolder.get(convertView, R.id.image);
            TextView duration_tx = ViewHolder.get(convertView,R.id.duration);
            View showView = ViewHolder.get(convertView,R.id.showView);
            RelativeLayout rel = ViewHolder.get(convertView,R.id.rel);
            showView.setVisibility(View.GONE);//视频时长小于5秒时才显示该图层

            // A duration of 3500 ms shows as secToTime(3) and, being under 5000, also turns on the
            // overlay.
            int time = Integer.parseInt(list.get(position).duration);
            duration_tx.setText(DiaryUtils.secToTime(time / 1000));
            if(time < 5*1000){
                showView.setVisibility(View.VISIBLE);
            }

            showView.getLayoutParams().height = (dm.widthPixels - 20) / 4;
            image.getLayoutParams().height = (dm.widthPixels - 20) / 4;
            image.getLayoutParams().width = (dm.widthPixels - 20) / 4;

            image.setImageBitmap(list.get(position).image);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The position is stored in the tag because reused views share the click handling.
            image.setTag(Integer.valueOf(position));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageOnClick((Integer) v.getTag());
                }
            });

            // A selected tile gets a red background with 1 dp padding and an image 2 dp smaller
            // each way so the border shows; unselected tiles clear both because views are reused.
            if (list.get(position).status) {
                rel.setBackgroundResource(R.drawable.comment_red_square_bg);
                rel.setPadding(DimenUtils.dip2px(mActivity,1),DimenUtils.dip2px(mActivity,1),DimenUtils.dip2px(mActivity,1),DimenUtils.dip2px(mActivity,1));
                image.getLayoutParams().height = image.getLayoutParams().height - DimenUtils.dip2px(mActivity,2);
                image.getLayoutParams().width = image.getLayoutParams().width - DimenUtils.dip2px(mActivity,2);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                rel.setBackgroundDrawable(null);
                rel.setPadding(0,0,0,0);
            }

            return convertView;
        }
    }

}
