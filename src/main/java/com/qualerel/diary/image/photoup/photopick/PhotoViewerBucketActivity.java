/*
 * Full-screen pager over every photo in the controller's bucket list, letting the user select
 * photos up to the controller's maximum and edit their descriptions, then returning the controller
 * as the activity result. The static launchers pack the controller, start index and flags into the
 * intent; onCreate unpacks them and snapshots the bucket and selected paths. Pages come from the
 * bucket snapshot, while each check state is read from and written to the controller's live
 * selection. The finish button returns result code 104 when something is selected; back, the back
 * icon or a description ok button return RESULT_OK.
 */
package com.qualerel.diary.image.photoup.photopick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.diary.image.photoup.photopick.view.CheckableImageView;
import com.qualerel.lib.serv.utils.UiKit;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片展示的Activity.用户可以控制是否显示图片描述信息的模块
 */
public class PhotoViewerBucketActivity extends DiaryBaseActionBarActivity
		implements View.OnClickListener {
	/**
	 * Deserialized copy from the intent; all selection and description edits go here and are sent
	 * back in the result.
	 */
	private PhotoController mPhotoController;

	private boolean mImageRemovable = false;
	/** 是否显示描述信息 */
	private boolean showDescribe = true;
	private TextView image_indexer;
	private TextView mImageRemoveBtn;
	private ImageView actionbar_back;
	/** 图片展示的ViewPager */
	private ViewPager viewPager;
	/** 图片展示的Adapter */
	private ImagePagerAdapter pagerAdapter;
	/** 已经选择的图片集合 */
	private ArrayList<String> mSelectedPhotoList = new ArrayList<String>(10);
	/** 相册下的图片列表 */
	private ArrayList<String> mBucketPhotoList = new ArrayList<String>(10);
	/** 图片下标 */
	private int position;
	public static final String EXTRA_PHOTO = "photos";
	public static final String EXTRA_POSITION = "position";
	public static final String EXTRA_EDITABLE = "showDescribe";
	public static final String EXTRA_REMOVABLE = "ImageRemovable";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_upload_image_preview);
		getActionBar().hide();
		getActionBar().setBackgroundDrawable(
				getResources().getDrawable(android.R.color.transparent));
		getActionBarTitleView().findViewById(R.id.actionbar_back)
				.setBackgroundDrawable(null);
		mPhotoController = (PhotoController) this
				.getIntent().getSerializableExtra(EXTRA_PHOTO);
		if (mPhotoController != null) {
			// Snapshots the bucket paths that define the pages, so page count and order stay fixed
			// while viewing.
			mBucketPhotoList.addAll(mPhotoController.getBucketImagesList());
			// Feeds only the starting count in the finish label; pages check the controller's live
			// list instead.
			mSelectedPhotoList.addAll(mPhotoController.getselectedPhotoList());
		}
		// 获取图片下标
		position = getIntent().getIntExtra(EXTRA_POSITION, 0);
		// 是否显示描述信息
		showDescribe = this.getIntent()
				.getBooleanExtra(EXTRA_EDITABLE, false);
		// 图片是否可以移除
		mImageRemovable = this.getIntent().getBooleanExtra(EXTRA_REMOVABLE,
				false);
		// 初始化控件
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		image_indexer = (TextView) this.findViewById(R.id.image_indexer);
		actionbar_back = (ImageView) this.findViewById(R.id.actionbar_back);
		actionbar_back.setOnClickListener(this);
		mImageRemoveBtn = (TextView) this.findViewById(R.id.image_remove);
		if (mImageRemovable) {
			mImageRemoveBtn.setVisibility(View.VISIBLE);
		} else {
			mImageRemoveBtn.setVisibility(View.GONE);
		}
		mImageRemoveBtn.setOnClickListener(this);
		// The denominator is the selection limit, e.g. 2 selected with a maximum of 9 reads (2/9),
		// and the click handler keeps that same format.
		mImageRemoveBtn.setText("完成" + "(" + mSelectedPhotoList.size() + "/"
				+ mPhotoController.getMaxNum() + ")");
		// 图片计数
		image_indexer.setText("图片展示" + "(" +
				(position + 1) + "/"
				+ mBucketPhotoList.size() + ")");
		pagerAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(listener);
	}

	/**
	 * 方法描述：useage<br>
	 * ======================================================<br>
	 * 参数：@param fromContext
	 * 参数：@param photoController
	 * 参数：@param position
	 * 参数：@param editable
	 * 参数：@param requestCode <br>
	 * 返回值:void <br>
	 */
	public static void runActivityForResult(Activity fromContext,
			PhotoController photoController, int position, boolean editable,
			int requestCode) {
		// Leaves EXTRA_REMOVABLE unset, so the finish button stays hidden.
		Intent intent = new Intent(fromContext,
				PhotoViewerBucketActivity.class);
		intent.putExtra(EXTRA_PHOTO, photoController);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_EDITABLE, editable);
		fromContext.startActivityForResult(intent, requestCode);
	}

	/**
	 * 方法描述：useage<br>
	 * ======================================================<br>
	 * 参数：@param fromContext
	 * 参数：@param photoController
	 * 参数：@param position
	 * 参数：@param editable
	 * 参数：@param removable
	 * 参数：@param requestCode <br>
	 * 返回值:void <br>
	 */
	public static void runActivityForResult2(Activity fromContext,
			PhotoController photoController, int position, boolean editable,
			boolean removable, int requestCode) {
		// Like runActivityForResult, plus the removable flag that shows the finish button.
		Intent intent = new Intent(fromContext,
				PhotoViewerBucketActivity.class);
		intent.putExtra(EXTRA_PHOTO, photoController);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_EDITABLE, editable);
		intent.putExtra(EXTRA_REMOVABLE, removable);
		fromContext.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {
		// Finish refuses an empty selection with a toast; otherwise it returns the controller with
		// result code 104.
		switch (v.getId()) {
		case R.id.image_remove:
			// 至少需要选择一张图片
			if (mPhotoController.getselectedPhotoList().size() == 0) {
				UiKit.showToast("请选择至少一张", mActivity);
			} else {
				Intent i = new Intent();
				i.putExtra(EXTRA_PHOTO, mPhotoController);
				setResult(104, i);
				finish();
			}
			break;
		case R.id.actionbar_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * 页面切换监听器.
	 */

	ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// The indexer is 1-based over the bucket size, e.g. index 0 of 20 photos reads (1/20).
			position = arg0;
			image_indexer.setText("图片展示" + "(" + (position + 1) + "/"
					+ mBucketPhotoList.size() + ")");

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	};

	/**
	 * Returns RESULT_OK with the controller, so edits reach the caller without the finish button
	 * too.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent();
		i.putExtra(EXTRA_PHOTO, mPhotoController);
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * The Class Image pager adapter.
	 * <p>
	 * ClassName: Image pager adapter <br>
	 */
	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One page per bucket photo, whether selected or not.
			return mBucketPhotoList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			final String photo = mBucketPhotoList.get(position);
			RelativeLayout ll = (RelativeLayout) layoutInflater.inflate(
					R.layout.photo_image_upload_detail, container, false);
			LinearLayout layout = (LinearLayout) ll
					.findViewById(R.id.ll_describe);
			final CheckableImageView civ_button = (CheckableImageView) ll
					.findViewById(R.id.civ_button);
			// 是否选中
			civ_button.setChecked(mPhotoController.getselectedPhotoList()
					.contains(photo));
			// Unchecking always succeeds; checking is refused once the selection size equals the
			// limit, e.g. with a maximum of 9 and 9 selected it shows a toast and returns before
			// the check state or label change.
			civ_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (civ_button.isChecked()) {
						// 已经选中改为不选中
						mPhotoController.removeImage(photo);
						civ_button.setChecked(false);
					} else {
						// 未选中改为选中
						if (mPhotoController.getselectedPhotoList().size() == mPhotoController
								.getMaxNum()) {
							UiKit.showToast(
									"一次最多选择" + mPhotoController.getMaxNum()
											+ "张图片", mActivity);
							return;
						}
						mPhotoController.addImage(photo);
						civ_button.setChecked(true);
					}
					// Refreshes the label to the new selection count over the limit.
					mImageRemoveBtn.setText("完成" + "("
							+ mPhotoController.getselectedPhotoList().size()
							+ "/" + mPhotoController.getMaxNum() + ")");
				}
			});

			ImageView photoView = (ImageView) ll.findViewById(R.id.photoView);
			// Loads the file at this path into the page image through the inherited image loader.
			imageLoader.displayImageFileFitView(
					new File(photo),
					photoView);
			final TextView ok = (TextView) ll.findViewById(R.id.ok);
			// INVISIBLE keeps the editor's space in the layout when descriptions are off.
			ok.setVisibility(showDescribe ? View.VISIBLE : View.INVISIBLE);
			final EditText edit = (EditText) ll.findViewById(R.id.edit);
			edit.setVisibility(showDescribe ? View.VISIBLE : View.INVISIBLE);

			edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// ok appears only while the box holds text and is removed with GONE when it is
					// cleared.
					if (s.length() > 0) {
						ok.setVisibility(View.VISIBLE);

					} else {
						ok.setVisibility(View.GONE);
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}

			});
			// Set after the watcher is attached, so a saved non-empty description also shows ok.
			String des = mPhotoController.getPhotoDes(photo);
			if (!TextUtils.isEmpty(des)) {
				edit.setText(des);
			}
			// 退出描述信息编辑框
			ok.setOnClickListener(new View.OnClickListener() {
				// Stores the typed text for this photo, then exits through onBackPressed with
				// RESULT_OK.
				public void onClick(View v) {
					String msg = edit.getText().toString();
					mPhotoController.putPhotoDes(photo, msg);
					onBackPressed();
				}
			});
			((ViewPager) container).addView(ll);
			return ll;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key is the view itself, as returned by instantiateItem.
			return view == (View) object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Forces every page to be rebuilt on a data-change notification, so check states are
			// read again from the controller.
			return POSITION_NONE;
		}

	}

}
