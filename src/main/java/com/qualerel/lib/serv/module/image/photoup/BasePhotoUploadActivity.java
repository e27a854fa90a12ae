/*
 * Base screen for choosing photos to upload, showing them in a grid and confirming their removal.
 * The selection is held in a PhotoController that subclasses display through the adapter they
 * return from createAdapter. initPhotoController must run before the gallery, click, long-click or
 * flow-check paths, because each of them reads mPhotoController, and initBaseView wires up the
 * grid. The viewer and the gallery picker send back a serialized controller in onActivityResult,
 * while the camera writes to mPhotoFile, which onSaveInstanceState keeps across recreation. Every
 * change ends in photoControllerChanged.
 */
package com.qualerel.lib.serv.module.image.photoup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.ImageShowBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.diary.image.photoup.photopick.PhotoViewerActivity;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;

import java.io.File;

public abstract class BasePhotoUploadActivity extends BaseActionBarActivity {

	private GridView mGridView;
	/**
	 * Built by createAdapter inside initBaseView and null until then; adapterViewNotify only logs
	 * when it is missing.
	 */
	private BaseAdapter mAdapter;
	/**
	 * IMAGE_DETAIL_CODE, IMAGE_REQUEST_CODE and CAMERA_PHOTO are the request codes
	 * onActivityResult uses to pick a branch: viewer, gallery picker and camera capture.
	 */
	public static final int IMAGE_DETAIL_CODE = 101;

	public static final int IMAGE_REQUEST_CODE = 102;

	public static final int CAMERA_PHOTO = 103;

	/**
	 * Default cap passed to PhotoController by the no-argument initPhotoController.
	 */
	public static final int MAX_IMAGE_NUM = 10;

	private PhotoController mPhotoController;

	/**
	 * Size in KB above which showMobileFlow asks before uploading; an estimate at or below it
	 * passes without a dialog.
	 */
	public static final int FLOW_ALERT = 1000;
	
	private int mGridItemWidth;
	
