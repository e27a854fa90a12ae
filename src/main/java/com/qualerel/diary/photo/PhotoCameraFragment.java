/*
 * Runs a custom camera screen with a SurfaceView preview, front/back switching, flash toggling,
 * tap-to-focus and one capture that is rotated, saved as a JPEG and handed back to the host
 * activity. The camera is opened in surfaceCreated once the preview surface exists and released in
 * surfaceDestroyed, so camera is null whenever there is no surface. setCameraAndDisplay picks
 * picture and preview sizes through getProperSize_ and resizes the SurfaceView to the preview's
 * aspect. A capture goes from takePicture to jpegCallback, which decodes and writes the file on a
 * worker thread, then to mHandler, which appends the path to the incoming image list, sets the
 * activity result and finishes.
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
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
 * 自定义相机
 */
public class PhotoCameraFragment extends Fragment implements View.OnClickListener, SurfaceHolder.Callback {

	/**
	 * Inflated once and kept, so a later onCreateView reuses the same view tree instead of
	 * inflating again.
	 */
	private View cameraView;

	private SurfaceView sv_display;
	private ImageView iv_close, iv_camera_position, iv_take_pic, iv_flash;
	private TextView tv_save_tip;
	private Camera camera;
	private SurfaceHolder surfaceHolder;

