/*
 * Lets the user search for a place by keyword or create one, and returns the choice to the caller
 * as an underscore-joined "address" string in the result intent. Each edit of the search box
 * resets to page 1 and sends a paged request. A sequence counter drops replies to older keywords,
 * and replies are appended to searchList, which SearchAdapter shows. Picking a result, a saved
 * entry from the history list, or a category in the create popup all end in goBack. Places the
 * user creates are stored as "type_name" strings in shared preferences under POI_KEY and shown as
 * history when the box is empty.
 */
package com.qualerel.diary.photo;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.diary.entity.object.SearchPoiObject;
import com.qualerel.diary.diary.entity.reqbody.GetPoiSearchReqBody;
import com.qualerel.diary.diary.entity.resbody.GetPoiSearchResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshAbsListViewBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.utils.ui.ViewHolder;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;

public class PhotoPoiSearchActivity extends DiaryBaseActionBarActivity implements PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener {
	/**
	 * Footer of the history list; it always occupies the last adapter position, which the history
	 * click handler treats as "clear history".
	 */
	private RelativeLayout mHistoryFooterView;
	private View mHistoryHeaderView;

	private static final String POI_KEY = "poi_key";
	private Handler handler = new Handler();

	private InputMethodManager mInputManager;
	private EditText mEditText;
	private HistoryListAdapter mHistoryListAdapter;
	/**
	 * Saved "type_name" entries, newest first (new ones are inserted at index 0); loaded once in
	 * initView and shared by the history adapter and the create popup.
	 */
	private ArrayList<String> mHistoryData;
	private ListView mHistoryList;
	private ImageView mVoice;
	private ImageView mKeywordClear;

	private CreateAdapter createAdapter;
	private PullToRefreshListView list_search;
	private SearchAdapter searchAdapter;
	private LoadingFooter mLoadingFooter;
	private PopupWindow popupWindow;

	private String[] poiName = { "景点", "餐饮", "住宿", "娱乐", "购物", "交通", "其他" };
	private int[] poiNormal = { R.drawable.selector_poi_landscape, R.drawable.selector_poi_food, R.drawable.selector_poi_hotel,
			R.drawable.selector_poi_entertain, R.drawable.selector_poi_shopping, R.drawable.selector_poi_transport, R.drawable.selector_poi_other };
	private int[] poiSelect = { R.drawable.poi_landscape_select, R.drawable.poi_food_select, R.drawable.poi_hotel_select, R.drawable.poi_entertain_select,
			R.drawable.poi_shopping_select, R.drawable.poi_transport_select, R.drawable.poi_other_select };
	/**
	 * One flag per create-grid cell choosing the selected or normal icon; replaced with a fresh
	 * all-false array each time the popup opens.
	 */
	private boolean[] poiBoolean = new boolean[7];

