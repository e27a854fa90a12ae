/*
 * Shows a paged list of travel notes under two tabs, a header card for the first best-list note,
 * and an ad banner that is added once banner data arrives. onCreateView inflates the layout only
 * once. It builds the list with two header views and a loading footer, then sends the best-list,
 * first-page and banner requests. Every request goes through the hosting DiaryBaseActivity, and
 * each listener writes into the shared travelNoteList, page and load_more fields, which the
 * adapter and the pull-up handler then read. The is_left flag picks both which request a pull-up
 * sends and which note fields each row shows, and tab clicks reset paging while restyling two
 * copies of the tab bar.
 */
package com.qualerel.diary.diary;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActivity;
import com.qualerel.diary.diary.entity.object.DiaryListObject;
import com.qualerel.diary.diary.entity.reqbody.DiaryListReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetAdtReqBody;
import com.qualerel.diary.diary.entity.resbody.GetAdResBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryListResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.view.AdvertisementView;
import com.qualerel.diary.view.BaseImageSwitcher;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AdvertisementObject;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshAbsListViewBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Home list of travel notes with two tabs: the left tab lists notes for the located city
 * (getListData) and the right tab lists new notes (getNewListData). A header shows the top
 * best-list note, and an ad banner shows above the list once banner data arrives.
 */
public class YouJiFragment extends Fragment implements  View.OnClickListener {

