/*
 * Full-screen pager that previews the controller's selected photos, lets the user toggle each
 * one's selection and edit its description, and hands the controller back to the caller as the
 * activity result. A caller starts it through one of the two static launchers, which pack the
 * controller, start index and flags into the intent. onCreate unpacks them, snapshots the selected
 * paths into mSelectedPhotoList and builds the pager over that snapshot. Toggles and descriptions
 * write into the deserialized controller while the page list stays fixed, so unselecting a photo
 * keeps its page. The finish button returns result code 104; back, the back icon or a description
 * ok button return RESULT_OK.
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
public class PhotoViewerActivity extends DiaryBaseActionBarActivity
		implements View.OnClickListener {
	/**
	 * 图片集合.
	 */
	private PhotoController mPhotoController;
	/** 图片移除 */
	private boolean mImageRemovable = false;
	/** 图片描述 */
	private boolean showDescribe = true;
	/** 计数 */
	private TextView image_indexer;
	/** 完成按钮 */
	private TextView mImageRemoveBtn;
	/** 返回按钮 */
	private ImageView actionbar_back;
	/** 图片显示的ViewPager */
	private ViewPager viewPager;
	/** 图片显示的PageAdapter */
	private ImagePagerAdapter pagerAdapter;
	/** 已经选择的图片集合 */
	private ArrayList<String> mSelectedPhotoList = new ArrayList<String>(10);
	/** 图片下标 */
	private int position;
	/**
	 * Intent key for the serialized controller, used both for the incoming photos and for the
	 * controller put in the result intent.
	 */
	public static final String EXTRA_PHOTO = "photos";
	/** The Constant EXTRA_POSITION. */
	public static final String EXTRA_POSITION = "position";
	/** 带描述信息 */
	public static final String EXTRA_EDITABLE = "showDescribe";
	/** 图片是否可以移除 */
	public static final String EXTRA_REMOVABLE = "ImageRemovable";

	/**
	 * Reads the intent, wires the views and opens the pager at the requested page; missing extras
	 * default to position 0 with descriptions and the finish button hidden.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this stays ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_upload_image_preview);
		getActionBar().hide();
		getActionBar().setBackgroundDrawable(
				getResources().getDrawable(android.R.color.transparent));
		getActionBarTitleView().findViewById(R.id.actionbar_back)
				.setBackgroundDrawable(null);
		// The extra is a deserialized copy of the caller's controller; every change made here
		// lives only in this copy until it is sent back in the result.
		mPhotoController = (PhotoController) this
				.getIntent().getSerializableExtra(EXTRA_PHOTO);
		if (mPhotoController != null) {
			// Copies the selected paths once; later toggles change the controller but not this
			// list, so page count and page order stay stable while viewing.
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
		// Both numbers are the snapshot size at start, e.g. 3 selected shows (3/3); after a toggle
		// the adapter rewrites it as current selection over page count.
		mImageRemoveBtn.setText("完成" + "(" + mSelectedPhotoList.size() + "/"
				+ mSelectedPhotoList.size() + ")");
		// 图片计数
		image_indexer
				.setText("图片展示" + "(" + (position + 1) + "/" + mSelectedPhotoList.size() + ")");
		// setCurrentItem runs after setAdapter because the pager can only move to a page the
		// adapter reports.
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
		// Leaves EXTRA_REMOVABLE unset, so the viewer opens with the finish button hidden.
		Intent intent = new Intent(fromContext, PhotoViewerActivity.class);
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
		// Same as runActivityForResult but also passes removable, which decides whether the finish
		// button is shown.
		Intent intent = new Intent(fromContext, PhotoViewerActivity.class);
		intent.putExtra(EXTRA_PHOTO, photoController);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_EDITABLE, editable);
		intent.putExtra(EXTRA_REMOVABLE, removable);
		fromContext.startActivityForResult(intent, requestCode);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The finish button refuses to close with an empty selection and shows a toast; otherwise
		// it returns the edited controller.
		switch (v.getId()) {
		case R.id.image_remove:
			// 至少需要选择一张图片
			if (mPhotoController.getselectedPhotoList().size() == 0) {
				UiKit.showToast("请选择至少一张", mActivity);
			} else {
				Intent i = new Intent();
				i.putExtra(EXTRA_PHOTO, mPhotoController);
				// 104 is the result code the caller receives for the finish button, distinct from
				// the RESULT_OK sent by back.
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

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled
		 * (int, float, int)
		 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected
		 * (int)
		 */
		@Override
		public void onPageSelected(int arg0) {
			// Keeps position in step with the visible page and shows it 1-based, e.g. page index 2
			// of 5 photos reads (3/5).
			position = arg0;
			image_indexer.setText("图片展示" + "(" + (position + 1) + "/"
					+ mSelectedPhotoList.size() + ")");

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged
		 * (int)
		 */
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	};

	/**
	 * Back returns RESULT_OK with the controller, so selection and description edits made here
	 * reach the caller even without the finish button.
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

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.support.v4.view.PagerAdapter#getCount()
		 */
		@Override
		public int getCount() {
			// Counts pages from the start-time snapshot, not from the live selection.
			return mSelectedPhotoList.size();
		}

		/**
		 * called; instantiate defines the instantiated position at the position in the viewpager.
		 *
		 * @param container the container
		 * @param position the position
		 * @return the object
		 */
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Builds one page per path: selection toggle, image, and the description editor with
			// its ok button, all bound to this photo's path.
			final String photo = mSelectedPhotoList.get(position);
			RelativeLayout ll = (RelativeLayout) layoutInflater.inflate(
					R.layout.photo_image_upload_detail, container, false);
			LinearLayout layout = (LinearLayout) ll
					.findViewById(R.id.ll_describe);
			final CheckableImageView civ_button = (CheckableImageView) ll
					.findViewById(R.id.civ_button);
			// 是否选中
			civ_button.setChecked(mPhotoController.getselectedPhotoList()
					.contains(photo));
			// Toggles selection in the controller from the view's current checked state, then
			// refreshes the finish label as selected count over page count, e.g. unchecking one of
			// 4 shows (3/4).
			civ_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (civ_button.isChecked()) {
						// 已经选中改为不选中
						mPhotoController.removeImage(photo);
						civ_button.setChecked(false);
					} else {
						// 未选中改为选中
						mPhotoController.addImage(photo);
						civ_button.setChecked(true);
					}
					mImageRemoveBtn.setText("完成" + "("
							+ mPhotoController.getselectedPhotoList().size()
							+ "/" + getCount() + ")");
				}
			});

			ImageView photoView = (ImageView) ll.findViewById(R.id.photoView);
			// Loads the file at the photo path into the page's image view through the inherited
			// image loader.
			imageLoader.displayImageFileFitView(
					new File(photo),
					photoView);
			// 描述信息
			final TextView ok = (TextView) ll.findViewById(R.id.ok);
			// INVISIBLE rather than GONE keeps the hidden editor's space in the layout.
			ok.setVisibility(showDescribe ? View.VISIBLE : View.INVISIBLE);
			final EditText edit = (EditText) ll.findViewById(R.id.edit);
			edit.setVisibility(showDescribe ? View.VISIBLE : View.INVISIBLE);

			// 添加对描述信息的监听
			edit.addTextChangedListener(new TextWatcher() {

				// Shows ok only while the box holds text; clearing it removes ok with GONE.
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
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
			// The watcher is registered before the stored text is set, so a non-empty saved
			// description also makes ok visible.
			String des = mPhotoController.getPhotoDes(photo);
			if (!TextUtils.isEmpty(des)) {
				edit.setText(des);
			}
			// 退出描述信息编辑框
			ok.setOnClickListener(new View.OnClickListener() {
				// Saves the typed text as this photo's description, then leaves through
				// onBackPressed with RESULT_OK.
				public void onClick(View v) {
					String msg = edit.getText().toString();
					mPhotoController.putPhotoDes(photo, msg);
					onBackPressed();
				}
			});
			((ViewPager) container).addView(ll);
			return ll;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup
		 * , int, java.lang.Object)
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view
		 * .View, java.lang.Object)
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the page view itself, as returned by instantiateItem.
			return view == (View) object;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.Object
		 * )
		 */
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page whenever the adapter reports a data
			// change.
			return POSITION_NONE;
		}

	}

}
