/*
 * Shows another user's travel diaries: a header with that author's name, sex icon, photo and diary
 * count, followed by a list of their diaries that pages in ten at a time. onCreate builds the
 * views and requests page 1 for the "authorId" intent extra. Each response goes through
 * getListListenter, which fills the header, appends rows to travelNoteList and decides whether
 * more pages remain. onRefresh and the retry handler on errLayout change the shared page counter
 * and call getListData again. NotesListAdapter draws rows from travelNoteList, and tapping a row
 * bridges to the photo detail screen.
 */
package com.qualerel.diary.diary;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.diary.entity.object.DiaryListObject;
import com.qualerel.diary.diary.entity.reqbody.GetTaYouJiReqBody;
import com.qualerel.diary.diary.entity.resbody.GetYouJiListResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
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

import java.util.ArrayList;

/**
 * 他人游记界面
 */
public class DiaryTaInfoActivity extends DiaryBaseActionBarActivity implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener{
    /**
     * Pull-to-refresh list that carries headView as a header row and notesListAdapter as its
     * adapter.
     */
    private PullToRefreshListView lv_notes_list;
    private TextView yCount;
    private LoadingFooter mLoadingFooter;
    private ImageView logo;
    private TextView name;
    private ImageView sex;
    private RelativeLayout tab;
    private View headView;

    private NotesListAdapter notesListAdapter;
    /**
     * Backing data for NotesListAdapter; each successful page is appended here, and only the retry
     * in noWifiState clears it.
     */
    private ArrayList<DiaryListObject> travelNoteList = new ArrayList<>();

