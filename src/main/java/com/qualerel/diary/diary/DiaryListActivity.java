/*
 * Shows a paged list of diary entries in a pull-to-refresh list. initData installs the adapter and
 * fetches the current page while a progress bar hides the list. Each refresh callback adjusts page
 * and load_more before fetching. The listener appends the response list to travelNoteList,
 * clearing it first on page 1, and notifies NotesListAdapter. Business and transport errors swap
 * the list for LoadErrLayout, whose retry calls initData again when Network.getType is non-zero.
 * NotesListAdapter binds each entry into a recycled row and opens the detail screen through
 * URLBridge on tap.
 */
package com.qualerel.diary.diary;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.BaseInitMethods;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.base.DiaryBaseActivity;
import com.qualerel.diary.diary.entity.object.DiaryListObject;
import com.qualerel.diary.diary.entity.reqbody.DiaryListReqBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryListResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.MemoryCache;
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
 * 游记列表页
 */
public class DiaryListActivity extends DiaryBaseActionBarActivity implements BaseInitMethods {

    private PullToRefreshListView lv_notes_list;
    private NotesListAdapter notesListAdapter;
    /**
     * One-based page index sent as pageIndex. The curMode 1 refresh resets it to 1, the curMode 4
     * refresh increments it, and onBizError of getNewListListener steps it back when above 1.
     */
    private int page = 1;

    /**
     * Kept as a String because the request body's pageSize field is assigned directly from it.
     */
    private static final String PAGESIZE = "10";

    /**
     * Backing list read directly by NotesListAdapter. Both listeners append to it and clear it
     * only when page is 1.
     */
    private ArrayList<DiaryListObject> travelNoteList;
    private LoadErrLayout err_layout;
    private LoadingFooter mLoadingFooter;
    /**
     * Set true in the constructor and on a pull-down, and cleared when a response has no body or
     * an empty list.
     * Once false, a pull-up shows footer state 4 and sends no request.
     */
    private boolean load_more;

    /**
     * Screen width in pixels, measured in initView and used by getView to size the cover images.
     */
    private int widthPixels;
    private LinearLayout ll_progress_bar;

