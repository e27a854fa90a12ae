/*
 * Lets the user choose a 5-to-20-second segment of the video named by the "path" extra, then cuts
 * it, re-encodes it and hands it on for posting. A background thread (run) extracts a frame every
 * 4 seconds from 1 s onward and posts them to mHandler, which lays them in a horizontal strip
 * where each frame is one fifth of the screen wide, and scal converts strip pixels to seconds.
 * Dragging either handle or scrolling the strip rewrites the start and end labels, and those
 * "mm:ss" texts are the shared state that playback, validation and clipping read back. Publishing
 * runs a chain: getFirstFrame saves a cover JPEG, MSG_FIRST_CLICP cuts the segment with ClipUtil,
 * MSG_FIRST_YASUO re-encodes it with ffmpeg on a worker thread, and MSG_FIRST_COMPLE forwards the
 * result through URLBridge.
 */
package com.qualerel.diary.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.BaseInitMethods;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.photo.entity.entity.PhotoUpLoadObject;
import com.qualerel.diary.photo.video.VCamera;
import com.qualerel.diary.utils.ClipUtil;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.view.DragView;
import com.qualerel.diary.view.ScrollListenerHorizontalScrollView;
import com.qualerel.diary.view.VideoLoadingDialog;
import com.qualerel.lib.biz.openssl.ReLinker;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.module.image.photoup.PhotoUpHelper;
import com.qualerel.lib.serv.ui.dialog.CommonDialogFactory;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 视频裁剪
 */
