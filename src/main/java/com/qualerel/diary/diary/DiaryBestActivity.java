/*
 * Shows a paged list of featured diary entries fetched from a web service, and opens an entry's
 * detail page when a row is tapped. onCreate sets up the action bar and views, then initData shows
 * the progress bar and requests the first page. Pulling from the end requests further pages by
 * bumping page. getBestListListener appends each page's entries to bestDiaryList, which the inner
 * adapter reads for its rows. Short or empty pages, and some business errors, turn off load_more
 * and remove the footer. Network failures and first-page business errors swap the list for the
 * error layout, whose retry calls initData again.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.diary.entity.object.BestDiaryListObject;
import com.qualerel.diary.diary.entity.reqbody.GetBestListReqBody;
import com.qualerel.diary.diary.entity.resbody.GetBestListResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.view.HollowTextView;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.ui.ViewHolder;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 精选日记列表界面
 */
public class DiaryBestActivity extends DiaryBaseActionBarActivity implements AdapterView.OnItemClickListener {
	private TCActionbarSelectedView mActionbarSelectedView;
	/**
	 * Sent as the page size with every request; paging below stops on pages shorter than 15
	 * entries, not on this value.
	 */
	private static final String PAGE_SIZE = "20";

	private SimpleDateFormat format;

	private LoadingFooter mLoadingFooter;

	private BestListAdapter mAdapter;

	private LinearLayout ll_progress_bar;
	private PullToRefreshListView lv_best_list;
	private LoadErrLayout err_layout;

	/**
	 * Screen width in pixels, captured once in initView and used to size each row's image to a
	 * 16:9 box.
	 */
	private int widthPixels;
	/**
	 * 1-based page index sent as pageIndex; it is only ever incremented, so a retry from the error
	 * layout asks for the current page again.
	 */
	private int page = 1;

	/**
	 * Cleared when the server signals the end of the data; while false, a pull from the end only
	 * removes the footer instead of sending a request.
	 */
	private boolean load_more = true;

