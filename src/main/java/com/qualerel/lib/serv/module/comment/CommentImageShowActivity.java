/*
 * Full-screen pager over a list of comment images that can delete the shown image on the server.
 * onCreate reads the list as JSON, the starting index and a delete flag from intent string extras,
 * then initView builds the pager, the "n/N" indicator and the click handlers. Deletion goes button
 * click, confirmation dialog, deleteListener, deleteImage, deleteImageReq. On success the image is
 * removed from imageUris, which ImagePagerAdapter reads directly, and the pager is refreshed.
 * Leaving the screen after any successful delete passes the changed list to DeleteImageObservable.
 */
package com.qualerel.lib.serv.module.comment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentImageUrl;
import com.qualerel.lib.serv.module.comment.entity.reqbody.DeleteDianPingImgReqBody;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentCenterParameter;
import com.qualerel.lib.serv.module.comment.observer.DeleteImageObservable;
import com.qualerel.diary.image.show.photoviewer.PhotoView;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentImageShowActivity extends BaseActionBarActivity implements View.OnClickListener {

	/**
	 * Intent extra read in onCreate as the delete permission. Only the exact string "true" enables
	 * the delete button, so a missing extra or "false" hides it.
	 */
	public static final String EXTRA_PHOTO_SAVEABLE = "photoSaveable";

	private ImageView actionbar_back, image_save;

	private TextView name, time, image_indexer;

	private ViewPager viewPager;

	private ImagePagerAdapter imageAdapter;

	private ArrayList<CommentImageUrl> imageUris;

	/**
	 * Zero-based page to open first, parsed from the "imageIndex" string extra.
	 */
	private int index = 0;

	private RelativeLayout rl_bottom;

	private volatile boolean mIsSaving = false;

	private boolean canDelete;

	/**
	 * Set after the first successful server delete. When true, leaving the screen hands the
	 * shrunken list to DeleteImageObservable.
	 */
	private boolean hasDelete = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_image_show);
		getActionBar().hide();// 全屏
		// The TypeToken keeps CommentImageUrl as the element type for Gson, which a plain List
		// class would lose to erasure.
		imageUris = (ArrayList<CommentImageUrl>) JsonHelper.getInstance().fromJson(getIntent().getStringExtra("imageUris"), new TypeToken<List<CommentImageUrl>>() {
		}.getType());
		// Integer.parseInt throws NumberFormatException if the extra is missing or not a decimal
		// string. For example, "2" opens the third image.
		index = Integer.parseInt(getIntent().getStringExtra("imageIndex"));
		canDelete = "true".equals(getIntent().getStringExtra(EXTRA_PHOTO_SAVEABLE));
		initView();
	}

	private void initView() {
		// 数字指示器
		image_indexer = (TextView) findViewById(R.id.image_indexer);
		// 保存图片按钮
		image_save = (ImageView) findViewById(R.id.image_save);

		if (canDelete) {
			image_save.setVisibility(View.VISIBLE);
		} else {
			image_save.setVisibility(View.GONE);
		}
		image_save.setOnClickListener(this);
		// 返回
		actionbar_back = (ImageView) findViewById(R.id.actionbar_back);
		actionbar_back.setOnClickListener(this);
		// 昵称
		name = (TextView) findViewById(R.id.name);
		// 拍照时间
		time = (TextView) findViewById(R.id.time);
		// 滑动的ViewPager
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		imageAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(imageAdapter);
		viewPager.setCurrentItem(index);
		// The indicator is one-based: index 0 with 5 images shows "1/5".
		image_indexer.setText((index + 1) + "/" + imageUris.size());
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		rl_bottom.setVisibility(View.GONE);

		// The listener is attached after setCurrentItem, so the first page never passes through
		// onPageSelected; that is why the indicator is set by hand above. Each later page change
		// rewrites it and keeps the bottom bar hidden.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				image_indexer.setText((position + 1) + "/" + imageUris.size());
				rl_bottom.setVisibility(View.GONE);
			}
		});

		// Reverse drawing order draws pages from last to first, so the page on the left is drawn
		// over the one coming in from the right, as this depth effect needs.
		viewPager.setPageTransformer(true, new DepthPageTransformer());
	}

	/**
	 * The current page and pages leaving to the left slide normally. A page coming in from the
	 * right is held in place while it fades in and grows. For example, at position 0.5 it gets
	 * alpha 0.5, translationX -0.5 × width to cancel half the slide, and scale 0.75 + 0.25 × 0.5 =
	 * 0.875.
	 */
	public class DepthPageTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 0.75f;

		@Override
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();
			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);
			} else if (position <= 0) { // [-1,0]
				// Use the default slide transition when moving to the left page
				view.setAlpha(1);
				// A page last transformed in the (0,1] branch keeps its alpha, offset and scale,
				// so they are reset here when it becomes current.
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
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// image_save is the delete button. It is visible only when canDelete is set, and a click
		// only opens a confirmation.
		if (view == image_save) {
			Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1235", "tpxq_sc");
			deleteVerifyDialog().showdialog();
		} else if (view == actionbar_back) {
			Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1235", "tpxq_back");
			onBackPressedFinish();
		}

	}

	/**
	 * A new dialog is built on each click. The chosen button comes back through deleteListener.
	 */
	private CommonShowInfoDialog deleteVerifyDialog() {
		CommonShowInfoDialog cDialog = new CommonShowInfoDialog(
			mActivity, deleteListener, 0, "确定删除这张图片？", "取消", "确定");
		return cDialog;
	}

	CommonShowInfoDialogListener deleteListener = new CommonShowInfoDialogListener() {

		@Override
		public void refreshUI(String sType) {
			// Only BTN_RIGHT starts the deletion. BTN_LEFT records a tracking event and nothing
			// else.
			if ("BTN_RIGHT".equals(sType)) {
				Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1235", "tpxq_sc_1");
				deleteImage();
			} else if ("BTN_LEFT".equals(sType)) {
				Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1235", "tpxq_sc_0");
			}
		}
	};

	private void deleteImage() {
		CommentImageUrl image = imageAdapter.getCurrentImage();
		// mCurrentImage is null if the list was empty at the last setPrimaryItem. The contains
		// check skips an image that is no longer in the list.
		if (image != null && imageUris.contains(image)) {
			deleteImageReq(image);
		}
	}

	/**
	 * This calls super.onBackPressed directly, because calling the overridden onBackPressed would
	 * re-enter this method. The list is published before closing, and only if something was
	 * deleted.
	 */
	private void onBackPressedFinish() {
		if (hasDelete) {
			DeleteImageObservable.getInstance().notifyDeleteImageChange(imageUris);
		}
		super.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		onBackPressedFinish();
	}

	/**
	 * Reads imageUris on every call, so removing an entry and then calling notifyDataSetChanged
	 * shrinks the pager. The page the ViewPager reports through setPrimaryItem is what deleteImage
	 * acts on.
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		private int mCurrentPosition;
		private CommentImageUrl mCurrentImage;

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// Cleared first so an empty list leaves no stale image, while the position is still
			// recorded.
			mCurrentImage = null;
			if (!imageUris.isEmpty()) {
				mCurrentImage = imageUris.get(position);
			}
			this.mCurrentPosition = position;
		}

		public CommentImageUrl getCurrentImage() {
			return this.mCurrentImage;
		}

		public int getCurrentPosition() {
			return mCurrentPosition;
		}

		@Override
		public int getCount() {
			return imageUris.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			// Each page starts with the spinner shown. The loader callback replaces it with the
			// photo on success, or with the error placeholder on failure.
			View itemView = layoutInflater.inflate(R.layout.image_progress, null);
			final ImageView err = (ImageView) itemView.findViewById(R.id.placeholder_ImageView);
			final PhotoView image = (PhotoView) itemView.findViewById(R.id.scenery_image_large);
			final ProgressBar bar = (ProgressBar) itemView.findViewById(R.id.pb_img_loading);

			bar.setVisibility(View.VISIBLE);
			image.setVisibility(View.GONE);
			err.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(imageUris.get(position).imgUrl, image, new EmptyCallback() {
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

			((ViewPager) container).addView(itemView);
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
			// so a deleted image's page does not stay at its old index.
			return POSITION_NONE;
		}
	}

	/**
	 * The body carries the image's ids plus the member id from MemoryCache. The list changes only
	 * in onSuccess, so a failed request leaves the pager as it was and shows the server or network
	 * description as a toast.
	 */
	private void deleteImageReq(final CommentImageUrl commentImageUrl) {
		DeleteDianPingImgReqBody reqBody = new DeleteDianPingImgReqBody();
		reqBody.imgId = commentImageUrl.imgId;
		reqBody.memberId = MemoryCache.Instance.getMemberId();
		reqBody.productId = commentImageUrl.productId;
		reqBody.projectTag = commentImageUrl.projectTag;
		reqBody.imgItemId = commentImageUrl.imgItemId;
		WebService socketService = new WebService(CommentCenterParameter.DELETE_PICTURE);
		Requester requester = RequesterFactory.create(this, socketService, reqBody);
		sendRequestWithDialog(requester, new DialogConfig.Builder().build(), new IRequestCallback() {

			@Override
			public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
				hasDelete = true;
				// Removing the last image closes the screen through onBackPressedFinish, which
				// also publishes the now-empty list. Otherwise the pager is rebuilt and the
				// indicator is recomputed from the adapter's recorded position.
				imageUris.remove(commentImageUrl);

				if (imageUris.isEmpty()) {
					onBackPressedFinish();
				} else {
					imageAdapter.notifyDataSetChanged();
					image_indexer.setText((imageAdapter.getCurrentPosition() + 1) + "/" + imageUris.size());
				}
			}

			@Override
			public void onBizError(JsonResponse response, RequestInfo requestInfo) {
				super.onBizError(response, requestInfo);
				UiKit.showToast(response.getRspDesc(), mActivity);
			}

			@Override
			public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
				super.onError(errInfo, requestInfo);
				UiKit.showToast(errInfo.getDesc(), mActivity);
			}
		});

	}
}
