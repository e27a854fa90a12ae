/*
 * Collects images or a recorded video clip from the incoming intent, lets the user reorder them,
 * pick a shooting date, a place and sharing targets, and publishes them as a post. Publishing runs
 * as a chain of callbacks: sendNote checks the network, sendYouJi checks that a place and images
 * exist, then getListData and getImageListenter upload one entry at a time while count marks the
 * next index. After that, sendVideo, getSpace and uploadFile send a local video through the
 * UploadManager before upLoadData posts the final request. Image encoding runs on a worker thread
 * and reports back through mHandler, and the video signature callback waits on tokenLatch until
 * the policy request answers. Results from the login, viewer, text editor and place search screens
 * come back through onActivityResult, which refreshes imageList, the note text or the place
 * fields.
 */
package com.qualerel.diary.photo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.BaseInitMethods;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.diary.entity.object.SearchPoiObject;
import com.qualerel.diary.diary.entity.reqbody.GetPoiSearchReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetSpaceReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetTokenReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetUpLoadPicReqBody;
import com.qualerel.diary.diary.entity.resbody.GetPoiSearchResBody;
import com.qualerel.diary.diary.entity.resbody.GetTokenByPolicyResBody;
import com.qualerel.diary.diary.entity.resbody.GetTokenResBody;
import com.qualerel.diary.diary.entity.resbody.GetUpLoadResBody;
import com.qualerel.diary.diary.entity.resbody.GetVideoResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.photo.component.PhotoGuideComponent;
import com.qualerel.diary.photo.component.PoiGuideComponent;
import com.qualerel.diary.photo.entity.entity.PhotoBaseInfoObject;
import com.qualerel.diary.photo.entity.entity.PhotoImageItemObject;
import com.qualerel.diary.photo.entity.entity.PhotoUpLoadObject;
import com.qualerel.diary.photo.entity.reqbody.PhotoPublishReqbody;
import com.qualerel.diary.photo.entity.resbody.PhotoPublishResBody;
import com.qualerel.diary.photo.video.views.SurfaceVideoView;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.view.HorizontalListView;
import com.qualerel.diary.view.ImageController;
import com.qualerel.diary.view.VideoLoadingDialog;
import com.qualerel.diary.view.guide.Guide;
import com.qualerel.diary.view.guide.GuideBuilder;
import com.qualerel.diary.webservice.WeiyoujiParameter;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.core.utils.AppUtils;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.diary.image.show.entity.ImagePictureObject;
import com.qualerel.lib.serv.module.share.Base64Encoder;
import com.qualerel.lib.serv.module.share.ShareData;
import com.qualerel.lib.serv.module.share.ShareEntry;
import com.qualerel.lib.serv.module.share.ShareSinaInfo;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.ModifiedDatePickerDialog;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ImageUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.ui.ViewHolder;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;
import com.upyun.library.common.UploadManager;
import com.upyun.library.listener.SignatureListener;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class PhotoCreateActivity extends DiaryBaseActionBarActivity implements BaseInitMethods, View.OnClickListener, AdapterView.OnItemClickListener {
    private ScrollView scrollView;
    private FrameLayout fl_images;
    private TextView title;
    private ImageView wx;
    private ImageView qzone;
    private ImageView sina;
    private ImageView poi_icon;
    private TextView poi;
    private TextView time;
    /**
     * Ordered entries to publish, either local file paths or URLs starting with http; the drag
     * grid, the POI lookup, the earliest-date lookup and the upload chain all read this list.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Every image upload response body is appended here as it arrives; the shown code only adds to
     * it.
     */
    private ArrayList<GetUpLoadResBody> getUpLoadResBodies = new ArrayList<>();
    private ImageView iv_back_icon;
    private TextView tv_publish;
    /**
     * Base64 JPEG text written by the encoding thread in getListData and read on the main thread
     * when UPLOAD_IMG is handled; an empty value there means encoding failed.
     */
    private String imgCode;
    private TextView tv_note;
    private RelativeLayout poi_re;
    private RelativeLayout poiShow;
    /**
     * Message codes for mHandler: UPLOAD_IMG hands a finished encode to the main thread, GET_WEIBO
     * applies a successful Weibo authorisation to the UI.
     */
    private final int UPLOAD_IMG = 2;
    private final int GET_WEIBO = 3;
    /**
     * Index into imageList of the next entry to upload, also used as the orderNum of the entry
     * being added.
     */
    private int count = 0;
    /**
     * Uploaded image descriptors in upload order; upLoadData sends them as imgsList, or takes the
     * first one's URL as the video cover, and synShare takes the first one as the share image.
     */
    private ArrayList<PhotoImageItemObject> imageObjList = new ArrayList<>();
    private boolean is_check;
    private HorizontalListView horListView;
    /**
     * Place suggestions shown in horListView, filled from the POI search near the first photo that
     * carries coordinates and capped at ten.
     */
    private ArrayList<SearchPoiObject> poiList = new ArrayList<>();
    private String subjectTitle;
    private String source;
    private ImageController imageController;
    /**
     * Sharing switches read by synShare after a successful publish. is_bind means a stored Weibo
     * token has not expired; is_select means Weibo sharing is currently switched on and can only
     * become true while bound.
     */
    private boolean is_wx = false;
    private boolean is_qzone = false;
    private boolean is_select;
    private boolean is_bind;
    private SurfaceVideoView videoView;
    /**
     * Playback position in milliseconds saved in onPause and restored in onResume.
     */
    private int lastPosition;
    private VideoLoadingDialog videoLoadingDialog;
    /**
     * Video clip passed in as the clip extra; when non-null the publish chain uploads the video
     * and sends it as videosList instead of imgsList.
     */
    private PhotoUpLoadObject photoUpLoadObject;
    private Bitmap bitmap;
    /**
     * calendar holds the shown shooting date; systemCalendar holds the moment the screen was set
     * up and is the source initDate copies the day from.
     */
    private Calendar calendar;
    private String poiId;
    private String cityId;
    private String cityName;
    private PoiAdapter poiAdapter;
    private String poiType;
    private String poiName;
    private Calendar systemCalendar;
    private GetTokenResBody getTokenResBody;
    /**
     * Signature returned by the policy request; written by getTokenByPolicyListenter and read by
     * the signature callback after tokenLatch opens.
     */
    private String tokenValue;
    /**
     * Storage path for the uploaded video, built in getSpace and used both as the save-key and to
     * form the final video URL.
     */
    private String savePath;
    private boolean is_getToken;
    /**
     * Fresh single-count latch per signature request; volatile so that releaseToken, running in
     * the request callback, sees the latch created in getSignature.
     */
    private volatile CountDownLatch tokenLatch;
    private ImageView iv_guide_photo;
    private ImageView iv_guide_poi;
    private ImageView iv_guide_poi_target;
    private GestureDetector mGesture;
    /**
     * Request codes used to tell apart the results handled in onActivityResult: login, image
     * viewer, text editor, place search and video viewer. CODE_RESULT_CAMERA is not matched there.
     */
    private final static int ALL_REQUEST_CODE = 16;
    private final static int CODE_RESULT_IMAGE = 17;
    private final static int CODE_RESULT_TXT = 18;
    private final static int CODE_RESULT_POI = 19;
    private final static int CODE_RESULT_CAMERA = 20;
    private final static int CODE_RESULT_VIDEO = 21;
    private final static int MaxCount = 9;

    /**
     * Without a login the views are not set up here; the login screen is opened with
     * ALL_REQUEST_CODE and onActivityResult runs initView and initData once the user returns
     * logged in, or closes this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_create);
        if (MemoryCache.Instance.isLogin()) {
            initView();
            initData();
        } else {
            URLBridge.get().bridge(this, DiaryBridge.CAMERA_LOGIN, ALL_REQUEST_CODE);
        }
    }

    /**
     * Binds every view, wires click handlers and fills the shooting time with today's date before
     * any image data is known; noteData may later replace that date.
     */
    @Override
    public void initView() {
        getCustomActionBar().hide();
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Any move or lift on the scroll view resets imageController so a drag in the image grid
        // does not stay active while the page scrolls; returning false leaves the scroll itself
        // untouched.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogCat.e("diary", "_______11");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogCat.e("diary", "_______10");
                        imageController.reset();
                        break;
                    case MotionEvent.ACTION_UP:
                        LogCat.e("diary", "_______9");
                        imageController.reset();
                        break;
                }
                return false;
            }
        });
        fl_images = (FrameLayout) findViewById(R.id.fl_images);
        wx = (ImageView) findViewById(R.id.wx);
        wx.setOnClickListener(this);
        qzone = (ImageView) findViewById(R.id.qzone);
        qzone.setOnClickListener(this);
        sina = (ImageView) findViewById(R.id.sina);
        sina.setOnClickListener(this);
        poi_re = (RelativeLayout) findViewById(R.id.poi_re);
        poiShow = (RelativeLayout) findViewById(R.id.poiShow);
        poi_re.setOnClickListener(this);
        poi_icon = (ImageView) findViewById(R.id.poi_icon);
        poi_icon.setOnClickListener(this);
        horListView = (HorizontalListView) findViewById(R.id.horListView);
        poiAdapter = new PoiAdapter();
        horListView.setAdapter(poiAdapter);
        // Picking a suggestion copies all place fields from poiList at that index, hides the
        // suggestion row and shows the chosen name, which also turns the publish text white.
        horListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                poiName = poiList.get(i).poiName;
                poiType = poiList.get(i).type1ID;
                poiId = poiList.get(i).poiId;
                cityId = poiList.get(i).cityId;
                cityName = poiList.get(i).cityName;
                horListView.setVisibility(View.GONE);
                setPoi(poiName);
            }
        });
        videoView = (SurfaceVideoView) findViewById(R.id.videoView);
        title = (TextView) findViewById(R.id.title);
        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_note.setOnClickListener(this);
        poi = (TextView) findViewById(R.id.poi);
        poi.setOnClickListener(this);
        time = (TextView) findViewById(R.id.time);
        time.setOnClickListener(this);
        videoLoadingDialog = new VideoLoadingDialog(this);
        iv_back_icon = (ImageView) findViewById(R.id.iv_back_icon);
        iv_back_icon.setOnClickListener(this);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        tv_publish.setOnClickListener(this);
        // 获取当前时间
        calendar = DateGetter.getInstance().calendar();
        // Both calendars come from DateGetter at the same point, so initDate here only reasserts
        // today's year, month and day on calendar before the date is shown.
        systemCalendar = DateGetter.getInstance().calendar();
        initDate();
        setTime(DiaryUtils.getDateString(calendar.getTime()));
        iv_guide_photo = (ImageView) findViewById(R.id.iv_guide_photo);
        // The guide anchor is sized as a quarter of the screen width minus 40dp; on a 1080px
        // screen at density 3, 40dp is 120px, so each side is (1080 - 120) / 4 = 240px.
        iv_guide_photo.getLayoutParams().height = (DiaryUtils.getWidth(mActivity) - DimenUtils.dip2px(mActivity, 40)) / 4;
        iv_guide_photo.getLayoutParams().width = (DiaryUtils.getWidth(mActivity) - DimenUtils.dip2px(mActivity, 40)) / 4;
        iv_guide_poi = (ImageView) findViewById(R.id.iv_guide_poi);
        iv_guide_poi_target = (ImageView) findViewById(R.id.iv_guide_poi_target);
    }

    /**
     * Shows a highlight over iv_guide_photo; because auto-dismiss is on, one touch closes it, and
     * its onDismiss hides the anchor and starts the place guide, so the two guides appear in
     * sequence.
     */
    private void showPhotoGuideView() {
        GuideBuilder builder1 = new GuideBuilder();
        builder1.setTargetView(iv_guide_photo).setAlpha(150).setHighTargetCorner(10).setAutoDismiss(true).setHighTargetPadding(-5)
                .setExitAnimationId(android.R.anim.fade_out).setOverlayTarget(false).setOutsideTouchable(false);
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                iv_guide_photo.setVisibility(View.GONE);
                showPoiGuideView();
            }
        });
        builder1.addComponent(new PhotoGuideComponent());
        Guide guide = builder1.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    /**
     * Makes the place guide image visible, then highlights iv_guide_poi_target; dismissing it
     * hides both the guide image and its target.
     */
    private void showPoiGuideView() {
        iv_guide_poi.setVisibility(View.VISIBLE);
        GuideBuilder builder1 = new GuideBuilder();
        builder1.setTargetView(iv_guide_poi_target).setAlpha(150).setHighTargetCorner(8).setHighTargetPadding(-6)
                .setExitAnimationId(android.R.anim.fade_out).setOverlayTarget(false).setOutsideTouchable(false);
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                iv_guide_poi.setVisibility(View.GONE);
                iv_guide_poi_target.setVisibility(View.GONE);
            }
        });
        builder1.addComponent(new PoiGuideComponent());
        Guide guide = builder1.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    /**
     * Copies only year, month and day from systemCalendar into calendar, leaving calendar's time
     * of day as it was.
     */
    private void initDate() {
        calendar.set(Calendar.YEAR, systemCalendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, systemCalendar.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, systemCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A new intent replaces the stored one before initData so that getIntent returns the new
     * extras; imageList is only cleared when the new intent carries an imageList extra or a clip
     * with a cover.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
    }

    /**
     * Weibo counts as bound when a token is stored and its stored expiry in milliseconds is later
     * than now; binding also switches sharing on, and no token or a past expiry switches both
     * flags off.
     */
    private void initWeibo() {
        String token = SharedPreferencesUtils.getInstance().getString("bind_token", null);
        long time = SharedPreferencesUtils.getInstance().getLong("bind_time", 0);
        if (!TextUtils.isEmpty(token) && time > System.currentTimeMillis()) {
            sina.setImageResource(R.drawable.icon_weibo_small);
            is_bind = true;
            is_select = true;
        } else {
            sina.setImageResource(R.drawable.icon_weibo_unselect);
            is_bind = false;
            is_select = false;
        }
    }

    /**
     * Reads the extras: an imageList replaces the images, subjectTitle prefills the note, source
     * is kept for publishing, and a clip with a cover URL replaces the images with that cover and
     * sets up the looping muted video.
     */
    @Override
    public void initData() {
        initWeibo();
        if (getIntent() != null) {
            ArrayList<String> list = getIntent().getStringArrayListExtra("imageList");
            if (list != null) {
                imageList.clear();
                noteData(list);
            }
            //说说文本
            subjectTitle = getIntent().getStringExtra("subjectTitle");
            //渠道来源
            source = getIntent().getStringExtra("source");
            if (!TextUtils.isEmpty(subjectTitle)) {
                tv_note.setText(subjectTitle);
            }
            photoUpLoadObject = (PhotoUpLoadObject) getIntent().getSerializableExtra("clip");
            if (photoUpLoadObject != null && !TextUtils.isEmpty(photoUpLoadObject.coverVideoImgUrl)) {
                imageList.clear();
                ArrayList<String> iList = new ArrayList<>();
                iList.add(photoUpLoadObject.coverVideoImgUrl);
                noteData(iList);
                // Scales the video view to full screen width while keeping the cover's aspect
                // ratio; for a 1080px wide screen and a 720 by 1280 cover the height is 1080 *
                // 1280 / 720 = 1920px.
                int height_V = ((dm.widthPixels * StringConversionUtil.parseInt(photoUpLoadObject.coverImgHeight)) / StringConversionUtil.parseInt(photoUpLoadObject.coverImgWidth));
                videoView.getLayoutParams().width = dm.widthPixels;
                videoView.getLayoutParams().height = height_V;
                videoView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) tv_note.getLayoutParams();
                rl.addRule(RelativeLayout.BELOW, R.id.videoView);
                tv_note.setLayoutParams(rl);
                videoView.setVideoPath(photoUpLoadObject.videoURL);
                videoView.requestFocus();
                // Once the player is ready its volume is set to zero on both channels before
                // playback starts, and the completion listener restarts the view, so the clip
                // loops silently.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        mp.setVolume(0, 0);
                        mp.start();
                        videoView.start();
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        videoView.start();
                    }
                });
                // The gesture detector is created on the first touch and then reused. onDown
                // returns true so the detector receives the rest of the gesture, and only a
                // confirmed single tap opens the viewer.
                videoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (mGesture == null) {
                            mGesture = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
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
                            // A single tap opens the image viewer for the clip with deletion
                            // allowed and saving off; its answer comes back as CODE_RESULT_VIDEO,
                            // where a delete closes this screen.
                            mGesture.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                                @Override
                                public boolean onSingleTapConfirmed(MotionEvent e) {
                                    //单击
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("clip", photoUpLoadObject);
                                    bundle.putBoolean("photoDel", true);
                                    bundle.putBoolean("video", true);
                                    bundle.putString("photoSaveable", "false");
                                    URLBridge.get().bridge(mActivity, PhotoBridge.IMAGE_SHOW, bundle, CODE_RESULT_VIDEO);
                                    return true;
                                }

                                @Override
                                public boolean onDoubleTap(MotionEvent e) {
                                    return true;
                                }

                                @Override
                                public boolean onDoubleTapEvent(MotionEvent e) {
                                    return false;
                                }
                            });
                        }
                        return mGesture.onTouchEvent(motionEvent);
                    }
                });
                // The first-write flag defaults to true and is cleared on the first visit in both
                // branches, so the guide anchor is made visible at most once per stored
                // preferences; only a video visit shows it.
                if (SharedPreferencesUtils.getInstance().getBoolean("user_first_Write_weiyouji", true)) {
                    iv_guide_photo.setVisibility(View.VISIBLE);
                    iv_guide_photo.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    SharedPreferencesUtils.getInstance().putBoolean("user_first_Write_weiyouji", false);
                    SharedPreferencesUtils.getInstance().commitValue();
                }
            } else if (SharedPreferencesUtils.getInstance().getBoolean("user_first_Write_weiyouji", true)) {
                SharedPreferencesUtils.getInstance().putBoolean("user_first_Write_weiyouji", false);
                SharedPreferencesUtils.getInstance().commitValue();
            }
        }
    }

    /**
     * Resumes the video from the position saved in onPause. Before a login finishes initView has
     * not run and videoView is still null, which the check covers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.seekTo(lastPosition);
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            lastPosition = videoView.getCurrentPosition();
        }
    }

    /**
     * The parent handles the back press first, then a return event is recorded with TCAgent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TCAgent.onEvent(this, "w_6605", "fanhui");
    }

    /**
     * Dispatches by view id. Several branches also record a TCAgent event under the same event id
     * with a label naming the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time:
                showTimePicker();
                TCAgent.onEvent(this, "w_6605", "riqi");
                break;
            case R.id.iv_back_icon:
                onBackPressed();
                break;
            case R.id.tv_note:
                Bundle bundle = new Bundle();
                // The placeholder note text is compared with the shown text so the editor opens
                // empty instead of with the placeholder.
                if (getString(R.string.photo_create_note).equals(tv_note.getText())) {
                    bundle.putString("content", "");
                } else {
                    bundle.putString("content", tv_note.getText().toString());
                }
                URLBridge.get().bridge(mActivity, PhotoBridge.WRITE_CONTENT, bundle, CODE_RESULT_TXT);
                TCAgent.onEvent(this, "w_6605", "bianjiwenzi");
                break;
            case R.id.poi_re:
            case R.id.poi:
                Intent intent = new Intent(mActivity, PhotoPoiSearchActivity.class);
                intent.putExtra("old_poiName", poiName);
                startActivityForResult(intent, CODE_RESULT_POI);
                TCAgent.onEvent(this, "w_6605", "poi");
                break;
            // With a place chosen the icon clears it: the place row is hidden, any earlier
            // suggestions are shown again, and the publish text is dimmed. With no place it opens
            // the search screen like the place row does.
            case R.id.poi_icon:
                if (!TextUtils.isEmpty(poiName)) {
                    poiShow.setVisibility(View.INVISIBLE);
                    if (poiList.size() > 0) {
                        horListView.setVisibility(View.VISIBLE);
                    }
                    poiName = "";
                    tv_publish.setTextColor(getResources().getColor(R.color.main_white_50));
                    poi_icon.setImageResource(R.drawable.btn_addinfo_right);
                } else {
                    Intent intent1 = new Intent(mActivity, PhotoPoiSearchActivity.class);
                    intent1.putExtra("old_poiName", poiName);
                    startActivityForResult(intent1, CODE_RESULT_POI);
                    TCAgent.onEvent(this, "w_6605", "poi");
                }
                break;
            case R.id.wx:
                if (is_wx) {
                    wx.setImageResource(R.drawable.icon_moment_unselect);
                } else {
                    wx.setImageResource(R.drawable.icon_moment_small);
                }

                is_wx = !is_wx;
                break;
            case R.id.qzone:
                if (is_qzone) {
                    qzone.setImageResource(R.drawable.icon_qzone_unselect);
                } else {
                    qzone.setImageResource(R.drawable.icon_qzone_small);
                }
                is_qzone = !is_qzone;
                break;
            // Tapping Weibo turns sharing off when it is on, turns it on when a token is bound,
            // and otherwise starts authorisation; a returned token and expiry are stored and
            // GET_WEIBO is sent so mHandler updates the icon and flags.
            case R.id.sina:
                if (is_select) {
                    sina.setImageResource(R.drawable.icon_weibo_unselect);
                    is_select = false;
                } else {
                    if (is_bind) {
                        is_select = true;
                        sina.setImageResource(R.drawable.icon_weibo_small);
                    } else {
                        ShareEntry.getInstance(mActivity).authSina(new ShareEntry.OnSinaBack() {
                            @Override
                            public void setSinaInfo(ShareSinaInfo sinaInfo) {
                                if (sinaInfo != null) {
                                    SharedPreferencesUtils.getInstance().putString("bind_token", sinaInfo.token);
                                    SharedPreferencesUtils.getInstance().putLong("bind_time", sinaInfo.expiresTime);
                                    SharedPreferencesUtils.getInstance().commitValue();
                                    mHandler.sendEmptyMessage(GET_WEIBO);

                                }
                            }
                        });
                    }
                }
                break;
            case R.id.tv_publish:
                sendNote();
                TCAgent.onEvent(this, "w_6605", "wancheng");
                break;
        }

    }

    /**
     * Network.getType returning 0 is treated as no connection and shows the retry dialog; any
     * other value starts the publish chain.
     */
    private void sendNote() {
        if (Network.getType(mActivity) == 0) {
            noResultToast(null);
        } else {
            sendYouJi();
        }
    }

    /**
     * Checks run in order: a place must be chosen, then at least one entry must be in imageList,
     * and only then is the progress dialog shown and the upload chain started at index count.
     */
    private void sendYouJi() {
        if (photoUpLoadObject != null && !TextUtils.isEmpty(photoUpLoadObject.coverVideoImgUrl)) {
            imageList.add(photoUpLoadObject.coverVideoImgUrl);
        }
        if (TextUtils.isEmpty(poiName)) {
            Toast.makeText(mActivity, "请选择拍摄地", Toast.LENGTH_SHORT).show();
            // The scroll runs in a posted runnable so the place row has a laid-out window position
            // to scroll to.
            poiShow.post(new Runnable() {
                @Override
                public void run() {
                    int[] position = new int[2];
                    poiShow.getLocationInWindow(position);
                    scrollView.smoothScrollTo(0, position[1]);
                }
            });
        } else if (imageList.size() == 0) {
            noImgToast();
        } else {
            videoLoadingDialog.setMessage("正在努力上传中...");
            videoLoadingDialog.showDialog();
            // count is the index of the next entry to upload. It is reset to 0 only on publish or
            // video failures, so other retries resume from where the last run stopped. A run from
            // the first entry uploads every image again, so the earlier results are dropped.
            if (count == 0) {
                imageObjList.clear();
            }
            getListData(imageList.get(count));
        }
    }


    /**
     * Uploads the entry at the current count. Local files go through a worker thread and return
     * through mHandler with UPLOAD_IMG; getImageListenter then advances count and calls back here,
     * so entries go up one at a time in list order.
     */
    private void getListData(final String fileName) {
        // Entries that already start with http are not re-uploaded. They are added to the list as
        // they are and count advances, and once it passes the last entry the chain continues with
        // the video or the publish step.
        if (fileName.startsWith("http")) {
            // URL entries keep their place in the order but carry no width or height, unlike
            // uploaded entries that take both from the server response.
            PhotoImageItemObject imageObj = new PhotoImageItemObject();
            imageObj.imgURL = fileName;
            imageObj.orderNum = count + "";
            imageObj.projectId = "42";
            imageObjList.add(imageObj);
            count = count + 1;
            if (count >= imageList.size()) {
                if (photoUpLoadObject != null) {
                    sendVideo();
                } else {
                    upLoadData();
                }
            } else {
                getListData(imageList.get(count));
            }
        } else {
            // Decoding, rotation and compression run on a new thread; the result is handed over
            // through the imgCode field and the message, since the request has to be made from
            // mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    imgCode = "";
                    try {
                        // Decoding a full file can exhaust memory, so OutOfMemoryError is caught
                        // and turned into a null bitmap, which leads to the error dialog.
                        bitmap = BitmapFactory.decodeFile(fileName);
                        if (bitmap != null) {
                            bitmap = handleBitmap(bitmap, fileName);
                        }
                    } catch (OutOfMemoryError e) {
                        bitmap = null;
                        e.printStackTrace();
                    }
                    // If decoding fails, or runs out of memory, bitmap is null and imgCode stays
                    // empty, so UPLOAD_IMG shows an error instead of sending a request.
                    if (bitmap != null) {
                        imgCode = "";

                        try {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The first pass uses quality 100; if the output exceeds 600 * 1024
                            // bytes, later passes try 90, 80 and so on, each pass replacing the
                            // previous bytes.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            int options_ = 90;
                            while (baos.toByteArray().length > 600 * 1024) { // 循环判断如果压缩后的图片是否大于600kb,大于继续压缩
                                baos.reset();// 重置baos即清空baos
                                bitmap.compress(Bitmap.CompressFormat.JPEG, options_, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                                options_ -= 10;
                            }
                            // The bitmap is recycled once the final JPEG bytes exist, and those
                            // bytes are Base64 encoded into imgCode for the request body.
                            bitmap.recycle();
                            imgCode = Base64Encoder.encode(baos.toByteArray());
                            baos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Sent whether or not encoding worked, so the main thread always gets a chance
                    // to either upload or show the error dialog.
                    mHandler.sendEmptyMessage(UPLOAD_IMG);
                }
            }).start();
        }
    }

    /**
     * Rotates the decoded image by the angle ImageUtils reads for the file so the uploaded JPEG is
     * upright; a zero angle returns the input unchanged. When a rotated copy is made, the input is
     * recycled.
     */
    protected Bitmap handleBitmap(Bitmap bitmap, String url) {
        int degree = ImageUtils.readPictureDegree(url);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            if (newBitmap != null) {
                bitmap.recycle();
                bitmap = newBitmap;
            }
        }

        return bitmap;
    }


    /**
     * Created as an activity field, so its messages are handled on the main thread; that is where
     * the upload request is made and the Weibo icon is changed.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A non-empty imgCode becomes a JPEG upload request answered by getImageListenter;
                // an empty one closes the progress dialog and offers a retry, leaving count at the
                // failed entry.
                case UPLOAD_IMG:
                    if (!TextUtils.isEmpty(imgCode)) {
                        GetUpLoadPicReqBody reqBody = new GetUpLoadPicReqBody();
                        reqBody.imageBytes = imgCode;
                        reqBody.imgExt = "jpeg";
                        WebService webService = new WebService(TravelDiaryParameter.GET_UPLOAD_IMG);
                        Requester requester = RequesterFactory.create(PhotoCreateActivity.this, webService, reqBody);
                        sendRequestWithNoDialog(requester, getImageListenter);
                    } else {
                        if (videoLoadingDialog.isShowing()) {
                            videoLoadingDialog.cancel();
                        }
                        noResultToast(null);
                    }
                    break;
                case GET_WEIBO:
                    sina.setImageResource(R.drawable.icon_weibo_small);
                    is_bind = true;
                    is_select = true;
                    break;
            }
        }
    };

    /**
     * Handles each image upload. On success with an image URL it records the entry, advances count
     * and continues with the next entry, or with sendVideo or upLoadData after the last one.
     * Errors close the dialog without resetting count.
     */
    private IRequestListener getImageListenter = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<GetUpLoadResBody> responseContent = jsonResponse.getResponseContent(GetUpLoadResBody.class);
            GetUpLoadResBody resBody = responseContent.getBody();
            if (resBody != null) {
                getUpLoadResBodies.add(resBody);
                // A response without imgUrl only closes the dialog: count does not advance and no
                // error dialog appears.
                if (!TextUtils.isEmpty(resBody.imgUrl)) {
                    PhotoImageItemObject imageObj = new PhotoImageItemObject();
                    imageObj.imgURL = resBody.imgUrl;
                    imageObj.imgWidth = resBody.imgWidth;
                    imageObj.imgHeight = resBody.imgHeight;
                    imageObj.orderNum = count + "";
                    imageObj.projectId = "42";
                    imageObjList.add(imageObj);
                    count = count + 1;
                    if (count < imageList.size()) {
                        // Progress shown is count * 100 / size + 10, capped at 99; with 3 images,
                        // after the first it is 100 / 3 + 10 = 43, and with 10 images, after the
                        // ninth it would be 100 and is shown as 99.
                        int pro = count * 100 / imageList.size() + 10;
                        if (pro > 99) {
                            pro = 99;
                        }
                        if (photoUpLoadObject == null) {
                            videoLoadingDialog.setProgress(pro);
                        }
                        getListData(imageList.get(count));
                    } else {
                        if (photoUpLoadObject != null) {//并且要先上传视频
                            sendVideo();
                        } else {
                            upLoadData();
                        }
                    }
                } else {
                    // No error dialog here, so the user has to press publish again to retry the
                    // entry at the current count.
                    if (videoLoadingDialog.isShowing()) {
                        videoLoadingDialog.cancel();
                    }
                }
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // Response code 0001 closes the dialog without a message; any other business error
            // shows its description in the retry dialog.
            ResponseContent.Header header = jsonResponse.getHeader();

            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
            }
            if (header != null) {
                if (!"0001".equals(header.getRspCode())) {
                    noResultToast(header.getRspDesc());
                }
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {
            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
            }
            noResultToast(err.getDesc());
        }
    };

    /**
     * Opens a date picker set to the shown date. The shown text begins with an 8 character label,
     * four characters and four spaces, so substring(8) yields just the date; the chosen date is
     * formatted and written back through setTime.
     */
    private void showTimePicker() {
        final Calendar calendar=DateGetter.getInstance().calendar();
        Date date_=DiaryUtils.getDateFromDian(time.getText().toString().substring(8,time.getText().toString().length()));
        calendar.setTime(date_);
        ModifiedDatePickerDialog pickerDialog = new ModifiedDatePickerDialog(PhotoCreateActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String formatTime = DiaryUtils.getDateString(calendar.getTime());
                setTime(formatTime);
                TCAgent.onEvent(PhotoCreateActivity.this, "w_6605", "qiehuanriqi");
            }

        }, calendar);
        pickerDialog.show();
    }

    /**
     * Handles the final publish. Code 0000 with a body reports success, shares, returns RESULT_OK
     * with is_closed set and closes the screen; business errors and failures reset count to 0 so
     * the next attempt uploads every entry again.
     */
    private IRequestListener getUploadListListenter = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<PhotoPublishResBody> responseContent = jsonResponse.getResponseContent(PhotoPublishResBody.class);
            PhotoPublishResBody resBody = responseContent.getBody();
            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
            }
            if ("0000".equals(jsonResponse.getHeader().getRspCode())) {
                if (resBody != null) {
                    Toast.makeText(mActivity, "发布成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("is_closed", true);
                    // Sharing runs before finish because synShare reads the note text and the
                    // first uploaded image from this screen.
                    synShare(resBody.lightTravelH5DetailURL);
                    setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            } else {
                if (resBody != null) {
                    noResultToast(resBody.rspDesc);
                }
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent.Header header = jsonResponse.getHeader();
            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
            }
            count = 0;
            if (header != null) {
                if (!"0001".equals(header.getRspCode())) {
                    noResultToast(header.getRspDesc());
                }
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {
            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
            }
            count = 0;
            noResultToast(err.getDesc());
        }
    };

    /**
     * Builds the publish request from the logged-in member, the chosen place, the shooting date
     * and the note; source defaults to 3 when absent, and city and place ids are only sent when
     * present.
     */
    private void upLoadData() {
        PhotoPublishReqbody reqBody = new PhotoPublishReqbody();

        PhotoBaseInfoObject baseInfo = new PhotoBaseInfoObject();
        baseInfo.authorID = MemoryCache.Instance.getMemberId();
        baseInfo.authorName = MemoryCache.Instance.getUserName();
        if (!TextUtils.isEmpty(source)) {
            baseInfo.chnSource = source;
        } else {
            baseInfo.chnSource = "3";
        }
        baseInfo.plantForm = "3";
        baseInfo.poiName = poiName;
        baseInfo.poiType = poiType;
        if (!TextUtils.isEmpty(cityId)) {
            baseInfo.mainDestID = cityId;
        }
        if (!TextUtils.isEmpty(cityName)) {
            baseInfo.mainDestName = cityName;
        }
        if (!TextUtils.isEmpty(poiId)) {
            baseInfo.oldPoiID = poiId;
        }
        baseInfo.travelType = "2";
        // The date is taken from the shown text after the 8 character label, the same way
        // showTimePicker reads it.
        baseInfo.startDate = DiaryUtils.formatDate(time.getText().toString().substring(8, time.getText().toString().length()));
        if (!getString(R.string.photo_create_note).equals(tv_note.getText())) {
            baseInfo.txtContent = tv_note.getText().toString();
        }
        reqBody.baseInfo = baseInfo;
        // For a clip, the first uploaded image, which is the cover, replaces the clip's cover URL
        // and the clip is sent alone as videosList with order 1; otherwise the uploaded images go
        // as imgsList.
        if (photoUpLoadObject != null) {
            ArrayList<PhotoUpLoadObject> list = new ArrayList<>();
            photoUpLoadObject.coverVideoImgUrl = imageObjList.get(0).imgURL;
            photoUpLoadObject.orderNum = "1";
            list.add(photoUpLoadObject);
            reqBody.videosList = list;
        } else {
            reqBody.imgsList = imageObjList;
        }

        WebService webService = new WebService(WeiyoujiParameter.CREATE_WEIYOUJI);
        Requester requester = RequesterFactory.create(this, webService, reqBody);
        sendRequestWithNoDialog(requester, getUploadListListenter);

    }

    /**
     * Shows a non-cancelable dialog with the given message, or a default network message when it
     * is empty. The right button restarts sendNote from the current count; the left button returns
     * RESULT_OK with type 11 and closes the screen.
     */
    private void noResultToast(String content) {

        CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity, 0,
                TextUtils.isEmpty(content) ? getResources().getString(R.string.diary_upload_network_anomaly) : content,
                getResources().getString(R.string.diary_upload_talk_later), getResources()
                .getString(R.string.diary_upload_retry));
        locationDialog.setCancelable(false);
        locationDialog.setListener(new CommonShowInfoDialogListener() {

            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    sendNote();
                } else if (sType.equals("BTN_LEFT")) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "11");
                    setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            }
        });
        locationDialog.showdialog();
    }


    /**
     * Non-cancelable notice that no image has been chosen; both buttons only close it.
     */
    private void noImgToast() {

        CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity, 0,
                "您还没有选择图片，还不能发布", "取消", "好的");
        locationDialog.setCancelable(false);
        locationDialog.setListener(new CommonShowInfoDialogListener() {

            @Override
            public void refreshUI(String sType) {


            }
        });
        locationDialog.showdialog();
    }


    /**
     * Opens the viewer for a tapped image only while is_check is false and the position falls
     * inside imageList.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!is_check) {
            if (position < imageList.size()) {
                showImage(position);
                TCAgent.onEvent(this, "w_6605", "bianjitupian");
            }
        }
    }

    /**
     * The viewer receives a JSON copy of the image paths, an empty JSON object list, the index as
     * a string and delete permission; the edited list comes back as CODE_RESULT_IMAGE.
     */
    private void showImage(int imageIndex) {
        ArrayList<String> showImageList = new ArrayList<>();
        showImageList.addAll(imageList);
        Bundle bundle = new Bundle();
        bundle.putString("imageUris", JsonHelper.getInstance().toJson(showImageList,
                new TypeToken<List<String>>() {
                }.getType()));
        ArrayList<ImagePictureObject> imageListMine = new ArrayList<>();
        bundle.putString("imageObj", JsonHelper.getInstance().toJson(imageListMine,
                new TypeToken<List<ImagePictureObject>>() {
                }.getType()));
        bundle.putString("imageIndex", String.valueOf(imageIndex));
        bundle.putBoolean("photoDel", true);
        bundle.putString("photoSaveable", "false");
        URLBridge.get().bridge(this, PhotoBridge.IMAGE_SHOW, bundle, CODE_RESULT_IMAGE);
    }

    /**
     * Each request code maps to one screen this one opened; a null data intent leaves the state
     * unchanged in every branch except login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After login the views and data are set up on return. Without a login the screen
            // closes.
            case ALL_REQUEST_CODE://登录
                if (MemoryCache.Instance.isLogin()) {
                    initView();
                    initData();
                } else {
                    mActivity.finish();
                }
                break;
            case CODE_RESULT_IMAGE://动态图片
                // The viewer's list replaces imageList; an empty list closes the screen, and
                // noteData then rebuilds the grid, date and place suggestions.
                if (data != null) {
                    imageList.clear();
                    ArrayList<String> list = data.getStringArrayListExtra("imageList");
                    if (list.size() == 0) {
                        mActivity.finish();
                    }
                    noteData(list);
                }
                break;
            case CODE_RESULT_TXT://文本编辑
                // An empty text from the editor restores the placeholder, which later tells
                // upLoadData and synShare that no note was written.
                if (data != null) {
                    String content = data.getStringExtra("textContent");
                    if (!TextUtils.isEmpty(content)) {
                        tv_note.setText(content);
                    } else {
                        tv_note.setText(getString(R.string.photo_create_note));
                    }
                }
                break;
            case CODE_RESULT_POI://poi搜索
                if (data != null) {
                    // The address extra is underscore separated: type_name, or
                    // type_name_placeId_cityId_cityName. For 1_Station_88_12_CityA the type is 1,
                    // the name Station, and the ids 88 and 12 with city CityA; the short form
                    // clears the ids.
                    String[] address = data.getStringExtra("address").split("_");
                    poiName = address[1];
                    poiType = address[0];
                    if (address.length > 2) {
                        poiId = address[2];
                        cityId = address[3];
                        cityName = address[4];
                    } else {
                        poiId = null;
                        cityId = null;
                        cityName = null;
                    }
                    setPoi(poiName);
                }
                break;
            case CODE_RESULT_VIDEO:
                if (data != null) {
                    // A delete from the video viewer closes the screen and clears the clip and
                    // images.
                    boolean is_del = data.getBooleanExtra("is_del", false);
                    if (is_del) {
                        mActivity.finish();
                        photoUpLoadObject = null;
                        imageList.clear();
                        videoView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Appends the given paths, sets the shooting date to the earliest file time when one is found
     * or back to today, then rebuilds the image grid and the place suggestions.
     */
    private void noteData(ArrayList<String> note_list) {
        imageList.addAll(note_list);
        if (imageList.size() > 0) {
            title.setVisibility(View.GONE);
            String time_ = getLastTime();
            if (!TextUtils.isEmpty(time_)) {
                setTime(time_);
            } else {
                initDate();
                setTime(DiaryUtils.getDateString(calendar.getTime()));
            }
        } else {
            title.setVisibility(View.GONE);
        }
        setImage();
        poiLink();
    }

    /**
     * Clears old suggestions, then walks imageList for the first entry whose location data gives
     * both coordinates and searches near it; with no coordinates the suggestion row stays hidden.
     */
    private void poiLink() {
        poiList.clear();
        poiAdapter.notifyDataSetChanged();
        horListView.setVisibility(View.GONE);
        String longitude = "";
        String latitude = "";
        if (imageList.size() > 0) {
            for (String url : imageList) {
                if (!TextUtils.isEmpty(url)) {
                    String[] poi = DiaryUtils.getImagePoi(url);
                    // DiaryUtils.getImagePoi returns latitude at index 0 and longitude at index 1,
                    // and both must be non-empty to stop the scan.
                    longitude = poi[1];
                    latitude = poi[0];
                    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            getRequset(longitude, latitude);
        }
    }

    /**
     * Asks for the first page of three nearby places in request mode 2, with the coordinates
     * converted through DiaryUtils.getPoi; the answer goes to getPoiListenter.
     */
    private void getRequset(String lon, String lat) {
        GetPoiSearchReqBody reqBody = new GetPoiSearchReqBody();
        reqBody.requestMode = "2";
        reqBody.lat = DiaryUtils.getPoi(lat);
        reqBody.lon = DiaryUtils.getPoi(lon);
        reqBody.pageSize = "3";
        reqBody.pageIndex = "1";
        WebService webService = new WebService(TravelDiaryParameter.GET_POI_SEARCH);
        Requester requester = RequesterFactory.create(PhotoCreateActivity.this, webService, reqBody);
        sendRequestWithNoDialog(requester, getPoiListenter);
    }

    /**
     * A non-empty result shows the suggestion row and appends at most the first ten places;
     * failures and cancellations are ignored so the row stays hidden.
     */
    private IRequestListener getPoiListenter = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<GetPoiSearchResBody> responseContent = jsonResponse.getResponseContent(GetPoiSearchResBody.class);
            GetPoiSearchResBody resBody = responseContent.getBody();
            if (resBody != null) {
                if (resBody.dataList.size() > 0) {
                    horListView.setVisibility(View.VISIBLE);
                    if (resBody.dataList.size() > 10) {
                        poiList.addAll(resBody.dataList.subList(0, 10));
                    } else {
                        poiList.addAll(resBody.dataList);
                    }
                    poiAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {

        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {

        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {

        }
    };

    /**
     * Finds the oldest last-modified time among the listed files, starting from the first entry
     * and skipping empty ones, and formats it as the shooting date.
     */
    private String getLastTime() {
        String s;
        if (imageList.size() < 0) {
            s = "";
        } else {
            long time_first = new File(imageList.get(0)).lastModified();
            for (String url : imageList) {
                if (!TextUtils.isEmpty(url)) {
                    File file = new File(url);
                    if (file.lastModified() < time_first) {
                        time_first = file.lastModified();
                    }
                }
            }
            s = DiaryUtils.getDateString(DateGetter.getInstance().get(time_first));
        }
        return s;
    }

    /**
     * A clip whose videoURL already starts with http is not uploaded again and goes straight to
     * publishing; a local clip first asks for storage details.
     */
    private void sendVideo() {
        if (photoUpLoadObject != null && !photoUpLoadObject.videoURL.startsWith("http")) {
            getSpace();
        } else {
            upLoadData();
        }
    }

    /**
     * The save path is /youji/uploads/, then the current date string, then the current time in
     * milliseconds with .mp4, so each attempt writes a new file.
     */
    private void getSpace() {
        savePath = "/youji/uploads/" + DiaryUtils.getDateString_HMS(new Date(System.currentTimeMillis())) + "/" + System.currentTimeMillis() + ".mp4";
        GetSpaceReqBody reqBody = new GetSpaceReqBody();
        reqBody.appName = "同程攻略";
        reqBody.appVersion = AppUtils.getVersion(mActivity);
        reqBody.sysType = "2";
        WebService webService = new WebService(WeiyoujiParameter.VIDEO_UPLOAD_BUCKET);
        Requester requester = RequesterFactory.create(PhotoCreateActivity.this, webService, reqBody);
        sendRequestWithNoDialog(requester, getTokenListenter);
    }

    /**
     * A bucket answer starts the form upload of the local video with the returned bucket, expiry
     * and domain; errors close the dialog and, except for code 0001, show the retry dialog.
     */
    private IRequestListener getTokenListenter = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<GetTokenResBody> responseContent = jsonResponse.getResponseContent(GetTokenResBody.class);
            getTokenResBody = responseContent.getBody();
            if (getTokenResBody != null) {
                uploadFile(new File(photoUpLoadObject.videoURL), getTokenResBody.bucketName, getTokenResBody.expireUtcTime, getTokenResBody.domain);
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent.Header header = jsonResponse.getHeader();
            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
            }
            if (header != null) {
                if (!"0001".equals(header.getRspCode())) {
                    noResultToast(header.getRspDesc());
                }
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {
            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
            }
            noResultToast(err.getDesc());
        }
    };

    /**
     * Starts a form upload of the file under savePath. The library asks for a signature through
     * signatureListener, reports progress to the dialog and on success publishes with the video's
     * new URL.
     */
    private void uploadFile(final File file, String bucketName, long expireTime, final String domain) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("bucket", bucketName);

        // (可选)指定生成的路径和文件名规则, 此项存在时, 云存储会根据此项的内容生成最终的路径和文件名
        paramsMap.put("save-key", savePath);

        paramsMap.put("expiration", expireTime);

        UpProgressListener progressListener = new UpProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength) {
                // Progress is 100 * bytesWrite / contentLength, shown up to 90 so the publish step
                // still has room; 45 of 50 bytes gives 90, and anything beyond that is also shown
                // as 90.
                int pro = (int) (100 * bytesWrite / contentLength);
                if (pro > 90) {
                    videoLoadingDialog.setProgress(90);
                } else {
                    videoLoadingDialog.setProgress((int) (100 * bytesWrite / contentLength));
                }
                LogCat.e("diary", 100 * bytesWrite / contentLength + "%");
            }
        };
        // Answers the library's signature request synchronously: a fresh latch is created, the
        // policy request is sent, and the calling thread waits until a getTokenByPolicyListenter
        // callback calls releaseToken.
        SignatureListener signatureListener = new SignatureListener() {

            @Override
            public String getSignature(final String raw) {
                LogCat.e("diary", "__________!_" + raw);

                tokenValue = "";
                tokenLatch = new CountDownLatch(1);
                // The last character of raw is dropped before it is sent as the policy.
                getToken(raw.substring(0, raw.length() - 1));

                // The returned signature is whatever tokenValue holds once the policy request
                // has finished. If it failed, an empty string is returned. The calling thread
                // stays blocked until then.
                is_getToken = false;
                String s = "";
                try {
                    tokenLatch.await();
                    s = tokenValue;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return s;
            }
        };

        UpCompleteListener completeListener = new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                LogCat.e("diary", "_____isSuccess_____" + isSuccess + "___________result" + result);
                if (isSuccess) {
                    photoUpLoadObject.videoURL = "https://" + domain + savePath;
                    upLoadData();
                } else {
                    if (videoLoadingDialog.isShowing()) {
                        videoLoadingDialog.cancel();
                    }
                    noResultToast("");
                    count = 0;
                }
            }
        };

        UploadManager.getInstance().formUpload(file, paramsMap, signatureListener, completeListener,
                progressListener);
    }

    /**
     * Sends the policy text to the server and lets getTokenByPolicyListenter fill tokenValue and
     * open the latch.
     */
    private void getToken(String raw) {
        GetTokenReqBody reqBody = new GetTokenReqBody();
        reqBody.policy = raw;
        LogCat.e("diary", "_________" + raw);
        WebService webService = new WebService(WeiyoujiParameter.VIDEO_UPLOAD_POLICY);
        Requester requester = RequesterFactory.create(PhotoCreateActivity.this, webService, reqBody);
        sendRequestWithNoDialog(requester, getTokenByPolicyListenter);
    }

    /**
     * Every callback calls releaseToken, so the waiting signature callback is freed on success,
     * cancel and both error paths; tokenValue only changes when a response body arrives.
     */
    private IRequestListener getTokenByPolicyListenter = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<GetTokenByPolicyResBody> responseContent = jsonResponse.getResponseContent(GetTokenByPolicyResBody.class);
            GetTokenByPolicyResBody resBody = responseContent.getBody();
            if (resBody != null) {
                tokenValue = resBody.tokenValue;
            }
            releaseToken();
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            releaseToken();
            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            releaseToken();
            ResponseContent.Header header = jsonResponse.getHeader();
            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
            }
            if (header != null) {
                if (!"0001".equals(header.getRspCode())) {
                    noResultToast(header.getRspDesc());
                }
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {
            releaseToken();
            if (videoLoadingDialog.isShowing()) {
                videoLoadingDialog.cancel();
            }
            noResultToast(err.getDesc());
        }
    };

    /**
     * Reads the volatile field once into a local so the null check and countDown act on the same
     * latch.
     */
    private void releaseToken() {
        CountDownLatch latch = tokenLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Shares the note text, with the placeholder sent as empty, the first uploaded image and the
     * returned page URL to each target that is switched on; the Weibo branch also shows a toast.
     */
    private void synShare(String shareURL) {
        ShareData shareData = new ShareData();
        if (getString(R.string.photo_create_note).equals(tv_note.getText())) {
            shareData.context = "";
        } else {
            shareData.context = tv_note.getText().toString();
        }
        shareData.imgUrl = imageObjList.get(0).imgURL;
        shareData.shareUrl = shareURL;
        if (is_select) {
            String token = SharedPreferencesUtils.getInstance().getString("bind_token", null);
            ShareEntry.getInstance(mActivity).showSina(token, shareData);
            Toast.makeText(mActivity, "同步成功", Toast.LENGTH_SHORT).show();
        }
        if (is_wx) {
            ShareEntry.getInstance(mActivity).showWX(shareData);
        }
        if (is_qzone) {
            ShareEntry.getInstance(mActivity).showQZone(shareData);
        }
    }

    /**
     * Prefixes the date with an 8 character label, four characters and four spaces, and colours
     * everything from index 8 onward, which is just the date.
     */
    private void setTime(String timeV) {
        String txtValue = "拍摄时间" + "    " + timeV;
        SpannableString spannableString = new SpannableString(txtValue);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_black)), 8, txtValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        time.setText(spannableString);
    }

    /**
     * Shows the chosen place and switches the icon to its clear state; the white publish text
     * marks that a place has been chosen.
     */
    private void setPoi(String poiV) {
        poiShow.setVisibility(View.VISIBLE);
        poi.setText(poiV);
        poi_icon.setImageResource(R.drawable.btn_addinfo_close);
        tv_publish.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Replaces the grid with a new draggable ImageController sized for the current list; with no
     * images the frame is left empty and imageController keeps its earlier value.
     */
    private void setImage() {
        fl_images.removeAllViews();
        if (imageList.size() > 0) {
            imageController = new ImageController(mActivity, imageList.size());
            imageController.setDrag(true);
            imageController.setOnChangeDataListener(new OnChangeDataListener() {
                @Override
                public void onChangeData(int from, int to) {
                    // Mirrors a drag in imageList. From 0 to 2 in [A,B,C,D]: insert at 3 gives
                    // [A,B,C,A,D], remove 0 gives [B,C,A,D]. From 3 to 1: insert at 1 gives
                    // [A,D,B,C,D], remove 4 gives [A,D,B,C].
                    String fromData = imageList.get(from);
                    if (from < to) {
                        imageList.add(to + 1, fromData);
                        imageList.remove(from);
                    } else {
                        imageList.add(to, fromData);
                        imageList.remove(from + 1);
                    }
                    LogCat.e("diary", "COunt" + imageList.size());
                    imageController.refeshData(imageList);
                }
            });

            imageController.setScrollView(scrollView);
            imageController.setImageData(imageList);
            imageController.setDragImageItemOnClickListener(new ImageController.OnSetCheckListener() {

                @Override
                public void setCheck(int position) {

                    showImage(position);
                }
            });
            fl_images.addView(imageController.getImageViews());
        }
    }

    /**
     * Backs horListView with poiList and shows only place names. getItem returns null, so the item
     * click handler reads poiList by position.
     */
    private class PoiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return poiList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused rows keep their view, and text is only set when the name is non-empty.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.photo_create_poi_item, parent, false);
            }
            TextView poi = ViewHolder.get(convertView, R.id.poi);
            if(!TextUtils.isEmpty(poiList.get(position).poiName)) {
                poi.setText(poiList.get(position).poiName);
            }
            return convertView;
        }
    }

    /**
     * Callback through which ImageController reports a drag from one position to another; setImage
     * applies it to imageList and refreshes the controller.
     */
    public interface OnChangeDataListener {
        void onChangeData(int from, int to);
    }
}