    private PullToRefreshListView lv_notes_list;
    private LoadErrLayout err_layout;
    private LoadingFooter mLoadingFooter;
    private LinearLayout ll_progress_bar;
    private View youJiView;
    /**
     * Next page index to request, starting at 1. A pull-up increments it before sending, a tab
     * click resets it to 1, and the list listeners clear the rows only when it is 1.
     */
    private int page = 1;
    private NotesListAdapter notesListAdapter;
    /**
     * Rows of whichever tab loaded last. Both list listeners append to this one list, and the
     * adapter reads it directly instead of keeping its own copy.
     */
    private ArrayList<DiaryListObject> travelNoteList = new ArrayList<DiaryListObject>();
    /**
     * Sent as text because the request body fields are assigned strings, as in page + "" for the
     * page index.
     */
    private final static String PAGESIZE = "10";
    /**
     * Gate for pull-up paging. It is set false when a response has no body or an empty list, and
     * set true again by any tab click.
     */
    private boolean load_more = true;
    /**
     * Overlay tab bar in the fragment layout, hidden until the list scrolls. The fields ending in
     * _float below belong to this overlay, not to the copy inside the list.
     */
    private View tab;
    private RelativeLayout rel;
    /**
     * True while the left tab's data drives paging and row binding. The right tab's listener sets
     * it false, and a left-tab click sets it true.
     */
    private boolean is_left = true;
    private TextView tab_right_float;
    private TextView tab_left_float;
    private View tab_right_view_float;
    private View tab_left_view_float;
    /**
     * Tabs inside the list's second header view. onClick restyles them together with the overlay
     * copies so both bars show the same selection.
     */
    private TextView tab_right;
    private TextView tab_left;
    private View tab_right_view;
    private View tab_left_view;
    /**
     * Indexed by Calendar.MONTH, which runs from 0 to 11, so index 0 gives JAN and index 11 gives
     * DEC.
     */
    private String[] month = {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};
    private TextView day_time,month_time,name_head,title_head;
    /**
     * Note currently shown in the header card. It stays null until a best-list response supplies a
     * note, so clicking the card before then does nothing.
     */
    private DiaryListObject diaryListObject;
    /**
     * Screen width in pixels, read once in initView. It sizes the header image and every row's
     * cover image.
     */
    private int widthPixels;
    /**
     * Stays null until a banner response with entries arrives. stop and resume check it for null
     * before using it.
     */
    private AdvertisementView mAdvertisementView;
    private RoundedImageView image_head,logo_head;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later call returns the same view without
        // inflating again or sending any request.
        if (youJiView == null) {
            youJiView = inflater.inflate(R.layout.diary_home, container, false);
            initView();
            // The best-list request goes out before initData. Its success calls
            // loadingHandle(false), which can reveal the list before the first page of rows has
            // arrived.
            getBestListData();
            initData();
            youJiView.findViewById(R.id.title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The title opens an activity whose class is looked up by name at runtime.
                        // If no such class exists, the exception is printed and nothing opens.
                        Class<?> debugActivity = Class.forName("com.qualerel.android.debug.DebugActivity");
                        Intent it = new Intent(getActivity(), debugActivity);
                        getActivity().startActivity(it);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });
            // The banner request is sent last. Its view is added to rel whenever the response
            // comes back, independent of the list requests.
            getAdData();
        }
        return youJiView;
    }

    private void initView() {
        rel = (RelativeLayout) youJiView.findViewById(R.id.rel);
        tab = youJiView.findViewById(R.id.tab);
        // The overlay starts hidden. The scroll listener below toggles it from then on.
        tab.setVisibility(View.GONE);

        tab_left_float = (TextView) youJiView.findViewById(R.id.tab1);
        tab_right_float = (TextView) youJiView.findViewById(R.id.tab2);
        tab_left_view_float = youJiView.findViewById(R.id.tab1_view);
        tab_right_view_float = youJiView.findViewById(R.id.tab2_view);

        tab_left_float.setOnClickListener(this);
        tab_right_float.setOnClickListener(this);

        lv_notes_list = (PullToRefreshListView) youJiView.findViewById(R.id.lv_notes_list);
        // pull up to load more only
        lv_notes_list.setMode(4);
        // The footer starts with empty text. The pull handler switches it to state 1 before
        // sending a page request, and to state 4 when load_more is false.
        mLoadingFooter = new LoadingFooter(getActivity());
        mLoadingFooter.setStateText("");

        // Two header views sit above the rows: the best-list card and an inline copy of the tab
        // bar. Both are created here and added to the list further down.
        View home_head = LayoutInflater.from(getActivity()).inflate(R.layout.diary_home_head, null);
        initHeadView(home_head);
        View home_head_float = LayoutInflater.from(getActivity()).inflate(R.layout.diary_home_head_float, null);
        tab_left = (TextView) home_head_float.findViewById(R.id.tab1);
        tab_right = (TextView) home_head_float.findViewById(R.id.tab2);
        tab_left_view = home_head_float.findViewById(R.id.tab1_view);
        tab_right_view = home_head_float.findViewById(R.id.tab2_view);
        tab_left.setOnClickListener(this);
        tab_right.setOnClickListener(this);


        // Headers are added here, before initData attaches the adapter.
        lv_notes_list.addHeaderView(home_head);
        lv_notes_list.addHeaderView(home_head_float);
        // The footer is added to the inner list view directly, and its false flag makes it not
        // selectable.
        lv_notes_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);

        lv_notes_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // Mode 1 does nothing here. Only mode 4, the mode set above, loads another page.
                switch (curMode) {
                    case 1:

                        break;
                    case 4:
                        // page is incremented before the request so the request body carries the
                        // new value. With load_more false, no request is sent and the footer only
                        // shows state 4.
                        if (load_more) {
                            mLoadingFooter.switchState(1);
                            ++page;
                            if(is_left){
                                getListData();
                            }else{
                                getNewListData();
                            }
                        } else {
                            mLoadingFooter.switchState(4);
                        }
                        break;
                }
                return false;
            }
        });
        // Reads the display width once; the header and row image heights are derived from it.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        widthPixels = displayMetrics.widthPixels;

        err_layout = (LoadErrLayout) youJiView.findViewById(R.id.err_layout);
        err_layout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noWifiState() {
                // A retry only reloads when some network is present (type other than 0). It
                // refetches the header and the list of the selected tab at the current page value;
                // the left tab rebuilds the adapter.
                if (Network.getType(getActivity()) != 0) {
                    getBestListData();
                    if (tab_right_view.getVisibility() != View.VISIBLE) {
                        initData();
                    } else {
                        loadingHandle(true);
                        getNewListData();
                    }
                }
            }

            @Override
            public void noResultState() {

            }
        });
        // Progress bar that loadingHandle swaps with the list.
        ll_progress_bar = (LinearLayout) youJiView.findViewById(R.id.ll_progress_bar);

        lv_notes_list.setOnScrollListener(new PullToRefreshAbsListViewBase.PullToRefreshOnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows the overlay tab bar once position 0 is no longer the first visible row,
                // and hides it again when position 0 returns to the top.
                if (firstVisibleItem >= 1) {
                    tab.setVisibility(View.VISIBLE);
                } else {
                    tab.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Any tab click, including one on the tab already selected, shows the list and resets
        // paging. It then sends a fresh page-1 request, and the rows are replaced only when that
        // response arrives, because the listener clears the list when page is 1.
        lv_notes_list.setVisibility(View.VISIBLE);
        err_layout.setVisibility(View.GONE);
        load_more = true;
        page = 1;

        // Scrolls to list position 2, leaving 100 pixels above it.
        lv_notes_list.smoothScrollToPositionFromTop(2,100);

        mLoadingFooter.setStateText("");
        // All underline views and all tab labels on both bars are first reset to the unselected
        // look. The switch then marks the clicked side on both bars.
        tab_left_view.setVisibility(View.INVISIBLE);
        tab_right_view.setVisibility(View.INVISIBLE);
        tab_right_view_float.setVisibility(View.INVISIBLE);
        tab_left_view_float.setVisibility(View.INVISIBLE);

        tab_left.setTextAppearance(getActivity(), R.style.tv_list_secondary_style);
        tab_right.setTextAppearance(getActivity(), R.style.tv_list_secondary_style);
        tab_left_float.setTextAppearance(getActivity(), R.style.tv_list_secondary_style);
        tab_right_float.setTextAppearance(getActivity(), R.style.tv_list_secondary_style);
        switch (view.getId()) {
            // Both bars use the ids tab1 and tab2, so one case covers a click on either the inline
            // tab or the overlay tab.
            case R.id.tab1:
                getListData();
                // is_left becomes true here, right after the request is sent. The right-tab case
                // leaves is_left unchanged; it only turns false when the new-list response
                // succeeds.
                is_left = true;
                tab_left_view.setVisibility(View.VISIBLE);
                tab_left_view_float.setVisibility(View.VISIBLE);
                tab_left.setTextAppearance(getActivity(), R.style.tv_list_green_style);
                tab_left_float.setTextAppearance(getActivity(), R.style.tv_list_green_style);
                break;
            case R.id.tab2:
                getNewListData();
                tab_right_view.setVisibility(View.VISIBLE);
                tab_right_view_float.setVisibility(View.VISIBLE);
                tab_right.setTextAppearance(getActivity(), R.style.tv_list_green_style);
                tab_right_float.setTextAppearance(getActivity(), R.style.tv_list_green_style);
                break;
        }
    }

    private IRequestListener getBestListListenter = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo mRequestInfo) {
            // Only the first note of the best-list response is used, and only for the header card.
            // An empty list leaves the header unchanged.
            ResponseContent<GetDiaryListResBody> mResponseContent = response.getResponseContent(GetDiaryListResBody.class);
            GetDiaryListResBody mGetDiaryListResBody = mResponseContent.getBody();
            // Hides the progress bar and shows the list on every successful best-list response,
            // whether or not it holds a note.
            loadingHandle(false);
            if (mGetDiaryListResBody != null && mGetDiaryListResBody.YouJiList.size() > 0) {
                setHeadData(mGetDiaryListResBody.YouJiList.get(0));
            }
        }

        @Override
        public void onCanceled(CancelInfo mCancelInfo) {

        }

        @Override
        public void onBizError(JsonResponse mResponse, RequestInfo mRequestInfo) {
            ResponseContent.Header mHeader = mResponse.getHeader();
            if (mHeader == null) {
                return;
            }
            // Code 0001 is ignored here. Any other business code shows its description as a toast
            // and leaves the list as it was.
            if (!"0001".equals(mHeader.getRspCode())) {
                UiKit.showToast(mHeader.getRspDesc(), getActivity());
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo mRequestInfo) {

        }
    };

    private void initHeadView(View headView) {
        // The header card is one inflated layout; these views are refilled by setHeadData.
        day_time = (TextView) headView.findViewById(R.id.day_time);
        month_time = (TextView) headView.findViewById(R.id.month_time);
        name_head = (TextView) headView.findViewById(R.id.name);
        title_head = (TextView) headView.findViewById(R.id.title);
        image_head = (RoundedImageView) headView.findViewById(R.id.image);
        logo_head = (RoundedImageView) headView.findViewById(R.id.logo);
        // Clicking the card opens the detail page for the note held in diaryListObject.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(diaryListObject!=null) {
                    Bundle mBundle = new Bundle();
                    // The header always sends travelNoteId and travelNoteCode, whichever tab is
                    // selected.
                    mBundle.putString("youJiId", diaryListObject.travelNoteId);
                    mBundle.putString("youJiCode", diaryListObject.travelNoteCode);
                    URLBridge.get().bridge(getActivity(), PhotoBridge.DETAIl, mBundle);
                }
            }
        });
        // Clicking the inner rel view opens the full best list, with an empty bundle.
        headView.findViewById(R.id.rel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                URLBridge.get().bridge(getActivity(), PhotoBridge.BEST_LIST, mBundle);
            }
        });
    }

    private void initData() {
        // Shows the progress bar, attaches a new adapter over travelNoteList, and requests the
        // current page of the left tab. The retry handler calls this again, which replaces the
        // adapter.
        loadingHandle(true);
        notesListAdapter = new NotesListAdapter(getActivity());
        lv_notes_list.setAdapter(notesListAdapter);
        getListData();
    }

    /**
     * loading处理
     */
    private void loadingHandle(Boolean isVisible) {
        // true hides the list and shows the progress bar; false does the reverse. Either way the
        // error layout is hidden.
        lv_notes_list.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        ll_progress_bar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        err_layout.setVisibility(View.GONE);
    }

    private IRequestListener getNewListListener = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo mRequestInfo) {
            ResponseContent<GetDiaryListResBody> mResponseContent = response.getResponseContent(GetDiaryListResBody.class);
            GetDiaryListResBody mGetDiaryListResBody = mResponseContent.getBody();
            // This is the only place is_left becomes false, so right-tab fields are used for rows
            // bound after the first successful right-tab response.
            is_left = false;
            // A missing body ends paging without touching the rows and without calling
            // loadingHandle, so a visible progress bar stays visible.
            if (mGetDiaryListResBody == null) {
                lv_notes_list.onRefreshComplete();
                load_more = false;
                mLoadingFooter.switchState(4);
            } else {
                loadingHandle(false);
                // On page 1 the previous rows are dropped before appending. For example, switching
                // tabs resets page to 1, so the new tab's first ten notes replace the old list
                // instead of following it.
                if (page == 1) {
                    travelNoteList.clear();
                    notesListAdapter.notifyDataSetChanged();
                }
                if (mGetDiaryListResBody.youJiList.size() > 0) {
                    travelNoteList.addAll(mGetDiaryListResBody.youJiList);
                    notesListAdapter.notifyDataSetChanged();
                    lv_notes_list.onRefreshComplete();
                } else {//无数据
                    load_more = false;
                    mLoadingFooter.switchState(4);
                }
            }
        }

        @Override
        public void onCanceled(CancelInfo mCancelInfo) {

        }

        @Override
        public void onBizError(JsonResponse mResponse, RequestInfo mRequestInfo) {
            // The progress bar is hidden before the header check, so it disappears even when the
            // header is null.
            ll_progress_bar.setVisibility(View.GONE);
            ResponseContent.Header mHeader = mResponse.getHeader();
            if (mHeader == null) {
                return;
            }
            // Code 0001 replaces the list with the error layout through errShow(null). Other codes
            // only show a toast, leaving the list hidden or shown as before.
            if ("0001".equals(mHeader.getRspCode())) {
                lv_notes_list.setVisibility(View.GONE);
                err_layout.setVisibility(View.VISIBLE);
                err_layout.errShow(null);
            } else {
                UiKit.showToast(mHeader.getRspDesc(), getActivity());
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo mRequestInfo) {
            // A request error swaps the list for the error layout, showing the error's
            // description. The layout's retry callback is the noWifiState handler set in initView.
            ll_progress_bar.setVisibility(View.GONE);
            lv_notes_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.errShow(errorInfo, errorInfo.getDesc());
        }
    };

    private IRequestListener getListListenter = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo mRequestInfo) {
            // Handles the left tab's pages. It reads YouJiList, while the right-tab listener reads
            // youJiList.
            ResponseContent<GetDiaryListResBody> mResponseContent = response.getResponseContent(GetDiaryListResBody.class);
            GetDiaryListResBody mGetDiaryListResBody = mResponseContent.getBody();
            if (mGetDiaryListResBody == null) {
                lv_notes_list.onRefreshComplete();
                load_more = false;
                mLoadingFooter.switchState(4);
            } else {
                loadingHandle(false);
                // Same page-1 rule as the right tab: the rows are cleared only when the response
                // is for the first page.
                if (page == 1) {
                    travelNoteList.clear();
                    notesListAdapter.notifyDataSetChanged();
                }
                if (mGetDiaryListResBody.YouJiList.size() > 0) {
                    travelNoteList.addAll(mGetDiaryListResBody.YouJiList);
                    notesListAdapter.notifyDataSetChanged();
                    lv_notes_list.onRefreshComplete();
                } else {//无数据
                    // The refresh is completed before paging stops, so the footer can settle in
                    // state 4.
                    lv_notes_list.onRefreshComplete();
                    load_more = false;
                    mLoadingFooter.switchState(4);
                }
            }

        }

        @Override
        public void onCanceled(CancelInfo mCancelInfo) {

        }

        @Override
        public void onBizError(JsonResponse mResponse, RequestInfo mRequestInfo) {
            // The progress bar is hidden before the header check, so it disappears even when the
            // header is null.
            ll_progress_bar.setVisibility(View.GONE);
            ResponseContent.Header mHeader = mResponse.getHeader();
            if (mHeader == null) {
                return;
            }
            if ("0001".equals(mHeader.getRspCode())) {
                lv_notes_list.setVisibility(View.GONE);
                err_layout.setVisibility(View.VISIBLE);
                err_layout.errShow(null);
            } else {
                UiKit.showToast(mHeader.getRspDesc(), getActivity());
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo mRequestInfo) {
            // A request error swaps the list for the error layout, showing the error's
            // description.
            ll_progress_bar.setVisibility(View.GONE);
            lv_notes_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.errShow(errorInfo, errorInfo.getDesc());
        }
    };

    private void setHeadData(DiaryListObject diaryListObject) {
        // A null note is ignored, and the previous card stays as it was.
        if(diaryListObject!=null){
            this.diaryListObject = diaryListObject;
            ImageLoader.getInstance().displayImage(diaryListObject.appCoverImgPath, image_head, -1);
            ImageLoader.getInstance().displayImage(diaryListObject.authorPhotoURL, logo_head, -1);
            // The author and the destination are joined by " · ", which is three characters long.
            SpannableString spanString = new SpannableString(diaryListObject.authorName+" · "+diaryListObject.mainDestName);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.home_address));
            // The colour starts after the author name plus those three characters. With authorName
            // "Ann" and mainDestName "Rome", the text is "Ann · Rome" and the span covers indices
            // 6 to 10, which is just "Rome".
            spanString.setSpan(foregroundColorSpan,diaryListObject.authorName.length()+3,(diaryListObject.authorName+" · "+diaryListObject.mainDestName).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            name_head.setText(spanString);
            title_head.setText(diaryListObject.title);
            // Image height is 9/16 of the screen width minus 24dp. With widthPixels 1080 and 24dp
            // converting to 72 pixels, (1080 - 72) * 9 / 16 = 567 in integer arithmetic.
            image_head.getLayoutParams().height = (widthPixels - DimenUtils.dip2px(getActivity(),24))*9/16;
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(DiaryUtils.getDate(diaryListObject.showDate));
            } catch (ParseException e) {
                // an unreadable date leaves today's day and month on the card
                e.printStackTrace();
            }
            // If showDate failed to parse, these fields still come from the Calendar as created by
            // getInstance.
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            // Days below 10 get a leading zero, so day 5 shows as 05 and day 12 as 12.
            if(day<10){
                day_time.setText("0"+String.valueOf(day));
            }else{
                day_time.setText(String.valueOf(day));
            }
            // Calendar.MONTH is 0-based, matching the array: March gives 2, which is MAR.
            month_time.setText(this.month[month]);
        }
    }

    /**
     * Adapter over the fragment's travelNoteList. It reads is_left on every bind, so rows bound
     * after a tab change show the other tab's fields.
     */
    private class NotesListAdapter extends BaseAdapter {
        private Context context;

        private NotesListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return travelNoteList.size();
        }

        @Override
        public Object getItem(int position) {
            return travelNoteList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, since the notes carry no numeric id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows reuse convertView through a ViewHolder kept in its tag. The image heights are
            // set only when a row is first inflated, because they depend only on the screen width.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.diary_list_activity, null);
                viewHolder.note_title = (TextView) convertView.findViewById(R.id.note_title);
                viewHolder.note_time = (TextView) convertView.findViewById(R.id.note_time);
                viewHolder.note_logo = (RoundedImageView) convertView.findViewById(R.id.note_logo);
                viewHolder.note_image = (RoundedImageView) convertView.findViewById(R.id.note_image);
                viewHolder.note_bg = (RoundedImageView) convertView.findViewById(R.id.note_bg);
                viewHolder.note_park = (ImageView) convertView.findViewById(R.id.note_park);
                viewHolder.note_image.getLayoutParams().height = (widthPixels - DimenUtils.dip2px(getActivity(),24))*9/16;
                viewHolder.note_bg.getLayoutParams().height = (widthPixels - DimenUtils.dip2px(getActivity(), 24)) * 9 / 16;
                viewHolder.rel = (RelativeLayout) convertView.findViewById(R.id.rel);
                viewHolder.main_dest = (TextView) convertView.findViewById(R.id.main_dest);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            DiaryListObject travelNotesListObject = travelNoteList.get(position);
            // An empty title leaves the title view unchanged.
            if (!TextUtils.isEmpty(travelNotesListObject.title)) {
                viewHolder.note_title.setText(travelNotesListObject.title);
            }
            // The subtitle is filled only when startDate is non-empty. The left tab shows the
            // author, the view count and a destination label; the right tab shows the publish date
            // and view count and hides the label.
            if (!TextUtils.isEmpty(travelNotesListObject.startDate)) {
                if (is_left) {
                    viewHolder.note_time.setText(travelNotesListObject.authorName + " / " + travelNotesListObject.viewCount + getResources().getString(R.string.diary_common_browse));
                    if (!TextUtils.isEmpty(travelNotesListObject.mainDestName)) {
                        viewHolder.main_dest.setVisibility(View.VISIBLE);
                        viewHolder.main_dest.setText(travelNotesListObject.mainDestName);
                    } else {
                        viewHolder.main_dest.setVisibility(View.GONE);
                    }
                } else {
                    // The right-tab subtitle needs both yPublishTime and viewCount. If either is
                    // empty, the text view is left unchanged.
                    if (!TextUtils.isEmpty(travelNotesListObject.yPublishTime) && !TextUtils.isEmpty(travelNotesListObject.viewCount)) {
                        viewHolder.note_time.setText(DiaryUtils.getStringDate(travelNotesListObject.yPublishTime) + getResources().getString(R.string.diary_common_publish) + " / " + travelNotesListObject.viewCount + getResources().getString(R.string.diary_common_browse));
                    }
                    viewHolder.main_dest.setVisibility(View.GONE);
                }
            }
            viewHolder.note_time.setAlpha(0.8f);
            // A colour from DiaryUtils.getRandomColor is set as the image background on every
            // bind, before any cover image is requested.
            viewHolder.note_image.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
            // The cover image comes from coverImgPath first, then from appCoverImgPath. With
            // neither, the bitmap is cleared so a reused row does not keep its earlier picture.
            if (!TextUtils.isEmpty(travelNotesListObject.coverImgPath)) {
                ImageLoader.getInstance().displayImage(travelNotesListObject.coverImgPath, viewHolder.note_image, -1);
            } else if (!TextUtils.isEmpty(travelNotesListObject.appCoverImgPath)) {
                ImageLoader.getInstance().displayImage(travelNotesListObject.appCoverImgPath, viewHolder.note_image, -1);
            } else {
                viewHolder.note_image.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(travelNotesListObject.authorPhotoURL)) {
                // An empty authorPhotoURL skips the avatar load and leaves the view unchanged.
                ImageLoader.getInstance().displayImage(travelNotesListObject.authorPhotoURL, viewHolder.note_logo, R.drawable.icon_mydefaultpic);
            }
            // Levels 12, 15 and 18 each map to a badge image; any other value, or both level
            // fields empty, hides the badge. The left tab prefers travelNoteLevel and falls back
            // to yLevel, while the right tab reads only yLevel. So a right-tab row with only
            // travelNoteLevel gets level 0 and no badge.
            if (TextUtils.isEmpty(travelNotesListObject.travelNoteLevel) && TextUtils.isEmpty(travelNotesListObject.yLevel)) {
                viewHolder.note_park.setVisibility(View.GONE);
            } else {
                viewHolder.note_park.setVisibility(View.VISIBLE);
                int level = 0;
                if(is_left && !TextUtils.isEmpty(travelNotesListObject.travelNoteLevel)){
                    level = Integer.parseInt(travelNotesListObject.travelNoteLevel);
                }else if(!TextUtils.isEmpty(travelNotesListObject.yLevel)){
                    level = Integer.parseInt(travelNotesListObject.yLevel);
                }
                switch (level) {
                    case 12:
                        viewHolder.note_park.setImageResource(R.drawable.icon_travelnotelist_beauty);
                        break;
                    case 15:
                        viewHolder.note_park.setImageResource(R.drawable.icon_travelnotelist_epic);
                        break;
                    case 18:
                        viewHolder.note_park.setImageResource(R.drawable.icon_travelnotelist_recommand);
                        break;
                    default:
                        viewHolder.note_park.setVisibility(View.GONE);
                        break;
                }
            }
            // The row position travels in the tag, so the click handler looks up the note at click
            // time rather than capturing it now.
            viewHolder.rel.setTag(position);
            viewHolder.rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty list returns early instead of indexing into it.
                    if (travelNoteList.size() == 0) {
                        return;
                    }
                    DiaryListObject travelNotesListObject = travelNoteList.get((Integer) v.getTag());
                    if(travelNotesListObject!=null){
                        Bundle mBundle = new Bundle();
                        // The detail ids come from travelNoteId and travelNoteCode on the left
                        // tab, and from yid and yCode on the right. is_left is read when the row
                        // is tapped.
                        if(is_left){
                            mBundle.putString("youJiId",travelNotesListObject.travelNoteId);
                            mBundle.putString("youJiCode",travelNotesListObject.travelNoteCode);
                        }else{
                            mBundle.putString("youJiId",travelNotesListObject.yid);
                            mBundle.putString("youJiCode",travelNotesListObject.yCode);
                        }
                        URLBridge.get().bridge(getActivity(), PhotoBridge.DETAIl, mBundle);
                    }
                }
            });
            return convertView;
        }
    }

    private void getBestListData() {
        // Asks the best-list service for page 1 with page size 1, since the header needs only one
        // note.
        DiaryListReqBody req = new DiaryListReqBody();
        req.pageIndex = "1";
        req.pageSize = "1";
        req.searchType = "1";
        WebService ws = new WebService(TravelDiaryParameter.GET_TRAVEL_NOTES_BEST_LIST);
        // The request is built here; the next line casts getActivity() to DiaryBaseActivity to
        // send it, so this fragment must sit in an activity of that type.
        Requester request = RequesterFactory.create(getActivity(), ws, req);
        ((DiaryBaseActivity) getActivity()).sendRequestWithNoDialog(request, getBestListListenter);
    }

    private void getNewListData() {
        // Right-tab request: it sends only the page index and page size, with no destination
        // fields.
        DiaryListReqBody req = new DiaryListReqBody();
        req.pageIndex = page + "";
        req.pageSize = PAGESIZE;
        WebService ws = new WebService(TravelDiaryParameter.NEW_LIST);
        Requester request = RequesterFactory.create(getActivity(), ws, req);
        ((DiaryBaseActivity) getActivity()).sendRequestWithNoDialog(request, getNewListListener);
    }

    /**
     * 精华请求
     */
    private void getListData() {
        // Left-tab request for the city of the current location held in MemoryCache. It uses the
        // shared page counter and PAGESIZE.
        DiaryListReqBody req = new DiaryListReqBody();
        req.pageIndex = page + "";
        req.pageSize = PAGESIZE;
        req.destID = MemoryCache.Instance.getLocationPlace().getCityId();
        req.destName = MemoryCache.Instance.getLocationPlace().getCityName();
        req.destType = "1";
        req.searchType = "1";
        WebService ws = new WebService(TravelDiaryParameter.GET_TRAVEL_NOTES_LIST);
        Requester request = RequesterFactory.create(getActivity(), ws, req);
        ((DiaryBaseActivity) getActivity()).sendRequestWithNoDialog(request, getListListenter);
    }

    private void getAdData() {
        // The banner request body is sent with no fields set.
        GetAdtReqBody req = new GetAdtReqBody();
        WebService ws = new WebService(TravelDiaryParameter.GET_AD_LIST);
        Requester request = RequesterFactory.create(getActivity(), ws, req);
        ((DiaryBaseActivity) getActivity()).sendRequestWithNoDialog(request, getAdListenter);
    }

    /**
     * The banner view is created only when at least one banner arrives. Banner fields are copied
     * into AdvertisementObject, the view goes above the list, and playback starts through resume().
     * Errors leave it unset.
     */
    private IRequestListener getAdListenter = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo mRequestInfo) {
            ResponseContent<GetAdResBody> mResponseContent = response.getResponseContent(GetAdResBody.class);
            GetAdResBody mGetAdResBody = mResponseContent.getBody();
            if (mGetAdResBody != null && mGetAdResBody.bannerList.size() > 0) {
                mAdvertisementView = new AdvertisementView(getActivity());
                mAdvertisementView.setImageLoader(ImageLoader.getInstance());
                mAdvertisementView.setOnItemClickListener(new BaseImageSwitcher.OnItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id, int true_position) {
                        return true;
                    }
                });
                ArrayList<AdvertisementObject> mAdvertisementList = new ArrayList<>();
                // For each banner item, tmgUrl becomes imageUrl, redirectUrl carries over,
                // subTitle becomes description, and title carries over.
                for (int i = 0, length = mGetAdResBody.bannerList.size(); i < length; i++) {
                    AdvertisementObject mAdvertisementObject = new AdvertisementObject();
                    mAdvertisementObject.imageUrl = mGetAdResBody.bannerList.get(i).tmgUrl;
                    mAdvertisementObject.redirectUrl = mGetAdResBody.bannerList.get(i).redirectUrl;
                    mAdvertisementObject.description = mGetAdResBody.bannerList.get(i).subTitle;
                    mAdvertisementObject.title = mGetAdResBody.bannerList.get(i).title;
                    mAdvertisementList.add(mAdvertisementObject);
                }
                mAdvertisementView.setShowTitle(false);
                mAdvertisementView.setAdvertisementData(mAdvertisementList);
                // Passes 375 and 146 as the banner rate.
                mAdvertisementView.setAdvertisementRate(375, 146);
                // The banner goes into rel, the container looked up at the start of initView.
                rel.addView(mAdvertisementView);
                resume();
            }
        }

        @Override
        public void onCanceled(CancelInfo mCancelInfo) {

        }

        @Override
        public void onBizError(JsonResponse mResponse, RequestInfo mRequestInfo) {

        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo mRequestInfo) {

        }
    };

    /**
     * Cached child views of one row, filled when the row is inflated and kept in the row's tag.
     */
    private class ViewHolder {
        public RoundedImageView note_image;
        public TextView note_time;
        public TextView note_title;
        public RoundedImageView note_logo;
        public RoundedImageView note_bg;
        public ImageView note_park;
        public RelativeLayout rel;
        public TextView main_dest;
    }


    public void stop() {
        // Stops banner playback. Before a banner has been created this does nothing.
        if (mAdvertisementView != null){
            mAdvertisementView.stop();
        }
    }

    public void resume() {
        // Starts or restarts banner playback when a banner exists. The ad listener calls it right
        // after adding the banner.
        if (mAdvertisementView != null){
            mAdvertisementView.play();
        }
    }

}
