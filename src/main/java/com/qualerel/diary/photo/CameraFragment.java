/*
 * Shows a live camera preview on a SurfaceView and lets the user switch between camera ids 0 and
 * 1, toggle the flash, tap to focus and take one picture. The camera field is opened in
 * surfaceCreated, reopened by restartCamera and released in surfaceDestroyed. The JPEG callback
 * stops the preview and hands decoding to a worker thread, which rotates the image by
 * cameraPosition, writes it to a file and signals mHandler. On the main thread mHandler adds the
 * file path to the list passed in the arguments, sets RESULT_OK and finishes the activity.
 */
package com.qualerel.diary.photo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.utils.CameraUtil;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.lib.serv.module.image.photoup.PhotoUpHelper;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 拍照界面fragment
 */
public class CameraFragment extends Fragment implements View.OnClickListener, SurfaceHolder.Callback {
	/**
	 * Camera id 0 counts as the back camera; the switch button flips cameraPosition between 0 and
	 * 1.
	 */
	private static final int BACK_CAMERA = 0;

	private View cameraView;
	private Camera camera;
	private SurfaceView sv_display;
	private SurfaceHolder surfaceHolder;
	private ImageView iv_flash, iv_close, iv_take_pic, iv_camera_position;
	private TextView tv_save_tip;

	/**
	 * is_take becomes true when a shot starts and is never reset, so each fragment instance takes
	 * at most one picture.
	 */
	private boolean is_take, flash_open;

	private int cameraCount;
	private int cameraPosition = BACK_CAMERA;

	/* 已选图片的集合 */
	private ArrayList<String> old_imageList = new ArrayList<String>();

	/**
	 * Written by the worker thread and read by mHandler after message 1; null there means saving
	 * failed.
	 */
	private File mPhotoFile;

