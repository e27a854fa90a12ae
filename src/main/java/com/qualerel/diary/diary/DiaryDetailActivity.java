/*
 * Shows one travel diary as a scrolling list whose place headers stay pinned while their content
 * scrolls. The diary is either downloaded by the youJiId and youJiCode extras or, when the FROM
 * extra is true, built from a local draft passed in the DATA extra. Server data flows through
 * getListListenter into mData, a day-keyed TreeMap that CollectionAdapter flattens into
 * day-header, place and content rows, while mData_trip and mData_trip_noImage record row positions
 * for the trip outline popup. Around the list the activity handles favourites, likes for the diary
 * and for single items, and comment counts pushed by broadcast. It also handles an image/no-image
 * toggle, deletion, sharing, and a scroll row that onPause saves to preferences and the next load
 * restores.
 */
package com.qualerel.diary.diary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.diary.entity.object.DiaryAllWriteObject;
import com.qualerel.diary.diary.entity.object.DiaryDetailInfoObject;
import com.qualerel.diary.diary.entity.object.DiaryTripInfo;
import com.qualerel.diary.diary.entity.object.GetDiaryFavoriteReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryDelReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryInfoReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryLikeReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryShareReqBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryLikeResBody;
import com.qualerel.diary.diary.entity.resbody.GetTravelDiaryInfoResBody;
import com.qualerel.diary.diary.entity.view.DiaryActionBar;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.view.PinnedSectionListView;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.util.AccountUtil;
import com.qualerel.lib.serv.module.collection.entity.webservice.CollectionParameter;
import com.qualerel.diary.image.show.entity.ImagePictureObject;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.share.ShareEntry;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshAbsListViewBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.AutoWidthListView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.ui.ViewHolder;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class DiaryDetailActivity extends DiaryBaseActionBarActivity {

    /**
     * Intent extra keys. TIME, COUNT, TITLE and IMAGE feed initHeadWriteData, FROM selects draft
     * mode, and DATA carries the serialized DiaryAllWriteObject of a draft.
     */
    public static final String TIME = "time";
    public static final String COUNT = "count";
    public static final String TITLE = "title";
    public static final String IMAGE = "image";
    public static final String FROM = "from";
    public static final String DATA = "data";
    private PinnedSectionListView mPullToRefreshPinnedSectionListView;
    private CollectionAdapter collectionAdapter;
    private LayoutInflater inflater;

    private TextView note_title;
    private RelativeLayout rel_title;
    private TextView nickname;
    private TextView note_people;
    private TextView note_money;
    private TextView note_style;
    private RoundedImageView note_logo;

    private ImageView note_image;
    private ImageView note_bg;

    private View headView;
    private View footView;
    /**
     * H5 detail URL from the server, used as the share link in preference to one built from id and
     * code.
     */
    private String youJiDetailURL_H5;
    private boolean isLike;
    private String mainDestName;
    private String mainDestID;

    /**
     * Non-empty while the diary is in the member's favourites; decides whether the collect item
     * deletes or adds, and which icon updateRightMeun shows.
     */
    private String favouriteId;

    /**
     * Day rows keyed by day; this order decides which day comes first in the list and in
     * getCuCount's row counting. In server mode each key is split on the R.string.diary_common_day
     * text, the first character of the leading part is dropped and the rest is parsed as the day
     * number. Keys must therefore hold a one-character prefix and a number before that text. Day
     * numbers 2 and 10 compare as 2 - 10 = -8, putting day 2 first where plain string order would
     * not. Equal day numbers compare as 0, so a second put with the same number replaces the first
     * entry.
     */
    private TreeMap<String, ArrayList<DiaryDetailInfoObject.TravelNotesInfoImageObject>> mData = new TreeMap<>(new Comparator<String>() {

        @Override
        public int compare(String s, String t1) {
            int compare;
            if (!from_write) {
                String[] date = s.split(getResources().getString(R.string.diary_common_day));
                String[] date_t1 = t1.split(getResources().getString(R.string.diary_common_day));
                compare = Integer.parseInt(date[0].substring(1)) - Integer.parseInt(date_t1[0].substring(1));
            } else {
                // Draft mode keys are the draft's own date strings and are ordered as plain text.
                compare = s.compareTo(t1);
            }
            return compare;
        }
    });
    /**
     * Server days keyed by formatted date in natural String order. They hold every place row,
     * including those with empty or literal names that mData skips; onSuccess copies them into
     * updateDiaryObject.
     */
    private TreeMap<String, ArrayList<DiaryDetailInfoObject.TravelNotesInfoImageObject>> updateData = new TreeMap<>();

    private RelativeLayout note_rel;
    private RelativeLayout note_detail_rel;
    private PullToRefreshListView lv_notes_list;
    private NotesListAdapter notesListAdapter;
    /**
     * Both come from the server; when beedit is "false", the edit item set up in setTitle shows
     * editMsg.
     */
    private String beedit;
    private String editMsg;
    private RelativeLayout rel_comment;
    private Button comment_count;
    private ImageView comment;
    private ImageView note_detail_trip;
    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * Read from the intent in initData. setTitle, handleInfo, the avatar click and the settings
     * popup change behaviour when these are set.
     */
    private String type_from;
    /**
     * True when the FROM extra marks a draft preview. The mData comparator reads it, so initView
     * sets it before anything is put into the map.
     */
    private boolean from_write;
    private boolean is_stop;
    private boolean is_show = true;
    /**
     * True while photos are shown; only setImage changes it, and the adapters read it on every
     * bind.
     */
    private boolean image_show = true;
    private PopupWindow popupView;
    private String code;
    private String authorID;

    private MyBroadcastReceiver mBroadcastReceiver;

    /**
     * Place-type icons. handlePoiInfo picks entry poiType - 1 and falls back to the last of the
     * eight for larger or empty types.
     */
    private int[] imgId = {R.drawable.travel_notes_detail_poi1, R.drawable.travel_notes_detail_poi2, R.drawable.travel_notes_detail_poi3, R.drawable.travel_notes_detail_poi4,
            R.drawable.travel_notes_detail_poi5, R.drawable.travel_notes_detail_poi6, R.drawable.travel_notes_detail_poi7, R.drawable.travel_notes_detail_poi8};
    private DiaryActionBar mActionbarSelectedView;
    /**
     * Outline entries for the trip popup, each holding the adapter row it jumps to, a title and a
     * kind ("1" day, "3" place, "2" ending). The no-image list is built in step with it; its place
     * positions are offset by the count of rows kept for no-image mode.
     */
    private ArrayList<DiaryTripInfo> mData_trip = new ArrayList<>();
    private ArrayList<DiaryTripInfo> mData_trip_noImage = new ArrayList<>();

    /**
     * Labels for the settings popup. NotesListAdapter2 uses the three-entry array with the delete
     * row when type_state is set and the two-entry array otherwise.
     */
    private String[] imageString = {"有图模式", "无图模式"};
    private String[] imageString_del = {"有图模式", "无图模式", "删除"};
    /**
     * Icon and text colour per settings row, indexed by row position. imageId and colorId apply
     * when images are shown, imageId2 and colorId2 in no-image mode, so each array needs as many
     * entries as the longest label array.
     */
    private int[] imageId = {R.drawable.btn_toolbar_detail_pic_on_green, R.drawable.travel_notes_detail_noimage_select, R.drawable.btn_toolbar_detail_delete_white};
    private int[] imageId2 = {R.drawable.travel_notes_detail_image_noselect, R.drawable.btn_toolbar_detail_pic_off_green, R.drawable.btn_toolbar_detail_delete_white};
    private int[] colorId = {R.color.diary_common_red, R.color.white, R.color.white};
    private int[] colorId2 = {R.color.white, R.color.diary_common_red, R.color.white};

    private View view_trip;
    private LinearLayout ll_progress_bar;
    private LoadErrLayout err_layout;

    private PopupWindow popupView_image;

    /**
     * Handler message codes. Last_Show hides the resume hint posted after a restored scroll, and
     * Trip_Show plays outAnimation on the trip button.
     */
    private final int Last_Show = 21;
    private final int Trip_Show = 22;
    /**
     * trip_select_position is the outline entry drawn highlighted. scrolledY is the first visible
     * list row, saved in onPause. scrollPosition is the row of the most recently bound place
     * header and picks the highlighted outline entry.
     */
    private int trip_select_position = 0;
    private int scrolledY;
    private int scrollPosition;

    private ImageView iv_like;
    private ImageView like_anim_img;
    private Button like_count;

    /**
     * Server copy of the title, start date, day count, cover and all days, including unnamed
     * places.
     */
    private DiaryAllWriteObject updateDiaryObject = new DiaryAllWriteObject();
    private String id;
    /**
     * Platform names checked by OneKeyShareCallback; the index of a matched name is sent as the
     * share platform code.
     */
    private String[] sharePlat = {"SinaWeibo", "Wechat", "WechatMoments", "WechatFavorite", "QQ", "ShortMessage"};
    private String start_time;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Diary comment count, seeded from the server in initHeadData and moved up or down by
     * MyBroadcastReceiver.
     */
    private int count = 0;

    /**
     * False while a diary like request is in flight, so repeated taps on iv_like send nothing;
     * every callback of commitLike sets it back to true.
     */
    private boolean isFinishLike = true;
    /**
     * Parallel lists filled in server order for photo items. Entry i of imageListMine carries the
     * description for the URL at entry i of imageUrlList, and the two go to the photo viewer
     * together.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    private ArrayList<ImagePictureObject> imageListMine = new ArrayList<>();

    private Animation comment_animation;
    private Animation comment_animation_out;
    private String authorName;
    private String type_state;
    /**
     * Diary like count shown on like_count; changed locally after each successful like or unlike.
     */
    private int likeCount;
    private String youJiCoverImgURL;
    private String youJiTitleName;

    /**
     * Handles the diary detail response. It fills the header, rebuilds mData, updateData and both
     * outline lists day by day, then shows the list, restores the saved scroll row and offers
     * no-image mode when off Wi-Fi. initData clears every collection before sending, so this
     * handler only appends.
     */
    private IRequestListener getListListenter = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent<GetTravelDiaryInfoResBody> responseContent = jsonResponse.getResponseContent(GetTravelDiaryInfoResBody.class);
            final GetTravelDiaryInfoResBody resBody = responseContent.getBody();
            loadingHandle(false);
            if (resBody != null) {
                // Shows the action bar items and comment button now that a diary exists; every
                // failure path calls setTitle(false) instead.
                setTitle(true);
                headView.setVisibility(View.VISIBLE);
                footView.setVisibility(View.VISIBLE);
                initHeadData(resBody);
                // An empty day list leaves the list hidden and the like and comment buttons off.
                if (resBody.travelDays.size() > 0) {
                    for (DiaryDetailInfoObject travelNotesInfoObject : resBody.travelDays) {
                        if (travelNotesInfoObject != null) {
                            ArrayList<DiaryDetailInfoObject.TravelNotesInfoImageObject> valueData = new ArrayList<>();
                            ArrayList<DiaryDetailInfoObject.TravelNotesInfoImageObject> noImage_valueData = new ArrayList<>();
                            ArrayList<DiaryDetailInfoObject.TravelNotesInfoImageObject> valueData_update = new ArrayList<>();
                            String title_key = "";
                            try {
                                // Day key: number prefix, day count from the start date, a day
                                // marker and the raw date. The comparator and
                                // bindDataToTimeTagView both split it on
                                // R.string.diary_common_day. If a date fails to parse, the key
                                // stays empty.
                                title_key = getResources().getString(R.string.diary_common_number) + DiaryUtils.daysBetween(DiaryUtils.getDate(resBody.startDate), DiaryUtils.getDate(travelNotesInfoObject.date)) +
                                        "天" + travelNotesInfoObject.date;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // The outline day entry points at this day's header row. getCuCount
                            // counts only rows of days already in mData, and this day is put after
                            // its loop, so the result is exactly the header's index.
                            DiaryTripInfo tripInfo = new DiaryTripInfo();
                            tripInfo.position = getCuCount(true);
                            tripInfo.title = title_key;
                            tripInfo.type = "1";
                            mData_trip.add(tripInfo);

                            DiaryTripInfo tripInfo_noImage = new DiaryTripInfo();
                            // The no-image outline gets the same header position.
                            tripInfo_noImage.position = getCuCount(false);
                            tripInfo_noImage.title = title_key;
                            tripInfo_noImage.type = "1";
                            mData_trip_noImage.add(tripInfo_noImage);

                            // Each stack is one place visited that day. It becomes a type "3" row,
                            // which CollectionAdapter draws as a pinned place header, followed by
                            // its content items.
                            if (travelNotesInfoObject.stacks != null && travelNotesInfoObject.stacks.size() > 0) {
                                for (DiaryDetailInfoObject.TravelNotesInfoTitleObject travelNotesInfoTitleObject : travelNotesInfoObject.stacks) {
                                    DiaryDetailInfoObject travelNotesInfoImageObject_title = new DiaryDetailInfoObject();
                                    // The place row is an inner-class instance of
                                    // TravelNotesInfoImageObject, so it needs an enclosing
                                    // DiaryDetailInfoObject; requireNonNull only checks the one
                                    // just created.
                                    DiaryDetailInfoObject.TravelNotesInfoImageObject travelNotesInfoImageObject_title_image = Objects.requireNonNull(travelNotesInfoImageObject_title).new TravelNotesInfoImageObject();

                                    travelNotesInfoImageObject_title_image.poiDesc = travelNotesInfoTitleObject.poiDesc;
                                    travelNotesInfoImageObject_title_image.poiName = travelNotesInfoTitleObject.poiName;
                                    travelNotesInfoImageObject_title_image.poiType = travelNotesInfoTitleObject.poiType;
                                    travelNotesInfoImageObject_title_image.oldPoiID = travelNotesInfoTitleObject.oldPoiID;
                                    travelNotesInfoImageObject_title_image.type = "3";
                                    travelNotesInfoImageObject_title_image.time = DiaryUtils.getStringDate(travelNotesInfoObject.date);
                                    // Place rows with an empty name or the fixed literal name stay
                                    // out of the shown list and the outline but are still kept in
                                    // valueData_update.
                                    if (!TextUtils.isEmpty(travelNotesInfoImageObject_title_image.poiName) && !travelNotesInfoImageObject_title_image.poiName.equals("这是哪里")) {
                                        valueData.add(travelNotesInfoImageObject_title_image);
                                        noImage_valueData.add(travelNotesInfoImageObject_title_image);

                                        DiaryTripInfo tripInfo_ = new DiaryTripInfo();
                                        // Place position is the day header index plus this row's
                                        // offset within the day. With 9 rows before the day, the
                                        // header sits at 9 and the first place added
                                        // (valueData.size() is 1) at 10.
                                        tripInfo_.position = getCuCount(true) + valueData.size();
                                        tripInfo_.title = travelNotesInfoImageObject_title_image.poiName;
                                        tripInfo_.type = "3";
                                        mData_trip.add(tripInfo_);

                                        DiaryTripInfo tripInfo_no = new DiaryTripInfo();
                                        // In the no-image outline the offset is the count of rows
                                        // kept for no-image mode so far: named places plus text
                                        // items of this day.
                                        tripInfo_no.position = getCuCount(false) + noImage_valueData.size();
                                        tripInfo_no.title = travelNotesInfoImageObject_title_image.poiName;
                                        tripInfo_no.type = "3";
                                        mData_trip_noImage.add(tripInfo_no);
                                    }
                                    valueData_update.add(travelNotesInfoImageObject_title_image);
                                    if ((travelNotesInfoTitleObject.poiItems != null) &&
                                            (travelNotesInfoTitleObject.poiItems.size() > 0)) {
                                        for (DiaryDetailInfoObject.TravelNotesInfoImageObject travelNotesInfoImageObject : travelNotesInfoTitleObject.poiItems) {
                                            // Each content item inherits its place's name, old POI
                                            // id and the day's date, which handleInfo shows as the
                                            // address line and the place link.
                                            travelNotesInfoImageObject.placeName = travelNotesInfoImageObject_title_image.poiName;
                                            travelNotesInfoImageObject.oldPoiID = travelNotesInfoImageObject_title_image.oldPoiID;
                                            travelNotesInfoImageObject.poiName = travelNotesInfoImageObject_title_image.poiName;
                                            travelNotesInfoImageObject.time = DiaryUtils.getStringDate(travelNotesInfoObject.date);
                                            // Items with neither an image URL nor text are dropped
                                            // from every list.
                                            if (!(TextUtils.isEmpty(travelNotesInfoImageObject.imgURL) && TextUtils.isEmpty(travelNotesInfoImageObject.textContent))) {
                                                valueData.add(travelNotesInfoImageObject);
                                                valueData_update.add(travelNotesInfoImageObject);
                                                // Text items (type "2") are also counted for the
                                                // no-image outline.
                                                if (travelNotesInfoImageObject.type.equals("2")) {
                                                    noImage_valueData.add(travelNotesInfoImageObject);
                                                }
                                                // Photo items (type "1") feed the photo viewer lists
                                                // in the order they appear.
                                                if (travelNotesInfoImageObject.type.equals("1")) {
                                                    imageUrlList.add(travelNotesInfoImageObject.imgURL);
                                                    ImagePictureObject imagePictureObject = new ImagePictureObject();
                                                    imagePictureObject.imgUser = travelNotesInfoImageObject.imgDesc;
                                                    imageListMine.add(imagePictureObject);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The day's rows enter mData only now, after the positions above were
                            // computed from earlier days.
                            mData.put(title_key, valueData);
                            updateData.put(DiaryUtils.getStringDate(travelNotesInfoObject.date), valueData_update);
                        } else {
                            // A null day stops the handler, so no later day, ending entry, adapter
                            // refresh or scroll restore follows.
                            return;
                        }
                    }
                    // The ending entry points one past the last row, at the total row count. The
                    // outline click handler uses the entry before it for scrollPosition.
                    DiaryTripInfo tripInfo = new DiaryTripInfo();
                    tripInfo.position = getCuCount(true);
                    tripInfo.title = getResources().getString(R.string.diary_common_ending);
                    tripInfo.type = "2";
                    mData_trip.add(tripInfo);

                    DiaryTripInfo tripInfo_no = new DiaryTripInfo();
                    tripInfo_no.position = getCuCount(false);
                    tripInfo_no.title = getResources().getString(R.string.diary_common_ending);
                    tripInfo_no.type = "2";

                    mData_trip_noImage.add(tripInfo);

                    // Saved copy of all days, including unnamed places.
                    updateDiaryObject.getData().putAll(updateData);
                    collectionAdapter.notifyDataSetChanged();
                    mPullToRefreshPinnedSectionListView.setVisibility(View.VISIBLE);
                    note_detail_trip.setVisibility(View.VISIBLE);
                    iv_like.setVisibility(View.VISIBLE);
                    // isLike mirrors the server praise state; commitLike chooses between like and
                    // cancel from it.
                    isLike = "1".equals(resBody.praiseStatus);
                    comment.setVisibility(View.VISIBLE);
                    // Restores the saved row. Entries look like "12id345" for row 12 of diary 345.
                    // The first entry that contains the id ends the search. It is used only if
                    // splitting on "id" gives exactly a row and this same id, and the row is above
                    // 4, so positions near the top are ignored. The hint view then shows for 1.5
                    // seconds.
                    Set<String> set = shPrefUtils.getSet("travel_note_detail", null);

                    if (set != null && id != null) {
                        for (String code_last : set) {
                            if (code_last.indexOf(id) > -1) {
                                String position_code[] = code_last.split("id");
                                if (position_code.length == 2 && !TextUtils.isEmpty(position_code[0])) {
                                    if (position_code[1].equals(id) && Integer.parseInt(position_code[0]) > 4) {
                                        scrolledY = Integer.parseInt(position_code[0]);
                                        mPullToRefreshPinnedSectionListView.setSelection(scrolledY);
                                        note_detail_rel.setVisibility(View.VISIBLE);
                                        mHandler.sendEmptyMessageDelayed(Last_Show, 1500);
                                    }
                                }
                                break;
                            }
                        }
                    }

                    // Off Wi-Fi the user is asked whether to switch to no-image mode.
                    ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (!mWifi.isConnected()) {
                        wifiToast();
                    }
                }
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            setTitle(false);
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // Business errors: response code "0001" replaces the list with the error layout, and
            // any other code shows the server's description as a toast.
            setTitle(false);
            ll_progress_bar.setVisibility(View.GONE);
            ResponseContent.Header header = jsonResponse.getHeader();
            if (header != null) {
                if ("0001".equals(header.getRspCode())) {
                    mPullToRefreshPinnedSectionListView.setVisibility(View.GONE);
                    err_layout.setVisibility(View.VISIBLE);
                    err_layout.errShow(null);
                } else {
                    UiKit.showToast(header.getRspDesc(), DiaryDetailActivity.this);
                }
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {
            // Network failures hide the list and let err_layout show the error; its retry callback
            // in initView reloads.
            ll_progress_bar.setVisibility(View.GONE);
            mPullToRefreshPinnedSectionListView.setVisibility(View.GONE);
            setTitle(false);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.showError(err, err.getDesc());
        }
    };

    /**
     * Created with the activity on the main thread, so the delayed Last_Show message changes views
     * on the UI thread.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Last_Show:
                    note_detail_rel.setVisibility(View.GONE);
                    break;
                case Trip_Show:
                    note_detail_trip.startAnimation(outAnimation);
                    // is_show tracks the trip button's slide state and flips on every Trip_Show.
                    is_show = !is_show;
                    break;
            }
        }
    };

    /**
     * Order matters. initView reads the FROM extra that initActionBarView and the loading branch
     * depend on, and initData sets id and type_state before checkIsCollected reads them. The
     * receiver for DiaryUtils.COMMENT_NOTE broadcasts keeps comment counts in step with the
     * comment screens and is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diary_detail_activity);
        setActionBarTitle(getResources().getString(R.string.diary_detail_title));

        initView();

        initActionBarView();

        if (!from_write) {
            loadingHandle(true);
            initData();

            if (TextUtils.isEmpty(type_state)) {
                checkIsCollected();
            }
        } else {
            initWriteData();
        }

        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DiaryUtils.COMMENT_NOTE);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer and its task are cancelled so no scheduled work outlives the activity.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * In server mode, saves the first visible row for this diary as scrolledY + "id" + id, for
     * example "12id345". Any stored entry containing the id is removed first, so each diary keeps
     * one entry. With no stored set or no id, a new set is started.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!from_write) {
            Set<String> set = shPrefUtils.getSet("travel_note_detail", null);
            if (set != null && id != null) {
                for (String code_last : set) {
                    if (code_last.indexOf(id) > -1) {
                        set.remove(code_last);
                        break;
                    }
                }
            } else {
                set = new HashSet<>();
            }
            set.add(scrolledY + "id" + id);
            shPrefUtils.putSet("travel_note_detail", set);
            shPrefUtils.commitValue();
        }
    }

    /**
     * Builds three action bar items: left collects the diary or opens login, middle shares, and
     * right opens the image-mode/delete popup. All start hidden and setTitle shows them once data
     * loads; draft mode shows only the right one at once.
     */
    private void initActionBarView() {
        if (mActionbarSelectedView == null) {
            mActionbarSelectedView = new DiaryActionBar(mActivity);
        }

        mActionbarSelectedView.setActionbarTitle(getResources().getString(R.string.diary_detail_title));

        TCActionBarInfo actionbarInfo = new TCActionBarInfo();
        actionbarInfo.setIconRes(R.drawable.btn_titlebar_shoucang_black);
        actionbarInfo.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                // When not logged in, login opens with REQUEST_CODE so onActivityResult can
                // recheck favourites and reload.
                if (!MemoryCache.Instance.isLogin()) {
                    URLBridge.get().bridge(mActivity, DiaryBridge.CAMERA_LOGIN, REQUEST_CODE);
                } else {
                    collectOrCancel();
                }
                TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "shoucang");
            }
        });

        TCActionBarInfo actionbarInfo_finish = new TCActionBarInfo();
        actionbarInfo_finish.setIconRes(R.drawable.btn_share_big);
        actionbarInfo_finish.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                // Sharing needs a loaded title. The server's H5 URL is preferred; otherwise a URL
                // is built from id and code. The share text is the title followed by the URL, with
                // the cover as image.
                if (!TextUtils.isEmpty(youJiTitleName)) {
                    String content = youJiTitleName;
                    String url;
                    if (!TextUtils.isEmpty(youJiDetailURL_H5)) {
                        url = youJiDetailURL_H5;
                    } else {
                        url = "http://share.example/co/newGuide/travelNotes?yid=" + id + "&ycode=" + code;
                    }
                    String imageUrl = youJiCoverImgURL;
                    ShareEntry.getInstance(DiaryDetailActivity.this).showShare(content, content + url, imageUrl, url);
                    TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "fenxiang");
                    TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "^7101^fenxiang^" + id + "^" + youJiTitleName);
                }
            }
        });

        TCActionBarInfo actionbarInfo_ = new TCActionBarInfo();
        actionbarInfo_.setIconRes(R.drawable.btn_titlebar_more_black);
        actionbarInfo_.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                // The popup is built on first use and reused; it is placed near the right edge by
                // offsetting 117dp back from the screen width.
                if (popupView_image == null) {
                    initImagePup();
                }
                popupView_image.showAsDropDown(findViewById(R.id.top), dm.widthPixels - DimenUtils.dip2px(mActivity, 117), 15);
                TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "shezhi");
            }
        });

        mActionbarSelectedView.setThreeActionbarItem(actionbarInfo, actionbarInfo_finish, actionbarInfo_);

        mActionbarSelectedView.getLeftMenuItem().setVisibility(View.GONE);
        mActionbarSelectedView.getMiddleMenuItem().setVisibility(View.GONE);
        mActionbarSelectedView.getRightMenuItem().setVisibility(View.GONE);
        if (from_write) {
            mActionbarSelectedView.getRightMenuItem().setVisibility(View.VISIBLE);
        }
    }

    private static final int REQUEST_CODE = 1;

    /**
     * Only a successful login result rechecks the favourite and reloads; initData clears the old
     * rows first, so nothing is doubled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    checkIsCollected();
                    initData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the favourite. A non-empty favouriteId means the diary is already collected, so it
     * is deleted and the id cleared; otherwise an add request is sent and the id returned by the
     * server is stored. Both paths refresh the left icon through updateRightMeun, and failures
     * only show a toast.
     */
    private void collectOrCancel() {
        if (!TextUtils.isEmpty(favouriteId)) {
            GetDiaryFavoriteReqBody reqBody = new GetDiaryFavoriteReqBody();
            reqBody.memberId = MemoryCache.Instance.getMemberId();
            reqBody.projectTag = "gonglue";
            reqBody.favouriteId = favouriteId;

            WebService webService = new WebService(CollectionParameter.DELETE_MEMBER_SHIP_FAVARITE);
            Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
            // Delete path: success clears favouriteId, failure keeps it.
            sendRequestWithNoDialog(requester, new IRequestListener() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    favouriteId = null;
                    UiKit.showToast(getResources().getString(R.string.diary_detail_collection_cancel), mActivity);
                    updateRightMeun();
                }

                @Override
                public void onCanceled(CancelInfo cancelInfo) {

                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    UiKit.showToast(getResources().getString(R.string.diary_detail_collection_cancel_failed), mActivity);
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                    UiKit.showToast(getResources().getString(R.string.diary_detail_collection_cancel_failed), mActivity);
                }
            });

        } else {
            GetDiaryFavoriteReqBody reqBody = new GetDiaryFavoriteReqBody();
            // The add request sends resource type "14" and project tag "gonglue" as given,
            // together with the diary id and title.
            reqBody.memberId = MemoryCache.Instance.getMemberId();
            reqBody.projectTag = "gonglue";
            reqBody.resourceId = id;
            reqBody.resourceType = "14";
            reqBody.resourceTitle = youJiTitleName;

            WebService webService = new WebService(CollectionParameter.ADD_MEMBER_SHIP_FAVARITE);
            Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
            sendRequestWithNoDialog(requester, new IRequestListener() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    ResponseContent<GetDiaryFavoriteReqBody> responseContent = jsonResponse.getResponseContent(GetDiaryFavoriteReqBody.class);
                    GetDiaryFavoriteReqBody resBody = responseContent.getBody();
                    // The id stored here is what a later tap sends to delete the favourite.
                    favouriteId = resBody.favouriteId;
                    UiKit.showToast(getResources().getString(R.string.diary_detail_collection), mActivity);
                    updateRightMeun();
                    TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "^7102^shoucang^" + id + "^" + youJiTitleName + "^");
                }

                @Override
                public void onCanceled(CancelInfo cancelInfo) {

                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    UiKit.showToast(getResources().getString(R.string.diary_detail_collection_failed), mActivity);
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                    UiKit.showToast(getResources().getString(R.string.diary_detail_collection_failed), mActivity);
                }
            });
        }
    }

    /**
     * Filled icon when favouriteId is set, outline icon otherwise.
     */
    private void updateRightMeun() {
        if (!TextUtils.isEmpty(favouriteId)) {
            mActionbarSelectedView.getLeftMenuItem().setIcon(R.drawable.btn_titlebar_shoucang_pressed);
        } else {
            mActionbarSelectedView.getLeftMenuItem().setIcon(R.drawable.btn_titlebar_shoucang_black);
        }
    }

    /**
     * Asks the server whether the logged-in member has this diary in favourites and stores the
     * favouriteId. A business error counts as not collected, and a network error leaves the state
     * as it was. Logged-out users get no request.
     */
    private void checkIsCollected() {
        if (MemoryCache.Instance.isLogin()) {
            GetDiaryFavoriteReqBody reqBody = new GetDiaryFavoriteReqBody();
            reqBody.memberId = MemoryCache.Instance.getMemberId();
            reqBody.projectTag = "gonglue";
            reqBody.resourceId = id;
            reqBody.resourceType = "14";

            WebService serivce = new WebService(CollectionParameter.CHECK_FAVARITE_EXIST_PRODUCT);
            sendRequestWithNoDialog(RequesterFactory.create(mActivity, serivce, reqBody), new IRequestListener() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    ResponseContent<GetDiaryFavoriteReqBody> responseContent = jsonResponse.getResponseContent(GetDiaryFavoriteReqBody.class);
                    GetDiaryFavoriteReqBody resBody = responseContent.getBody();
                    favouriteId = resBody.favouriteId;
                    updateRightMeun();
                }

                @Override
                public void onCanceled(CancelInfo cancelInfo) {

                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    favouriteId = null;
                    updateRightMeun();
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {

                }
            });
        }
    }

    /**
     * Settings popup listing the image modes and delete. The empty BitmapDrawable background is
     * what lets outside touches dismiss a PopupWindow on older Android versions.
     */
    private void initImagePup() {
        View contentView = getLayoutInflater().inflate(R.layout.diary_detail_image, null);
        AutoWidthListView lv_popup_window = (AutoWidthListView) contentView.findViewById(R.id.lv_popup_window);
        NotesListAdapter2 notesListAdapter = new NotesListAdapter2(this);
        lv_popup_window.setAdapter(notesListAdapter);

        popupView_image = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupView_image.setTouchable(true);
        popupView_image.setOutsideTouchable(true);
        popupView_image.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    /**
     * Confirm dialog shown off Wi-Fi. The right button switches to no-image mode and the left
     * keeps images.
     */
    private void wifiToast() {
        final CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity, 0, getResources().getString(R.string.diary_detail_no_wifi_change_model),
                getResources().getString(R.string.diary_common_no), getResources().getString(R.string.diary_common_yes));
        locationDialog.setCancelable(false);
        locationDialog.setListener(new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_LEFT")) {
                } else if (sType.equals("BTN_RIGHT")) {
                    setImage(false);
                } else {
                }
            }
        });
        locationDialog.showdialog();
    }


    /**
     * Builds the trip outline popup once, and only when outline entries exist; the
     * note_detail_trip click then reuses it.
     */
    private void initTripView() {
        if (mData_trip.size() != 0) {
            view_trip = getLayoutInflater().inflate(R.layout.diary_detail_trip, null);
            lv_notes_list = (PullToRefreshListView) view_trip.findViewById(R.id.lv_notes_list);
            note_rel = (RelativeLayout) view_trip.findViewById(R.id.note_rel);
            lv_notes_list.setMode(0);
            notesListAdapter = new NotesListAdapter(this);
            lv_notes_list.setAdapter(notesListAdapter);
            lv_notes_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Rows in the popup are read from mData_trip. The ending entry sets
                    // scrollPosition to the entry before it. Every jump adds 1 to the stored
                    // position, because the list's header view takes list position 0 ahead of the
                    // first adapter row.
                    DiaryTripInfo tripInfo = mData_trip.get(i);
                    if (tripInfo.title.equals(getResources().getString(R.string.diary_common_ending))) {
                        scrollPosition = mData_trip.get(i - 1).position;
                    }
                    if (tripInfo.type.equals("1")) {
                        mPullToRefreshPinnedSectionListView.setSelection(tripInfo.position + 1);
                        mPullToRefreshPinnedSectionListView.setViewStatus("1");
                    } else {
                        mPullToRefreshPinnedSectionListView.setSelection(tripInfo.position + 1);
                    }
                    if (popupView != null) {
                        popupView.dismiss();
                    }
                    rel_comment.startAnimation(comment_animation_out);
                }
            });
            view_trip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupView != null) {
                        popupView.dismiss();
                    }
                    rel_comment.startAnimation(comment_animation_out);
                    TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "^xingchengdan^" + id + "^" + youJiTitleName + "^");
                }
            });
            // The outline panel is three fifths of the screen wide plus 100 px; a 1080 px screen
            // gives 1080 / 5 * 3 + 100 = 748.
            note_rel.getLayoutParams().width = DiaryUtils.getWidth(this) / 5 * 3 + 100;

            popupView = new PopupWindow(view_trip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupView.setTouchable(true);
            popupView.setOutsideTouchable(true);
            popupView.setAnimationStyle(R.style.popupwindow_animation);
            popupView.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        }
    }

    /**
     * FROM is read first because the comparator, the adapter and later setup all branch on
     * from_write.
     */
    private void initView() {
        from_write = getIntent().getBooleanExtra(FROM, false);
        inflater = LayoutInflater.from(this);
        mTimer = new Timer();
        comment_animation = AnimationUtils.loadAnimation(mActivity, R.anim.translate_travel_left_in);
        comment_animation.setFillAfter(true);

        comment_animation_out = AnimationUtils.loadAnimation(mActivity, R.anim.translate_travel_left_out);
        comment_animation_out.setFillAfter(true);
        rel_comment = (RelativeLayout) findViewById(R.id.rel_comment);
        comment_count = (Button) findViewById(R.id.comment_count);
        comment = (ImageView) findViewById(R.id.comment);
        comment.setVisibility(View.GONE);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        iv_like.setVisibility(View.GONE);
        like_count = (Button) findViewById(R.id.like_count);
        like_anim_img = (ImageView) findViewById(R.id.like_anim_img);
        note_detail_rel = (RelativeLayout) findViewById(R.id.note_detail_rel);
        note_detail_rel.setVisibility(View.GONE);

        outAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_travel_left_in);
        outAnimation.setFillAfter(true);
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_travel_left_out);
        inAnimation.setFillAfter(true);

        note_detail_trip = (ImageView) findViewById(R.id.note_detail_trip);
        note_detail_trip.setVisibility(View.GONE);
        // Opens the outline popup. The comment bar slides out, the popup is built if needed, and
        // the outline entry whose position equals scrollPosition (the last place header bound in
        // the list) is highlighted and scrolled to. With no match, the previous highlight stays.
        note_detail_trip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                rel_comment.startAnimation(comment_animation);
                if (popupView == null) {
                    initTripView();
                }
                notesListAdapter.notifyDataSetChanged();
                if (image_show) {
                    for (int i = 0; i < mData_trip.size(); i++) {
                        if (mData_trip.get(i).position == scrollPosition) {
                            trip_select_position = i;
                            lv_notes_list.setSelection(i);
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < mData_trip.size(); i++) {
                        if (mData_trip.get(i).position == scrollPosition) {
                            trip_select_position = i;
                            lv_notes_list.setSelection(i);
                            break;
                        }
                    }
                }
                popupView.showAtLocation(note_detail_trip, Gravity.LEFT, 0, 0);
                TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "xingchengdan");
            }
        });

        // initHeadView adds the header and footer before setAdapter, the order older ListView
        // versions require.
        mPullToRefreshPinnedSectionListView = (PinnedSectionListView) findViewById(R.id.lv_hotel_collect);
        collectionAdapter = new CollectionAdapter();
        initHeadView();
        mPullToRefreshPinnedSectionListView.setAdapter(collectionAdapter);
        err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
        // Retry from the error layout shows the loader and repeats the full load.
        err_layout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noWifiState() {
                loadingHandle(true);
                initData();
            }

            @Override
            public void noResultState() {

            }
        });

        ll_progress_bar = (LinearLayout) findViewById(R.id.ll_progress_bar);

        // Only scroll state changes record the first visible row, and that row counts the header
        // as 0. onPause saves it, and the next load restores it with setSelection in the same
        // coordinates.
        mPullToRefreshPinnedSectionListView.setOnScrollListener(new PullToRefreshAbsListViewBase.PullToRefreshOnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                scrolledY = mPullToRefreshPinnedSectionListView.getFirstVisiblePosition();
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    /**
     * Header and footer start invisible and are shown when data arrives. Cover height is 9/16 of
     * the screen width, so 1080 px gives 1080 * 9 / 16 = 607.
     */
    private void initHeadView() {
        headView = inflater.inflate(R.layout.diary_detail_title, null);
        headView.setVisibility(View.INVISIBLE);
        note_title = (TextView) headView.findViewById(R.id.note_title);
        nickname = (TextView) headView.findViewById(R.id.nickname);
        note_people = (TextView) headView.findViewById(R.id.note_people);
        note_money = (TextView) headView.findViewById(R.id.note_money);
        note_style = (TextView) headView.findViewById(R.id.note_style);
        rel_title = (RelativeLayout) headView.findViewById(R.id.rel_title);
        note_logo = (RoundedImageView) headView.findViewById(R.id.note_logo);
        note_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens the author's page only when an author is loaded and no
                // type_state is set.
                if (!TextUtils.isEmpty(authorID) && TextUtils.isEmpty(type_state)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("authorId", authorID);
                    URLBridge.get().bridge(mActivity, PhotoBridge.TA, bundle);
                    TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "dianjitouxiang");
                    TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "^7103^dianjitouxiang^" + authorID + "^" + authorName + "^");
                }
            }
        });

        note_image = (ImageView) headView.findViewById(R.id.note_image);
        note_bg = (ImageView) headView.findViewById(R.id.note_bg);
        note_image.getLayoutParams().height = DiaryUtils.getWidth(this) * 9 / 16;
        note_bg.getLayoutParams().height = DiaryUtils.getWidth(this) * 9 / 16;
        mPullToRefreshPinnedSectionListView.addHeaderView(headView, null, false);

        footView = inflater.inflate(R.layout.diary_detail_footer, null);
        footView.setVisibility(View.INVISIBLE);
        mPullToRefreshPinnedSectionListView.addFooterView(footView, null, false);
    }

    /**
     * Shows or hides the loader and always hides the error layout, so a retry clears an old error.
     */
    private void loadingHandle(Boolean isVisible) {
        ll_progress_bar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        err_layout.setVisibility(View.GONE);
    }

    /**
     * Reports a completed share to the server with the diary code, id and platform index. It
     * passes no listener, so the result is ignored.
     */
    private void initShareData(String sharePlantForm) {
        GetDiaryShareReqBody reqBody = new GetDiaryShareReqBody();
        reqBody.YouJiCode = code;
        reqBody.YouJiID = id;
        reqBody.sharePlantForm = sharePlantForm;
        reqBody.plantFormID = "1";

        WebService webService = new WebService(TravelDiaryParameter.GET_TRAVEL_NOTES_SHARE);
        Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithNoDialog(requester, null);
    }

    /**
     * Draft mode copies each day of the passed DiaryAllWriteObject into mData, dropping place rows
     * (type "3") whose name is empty or the fixed literal; other rows pass unchanged. Keys are
     * ordered as text by the comparator. initHeadWriteData fills the header from intent extras and
     * runs even when the draft has no days.
     */
    private void initWriteData() {
        DiaryAllWriteObject diaryWriteObject = (DiaryAllWriteObject) getIntent().getSerializableExtra(DATA);
        if (diaryWriteObject.getData() != null) {
            for (String timeKey : diaryWriteObject.getData().keySet()) {
                ArrayList<DiaryDetailInfoObject.TravelNotesInfoImageObject> valueData = new ArrayList<>();
                ArrayList<DiaryDetailInfoObject.TravelNotesInfoImageObject> list = diaryWriteObject.getData().get(timeKey);
                for (DiaryDetailInfoObject.TravelNotesInfoImageObject travelNotesInfoImageObject : list) {
                    if (travelNotesInfoImageObject.type.equals("3")) {
                        if (!TextUtils.isEmpty(travelNotesInfoImageObject.poiName) && !travelNotesInfoImageObject.poiName.equals("这是哪里")) {
                            valueData.add(travelNotesInfoImageObject);
                        }
                    } else {
                        valueData.add(travelNotesInfoImageObject);
                    }
                }
                mData.put(timeKey, valueData);
            }
            loadingHandle(false);
            headView.setVisibility(View.VISIBLE);
            footView.setVisibility(View.VISIBLE);
            collectionAdapter.notifyDataSetChanged();
            mPullToRefreshPinnedSectionListView.setVisibility(View.VISIBLE);
        }
        initHeadWriteData();
    }

    /**
     * Reads the diary id, code, type_from and type_state from the intent; without an id nothing is
     * requested. The member id is sent only when logged in, which lets the server report this
     * member's praise state. All row, outline and image lists are cleared and the adapter
     * refreshed before the request, so a reload starts from empty.
     */
    private void initData() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("youJiId");
            code = getIntent().getStringExtra("youJiCode");
            type_from = getIntent().getStringExtra("type_from");
            type_state = getIntent().getStringExtra("type_state");


            if (!TextUtils.isEmpty(id)) {
                GetDiaryInfoReqBody reqBody = new GetDiaryInfoReqBody();
                reqBody.yCode = code;
                reqBody.yId = id;
                if (MemoryCache.Instance.isLogin()) {
                    reqBody.curMemberId = MemoryCache.Instance.getMemberId();
                }
                mData_trip.clear();
                mData_trip_noImage.clear();
                mData.clear();
                imageUrlList.clear();
                imageListMine.clear();
                collectionAdapter.notifyDataSetChanged();

                updateData.clear();
                WebService webService = new WebService(TravelDiaryParameter.GET_TRAVEL_NOTES_INFO_UPDATE);
                Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
                sendRequestWithNoDialog(requester, getListListenter);
            }
        }
    }

    /**
     * Draft header: the title with a smaller grey date line built from TIME and COUNT, the cover
     * from IMAGE, and the current user's name and avatar.
     */
    private void initHeadWriteData() {
        start_time = getIntent().getStringExtra(TIME);
        final String count = getIntent().getStringExtra(COUNT);
        final String title = getIntent().getStringExtra(TITLE);
        String image = getIntent().getStringExtra(IMAGE);
        if (!TextUtils.isEmpty(title)) {
            final String date = start_time + getResources().getString(R.string.diary_common_set_out) + " / " + getResources().getString(R.string.diary_common_total) + count + getResources().getString(R.string.diary_common_day);
            String show = title + "  " + date;
            SpannableString spannableString = new SpannableString(show);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_hint)), title.length(), show.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(11, true), title.length(), show.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            note_title.setText(spannableString);
            // Runs after the first layout. If the title plus date wrap and the title ends before
            // the end of the second line, the text is rebuilt with a line break so the date starts
            // on its own line. For example, a 10-character title whose second line ends at offset
            // 25 gets the break. The listener removes itself, so this runs once.
            ViewTreeObserver observer = note_title.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = note_title.getViewTreeObserver();
                    obs.removeGlobalOnLayoutListener(this);
                    if (note_title.getLineCount() > 1) {
                        int lineEndIndex = note_title.getLayout().getLineEnd(1);
                        if (title.length() < lineEndIndex) {
                            String show = title + "\n" + date;
                            SpannableString spannableString = new SpannableString(show);
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_hint)), title.length(), show.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(11, true), title.length(), show.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            note_title.setText(spannableString);
                        }
                    }
                }
            });
        }
        // A day count of zero hides the footer.
        if (Integer.parseInt(count) == 0) {
            footView.setVisibility(View.GONE);
        }

        // Cover: http URLs go through imageLoader, and anything else is read as a local file
        // through Picasso in RGB_565 (2 bytes per pixel instead of 4). With no image, the default
        // background is used.
        if (!TextUtils.isEmpty(image)) {
            if (image.startsWith("http")) {
                imageLoader.displayImage(image, note_image, -1);
            } else {
                Picasso.with(mActivity).load(new File(image)).fit().centerInside().config(Bitmap.Config.RGB_565).into(note_image);
            }
        } else {
            note_image.setImageResource(R.drawable.diary_index_bg);
        }

        // Draft mode hides the tag row and shows the current user instead of a server author.
        rel_title.setVisibility(View.GONE);
        nickname.setText(MemoryCache.Instance.getUserName());
        imageLoader.displayImage(AccountUtil.getMiniHeadImg(AccountUtil.getAvatarUri()), note_logo, R.drawable.icon_mydefaultpic);
    }

    /**
     * Copies the response's header fields into the activity, wires the comment and like buttons,
     * and fills the title, cover, author and tag rows. Fields stored here, such as youJiTitleName,
     * authorID, editMsg and beedit, are later read by the share, favourite, like, comment and edit
     * actions, so those carry values only after a successful load.
     */
    private void initHeadData(final GetTravelDiaryInfoResBody getTravelNotesInfoResBody) {
        youJiDetailURL_H5 = getTravelNotesInfoResBody.youJiDetailURL_H5;
        mainDestID = getTravelNotesInfoResBody.mainDestID;
        mainDestName = getTravelNotesInfoResBody.mainDestName;
        beedit = getTravelNotesInfoResBody.beedit;

        editMsg = getTravelNotesInfoResBody.editMsg;

        authorID = getTravelNotesInfoResBody.authorID;

        // The diary comment list opens with the diary id as both resourceId and yId.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("resourceId", id);
                bundle.putString("yId", id);
                bundle.putString("title", updateDiaryObject.title);
                bundle.putString("pushTitle", youJiTitleName);
                bundle.putString("resourceCreateBy", authorID);
                URLBridge.get().bridge(mActivity, PhotoBridge.COMMENT_LIST, bundle);
                TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "^zongpinglun^" + id + "^" + youJiTitleName + "^");
            }
        });

        if ("1".equals(getTravelNotesInfoResBody.praiseStatus)) {
            iv_like.setImageResource(R.drawable.btn_detail_like_press);
        } else {
            iv_like.setImageResource(R.drawable.btn_detail_like_normal);
        }
        // The isFinishLike gate admits one request at a time; commitLike receives this response
        // object to choose its failure messages.
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinishLike) {
                    isFinishLike = false;
                    commitLike(getTravelNotesInfoResBody);
                    TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "^dianzan^" + id + "^" + youJiTitleName + "^");
                }
            }
        });
        // Counts are parsed into count and likeCount, which the receiver and commitLike later
        // adjust; zero hides the badge.
        if (getTravelNotesInfoResBody.commentCount != null) {
            count = Integer.parseInt(getTravelNotesInfoResBody.commentCount);
            if (count != 0) {
                comment_count.setVisibility(View.VISIBLE);
                comment_count.setText(getTravelNotesInfoResBody.commentCount);
            } else {
                comment_count.setVisibility(View.INVISIBLE);
            }
        } else {
            comment_count.setVisibility(View.INVISIBLE);
        }

        if (getTravelNotesInfoResBody.praiseCount != null) {
            likeCount = Integer.parseInt(getTravelNotesInfoResBody.praiseCount);
            if (likeCount != 0) {
                like_count.setVisibility(View.VISIBLE);
                like_count.setText(getTravelNotesInfoResBody.praiseCount);
            } else {
                like_count.setVisibility(View.INVISIBLE);
            }
        } else {
            like_count.setVisibility(View.INVISIBLE);
        }

        // Same two-step title layout as initHeadWriteData, using the server title, start date and
        // day count; the title also goes into updateDiaryObject.
        if (!TextUtils.isEmpty(getTravelNotesInfoResBody.youJiTitleName)) {

            youJiTitleName = getTravelNotesInfoResBody.youJiTitleName;

            updateDiaryObject.title = youJiTitleName;
            final String date = DiaryUtils.getStringDate(getTravelNotesInfoResBody.startDate) + getResources().getString(R.string.diary_common_set_out) + " / " + getResources().getString(R.string.diary_common_total) +
                    getTravelNotesInfoResBody.dayCount + getResources().getString(R.string.diary_common_day);
            String show = youJiTitleName + "  " + date;
            SpannableString spannableString = new SpannableString(show);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_hint)), youJiTitleName.length(), show.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(11, true), youJiTitleName.length(), show.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            note_title.setText(spannableString);
            ViewTreeObserver observer = note_title.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = note_title.getViewTreeObserver();
                    obs.removeGlobalOnLayoutListener(this);
                    if (note_title.getLineCount() > 1) {
                        int lineEndIndex = note_title.getLayout().getLineEnd(1);
                        if (youJiTitleName.length() < lineEndIndex) {
                            String show = youJiTitleName + "\n" + date;
                            SpannableString spannableString = new SpannableString(show);
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_hint)), youJiTitleName.length(), show.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(11, true), youJiTitleName.length(), show.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            note_title.setText(spannableString);
                        }
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(getTravelNotesInfoResBody.startDate)) {
            updateDiaryObject.startDate = DiaryUtils.getStringDate(getTravelNotesInfoResBody.startDate);
            updateDiaryObject.dayCount = getTravelNotesInfoResBody.dayCount;
        }

        if (!TextUtils.isEmpty(getTravelNotesInfoResBody.youJiAppCoverImgURL)) {

            youJiCoverImgURL = getTravelNotesInfoResBody.youJiAppCoverImgURL;

            imageLoader.displayImage(getTravelNotesInfoResBody.youJiAppCoverImgURL, note_image, R.drawable.bg_default_common);
            updateDiaryObject.covImageUrl = youJiCoverImgURL;
        }
        if (!TextUtils.isEmpty(getTravelNotesInfoResBody.authorPhotoURL)) {
            imageLoader.displayImage(getTravelNotesInfoResBody.authorPhotoURL, note_logo, R.drawable.icon_mydefaultpic);
        }
        if (!TextUtils.isEmpty(getTravelNotesInfoResBody.authorName)) {

            authorName = getTravelNotesInfoResBody.authorName;
            nickname.setText(getTravelNotesInfoResBody.authorName);
        }

        // The tag row shows when any tag has a value, with a cost of "0.00" counting as none;
        // missing values read "--". Cost is parsed as a float and cut to an int, so "1234.56"
        // shows as 1234. Only the first three characters of each label are coloured.
        if (!TextUtils.isEmpty(getTravelNotesInfoResBody.tags.travelCost) && !getTravelNotesInfoResBody.tags.travelCost.equals("0.00") ||
                !TextUtils.isEmpty(getTravelNotesInfoResBody.tags.travelStyle) ||
                !TextUtils.isEmpty(getTravelNotesInfoResBody.tags.travelWith)) {
            String travelCost = "--";
            if (!TextUtils.isEmpty(getTravelNotesInfoResBody.tags.travelCost) && !getTravelNotesInfoResBody.tags.travelCost.equals("0.00")) {
                float coset = Float.parseFloat(getTravelNotesInfoResBody.tags.travelCost);
                SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.diary_common_spent) + ": " + ((int) coset));
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_hint)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                note_money.setText(style);
            } else {
                SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.diary_common_spent) + ": " + travelCost);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_hint)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                note_money.setText(style);
            }
            String travelStyle = "--";
            if (!TextUtils.isEmpty(getTravelNotesInfoResBody.tags.travelStyle)) {
                travelStyle = getTravelNotesInfoResBody.tags.travelStyle;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.diary_common_way) + ": " + travelStyle);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_hint)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            note_style.setText(style);
            String travelWith = "--";
            if (!TextUtils.isEmpty(getTravelNotesInfoResBody.tags.travelWith)) {
                travelWith = getTravelNotesInfoResBody.tags.travelWith;
            }
            SpannableStringBuilder style1 = new SpannableStringBuilder(getResources().getString(R.string.diary_common_character) + ": " + travelWith);
            style1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_hint)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            note_people.setText(style1);
        } else {
            // With no tags at all, the row is hidden.
            rel_title.setVisibility(View.GONE);
        }
    }

    /**
     * Likes or unlikes the whole diary, as chosen by isLike. When logged out, it opens login and
     * reopens the gate. On a success body whose isSuccess is not "0", the icon, likeCount and
     * badge flip: unliking from 1 gives 0 and hides the badge, and liking from 0 gives 1 and plays
     * the like animation. If isSuccess is "0", the server message is shown and nothing changes.
     */
    private void commitLike(final GetTravelDiaryInfoResBody resBody) {
        if (!MemoryCache.Instance.isLogin()) {
            URLBridge.get().bridge(mActivity, DiaryBridge.CAMERA_LOGIN);
            isFinishLike = true;
        } else {
            WebService service;
            GetDiaryLikeReqBody reqBody = new GetDiaryLikeReqBody();
            reqBody.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
            reqBody.cityName = MemoryCache.Instance.getLocationPlace().getCityName();
            reqBody.dSCId = "2";
            reqBody.memberId = MemoryCache.Instance.getMemberId();
            reqBody.resouceId = id;
            reqBody.resourceName = youJiTitleName;
            reqBody.topResourceId = id;
            reqBody.topResourceName = youJiTitleName;

            if (isLike) {
                service = new WebService(TravelDiaryParameter.CANCLE_YOUJI);
            } else {
                service = new WebService(TravelDiaryParameter.LIKE_YOUJI);
            }
            Requester requester = RequesterFactory.create(mActivity, service, reqBody);
            sendRequestWithNoDialog(requester, new IRequestListener() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    ResponseContent<GetDiaryLikeResBody> responseContent = jsonResponse.getResponseContent(GetDiaryLikeResBody.class);
                    GetDiaryLikeResBody likeResBody = responseContent.getBody();
                    if (likeResBody != null) {
                        if (likeResBody.isSuccess.equals("0")) {
                            UiKit.showToast(likeResBody.message, mActivity);
                        } else {
                            if (isLike) {
                                iv_like.setImageResource(R.drawable.btn_detail_like_normal);
                                likeCount--;
                                if (likeCount == 0) {
                                    like_count.setVisibility(View.INVISIBLE);
                                } else {
                                    like_count.setVisibility(View.VISIBLE);
                                    like_count.setText("" + likeCount);
                                }
                                isLike = false;
                            } else {
                                iv_like.setImageResource(R.drawable.btn_detail_like_press);
                                likeCount++;
                                like_count.setText("" + likeCount);
                                like_count.setVisibility(View.VISIBLE);
                                isLike = true;
                                Animation likeAnim;
                                likeAnim = AnimationUtils.loadAnimation(mActivity, R.anim.all_like_anim);
                                like_anim_img.setVisibility(View.VISIBLE);
                                like_anim_img.startAnimation(likeAnim);
                            }
                        }
                    }
                    isFinishLike = true;
                }

                @Override
                public void onCanceled(CancelInfo cancelInfo) {
                    // Failure toasts pick their text from the praiseStatus of the response passed
                    // in from initHeadData, not from the current isLike.
                    if (!TextUtils.isEmpty(resBody.praiseStatus) && resBody.praiseStatus.equals("1")) {
                        UiKit.showToast(getResources().getString(R.string.diary_detail_like_failed), mActivity);
                    } else {
                        UiKit.showToast(getResources().getString(R.string.diary_detail_like_cancel_failed), mActivity);
                    }
                    isFinishLike = true;
                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    if (!TextUtils.isEmpty(resBody.praiseStatus) && resBody.praiseStatus.equals("1")) {
                        UiKit.showToast(getResources().getString(R.string.diary_detail_like_failed), mActivity);
                    } else {
                        UiKit.showToast(getResources().getString(R.string.diary_detail_like_cancel_failed), mActivity);
                    }
                    isFinishLike = true;
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                    if (!TextUtils.isEmpty(resBody.praiseStatus) && resBody.praiseStatus.equals("1")) {
                        UiKit.showToast(getResources().getString(R.string.diary_detail_like_failed), mActivity);
                    } else {
                        UiKit.showToast(getResources().getString(R.string.diary_detail_like_cancel_failed), mActivity);
                    }
                    isFinishLike = true;
                }
            });
        }
    }

    /**
     * Switches image mode and redraws all rows; handleInfo reads image_show for each row.
     */
    private void setImage(boolean image_show) {
        this.image_show = image_show;
        collectionAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the action bar items and comment button after a load. The blocks run in order and later
     * ones override earlier ones. type_from "1" hides the left item, middle item and comment
     * button. A non-empty type_state, when Network.getType is not 0, shows them again and turns
     * the left item into an edit button that only shows editMsg when beedit is "false". It then
     * hides the middle item and comment button unless type_state is "1".
     */
    private void setTitle(boolean is_show) {
        if (mActionbarSelectedView != null) {
            mActionbarSelectedView.getLeftMenuItem().setVisibility(is_show ? View.VISIBLE : View.GONE);
            mActionbarSelectedView.getMiddleMenuItem().setVisibility(is_show ? View.VISIBLE : View.GONE);
            mActionbarSelectedView.getRightMenuItem().setVisibility(is_show ? View.VISIBLE : View.GONE);
            comment.setVisibility(is_show ? View.VISIBLE : View.GONE);
        }

        if (mActionbarSelectedView != null) {
            if (!TextUtils.isEmpty(type_from)) {
                if (type_from.equals("1")) {
                    mActionbarSelectedView.getMiddleMenuItem().setVisibility(View.GONE);
                    comment.setVisibility(View.GONE);
                    mActionbarSelectedView.getLeftMenuItem().setVisibility(View.GONE);
                }
            }
        }

        if (mActionbarSelectedView != null) {
            if (!TextUtils.isEmpty(type_state)) {
                if (Network.getType(mActivity) != 0) {
                    mActionbarSelectedView.getMiddleMenuItem().setVisibility(View.VISIBLE);
                    comment.setVisibility(View.VISIBLE);
                    mActionbarSelectedView.getLeftMenuItem().setVisibility(View.VISIBLE);
                    mActionbarSelectedView.getLeftMenuItem().setIcon(R.drawable.btn_toolbar_detail_edit_green);
                    mActionbarSelectedView.getLeftMenuItem().setOnMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick() {
                            if (!TextUtils.isEmpty(beedit) && beedit.equals("false")) {
                                DiaryUtils.maxCountToast(mActivity, editMsg);
                            }
                        }
                    });
                    if (!type_state.equals("1")) {
                        mActionbarSelectedView.getMiddleMenuItem().setVisibility(View.GONE);
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Total adapter rows in mData: one per day key plus that day's items. Two days with 3 and 4
     * items give 2 + 7 = 9. This matches CollectionAdapter.getCount, which is why outline
     * positions line up with list rows.
     */
    public int getCuCount(boolean show) {
        int count = 0;
        for (String timeKey : mData.keySet()) {
            count++;
            count += mData.get(timeKey).size();
        }
        return count;
    }

    /**
     * Delete confirmation; in this dialog the left button confirms and calls delYouji.
     */
    private void delToast() {
        final CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(mActivity, 0, getResources().getString(R.string.diary_common_delete_diary_confirm),
                getResources().getString(R.string.diary_common_sure), getResources().getString(R.string.diary_common_cancel));
        locationDialog.setCancelable(false);
        locationDialog.setListener(new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_LEFT")) {
                    delYouji();
                } else if (sType.equals("BTN_RIGHT")) {
                } else {
                }
            }
        });
        locationDialog.showdialog();
    }

    /**
     * Deletes the diary on the server as the current member, using code and id;
     * getDelListListenter handles the result.
     */
    private void delYouji() {
        GetDiaryDelReqBody reqBody = new GetDiaryDelReqBody();
        reqBody.authorId = MemoryCache.Instance.getMemberId();
        reqBody.authorName = MemoryCache.Instance.getUserName();
        reqBody.yCode = code;
        reqBody.yId = id;

        WebService webService = new WebService(TravelDiaryParameter.DEL_YOUJI);
        Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
        sendRequestWithNoDialog(requester, getDelListListenter);
    }

    private IRequestListener getDelListListenter = new IRequestListener() {

        // After a server delete, removes the first local copy under the files directory's parent
        // /youji whose name contains id followed by code. The activity then finishes with is_del
        // set so the caller can refresh.
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            Toast.makeText(mActivity, getResources().getString(R.string.diary_detail_delete_diary_succeed), Toast.LENGTH_SHORT).show();
            boolean is_first = shPrefUtils.getBoolean("is_first", true);
            final String path = getFilesDir().getParent();
            File saveFile = new File(path + "/youji");
            ArrayList<DiaryAllWriteObject> diaryWriteObjectList = DiaryUtils.get(saveFile, is_first);
            for (DiaryAllWriteObject diaryWriteObject : diaryWriteObjectList) {
                if (!TextUtils.isEmpty(diaryWriteObject.name)) {
                    if (diaryWriteObject.name.indexOf(id + code) > -1) {
                        DiaryUtils.del(saveFile, diaryWriteObject.name);
                        break;
                    }
                }
            }
            Intent intent = new Intent();
            intent.putExtra("is_del", true);
            setResult(RESULT_OK, intent);
            mActivity.finish();
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
        }

        // Business errors show the server description; cancel and network errors are silent.
        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ResponseContent.Header header = jsonResponse.getHeader();
            if (header != null) {
                DiaryUtils.maxCountToast(mActivity, header.getRspDesc());
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {
        }
    };

    /**
     * Likes or unlikes one content item, and only when logged in. The item's praiseStatus and
     * praiseCount are flipped and the list redrawn before the request is sent, so the screen
     * changes at once; a liked item with count "3" becomes status "0" and count "2". Photo items
     * send dSCId "4" and others "5". Failure toasts read the status that was already flipped.
     */
    private void isLike(final DiaryDetailInfoObject.TravelNotesInfoImageObject obj) {
        if (MemoryCache.Instance.isLogin()) {
            if (obj != null) {
                WebService serivce;
                String dSCId;
                if (obj.type.equals("1")) {
                    dSCId = "4";
                } else {
                    dSCId = "5";
                }
                GetDiaryLikeReqBody reqBody = new GetDiaryLikeReqBody();
                reqBody.memberId = MemoryCache.Instance.getMemberId();
                reqBody.resouceId = obj.itemID;
                reqBody.dSCId = dSCId;
                reqBody.topResourceId = id;
                if (!TextUtils.isEmpty(mainDestID)) {
                    reqBody.cityId = mainDestID;
                    reqBody.cityName = mainDestName;
                }
                int count = Integer.parseInt(obj.praiseCount);
                if (!TextUtils.isEmpty(obj.praiseStatus) && obj.praiseStatus.equals("1")) {
                    serivce = new WebService(TravelDiaryParameter.CANCLE_YOUJI);
                    obj.praiseStatus = "0";
                    obj.praiseCount = String.valueOf(count - 1);

                    reqBody.topResourceName = youJiTitleName;
                    reqBody.resourceName = youJiTitleName;
                } else {
                    reqBody.topResourceName = youJiTitleName;
                    if (obj.type.equals("2")) {
                        reqBody.resourceName = obj.textContent;
                    } else {
                        if (!TextUtils.isEmpty(youJiTitleName)) {
                            reqBody.resourceName = youJiTitleName;
                        }
                        reqBody.resourceImgUrl = obj.imgURL;
                    }
                    serivce = new WebService(TravelDiaryParameter.LIKE_YOUJI);
                    obj.praiseStatus = "1";
                    obj.praiseCount = String.valueOf(count + 1);
                }
                // The redraw happens before the request returns; the callbacks only show toasts on
                // failure.
                collectionAdapter.notifyDataSetChanged();
                sendRequestWithNoDialog(RequesterFactory.create(mActivity, serivce, reqBody), new IRequestListener() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        ResponseContent<GetDiaryLikeResBody> responseContent = jsonResponse.getResponseContent(GetDiaryLikeResBody.class);
                        GetDiaryLikeResBody resBody = responseContent.getBody();
                        if (resBody != null) {
                            if (resBody.isSuccess.equals("0")) {
                            } else {

                            }
                        }
                    }

                    @Override
                    public void onCanceled(CancelInfo cancelInfo) {
                        if (!TextUtils.isEmpty(obj.praiseStatus) && obj.praiseStatus.equals("1")) {
                            UiKit.showToast(getResources().getString(R.string.diary_detail_like_failed), mActivity);
                        } else {
                            UiKit.showToast(getResources().getString(R.string.diary_detail_like_cancel_failed), mActivity);
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        if (!TextUtils.isEmpty(obj.praiseStatus) && obj.praiseStatus.equals("1")) {
                            UiKit.showToast(getResources().getString(R.string.diary_detail_like_failed), mActivity);
                        } else {
                            UiKit.showToast(getResources().getString(R.string.diary_detail_like_cancel_failed), mActivity);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo err, RequestInfo requestInfo) {
                        if (!TextUtils.isEmpty(obj.praiseStatus) && obj.praiseStatus.equals("1")) {
                            UiKit.showToast(getResources().getString(R.string.diary_detail_like_failed), mActivity);
                        } else {
                            UiKit.showToast(getResources().getString(R.string.diary_detail_like_cancel_failed), mActivity);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TCAgent.onEvent(this, "y_7100", "fanhui");
    }

    /**
     * Flattens mData into rows: each day key is a header row (a String) followed by its items.
     * Item rows of type "3" are place headers that PinnedSectionListView pins, and all other items
     * are content rows. Positions here are adapter positions, the same numbers stored in the
     * outline lists.
     */
    private class CollectionAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        private static final int VIEW_TYPE_INVALID = -1;
        private static final int VIEW_TYPE_TIME = 0;
        private static final int VIEW_TYPE_OTHER = 1;
        private static final int VIEW_TYPE_POI = 2;

        /**
         * Same count as getCuCount: keys plus items.
         */
        @Override
        public int getCount() {
            int count = 0;
            for (String time : mData.keySet()) {
                count++;
                count += mData.get(time).size();
            }
            return count;
        }

        /**
         * Walks the days in key order. With day A holding 2 items and day B 3, the rows are A=0,
         * A's items 1-2, B=3 and B's items 4-6. For position 5, readPosition is 3 after A; at B it
         * becomes 3 + 1 + 3 = 7, and 5 < 7, so the item index is 5 - (7 - 3) = 1, B's second item.
         * Positions past the end return null.
         */
        @Override
        public Object getItem(int position) {
            int readPosition = 0;
            Object o;
            for (String time : mData.keySet()) {
                if (position == readPosition) {
                    return time;
                } else {
                    ArrayList<DiaryDetailInfoObject.TravelNotesInfoImageObject> list = mData.get(time);
                    readPosition++;
                    readPosition += list.size();
                    if (position < readPosition) {
                        o = list.get(position - (readPosition - list.size()));
                        return o;
                    }
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused only for a row of the same view type, so the layout
            // inflated for that type can be bound directly.
            final int type = getItemViewType(position);
            if (convertView == null) {
                convertView = createViewByType(type, parent);
            }
            bindDataByType(type, convertView, getItem(position), position);
            return convertView;
        }

        /**
         * String rows are day headers, type "3" items are place headers, and other items are
         * content; a null item yields VIEW_TYPE_INVALID.
         */
        @Override
        public int getItemViewType(int position) {
            int type = VIEW_TYPE_INVALID;
            final Object item = getItem(position);
            if (item != null) {
                if (item instanceof String) {
                    type = VIEW_TYPE_TIME;
                } else if (item instanceof DiaryDetailInfoObject.TravelNotesInfoImageObject) {
                    type = !TextUtils.isEmpty(((DiaryDetailInfoObject.TravelNotesInfoImageObject) item).type) && ((DiaryDetailInfoObject.TravelNotesInfoImageObject) item).type.equals("3") ? VIEW_TYPE_POI : VIEW_TYPE_OTHER;
                }
            }
            return type;
        }

        /**
         * Inflates the layout for the row type, using the parent for layout params without
         * attaching to it.
         */
        private View createViewByType(int type, ViewGroup parent) {
            int layoutId = 0;
            switch (type) {
                case VIEW_TYPE_TIME:
                    layoutId = R.layout.diary_detail_list_item_time;
                    break;
                case VIEW_TYPE_OTHER:
                    layoutId = R.layout.diary_detail_list_item_other;
                    break;
                case VIEW_TYPE_POI:
                    layoutId = R.layout.diary_detail_list_item_poi;
                    break;
            }
            return inflater.inflate(layoutId, parent, false);
        }

        /**
         * Sends the row to the binder for its type; each cast matches what getItemViewType found
         * at the same position.
         */
        private void bindDataByType(int type, View convertView, Object item, int position) {
            switch (type) {
                case VIEW_TYPE_TIME:
                    bindDataToTimeTagView(convertView, (String) item, position);
                    break;
                case VIEW_TYPE_OTHER:
                    handleInfo(convertView, (DiaryDetailInfoObject.TravelNotesInfoImageObject) item, position);
                    break;
                case VIEW_TYPE_POI:
                    handlePoiInfo(convertView, (DiaryDetailInfoObject.TravelNotesInfoImageObject) item, position);
                    break;
            }
        }

        /**
         * Day header; the first row hides its top connector. Server keys are split on the day text
         * into a day label and a date. Draft keys are dates, so the day number is worked out from
         * start_time, and the label is left unchanged if parsing fails.
         */
        private void bindDataToTimeTagView(View convertView, String time, int position) {
            TextView timeTagView = ViewHolder.get(convertView, R.id.note_detail_time);
            TextView note_detail_time_day = ViewHolder.get(convertView, R.id.note_detail_time_day);
            View note_detail_title_top = ViewHolder.get(convertView, R.id.note_detail_title_top);
            if (position == 0) {
                note_detail_title_top.setVisibility(View.INVISIBLE);
            } else {
                note_detail_title_top.setVisibility(View.VISIBLE);
            }
            if (!from_write) {
                String[] date = time.split(getResources().getString(R.string.diary_common_day));
                note_detail_time_day.setText(date[0] + getResources().getString(R.string.diary_common_day));
                timeTagView.setText(DiaryUtils.getStringDate(date[1]));
            } else {
                try {
                    note_detail_time_day.setText(getResources().getString(R.string.diary_common_number) + DiaryUtils.daysBetween(DiaryUtils.getDateFromDian(start_time), DiaryUtils.getDateFromDian(time)) +
                            getResources().getString(R.string.diary_common_day));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                timeTagView.setText(time);
            }
        }

        /**
         * Binds a content row. Views are recycled, so every visibility, style and listener set in
         * one branch is also set in the other. Like and comment controls show only for a server
         * diary with no type_state or type_state "1". Otherwise they are hidden, and the bottom
         * bar is also hidden when there is no real place name.
         */
        private void handleInfo(View convertView, final DiaryDetailInfoObject.TravelNotesInfoImageObject obj, final int position) {
            final TextView note_detail_des = ViewHolder.get(convertView, R.id.des);
            final TextView note_detail_address = ViewHolder.get(convertView, R.id.address);
            final TextView like = ViewHolder.get(convertView, R.id.like);
            final ImageView like_img = ViewHolder.get(convertView, R.id.like_img);
            final TextView comment = ViewHolder.get(convertView, R.id.comment);
            final LinearLayout rel = ViewHolder.get(convertView, R.id.rel);
            RelativeLayout rel_bottom = ViewHolder.get(convertView, R.id.rel_bottom);
            final View line_bottom = ViewHolder.get(convertView, R.id.line_bottom);
            final View line_top = ViewHolder.get(convertView, R.id.line_top);
            final View view_bottom = ViewHolder.get(convertView, R.id.view_bottom);
            final View line = ViewHolder.get(convertView, R.id.line);
            line_top.setVisibility(View.VISIBLE);
            rel_bottom.setVisibility(View.VISIBLE);
            if (!from_write && (TextUtils.isEmpty(type_state) || type_state.equals("1"))) {
                comment.setVisibility(View.VISIBLE);
                like.setVisibility(View.VISIBLE);
            } else {
                comment.setVisibility(View.GONE);
                like.setVisibility(View.GONE);
                if (TextUtils.isEmpty(obj.placeName) || obj.placeName.equals("这是哪里")) {
                    rel_bottom.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(obj.praiseStatus) && obj.praiseStatus.equals("1")) {
                like.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_indicator_detail_like_press), null, null, null);
            } else {
                like.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_indicator_detail_like_normal), null, null, null);
            }

            if (!TextUtils.isEmpty(obj.commentCount) && !obj.commentCount.equals("0")) {
                comment.setText(obj.commentCount);
            } else {
                comment.setText("");
            }

            if (!TextUtils.isEmpty(obj.praiseCount) && !obj.praiseCount.equals("0")) {
                like.setText(obj.praiseCount);
            } else {
                like.setText("");
            }

            // The row position is stored as a tag, and the item is looked up again in mData at
            // click time with the same walk as getItem. The like animation plays only when the
            // item is not yet liked.
            like.setTag(position);
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    if (MemoryCache.Instance.isLogin()) {
                        int readPosition = 0;
                        for (String time : mData.keySet()) {
                            ArrayList<DiaryDetailInfoObject.TravelNotesInfoImageObject> list = mData.get(time);
                            readPosition++;
                            readPosition += list.size();
                            if (position < readPosition) {
                                if (TextUtils.isEmpty(obj.praiseStatus) || !obj.praiseStatus.equals("1")) {
                                    Animation likeAnim = AnimationUtils.loadAnimation(mActivity, R.anim.like_anim);
                                    like_img.setVisibility(View.VISIBLE);
                                    like_img.startAnimation(likeAnim);
                                }
                                isLike(list.get(position - (readPosition - list.size())));
                                break;
                            }
                        }
                    } else {
                        URLBridge.get().bridge(mActivity, DiaryBridge.CAMERA_LOGIN);
                    }
                }
            });
            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("resourceId", obj.itemID);
                    bundle.putString("yId", id);
                    bundle.putString("imgUrl", obj.imgURL);
                    bundle.putString("imgDesc", obj.imgDesc);
                    bundle.putString("textContent", obj.textContent);
                    bundle.putString("pushTitle", youJiTitleName);
                    bundle.putString("resourceCreateBy", authorName);
                    URLBridge.get().bridge(mActivity, PhotoBridge.COMMENT_LIST, bundle);
                }
            });
            final RoundedImageView note_detail_image = ViewHolder.get(convertView, R.id.image);
            final ImageView image_square = ViewHolder.get(convertView, R.id.image_square);
            // Image height keeps the source aspect ratio over the screen width minus 16dp. With a
            // 1080 px screen, 48 px of margin and a 1000 x 500 image, the height is (1080 - 48) *
            // 500 / 1000 = 516. Missing or zero sizes fall back to 3:4, giving 774.
            if (!TextUtils.isEmpty(obj.imgWidth) && !TextUtils.isEmpty(obj.imgHeight) && !obj.imgWidth.equals("0") && !obj.imgHeight.equals("0")) {
                int height = Integer.parseInt(obj.imgHeight);
                int imgWidth = Integer.parseInt(obj.imgWidth);
                note_detail_image.getLayoutParams().height = (DiaryUtils.getWidth(DiaryDetailActivity.this) - DimenUtils.dip2px(DiaryDetailActivity.this, 16)) * height / imgWidth;
                image_square.getLayoutParams().height = (DiaryUtils.getWidth(DiaryDetailActivity.this) - DimenUtils.dip2px(DiaryDetailActivity.this, 16)) * height / imgWidth;
            } else {
                note_detail_image.getLayoutParams().height = (DiaryUtils.getWidth(DiaryDetailActivity.this) - DimenUtils.dip2px(DiaryDetailActivity.this, 16)) * 3 / 4;
                image_square.getLayoutParams().height = (DiaryUtils.getWidth(DiaryDetailActivity.this) - DimenUtils.dip2px(DiaryDetailActivity.this, 16)) * 3 / 4;
            }
            // A random placeholder colour shows until the image loads.
            note_detail_image.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
            image_square.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
            String type = obj.type;
            // Photo items show imgDesc and others textContent; any "|" in either becomes a line
            // break.
            if (type.equals("1")) {
                if (!TextUtils.isEmpty(obj.imgDesc)) {
                    note_detail_des.setText(obj.imgDesc.replace("|", "\n"));
                    note_detail_des.setVisibility(View.VISIBLE);
                } else {
                    note_detail_des.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(obj.textContent)) {
                    note_detail_des.setText(obj.textContent.replace("|", "\n"));
                    note_detail_des.setVisibility(View.VISIBLE);
                } else {
                    note_detail_des.setVisibility(View.GONE);
                }
            }

            // A bottom connector is drawn only when the next row is a place header; the last row
            // has none.
            if (position != getCount() - 1) {
                int viewType = getItemViewType(position + 1);
                if (viewType == VIEW_TYPE_POI) {
                    line_bottom.setVisibility(View.VISIBLE);
                } else {
                    line_bottom.setVisibility(View.GONE);
                }
            } else {
                line_bottom.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(obj.placeName) && !obj.placeName.equals("这是哪里")) {
                note_detail_address.setText(obj.placeName);
                note_detail_address.setVisibility(View.VISIBLE);
            } else {
                note_detail_address.setVisibility(View.GONE);
            }

            // Draft photos that are not http URLs are local files loaded with Picasso, and all
            // others go through imageLoader. In no-image mode the photo is hidden, and a photo
            // without a description hides its whole text block.
            if (!TextUtils.isEmpty(obj.imgURL)) {
                note_detail_image.setVisibility(View.VISIBLE);
                if (from_write && !obj.imgURL.startsWith("http")) {
                    Picasso.with(DiaryDetailActivity.this.mActivity).load(new File(obj.imgURL)).fit().config(Bitmap.Config.RGB_565).into(note_detail_image);
                    Picasso.with(DiaryDetailActivity.this.mActivity).load(new File(obj.imgURL)).fit().config(Bitmap.Config.RGB_565).into(image_square);
                } else {
                    imageLoader.displayImage(obj.imgURL, note_detail_image, -1);
                    imageLoader.displayImage(obj.imgURL, image_square, -1);
                }
                if (!image_show) {
                    note_detail_image.setVisibility(View.GONE);
                    if (type.equals("1") && TextUtils.isEmpty(obj.imgDesc)) {
                        rel.setVisibility(View.GONE);
                        line_top.setVisibility(View.GONE);
                    } else {
                        rel.setVisibility(View.VISIBLE);
                        line_top.setVisibility(View.VISIBLE);
                    }
                } else {
                    note_detail_image.setVisibility(View.VISIBLE);
                    rel.setVisibility(View.VISIBLE);
                    line_top.setVisibility(View.VISIBLE);
                }
            } else {
                note_detail_image.setVisibility(View.GONE);
            }
            // Opens the photo viewer at the first URL equal to this item's, or index 0 if none
            // matches, passing the whole URL list and the parallel description list as JSON. In
            // draft mode the lists are empty and the tap does nothing.
            image_square.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imageUrlList.size() != 0) {
                        int imgPosition = 0;
                        for (int i = 0; i < imageUrlList.size(); i++) {
                            if (imageUrlList.get(i).equals(obj.imgURL)) {
                                imgPosition = i;
                                break;
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("imageUris", JsonHelper.getInstance().toJson(imageUrlList, new TypeToken<List<String>>() {
                        }.getType()));
                        bundle.putString("imageObj", JsonHelper.getInstance().toJson(imageListMine, new TypeToken<List<ImagePictureObject>>() {
                        }.getType()));
                        bundle.putString("imageIndex", String.valueOf(imgPosition));
                        bundle.putString("photoSaveable", "false");
                        URLBridge.get().bridge(mActivity, PhotoBridge.IMAGE_SHOW, bundle);
                        TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "^dianjitupian^youjiid^" + youJiTitleName + "^" + obj.imgURL + "^");
                    }
                }
            });
            // Same viewer launch as the square image, without the analytics event.
            note_detail_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imageUrlList.size() != 0) {
                        int imgPosition = 0;
                        for (int i = 0; i < imageUrlList.size(); i++) {
                            if (imageUrlList.get(i).equals(obj.imgURL)) {
                                imgPosition = i;
                                break;
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("imageUris", JsonHelper.getInstance().toJson(imageUrlList, new TypeToken<List<String>>() {
                        }.getType()));
                        bundle.putString("imageObj", JsonHelper.getInstance().toJson(imageListMine, new TypeToken<List<ImagePictureObject>>() {
                        }.getType()));
                        bundle.putString("imageIndex", String.valueOf(imgPosition));
                        bundle.putString("photoSaveable", "false");
                        URLBridge.get().bridge(mActivity, PhotoBridge.IMAGE_SHOW, bundle);
                    }
                }
            });

            // Item rows always follow a day or place header, so position - 1 is a real row. A row
            // right after a place header uses the middle frame and, in image mode, shows the
            // square image instead of the rounded one; text items there also get a divider.
            if (getItemViewType(position - 1) == VIEW_TYPE_POI) {
                line_top.setVisibility(View.GONE);
                rel.setBackgroundResource(R.drawable.photoframe_detail_mid);
                view_bottom.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(obj.imgURL) && image_show) {
                    image_square.setVisibility(View.VISIBLE);
                    note_detail_image.setVisibility(View.GONE);
                } else {
                    image_square.setVisibility(View.GONE);
                }
                if (type.equals("2")) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
            } else {
                image_square.setVisibility(View.GONE);
                rel.setBackgroundResource(R.drawable.travel_notes_detail_list_des_bg);
                view_bottom.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

            // A POI id that is neither empty nor "0" makes the address a link to the place detail
            // page; otherwise a no-op listener replaces any recycled one.
            if (!TextUtils.isEmpty(obj.oldPoiID) && !obj.oldPoiID.equals("0")) {
                note_detail_address.setTextAppearance(mActivity, R.style.tv_hint_link_style);
                note_detail_address.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_indicator_detail_location_link), null, null, null);
                String poiId = obj.oldPoiID;
                note_detail_address.setTag(poiId);
                note_detail_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String tag = (String) view.getTag();
                        URLPaserUtils.parseURL(mActivity, "http://poi.example/internal/strategy/strategypoidetail/" + tag);
                    }
                });
            } else {
                note_detail_address.setTextAppearance(mActivity, R.style.tv_hint_hint_style);
                note_detail_address.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_indicator_detail_location_disable), null, null, null);
                note_detail_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        }

        /**
         * Binds a place header and records its position in scrollPosition, so the outline button
         * later highlights the place drawn last. The bottom spacer is hidden only when the next
         * row is content. For icons, poiType "3" uses imgId[2], while types above 8 and empty
         * types use imgId[7].
         */
        private void handlePoiInfo(View convertView, DiaryDetailInfoObject.TravelNotesInfoImageObject obj, int position) {
            TextView note_detail_poi = ViewHolder.get(convertView, R.id.note_detail_poi);
            View view_bottom = ViewHolder.get(convertView, R.id.view_bottom);
            if (position != getCount() - 1) {
                int viewType = getItemViewType(position + 1);
                if (viewType == VIEW_TYPE_OTHER) {
                    view_bottom.setVisibility(View.GONE);
                } else {
                    view_bottom.setVisibility(View.VISIBLE);
                }
            } else {
                view_bottom.setVisibility(View.VISIBLE);
            }
            scrollPosition = position;
            note_detail_poi.setVisibility(View.VISIBLE);
            note_detail_poi.setText(obj.poiName);
            String poiType = obj.poiType;
            if (!TextUtils.isEmpty(poiType)) {
                if (Integer.parseInt(poiType) > 8) {
                    note_detail_poi.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(imgId[7]), null, null, null);
                } else {
                    note_detail_poi.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(imgId[Integer.parseInt(poiType) - 1]), null, null, null);
                }
            } else {
                note_detail_poi.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(imgId[7]), null, null, null);
            }
        }

        /**
         * Place headers stick to the top while their items scroll beneath them.
         */
        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == VIEW_TYPE_POI;
        }

        /**
         * Must equal the number of non-negative view types, 0 to 2.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }
    }

    /**
     * Handles comment add and remove broadcasts. Status "1" adds one to the diary count, any other
     * status subtracts one, and zero hides the badge. If item_id matches an item's itemID, that
     * item's commentCount moves the same way and the list is redrawn. The search stops at the
     * first match within a day and then goes on with later days.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String item_id = intent.getStringExtra("item_id");
            String status = intent.getStringExtra("status");
            if (status.equals("1")) {
                count++;
                comment_count.setVisibility(View.VISIBLE);
                comment_count.setText(String.valueOf(count));
            } else {
                count--;
                if (count != 0) {
                    comment_count.setText(String.valueOf(count));
                    comment_count.setVisibility(View.VISIBLE);
                } else {
                    comment_count.setVisibility(View.INVISIBLE);
                }
            }
            if (!TextUtils.isEmpty(item_id)) {
                for (String timeKey : mData.keySet()) {
                    ArrayList<DiaryDetailInfoObject.TravelNotesInfoImageObject> list = mData.get(timeKey);
                    for (DiaryDetailInfoObject.TravelNotesInfoImageObject travelNotesInfoImageObject : list) {
                        if (!TextUtils.isEmpty(travelNotesInfoImageObject.itemID) && travelNotesInfoImageObject.itemID.equals(item_id)) {
                            if (!TextUtils.isEmpty(status)) {
                                if (status.equals("1")) {
                                    if (!TextUtils.isEmpty(travelNotesInfoImageObject.commentCount)) {
                                        travelNotesInfoImageObject.commentCount = String.valueOf(Integer.parseInt(travelNotesInfoImageObject.commentCount) + 1);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(travelNotesInfoImageObject.commentCount)) {
                                        travelNotesInfoImageObject.commentCount = String.valueOf(Integer.parseInt(travelNotesInfoImageObject.commentCount) - 1);
                                    }
                                }
                                collectionAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Outline popup adapter, whose size follows image_show. Day entries show the part of the title
     * before the day text, the ending entry its fixed label, and place entries the name with a 6
     * px dot. The entry at trip_select_position is coloured green. Connector lines are hidden
     * above the first entry and below the last.
     */
    private class NotesListAdapter extends BaseAdapter {

        private NotesListAdapter(Context context) {
        }

        @Override
        public int getCount() {
            return image_show ? mData_trip.size() : mData_trip_noImage.size();
        }

        @Override
        public Object getItem(int position) {
            return image_show ? mData_trip.get(position) : mData_trip_noImage.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.diary_detail_trip_item, parent, false);
            }

            final TextView dayView = ViewHolder.get(convertView, R.id.tv_vacation_detail_trip_item_content);
            final ImageView note_trip_start = ViewHolder.get(convertView, R.id.note_trip_start);

            View iv_vacation_detail_trip_item_line_up = ViewHolder.get(convertView, R.id.iv_vacation_detail_trip_item_line_up);
            View iv_vacation_detail_trip_item_line_down = ViewHolder.get(convertView, R.id.iv_vacation_detail_trip_item_line_down);
            DiaryTripInfo tripInfo = mData_trip.get(position);
            String title = tripInfo.title;
            if (tripInfo.type.equals("1")) {
                String[] titles = title.split(getResources().getString(R.string.diary_common_day));
                dayView.setText(titles[0] + getResources().getString(R.string.diary_common_day));
                dayView.setTextAppearance(DiaryDetailActivity.this, R.style.tv_list_white_bold_style);
                note_trip_start.setImageResource(R.drawable.travel_notes_detail_trip_time);
                note_trip_start.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                note_trip_start.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (tripInfo.type.equals("2")) {
                dayView.setText(getResources().getString(R.string.diary_common_ending));
                dayView.setTextAppearance(DiaryDetailActivity.this, R.style.tv_list_white_bold_style);
                note_trip_start.setImageResource(R.drawable.travel_notes_detail_trip_time);
                note_trip_start.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                note_trip_start.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                dayView.setText(title);
                dayView.setTextAppearance(DiaryDetailActivity.this, R.style.tv_info_white_style);
                note_trip_start.setImageResource(R.drawable.common_oval_white);
                note_trip_start.getLayoutParams().height = 6;
                note_trip_start.getLayoutParams().width = 6;
            }

            if (position == trip_select_position) {
                dayView.setTextColor(getResources().getColor(R.color.main_green));
            }
            iv_vacation_detail_trip_item_line_down.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
            iv_vacation_detail_trip_item_line_up.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            return convertView;
        }
    }

    /**
     * Settings popup rows: 0 shows images, 1 hides them, and 2 (present only when type_state is
     * set) asks to delete; every tap closes the popup. Icons and colours come from the image-mode
     * or no-image arrays by row position, which marks the active mode.
     */
    private class NotesListAdapter2 extends BaseAdapter {

        private NotesListAdapter2(Context context) {
        }

        @Override
        public int getCount() {
            return !TextUtils.isEmpty(type_state) ? imageString_del.length : imageString.length;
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.diary_detail_image_item, parent, false);
            }

            final TextView tv = ViewHolder.get(convertView, R.id.tv_title);
            final ImageView img_icon = ViewHolder.get(convertView, R.id.img_icon);
            // The label array is chosen by type_state, in the same way as getCount.
            if (!TextUtils.isEmpty(type_state)) {
                tv.setText(imageString_del[position]);
            } else {
                tv.setText(imageString[position]);
            }
            if (image_show) {
                img_icon.setImageResource(imageId[position]);
                tv.setTextColor(getResources().getColor(colorId[position]));
            } else {
                img_icon.setImageResource(imageId2[position]);
                tv.setTextColor(getResources().getColor(colorId2[position]));
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == 0) {
                        setImage(true);
                        TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "youtu");
                    } else if (position == 1) {
                        setImage(false);
                        TCAgent.onEvent(DiaryDetailActivity.this, "y_7100", "wutu");
                    }
                    if (!TextUtils.isEmpty(type_state)) {
                        if (position == 2) {
                            delToast();
                        }
                    }
                    if (popupView_image != null) {
                        popupView_image.dismiss();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Share result callback. The two platforms named in the early-return check get no toast or
     * report. For the others a success toast shows and initShareData reports the index of the
     * matching sharePlat entry. Errors are printed and cancels ignored.
     */
    public class OneKeyShareCallback implements PlatformActionListener {
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            if ("WechatFavorite".equals(plat.getName()) || "ShortMessage".equals(plat.getName())) {
                return;
            }
            Toast.makeText(mActivity, getResources().getString(R.string.diary_detail_share_succeed), Toast.LENGTH_SHORT).show();
            for (int i = 0; i < sharePlat.length; i++) {
                if (sharePlat[i] == plat.getName()) {
                    initShareData(String.valueOf(i));
                }
            }
        }

        public void onError(Platform plat, int action, Throwable t) {
            t.printStackTrace();
        }

        public void onCancel(Platform plat, int action) {
        }
    }
}