public class PhotoVideoClipActivity extends DiaryBaseActionBarActivity implements Runnable, BaseInitMethods {
	private ImageView play;
	private RelativeLayout rel;
	/**
	 * Height of the preview container measured in initView, used as the height bound when fitting
	 * a portrait video.
	 */
	private int default_height;
	private LinearLayout linear;
	private ImageView image_default;
	private MediaMetadataRetriever metadataRetriever;
	/**
	 * Raw metadata strings from the retriever: duration in milliseconds, width and height in
	 * pixels, rotation in degrees; each is parsed again wherever it is used.
	 */
	private String duration, width, height, rotation;
	private boolean is_paly;
	private DragView left_drag, right_drag;
	private TextView time_start, time_end;
	/**
	 * Path of the cover JPEG written by getFirstFrame, later sent on as coverVideoImgUrl.
	 */
	private String imageUrl;
	/**
	 * 左边阴影背景
	 */
	private View left_bg;
	/**
	 * 右边阴影背景
	 */
	private View right_bg;
	/**
	 * 每像素对应的秒数
	 */
	private float scal;
	/**
	 * 滚动区域
	 */
	private ScrollListenerHorizontalScrollView scrollView;
	/**
	 * 带入视频的路径
	 */
	String path;
	/**
	 * 左侧开始布局
	 */
	private RelativeLayout.LayoutParams rl_start;
	/**
	 * 右侧结束布局
	 */
	private RelativeLayout.LayoutParams rl_end;
	/**
	 * 阴影布局
	 */
	private RelativeLayout.LayoutParams rl_bg;
	private GestureDetector mGesture;
	private View progress_line;
	/**
	 * 进度条的布局
	 */
	private RelativeLayout.LayoutParams rl_progress_line;
	VideoView videoView;
	/**
	 * Request code for the PhotoCreate screen, matched again in onActivityResult.
	 */
	private static final int CODE_RESULT_CLOSED = 0x11;
	/**
	 * Intermediate clip produced by ClipUtil; it is the ffmpeg input and is deleted once
	 * compression succeeds.
	 */
	private String oldPath;
	/**
	 * ffmpeg output file inside saveDir, named with the current millisecond time so each run gets
	 * a new name.
	 */
	private String filePath_yasuo;
	/**
	 * True only when no "image" bytes came with the intent; the frame at 1 s then becomes the
	 * placeholder picture.
	 */
	private boolean is_show_first;
	/**
	 * 保存视频的文件夹
	 */
	private File saveDir;
	private String subjectTitle;
	private TextView tv_publish;
	private String source;
	private VideoLoadingDialog videoLoadingDialog;
	private final int MSG_FRAME = 1;
	private final int MSG_PAUSE = 2;
	private final int MSG_PROGRESS = 3;
	/**
	 * 压缩的消息值
	 */
	private final int MSG_FIRST_YASUO = 4;
	/**
	 * 裁剪视频
	 */
	private final int MSG_FIRST_CLICP = 5;
	private final int MSG_FIRST_COMPLE = 6;
	private final int MSG_YASUO_PROGRESS = 7;
	/**
	 * Seconds counted by the simulated compression progress; reset to 0 on each publish.
	 */
	private int currentTime;
	/**
	 * 需要进行压缩的总时间
	 */
	private int sum;
	/**
	 * Built during activity construction, so it runs on the main thread; run(), getFirstFrame and
	 * the ffmpeg thread reach the views only by posting here.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_FRAME:
				// Each frame cell is one fifth of the screen wide, so five frames taken 4 s apart
				// cover 20 s across one screen width.
				View image_view = LinearLayout.inflate(mActivity, R.layout.photo_video_clip_image, null);
				ImageView imageView = (ImageView) image_view.findViewById(R.id.imageView);
				imageView.setImageBitmap((Bitmap) msg.obj);
				imageView.getLayoutParams().width = dm.widthPixels / 5;
				linear.addView(image_view);
				// arg1 carries the frame time in microseconds, and 1000000 is the first frame at 1
				// s.
				if (msg.arg1 == 1000000) {
					if(is_show_first) {
						image_default.setImageBitmap((Bitmap) msg.obj);
						videoView.setBackgroundDrawable(null);
					}
				}
				break;

			case MSG_PAUSE:
				play.setVisibility(View.VISIBLE);
				progress_line.setVisibility(View.GONE);
				is_paly = true;
				videoView.pause();
				break;

			// Every 50 ms the progress line moves by the pixel width of 0.05 s; for a 1080 px
			// screen and a long video, scal = 20/1080, so 0.05/scal = 2.7, truncated to 2 px.
			case MSG_PROGRESS:
				if (videoView.isPlaying()) {
					int currentPosition = videoView.getCurrentPosition();
					// The stop point is read back from the end label, e.g. "00:15" gives 15000 ms;
					// if the video is no longer playing the ticker simply stops.
					String[] end_time = time_end.getText().toString().split(":");
					int min = Integer.parseInt(end_time[0]);
					int sec = Integer.parseInt(end_time[1]);
					progress_line.setVisibility(View.VISIBLE);
					rl_progress_line.leftMargin = rl_progress_line.leftMargin + new Double(0.05 / scal).intValue();
					progress_line.setLayoutParams(rl_progress_line);
					if (currentPosition < (min * 60 + sec) * 1000) {
						mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 50);
					} else {
						mHandler.sendEmptyMessage(MSG_PAUSE);
					}
				}
				break;

			case MSG_FIRST_YASUO:
				// ffmpeg blocks, so it runs off the main thread; -r 10 sets 10 frames per second,
				// audio is copied unchanged and video is re-encoded with libx264 using the
				// ultrafast preset.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							filePath_yasuo = saveDir.getAbsolutePath() + File.separator + "diary_yasuo_" + System.currentTimeMillis() + ".mp4";
							String yuanshipath = oldPath;
							String mianfeiDir = filePath_yasuo;
							String exec = "ffmpeg -i " + yuanshipath + " -r 10 -preset ultrafast -acodec copy -vcodec libx264 " + mianfeiDir;
							// The progress ticker starts before the blocking FFmpegRun call so the
							// dialog moves while encoding runs.
							mHandler.sendEmptyMessage(MSG_YASUO_PROGRESS);
							// A return value of 0 counts as success; any other value dismisses the
							// dialog and sends no completion message.
							boolean transcodingFlag = UtilityAdapter.FFmpegRun("", exec) == 0 ? true : false;
							if (transcodingFlag) {
								mHandler.sendEmptyMessage(MSG_FIRST_COMPLE);
							} else {
								videoLoadingDialog.cancel();
							}
						} catch (Exception e) {
							videoLoadingDialog.cancel();
							e.printStackTrace();
						}

					}
				}).start();
				break;

			case MSG_FIRST_CLICP:
				try {
					// Runs on the main thread, cutting from the start-label second to the
					// end-label second of the source video.
					oldPath = ClipUtil.clipVideo(path, getStartTime(), getEndTime());
					Message message = new Message();
					message.what = MSG_FIRST_YASUO;
					// A zero delay still queues the message, so compression begins on a later
					// handler pass.
					mHandler.sendMessageDelayed(message, 0);
				} catch (Exception e) {
					videoLoadingDialog.cancel();
					e.printStackTrace();
				}
				break;
			case MSG_FIRST_COMPLE:
				videoLoadingDialog.setProgress(100);
				videoLoadingDialog.cancel();
				PhotoUpLoadObject photoUpLoadObject = new PhotoUpLoadObject();
				// With a non-zero rotation the stored width and height are swapped, so a 1920x1080
				// stream rotated 90 degrees is reported as 1080 wide and 1920 high.
				if (StringConversionUtil.parseInt(rotation) != 0) {
					photoUpLoadObject.coverImgHeight = width;
					photoUpLoadObject.coverImgWidth = height;
				} else {
					photoUpLoadObject.coverImgHeight = height;
					photoUpLoadObject.coverImgWidth = width;
				}
				photoUpLoadObject.coverVideoImgUrl = imageUrl;
				photoUpLoadObject.videoURL = filePath_yasuo;
				// Only the intermediate clip is deleted; the compressed file at filePath_yasuo is
				// the one passed on.
				if (!TextUtils.isEmpty(oldPath)) {// 删除地一次裁剪出的文件
					File file = new File(oldPath);
					file.delete();
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("clip", photoUpLoadObject);
				if (!TextUtils.isEmpty(subjectTitle)) {
					bundle.putString("subjectTitle", subjectTitle);
				}
				if (!TextUtils.isEmpty(source)) {
					bundle.putString("source", source);
				}
				// Opens the create screen for a result, which comes back to onActivityResult under
				// CODE_RESULT_CLOSED.
				URLBridge.get().bridge(mActivity, PhotoBridge.PhotoCreate, bundle, CODE_RESULT_CLOSED);
				break;
			case MSG_YASUO_PROGRESS:
				// Simulated progress: with sum = 10, second 0 shows -10, second 10 shows 90, and
				// second 11 gives 100, which is clamped to 95 and stops the ticker; publish only
				// proceeds with sum of at least 5, so the division never sees zero.
				int progress = (currentTime * 100 / sum) - 10;
				if (progress > 95) {
					progress = 95;
				} else {
					currentTime++;
					mHandler.sendEmptyMessageDelayed(MSG_YASUO_PROGRESS, 1000);
				}
				videoLoadingDialog.setProgress(progress);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_video_clip);
		// initView must come first: it opens the retriever and finds the views that initData
		// reads.
		initView();
		initData();
		// The native utility library is loaded before VCamera and before any FFmpegRun call.
		ReLinker.loadLibrary(mActivity, "armeabi", "utility");
		VCamera.initialize(mActivity);
		// Started last because run() needs duration, which initData fills in.
		new Thread(this).start();
	}

	@Override
	public void initView() {
		getActionBar().hide();
		findViewById(R.id.iv_back_icon).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		tv_publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selected length in whole seconds, from the two labels, must lie between 5
				// and 20 inclusive; the event below is logged whatever the outcome.
				if(getEndTime() - getStartTime()  > 20) {
					CommonDialogFactory.createSingle(mActivity, "请选择20秒以内片段", "好的").show();
				} else if(getEndTime() - getStartTime()  < 5) {
					CommonDialogFactory.createSingle(mActivity, "请选择5秒以上的片段", "好的").show();
				} else {
					videoLoadingDialog.showDialog();
					currentTime = 0;
					sum = getEndTime() - getStartTime();
					getFirstFrame();
				}
				TCAgent.onEvent(mActivity, "w_6614", "finish");
			}
		});
		videoLoadingDialog = new VideoLoadingDialog(this);
		videoLoadingDialog.setMessage("视频压缩中...");
		rel = (RelativeLayout) findViewById(R.id.rel);
		// Measuring with unspecified specs gives a height before the first layout pass.
		rel.measure(0, 0);
		default_height = rel.getMeasuredHeight();
		progress_line = findViewById(R.id.progress_line);
		rl_progress_line = (RelativeLayout.LayoutParams) progress_line.getLayoutParams();
		scrollView = (ScrollListenerHorizontalScrollView) findViewById(R.id.scrollView);
		time_start = (TextView) findViewById(R.id.time_start);
		time_end = (TextView) findViewById(R.id.time_end);
		right_drag = (DragView) findViewById(R.id.right_drag);
		left_drag = (DragView) findViewById(R.id.left_drag);
		left_bg = findViewById(R.id.left_bg);
		right_bg = findViewById(R.id.right_bg);
		videoView = (VideoView) findViewById(R.id.sv_display);
		linear = (LinearLayout) findViewById(R.id.linear);
		play = (ImageView) findViewById(R.id.play);
		image_default = (ImageView) findViewById(R.id.image_default);
		path = getIntent().getStringExtra("path");
		subjectTitle = getIntent().getStringExtra("subjectTitle");
		source = getIntent().getStringExtra("source");
		videoView.setMediaController(null);

		metadataRetriever = new MediaMetadataRetriever();
		// The retriever opened here is shared with run() and getFirstFrame, which use it from
		// background threads.
		metadataRetriever.setDataSource(path);
	}

	@Override
	public void initData() {
		saveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DiaryUtils.SAVE_VIDEO);
		if (!saveDir.exists()) {
			// mkdir creates only the last folder of the path.
			saveDir.mkdir();
		}
		byte[] bytes = getIntent().getByteArrayExtra("image");
		if (bytes != null) {
			image_default.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
			videoView.setBackgroundDrawable(null);
		}else {
			is_show_first = true;
		}
		scrollView.setHandler(mHandler);
		scrollView.setOnScrollStateChangedListener(new ScrollListenerHorizontalScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollState) {
				TCAgent.onEvent(mActivity, "w_6614", "flipvideo");
				// Seconds from the strip start to the left shade edge: shade width plus scroll
				// offset, in pixels, times scal.
				int startTime = (int) ((left_bg.getLayoutParams().width + scrollView.getScrollX()) * scal);
				if (scrollState == ScrollListenerHorizontalScrollView.ScrollType.IDLE) {
					image_default.setVisibility(View.GONE);
					String[] time_s = time_start.getText().toString().split(":");
					videoView.seekTo((Integer.parseInt(time_s[0])*60+Integer.parseInt(time_s[1])) * 1000);
					// Starting and then pausing at once makes the video view show the frame at the
					// start label.
					videoView.start();
					videoView.pause();
				} else {
					time_start.setText(DiaryUtils.secToTime(startTime));
					if (rl_bg == null) {
						rl_bg = (RelativeLayout.LayoutParams) right_bg.getLayoutParams();
					}
					// End time is the right shade's inner edge plus 10 dp and the scroll offset,
					// times scal; e.g. 1080 px, no shade or margin, 30 px for 10 dp, no scroll and
					// scal 20/1080 gives 1110 × 0.0185 ≈ 20 s.
					time_end.setText(DiaryUtils.secToTime((int) ((dm.widthPixels - rl_bg.width - rl_bg.rightMargin + DimenUtils.dip2px(mActivity, 10.0F) + scrollView.getScrollX()) * scal)));
				}
			}
		});

		duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		width = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
		height = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
		rotation = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

		LogCat.e("diary", "_____" + dm.heightPixels + "__" + dm.widthPixels + "_______!" + width + "______" + rotation);
		int width_V, height_V;
		// A non-zero rotation swaps the roles of width and height: a wider-than-high display fills
		// the screen width, otherwise the height is default_height; e.g. 1920x1080 with no
		// rotation on a 1080 px screen gives 1080 by 607.
		if (StringConversionUtil.parseInt(rotation) != 0) {
			if (StringConversionUtil.parseInt(width) > StringConversionUtil.parseInt(height)) {
				width_V = default_height * StringConversionUtil.parseInt(height) / StringConversionUtil.parseInt(width);
				height_V = default_height;
			} else {
				width_V = dm.widthPixels;
				height_V = dm.widthPixels * StringConversionUtil.parseInt(width) / StringConversionUtil.parseInt(height);
			}
		} else {
			if (StringConversionUtil.parseInt(width) > StringConversionUtil.parseInt(height)) {
				width_V = dm.widthPixels;
				height_V = dm.widthPixels * StringConversionUtil.parseInt(height) / StringConversionUtil.parseInt(width);
			} else {
				width_V = default_height * StringConversionUtil.parseInt(width) / StringConversionUtil.parseInt(height);
				height_V = default_height;
			}
		}
		videoView.getLayoutParams().width = width_V;
		videoView.getLayoutParams().height = height_V;
		image_default.getLayoutParams().width = width_V;
		image_default.getLayoutParams().height = height_V;

		videoView.setVideoPath(path);
		videoView.requestFocus();

		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TCAgent.onEvent(mActivity, "w_6614", "play");
				startPlay();
			}
		});

		videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (mGesture == null) {
					// Created lazily on the first touch; onDown returns true so the detector
					// receives the rest of the gesture.
					mGesture = new GestureDetector(PhotoVideoClipActivity.this, new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onDown(MotionEvent e) {
							return true;
						}

						@Override
						public void onLongPress(MotionEvent e) {
							super.onLongPress(e);
						}

						@Override
						public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
							return super.onScroll(e1, e2, distanceX, distanceY);
						}
					});
					mGesture.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
						@Override
						public boolean onDoubleTap(MotionEvent e) {
							return true;
						}

						@Override
						public boolean onDoubleTapEvent(MotionEvent e) {
							return false;
						}

						@Override
						public boolean onSingleTapConfirmed(MotionEvent e) {
							// A confirmed single tap toggles playback, the same as the play
							// button.
							startPlay();
							return true;
						}
					});
				}
				return mGesture.onTouchEvent(motionEvent);
			}
		});

		initChange();
		initRightView();
	}

	/**
	 * Toggles playback; starting always seeks to the start label and puts the progress line back
	 * at the left shade edge before the ticker begins.
	 */
	private void startPlay() {
		if (!videoView.isPlaying()) {
			image_default.setVisibility(View.GONE);
			play.setVisibility(View.GONE);
			String[] time_s = time_start.getText().toString().split(":");
			videoView.seekTo((Integer.parseInt(time_s[0])*60+Integer.parseInt(time_s[1])) * 1000);
			videoView.start();
			rl_progress_line.leftMargin = left_bg.getLayoutParams().width;
			progress_line.setLayoutParams(rl_progress_line);
			mHandler.sendEmptyMessage(MSG_PROGRESS);
		} else {
			mHandler.sendEmptyMessage(MSG_PAUSE);
		}
	}