	private ImageView left_img, right_img;
	/* loading dialog */
	private LoadingDialog alertDialog;
	private ProgressBar fish_progressBar;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is reused across onCreateView calls, but initView still runs each
		// time, so the dialog and listeners are rebuilt.
		if (cameraView == null) {
			cameraView = inflater.inflate(R.layout.photo_fragment_camera, container, false);
		}
		// The orientation is fixed because both preview and capture rotation assume portrait with
		// a hardcoded 90 degrees.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		initView();
		return cameraView;
	}

	private void initView() {
		alertDialog = new LoadingDialog(getActivity());
		alertDialog.setCancelable(false);
		fish_progressBar = (ProgressBar) cameraView.findViewById(R.id.fish_progressBar);
		// The new photo's path is appended to this list in mHandler and returned to the caller.
		old_imageList = getArguments().getStringArrayList("imageList");

		sv_display = (SurfaceView) cameraView.findViewById(R.id.sv_display);
		iv_close = (ImageView) cameraView.findViewById(R.id.iv_close);

		iv_camera_position = (ImageView) cameraView.findViewById(R.id.iv_camera_position);// 换个摄像头
		iv_take_pic = (ImageView) cameraView.findViewById(R.id.iv_take_pic);
		iv_flash = (ImageView) cameraView.findViewById(R.id.iv_flash);
		tv_save_tip = (TextView) cameraView.findViewById(R.id.tv_save_tip);
		iv_close.setOnClickListener(this);
		iv_camera_position.setOnClickListener(this);
		iv_take_pic.setOnClickListener(this);
		iv_flash.setOnClickListener(this);
		sv_display.setOnClickListener(this);

		surfaceHolder = sv_display.getHolder();
		surfaceHolder.addCallback(this);
		// Push-buffer surfaces are what the legacy Camera preview needs on older platforms.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		cameraCount = Camera.getNumberOfCameras();
		// With a single camera there is nothing to switch to, so the switch button is hidden.
		if (cameraCount == 1) {
			iv_camera_position.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sv_display:
			if (camera != null) {
				// The focus result is ignored; a tap only triggers one focus pass.
				camera.autoFocus(new Camera.AutoFocusCallback() {

					@Override
					public void onAutoFocus(boolean success, Camera camera) {

					}
				});

			}
			break;

		case R.id.iv_close:
			getActivity().onBackPressed();
			break;

		case R.id.iv_camera_position:
			// restartCamera only acts when a camera is already open, so before surfaceCreated only
			// the stored position changes.
			if (cameraPosition == BACK_CAMERA) {
				cameraPosition = 1;
				restartCamera(cameraPosition);
			} else {
				cameraPosition = 0;
				restartCamera(cameraPosition);
			}
			TCAgent.onEvent(getActivity(), "w_6607", "jingtou");
			break;
		case R.id.iv_take_pic:
			// Prevents a second takePicture while the first is still being processed.
			if (is_take == false) {
				if (camera != null) {
					alertDialog.show();
					tv_save_tip.setVisibility(View.VISIBLE);
					// Only the JPEG callback is given; shutter and raw data are not requested.
					camera.takePicture(null, null, jpegCallback);
					is_take = true;
					TCAgent.onEvent(getActivity(), "w_6607", "paizhao");
				}
			}

			break;

		case R.id.iv_flash:
			if (camera != null) {
				flash_open = !flash_open;
				Camera.Parameters p = camera.getParameters();
				if (flash_open) {
					iv_flash.setImageResource(R.drawable.btn_shoot_flash_on);
					p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				} else {
					iv_flash.setImageResource(R.drawable.btn_shoot_flash_off);
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				}
				// Parameters are applied and the preview restarted so the new flash mode takes
				// effect.
				camera.setParameters(p);
				camera.startPreview();
				TCAgent.onEvent(getActivity(), "w_6607", "shanguangdeng");
			}

			break;
		default:
			break;
		}
	}

	private void restartCamera(int i) {
		// The old camera is released before Camera.open(i) because an id cannot be opened while
		// held. If the open fails, the exception is swallowed and camera stays null, so later
		// clicks do nothing.
		try {
			if (camera != null) {
				camera.stopPreview();
				camera.release();

				camera = null;

				camera = Camera.open(i);
				setCameraAndDisplay(DiaryUtils.getWidth(getActivity()), DiaryUtils.getHeight(getActivity()));

				camera.setDisplayOrientation(90);
				// surfaceDestroyed clears surfaceHolder, so it is fetched again before the preview
				// is attached.
				if (surfaceHolder == null) {
					surfaceHolder = sv_display.getHolder();
					surfaceHolder.addCallback(this);
					surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				}
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (camera == null) {
			try {
				// Opens the selected camera; for the back camera null means the device has none.
				camera = cameraPosition == BACK_CAMERA ? Camera.open() : Camera.open(cameraPosition);
				if (camera != null) {
					// Parameters are sized from the screen dimensions, not from the surface size
					// passed to the callbacks.
					setCameraAndDisplay(DiaryUtils.getWidth(getActivity()), DiaryUtils.getHeight(getActivity()));
					camera.setPreviewDisplay(holder);
					camera.startPreview();
				} else {
					CameraUtil.getInstance().showDialog(getActivity());
				}

			} catch (Exception e) {
				e.printStackTrace();
				// 获取不到摄像头
				if ("Fail to connect to camera service".equals(e.getMessage())) {
					CameraUtil.getInstance().showDialog(getActivity());
				}
			}

		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Released here because surfaceCreated reopens cameraPosition only when camera is null.
		if (camera != null) {
			camera.release();// 释放手机摄像头
		}
		camera = null;
		surfaceHolder = null;
	}

	/**
	 * 设置摄像头的参数
	 * 
	 * @param camera
	 * @param width
	 * @param height
	 */
	private void setCameraParams(Camera camera, int width, int height) {
		// Picks the picture size with getProperSize, using a height/width ratio, and falls back to
		// the current size. Quality is set to 100 and the flash is forced off.
		Camera.Parameters parameters = camera.getParameters();
		// 设置图片大小
		List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
		Camera.Size picSize = getProperSize(pictureSizeList, ((float) height / width));
		if (null == picSize) {
			picSize = parameters.getPictureSize();
		}
		float h = picSize.height;
		parameters.setPictureSize(picSize.width, picSize.height);
		// 设置预览大小
		List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
		Camera.Size preSize = getProperSize(previewSizeList, ((float) height / width));
		if (null != preSize) {
			parameters.setPreviewSize(preSize.width, preSize.height);
		}
		// 设置图片质量
		parameters.setJpegQuality(100);
		// 设置闪光灯
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	}

	/**
	 * Returns the first size whose exact width/height ratio equals screenRatio, else the first
	 * exact 4:3 size, else null. For example, screenRatio 1920/1080 matches 1280x720, because both
	 * divide to the same float for 16:9.
	 */
	private Camera.Size getProperSize(List<Camera.Size> pictureSizeList, float screenRatio) {
		Camera.Size result = null;
		for (Camera.Size size : pictureSizeList) {
			float currentRatio = ((float) size.width) / size.height;
			if (currentRatio - screenRatio == 0) {
				result = size;
				break;
			}
		}

		if (null == result) {
			for (Camera.Size size : pictureSizeList) {
				float curRatio = ((float) size.width) / size.height;
				if (curRatio == (float) 4 / 3) {// 默认选择4:3的
					result = size;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * PictureCallback：这个接口用于处理拍照成功后照片数据的处理
	 * */
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		public void onPictureTaken(final byte[] data, Camera camera) {
			if (camera != null) {
				// The preview is frozen on the captured frame while the worker thread decodes.
				camera.stopPreview(); // 关闭预览
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					// 根据拍照所得的数据创建位图
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					int w = bitmap.getWidth();
					int h = bitmap.getHeight();
					Matrix mtx = new Matrix();
					// Rotates 90 degrees for the back camera and 270 for the front camera so the
					// saved image is upright in portrait. cameraPosition is read when the thread
					// runs.
					switch (cameraPosition) {
					case BACK_CAMERA:
						mtx.postRotate(90);
						break;

					case 1:// 前置
						mtx.postRotate(270);
						break;
					}
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
					mPhotoFile = PhotoUpHelper.getCameraPhotoFile();
					try {
						FileOutputStream fileOutStream = new FileOutputStream(mPhotoFile);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// The bitmap is re-encoded at quality 100 in memory, then written to the
						// file in one call.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						fileOutStream.write(baos.toByteArray());

						fileOutStream.flush();
						fileOutStream.close();
						bitmap.recycle();
					} catch (IOException io) {
						io.printStackTrace();
						// On failure the handler sees null and finishes without setting a result.
						mPhotoFile = null;
					}
					// Sent whether or not the save succeeded, so the activity always finishes.
					mHandler.sendEmptyMessage(1);
				}
			}).start();

		}
	};

	/**
	 * A Handler built with no argument binds to the looper of the thread that runs this field's
	 * initializer, normally the main thread, so UI and activity calls here are made there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (mPhotoFile != null) {
					// 刷新图库
					Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intentBc.setData(Uri.fromFile(mPhotoFile));
					getActivity().sendBroadcast(intentBc);
					// Removes one empty-string entry before the real path is appended.
					old_imageList.remove("");
					Intent intent1 = new Intent();
					old_imageList.add(mPhotoFile.getPath());
					intent1.putStringArrayListExtra("imageList", old_imageList);
					getActivity().setResult(Activity.RESULT_OK, intent1);
				}
				getActivity().finish();
				break;

			default:
				break;
			}
		}

	};

	/*
	 * 设置摄像头参数及预览显示大小
	 */
	public void setCameraAndDisplay(int surWidth, int surHeight) {
		// Chooses picture and preview sizes with getProperSize_, falling back to the current sizes
		// when it returns null.
		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
		Camera.Size picSize = getProperSize_(pictureSizeList, ((float) surWidth / surHeight));
		if (null != picSize) {
			parameters.setPictureSize(picSize.width, picSize.height);
		} else {
			picSize = parameters.getPictureSize();
		}
		// 设置预览图片大小
		List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
		Camera.Size preSize = getProperSize_(previewSizeList, ((float) surWidth / surHeight));
		if (null != preSize) {
			parameters.setPreviewSize(preSize.width, preSize.height);
		} else {
			preSize = parameters.getPreviewSize();
		}
		// The preview size is landscape and the display is rotated 90 degrees, so the view height
		// is surWidth * w / h. A 1920x1080 preview on a 1080-wide screen gives a height of 1080 *
		// 1920 / 1080 = 1920.
		float w = preSize.width;
		float h = preSize.height;

		android.widget.RelativeLayout.LayoutParams preViewParames = new android.widget.RelativeLayout.LayoutParams(surWidth,
				(int) ((surWidth * (w / h))));
		sv_display.setLayoutParams(preViewParames);

		parameters.setPictureFormat(ImageFormat.JPEG);
		// The capture callback re-encodes at quality 100 regardless of this value.
		parameters.setJpegQuality(90);

		// Continuous picture focus is used only when the device lists it; otherwise the default
		// mode is kept.
		if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}

		camera.cancelAutoFocus();// 取消自动对焦
		camera.setDisplayOrientation(90);// 设置显示方向
		camera.setParameters(parameters);
	}

	/**
	 * Sorts sizeList in place, ascending by width and then height. It returns the first size whose
	 * longer side is at least the screen's longer side. With a 1080x1920 screen and sizes
	 * 1280x720, 1920x1080 and 3264x2448, it picks 1920x1080. Otherwise it returns the last exact
	 * 3:4 size in sorted order, or null.
	 */
	public Camera.Size getProperSize_(List<Camera.Size> sizeList, float displayRatio) {
		Collections.sort(sizeList, new SizeComparator());
		Camera.Size result = null;
		int maxSize = Math.max(DiaryUtils.getWidth(getActivity()), DiaryUtils.getHeight(getActivity()));
		for (Camera.Size size : sizeList) {
			int newMax = Math.max(size.width, size.height);
			if (maxSize > newMax) {
				continue;
			} else {
				result = size;
				break;
			}
		}
		if (null == result) {
			for (Camera.Size size : sizeList) {
				float curRatio;
				if (size.width > size.height) {
					curRatio = ((float) size.height) / size.width;
				} else {
					curRatio = ((float) size.width) / size.height;
				}
				if (curRatio == 0.75f) {
					// There is no break, so a later matching size in the ascending order replaces
					// an earlier one.
					result = size;
				}
			}
		}
		return result;
	}

	/**
	 * Orders sizes by width, then by height, returning 0 only when both are equal.
	 */
	class SizeComparator implements Comparator<Camera.Size> {
		// 返回比较结果
		@Override
		public int compare(Camera.Size lhs, Camera.Size rhs) {
			if (lhs.width < rhs.width) {
				return -1;
			} else if (lhs.width == rhs.width) {
				if (lhs.height < rhs.height) {
					return -1;
				} else if (lhs.height == rhs.height) {
					return 0;
				} else {
					return 1;
				}
			} else {
				return 1;
			}
		}
	}

}
