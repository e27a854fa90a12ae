/*
 * Full-screen viewer showing either a swipeable set of images or one looping video, chosen by the
 * video extra. onCreate reads the JSON image list, start index and save/delete flags, then
 * initView wires either the ViewPager with ImagePagerAdapter or the VideoView. The index field is
 * shared: the page listener keeps it on the visible page, and delete removes the entry at it and
 * rebuilds the adapter. Saving copies the current bitmap into MediaStore on a background thread,
 * and onBackPressed returns the remaining list, or is_del false for video.
 */
package com.qualerel.diary.image.show;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.image.show.entity.ImagePictureObject;
import com.qualerel.diary.image.show.photoviewer.PhotoView;
import com.qualerel.diary.photo.entity.entity.PhotoUpLoadObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.picasso.Callback;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.UiKit;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends DiaryBaseActionBarActivity implements
		OnClickListener {

	public static final String EXTRA_PHOTO_DEL = "photoDel";
	/**
	 * Read as a string, not a boolean: any value other than "false", an absent extra included,
	 * leaves saving enabled.
	 */
	public static final String EXTRA_PHOTO_SAVEABLE = "photoSaveable";
	public static final String EXTRA_VIDEO = "video";

	private ArrayList<String> imageUris;// 图片地址
	private ArrayList<ImagePictureObject> imageListMine;// 自己 查询的本地 图片
	/**
	 * Zero-based position of the visible page; onPageSelected keeps it current and the delete
	 * handler removes the entry at it.
	 */
	private int index = 0;
	private ImagePagerAdapter imageAdapter;
	/**
	 * 图片页数显示
	 */
	private TextView image_indexer;
	private ImageView image_save;
	private ImageView actionbar_back;
	private ImageView image_del;
	private boolean saveable;
	private boolean delable;
	private boolean videoable;
	private TextView name, time;
	private ViewPager viewPager;
	private RelativeLayout rl_bottom, rl_image_container;
	private VideoView videoView;
	private PhotoUpLoadObject photoUpLoadObject;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_image_show);

		getActionBar().hide();

		imageUris = (ArrayList<String>) JsonHelper.getInstance().fromJson(
				getIntent().getStringExtra(
						"imageUris"),
				new TypeToken<List<String>>() {
				}.getType());

		imageListMine = (ArrayList<ImagePictureObject>) JsonHelper.getInstance().fromJson(
				getIntent().getStringExtra(
						"imageObj"),
				new TypeToken<List<ImagePictureObject>>() {
				}.getType());
		try {
			// A missing or non-numeric imageIndex falls back to the first page; for example a null
			// extra makes parseInt throw, giving 0.
			index = Integer.parseInt(getIntent().getStringExtra(
					"imageIndex"));
		} catch (Exception e) {
			index = 0;
		}
		saveable = !"false".equals(getIntent().getStringExtra(
				EXTRA_PHOTO_SAVEABLE));
		delable = getIntent().getBooleanExtra(EXTRA_PHOTO_DEL, false);
		videoable = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		videoView = (VideoView) this.findViewById(R.id.videoView);
		image_indexer = (TextView) this.findViewById(R.id.image_indexer);
		image_save = (ImageView) this.findViewById(R.id.image_save);
		image_del = (ImageView) this.findViewById(R.id.image_del);
		if (saveable) {
			image_save.setVisibility(View.VISIBLE);
		} else {
			image_save.setVisibility(View.GONE);
		}
		if (delable) {
			image_del.setVisibility(View.VISIBLE);
		} else {
			image_del.setVisibility(View.GONE);
		}
		image_save.setOnClickListener(this);
		image_del.setOnClickListener(this);
		actionbar_back = (ImageView) this.findViewById(R.id.actionbar_back);
		actionbar_back.setOnClickListener(this);
		name = (TextView) this.findViewById(R.id.name);
		time = (TextView) this.findViewById(R.id.time);
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		rl_bottom = (RelativeLayout) this.findViewById(R.id.rl_bottom);
		rl_bottom.setVisibility(View.GONE);
		rl_image_container = (RelativeLayout) this
				.findViewById(R.id.rl_image_container);
		// Tapping the container calls finish() directly, skipping onBackPressed, so the image list
		// result built there is not set on this path.
		rl_image_container.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (videoable) {
			viewPager.setVisibility(View.GONE);
			// The clip arrives as a Serializable extra; when it is absent the pager is still
			// hidden and nothing is prepared to play.
			photoUpLoadObject = (PhotoUpLoadObject) getIntent()
					.getSerializableExtra("clip");
			if (photoUpLoadObject != null) {
				videoView.setVisibility(View.VISIBLE);
				// Keeps the cover's aspect ratio at the width from dm, multiplying before the
				// integer division: width 1080 with a 720 by 1280 cover gives 1080 * 1280 / 720 =
				// 1920.
				int height_V = dm.widthPixels
						*
						StringConversionUtil
								.parseInt(photoUpLoadObject.coverImgHeight)
						/
						StringConversionUtil
								.parseInt(photoUpLoadObject.coverImgWidth);

				videoView.getLayoutParams().width = dm.widthPixels;
				videoView.getLayoutParams().height = height_V;
				videoView.setMediaController(null);
				videoView.setVideoPath(photoUpLoadObject.videoURL);
				videoView.requestFocus();
				videoView.start();
				// Restarting on each completion makes the clip loop until the activity closes.
				videoView
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mediaPlayer) {
								// 循环播放
								videoView.start();
							}
						});
			}
		} else {

			imageAdapter = new ImagePagerAdapter();
			viewPager.setAdapter(imageAdapter);
			// The start index is applied after the adapter is set so the pages exist; the counter
			// is one-based, so index 2 of 5 reads "3/5".
			viewPager.setCurrentItem(index);
			image_indexer.setText((index + 1) + "/" + imageUris.size());
			viewPager.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int state) {

				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@SuppressWarnings("deprecation")
				@Override
				public void onPageSelected(int position) {
					index = position;
					image_indexer.setText((position + 1) + "/" + imageUris.size());
					rl_bottom.setVisibility(View.GONE);
				}
			});
			// True reverses drawing order, so the page shrinking on the right is drawn beneath the
			// one sliding over it.
			viewPager.setPageTransformer(true, new DepthPageTransformer());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			onBackPressed();
			break;
		case R.id.image_save:
			// mIsSaving stops a second save while one runs, and imageAdapter is null in video
			// mode, so saving does nothing there.
			if (!mIsSaving && imageAdapter != null) {
				final PhotoView image = (PhotoView) imageAdapter
						.getCurrentView().findViewById(
								R.id.scenery_image_large);

				// The photo is visible only after a successful remote load or for a local file, so
				// nothing is saved while loading or after an error.
				if (image.getVisibility() == View.VISIBLE) {
					final BitmapDrawable drawable = (BitmapDrawable) image
							.getDrawable();

					if (drawable != null) {
						// Saving does file and MediaStore I/O, so it runs off the UI thread;
						// savePhoto posts its success and exception toasts back through
						// runOnUiThread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								mIsSaving = true;
								savePhoto(drawable.getBitmap());
								mIsSaving = false;
							}
						}).start();
					}
				}
			}
			break;
		case R.id.image_del:
			CommonShowInfoDialog locationDialog;
			if (videoable) {
				locationDialog = new CommonShowInfoDialog(mActivity, 0,
						"确定要删除视频内容吗", "删除", "取消");
				locationDialog.setCancelable(false);
				locationDialog.setListener(new CommonShowInfoDialogListener() {

					@Override
					public void refreshUI(String sType) {
						// BTN_LEFT is treated as confirmation; in video mode is_del true is set
						// and finish() is called directly, so onBackPressed cannot overwrite it
						// with false.
						if (sType.equals("BTN_LEFT")) {
							Intent intent = new Intent();
							intent.putExtra("is_del", true);
							setResult(RESULT_OK, intent);
							mActivity.finish();
						} else if (sType.equals("BTN_RIGHT")) {

						}
						// The event is logged for every dialog outcome, cancel included.
						TCAgent.onEvent(ImageShowActivity.this, "w_6605", "shanchu");

					}
				});
				locationDialog.showdialog();

			} else {
				locationDialog = new CommonShowInfoDialog(mActivity, 0,
						"确定要删除美美的图吗", "删除", "取消");
				locationDialog.setCancelable(false);
				locationDialog.setListener(new CommonShowInfoDialogListener() {

					@Override
					public void refreshUI(String sType) {
						if (sType.equals("BTN_LEFT")) {
							// Removes the entry at the current page; an emptied list leaves
							// through onBackPressed, returning an empty list.
							imageUris.remove(index);
							if (imageUris.size() == 0) {
								onBackPressed();
							} else {
								// A fresh adapter rebuilds the pages from the shortened list; if
								// the removed item was last, the new last one is shown, e.g.
								// deleting index 2 of 3 shows position 1.
								imageAdapter = new ImagePagerAdapter();
								viewPager.setAdapter(imageAdapter);
								if (index == imageUris.size()) {
									viewPager.setCurrentItem(index - 1);
								} else {
									viewPager.setCurrentItem(index);
								}
								// With one image left the index is forced to 0 so the counter
								// reads "1/1".
								if (imageUris.size() == 1) {
									index = 0;
								}
								image_indexer.setText((index + 1) + "/"
										+ imageUris.size());
							}

						} else if (sType.equals("BTN_RIGHT")) {

						}
						TCAgent.onEvent(ImageShowActivity.this, "w_6605", "shanchu");

					}
				});
				locationDialog.showdialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The caller gets RESULT_OK either way: is_del false for video, or the current image list
		// reflecting any deletions.
		Intent intent = new Intent();
		if (videoable) {
			intent.putExtra("is_del", false);
		} else {
			intent.putStringArrayListExtra("imageList", imageUris);
		}
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	/**
	 * Returns the public Pictures directory, creating it if needed, or null when external storage
	 * is not mounted; savePhoto treats null as failure.
	 */
	private File makeDir() {
		File dir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return dir;
	}

	/**
	 * volatile so the value written on the save thread is seen by click handling on the UI thread.
	 */
	private volatile boolean mIsSaving = false;

	/**
	 * 点击保存到本地
	 * */
	private void savePhoto(Bitmap image) {
		try {
			final File dir = makeDir();
			if (dir == null) {
				UiKit.showToast("保存失败", ImageShowActivity.this);
			} else {
				// One timestamp names the file and fills title and dates; DATE_TAKEN is in
				// milliseconds while DATE_ADDED and DATE_MODIFIED take seconds, e.g. 12345678 ms
				// becomes 12345.
				long mImageTime = System.currentTimeMillis();
				long dateSeconds = mImageTime / 1000;
				File file = new File(dir, String.valueOf(mImageTime) + ".jpg");
				ContentValues values = new ContentValues();
				final ContentResolver resolver = mActivity
						.getContentResolver();
				values.put(MediaStore.Images.ImageColumns.DATA,
						file.getAbsolutePath());
				values.put(MediaStore.Images.ImageColumns.TITLE,
						"TC_" + mImageTime);
				values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,
						"TC_" + mImageTime);
				values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,
						mImageTime);
				values.put(MediaStore.Images.ImageColumns.DATE_ADDED,
						dateSeconds);
				values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED,
						dateSeconds);
				values.put(MediaStore.Images.ImageColumns.MIME_TYPE,
						"image/jpg");
				// The MediaStore row is inserted first, and the bitmap is then written through the
				// uri it returns.
				Uri uri = resolver
						.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								values);
				OutputStream out = resolver.openOutputStream(uri);
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
				values.clear();
				// SIZE is filled in by a second update, measured from the file at the DATA path
				// once the stream is closed.
				values.put(MediaStore.Images.ImageColumns.SIZE, new File(file
						.getAbsolutePath()).length());
				resolver.update(uri, values, null, null);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						UiKit.showToast("已经保存到相册",
								ImageShowActivity.this);
					}
				});
			}
		} catch (Exception e) {
			// Any exception on the way, including a failed insert or stream, is reported as a
			// failure toast on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UiKit.showToast("保存失败", ImageShowActivity.this);
				}
			});
		}
	}

	/**
	 * 页面切换时的纵深缩放动画
	 * */
	public class DepthPageTransformer implements ViewPager.PageTransformer {

		private static final float MIN_SCALE = 0.75f;

		@Override
		public void transformPage(View view, float position) {
			// position is relative to the centered page: 0 is on screen, -1 one page left, 1 one
			// page right.
			int pageWidth = view.getWidth();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);
			} else if (position <= 0) { // [-1,0]
				// Use the default slide transition when moving to the left page
				view.setAlpha(1);
				// Transform values persist on a view between calls, so a page moving left is reset
				// to normal size and offset.
				view.setTranslationX(0);
				view.setScaleX(1);
				view.setScaleY(1);

			} else if (position <= 1) { // (0,1]
				// Fade the page out.
				view.setAlpha(1 - position);

				// Counteract the default slide transition
				view.setTranslationX(pageWidth * -position);

				// Scale the page down (between MIN_SCALE and 1)
				float scaleFactor = MIN_SCALE + (1 - MIN_SCALE)
						* (1 - Math.abs(position));
				// At position 0.5 the page has alpha 0.5, scale 0.75 + 0.25 * 0.5 = 0.875, and
				// shifts back half its width so it shrinks in place.
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

	public class ImagePagerAdapter extends PagerAdapter {
		private View mCurrentView;

		@SuppressLint("NewApi")
		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			mCurrentView = (View) object;
		}

		public View getCurrentView() {
			return mCurrentView;
		}

		@Override
		public int getCount() {
			return imageUris.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			View view = layoutInflater.inflate(R.layout.image_progress, null);
			final ImageView err = (ImageView) view
					.findViewById(R.id.placeholder_ImageView);
			final PhotoView image = (PhotoView) view
					.findViewById(R.id.scenery_image_large);
			final ProgressBar bar = (ProgressBar) view
					.findViewById(R.id.pb_img_loading);

			bar.setVisibility(View.VISIBLE);
			image.setVisibility(View.GONE);
			err.setVisibility(View.GONE);
			// Strings starting with "http" or ending with "avatar" load asynchronously and switch
			// views in the callback; anything else is a local path shown immediately.
			if (imageUris.get(position).startsWith("http")
					|| imageUris.get(position).endsWith("avatar")) {
				imageLoader.displayImage(imageUris.get(position), image,
						new Callback() {
							@Override
							public void onSuccess() {
								image.setVisibility(View.VISIBLE);
								bar.setVisibility(View.GONE);
								err.setVisibility(View.GONE);
							}

							@Override
							public void onError() {
								bar.setVisibility(View.GONE);
								err.setVisibility(View.VISIBLE);

							}
						});
			} else {
				File file = new File(imageUris.get(position));
				imageLoader.displayImageFileFitView(file, image);
				image.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
				err.setVisibility(View.GONE);
			}
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity comparison
			// finds the page.
			return view == ((View) object);
		}
	}

}
