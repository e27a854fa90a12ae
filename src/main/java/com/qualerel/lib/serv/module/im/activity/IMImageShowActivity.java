/*
 * Shows a swipeable, full-screen gallery of images whose addresses arrive as a JSON string extra.
 * It opens at the page named by another string extra and can show an author and time strip for
 * each image, read from a parallel JSON list. The inner pager adapter inflates one page per
 * address, loads it through the image loader and records the page currently in front. The click
 * handler asks the adapter for that page, takes the loaded bitmap from its photo view and writes
 * it to the shared picture store on a worker thread. A depth transformer animates page changes,
 * and clicks that arrive while the volatile saving flag is set do nothing.
 */
package com.qualerel.lib.serv.module.im.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.picasso.Callback.EmptyCallback;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.image.show.entity.ImagePictureObject;
import com.qualerel.diary.image.show.photoviewer.PhotoView;
import com.qualerel.lib.serv.utils.UiKit;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册浏览Activity
 * 
 */
public class IMImageShowActivity extends BaseActionBarActivity implements View.OnClickListener {
	/**是否可以保存(默认true)*/
	public static final String EXTRA_PHOTO_SAVEABLE = "photoSaveable";

	/**
	 * Page to open first. It is parsed from the "imageIndex" extra and falls back to 0 when the
	 * extra is missing or not a number, because parsing a null string throws and is caught.
	 */
	private int index = 0;
	/**
	 * Image addresses, one per page; the size of this list sets the page count and the total shown
	 * in the "n/total" indexer.
	 */
	private ArrayList<String> imageUris;
	private boolean saveable;
	private TextView image_indexer;
	private ImageView image_save;
	private ImageView actionbar_back;

