/*
 * Shows one subject page: a header with the subject's countdown, image and collapsible intro, then
 * a two-column staggered list of posts for that subject, loaded page by page. onCreate registers a
 * broadcast receiver, builds the views and sends two independent requests, one for the header
 * detail and one for the first list page. refreshData sends both again from page 1, and load-more
 * raises page and requests the list again. The shared fields page and isRefresh tie list requests
 * to their responses: a refresh clears the list only when its response arrives, and a failed page
 * is rolled back. Likes change the item locally before the server call, and the receiver copies
 * counts changed elsewhere into matching list entries.
 */
package com.qualerel.diary.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryLikeReqBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryLikeResBody;
import com.qualerel.diary.home.entity.object.ItemImageObject;
import com.qualerel.diary.home.entity.object.ItemVideoObject;
import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;
import com.qualerel.diary.home.entity.object.WeiyoujiSubjectDetailObject;
import com.qualerel.diary.home.entity.reqbody.GetSubjectDetailReqBody;
import com.qualerel.diary.home.entity.reqbody.GetWeiyoujiBySubjectReqBody;
import com.qualerel.diary.home.entity.resbody.GetSubjectDetailResBody;
import com.qualerel.diary.home.entity.resbody.GetWeiyoujiBySubjectResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.view.internal.PLA_AbsListView;
import com.qualerel.diary.view.refresh.XMultiColumnListView;
import com.qualerel.diary.webservice.WeiyoujiParameter;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fields here are shared by the anonymous listeners, the inner adapter and the receiver, so list
 * contents, paging state and header views are read and written from all of those callbacks.
 */
public class HomeSubjectActivity extends DiaryBaseActionBarActivity {
    private XMultiColumnListView mclv_topic_diary_list;

    /**
     * Backing list for StaggeredAdapter; each successful list response appends to it, it is
     * cleared only when a refresh response arrives, and MyBroadcastReceiver patches its entries in
     * place.
     */
    private ArrayList<WeiyoujiListItemObject> weiyoujiList = new ArrayList<WeiyoujiListItemObject>();
    private StaggeredAdapter staggeredAdapter;

    private String subjectId, subjectTitle;
    /**
     * One-based page index sent as pageIndex; raised before a load-more request and lowered again
     * if that request fails, never below 1.
     */
    private int page = 1;

    private TextView tv_topic, tv_write;
    private ImageView iv_back_btn;

    private LinearLayout ll_progress_bar;
    private LoadErrLayout err_layout;

    /**
     * Screen size from DiaryUtils, read once in onCreate; resizeImage uses half the width as the
     * column width and the height as a cap.
     */
    private int screenWidth, screenHeight;

    /**
     * Request code passed with the photo choice bridge when the write button is tapped.
     */
    private final static int CODE_CHOICE = 2;

    private View headerView;

    //头部数据
    private WeiyoujiSubjectDetailObject subjectDetailObject;
    private LinearLayout ll_topic_time, ll_topic_end;
    private TextView tv_count_down;
    private ImageView iv_topic_img;
    private TextView tv_topic_sec_title, tv_topic_content;
    private RelativeLayout rl_pull_down, rl_pull_up;