    /**
     * The list and flag are set here, before onCreate, so the adapter and the refresh listener
     * never see a null list.
     */
    public DiaryListActivity() {
        travelNoteList = new ArrayList<DiaryListObject>();
        load_more = true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diary_home);
        setActionBarTitle("精选游记");
        initView();
        initData();
    }

    @Override
    public void initView() {
        lv_notes_list = (PullToRefreshListView)findViewById(R.id.lv_notes_list);
        lv_notes_list.setMode(5);

        // The footer is added with isSelectable false, so taps on it are not list item clicks.
        // initView runs before initData's setAdapter, which keeps addFooterView ahead of the
        // adapter as older ListView versions require.
        mLoadingFooter = new LoadingFooter(mActivity);
        mLoadingFooter.setStateText("");
        lv_notes_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
        lv_notes_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public boolean onRefresh(final int curMode) {
                // curMode 1 restarts from page 1 and re-enables load_more, so the next response
                // clears travelNoteList before adding entries.
                if (curMode == 1) {
                    mLoadingFooter.switchState(1);
                    page = 1;
                    load_more = true;
                    getNewListData();
                } else if (curMode == 4) {
                    // curMode 4 requests the next page only while load_more holds. Otherwise it
                    // just switches the footer to state 4.
                    if (load_more) {
                        mLoadingFooter.switchState(1);
                        page++;
                        getNewListData();
                    } else {
                        mLoadingFooter.switchState(4);
                    }
                }
                // Every branch returns false; the list is finished later by onRefreshComplete in
                // the listeners.
                return false;
            }

        });

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        widthPixels = displayMetrics.widthPixels;

        err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
        err_layout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noWifiState() {
                // Retry only runs when Network.getType reports a non-zero type; on zero the error
                // layout stays as it is.
                int net = Network.getType(mActivity);
                if (net != 0) {
                    initData();
                }
            }

            @Override
            public void noResultState() {

            }

        });

        ll_progress_bar = (LinearLayout)findViewById(R.id.ll_progress_bar);

    }

    @Override
    public void initData() {
        // Hides the list and error layout and shows the progress bar until the first successful
        // body arrives.
        loadingHandle(true);
        // A new adapter is built on every initData, including each retry from the error layout,
        // and it reads the same travelNoteList.
        notesListAdapter = new NotesListAdapter(mActivity);
        lv_notes_list.setAdapter(notesListAdapter);
        getNewListData();
    }

    /**
     * true shows only the progress bar. false shows only the list. The error layout is hidden
     * either way.
     */
    private void loadingHandle(Boolean isVisible) {
        lv_notes_list.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        ll_progress_bar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        err_layout.setVisibility(View.GONE);
    }

    /**
     * 获取最新游记列表
     */
    private void getNewListData() {
        // Builds the request from the current page and PAGESIZE; its result goes to
        // getNewListListener.
        DiaryListReqBody mDiaryListReqBody = new DiaryListReqBody();
        // 设定页码
        mDiaryListReqBody.pageIndex = page + "";
        // 设置页面Size
        mDiaryListReqBody.pageSize = PAGESIZE;
        mDiaryListReqBody.lowLevel = "12";
        WebService webService = new WebService(TravelDiaryParameter.NEW_LIST);
        Requester requester = RequesterFactory.create(mActivity, webService,
                mDiaryListReqBody);
        sendRequestWithNoDialog(requester, getNewListListener);
    }

    /**
     * 获取游记列表
     */
    private void getListData() {
        // Builds a request keyed to the city in MemoryCache's location place; its result goes to
        // getListListenter, which reads the YouJiList field instead of youJiList.
        DiaryListReqBody mDiaryListReqBody = new DiaryListReqBody();
        // 设定页码
        mDiaryListReqBody.pageIndex = page + "";//当前页数
        // 设置页面Size
        mDiaryListReqBody.pageSize = PAGESIZE;//每页总数
        mDiaryListReqBody.destID = MemoryCache.Instance.getLocationPlace().getCityId();
        mDiaryListReqBody.destName = MemoryCache.Instance.getLocationPlace().getCityName();
        mDiaryListReqBody.destType = "1";
        mDiaryListReqBody.searchType = "1";
        WebService webService = new WebService(TravelDiaryParameter.GET_TRAVEL_NOTES_LIST);
        Requester requester = RequesterFactory.create(mActivity, webService,
                mDiaryListReqBody);
        ((DiaryBaseActivity) mActivity).sendRequestWithNoDialog(requester, getListListenter);
    }

    private IRequestListener getNewListListener = new IRequestListener() {

        @Override
        public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
            // The body can be null, and that case is handled as the end of the list.
            ResponseContent<GetDiaryListResBody> ResponseContent = response.getResponseContent(GetDiaryListResBody.class);
            GetDiaryListResBody getDiaryListResBody = ResponseContent.getBody();

            // A null body stops the refresh and disables further pages. loadingHandle(false) is
            // not called here, so on the initial load the progress bar stays shown.
            if (getDiaryListResBody == null) {
                lv_notes_list.onRefreshComplete();
                load_more = false;
                mLoadingFooter.switchState(4);
            } else {
                loadingHandle(false);

                // Page 1 replaces the list, later pages append. For example, with 10 entries
                // shown, page 2 returning 10 more leaves 20.
                if (page == 1) {
                    travelNoteList.clear();
                }

                // The list itself is expected to be non-null whenever the body is present.
                if (getDiaryListResBody.youJiList.size() > 0) {
                    travelNoteList.addAll(getDiaryListResBody.youJiList);
                    notesListAdapter.notifyDataSetChanged();
                    lv_notes_list.onRefreshComplete();
                } else {
                    // An empty page disables further pages. The adapter is still notified so that
                    // a cleared page-1 list disappears from the screen.
                    load_more = false;
                    mLoadingFooter.switchState(4);
                    notesListAdapter.notifyDataSetChanged();
                    lv_notes_list.onRefreshComplete();
                }
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
        }

        @Override
        public void onBizError(JsonResponse errResponse, RequestInfo requestInfo) {
            ll_progress_bar.setVisibility(View.GONE);
            lv_notes_list.onRefreshComplete();
            // Undoes the increment made before the request. For example, a failed page 3 sets page
            // back to 2, so the next curMode 4 refresh asks for page 3 again.
            if (page > 1) {
                page--;
            }
            ResponseContent.Header header = errResponse.getHeader();
            if (header != null) {
                // Response code "0001" swaps the list for the error layout. Any other code only
                // shows a toast with the response description. With no header, nothing more is
                // shown.
                if ("0001".equals(header.getRspCode())) {
                    lv_notes_list.setVisibility(View.GONE);
                    err_layout.setVisibility(View.VISIBLE);
                    err_layout.errShow(null);
                } else {
                    UiKit.showToast(header.getRspDesc(), DiaryListActivity.this);
                }
            }
        }

        @Override
        public void onError(ErrorInfo error, RequestInfo requestInfo) {
            // Transport errors replace the list with the error layout and leave page unchanged.
            ll_progress_bar.setVisibility(View.GONE);
            lv_notes_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.errShow(error, error.getDesc());
        }
    };

    /**
     * Same flow as getNewListListener, with three differences: it reads YouJiList, it does not
     * notify the adapter on an empty page, and its onBizError neither completes the refresh nor
     * adjusts page.
     */
    private IRequestListener getListListenter = new IRequestListener() {

        @Override
        public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
            ResponseContent<GetDiaryListResBody> ResponseContent = response.getResponseContent(GetDiaryListResBody.class);
            GetDiaryListResBody getDiaryListResBody = ResponseContent.getBody();
            if (getDiaryListResBody == null) {
                lv_notes_list.onRefreshComplete();
                load_more = false;
                mLoadingFooter.switchState(4);
            } else {
                loadingHandle(false);

                if (page == 1) {
                    travelNoteList.clear();
                }
                if (getDiaryListResBody.YouJiList.size() > 0) {
                    travelNoteList.addAll(getDiaryListResBody.YouJiList);
                    notesListAdapter.notifyDataSetChanged();
                    lv_notes_list.onRefreshComplete();
                } else {
                    load_more = false;
                    mLoadingFooter.switchState(4);
                }

            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
        }

        @Override
        public void onBizError(JsonResponse errResponse, RequestInfo requestInfo) {
            ll_progress_bar.setVisibility(View.GONE);
            ResponseContent.Header header = errResponse.getHeader();
            if (header != null) {
                // Code "0001" swaps the list for the error layout. Other codes show a toast with
                // the response description.
                if ("0001".equals(header.getRspCode())) {
                    lv_notes_list.setVisibility(View.GONE);
                    err_layout.setVisibility(View.VISIBLE);
                    err_layout.errShow(null);
                } else {
                    UiKit.showToast(header.getRspDesc(), mActivity);
                }
            }
        }

        @Override
        public void onError(ErrorInfo error, RequestInfo requestInfo) {
            ll_progress_bar.setVisibility(View.GONE);
            lv_notes_list.setVisibility(View.GONE);
            err_layout.setVisibility(View.VISIBLE);
            err_layout.errShow(error, error.getDesc());

        }
    };

    /**
     * Reads the enclosing travelNoteList directly, so every change to that list must be followed
     * by notifyDataSetChanged.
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
            // The row id is just the position, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to recycle; recycled rows reuse the
            // ViewHolder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.diary_list_activity, null);
                holder.note_title = (TextView) convertView.findViewById(R.id.note_title);
                holder.note_time = (TextView) convertView.findViewById(R.id.note_time);
                holder.note_logo = (RoundedImageView) convertView.findViewById(R.id.note_logo);
                holder.note_image = (RoundedImageView) convertView.findViewById(R.id.note_image);
                holder.note_bg = (RoundedImageView) convertView.findViewById(R.id.note_bg);
                holder.note_park = (ImageView) convertView.findViewById(R.id.note_park);
                // Cover height is 16:9 of the width left after 24dp. For example, with widthPixels
                // 1080 and dip2px returning 72, the height is (1080 - 72) * 9 / 16 = 567.
                holder.note_image.getLayoutParams().height = (widthPixels - DimenUtils.dip2px(mActivity, 24)) * 9 / 16;
                holder.note_bg.getLayoutParams().height = (widthPixels - DimenUtils.dip2px(mActivity, 24)) * 9 / 16;
                holder.rel = (RelativeLayout) convertView.findViewById(R.id.rel);
                holder.main_dest = (TextView) convertView.findViewById(R.id.main_dest);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DiaryListObject travelNotesListObject = travelNoteList.get(position);
            // The title is only written when non-empty, so a recycled row keeps the previous
            // entry's title for an entry with an empty title.
            if (!TextUtils.isEmpty(travelNotesListObject.title)) {
                holder.note_title.setText(travelNotesListObject.title);
            }

            // note_time and main_dest are refreshed only when startDate is non-empty, although the
            // text is built from authorName and viewCount.
            if (!TextUtils.isEmpty(travelNotesListObject.startDate)) {
                holder.note_time.setText(travelNotesListObject.authorName + " / " + travelNotesListObject.viewCount + getResources().getString(R.string.diary_common_browse));
                if (!TextUtils.isEmpty(travelNotesListObject.mainDestName)) {
                    holder.main_dest.setVisibility(View.VISIBLE);
                    holder.main_dest.setText(travelNotesListObject.mainDestName);
                } else {
                    holder.main_dest.setVisibility(View.GONE);
                }
            }
            holder.note_time.setAlpha(0.8f);
            // A fresh random background colour is set on every bind, behind whatever image is
            // loaded.
            holder.note_image.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
            // The cover comes from coverImgPath, then appCoverImgPath. With neither, the bitmap is
            // cleared so a recycled row drops its old image.
            if (!TextUtils.isEmpty(travelNotesListObject.coverImgPath)) {
                ImageLoader.getInstance().displayImage(travelNotesListObject.coverImgPath, holder.note_image, -1);
            } else if (!TextUtils.isEmpty(travelNotesListObject.appCoverImgPath)) {
                ImageLoader.getInstance().displayImage(travelNotesListObject.appCoverImgPath, holder.note_image, -1);
            } else {
                holder.note_image.setImageBitmap(null);
            }

            if (!TextUtils.isEmpty(travelNotesListObject.authorPhotoURL)) {
                // The author photo is only loaded when a URL exists, with icon_mydefaultpic as the
                // fallback drawable.
                ImageLoader.getInstance().displayImage(travelNotesListObject.authorPhotoURL, holder.note_logo, R.drawable.icon_mydefaultpic);
            }

            // The badge is hidden when both level fields are empty.
            if (TextUtils.isEmpty(travelNotesListObject.travelNoteLevel) && TextUtils.isEmpty(travelNotesListObject.yLevel)) {
                holder.note_park.setVisibility(View.GONE);
            } else {
                holder.note_park.setVisibility(View.VISIBLE);
                // An empty yLevel counts as 0, which falls into the default branch and hides the
                // badge. So an entry with only travelNoteLevel set also shows none.
                int yLevel = 0;
                if (!TextUtils.isEmpty(travelNotesListObject.yLevel)) {
                    yLevel = Integer.parseInt(travelNotesListObject.yLevel);
                }
                switch (yLevel) {
                    case 18:
                        holder.note_park.setImageResource(R.drawable.icon_travelnotelist_recommand);
                        break;
                    case 15:
                        holder.note_park.setImageResource(R.drawable.icon_travelnotelist_epic);
                        break;
                    case 12:
                        holder.note_park.setImageResource(R.drawable.icon_travelnotelist_beauty);
                        break;
                    default:
                        holder.note_park.setVisibility(View.GONE);
                        break;
                }
            }

            // The position is stored on the row and read at click time, so a recycled row opens
            // the entry it currently shows.
            holder.rel.setTag(position);
            holder.rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a tap landing after the list was cleared.
                    if (travelNoteList.size() == 0) {
                        return;
                    }
                   DiaryListObject travelNotesListObject = travelNoteList.get((Integer) v.getTag());
                    if (null != travelNotesListObject) {
                        Bundle bundle = new Bundle();
                        bundle.putString("youJiId", travelNotesListObject.yid);
                        bundle.putString("youJiCode", travelNotesListObject.yCode);
                        URLBridge.get().bridge(mActivity, PhotoBridge.DETAIl, bundle);
                        TCAgent.onEvent(DiaryListActivity.this, "y_7104", "dianjiyouji");
                        // Second click event packs the id, position, title and main destination
                        // into one caret-delimited label.
                        TCAgent.onEvent(DiaryListActivity.this, "y_7104", "^7105^" + travelNotesListObject.yid + "^dianjiyouji^" + v.getTag() + "^" + travelNotesListObject.title + "^" + travelNotesListObject.mainDestName + "^");

                    }
                }
            });

            return convertView;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Records the back event after the default handling has run.
        TCAgent.onEvent(this, "y_7104", "fanhui");
    }

    /**
     * Caches a row's child views so getView skips findViewById on recycled rows.
     */
    private class ViewHolder {
        public TextView note_title;
        public TextView note_time;
        public RoundedImageView note_logo;
        public RoundedImageView note_image;
        public RoundedImageView note_bg;
        public RelativeLayout rel;
        public TextView main_dest;
        public ImageView note_park;
    }

}