	/**
	 * Target file of the pending camera capture. takePhoto sets it, and it is cleared once the
	 * CAMERA_PHOTO result is handled.
	 */
	private File mPhotoFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Three columns sharing 10 dp of spacing; for example 1080 px wide at density 3 gives
		// (1080 - 30) / 3 = 350 px per cell.
		mGridItemWidth = (int) ((dm.widthPixels - 10 * dm.density) / 3);
		// Restores the capture target, so a camera result that arrives after the activity was
		// recreated still finds its file.
		if (savedInstanceState != null && savedInstanceState.getString("photo_file") != null) {
			mPhotoFile = new File(savedInstanceState.getString("photo_file"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mPhotoFile != null) {
			outState.putString("photo_file", mPhotoFile.getPath());
		}
	}

	public void initBaseView() {
		setContentView(R.layout.my_image_home);
		mGridView = (GridView) findViewById(R.id.gv);
		mGridView.setOnItemLongClickListener(longClickListener);
		mGridView.setOnItemClickListener(getOnItemClickListener());
		// The adapter is created after the listeners are set. A null adapter is only logged and is
		// still handed to the grid.
		mAdapter = createAdapter();
		if (null == mAdapter) {
			LogCat.e(getClass().getSimpleName(), getClass().getSimpleName() + " --> basephotouploadactivity.java 中图片gridview的baseadapter == null");
		}
		mGridView.setAdapter(mAdapter);
	}

	public void initPhotoController() {
		initPhotoController(MAX_IMAGE_NUM);
	}

	public void initPhotoController(int maxSize) {
		mPhotoController = new PhotoController(maxSize);
	}
	
	public int getGridItemWidth() {
		return mGridItemWidth;
	}
	
	public void takePhoto(int REQUEST) {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The path is kept in mPhotoFile because, with EXTRA_OUTPUT set, the camera writes to this
		// location instead of returning the image in the result.
		mPhotoFile = PhotoUpHelper.getCameraPhotoFile();
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
        startActivityForResult(takePictureIntent, REQUEST);
	}
	
	public File getTakePhotoFile() {
		return mPhotoFile;
	}

	public void getGalleryPicture(int REQUEST) {
		// 从相册选择图片
		Bundle bundle = new Bundle();
		// The current selection is sent as JSON under "photos", and the picker's reply is read
		// back under the same key in onActivityResult.
		bundle.putString("photos", JsonHelper.getInstance().toJson(mPhotoController));
		URLBridge.get().bridge(mActivity, ImageShowBridge.PHOTO_PICKER, bundle, REQUEST);
	}

	public PhotoController getPhotoController() {
		return mPhotoController;
	}

	public void adapterViewNotify() {
		if (null != mAdapter) {
			mAdapter.notifyDataSetChanged();
		} else {
			LogCat.e(getClass().getSimpleName(), getClass().getSimpleName() + "basephotouploadactivity.java中mdapter == null");
		}
	}

	/**
	 * On a non-mobile network this calls pass straight away; otherwise it may first show a
	 * confirmation dialog, depending on the size estimate.
	 */
	public void checkMobileFlow(final MobileFlowListener flowListener) {
		int netType = Network.getType(mActivity);
		// mobile network types 1, 2 and 3 get a traffic warning
		if (netType == 1 || netType == 2 || netType == 3) {
			// The next photo to upload serves as the size sample, and the controller's upload
			// index is reset after it is read.
			String photoPath = mPhotoController.getNextUpPhoto();
			mPhotoController.resetUploadIndex();
			showMobileFlow(photoPath, flowListener);
		} else {
			flowListener.pass();
		}
	}

	private void showMobileFlow(String photoPath, final MobileFlowListener flowListener) {
		// Estimate = one compressed photo's KB × number of photos waiting. For example, 4 photos
		// of 300 KB give 1200, which exceeds FLOW_ALERT and shows the dialog; 3 give 900 and pass
		// directly.
		int flowTips = mPhotoController.getWaitingUploadSize() * PhotoUpHelper.makeMaskFlow(photoPath);
		if (flowTips > FLOW_ALERT) {
			CommonShowInfoDialog showInfoDialog = new CommonShowInfoDialog(this, new CommonShowInfoDialogListener() {

				@Override
				public void refreshUI(String sType) {
					// The left button ("no") calls cancel and the right button ("yes") calls pass;
					// the close button is hidden after showing.
					if (sType.equals("BTN_LEFT")) {
						flowListener.cancel();
					} else if (sType.equals("BTN_RIGHT")) {
						flowListener.pass();
					}
				}

			}, 0, "本次上传大概将消耗" + flowTips + "KB流量，是否继续", "否", "是");
			showInfoDialog.showdialog();
			showInfoDialog.setCloseBtnGone();
		} else {
			flowListener.pass();
		}
	}

	/**
	 * Only the right confirm button reaches the listener, through exit; neither end dialog in this
	 * class calls stay.
	 */
	public void openAllSuccessDialog(final UploadEndDialogListener endDialogListener) {
		CommonShowInfoDialog showInfoDialog = new CommonShowInfoDialog(this, new CommonShowInfoDialogListener() {

			@Override
			public void refreshUI(String sType) {
				if (sType.equals("BTN_LEFT")) {
				} else if (sType.equals("BTN_RIGHT")) {
					endDialogListener.exit();
				}
			}

		}, 0, "图片上传完成", "", "确定");
		showInfoDialog.showdialog();
		showInfoDialog.setCloseBtnGone();
	}

	public void openNotAllSuccessDialog(final UploadEndDialogListener endDialogListener) {
		CommonShowInfoDialog showInfoDialog = new CommonShowInfoDialog(this, new CommonShowInfoDialogListener() {

			@Override
			public void refreshUI(String sType) {
				// The left cancel button triggers nothing here; only the right button calls exit.
				if (sType.equals("BTN_LEFT")) {
				} else if (sType.equals("BTN_RIGHT")) {
					endDialogListener.exit();
				}
			}

		}, 0, "未全部上传成功", "取消", "退出");
		showInfoDialog.showdialog();
		showInfoDialog.setCloseBtnGone();
	}

	/**
	 * Called by initBaseView to supply the grid's adapter.
	 */
	abstract public BaseAdapter createAdapter();

	/**
	 * Hook run after each change to the selection: a viewer or picker result, a camera capture, or
	 * a confirmed removal.
	 */
	abstract public void photoControllerChanged();

	public interface UploadEndDialogListener {
		public void exit();

		public void stay();
	}

	public interface MobileFlowListener {
		public void pass();

		public void cancel();
	}

	public void getPicture() {
		getGalleryPicture(IMAGE_REQUEST_CODE);
	}

	/**
	 * Replaces the controller without notifying anyone, so callers follow it with
	 * photoControllerChanged.
	 */
	public void updataPhotoController(PhotoController photo) {
		mPhotoController = photo;
	}

	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Opens the viewer at the tapped index with the current controller; its answer
				// comes back under IMAGE_DETAIL_CODE.
				PhotoViewerActivity.runActivityForResult(mActivity, mPhotoController, position, false, IMAGE_DETAIL_CODE);
			}
	};

	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return itemClickListener;
	}

	protected AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
			// The cell whose index equals the number of selected images, just past the last photo,
			// is skipped. Returning true consumes the long press.
			if (position != mPhotoController.getCurrentSize()) {
				removeImage(position);
			}
			return true;
		}
	};

	public void removeImage(final int position) {
		CommonShowInfoDialog showInfoDialog = new CommonShowInfoDialog(this, new CommonShowInfoDialogListener() {
			@Override
			public void refreshUI(String sType) {
				if (sType.equals("BTN_LEFT")) {
				} else if (sType.equals("BTN_RIGHT")) {
					// The image is removed only after the user confirms.
					mPhotoController.removeImage(position);
					photoControllerChanged();
				}
			}

		}, 0, "去掉所选图片？", "取消", "是");
		showInfoDialog.showdialog();
		showInfoDialog.setCloseBtnGone();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == BasePhotoUploadActivity.IMAGE_DETAIL_CODE) {
			// The viewer's controller is applied whatever the result code is.
			updataPhotoController((PhotoController) data.getSerializableExtra("photos"));
			photoControllerChanged();
		} else if (requestCode == BasePhotoUploadActivity.IMAGE_REQUEST_CODE) {
			// The picker's result is applied only for result code 11 with data present; any other
			// result leaves the selection unchanged.
			if (resultCode == 11 && data != null) {
				updataPhotoController((PhotoController) data.getSerializableExtra("photos"));
				photoControllerChanged();
			}
		} else if(requestCode == BasePhotoUploadActivity.CAMERA_PHOTO) {
			// A null mPhotoFile means no capture is pending, so the result is ignored.
			if(mPhotoFile != null) {
				if(resultCode == RESULT_OK) {
					addPhoto2SelectedList();
				} else {
					mPhotoFile.delete();
				}
				// Cleared in both cases, so a later result cannot reuse the same file.
				mPhotoFile = null;
			}
		}
	}

	public void addPhoto2SelectedList() {
		if (mPhotoFile != null) {
			mPhotoController.addImage(mPhotoFile.getPath());
			photoControllerChanged();
			// Asks the media scanner to index the new file so it shows up in MediaStore queries.
			Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(mPhotoFile);
			intentBc.setData(uri);
			sendBroadcast(intentBc);
		}
	}
}
