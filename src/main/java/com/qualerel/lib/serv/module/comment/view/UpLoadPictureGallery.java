/*
 * Lays out a horizontal row of picture tiles for the publish-comment screen, one TextView per
 * image URL, with at most mMaxItem tiles. setData copies the URLs and rebuilds the row through
 * setViews, which calls createPictureView for each shown position. createPictureView reports
 * through the shared newPicture flag whether it made a new TextView that setViews must add. When
 * there are more URLs than fit, the last tile shows a total count instead of an image. Tile size
 * comes from setMaxWith or setWH and must be set before setData, since each tile copies w and h
 * when it is built.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.image.picasso.ImageLoadTarget;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发表点评图片上传展示控件
 *
 */
public class UpLoadPictureGallery extends LinearLayout {
	private ArrayList<String> mDataList = new ArrayList<>();
	private Context mContext;
	private int w, h;
	private int mMaxItem = 4;
	private PictureOnClickListener mPictureOnClickListener;
	private int mDataSize = 0;
	private boolean newPicture = false;
	private boolean mShowFlow = false;
	/**
	 * Keeps each image target keyed by its URL; a repeated URL replaces the earlier entry.
	 */
	private HashMap<String, ImageLoadTarget> targetHolderMap = new HashMap<>();
	
	/**
	 * 构造函数
	 *
	 * @param context
	 */
	public UpLoadPictureGallery(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 构造函数
	 *
	 * @param context
	 * @param attrs
	 */
	public UpLoadPictureGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 构造函数
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public UpLoadPictureGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);

	}

	/**
	 * 设置图片数据
	 * @param list 图片数据
	 */
	public void setData(ArrayList<String> list) {
		mDataList.clear();
		mDataList.addAll(list);
		// Views are rebuilt for a non-empty list; an empty list resets mDataSize and removes the
		// children.
		if (!mDataList.isEmpty()) {
			mDataSize = mDataList.size();
			setViews();
		} else {
			mDataSize = 0;
			this.removeAllViews();
		}
	}

	/**
	 * 设置最大宽度
	 * @param with 最大宽度
	 */
	public void setMaxWith(int with) {
		// Splits the width into mMaxItem equal squares after removing padding and the 8dp gaps
		// between tiles, so setMaxItem must be called first. Example: 720px width, no padding, 4
		// items and 8dp = 16px gives (720 - 48) / 4 = 168px.
		w = (with - this.getPaddingLeft() - this.getPaddingRight() - (mMaxItem - 1) * DimenUtils.dip2px(mContext, 8)) / mMaxItem;
		h = w;
	}

	/**
	 * 自定义View宽高
	 * @param w 宽
	 * @param h 高
	 */
	public void setWH(int w, int h) {
		this.w = w;
		this.h = h;
	}

	/**
	 * 设置是否显示流量提示
	 * @param b true：显示，false：不显示
	 */
	public void setShowFlow(boolean b) {
		this.mShowFlow = b;
	}
	
	/**
	 * 设置最大显示条目条数
	 * @param num num >=1
	 */
	public void setMaxItem(int num) {
		// Values below 1 are ignored, which keeps the division in setMaxWith nonzero.
		if (num >= 1)
			mMaxItem = num;
	}
	
	/**
	 * 设置图片单击事件监听器
	 * @param listener
	 */
	public void setPictureOnClickListener(PictureOnClickListener listener) {
		mPictureOnClickListener = listener;
	}

	private void setViews() {
		// Example: 6 URLs with mMaxItem 4 gives n = 4, and the fourth tile becomes the count tile.
		// 3 URLs give n = 3 and no count tile.
		int n = mMaxItem > mDataSize ? mDataSize : mMaxItem;
		this.removeAllViews();
		for (int i = 0; i < n; i++) {
			String resComment = mDataList.get(i);
			boolean last = i == n - 1;
			boolean clickable = mDataSize > mMaxItem && last;
			TextView iv = createPictureView(resComment, i, last, clickable);
			// newPicture is set by the createPictureView call just above, so this check must come
			// directly after it.
			if (newPicture) {
				this.addView(iv);
			}
		}
	}

	@SuppressWarnings("unused")
	private void removeViews(int start) {
		int size = getChildCount();
		for (int i = start; i < size; i++) {
			View child = getChildAt(i);
			if (child != null) {
				child.setVisibility(View.GONE);
			}
		}
	}

	private TextView createPictureView(String imageUrl, final int position, boolean isLast, final boolean showMorePicture) {
		// Reset first so the flag reflects only this call.
		newPicture = false;
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The last tile has no right margin, so gaps appear only between tiles.
		params.rightMargin = !isLast ? DimenUtils.dip2px(mContext, 8) : DimenUtils.dip2px(mContext, 0);
		params.width = w;
		params.height = h;
		TextView iv = (TextView) getChildAt(position);
		if (iv == null) {
			iv = new TextView(mContext);
			newPicture = true;
		}
		iv.setLayoutParams(params);
		iv.setGravity(Gravity.CENTER);
		iv.setTextColor(getResources().getColor(R.color.main_secondary));
		
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPictureOnClickListener != null) {
					mPictureOnClickListener.onClick(v, position, showMorePicture);
				}

			}
		};
		iv.setOnClickListener(listener);

		if (showMorePicture) {
			// The count tile shows the full number of URLs, such as 共6张 for six, over a plain
			// background instead of loading an image.
			iv.setText("共" + mDataList.size() + "张");
			iv.setBackgroundColor(mContext.getResources().getColor(R.color.bg_main));
		} else {
			iv.setText("");
			final TextView finalImageView = iv;

			ImageLoadTarget targetHolder = new ImageLoadTarget() {

				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
					super.onBitmapLoaded(bitmap, from);
					finalImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}

				@Override
				public void onPrepareLoad(Drawable placeHolderDrawable) {
					super.onPrepareLoad(placeHolderDrawable);
					if (placeHolderDrawable != null) {
						finalImageView.setBackgroundDrawable(placeHolderDrawable);
					}
				}
			};
			targetHolderMap.put(imageUrl, targetHolder);
			// Loaded bitmaps and any non-null placeholder are set as the tile's background rather
			// than as content, so the empty text stays on top.
			ImageLoader.getInstance().fetchToTarget(imageUrl, targetHolderMap.get(imageUrl), R.drawable.bg_default_common);
			
		}
		iv.setVisibility(View.VISIBLE);
		return iv;

	}
	public interface PictureOnClickListener {
		void onClick(View view, int position, boolean isExtand);
	}
}
