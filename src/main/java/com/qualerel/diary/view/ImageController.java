/*
 * Builds a frame that holds one of nine grid layouts, chosen by image count, and sized to a
 * fraction of the screen height. It also loads a URL or local file into each DragImageView cell.
 * In drag mode, setImageData gives every cell listeners that share cu_position and imageList.
 * After layout, each cell records its window rectangle in imageList. While a cell is dragged, the
 * overlay's centre is tested against the other recorded rectangles. On a hit, visibility swaps,
 * onChangeDataListener gets the old and new index, and the hit cell becomes current. setScrollView
 * and setDrag must be called before setImageData, which reads them.
 */
package com.qualerel.diary.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.qualerel.diary.R;
import com.qualerel.diary.home.entity.object.DragImageObject;
import com.qualerel.diary.photo.PhotoCreateActivity;
import com.qualerel.diary.photo.video.util.DeviceUtils;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ImageController {
	private Context mContext;
	private View mImageView;
	private int mImageCount;
	/**
	 * Cell i of the inflated layout is found by the id at index i, so only the first mImageCount
	 * ids are used.
	 */
	private int[] imageViewIds = { R.id.iv_item_1, R.id.iv_item_2,
			R.id.iv_item_3, R.id.iv_item_4, R.id.iv_item_5, R.id.iv_item_6,
			R.id.iv_item_7, R.id.iv_item_8, R.id.iv_item_9 };
	private LayoutInflater mLayoutInflater;
	// 可拖拽图片的位置与大小
	private ArrayList<DragImageObject> imageList = new ArrayList<DragImageObject>();
	// ImageLoader
	private ImageLoader imageLoader;
	private ScrollView mScrollView;
	/**
	 * Index of the cell being dragged or swapped into. -1 means no press has happened yet.
	 */
	private int cu_position = -1;
	private PhotoCreateActivity.OnChangeDataListener onChangeDataListener;
	private boolean is_drag;
	private int screenHeight;
	private FrameLayout mFrameLayout;

	/**
	 * The layout params must be set on the frame before initImageView, which writes their height.
	 * A count outside 1 to 9 inflates nothing and leaves the frame empty.
	 */
	public ImageController(Context context, int imageCount) {
		this.mContext = context;
		this.mImageCount = imageCount;
		screenHeight = DeviceUtils.getScreenHeight(context);
		mLayoutInflater = LayoutInflater.from(context);
		mFrameLayout = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mFrameLayout.setLayoutParams(params);
		initImageView();
		imageLoader = ImageLoader.getInstance();
		if (mImageView != null) {
			mFrameLayout.addView(mImageView);
		}
	}

	public void setOnChangeDataListener(
			PhotoCreateActivity.OnChangeDataListener onChangeDataListener) {
		this.onChangeDataListener = onChangeDataListener;
	}

	public View getImageViews() {
		return mFrameLayout;
	}

	/**
	 * Example: three images on a 1920 px screen give a frame height of 1920 * 5 / 8 = 1200.
	 */
	private void initImageView() {
		switch (mImageCount) {
		case 1:
			mImageView = mLayoutInflater.inflate(R.layout.item_image_count_1,
					null);
			mFrameLayout.getLayoutParams().height = screenHeight * 2 / 5;
			break;
		case 2:
			mImageView = mLayoutInflater.inflate(R.layout.item_image_count_2,
					null);
			mFrameLayout.getLayoutParams().height = screenHeight * 4 / 5;
			break;
		case 3:
			mImageView = mLayoutInflater.inflate(R.layout.item_image_count_3,
					null);
			mFrameLayout.getLayoutParams().height = screenHeight * 5 / 8;
			break;
		case 4:
			mImageView = mLayoutInflater.inflate(R.layout.item_image_count_4,
					null);
			mFrameLayout.getLayoutParams().height = screenHeight / 2;
			break;
		case 5:
			mImageView = mLayoutInflater.inflate(R.layout.item_image_count_5,
					null);
			mFrameLayout.getLayoutParams().height = screenHeight * 5 / 8;
			break;
		case 6:
			mImageView = mLayoutInflater.inflate(R.layout.item_image_count_6,
					null);
			mFrameLayout.getLayoutParams().height = screenHeight / 2;
			break;
		case 7:
			mImageView = mLayoutInflater.inflate(R.layout.item_image_count_7,
					null);
			mFrameLayout.getLayoutParams().height = screenHeight * 2 / 3;
			break;
		case 8:
			mImageView = mLayoutInflater.inflate(R.layout.item_image_count_8,
					null);
			mFrameLayout.getLayoutParams().height = screenHeight * 3 / 5;
			break;
		case 9:
			mImageView = mLayoutInflater.inflate(R.layout.item_image_count_9,
					null);
			mFrameLayout.getLayoutParams().height = screenHeight * 5 / 8;
			break;
		}
	}

	public void setImageItemOnClickListener(View.OnClickListener onClickListener) {
		for (int i = 0; i < mImageCount; i++) {
			// The tag carries the cell index so one shared click listener can tell the cells
			// apart.
			ImageView image = (ImageView) mImageView.findViewById(imageViewIds[i]);
			image.setOnClickListener(onClickListener);
			image.setTag(i);
		}
	}

	public void setScrollView(ScrollView mScrollView) {
		this.mScrollView = mScrollView;
	}

	public void setDrag(boolean is_drag) {
		this.is_drag = is_drag;
	}

	public void reset() {
		// Ends any drag on the recorded cells only, which exist after setImageData ran in drag
		// mode.
		for (int i = 0; i < imageList.size(); i++) {
			DragImageObject dragImageObject = imageList.get(i);
			dragImageObject.dragImageView.reSet();
		}
	}

	public void refeshData(ArrayList<String> urlList) {
		for (int i = 0; i < mImageCount; i++) {
			DragImageView image = (DragImageView) mImageView.findViewById(imageViewIds[i]);
			// urlList needs at least mImageCount entries. A path containing "http" anywhere goes
			// to ImageLoader; anything else is loaded as a file.
			if (urlList.get(i).indexOf("http") > -1)
				imageLoader.displayImage(urlList.get(i), image, -1);
			else
				Picasso.with(mContext).load(new File(urlList.get(i))).fit().centerCrop().into(image);
		}
	}

	public void setDragImageItemOnClickListener(
			final OnSetCheckListener onClickListener) {
		for (int i = 0; i < mImageCount; i++) {
			DragImageView image = (DragImageView) mImageView.findViewById(imageViewIds[i]);
			// Each cell gets its own index for tap reporting.
			image.setOnSetCheckListener(onClickListener, i);
		}
	}

	public void setImageData(final ArrayList<String> urlList) {
		if (urlList != null && urlList.size() > 0) {
			for (int i = 0; i < mImageCount; i++) {
				final DragImageView image = (DragImageView) mImageView
						.findViewById(imageViewIds[i]);
				// A random colour fills the cell behind the image while it loads.
				image.setBackgroundColor(Color.parseColor(DiaryUtils
						.getRandomColor()));
				if (urlList.get(i).indexOf("http") > -1)
					Picasso.with(mContext).load((urlList.get(i))).fit()
							.centerCrop().into(image);
				else
					Picasso.with(mContext).load(new File(urlList.get(i))).fit()
							.centerCrop().into(image);
				// Without drag mode, cells get no listeners and are not recorded in imageList.
				if (is_drag) {
					image.setScrollView(mScrollView);
					image.setPosition(i);
					image.setIs_canDrag(is_drag);
					image.setOnPositionListener(new OnPositionListener() {

						@Override
						public void setCurrentPosition(int position) {
							cu_position = position;
						}
					});
					image.setOnStopListener(new OnStopListener() {

						@Override
						public void onStop() {
							// After swaps, cu_position points at the hidden cell where the drag
							// ended, so this shows it again.
							if (cu_position != -1)
								imageList.get(cu_position).dragImageView.setVisibility(View.VISIBLE);
						}
					});
					image.setOnChangeListener(new OnChangeListener() {

						@Override
						public void onChange(int x, int y, int width, int height) {
							LogCat.e("diary", "X___" + x + "___y__" + y
									+ "___w__" + width + "___" + height);
							// imageList indices are treated as cell indices here: they are
							// compared with cu_position and passed to onChangeData.
							for (int i = 0; i < imageList.size(); i++) {
								if (i == cu_position) {
									continue;
								}
								DragImageObject dragImageObject = imageList.get(i);
								// Hit test on the overlay centre, strictly inside the cell.
								// Example: an overlay at (100, 500) sized 200 by 200 has its
								// centre at (200, 600), which is inside a cell spanning x 150 to
								// 350 and y 550 to 750.
								if ((width / 2 + x > dragImageObject.x)
										&& (width / 2 + x < dragImageObject.x + dragImageObject.imgWidth)
										&& (height / 2 + y > dragImageObject.y)
										&& (height / 2 + y < dragImageObject.y + dragImageObject.imgHeight)) {
									imageList.get(cu_position).dragImageView.setVisibility(View.VISIBLE);
									dragImageObject.dragImageView.setVisibility(View.INVISIBLE);
									// Only the first matching cell is taken, because of the break
									// below.
									onChangeDataListener.onChangeData(cu_position, i);
									cu_position = i;
									LogCat.e("diary", "1__");
									break;
								}
							}
						}
					});
					// Posting delays the measurement until after layout, when getHeight and
					// getLocationInWindow return real values. Each call appends new entries.
					image.post(new Runnable() {

						@Override
						public void run() {
							int[] position = new int[2];
							image.getLocationInWindow(position);
							DragImageObject dragImageObject = new DragImageObject();
							dragImageObject.dragImageView = image;
							dragImageObject.imgHeight = image.getHeight();
							dragImageObject.imgWidth = image.getWidth();
							dragImageObject.x = position[0];
							dragImageObject.y = position[1];
							imageList.add(dragImageObject);
							LogCat.e("diary", "1______Left_________"
									+ position[0] + "____" + position[1]
									+ "__w____" + image.getWidth() + "____h__"
									+ image.getHeight());
						}
					});
				}
			}
		}
	}

	public interface OnSetCheckListener {
		public void setCheck(int position);
	}

	/**
	 * x and y are the overlay's top-left in window coordinates, and width and height are the
	 * dragged cell's size.
	 */
	public interface OnChangeListener {
		public void onChange(int x, int y, int width, int height);
	}

	public interface OnPositionListener {
		public void setCurrentPosition(int position);
	}

	public interface OnStopListener {
		public void onStop();
	}
}