    private MyBroadcastReceiver mBroadcastReceiver;
    /**
     * btnHide records whether the write button has played its hide animation; isRefresh marks that
     * the next successful list response should replace the list instead of appending to it.
     */
    private boolean btnHide, isRefresh;
    /**
     * Sent as the pageSize string of each list request.
     */
    private String PAGE_SIZE = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiyouji_home_topic);
        screenWidth = DiaryUtils.getWidth(this);
        screenHeight = DiaryUtils.getHeight(this);
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("weiyoujiRefresh");
        // From API 33 a receiver registered at runtime must state whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. Older releases take no such
        // flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, filter);
        }
        // initView runs first so the list, header and title views exist before initData reads the
        // intent and starts the requests that fill them.
        initView();
        initData();
    }

    private void initView() {
        ll_progress_bar = (LinearLayout) findViewById(R.id.ll_progress_bar);
        err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
        // Both error states retry the same way: show the progress bar, hide the error layout and
        // reload the header and the list from page 1.
        err_layout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {
                ll_progress_bar.setVisibility(View.VISIBLE);
                err_layout.setVisibility(View.GONE);
                refreshData();
            }

            @Override
            public void noWifiState() {
                ll_progress_bar.setVisibility(View.VISIBLE);
                err_layout.setVisibility(View.GONE);
                refreshData();
            }
        });
        iv_back_btn = (ImageView) findViewById(R.id.iv_back_btn);
        iv_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_write = (TextView) findViewById(R.id.tv_write);
        tv_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The subject title is wrapped in # marks, the same form as the title bar, and
                // handed to the photo choice screen with the CODE_CHOICE request code.
                bundle.putString("subjectTitle", "#" + subjectTitle + "#");
                bundle.putString("type_from", "0");
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "w_1621", "writelightyouji");
                URLBridge.get().bridge(mActivity,PhotoBridge.PhotoChoice, bundle,CODE_CHOICE);
            }
        });
        tv_topic = (TextView) findViewById(R.id.tv_topic);
        mclv_topic_diary_list = (XMultiColumnListView) findViewById(R.id.mclv_topic_diary_list);
        // initHeaderView runs before setAdapter, so the header is already attached when the
        // adapter is set.
        initHeaderView();
        staggeredAdapter = new StaggeredAdapter(this);
        mclv_topic_diary_list.setAdapter(staggeredAdapter);
        mclv_topic_diary_list.setPullRefreshEnable(true);
        mclv_topic_diary_list.setPullLoadEnable(true);
        mclv_topic_diary_list.setAutoLoadEnable(true);
        mclv_topic_diary_list.setSelector(R.color.transparent);
        mclv_topic_diary_list.setXListViewListener(new XMultiColumnListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Raise the page first so the request asks for the next page; the list listener
                // lowers it again on failure.
                page++;
                getWeiyoujiListByTopicId();
            }
        });
        mclv_topic_diary_list.setOnScrollListener(new XMultiColumnListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
                // State 0 brings the write button back with the up_in animation; any other state
                // hides it with down_out. btnHide keeps each animation from replaying while the
                // state stays on the same side.
                if (scrollState == 0) {
                    if (btnHide) {
                        Animation inAnim = AnimationUtils.loadAnimation(mActivity, R.anim.up_in);  //上升的动画
                        tv_write.startAnimation(inAnim);
                        btnHide = false;
                    }
                } else {
                    if (!btnHide) {
                        Animation outAnim = AnimationUtils.loadAnimation(mActivity, R.anim.down_out);
                        tv_write.startAnimation(outAnim);  //隐藏动画
                        btnHide = true;
                    }
                }
            }

            @Override
            public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
    }

    private void initHeaderView() {
        // Inflated without a parent and added as a list header, so it scrolls with the posts; its
        // child views are kept in fields for setHeaderData.
        headerView = LayoutInflater.from(this).inflate(R.layout.weiyouji_home_topic_header, null);
        ll_topic_time = (LinearLayout) headerView.findViewById(R.id.ll_topic_time);
        ll_topic_end = (LinearLayout) headerView.findViewById(R.id.ll_topic_end);
        tv_count_down = (TextView) headerView.findViewById(R.id.tv_count_down);
        iv_topic_img = (ImageView) headerView.findViewById(R.id.iv_topic_img);
        tv_topic_sec_title = (TextView) headerView.findViewById(R.id.tv_topic_sec_title);
        tv_topic_content = (TextView) headerView.findViewById(R.id.tv_topic_content);
        rl_pull_down = (RelativeLayout) headerView.findViewById(R.id.rl_pull_down);
        rl_pull_up = (RelativeLayout) headerView.findViewById(R.id.rl_pull_up);
        mclv_topic_diary_list.addHeaderView(headerView);
    }

    private void initData() {
        Intent intent = getIntent();
        subjectId = intent.getStringExtra("subjectId");
        subjectTitle = intent.getStringExtra("subjectTitle");
        // The intent extras subjectId and subjectTitle drive both requests and the title; a
        // missing title shows as #null# through string concatenation.
        tv_topic.setText("#" + subjectTitle + "#");
        // The header request and the list request are sent one after the other without waiting for
        // each other.
        getSubjectDetail();
        getWeiyoujiListByTopicId();
    }

    private void refreshData() {
        // The list listener clears isRefresh only after emptying the list, so the old items stay
        // on screen until the new first page arrives.
        isRefresh = true;
        page = 1;
        getSubjectDetail();
        getWeiyoujiListByTopicId();
    }

    private void getSubjectDetail() {
        GetSubjectDetailReqBody reqBody = new GetSubjectDetailReqBody();
        reqBody.subjectId = subjectId;
        WebService ws = new WebService(WeiyoujiParameter.GET_WEIYOUJI_TOPIC_DETAIL);
        Requester request = RequesterFactory.create(this, ws, reqBody);
        // No loading dialog is shown; the header fills in when the response comes back.
        sendRequestWithNoDialog(request, getSubjectDetailListener);
    }

    private IRequestListener getSubjectDetailListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse response,
                              final RequestInfo requestInfo) {
            if (response != null) {
                // Only a non-null body replaces subjectDetailObject and redraws the header;
                // business errors, errors and cancellations leave the header as it was.
                ResponseContent<GetSubjectDetailResBody> resContent = response.getResponseContent(GetSubjectDetailResBody.class);
                GetSubjectDetailResBody resBody = resContent.getBody();
                if (resBody != null) {
                    subjectDetailObject = resBody.subjectInfo;
                    setHeaderData();
                }
            }
        }

        @Override
        public void onBizError(JsonResponse response,
                               final RequestInfo requestInfo) {

        }

        @Override
        public void onCanceled(final CancelInfo cancelInfo) {

        }

        @Override
        public void onError(final ErrorInfo errorInfo,
                            final RequestInfo requestInfo) {

        }
    };

    private void setHeaderData() {
        // endTime decides the status area: if it is empty, both the time and end views are hidden;
        // otherwise isEnd "0" starts the countdown and any other value shows the end view.
        if (!TextUtils.isEmpty(subjectDetailObject.endTime)) {
            if ("0".equals(subjectDetailObject.isEnd)) {
                //未结束
                getCountDown(subjectDetailObject.endTime);
            } else {
                ll_topic_time.setVisibility(View.GONE);
                ll_topic_end.setVisibility(View.VISIBLE);
            }
        } else {
            ll_topic_time.setVisibility(View.GONE);
            ll_topic_end.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(subjectDetailObject.subTitle)) {
            tv_topic_sec_title.setText(subjectDetailObject.subTitle);
        } else {
            tv_topic_sec_title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(subjectDetailObject.intro)) {
            tv_topic_content.setText(subjectDetailObject.intro);
        } else {
            tv_topic_content.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(subjectDetailObject.subImageUrl)) {
            //设置占位色
            iv_topic_img.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
            imageLoader.displayImage(subjectDetailObject.subImageUrl, iv_topic_img, -1);
        } else {
            iv_topic_img.setVisibility(View.GONE);
        }

        // getLineCount is only meaningful once the text has been laid out, so the check is posted
        // to run after layout. More than five lines collapses the intro to five and shows the
        // expand control; five or fewer shows the full text with both controls hidden.
        tv_topic_content.post(new Runnable() {
            @Override
            public void run() {
                int lines = tv_topic_content.getLineCount();
                if (lines > 5) {
                    tv_topic_content.setMaxLines(5);
                    tv_topic_content.requestLayout();
                    rl_pull_down.setVisibility(View.VISIBLE);
                    rl_pull_up.setVisibility(View.GONE);
                } else {
                    tv_topic_content.setMaxLines(Integer.MAX_VALUE);
                    tv_topic_content.requestLayout();
                    rl_pull_down.setVisibility(View.GONE);
                    rl_pull_up.setVisibility(View.GONE);
                }
            }
        });

        // Expand and collapse swap maxLines between Integer.MAX_VALUE and 5 and swap which control
        // is shown, so for a long intro one of rl_pull_down and rl_pull_up is visible at a time.
        rl_pull_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_topic_content.setMaxLines(Integer.MAX_VALUE);
                tv_topic_content.requestLayout();
                rl_pull_down.setVisibility(View.GONE);
                rl_pull_up.setVisibility(View.VISIBLE);
            }
        });

        rl_pull_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_topic_content.setMaxLines(5);
                tv_topic_content.requestLayout();
                rl_pull_up.setVisibility(View.GONE);
                rl_pull_down.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getWeiyoujiListByTopicId() {
        GetWeiyoujiBySubjectReqBody reqBody = new GetWeiyoujiBySubjectReqBody();
        reqBody.subjectId = subjectId;
        // The page number travels as a string, so page 3 is sent as "3".
        reqBody.pageIndex = page + "";
        reqBody.pageSize = PAGE_SIZE;
        // The logged-in member id is sent along with the fixed projectId.
        reqBody.curLoginMemberId = MemoryCache.Instance.getMemberId();
        reqBody.projectId = "42";
        WebService ws = new WebService(WeiyoujiParameter.GET_WEIYOUJI_WEIYOUJI_LIST_BY_TOPIC);
        Requester request = RequesterFactory.create(this, ws, reqBody);
        sendRequestWithNoDialog(request, getWeiyoujiListByTopicIdListener);
    }

    private IRequestListener getWeiyoujiListByTopicIdListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse response,
                              final RequestInfo requestInfo) {
            if (response != null) {
                ResponseContent<GetWeiyoujiBySubjectResBody> resContent = response.getResponseContent(GetWeiyoujiBySubjectResBody.class);
                GetWeiyoujiBySubjectResBody resBody = resContent.getBody();
                if (resBody != null) {
                    // A pending refresh empties the list here, right before the new first page is
                    // appended, and is then cleared so later pages append.
                    if (isRefresh) {
                        weiyoujiList.clear();
                        isRefresh = false;
                    }
                    weiyoujiList.addAll(resBody.travelList);
                    staggeredAdapter.notifyDataSetChanged();
                }
                // Both the refresh and the load-more indicators are stopped, whichever gesture
                // started the request, and the initial progress bar is hidden.
                mclv_topic_diary_list.stopRefresh();
                mclv_topic_diary_list.stopLoadMore();
                //progress gone
                ll_progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBizError(JsonResponse response,
                               final RequestInfo requestInfo) {
            // Undo the page raised by onLoadMore so the next load-more asks for the same page
            // again; page 1 is the floor.
            if (page > 1) {
                page--;
            }
            mclv_topic_diary_list.stopRefresh();
            mclv_topic_diary_list.stopLoadMore();
            //progress gone
            ll_progress_bar.setVisibility(View.GONE);
        }

        @Override
        public void onCanceled(final CancelInfo cancelInfo) {

        }

        @Override
        public void onError(final ErrorInfo errorInfo,
                            final RequestInfo requestInfo) {
            if (page > 1) {
                page--;
            }
            mclv_topic_diary_list.stopRefresh();
            mclv_topic_diary_list.stopLoadMore();
            //progress gone
            ll_progress_bar.setVisibility(View.GONE);
        }
    };

    /**
     * Countdown ticker: each message subtracts one second, shows what is left, and schedules
     * another tick while at least a second remains. Example: diffTime 2500 shows 00:00:01 at the
     * first tick and reschedules; the second tick reaches 500, shows 00:00:00 and switches to the
     * end view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            diffTime = diffTime - 1000;
            tv_count_down.setText(parseTime(diffTime));
            if (diffTime >= 1000) {
                sendEmptyMessageDelayed(0, 1000);
            } else {
                removeMessages(0);
                ll_topic_time.setVisibility(View.GONE);
                ll_topic_end.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Milliseconds left until the subject's end time; getCountDown sets it and handler counts it
     * down.
     */
    private long diffTime;

    private void getCountDown(String endTime) {
        try {
            //当前时间
            Date nowTime = new Date();
            //结束时间
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            // endTime must match yyyy-MM-dd HH:mm:ss in the default time zone; on a parse failure
            // the stack trace is printed and no countdown starts.
            Date endDate = formatter.parse(endTime);
            // Negative when the end time has already passed; the first tick then shows 00:00:00
            // and switches to the end view.
            diffTime = endDate.getTime() - nowTime.getTime();
            // Clearing pending ticks first keeps a refresh from running two countdowns on the same
            // handler.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds by taking successive remainders.
     * Days appear only when positive, followed by the 天 suffix, and the other parts as two-digit
     * fields. Example: 90061000 gives 1 day, 1 hour, 1 minute and 1 second, so 1天01:01:01.
     * Negative parts print as 00.
     */
    private String parseTime(long diffTime) {
        long diffSeconds, diffMinutes, diffHours, diffDays;
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        // dd is 86400000, which still fits in an int; the products with the long day and hour
        // counts are computed as long.
        int dd = hh * 24;
        diffDays = diffTime / dd;
        diffHours = (diffTime - diffDays * dd) / hh;
        diffMinutes = (diffTime - diffDays * dd - diffHours * hh) / mi;
        diffSeconds = (diffTime - diffDays * dd - diffHours * hh - diffMinutes * mi) / ss;
        StringBuffer sb = new StringBuffer();
        if (diffDays > 0) {
            sb.append(diffDays + "天");
        }
        if (diffHours > 0) {
            if (diffHours < 10) {
                sb.append("0" + diffHours + ":");
            } else {
                sb.append(diffHours + ":");
            }
        } else {
            sb.append("00:");
        }
        if (diffMinutes > 0) {
            if (diffMinutes < 10) {
                sb.append("0" + diffMinutes + ":");
            } else {
                sb.append(diffMinutes + ":");
            }
        } else {
            sb.append("00:");
        }
        if (diffSeconds > 0) {
            if (diffSeconds < 10) {
                sb.append("0" + diffSeconds);
            } else {
                sb.append(diffSeconds);
            }
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    /**
     * Adapter over weiyoujiList; it reads the outer list directly, so calling notifyDataSetChanged
     * after each change to that list keeps the grid in step.
     */
    class StaggeredAdapter extends BaseAdapter {
        private Context context;

        public StaggeredAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return weiyoujiList.size();
        }

        @Override
        public Object getItem(int position) {
            return weiyoujiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so an id points to a different item after a refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final StaViewHolder staViewHolder;
            // Rows are recycled: a new row inflates the layout and stores its views in a
            // StaViewHolder tag, and a reused row reads that holder back.
            if (convertView == null) {
                staViewHolder = new StaViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.weiyouji_fall_list_item, null);
                staViewHolder.riv_image = (RoundedImageView) convertView.findViewById(R.id.riv_image);
                staViewHolder.tv_poi = (TextView) convertView.findViewById(R.id.tv_poi);
                staViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                staViewHolder.riv_avatar = (RoundedImageView) convertView.findViewById(R.id.riv_avatar);
                staViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                staViewHolder.tv_publish_time = (TextView) convertView.findViewById(R.id.tv_publish_time);
                staViewHolder.tv_like_count = (TextView) convertView.findViewById(R.id.tv_like_count);
                staViewHolder.iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
                staViewHolder.rl_like = (RelativeLayout) convertView.findViewById(R.id.rl_like);
                staViewHolder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
                convertView.setTag(staViewHolder);
            } else {
                staViewHolder = (StaViewHolder) convertView.getTag();
            }

            // A position outside the list returns the row without binding it.
            if (weiyoujiList != null && weiyoujiList.size() > position) {
                final WeiyoujiListItemObject itemObject = weiyoujiList.get(position);
                if (itemObject != null) {
                    if (!TextUtils.isEmpty(itemObject.poiName)) {
                        staViewHolder.tv_poi.setVisibility(View.VISIBLE);
                        staViewHolder.tv_poi.setText(itemObject.poiName);
                    } else {
                        staViewHolder.tv_poi.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(itemObject.txtCotent)) {
                        staViewHolder.tv_content.setVisibility(View.VISIBLE);
                        String text = itemObject.txtCotent;
                        // Colors the text from the first # through the last one inclusive.
                        // Example: "a#trip#b" gives indexes 1 and 6, so characters 1 to 6,
                        // "#trip#", turn red; a single # leaves the text plain.
                        if (text.contains("#")) {
                            int startPosition = text.indexOf("#");
                            int endPosition = text.lastIndexOf("#");
                            if (startPosition != endPosition) {
                                SpannableString spannableString = new SpannableString(text);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.weiyouji_main_red)), startPosition, endPosition + 1,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                staViewHolder.tv_content.setText(spannableString);
                            } else {
                                staViewHolder.tv_content.setText(text);
                            }
                        } else {
                            staViewHolder.tv_content.setText(text);
                        }
                    } else {
                        staViewHolder.tv_content.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(itemObject.authorName)) {
                        staViewHolder.tv_name.setVisibility(View.VISIBLE);
                        staViewHolder.tv_name.setText(itemObject.authorName);
                    } else {
                        staViewHolder.tv_name.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(itemObject.publishTime)) {
                        staViewHolder.tv_publish_time.setText(itemObject.publishTime);
                    }

                    // A count of "0" hides the number; any other non-empty value is shown as it
                    // is.
                    if (!TextUtils.isEmpty(itemObject.praiseCount)) {
                        if ("0".equals(itemObject.praiseCount)) {
                            staViewHolder.tv_like_count.setVisibility(View.GONE);
                        } else {
                            staViewHolder.tv_like_count.setVisibility(View.VISIBLE);
                            staViewHolder.tv_like_count.setText(itemObject.praiseCount);
                        }
                    }

                    if (!TextUtils.isEmpty(itemObject.authorPhotoURL)) {
                        ImageLoader.getInstance().displayImage(itemObject.authorPhotoURL, staViewHolder.riv_avatar);
                    }

                    // praiseStatus "1" gives the pressed icon and a red count; any other non-empty
                    // value gives the normal icon and black text.
                    if (!TextUtils.isEmpty(itemObject.praiseStatus)) {
                        if ("1".equals(itemObject.praiseStatus)) {
                            staViewHolder.iv_like.setImageResource(R.drawable.btn_like_big_pressed);
                            staViewHolder.tv_like_count.setTextColor(getResources().getColor(R.color.weiyouji_main_red));
                        } else {
                            staViewHolder.iv_like.setImageResource(R.drawable.btn_like_big_normal);
                            staViewHolder.tv_like_count.setTextColor(getResources().getColor(R.color.main_black));
                        }
                    }


                    // Listeners are bound again on each getView so that a recycled row acts on its
                    // current item and holder.
                    staViewHolder.rl_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commitLike(itemObject, staViewHolder);
                        }
                    });

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDetail(itemObject);
                        }
                    });



                    // "3" shows the video badge; any other non-empty value hides it.
                    if (!TextUtils.isEmpty(itemObject.imgOrVideoInfo)) {
                        if ("3".equals(itemObject.imgOrVideoInfo)) {
                            staViewHolder.iv_video.setVisibility(View.VISIBLE);
                        } else {
                            staViewHolder.iv_video.setVisibility(View.GONE);
                        }
                    }

                    // The first image, if it has a 680 URL, sizes the cover and loads it over a
                    // random placeholder color.
                    if (itemObject.imgsList != null && itemObject.imgsList.size() > 0) {
                        final ItemImageObject itemImageObject = itemObject.imgsList.get(0);
                        if (itemImageObject != null && !TextUtils.isEmpty(itemImageObject.imgUrl_680)) {
                            resizeImage(staViewHolder.riv_image, itemImageObject.imgWidth, itemImageObject.imgHeight);
                            //设置占位色
                            staViewHolder.riv_image.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
                            ImageLoader.getInstance().displayImage(itemImageObject.imgUrl_680, staViewHolder.riv_image, -1);
                        }
                    }

                    // A non-empty video list also turns the badge on, and because it runs after
                    // the image block, its cover replaces the image for items that have both.
                    if (itemObject.videosList != null && itemObject.videosList.size() > 0) {
                        staViewHolder.iv_video.setVisibility(View.VISIBLE);
                        final ItemVideoObject videoObject = itemObject.videosList.get(0);
                        if (videoObject != null && !TextUtils.isEmpty(videoObject.coverImgUrl_680)) {
                            resizeImage(staViewHolder.riv_image, videoObject.coverImgWidth, videoObject.coverImgHeight);
                            //设置占位色
                            staViewHolder.riv_image.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
                            ImageLoader.getInstance().displayImage(videoObject.coverImgUrl_680, staViewHolder.riv_image, -1);
                        }
                    }

                    // Opens the POI list with the item's poiID and poiName.
                    staViewHolder.tv_poi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("poiId", itemObject.poiID);
                            bundle.putString("poiName", itemObject.poiName);
                            URLBridge.get().bridge(HomeSubjectActivity.this,PhotoBridge.POI_WEIYOUJI_LIST, bundle);
                        }
                    });
                }
            }
            return convertView;
        }
    }

    /**
     * 格式化图片大小
     */
    private void resizeImage(RoundedImageView roundedImageView, String width, String height) {
        // The height follows the image's aspect ratio at half the screen width, the width of one
        // column. Example: on a 1080-wide screen a 1000x500 image gives scale 2 and height 540/2 =
        // 270.
        int mWidth = 0;
        int mHeight = 0;
        float scale = 0.0f;

        if (!TextUtils.isEmpty(width)) {
            mWidth = Integer.parseInt(width);
        }
        if (!TextUtils.isEmpty(height)) {
            mHeight = Integer.parseInt(height);
        }
        // A missing or zero dimension leaves scale at 0; dividing by 0.0f gives infinity, which
        // casts to Integer.MAX_VALUE and so falls back to half the screen height below.
        if (mWidth != 0 && mHeight != 0) {
            scale = (float) mWidth / mHeight;
        }

        int calculateHeight = (int) ((screenWidth / 2) / scale);
        // Any height taller than the screen is replaced by half the screen height.
        if (calculateHeight > screenHeight) {
            calculateHeight = screenHeight / 2;
        }

        // Only source widths under half the screen set the view width, and they set it to half the
        // screen; wider images keep the width from the layout.
        if (mWidth < screenWidth / 2) {
            mWidth = screenWidth / 2;
            roundedImageView.getLayoutParams().width = mWidth;
        }

        roundedImageView.getLayoutParams().height = calculateHeight;
    }

    /**
     * Holds a row's views so that getView can bind data without calling findViewById again.
     */
    class StaViewHolder {
        private TextView tv_content, tv_poi, tv_name, tv_publish_time;
        private TextView tv_like_count;
        private RoundedImageView riv_image, riv_avatar;
        private ImageView iv_like;
        private ImageView iv_video;
        private RelativeLayout rl_like;
    }

    /**
     * Like toggle: when the user is logged in, it flips praiseStatus and praiseCount on the item
     * and updates the row at once, then sends a like or cancel request. When the user is logged
     * out or the item is null, the login bridge opens instead.
     */
    private void commitLike(final WeiyoujiListItemObject dataObject, final StaViewHolder viewHolder) {
        if (MemoryCache.Instance.isLogin() && dataObject != null) {
            GetDiaryLikeReqBody getDiaryLikeReqBody = new GetDiaryLikeReqBody();
            getDiaryLikeReqBody.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
            getDiaryLikeReqBody.cityName = MemoryCache.Instance.getLocationPlace().getCityName();
            getDiaryLikeReqBody.dSCId = "7";
            getDiaryLikeReqBody.memberId = MemoryCache.Instance.getMemberId();
            getDiaryLikeReqBody.resouceId = dataObject.lightTravelId;
            getDiaryLikeReqBody.resourceName = dataObject.titleName;
            getDiaryLikeReqBody.topResourceId = dataObject.lightTravelId;
            getDiaryLikeReqBody.topResourceName = dataObject.titleName;
            // Example: praiseCount "4" with status "1" becomes "3" with black text and the normal
            // icon; with status "0" it becomes "5" with red text and the pressed icon. A count
            // that drops to 0 or below hides the number.
            int count = 0;
            if (!TextUtils.isEmpty(dataObject.praiseCount)) {
                count = Integer.parseInt(dataObject.praiseCount);
            }
            WebService ws;
            if ("1".equals(dataObject.praiseStatus)) {
                ws = new WebService(TravelDiaryParameter.CANCLE_YOUJI);
                dataObject.praiseStatus = "0";
                count--;
                dataObject.praiseCount = count + "";
                viewHolder.iv_like.setImageResource(R.drawable.btn_like_big_normal);
                viewHolder.tv_like_count.setText(dataObject.praiseCount);
                viewHolder.tv_like_count.setTextColor(getResources().getColor(R.color.main_black));
                if (count <= 0) {
                    viewHolder.tv_like_count.setVisibility(View.GONE);
                }
            } else {
                ws = new WebService(TravelDiaryParameter.LIKE_YOUJI);
                dataObject.praiseStatus = "1";
                count++;
                dataObject.praiseCount = count + "";
                viewHolder.iv_like.setImageResource(R.drawable.btn_like_big_pressed);
                viewHolder.tv_like_count.setText(dataObject.praiseCount);
                viewHolder.tv_like_count.setTextColor(getResources().getColor(R.color.weiyouji_main_red));
                if (count > 0) {
                    viewHolder.tv_like_count.setVisibility(View.VISIBLE);
                }
            }
            final Requester request = RequesterFactory.create(this, ws, getDiaryLikeReqBody);
            // The listener only shows the server message as a toast when the header code is not
            // "0000"; the local change made above is kept either way.
            sendRequestWithDialog(request, null, new IRequestListener() {
                @Override
                public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                    ResponseContent<GetDiaryLikeResBody> resContent = response.getResponseContent(GetDiaryLikeResBody.class);
                    GetDiaryLikeResBody resBody = resContent.getBody();
                    String rspCode = response.getHeader().getRspCode();
                    if (!"0000".equals(rspCode)) {
                        UiKit.showToast(resBody.message, HomeSubjectActivity.this);
                    }
                }

                @Override
                public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                }

                @Override
                public void onError(ErrorInfo err, RequestInfo requestInfo) {
                }

                @Override
                public void onCanceled(CancelInfo cancelInfo) {
                }
            });
        } else {
            URLBridge.get().bridge(this, DiaryBridge.CAMERA_LOGIN,-1);
        }
    }

    private void showDetail(WeiyoujiListItemObject itemObject) {
        Bundle bundle = new Bundle();
        // The whole item goes to the detail screen as a Serializable extra under weiyoujiObject.
        bundle.putSerializable("weiyoujiObject", itemObject);
        URLBridge.get().bridge(this,PhotoBridge.WEIYOUJI_DETAIL, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks stops the countdown from touching the views of a destroyed
        // activity; the receiver registered in onCreate is released here.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Handles the weiyoujiRefresh broadcast carrying an updated item under itemObject. It copies
     * the item's comment count, like count and like status onto every list entry with the same
     * lightTravelId, then redraws the list. A missing extra or a null id is ignored.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            WeiyoujiListItemObject object = (WeiyoujiListItemObject) intent.getSerializableExtra("itemObject");
            if (object != null) {
                String targetID = object.lightTravelId;
                if (targetID != null) {
                    for (int i = 0; i < weiyoujiList.size(); i++) {
                        if (targetID.equals(weiyoujiList.get(i).lightTravelId)) {
                            weiyoujiList.get(i).commentCount = object.commentCount;
                            weiyoujiList.get(i).praiseCount = object.praiseCount;
                            weiyoujiList.get(i).praiseStatus = object.praiseStatus;
                        }
                    }
                    staggeredAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