	private ArrayList<SearchPoiObject> searchList = new ArrayList<SearchPoiObject>();
	/**
	 * Indexed by type ID minus one, so type 1 maps to index 0 and any type above 7 is shown with
	 * the last icon.
	 */
	private int[] poiSearch = { R.drawable.icon_indicator_searchpoi_landscape, R.drawable.icon_indicator_searchpoi_entertain,
			R.drawable.icon_indicator_searchpoi_shopping, R.drawable.icon_indicator_searchpoi_food, R.drawable.icon_indicator_searchpoi_transport,
			R.drawable.icon_indicator_searchpoi_hotel, R.drawable.icon_indicator_searchpoi_other };
	/**
	 * Current page number sent in the request; reset to 1 for each new keyword and stepped back
	 * when a next-page request fails.
	 */
	private int page = 1;
	/**
	 * Maps a create-grid position to the type ID stored and returned, e.g. position 1 gives type
	 * 4, whose icon is poiSearch[3], the food indicator, matching poiNormal[1].
	 */
	private int[] create = { 1, 4, 6, 2, 3, 5, 7 };
	private boolean load_more = true;
	/**
	 * Bumped on every page-1 request; listeners capture the value so replies for an earlier
	 * keyword are ignored.
	 */
	private int keywordSeq;
	private TextView tip;
	private TextView txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_poi_search);
		mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		initActionBar();
		initView();
		initData();
	}

	String old_poiName;
	String old_position;

	/**
	 * Prefills the box when editing an existing place; setText fires the text watcher, so a search
	 * for that name starts immediately.
	 */
	void initData() {
		old_position = getIntent().getStringExtra("old_position");
		old_poiName = getIntent().getStringExtra("old_poiName");
		if (!TextUtils.isEmpty(old_poiName)) {
			mEditText.setText(old_poiName);
			mEditText.setSelection(old_poiName.length());
		}

		// Shows the keyboard after a short delay instead of directly in onCreate, so the request
		// runs after the window has been set up.
		handler.postDelayed(new FocusRunnable(), 100);
	}

	void initView() {
		mLoadingFooter = new LoadingFooter(mActivity);
		createAdapter = new CreateAdapter();
		searchAdapter = new SearchAdapter();
		mHistoryList = (ListView) findViewById(R.id.list_history);
		tip = (TextView) findViewById(R.id.tip);
		// The inflated footer is reused as a view by the history list below.
		mHistoryFooterView = (RelativeLayout) layoutInflater.inflate(R.layout.photo_poi_list_footer_one_search, null);

		list_search = (PullToRefreshListView) findViewById(R.id.list_search);
		list_search.setMode(2);
		// Scrolling the result list hides the keyboard, the same as onScrollStateChanged does for
		// the history list.
		list_search.setOnScrollListener(new PullToRefreshAbsListViewBase.PullToRefreshOnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState != SCROLL_STATE_IDLE) {
					hideSoftInput();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		// Cast to ArrayList because entries are later inserted in place and the list is handed
		// back to putStringList.
		mHistoryData = (ArrayList<String>) shPrefUtils.getStringList(POI_KEY);
		mHistoryListAdapter = new HistoryListAdapter();
		// Footer row of the result list that offers "create new address" with the current keyword;
		// its text is refreshed on every request.
		View mSearchFooterView = layoutInflater.inflate(R.layout.photo_index_address, null, false);
		txt = (TextView) mSearchFooterView.findViewById(R.id.txt);
		mSearchFooterView.findViewById(R.id.line).setVisibility(View.VISIBLE);
		mSearchFooterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput();
				// The popup is built once and reused on later clicks.
				if (popupWindow == null)
					initCreatePupWindow();
				poiBoolean = new boolean[7];
				popupWindow.showAtLocation(getActionBar().getCustomView(), Gravity.TOP, 0, 0);
				TCAgent.onEvent(PhotoPoiSearchActivity.this, "w_6605", "chuangjianpoi");
			}
		});
		// Added as not selectable, so it never reaches searchItemClickListener and the click
		// listener set on the view handles it.
		list_search.addFooterView(mSearchFooterView, null, false);
		list_search.setAdapter(searchAdapter);
		list_search.setOnItemClickListener(searchItemClickListener);
		list_search.setOnRefreshListener(this);
		list_search.setVisibility(View.GONE);

		// The header sits at position 0, which is why history clicks subtract one before indexing
		// mHistoryData.
		mHistoryHeaderView = layoutInflater.inflate(R.layout.photo_poi_list_header_one_search, mHistoryList, false);
		TextView textView = (TextView) mHistoryHeaderView.findViewById(R.id.tv_search_history_header);
		textView.setText(getResources().getString(R.string.diary_poi_search_created_address));
		mHistoryList.addHeaderView(mHistoryHeaderView, null, false);
		mHistoryList.addFooterView(mHistoryFooterView);
		mHistoryList.setAdapter(mHistoryListAdapter);
		mHistoryListAdapter.notifyDataSetChanged();
		mHistoryList.setOnItemClickListener(historyItemClickListener);
		mHistoryList.setOnScrollListener(this);

		// With no saved entries, the tip replaces the empty history list.
		if (mHistoryData.size() == 0) {
			mHistoryList.setVisibility(View.GONE);
			tip.setVisibility(View.VISIBLE);
		}
	}

	void initActionBar() {
		View view = layoutInflater.inflate(R.layout.photo_search, null);
		mEditText = (EditText) view.findViewById(R.id.keyword);
		mEditText.setHint(getResources().getString(R.string.diary_poi_search_edit_hint));
		mEditText.setCursorVisible(false);
		// Keywords are limited to 50 characters.
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		mEditText.addTextChangedListener(new EditChangedListener());
		mEditText.setFocusableInTouchMode(true);
		mEditText.requestFocus();
		mEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TCAgent.onEvent(PhotoPoiSearchActivity.this, "w_6605", "sousuokuang");
			}
		});

		mVoice = (ImageView) view.findViewById(R.id.voice);
		mVoice.setVisibility(View.GONE);

		mKeywordClear = (ImageView) view.findViewById(R.id.keyword_clear);
		mKeywordClear.setVisibility(View.GONE);
		mKeywordClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText.setText("");
			}
		});

		ImageView back = (ImageView) view.findViewById(R.id.actionbar_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
		getActionBar().setCustomView(view, params);
	}

	private class FocusRunnable implements Runnable {
		@Override
		public void run() {
			mInputManager.showSoftInput(mEditText, 0);
		}
	}

	@Override
	public boolean onRefresh(int curMode) {
		switch (curMode) { // 1：刷新第一页；2：加载下一页
		case 2:
			if (load_more) {
				page++;
				getRequset();
			}
			break;
		case 1:
			page = 1;
			getRequset();
			break;
		}
		return true;
	}

	private void getRequset() {
		// Shows the results list and hides history and tip before the reply arrives.
		showSearch(true);
		// A first-page request starts a fresh result set: old rows and the end footer are removed,
		// paging is re-enabled, and the sequence is bumped so stale replies are discarded.
		if (page == 1) {
			searchList.clear();
			searchAdapter.notifyDataSetChanged();
			list_search.removeFooterView(mLoadingFooter);
			list_search.setMode(2);
			load_more = true;
			keywordSeq++;
		}

		String txtSearch = getResources().getString(R.string.diary_poi_search_create_new_address) + " " + mEditText.getText().toString();
		SpannableString spannableString = new SpannableString(txtSearch);
		// Colors only the first three characters of the text, the leading part of the "create new
		// address" resource string, leaving the keyword in the default color.
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_hint)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt.setText(spannableString);

		GetPoiSearchReqBody reqBody = new GetPoiSearchReqBody();
		reqBody.keyword = mEditText.getText().toString();
		// Pages hold 10 rows; pageIndex is sent as the string form of page, e.g. "2" for the
		// second load.
		reqBody.requestMode = "1";
		reqBody.pageIndex = String.valueOf(page);
		reqBody.pageSize = "10";
		WebService webService = new WebService(TravelDiaryParameter.GET_POI_SEARCH);
		Requester requester = RequesterFactory.create(this, webService, reqBody);
		sendRequestWithNoDialog(requester, currentKeywordOnly(keywordSeq));
	}

	/**
	 * Wraps getBestListListener so that only the reply for the newest keyword is applied. Example:
	 * typing "a" then "ab" sends seq 1 then 2; a late success for seq 1 finds keywordSeq at 2 and
	 * is dropped. Cancellations are forwarded regardless of sequence.
	 */
	private IRequestListener currentKeywordOnly(final int seq) {
		return new IRequestListener() {
			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				if (seq == keywordSeq) getBestListListener.onSuccess(jsonResponse, requestInfo);
			}

			@Override
			public void onCanceled(CancelInfo cancelInfo) {
				getBestListListener.onCanceled(cancelInfo);
			}

			@Override
			public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
				if (seq == keywordSeq) getBestListListener.onBizError(jsonResponse, requestInfo);
			}

			@Override
			public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
				if (seq == keywordSeq) getBestListListener.onError(errorInfo, requestInfo);
			}
		};
	}

	/**
	 * Switches between results and history: true shows only the results list; false shows history
	 * when entries exist, otherwise the tip.
	 */
	private void showSearch(boolean flag) {
		list_search.setVisibility(flag ? View.VISIBLE : View.GONE);
		if (mHistoryData.size() == 0 || flag) {
			mHistoryList.setVisibility(View.GONE);
		} else {
			mHistoryList.setVisibility(View.VISIBLE);
		}

		if (flag || mHistoryData.size() != 0) {
			tip.setVisibility(View.GONE);
		} else {
			tip.setVisibility(View.VISIBLE);
		}
	}

	private AdapterView.OnItemClickListener searchItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> viewGroup, View view, int posotion, long id) {
			// The returned address for a search hit has five parts: type, name, POI ID, city ID
			// and city name, joined with "_".
			goBack(searchList.get(posotion).type1ID + "_" + searchList.get(posotion).poiName + "_" + searchList.get(posotion).poiId + "_"
					+ searchList.get(posotion).cityId + "_" + searchList.get(posotion).cityName);
			TCAgent.onEvent(PhotoPoiSearchActivity.this, "w_6605", "xuanzepoi");
		}
	};

	private AdapterView.OnItemClickListener historyItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> viewGroup, View view, int posotion, long id) {
			// Positions run header at 0, entries 1..n, footer at n+1, so the last position is the
			// clear-history footer.
			if (posotion == viewGroup.getCount() - 1) { // 删除历史搜索
				// Clears both the stored list and the in-memory list so the adapter and
				// preferences stay in step.
				shPrefUtils.removeValue(POI_KEY);
				shPrefUtils.commitValue();
				mHistoryData.clear();
				mHistoryListAdapter.notifyDataSetChanged();
				if (mHistoryData.size() == 0) {
					mHistoryList.setVisibility(View.GONE);
					tip.setVisibility(View.VISIBLE);
				}
			} else {
				// Minus one skips the header row; the stored "type_name" string is returned as is.
				goBack(mHistoryData.get(posotion - 1));
			}
		}
	};

	class HistoryListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mHistoryData == null ? 0 : mHistoryData.size();
		}

		@Override
		public String getItem(int position) {
			return mHistoryData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.photo_poi_history_item, parent, false);
			}

			ImageView icon = ViewHolder.get(convertView, R.id.icon);
			TextView name = ViewHolder.get(convertView, R.id.name);

			// Entries are split on "_"; the first part is the type ID used to pick the icon, the
			// second the display name.
			String[] address = mHistoryData.get(position).split("_");
			icon.setImageResource(poiSearch[Integer.parseInt(address[0]) - 1]);
			name.setText(address[1]);

			return convertView;
		}
	}

	class SearchAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return searchList == null ? 0 : searchList.size();
		}

		@Override
		public String getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.photo_poi_history_item, parent, false);
			}

			ImageView icon = ViewHolder.get(convertView, R.id.icon);
			TextView name = ViewHolder.get(convertView, R.id.name);

			SearchPoiObject poi = searchList.get(position);
			// Type IDs above 7 fall back to the last icon; others index poiSearch by ID minus one.
			if (Integer.parseInt(poi.type1ID) > 7) {
				icon.setImageResource(poiSearch[6]);
			} else {
				icon.setImageResource(poiSearch[Integer.parseInt(poi.type1ID) - 1]);
			}
			// The city name follows the POI name after two spaces and is drawn in the hint color
			// at 13dp, from the end of the name to the end of the string.
			String show = poi.poiName + "  " + poi.cityName;
			SpannableString spannableString = new SpannableString(show);
			spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_hint)), poi.poiName.length(), show.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new AbsoluteSizeSpan(13, true), poi.poiName.length(), show.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Highlights in red the first occurrence of the current keyword inside the POI name;
			// the city part is not searched.
			if (poi.poiName.indexOf(mEditText.getText().toString()) > -1) {
				int index = poi.poiName.indexOf(mEditText.getText().toString());
				spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.diary_common_red)), index, index
						+ mEditText.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			name.setText(spannableString);

			return convertView;
		}
	}

	class EditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Clearing the box returns to the history view without a request; page is reset so the
			// next keystroke starts from page 1.
			if (s.length() == 0) {
				showSearch(false);
				mKeywordClear.setVisibility(View.GONE);
				mEditText.setCursorVisible(false);
				page = 1;
			} else {
				mKeywordClear.setVisibility(View.VISIBLE);
				mEditText.setCursorVisible(true);
				page = 1;
				// Every non-empty change sends a new first-page request, so each keystroke
				// produces one request.
				getRequset();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			hideSoftInput();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void hideSoftInput() {
		mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}

	private void initCreatePupWindow() {
		View view = getLayoutInflater().inflate(R.layout.photo_poi_create, null);
		View rel = view.findViewById(R.id.rel);
		GridView gridView = (GridView) view.findViewById(R.id.gridView);
		gridView.setAdapter(createAdapter);

		rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});

		// Focusable popup at screen width and full height; tapping the outer "rel" view dismisses
		// it.
		popupWindow = new PopupWindow(view, DiaryUtils.getWidth(this), ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popupwindow_animation);
		// An empty background drawable is set because PopupWindow relies on one for outside
		// touches and back to dismiss it on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
	}

	private class CreateAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Fixed at seven cells, matching the lengths of poiName, poiNormal, poiSelect and
			// create.
			return 7;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.photo_poi_create_item, parent, false);

			TextView txt = ViewHolder.get(convertView, R.id.txt);
			ImageView image = ViewHolder.get(convertView, R.id.image);

			txt.setText(poiName[position]);
			if (poiBoolean[position]) {
				image.setImageResource(poiSelect[position]);
			} else {
				image.setImageResource(poiNormal[position]);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A created place is saved to history before returning, e.g. position 0 with
					// keyword "park" stores and returns "1_park".
					mHistoryData.add(0, create[position] + "_" + mEditText.getText().toString());
					shPrefUtils.putStringList(POI_KEY, mHistoryData);
					shPrefUtils.commitValue();
					goBack(create[position] + "_" + mEditText.getText().toString());
				}
			});

			return convertView;
		}
	}

	/**
	 * When the screen was opened to edit a place, the old name and its position are echoed back so
	 * the caller can tell which entry to replace.
	 */
	void goBack(String address) {
		Intent add_intent = new Intent();
		add_intent.putExtra("address", address);
		if (!TextUtils.isEmpty(old_poiName)) {
			add_intent.putExtra("old_poiName", old_poiName);
			add_intent.putExtra("position", old_position);
		}
		setResult(RESULT_OK, add_intent);
		mActivity.finish();
	}

	private IRequestListener getBestListListener = new IRequestListener() {
		@Override
		public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
			ResponseContent<GetPoiSearchResBody> responseContent = jsonResponse.getResponseContent(GetPoiSearchResBody.class);
			GetPoiSearchResBody resBody = responseContent.getBody();
			// A missing body only ends the refresh indicator; the list and paging state stay as
			// they were.
			if (resBody == null) {
				list_search.onRefreshComplete();
			} else {
				// An empty page adds the end footer but leaves load_more set, so pulling again
				// still requests the next page.
				if (resBody.dataList.size() > 0) {
					searchList.addAll(resBody.dataList);
					searchAdapter.notifyDataSetChanged();
					list_search.onRefreshComplete();
				} else {
					list_search.onRefreshComplete();
					mLoadingFooter.switchState(4);
					list_search.addFooterView(mLoadingFooter, null, false);
				}
			}
		}

		@Override
		public void onCanceled(CancelInfo cancelInfo) {
		}

		@Override
		public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
			ResponseContent.Header header = jsonResponse.getHeader();
			// A business error with response code "0001" ends paging: further mode-2 refreshes
			// stop advancing, the refresh mode is changed and the end footer is added. Other codes
			// are ignored.
			if (header != null && "0001".equals(header.getRspCode())) {
				load_more = false;
				list_search.onRefreshComplete();
				mLoadingFooter.switchState(4);
				list_search.setMode(0);
				list_search.addFooterView(mLoadingFooter, null, false);
			}
		}

		@Override
		public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
			list_search.onRefreshComplete();
			// Undoes the increment from onRefresh so the next load-more asks for the same page
			// again, e.g. a failed page 3 leaves page at 2.
			if (page > 1) {
				page--;
			}
		}
	};

}
