/*
 * Hosts the photo and video picker: album and video tabs share fl_content, while the camera tab
 * launches the system camera instead of a fragment. imageList starts from the "imageList" intent
 * extra, gains album picks through setImageList and captured photos through onActivityResult, and
 * is passed to the album fragment or the next screen. A type_from of "0" changes the flow: a
 * captured photo opens the creation screen through URLBridge instead of setting a result, and the
 * video tab stays visible. DiaryUtils.LAST_POSITION remembers the last tab and picks the default
 * one.
 */
package com.qualerel.diary.photo;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.module.image.photoup.PhotoUpHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册Activity
 */
public class PhotoChoiceActivity extends DiaryBaseActionBarActivity implements View.OnClickListener {

	private LinearLayout point_album, point_image, point_video;
	private TextView tv_album, tv_camera, tv_video;
	private FrameLayout fl_content;
	private FragmentTransaction transaction;
	private PhotoAlbumFragment albumFragment;
	private Fragment videoFragment, cameraFragment;
	/**
	 * Tab indexes, also read from the "item" extra and stored in DiaryUtils.LAST_POSITION.
	 */
	public static final int ALBUM_FRAGMENT = 0, VIDEO_FRAGMENT = 2, CAMERA_FRAGMENT = 1;
	private String subjectTitle, source, type_from;
	private ArrayList<String> imageList;