	private int cameraCount;
	/**
	 * Index passed to Camera.open; only 0 and 1 are ever stored here, flipped by the switch
	 * button.
	 */
	private int cameraPosition = BACK_CAMERA;// 默认后置摄像头，前置为1
	/**
	 * Set once takePicture is issued so further shutter taps are ignored; nothing here clears it,
	 * and the screen finishes after the save.
	 */
	private boolean is_take;// 是否在拍照中
	// 保存到相册中
	private File mPhotoFile;
	private boolean flash_open;// 闪光灯开或关
	private static final int BACK_CAMERA = 0;
	private ProgressBar fish_progressBar;
	/**
	 * Replaced in initView by the "imageList" argument; the new photo's path is appended to that
	 * list before it is returned.
	 */
	private ArrayList<String> old_imageList = new ArrayList<String>();
	private LoadingDialog alertDialog;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (cameraView == null) {
			cameraView = inflater.inflate(R.layout.photo_fragment_camera, container, false);
		}
		// Stops sensor-driven rotation; the preview always uses a 90-degree display orientation,
		// which assumes the screen does not turn.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		initView();
		return cameraView;
	}

	/**
	 * 初始化所有控件
	 **/
	private void initView() {

		alertDialog = new LoadingDialog(getActivity());
		alertDialog.setCancelable(false);

		fish_progressBar = (ProgressBar) cameraView.findViewById(R.id.fish_progressBar);
		old_imageList = getArguments().getStringArrayList("imageList");

		sv_display = (SurfaceView) cameraView.findViewById(R.id.sv_display);
		iv_close = (ImageView) cameraView.findViewById(R.id.iv_close);
		iv_camera_position = (ImageView) cameraView.findViewById(R.id.iv_camera_position);
		iv_take_pic = (ImageView) cameraView.findViewById(R.id.iv_take_pic);
		iv_flash = (ImageView) cameraView.findViewById(R.id.iv_flash);
		tv_save_tip = (TextView) cameraView.findViewById(R.id.tv_save_tip);

		iv_close.setOnClickListener(this);
		iv_camera_position.setOnClickListener(this);
		iv_take_pic.setOnClickListener(this);
		iv_flash.setOnClickListener(this);
		sv_display.setOnClickListener(this);

		// Registering this fragment as the callback is what opens the camera: surfaceCreated and
		// surfaceDestroyed drive its lifetime.
		surfaceHolder = sv_display.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		cameraCount = Camera.getNumberOfCameras();
		// With a single camera there is nothing to switch to, so the switch button is hidden.
		if (cameraCount == 1)
			iv_camera_position.setVisibility(View.GONE);
	}

	/**
	 * OnClick事件
	 **/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			getActivity().onBackPressed();
			break;
		case R.id.sv_display:
			if (null != camera) {
				// Tapping the preview starts a one-off autofocus; its result is ignored.
				camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
					}
				});
			}
			break;
		case R.id.iv_camera_position:
			// Flips between index 0 and 1 and reopens the camera on the new index.
			if (cameraPosition == 0) {
				cameraPosition = 1;
				restartCamera(cameraPosition);
			} else {
				cameraPosition = 0;
				restartCamera(cameraPosition);
			}

			// 事件统计
			TCAgent.onEvent(getActivity(), "w_6607", "jingtou");
			break;
		case R.id.iv_take_pic:
			// Needs both no capture in progress and an open camera; the loading dialog and save
			// tip stay up until the handler finishes the activity.
			if (is_take == false && null != camera) {
				alertDialog.show();
				tv_save_tip.setVisibility(View.VISIBLE);
				camera.takePicture(null, null, jpegCallback);
				is_take = true;

				// 事件统计
				TCAgent.onEvent(getActivity(), "w_6607", "paizhao");
			}
			break;
		case R.id.iv_flash:
			if (null != camera) {
				// Flag, icon and camera flash mode change together, and the preview is restarted
				// after the new parameters are applied.
				flash_open = !flash_open;
				Camera.Parameters p = camera.getParameters();

				if (flash_open == true) {
					iv_flash.setImageResource(R.drawable.btn_shoot_flash_on);
					p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				} else {
					iv_flash.setImageResource(R.drawable.btn_shoot_flash_off);
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				}
				camera.setParameters(p);
				camera.startPreview();

				// 事件统计
				TCAgent.onEvent(getActivity(), "w_6607", "shanguangdeng");
			}
			break;
		default:
			break;
		}
	}

	/** 重启开启摄像头 **/
	private void restartCamera(int i) {
		// Only reopens when a camera is already open; before surfaceCreated or after
		// surfaceDestroyed the new index is just stored and used by the next surfaceCreated.
		try {
			if (null != camera) {
				camera.stopPreview();
				camera.release();
				camera = null;
				// The old camera is released first; Camera.open throws a RuntimeException, caught
				// below, if the index cannot be opened.
				camera = Camera.open(i);
				setCameraAndDisplay(DiaryUtils.getWidth(getActivity()), DiaryUtils.getHeight(getActivity()));
				camera.setDisplayOrientation(90);

				// surfaceHolder is nulled in surfaceDestroyed, so it is fetched and registered
				// again before being attached.
				if (surfaceHolder == null) {
					surfaceHolder = sv_display.getHolder();
					surfaceHolder.addCallback(this);
					surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				}

				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			}

		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}

	}

	/** SurfaceView的生命周期 **/
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera == null) {
			try {
				// Camera.open() with no argument opens the first back-facing camera and returns
				// null when the device has none; index 1 is opened explicitly.
				camera = cameraPosition == BACK_CAMERA ? Camera.open() : Camera.open(cameraPosition);
				if (camera != null) {
					setCameraAndDisplay(DiaryUtils.getWidth(getActivity()), DiaryUtils.getHeight(getActivity()));
					camera.setPreviewDisplay(holder);
					camera.startPreview();
				} else {
					// 有可能获取不到camera
					CameraUtil.getInstance().showDialog(getActivity());
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Only this exact message from a failed open shows the dialog; any other exception
				// is just logged.
				if ("Fail to connect to camera service".equals(e.getMessage())) {
					CameraUtil.getInstance().showDialog(getActivity());
				}
			}

		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing camera after release lets the next surfaceCreated open it again.
		if (null != camera) {
			camera.release();
		}
		camera = null;
		surfaceHolder = null;
	}

	/** jpeg图片转换回调 **/
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(final byte[] data, Camera camera) {
			// Stops the preview before the decode and save run on a worker thread.
			if (null != camera) {
				camera.stopPreview();
			}
			// 在子线程中旋转并保存图片
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					int w = bitmap.getWidth();
					int h = bitmap.getHeight();
					Matrix mtx = new Matrix();
					// Frames arrive in sensor orientation: the back camera is turned 90 degrees,
					// the front 270, so a 4000x3000 frame becomes 3000x4000.
					switch (cameraPosition) {
					case BACK_CAMERA:
						mtx.postRotate(90);
						break;
					case 1:
						mtx.postRotate(270);
						break;
					default:
						break;
					}

					// createBitmap with the matrix returns a new rotated bitmap; filter set to
					// true smooths the transform.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
					// mPhotoFile is assigned before the write and cleared if the write fails, so
					// the handler returns no path then.
					mPhotoFile = PhotoUpHelper.getCameraPhotoFile();
					FileOutputStream fileOutStream;
					try {
						fileOutStream = new FileOutputStream(mPhotoFile);

						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// Recompressed at quality 100 into memory, then written to the file in one
						// call.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						fileOutStream.write(baos.toByteArray());
						fileOutStream.flush();
						fileOutStream.close();

						bitmap.recycle();

					} catch (IOException io) {
						io.printStackTrace();
						mPhotoFile = null;
					}
					// The message always goes out, so the screen finishes even after a failed
					// save.
					mHandler.sendEmptyMessage(1);
				}
			}).start();
		}
	};

	/** 保存好图片后处理 **/
	Handler mHandler = new Handler() {
		// A Handler made with no arguments binds to the looper of the thread that constructs the
		// fragment.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (null != mPhotoFile) {
					// 通知媒体库扫描新图片
					Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intentBc.setData(Uri.fromFile(mPhotoFile));
					getActivity().sendBroadcast(intentBc);
					// Removes only the first empty-string placeholder, then appends; e.g. ["",
					// "/a.jpg"] becomes ["/a.jpg", newPath].
					old_imageList.remove("");
					Intent intent = new Intent();
					old_imageList.add(mPhotoFile.getPath());
					intent.putStringArrayListExtra("imageList", old_imageList);
					getActivity().setResult(Activity.RESULT_OK, intent);
				}
				// Finishes even when mPhotoFile is null, in which case no result was set.
				getActivity().finish();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 按宽、高升序比较尺寸
	 */
	class SizeComparator implements Comparator<Camera.Size> {

		@Override
		public int compare(Camera.Size lhs, Camera.Size rhs) {
			// Orders by width, then height, ascending: 640x480 < 1280x720 < 1280x960.
			if (lhs.width < rhs.width)
				return -1;
			else if (lhs.width == rhs.width) {
				if (lhs.height < rhs.height)
					return -1;
				else if (lhs.height > rhs.height)
					return 1;
				else
					return 0;
			} else
				return 1;
		}
	}

	/**
	 * 设置camera显示取景画面,并预览
	 */
	public void setCameraAndDisplay(int width, int height) {

		// Requires an open camera; both callers call this right after Camera.open.
		Camera.Parameters parameters = camera.getParameters();

		List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
		Camera.Size picSize = getProperSize_(pictureSizeList, (float) width / height);
		if (null != picSize) {
			parameters.setPictureSize(picSize.width, picSize.height);
		} else {
			// If no size qualifies, the camera's current picture size is kept and only read back.
			picSize = parameters.getPictureSize();
		}

		List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
		Camera.Size preSize = getProperSize_(previewSizeList, (float) width / height);
		if (null != preSize) {
			parameters.setPreviewSize(preSize.width, preSize.height);
		} else {
			preSize = parameters.getPreviewSize();
		}
		// Preview sizes are landscape, so w/h is long/short; with width 1080 and a 1920x1080
		// preview the SurfaceView becomes 1080x1920.
		float w = preSize.width;
		float h = preSize.height;

		sv_display.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width * (w / h))));

		parameters.setPictureFormat(ImageFormat.JPEG);
		parameters.setJpegQuality(90);
		// Continuous-picture focus is set only where supported; otherwise the default focus mode
		// stays.
		if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}

		camera.cancelAutoFocus();

		// Display orientation 90 turns the landscape sensor image upright on the portrait screen.
		camera.setDisplayOrientation(90);
		camera.setParameters(parameters);
	}

	/**
	 * 取第一个不小于屏幕长边的尺寸，找不到则取比例为3:4的尺寸
	 */
	public Camera.Size getProperSize_(List<Camera.Size> sizeList, float displayRatio) {
		// Sorts the caller's list in place, ascending, so the first match below is the smallest
		// size whose long side covers the screen.
		Collections.sort(sizeList, new SizeComparator());

		Camera.Size result = null;
		// The screen's longer side, e.g. 1920 on a 1080x1920 screen.
		int need_max = Math.max(DiaryUtils.getWidth(getActivity()), DiaryUtils.getHeight(getActivity()));

		for (Camera.Size size : sizeList) {
			// With sizes 1280x720, 1920x1080 and 2560x1440 and need_max 1920, 1920x1080 is picked.
			if (need_max <= Math.max(size.width, size.height)) {
				result = size;
				break;
			}
		}

		// Fallback needs a short/long ratio of exactly 0.75; with no break, the last and largest
		// such size wins, e.g. 1600x1200 over 640x480, and null is returned if none match.
		if (result == null) {
			float curRatio = 0.75f;
			for (Camera.Size size : sizeList) {
				if (size.width > size.height) {
					curRatio = (float) size.height / (float) size.width;
				} else {
					curRatio = (float) size.width / (float) size.height;
				}

				if (curRatio == 0.75f)
					result = size;
			}
		}
		return result;
	}

	/**
	 * 先找与给定比例相同的尺寸，找不到则取4:3的尺寸
	 */
	private Camera.Size getProperSize(List<Camera.Size> sizeList, float displayRatio) {

		// First size whose width/height equals displayRatio exactly; otherwise the first exact 4:3
		// size, else null.
		Camera.Size result = null;
		for (Camera.Size size : sizeList) {
			float curRatio = ((float) size.width) / size.height;
			if (curRatio - displayRatio == 0) {
				result = size;
				break;
			}
		}
		if (null == result) {
			for (Camera.Size size : sizeList) {
				if ((float) size.width / size.height == 4f / 3f) {
					result = size;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 选择合适的大小
	 **/
	private void setCameraParams(Camera camera, int width, int height) {
		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
		// 选择合适的图片大小
		Camera.Size pictureSize = getProperSize(pictureSizeList, (float) height / width);
		if (null == pictureSize) {
			pictureSize = parameters.getPictureSize();
		}
		float w = pictureSize.height;
		parameters.setPictureSize(pictureSize.width, pictureSize.height);

		List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
		Camera.Size previewSize = getProperSize(previewSizeList, (float) height / width);
		if (null != previewSize) {
			// The preview size is left unchanged when no size matches.
			parameters.setPreviewSize(previewSize.width, previewSize.height);
		}

		// 设置生成的图片的质量
		parameters.setJpegQuality(100);

		// 设置闪光灯为关闭状态
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

		camera.setParameters(parameters);
	}

}