	private void initChange() {
		OnChangeListener left_changeListener = new OnChangeListener() {

			@Override
			public void onChange(int width, int offX) {
				TCAgent.onEvent(mActivity, "w_6614", "stratpoint");
				if (width != 0) {
					left_bg.getLayoutParams().width = width;
				} else {
					left_bg.getLayoutParams().width += offX;
				}
				if (rl_start == null) {
					rl_start = (RelativeLayout.LayoutParams) time_start.getLayoutParams();
				}
				// Centers the start label over the left shade edge.
				rl_start.leftMargin = left_bg.getLayoutParams().width - time_start.getWidth() / 2;
				time_start.setLayoutParams(rl_start);

				int startTime = (int) ((scrollView.getScrollX() + left_bg.getLayoutParams().width) * scal);
				time_start.setText(DiaryUtils.secToTime(startTime));

				is_paly = false;
				
				image_default.setVisibility(View.GONE);
				String[] time_s = time_start.getText().toString().split(":");
				videoView.seekTo((Integer.parseInt(time_s[0])*60+Integer.parseInt(time_s[1])) * 1000);
				videoView.start();
				videoView.pause();
			}
		};

		OnChangeListener right_changeListener = new OnChangeListener() {

			@Override
			public void onChange(int width, int offX) {
				TCAgent.onEvent(mActivity, "w_6614", "endpoint");
				if (width != 0) {
					right_bg.getLayoutParams().width = width;
				} else {
					// The right shade narrows as offX grows, because it is anchored to the right
					// side.
					right_bg.getLayoutParams().width -= offX;
				}

				if (rl_end == null) {
					rl_end = (RelativeLayout.LayoutParams) time_end.getLayoutParams();
				}
				if (rl_bg == null) {
					rl_bg = (RelativeLayout.LayoutParams) right_bg.getLayoutParams();
				}

				// Centers the end label over the right shade edge, with 5 px extra.
				rl_end.rightMargin = rl_bg.width + rl_bg.rightMargin - (time_end.getWidth() / 2 + 5);
				time_end.setLayoutParams(rl_end);

				time_end.setText(DiaryUtils.secToTime((int) ((dm.widthPixels - rl_bg.width - rl_bg.rightMargin + DimenUtils.dip2px(mActivity, 10.0F) + scrollView.getScrollX()) * scal)));
			}
		};

		OnStopListener onStopListener = new OnStopListener() {

			@Override
			public boolean onStop(int left, int right) {
				// With left set, returns false while the right handle's right edge is more than 37
				// dp past left; otherwise returns false while right is more than 17 dp past the
				// left handle's left edge; true in every other case.
				if (left != 0) {
					if (right_drag.getRight() - DimenUtils.dip2px(mActivity, 37.0F) > left) {
						return false;
					}
				} else {
					if (right > left_drag.getLeft() + DimenUtils.dip2px(mActivity, 17.0F)) {
						return false;
					}
				}
				return true;
			}
		};

		left_drag.setOnLeftStop(onStopListener);
		right_drag.setOnRightStop(onStopListener);

		left_drag.setLeftChange(left_changeListener);
		right_drag.setRightChange(right_changeListener);
	}