    /**
     * 1-based page index sent as pageIndex; onRefresh raises it to load more and resets it to 1,
     * and onBizError steps it back on a failed later page.
     */
    private int page = 1;
    /**
     * Set to false once a page returns fewer than 10 items or a later page gets code "0001";
     * onRefresh then stops raising page.
     */
    private boolean load_more = true;
    private LinearLayout ll_progress_bar;
    private LoadErrLayout errLayout;
    private String authorId;
    private ImageView create;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diary_userinfo);
        initView();
        getListData();
    }

    /**
     * 初始化View
     */
    void initView() {
        // When this extra is missing or empty, getListData sends no request at all, so the screen
        // stays without data.
        authorId = getIntent().getStringExtra("authorId");
        ll_progress_bar = (LinearLayout) findViewById(R.id.ll_progress_bar);
        errLayout = (LoadErrLayout) findViewById(R.id.err_layout);
        // Pushes the error or empty view 100dp down, presumably so it sits below the header area.
        errLayout.setPadding(0, DimenUtils.dip2px(mActivity,100),0,0);
        errLayout.getLoad_tv_noresult().setCompoundDrawablePadding(40);
        errLayout.setNoResultBtnGone();

        errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noWifiState() {
                // Retries only when Network.getType returns something other than 0. The list is
                // cleared and page reset first so the new page 1 is not appended after stale rows.
                if (Network.getType(mActivity) != 0) {
                    errLayout.setVisibility(View.GONE);
                    ll_progress_bar.setVisibility(View.VISIBLE);
                    travelNoteList.clear();
                    page = 1;
                    getListData();
                }
            }

            @Override
            public void noResultState() {

            }
        });
        ImageView img_actionbar_icon= (ImageView) findViewById(R.id.img_actionbar_icon);
        img_actionbar_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lv_notes_list = (PullToRefreshListView) findViewById(R.id.lv_notes_list);
        lv_notes_list.setOnItemClickListener(this);
        // Starts in mode 2, the same value onRefresh treats as "load the next page"; once the last
        // page arrives the mode is set to 0.
        lv_notes_list.setMode(2);
        // Created here but added to the list as a footer only once paging ends on a page after the
        // first.
        mLoadingFooter = new LoadingFooter(mActivity);
        lv_notes_list.setOnRefreshListener(this);

        // 添加头部
        headView = LayoutInflater.from(mActivity).inflate(R.layout.diary_userinfo_headview, null);
        initHeadView(headView);
        lv_notes_list.addHeaderView(headView);

        // 游记列表
        notesListAdapter = new NotesListAdapter(mActivity);
        lv_notes_list.setAdapter(notesListAdapter);

        create = (ImageView) findViewById(R.id.create);
        // The create button in the shared layout is hidden because this screen shows someone
        // else's diaries.
        create.setVisibility(View.GONE);
    }

    /**
     * 初始化头部View
     */
    private void initHeadView(View headView) {
        yCount = (TextView)headView. findViewById(R.id.yCount);
        yCount.setVisibility(View.VISIBLE);
        logo = (ImageView)headView. findViewById(R.id.logo);

        name = (TextView)headView. findViewById(R.id.name);
        sex = (ImageView)headView. findViewById(R.id.sex);
        tab = (RelativeLayout)headView. findViewById(R.id.tab);
        // The tab row of the shared header layout is hidden on this screen.
        tab.setVisibility(View.GONE);
    }

    /**
     * Called on every successful page, so the header is rewritten with the same author data each
     * time more rows load.
     */
    private void initHeadData(GetYouJiListResBody resBody) {
        if (resBody == null) {
            return;
        }
        // An empty yCount shows the "no diary" text; otherwise the count is followed by the
        // "total" suffix string.
        if (TextUtils.isEmpty(resBody.yCount)) {
            yCount.setText(getResources().getString(R.string.diary_ta_no_diary));
        } else {
            yCount.setText(resBody.yCount + getResources().getString(R.string.diary_ta_total));
        }
        name.setText(resBody.authorName);
        // "0" picks the male icon and "1" the female icon. Any other value hides the sex icon.
        if ("0".equals(resBody.authorSex)) {
            sex.setImageResource(R.drawable.userinfo_male);
        } else if ("1".equals(resBody.authorSex)) {
            sex.setImageResource(R.drawable.userinfo_female);
        } else {
            sex.setVisibility(View.GONE);
        }
        // 显示作者图片
        imageLoader.displayImage(resBody.authorPhotoURL,logo, R.drawable.icon_mydefaultpic);
    }


    /**
     * 获取游记列表数据
     */
    private void getListData() {
        if (!TextUtils.isEmpty(authorId)) {
            // The full-screen progress bar is shown only for the first page; later pages rely on
            // the list's own refresh indicator.
            if (page == 1) {
                ll_progress_bar.setVisibility(View.VISIBLE);
            }
            GetTaYouJiReqBody reqBody = new GetTaYouJiReqBody();
            reqBody.authorId = authorId;
            // The page size of 10 has to match the "fewer than 10" check in onSuccess that detects
            // the last page.
            reqBody.pageSize = "10";
            reqBody.pageIndex = String.valueOf(page);

            WebService webService = new WebService(TravelDiaryParameter.TAT_YOUJI);
            Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
            sendRequestWithNoDialog(requester, getListListenter);
        }
    }
    /** 获取游记列表监听 */
    private IRequestListener getListListenter = new IRequestListener() {
        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // A null body still hides the progress bar and completes the refresh, but it leaves
            // the list and the header as they are.
            ResponseContent<GetYouJiListResBody> responseContent = jsonResponse.getResponseContent(GetYouJiListResBody.class);
            GetYouJiListResBody resBody = responseContent.getBody();
            initHeadData(resBody);
            ll_progress_bar.setVisibility(View.GONE);
            if(resBody != null) {
                lv_notes_list.setVisibility(View.VISIBLE);
                // A non-empty page is appended and redrawn. A page of fewer than 10 items is taken
                // to be the last one, so paging stops and the pull mode drops to 0.
                if (resBody.youJiList.size() > 0) {
                    travelNoteList.addAll(resBody.youJiList);
                    notesListAdapter.notifyDataSetChanged();
                    if (resBody.youJiList.size() < 10) {
                        load_more = false;
                        mLoadingFooter.switchState(4);
                        lv_notes_list.setMode(0);
                        // On page 1 a short result simply ends paging. On a later page the footer
                        // is also added, in state 4.
                        if (page != 1) {
                            lv_notes_list.addFooterView(mLoadingFooter, null, false);
                        }
                    }
                } else {
                    // An empty youJiList shows the no-result state through errLayout.
                    errLayout.setVisibility(View.VISIBLE);
                    errLayout.setNoResultIcon(R.drawable.icon_no_result_search);
                    errLayout.errShow(getResources().getString(R.string.diary_common_no_result));
                }
                lv_notes_list.onRefreshComplete();
            }else{
                lv_notes_list.onRefreshComplete();
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            // A cancelled request only hides the progress bar; the list's refresh state is not
            // completed here.
            ll_progress_bar.setVisibility(View.GONE);
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            ll_progress_bar.setVisibility(View.GONE);
            ResponseContent.Header header = jsonResponse.getHeader();
            if(header != null){
                // Response code "0001" is handled as "no data". On page 1 it shows the empty
                // state; on a later page it ends paging as a short page does. Any other code shows
                // the server's description as a toast, steps a later page back and completes the
                // refresh, and a null header does nothing beyond hiding the progress bar.
                if("0001".equals(header.getRspCode())){
                    if (page == 1) {
                        errLayout.setVisibility(View.VISIBLE);
                        errLayout.setNoResultIcon(R.drawable.icon_no_result_search);
                        errLayout.errShow(getResources().getString(R.string.diary_common_no_result));
                    } else {
                        load_more = false;
                        mLoadingFooter.switchState(4);
                        lv_notes_list.setMode(0);
                        lv_notes_list.addFooterView(mLoadingFooter, null, false);
                    }
                    lv_notes_list.onRefreshComplete();
                }else{
                    UiKit.showToast(header.getRspDesc(), mActivity);
                    if (page > 1) {
                        page--;
                    }
                    lv_notes_list.onRefreshComplete();
                }
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {
            // A network-level error hides the list and shows errLayout with the error's
            // description. Its noWifiState callback then offers the retry.
            errLayout.setVisibility(View.VISIBLE);
            errLayout.showError(err,err.getDesc());
            ll_progress_bar.setVisibility(View.GONE);
            lv_notes_list.setVisibility(View.GONE);
        }
    };
    /**
     * Left empty because row taps are handled by the click listener that getView sets on each
     * row's rel view.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public boolean onRefresh(int curMode) {
        switch (curMode){
            case 1:
                page = 1;
                getListData();
                break;
            case 2:
                if(load_more){
                    page++;
                    getListData();
                }
                break;
            default:
                break;
        }
        return true;
    }
    /**
     * 游记列表Adapter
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
            // The id is just the position, as the rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated only when no recycled view is passed in. Their child views are
            // cached in a ViewHolder set as the tag and reused on later calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.diary_user_list_item, null);
                viewHolder.note_title = (TextView) convertView.findViewById(R.id.note_title);
                viewHolder.size = (Button)convertView.findViewById(R.id.size);
                viewHolder.note_time = (TextView) convertView.findViewById(R.id.note_time);
                viewHolder.note_image = (RoundedImageView) convertView.findViewById(R.id.note_image);
                viewHolder.note_bg = (RoundedImageView)convertView.findViewById(R.id.note_bg);
                viewHolder.rel = (RelativeLayout) convertView.findViewById(R.id.rel);
                viewHolder.note_park = (ImageView)convertView.findViewById(R.id.note_park);
                viewHolder.state_note = (ImageView)convertView.findViewById(R.id.state_note);

                // Gives the cover a 16:10 height over the width that remains after 24dp is taken
                // off. If DiaryUtils.getWidth returns 1080 and 24dp converts to 72px, the height
                // is (1080 - 72) * 10 / 16 = 630. Multiplying before dividing keeps integer
                // precision.
                viewHolder.note_image.getLayoutParams().height = (DiaryUtils.getWidth(mActivity) - DimenUtils.dip2px(mActivity,24.0F)) * 10 / 16;
                viewHolder.note_bg.getLayoutParams().height = (DiaryUtils.getWidth(mActivity) - DimenUtils.dip2px(mActivity,24.0F)) * 10 / 16;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both badges are reset for every bind because a recycled row may still show the badge
            // of an earlier item.
            viewHolder.note_park.setVisibility(View.GONE);
            viewHolder.state_note.setVisibility(View.GONE);
            DiaryListObject travelNotesListObject = travelNoteList.get(position);
            if (!TextUtils.isEmpty(travelNotesListObject.title)) {
                viewHolder.note_title.setText(travelNotesListObject.title);
            }
            // The size button is hidden but still given its text. It is made unfocusable so it
            // cannot take focus from the row.
            viewHolder.size.setVisibility(View.GONE);
            viewHolder.size.setText(travelNotesListObject.size);
            viewHolder.size.clearFocus();
            viewHolder.size.setFocusable(false);
            if (!TextUtils.isEmpty(travelNotesListObject.startDate)) {
                viewHolder.note_time.setText(DiaryUtils.getStringDate(travelNotesListObject.startDate) + getResources().getString(R.string.diary_common_set_out)
                        + " / " + getResources().getString(R.string.diary_common_total) + travelNotesListObject.dayCount + getResources().getString(R.string.diary_common_day));
                // When viewCount is non-empty and not zero, the line is built again with a " /
                // views" segment added, replacing the text set just above.
                if(!TextUtils.isEmpty(travelNotesListObject.viewCount) && Integer.parseInt(travelNotesListObject.viewCount) != 0){
                    viewHolder.note_time.setText(DiaryUtils.getStringDate(travelNotesListObject.startDate) + getResources().getString(R.string.diary_common_set_out)
                            + " / " + getResources().getString(R.string.diary_common_total) + travelNotesListObject.dayCount + getResources().getString(R.string.diary_common_day)
                            + " / " + travelNotesListObject.viewCount + getResources().getString(R.string.diary_common_browse));
                }
            }

            // Clears any recycled bitmap and sets a colour from DiaryUtils.getRandomColor, so the
            // row shows a plain block while the cover loads or when there is no cover path.
            viewHolder.note_image.setImageBitmap(null);
            viewHolder.note_image.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
            if (!TextUtils.isEmpty(travelNotesListObject.appCoverImgPath)) {
                imageLoader.displayImage(travelNotesListObject.appCoverImgPath, viewHolder.note_image, -1);
            }
            if (!TextUtils.isEmpty(travelNotesListObject.yLevel)) {
                viewHolder.note_park.setVisibility(View.VISIBLE);
                // Level 12, 15 and 18 each map to their own badge icon. Any other level hides the
                // badge again.
                switch (Integer.parseInt(travelNotesListObject.yLevel)) {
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

            }else{
                viewHolder.note_park.setVisibility(View.GONE);
            }
            // The position is stored on the view so the click handler looks up the item the row
            // shows when it is tapped, not the one it was first built for.
            viewHolder.rel.setTag(position);
            viewHolder.rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item's yCode and yid are passed as "youJiCode" and "youJiId" to the
                    // PhotoBridge.DETAIl route.
                    DiaryListObject travelNotesListObject = travelNoteList.get((Integer) view.getTag());
                    Bundle bundle = new Bundle();
                    bundle.putString("youJiCode", travelNotesListObject.yCode);
                    bundle.putString("youJiId",travelNotesListObject.yid);
                    URLBridge.get().bridge(mActivity, PhotoBridge.DETAIl, bundle);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one row's child views so getView can skip findViewById on recycled rows.
     */
    private class ViewHolder {
        public TextView note_title;
        public Button size;
        public TextView note_time;
        public RoundedImageView note_image;
        public RoundedImageView note_bg;
        public RelativeLayout rel;
        public ImageView note_park,state_note;
    }
}