	// 拍完照后存储相册
	private static final int REQUEST_CODE_IMG_TAKE = 4;
	/**
	 * Request code for screens opened through URLBridge; a result with is_closed true finishes
	 * this activity as well.
	 */
	private static final int CODE_RESULT_CLOSED = 0x11;
	/**
	 * File the system camera writes to; set by takePhoto and cleared once its result is handled.
	 */
	private File mPhotoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_choice);
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_IMG_TAKE:
			// Ignored when no capture file is pending.
			if (null != mPhotoFile) {
				if (resultCode == RESULT_OK) {
					// 通知媒体库扫描新图片
					Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intentBc.setData(Uri.fromFile(mPhotoFile));
					sendBroadcast(intentBc);
					if (null == imageList) {
						imageList = new ArrayList<>();
					}
					// Drops one empty-string placeholder before appending the new path.
					imageList.remove("");
					imageList.add(mPhotoFile.getPath());

					// 回传数据给相册列表作出刷新
					if (albumFragment != null) {
						albumFragment.upPhoto(mPhotoFile.getPath());
					}

					// A type_from of "0" forwards the list to the creation screen; otherwise the
					// list becomes this activity's result without finishing it.
					if (!TextUtils.isEmpty(type_from) && type_from.equals("0")) {
						Bundle bundle = new Bundle();
						bundle.putStringArrayList("imageList", imageList);
						if (!TextUtils.isEmpty(subjectTitle)) {
							bundle.putString("subjectTitle", subjectTitle);
						}
						if (!TextUtils.isEmpty(source)) {
							bundle.putString("source", source);
						}
						URLBridge.get().bridge(mActivity, PhotoBridge.PhotoCreate, bundle, CODE_RESULT_CLOSED);
					} else {
						Intent intent = new Intent();
						intent.putStringArrayListExtra("imageList", imageList);
						setResult(Activity.RESULT_OK, intent);
					}
				} else {
					// Cancelled or failed capture: the file at the chosen path is deleted.
					mPhotoFile.delete();
				}
				mPhotoFile = null;
			}
			break;
		case CODE_RESULT_CLOSED:
			if (data != null) {
				boolean isClosed = data.getBooleanExtra("is_closed", false);
				if (isClosed) {
					finish();
				}
			}
			break;

		}
	}

	public void gotoVideoShow() {
		// Opened with CODE_RESULT_CLOSED so the video screen can close this picker too.
		URLBridge.get().bridge(mActivity, PhotoBridge.VIDEO_SHOW, CODE_RESULT_CLOSED);
	}

	/**
	 * 读取传入参数并初始化控件
	 **/

	private void initView() {
		subjectTitle = getIntent().getStringExtra("subjectTitle");
		source = getIntent().getStringExtra("source");
		type_from = getIntent().getStringExtra("type_from");
		imageList = getIntent().getStringArrayListExtra("imageList");

		tv_album = (TextView) findViewById(R.id.tv_album);
		tv_album.setOnClickListener(this);

		tv_camera = (TextView) findViewById(R.id.tv_camera);
		tv_camera.setOnClickListener(this);

		tv_video = (TextView) findViewById(R.id.tv_video);
		tv_video.setOnClickListener(this);

		fl_content = (FrameLayout) findViewById(R.id.fl_content);

		point_album = (LinearLayout) findViewById(R.id.point_album);
		point_image = (LinearLayout) findViewById(R.id.point_image);
		point_video = (LinearLayout) findViewById(R.id.point_video);

		// -1 means no tab was requested, so the remembered default is used.
		int item = getIntent().getIntExtra("item", -1);
		if (item != -1) {
			setCurrentFragment(item);
		} else {
			setDefaultFragment();
		}
	}

	/** 按传入的页签设置当前显示的界面 **/
	private void setCurrentFragment(int index) {
		// Only VIDEO_FRAGMENT is handled; for any other index the indicators are reset and the
		// transaction is not committed.
		transaction = getFragmentManager().beginTransaction();
		resetStatus();
		switch (index) {
		case VIDEO_FRAGMENT:
			point_video.setVisibility(View.VISIBLE);
			videoFragment = new PhotoVideoFragment();
			transaction.replace(R.id.fl_content, videoFragment);

			// 传递参数
			if (videoFragment.getArguments() == null) {
				Bundle bundle = new Bundle();
				if (!TextUtils.isEmpty(subjectTitle)) {
					bundle.putString("subjectTitle", subjectTitle);
				}
				videoFragment.setArguments(bundle);
			}
			transaction.commit();
			break;
		}
	}

	private void setDefaultFragment() {
		transaction = getFragmentManager().beginTransaction();
		resetStatus();
		// Any LAST_POSITION other than ALBUM_FRAGMENT opens the video tab.
		if (DiaryUtils.LAST_POSITION == ALBUM_FRAGMENT) {
			point_album.setVisibility(View.VISIBLE);
			albumFragment = new PhotoAlbumFragment();

			// 传递参数
			Bundle bundle = new Bundle();
			if (null != imageList) {
				bundle.putStringArrayList("imageList", imageList);
			}
			if (!TextUtils.isEmpty(type_from) && type_from.equals("0")) {
				bundle.putString("type_from", type_from);
			}
			if (!TextUtils.isEmpty(subjectTitle)) {
				bundle.putString("subjectTitle", subjectTitle);
			}

			if (!TextUtils.isEmpty(source)) {
				bundle.putString("source", source);
			}
			albumFragment.setArguments(bundle);
			transaction.replace(R.id.fl_content, albumFragment);
		} else {
			point_video.setVisibility(View.VISIBLE);
			videoFragment = new PhotoVideoFragment();
			// 传递参数
			if (videoFragment.getArguments() == null) {
				Bundle bundle = new Bundle();
				if (!TextUtils.isEmpty(subjectTitle)) {
					bundle.putString("subjectTitle", subjectTitle);
				}
				if (!TextUtils.isEmpty(source)) {
					bundle.putString("source", source);
				}
				videoFragment.setArguments(bundle);
			}
			transaction.replace(R.id.fl_content, videoFragment);
		}
		transaction.commit();

		// Runs after the commit, so it may hide the video indicator just shown in the else branch.
		hideVideo();

	}

	/**
	 * 已添加过照片时隐藏视频入口，type_from为"0"时除外
	 **/
	private void hideVideo() {
		// E.g. type_from null with imageList ["/a.jpg"] hides the video tab; type_from "0" never
		// does.
		if (TextUtils.isEmpty(type_from) || !type_from.equals("0")) {
			if (null != imageList && imageList.size() > 0) {
				point_video.setVisibility(View.GONE);
				tv_video.setVisibility(View.GONE);
			}
		}
	}

	/** Tab点击事件 **/
	@Override
	public void onClick(View v) {
		// Begun and reset before the switch, so each case only has to show its own indicator.
		transaction = getFragmentManager().beginTransaction();
		resetStatus();
		switch (v.getId()) {
		case R.id.tv_album:
			DiaryUtils.LAST_POSITION = ALBUM_FRAGMENT;
			point_album.setVisibility(View.VISIBLE);
			// The album fragment is reused across tab switches, and arguments are set only while
			// none exist, so it keeps its first bundle, including the imageList it was first
			// given.
			if (albumFragment == null) {
				albumFragment = new PhotoAlbumFragment();
			}

			// 传递参数
			if (albumFragment.getArguments() == null) {
				Bundle bundle = new Bundle();
				if (null != imageList) {
					bundle.putStringArrayList("imageList", imageList);
				}
				if (!TextUtils.isEmpty(type_from) && type_from.equals("0")) {
					bundle.putString("type_from", type_from);
				}
				if (!TextUtils.isEmpty(subjectTitle)) {
					bundle.putString("subjectTitle", subjectTitle);
				}
				if (!TextUtils.isEmpty(source)) {
					bundle.putString("source", source);
				}
				albumFragment.setArguments(bundle);
			}
			transaction.replace(R.id.fl_content, albumFragment);

			// 事件统计
			TCAgent.onEvent(PhotoChoiceActivity.this, "w_6606", "xiangce");
			break;
		case R.id.tv_camera:
			// The camera tab replaces nothing: the transaction commits empty and all indicators
			// stay reset.
			takePhoto();

			// 事件统计
			TCAgent.onEvent(PhotoChoiceActivity.this, "w_6606", "paizhao");
			break;
		case R.id.tv_video:
			// Stored as 1, which setDefaultFragment treats as the video tab.
			DiaryUtils.LAST_POSITION = 1;
			point_video.setVisibility(View.VISIBLE);
			// A new video fragment is made on every tap, unlike the album one.
			videoFragment = new PhotoVideoFragment();

			// 传递参数
			if (videoFragment.getArguments() == null) {
				Bundle bundle = new Bundle();
				if (!TextUtils.isEmpty(subjectTitle)) {
					bundle.putString("subjectTitle", subjectTitle);
				}
				if (!TextUtils.isEmpty(source)) {
					bundle.putString("source", source);
				}
				videoFragment.setArguments(bundle);
			}
			transaction.replace(R.id.fl_content, videoFragment);
			break;
		}
		transaction.commit();
	}

	private void resetStatus() {
		point_album.setVisibility(View.INVISIBLE);
		point_image.setVisibility(View.GONE);
		point_video.setVisibility(View.INVISIBLE);
	}

	/**
	 * 追加选中的图片
	 * 
	 * @param select_imageList
	 */
	public void setImageList(ArrayList<String> select_imageList) {
		// Appends without removing duplicates; the list is created on first use.
		if (null == imageList) {
			imageList = new ArrayList<>();
		}
		imageList.addAll(select_imageList);
	}

	public void takePhoto() {
		try {

			// 调用照相机
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The target path is chosen before launch and kept in mPhotoFile for onActivityResult
			// to scan or delete.
			mPhotoFile = PhotoUpHelper.getCameraPhotoFile();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
			// Any exception, such as no app handling the capture intent, is swallowed with no
			// feedback.
			startActivityForResult(intent, REQUEST_CODE_IMG_TAKE);
		} catch (Exception e) {
		}
	}

}