	/**
	 * Accumulates every loaded entry in server order; the adapter and onItemClick both index into
	 * it by position.
	 */
	private ArrayList<BestDiaryListObject> bestDiaryList = new ArrayList<BestDiaryListObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diary_best_diary_list);

		// Order matters: initView assigns the list, progress bar and error layout that
		// loadingHandle in initData touches, so swapping these calls would hit null fields.
		initActionBarView();
		initView();
		initData();
	}

	private void initActionBarView() {
		if (mActionbarSelectedView == null) {
			mActionbarSelectedView = new TCActionbarSelectedView(mActivity);
		}
		mActionbarSelectedView.setActionbarTitle(getResources().getString(R.string.diary_best_title));
	}

	/**
	 * init view
	 */
	private void initView() {

		format = new SimpleDateFormat("yyyy-MM-dd");
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		widthPixels = displayMetrics.widthPixels;

		mLoadingFooter = new LoadingFooter(mActivity);
		mLoadingFooter.switchState(1);
		mAdapter = new BestListAdapter(this);

		lv_best_list = (PullToRefreshListView) findViewById(R.id.lv_best_list);
		lv_best_list.setMode(4);
		// The footer is added as a non-selectable view, so it sits below all rows and item clicks
		// never reach it.
		lv_best_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
		lv_best_list.setOnItemClickListener(this);
		lv_best_list.setAdapter(mAdapter);
		lv_best_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public boolean onRefresh(int curMode) {

				// mode 4: pulled from the end, load the next page
				switch (curMode) {
					case 4:
						if (load_more) {
							mLoadingFooter.switchState(1);
							// page is bumped before the request, so the listener always works with
							// the index of the page just asked for; after two pulls, page is 3.
							page++;
							getBestList();
						} else {
							lv_best_list.removeFooterView(mLoadingFooter);
						}
						break;
					default:
						break;
				}

				return false;
			}
		});

		ll_progress_bar = (LinearLayout) findViewById(R.id.ll_progress_bar);

		err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
		err_layout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {

			@Override
			public void noWifiState() {
				// Retries only when Network.getType reports a non-zero type; otherwise the error
				// layout stays shown.
				if (Network.getType(mActivity) != 0) {
					initData();
				}
			}

			@Override
			public void noResultState() {
				// do nothing
			}
		});
	}

	/**
	 * init data
	 */
	private void initData() {
		loadingHandle(true);
		getBestList();
	}

	/**
	 * get best diary list
	 */
	private void getBestList() {
		GetBestListReqBody reqBody = new GetBestListReqBody();
		reqBody.pageIndex = ""+this.page;
		reqBody.pageSize = PAGE_SIZE;
		reqBody.searchType = "1";

		WebService webService = new WebService(TravelDiaryParameter.GET_TRAVEL_NOTES_BEST_LIST);
		Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
		// Responses go to getBestListListener; no dialog is shown, and the in-page progress bar is
		// handled by loadingHandle instead.
		sendRequestWithNoDialog(requester, getBestListListener);
	}

	/**
	 * 获取精选游记回调
	 */
	private IRequestListener getBestListListener = new IRequestListener() {

		@Override
		public void onSuccess(JsonResponse jsonResponse, RequestInfo info) {

			// A null response ends paging; the footer only switches state here rather than being
			// removed.
			if (jsonResponse == null) {
				lv_best_list.onRefreshComplete();
				load_more = false;
				mLoadingFooter.switchState(4);
			} else {
				ResponseContent<GetBestListResBody> responseContent = jsonResponse.getResponseContent(GetBestListResBody.class);
				GetBestListResBody resBody = responseContent.getBody();

				loadingHandle(false);
				// A non-empty page is appended and the adapter refreshed; an empty page ends
				// paging and drops the footer.
				if (resBody.YouJiList.size() > 0) {
					bestDiaryList.addAll(resBody.YouJiList);
					mAdapter.notifyDataSetChanged();
					lv_best_list.onRefreshComplete();
				} else {
					lv_best_list.onRefreshComplete();
					load_more = false;
					lv_best_list.removeFooterView(mLoadingFooter);
				}

				// A separate check after appending treats any page with fewer than 15 entries as
				// the last. A page of 12 is shown, then load_more becomes false and the footer is
				// removed; a page of 20 keeps paging on.
				if (resBody.YouJiList.size() < 15) {
					load_more = false;
					lv_best_list.removeFooterView(mLoadingFooter);
				}
			}
		}

		@Override
		public void onBizError(JsonResponse jsonResponse, RequestInfo info) {
			lv_best_list.onRefreshComplete();
			ll_progress_bar.setVisibility(View.GONE);
			ResponseContent.Header header = jsonResponse.getHeader();
			if (header != null) {
				// For response code "0001", a first-page failure replaces the list with the error
				// layout, while on a later page it just ends paging and keeps the loaded rows.
				if ("0001".equals(header.getRspCode())) {
					if (page == 1) {
						lv_best_list.setVisibility(View.GONE);
						err_layout.setVisibility(View.VISIBLE);
						err_layout.errShow(null);
					} else if (page > 1) {
						load_more = false;
						lv_best_list.removeFooterView(mLoadingFooter);
					}
				} else {
					// Any other code shows the server's description as a toast and leaves the list
					// as it was.
					UiKit.showToast(header.getRspDesc(), DiaryBestActivity.this);
				}
			}
		}

		@Override
		public void onError(ErrorInfo info, RequestInfo info2) {
			lv_best_list.onRefreshComplete();
			ll_progress_bar.setVisibility(View.GONE);

			// Any transport error hides the list, even when earlier pages were loaded, and lets
			// the error layout describe the failure.
			lv_best_list.setVisibility(View.GONE);
			err_layout.setVisibility(View.VISIBLE);
			err_layout.showError(info, info.getDesc());
		}

		@Override
		public void onCanceled(CancelInfo info) {
			// do nothing
		}

	};

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// position is used directly as an index into bestDiaryList, so it must match the adapter's
		// row order.
		BestDiaryListObject bestDiaryListObject = bestDiaryList.get(position);
		if (bestDiaryListObject != null) {
			Bundle bundle = new Bundle();
			bundle.putString("youJiCode", bestDiaryListObject.travelNoteCode);
			bundle.putString("youJiId", bestDiaryListObject.travelNoteId);
			// The detail page receives the entry's code and id under these two keys.
			URLBridge.get().bridge(mActivity, PhotoBridge.DETAIl, bundle);
		}
	}

	@Override
	public void finish() {
		super.finish();

	}

	/**
	 * true shows only the progress bar and false shows only the list. The error layout is hidden
	 * in both cases, so callers showing an error must make it visible afterwards.
	 */
	private void loadingHandle(Boolean isVisible) {
		lv_best_list.setVisibility(isVisible ? View.GONE : View.VISIBLE);
		ll_progress_bar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		err_layout.setVisibility(View.GONE);
	}

	/**
	 * Reads bestDiaryList directly, so notifyDataSetChanged must follow every change to that list.
	 */
	private class BestListAdapter extends BaseAdapter {
		private Context mContext;

		public BestListAdapter(Context mContext) {

			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return bestDiaryList.size();
		}

		@Override
		public Object getItem(int position) {
			return bestDiaryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id, so ids do not stay tied to an entry when the
			// data changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. Each field below that is set only when its source is non-empty
			// keeps the previous row's value otherwise.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.diary_list_item, parent, false);
			}
			TextView note_time_auther = (TextView) ViewHolder.get(convertView, R.id.note_time_auther);
			TextView note_time_name = (TextView) ViewHolder.get(convertView, R.id.note_time_name);
			TextView note_best_title = (TextView) ViewHolder.get(convertView, R.id.note_best_title);
			HollowTextView note_best_date_year = (HollowTextView) ViewHolder.get(convertView, R.id.note_best_date_year);
			HollowTextView note_best_date_day = (HollowTextView) ViewHolder.get(convertView, R.id.note_best_date_day);
			HollowTextView note_best_date_month = (HollowTextView) ViewHolder.get(convertView, R.id.note_best_date_month);
			RoundedImageView note_best_logo = (RoundedImageView) ViewHolder.get(convertView, R.id.note_best_logo);
			ImageView note_best_img = (ImageView) ViewHolder.get(convertView, R.id.note_best_img);
			View note_best_bg = ViewHolder.get(convertView, R.id.note_best_bg);

			// Height is 9/16 of the screen width with integer division: a 1080 px wide screen
			// gives 607 px for both the image and its background.
			note_best_img.getLayoutParams().height = widthPixels * 9 / 16;
			note_best_bg.getLayoutParams().height = widthPixels * 9 / 16;
			BestDiaryListObject bestDiaryListObject = bestDiaryList.get(position);

			// A random background colour shows behind the image before a cover loads, or when
			// there is none.
			note_best_img.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));

			if (!TextUtils.isEmpty(bestDiaryListObject.appCoverImgPath)) {
				imageLoader.displayImage(bestDiaryListObject.appCoverImgPath, note_best_img, -1);
			}
			if (!TextUtils.isEmpty(bestDiaryListObject.title)) {
				note_best_title.setText(bestDiaryListObject.title);
			}
			if (!TextUtils.isEmpty(bestDiaryListObject.authorPhotoURL)) {
				imageLoader.displayImage(bestDiaryListObject.authorPhotoURL, note_best_logo, R.drawable.icon_mydefaultpic);
			}
			// Author, destination and date are filled only when showDate is non-empty. showDate
			// must then be at least 10 characters long, or substring throws.
			if (!TextUtils.isEmpty(bestDiaryListObject.showDate)) {
				note_time_auther.setText(bestDiaryListObject.authorName);
				note_time_name.setText(bestDiaryListObject.mainDestName);

				String date = bestDiaryListObject.showDate;
				// Characters 0-3 are taken as the year and 8-9 as the day of the month, matching
				// the yyyy-MM-dd layout used by format.
				note_best_date_year.setText(date.substring(0, 4));
				note_best_date_day.setText(date.substring(8, 10));

				try {
					// The month is parsed and reformatted as a three-letter US English
					// abbreviation in upper case. A parse failure only prints the stack trace and
					// leaves the month text untouched.
					Date date_ = format.parse(date);
					DateFormat df = new SimpleDateFormat("MMM", Locale.US);
					String month = df.format(date_).toUpperCase();
					note_best_date_month.setText(month);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			return convertView;
		}
	}

}