	private TextView name;
	private TextView time;
	private ViewPager viewPager;
	private ImagePagerAdapter imageAdapter;
	/**
	 * Optional metadata list read from "imageObj"; when it is present it is indexed by the same
	 * page position as imageUris.
	 */
	private ArrayList<ImagePictureObject> imageListMine;
	private RelativeLayout rl_bottom;
	//保存图片状态的标记
	private volatile boolean mIsSaving = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The overlay feature has to be requested before super.onCreate and setContentView,
		// because window features can no longer be requested once content has been added.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_image_show);
		getActionBar().hide();
		imageUris = JsonHelper.getInstance().fromJson(getIntent().getStringExtra("imageUris"),new TypeToken<List<String>>() {}.getType());
		imageListMine = JsonHelper.getInstance().fromJson(getIntent().getStringExtra("imageObj"),new TypeToken<List<ImagePictureObject>>() {}.getType());
		try {
			index = Integer.parseInt(getIntent().getStringExtra("imageIndex"));
		} catch (Exception e) {
			index = 0;
		}
		// Only the exact string "false" turns saving off; a missing extra or any other value
		// leaves the save button shown.
		saveable = !"false".equals(getIntent().getStringExtra(EXTRA_PHOTO_SAVEABLE));
		initView();
	}

	private void initView() {
		image_indexer = (TextView) findViewById(R.id.image_indexer);
		image_save = (ImageView) findViewById(R.id.image_save);

		if (saveable) {
			image_save.setVisibility(View.VISIBLE);
		} else {
			image_save.setVisibility(View.GONE);
		}
		image_save.setOnClickListener(this);
		actionbar_back = (ImageView) findViewById(R.id.actionbar_back);
		actionbar_back.setOnClickListener(this);
		
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		imageAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(imageAdapter);
		viewPager.setCurrentItem(index);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		// The strip starts hidden and is shown only when the item has a createTime, which sets
		// both name and time, or failing that an imgUser, which sets only the name.
		rl_bottom.setVisibility(View.GONE);
		if (imageListMine != null) {
			ImagePictureObject moreObject = imageListMine.get(index);
			if (!TextUtils.isEmpty(moreObject.createTime)) {
				name.setText(moreObject.imgUser);
				time.setText(moreObject.createTime);
				rl_bottom.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(moreObject.imgUser)) {
				name.setText(moreObject.imgUser);
				rl_bottom.setVisibility(View.VISIBLE);
			}
		}

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions are 0-based, so the third page of five shows "3/5".
				image_indexer.setText((position + 1) + "/" + imageUris.size());
				// Hidden first so that a page without metadata does not keep the previous page's
				// strip; the show rules match those in initView.
				rl_bottom.setVisibility(View.GONE);
				if (imageListMine != null) {
					ImagePictureObject moreObject = imageListMine.get(position);

					if (!TextUtils.isEmpty(moreObject.createTime)) {
						name.setText(moreObject.imgUser);
						time.setText(moreObject.createTime);
						rl_bottom.setVisibility(View.VISIBLE);
					} else if (!TextUtils.isEmpty(moreObject.imgUser)) {
						name.setText(moreObject.imgUser);
						rl_bottom.setVisibility(View.VISIBLE);
					}
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Reverse drawing order puts pages at lower positions on top, so the page moving on the
		// left covers the fading, shrinking page to its right.
		viewPager.setPageTransformer(true, new DepthPageTransformer());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * position is the page's offset from the centre in page widths. Pages at -1..0 slide normally,
	 * while pages at 0..1 are held in place by translating back by their own offset, then fade and
	 * shrink.
	 */
	public class DepthPageTransformer implements ViewPager.PageTransformer {

		private static final float MIN_SCALE = 0.75f;

		@SuppressLint("NewApi")
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 0) { // [-1,0]
				// Use the default slide transition when moving to the left page
				view.setAlpha(1);
				view.setTranslationX(0);
				view.setScaleX(1);
				view.setScaleY(1);

			} else if (position <= 1) { // (0,1]
				// Fade the page out.
				view.setAlpha(1 - position);

				// Counteract the default slide transition
				view.setTranslationX(pageWidth * -position);

				// Scale the page down (between MIN_SCALE and 1)
				float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
				// Example: at position 0.5 the page has alpha 0.5, is shifted left by half its
				// width and has scale 0.75 + 0.25 * 0.5 = 0.875.
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == image_save) {
			if (!mIsSaving) {
				// 点击保存图片按钮
				View view = this.imageAdapter.getCurrentView();
				final PhotoView imageView = (PhotoView) view.findViewById(R.id.scenery_image_large);
				// The photo view becomes visible only in the loader's onSuccess, so pages that are
				// still loading or that failed are not saved.
				if (imageView.getVisibility() == View.VISIBLE) {
					final BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
					if (drawable != null) {
						// Encoding and writing run off the main thread; savePhoto reports the
						// outcome back through runOnUiThread.
						new Thread(new Runnable() {
							public void run() {
								mIsSaving = true;
								savePhoto(drawable.getBitmap());
								mIsSaving = false;
							}
						}).start();
					
					}
				}
			}

		} else if (v == actionbar_back) {
			onBackPressed();
		}
	}
	
	/**
	 * Returns the public Pictures directory, creating it if it is absent, or null when external
	 * storage is not mounted, which savePhoto treats as a failure.
	 */
	private File makeDir() {
		File file = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return file;
	}
	
	/**
	 * Inserts a MediaStore row first, writes the bitmap through the output stream the resolver
	 * opens for that row, then updates the row with the resulting file size.
	 */
	private void savePhoto(Bitmap bitmap) {
		try {
			OutputStream outStream=null;
			File dirFile = makeDir();
			if (dirFile == null) {
				UiKit.showToast("保存失败", this);
				return;
			}	
			
			// One timestamp drives the name, the title and all dates. For example, 123456789 ms
			// gives the file "123456789.jpg", the title "TC_123456789" and 123456 seconds for the
			// added and modified dates.
			long mImageTime = System.currentTimeMillis();
			final long seconds = mImageTime / 1000;
			File photoFile = new File(dirFile, mImageTime + ".jpg");

			ContentValues values = new ContentValues();
			ContentResolver resolver = mActivity.getContentResolver();

			values.put(ImageColumns.DATA, photoFile.getAbsolutePath());
			values.put(ImageColumns.TITLE, "TC_" + mImageTime);
			values.put(ImageColumns.DISPLAY_NAME, "TC_" + mImageTime);
			// DATE_TAKEN is stored in milliseconds while DATE_ADDED and DATE_MODIFIED are in
			// seconds, hence the two values.
			values.put(ImageColumns.DATE_TAKEN, mImageTime);
			values.put(ImageColumns.DATE_ADDED, seconds);
			values.put(ImageColumns.DATE_MODIFIED, seconds);
			values.put(ImageColumns.MIME_TYPE, "image/jpg");

			// The returned content Uri is where the bytes are written; any exception from here on
			// reaches the catch block and shows the failure toast.
			Uri url = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			outStream = resolver.openOutputStream(url);
			// PNG is lossless, so the quality argument of 100 has no effect for this format.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();

			// The size can only be read once the stream is closed, so it goes into a second update
			// on the same row.
			values.clear();
			values.put(ImageColumns.SIZE, new File(photoFile.getAbsolutePath()).length());
            resolver.update(url, values, null, null);
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UiKit.showToast("已经保存到相册", IMImageShowActivity.this);
				}
			});
		} catch (Exception e) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UiKit.showToast("保存失败", IMImageShowActivity.this);
				}
			});
		}
	}

	/**
	 * Inflates one page layout per position and adds it to the pager. setPrimaryItem records the
	 * front page so the save button can find its photo view.
	 */
	public class ImagePagerAdapter extends PagerAdapter {
		private View mCurrentView;

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// The pager passes back the object that instantiateItem returned, which here is the
			// page view itself, so this cast holds and isViewFromObject can compare by identity.
			mCurrentView = (View) object;
		}

		/**
		 * Returns null until the pager has called setPrimaryItem for the first time.
		 */
		public View getCurrentView() {
			return mCurrentView;
		}

		public int getCount() {
			return imageUris.size();
		}

		public View instantiateItem(ViewGroup view, int position) {
			View imageLayout = layoutInflater.inflate(R.layout.image_progress, null);
			final ImageView err = (ImageView) imageLayout.findViewById(R.id.placeholder_ImageView);
			final PhotoView image = (PhotoView) imageLayout.findViewById(R.id.scenery_image_large);
			final ProgressBar bar = (ProgressBar) imageLayout.findViewById(R.id.pb_img_loading);
			// Each page starts with only the progress bar visible. Success shows the photo and
			// hides the rest, while an error swaps the bar for the placeholder.
			bar.setVisibility(View.VISIBLE);
			image.setVisibility(View.GONE);
			err.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(imageUris.get(position), image, new EmptyCallback() {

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
			((ViewPager) view).addView(imageLayout);
			return imageLayout;
		}

		/**
		 * Removes the page view that instantiateItem added, since that view is also the key
		 * object.
		 */
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}


	}

}