	/**
	 * 视频长度小于20秒时，按帧图数量设置右侧阴影的位置和结束时间
	 */
	private void initRightView() {
		// Videos under 20 s get a strip of ceil(seconds/4) fifths of the screen; e.g. 13 s gives 4
		// fifths of 1080 px = 864 px, a right margin of 216 px and scal = 13/864 s per pixel.
		int time = Integer.parseInt(duration) / 1000;
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) right_bg.getLayoutParams();
		if (time < 20) {
			int countImage = new Double(Math.ceil(time / 4.0)).intValue();
			rl.rightMargin = dm.widthPixels - dm.widthPixels * countImage / 5;
			scal = (float) time / (dm.widthPixels * countImage / 5);
			
			right_drag.setMarginRight(rl.rightMargin);
			right_bg.setLayoutParams(rl);

			if (rl_end == null) {
				rl_end = (RelativeLayout.LayoutParams) time_end.getLayoutParams();
			}
			rl_end.rightMargin = rl.rightMargin - (time_end.getWidth() / 2 + 5);
			time_end.setLayoutParams(rl_end);
			time_end.setText(DiaryUtils.secToTime(time));
		} else {
			// For 20 s or more, one screen width spans exactly 20 s.
			scal = 20f / dm.widthPixels;
		}
	}

	@Override
	public void run() {
		// Frame times are in microseconds (1 s, 5 s, 9 s, …), and the millisecond duration times
		// 1000 sets the bound.
		for (int i = 1000000; i < (Integer.parseInt(duration) * 1000); i += 4000000) {
			Bitmap bitmap = metadataRetriever.getFrameAtTime(i, MediaMetadataRetriever.OPTION_CLOSEST);
			Message message = new Message();
			message.obj = bitmap;
			message.arg1 = i;
			message.what = MSG_FRAME;
			mHandler.sendMessage(message);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CODE_RESULT_CLOSED:
			// Passes the "is_closed" flag up to this screen's caller and closes this screen as
			// well.
			if (data != null && data.getBooleanExtra("is_closed", false)) {
				Intent intent = new Intent();
				intent.putExtra("is_closed", true);
				this.setResult(RESULT_OK, intent);
				mActivity.finish();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 在子线程中截取开始时间处的帧保存为封面图，然后开始裁剪
	 */
	private void getFirstFrame() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String[] time_s = time_start.getText().toString().split(":");
				// Start label seconds times 1000 × 1000 give microseconds for the retriever; if no
				// frame is found there, a frame chosen by the retriever is used instead.
				int startTime = (StringConversionUtil.parseInt(time_s[0]) * 60 + StringConversionUtil.parseInt(time_s[1])) * 1000 * 1000;
				Bitmap bitmap = metadataRetriever.getFrameAtTime(startTime, MediaMetadataRetriever.OPTION_CLOSEST);
				if (bitmap == null) {
					bitmap = metadataRetriever.getFrameAtTime();
				}

				File mPhotoFile = PhotoUpHelper.getCameraPhotoFile();
				FileOutputStream fileOutStream;
				try {
					fileOutStream = new FileOutputStream(mPhotoFile);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Writes the frame at JPEG quality 100 to the file from PhotoUpHelper, then
					// moves on to clipping only if the write succeeded.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					fileOutStream.write(baos.toByteArray());
					fileOutStream.flush();
					fileOutStream.close();
					bitmap.recycle();
					imageUrl = mPhotoFile.getPath();
					mHandler.sendEmptyMessage(MSG_FIRST_CLICP);
				} catch (Exception e) {
					videoLoadingDialog.cancel();
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 获取开始时间
	 * 
	 * @return 秒
	 */
	private int getStartTime() {
		// Parses the "mm:ss" label, e.g. "01:05" gives 65 seconds.
		String[] time_s = time_start.getText().toString().split(":");
		int startTime = StringConversionUtil.parseInt(time_s[0]) * 60 + StringConversionUtil.parseInt(time_s[1]);
		return startTime;
	}

	/**
	 * 获取结束时间
	 * 
	 * @return 秒
	 */
	private int getEndTime() {
		String[] end_time = time_end.getText().toString().split(":");
		int endTime = StringConversionUtil.parseInt(end_time[0]) * 60 + StringConversionUtil.parseInt(end_time[1]);
		return endTime;
	}

	/**
	 * Sent by a DragView with either an absolute shade width or, when width is 0, a pixel offset.
	 */
	public interface OnChangeListener {
		void onChange(int width, int offX);
	}

	/**
	 * Asked by a DragView with the proposed left or right position.
	 */
	public interface OnStopListener {
		boolean onStop(int left, int right);
	}
}
