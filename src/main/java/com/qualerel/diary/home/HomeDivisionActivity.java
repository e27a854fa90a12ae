/*
 * Shows a paged, two-column staggered list of short travel posts for one division, whose id and
 * name arrive as intent extras. initData fetches page 1; pull-down resets to page 1 and flags the
 * next good response to replace the list, while load-more advances the page and appends.
 * StaggeredAdapter binds rows from the shared weiyoujiList and sends taps to the detail page, the
 * POI list or commitLike. commitLike updates the item and its row at once and then sends its
 * request. A successful like is broadcast to MyBroadcastReceiver, which is registered in onCreate
 * and unregistered in onDestroy, and it copies counts into matching items.
 */
package com.qualerel.diary.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryLikeReqBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryLikeResBody;
import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;
import com.qualerel.diary.home.entity.reqbody.GetWeiyoujiByDivisionReqBody;
import com.qualerel.diary.home.entity.resbody.GetWeiyoujiByDivisionResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.view.internal.PLA_AbsListView;
import com.qualerel.diary.view.refresh.XMultiColumnListView;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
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
 * 区域微游记列表
 * 
 */
public class HomeDivisionActivity extends DiaryBaseActionBarActivity {
	private TCActionbarSelectedView mActionbarSelectedView;
	private XMultiColumnListView mclv_division_diary_list;
	/**
	 * Backing data for StaggeredAdapter: appended on load-more, cleared first after a refresh, and
	 * patched in place by commitLike and the receiver.
	 */
	private ArrayList<WeiyoujiListItemObject> weiyoujiList = new ArrayList<WeiyoujiListItemObject>();
	private String mDivisionId;
	private String mDivisionName;
	private StaggeredAdapter staggeredAdapter;
	/**
	 * Screen size in pixels. Half the width is the column width that resizeImage and the Picasso
	 * resize aim for.
	 */
	private int screenWidth;
	private int screenHeight;
	private LinearLayout ll_progress_bar;
	private LoadErrLayout err_layout;
	/**
	 * Set by refreshData and cleared only by a successful response that has a body, so that
	 * response empties weiyoujiList before adding.
	 */
	private boolean isRefresh;
	/**
	 * 1-based index sent as pageIndex. It is raised before each load-more request and lowered
	 * again by onError.
	 */
	private int page = 1;// 当前页
	private String PAGE_SIZE = "10";// 当前页显示条数
	private MyBroadcastReceiver mBroadcastReceiver;
	private final static int REQUEST_CODE = 1;
	private static final int CODE_CHOICE = 2;

	/**
	 * The receiver is registered first so like updates reach this list for the whole activity
	 * lifetime. initView runs before initData so the views and adapter exist before the first
	 * request starts.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weiyouji_division);
		screenWidth = DiaryUtils.getWidth(this);
		screenHeight = DiaryUtils.getHeight(this);
		mBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("weiyoujiRefresh");
		// On API 33 and above the receiver is registered as not exported, so only broadcasts from
		// this app reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiver, intentFilter);
		}
		initView();
		initData();
	}

	/**
	 * 初始化ActionBar
	 */
	private void initActionBarView() {
		// The view is created only once and reused; a null division name makes the title start
		// with the text null through string concatenation.
		if (mActionbarSelectedView == null)
			mActionbarSelectedView = new TCActionbarSelectedView(mActivity);
		mActionbarSelectedView.setActionbarTitle(mDivisionName + "微直播");
	}

	private void initView() {
		// 加载动画
		ll_progress_bar = (LinearLayout) findViewById(R.id.ll_progress_bar);
		// 错误界面
		err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
		// Both error states retry the same way: show the spinner, hide the error view and reload
		// from page 1.
		err_layout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
			@Override
			public void noWifiState() {
				ll_progress_bar.setVisibility(View.VISIBLE);
				err_layout.setVisibility(View.GONE);
				refreshData();
			}

			@Override
			public void noResultState() {
				ll_progress_bar.setVisibility(View.VISIBLE);
				err_layout.setVisibility(View.GONE);
				refreshData();
			}
		});

		mclv_division_diary_list = (XMultiColumnListView) findViewById(R.id.mclv_division_diary_list);
		staggeredAdapter = new StaggeredAdapter(this);
		mclv_division_diary_list.setAdapter(staggeredAdapter);
		mclv_division_diary_list.setPullRefreshEnable(true);
		mclv_division_diary_list.setPullLoadEnable(true);
		mclv_division_diary_list.setAutoLoadEnable(true);
		mclv_division_diary_list.setSelector(R.color.transparent);
		// All three scroll callbacks are empty, so scrolling triggers nothing here beyond what the
		// list view does itself.
		mclv_division_diary_list.setOnScrollListener(new XMultiColumnListView.OnXScrollListener() {

			@Override
			public void onXScrolling(View view) {

			}

			@Override
			public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		// Pull-down restarts at page 1. Load-more increments page before requesting, e.g. after
		// the first load it asks for page 2.
		mclv_division_diary_list.setXListViewListener(new XMultiColumnListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}

			@Override
			public void onLoadMore() {
				page++;
				getWeiyoujiListByDivision();
			}
		});

	}

	/**
	 * The division id and name must be read before the first request, because
	 * getWeiyoujiListByDivision sends both.
	 */
	private void initData() {
		Intent intent = getIntent();
		mDivisionId = intent.getStringExtra("divisionId");
		mDivisionName = intent.getStringExtra("divisionName");
		setActionBarTitle(mDivisionName + "微直播");
		getWeiyoujiListByDivision();
	}

	/**
	 * 下拉刷新
	 */
	private void refreshData() {
		// Page 1 plus the flag makes the next successful response replace the list instead of
		// appending to it.
		isRefresh = true;
		page = 1;
		getWeiyoujiListByDivision();
	}

	/**
	 * Shared by the first load, refreshes and load-more, so it tells them apart only through
	 * isRefresh and page.
	 */
	private IRequestListener getWeiyoujiListByTopicIdListener = new IRequestListener() {

		@Override
		public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
			ResponseContent<GetWeiyoujiByDivisionResBody> content = response.getResponseContent(GetWeiyoujiByDivisionResBody.class);
			GetWeiyoujiByDivisionResBody resBody = content.getBody();
			// A null body leaves the list and isRefresh as they were. The pull states and spinner
			// are still stopped below.
			if (null != resBody) {
				// 首先清空数据集
				if (isRefresh) {
					weiyoujiList.clear();
					isRefresh = false;
				}

				// Pages accumulate, e.g. two successful pages of 10 give 20 rows.
				weiyoujiList.addAll(resBody.travelList);
				staggeredAdapter.notifyDataSetChanged();
			}
			mclv_division_diary_list.stopRefresh();
			mclv_division_diary_list.stopLoadMore();
			ll_progress_bar.setVisibility(View.GONE);
		}

		// A business error only stops the loading UI; page is not rolled back here.
		@Override
		public void onBizError(JsonResponse errBody, RequestInfo requestInfo) {
			mclv_division_diary_list.stopRefresh();
			mclv_division_diary_list.stopLoadMore();
			ll_progress_bar.setVisibility(View.GONE);
		}

		@Override
		public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
			// Only a failed load-more rolls page back. For example, a failed page 3 sets page to
			// 2, so the next load-more asks for page 3 again. A failed refresh keeps isRefresh
			// set.
			if (!isRefresh && page > 1) {
				page--;
			}
			mclv_division_diary_list.stopRefresh();
			mclv_division_diary_list.stopLoadMore();
			ll_progress_bar.setVisibility(View.GONE);
		}

		@Override
		public void onCanceled(CancelInfo cancelInfo) {

		}
	};

	/**
	 * 目的地列表
	 */
	private void getWeiyoujiListByDivision() {
		// Builds the request from the current page and division fields. projectId and
		// divisionLevel are fixed strings sent on every call, and the member id is read from
		// MemoryCache.
		GetWeiyoujiByDivisionReqBody reqBody = new GetWeiyoujiByDivisionReqBody();
		reqBody.pageIndex = page + "";
		reqBody.pageSize = PAGE_SIZE;
		reqBody.curLoginMemberId = MemoryCache.Instance.getMemberId();
		reqBody.projectId = "42";
		reqBody.divisionLevel = "3";
		reqBody.divisionId = mDivisionId;
		reqBody.divisionName = mDivisionName;
		WebService webService = new WebService(TravelDiaryParameter.GET_WEIYOUJI_WEIYOUJI_LIST_BY_DIVISION);
		Requester requester = RequesterFactory.create(this, webService, reqBody);
		sendRequestWithNoDialog(requester, getWeiyoujiListByTopicIdListener);
	}

	/**
	 * Holds a row's child views so that recycled rows skip the findViewById lookups.
	 */
	class StaViewHolder {
		private RoundedImageView riv_image;
		private TextView tv_poi;
		private TextView tv_content;
		private RoundedImageView riv_avatar;
		private TextView tv_name;
		private TextView tv_publish_time;
		private TextView tv_like_count;
		private ImageView iv_like;
		private ImageView iv_video;
		private RelativeLayout rl_like;
	}

	/** 微直播列表适配器 */
	class StaggeredAdapter extends BaseAdapter {
		private Context context;

		/**
		 * The context is used only to get the inflater for new rows.
		 */
		public StaggeredAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return weiyoujiList.size();
		}

		public Object getItem(int position) {
			return weiyoujiList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is inflated and tagged with its holder once. A recycled row gets its holder
		 * back from the tag.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			StaViewHolder staViewHolder;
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
			// Guards against a position past the end of the list, e.g. if the list was cleared
			// between layout passes.
			if (null != weiyoujiList && weiyoujiList.size() > position) {
				final WeiyoujiListItemObject itemObject = weiyoujiList.get(position);
				if (itemObject != null) {
					// A non-empty cityName puts the division name in front of the POI name with a
					// separating dot. An empty poiName hides the label.
					if (!TextUtils.isEmpty(itemObject.poiName)) {
						staViewHolder.tv_poi.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(itemObject.cityName))
							staViewHolder.tv_poi.setText(mDivisionName + " · " + itemObject.poiName);
						else
							staViewHolder.tv_poi.setText(itemObject.poiName);
					} else {
						staViewHolder.tv_poi.setVisibility(View.GONE);
					}
					// resizeImage sets the image view's layout size first. A random background
					// colour fills the view until Picasso loads the cover at that size with a
					// center crop.
					if (!TextUtils.isEmpty(itemObject.appCoverImgPath_680)) {
						resizeImage(staViewHolder.riv_image, itemObject.appCoverImgWidth, itemObject.appCoverImgHeight);
						staViewHolder.riv_image.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
						// A negative layout width is the MATCH_PARENT or WRAP_CONTENT constant,
						// not a pixel size, so half the screen width is used instead.
						int width = staViewHolder.riv_image.getLayoutParams().width < 0 ? (screenWidth / 2) : staViewHolder.riv_image.getLayoutParams().width;
						int height = staViewHolder.riv_image.getLayoutParams().height;
						Picasso.with(mActivity).load(itemObject.appCoverImgPath_680).resize(width, height).centerCrop().into(staViewHolder.riv_image);
					}
					if (!TextUtils.isEmpty(itemObject.txtCotent)) {
						staViewHolder.tv_content.setVisibility(View.VISIBLE);
						String content = itemObject.txtCotent;
						// The text from the start up to and including the last # is coloured red.
						// For example, in "#trip# hi" lastIndexOf gives 5 and the span covers 0 to
						// 6, "#trip#".
						if (content.startsWith("#")) {
							int index = content.lastIndexOf("#");
							SpannableString submit_tv_ss = new SpannableString(content);
							submit_tv_ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.weiyouji_main_red)), 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							staViewHolder.tv_content.setText(submit_tv_ss);
						} else {
							staViewHolder.tv_content.setText(content);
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
					// A count of "0" hides the number. An empty count leaves the view as the
					// recycled row had it.
					if (!TextUtils.isEmpty(itemObject.praiseCount)) {
						if ("0".equals(itemObject.praiseCount)) {
							staViewHolder.tv_like_count.setVisibility(View.GONE);
						} else {
							staViewHolder.tv_like_count.setVisibility(View.VISIBLE);
							staViewHolder.tv_like_count.setText(itemObject.praiseCount);
						}
					}
					if (!TextUtils.isEmpty(itemObject.authorPhotoURL)) {
						imageLoader.displayImage(itemObject.authorPhotoURL, staViewHolder.riv_avatar);
					}
					// Status "1" shows the pressed icon and a red count. Any other non-empty value
					// shows the normal icon and a black count.
					if (!TextUtils.isEmpty(itemObject.praiseStatus)) {
						if ("1".equals(itemObject.praiseStatus)) {
							staViewHolder.iv_like.setImageResource(R.drawable.btn_like_big_pressed);
							staViewHolder.tv_like_count.setTextColor(getResources().getColor(R.color.weiyouji_main_red));
						} else {
							staViewHolder.iv_like.setImageResource(R.drawable.btn_like_big_normal);
							staViewHolder.tv_like_count.setTextColor(getResources().getColor(R.color.main_black));
						}
					}
					// A final copy, so the like listener can hand this row's views to commitLike.
					final StaViewHolder tempViewHolder = staViewHolder;
					// 点击收藏，先判断是否是登录状态，未登录则直接跳转到登录页面，如果已登录执行收藏流程
					staViewHolder.rl_like.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							commitLike(itemObject, tempViewHolder);
						}
					});
					// Listeners are set again on every bind, so a recycled row always acts on the
					// item it currently shows.
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showDetail(itemObject);
							// Each tap on a row also sends a tracking event that carries the
							// item's lightTravelId.
							Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1665","^1666^" + itemObject.lightTravelId + "^clicklightyouji^loc");
						}
					});

					// Only the value "3" shows the video badge; any other non-empty value hides
					// it.
					if (!TextUtils.isEmpty(itemObject.imgOrVideoInfo)) {
						if ("3".equals(itemObject.imgOrVideoInfo)) {
							staViewHolder.iv_video.setVisibility(View.VISIBLE);
						} else {
							staViewHolder.iv_video.setVisibility(View.GONE);
						}
					}

					// A tap on the POI label opens the POI's post list and passes its id and name.
					staViewHolder.tv_poi.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle args_data = new Bundle();
							args_data.putString("poiId", itemObject.poiID);
							args_data.putString("poiName", itemObject.poiName);
							URLBridge.get().bridge(mActivity, PhotoBridge.POI_WEIYOUJI_LIST, args_data);

						}
					});
				}
			}

			return convertView;
		}
	}

	/**
	 * 调整图片大小
	 * 
	 */
	private void resizeImage(RoundedImageView riv_image, String appCoverImgWidth, String appCoverImgHeight) {
		// Scales the cover to the column width. With a 1080x1920 screen and a 600x800 cover, the
		// ratio is 0.75 and the height is 540/0.75=720. That fits, and since 600 is at least 540
		// the width is left alone.
		int itemImgWidth = 0;
		int itemImgHeight = 0;
		float itemImgRatio = 0;
		if (!TextUtils.isEmpty(appCoverImgWidth))
			itemImgWidth = Integer.parseInt(appCoverImgWidth);
		if (!TextUtils.isEmpty(appCoverImgHeight))
			itemImgHeight = Integer.parseInt(appCoverImgHeight);
		// If either size is missing or zero, the ratio stays 0. The float division below then
		// gives Infinity, the int cast gives Integer.MAX_VALUE, and the height falls to half the
		// screen.
		if (itemImgWidth != 0 && itemImgHeight != 0)
			itemImgRatio = itemImgWidth / (float) itemImgHeight;
		int resizeHeight = (int) ((screenWidth / 2) / itemImgRatio);// 图片按比例放大之后的高度
		// Taller than the screen is capped at half the screen. For example, a 300x1200 cover gives
		// 540/0.25=2160, which becomes 960.
		if (resizeHeight > screenHeight) {
			resizeHeight = screenHeight / 2;
		}
		// Only covers narrower than a column get an explicit width, e.g. 300 becomes 540. Wider
		// covers keep the width from the layout.
		if (itemImgWidth < screenWidth / 2) {
			itemImgWidth = screenWidth / 2;
			riv_image.getLayoutParams().width = itemImgWidth;
		}
		riv_image.getLayoutParams().height = resizeHeight;
	}

	/**
	 * 发送收藏请求
	 * 
	 */
	private void commitLike(final WeiyoujiListItemObject itemObject, final StaViewHolder staViewHolder) {
		// If not logged in, or the item is null, the login page opens and no request is sent.
		if (!MemoryCache.Instance.isLogin() || itemObject == null) {
			URLBridge.get().bridge(this, DiaryBridge.CAMERA_LOGIN, -1);
		} else {
			GetDiaryLikeReqBody reqBody = new GetDiaryLikeReqBody();
			reqBody.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
			reqBody.cityName = MemoryCache.Instance.getLocationPlace().getCityName();
			reqBody.dSCId = "7";
			reqBody.memberId = MemoryCache.Instance.getMemberId();
			reqBody.resouceId = itemObject.lightTravelId;
			reqBody.resourceName = itemObject.titleName;
			reqBody.topResourceId = itemObject.lightTravelId;
			reqBody.topResourceName = itemObject.titleName;
			// An empty praiseCount counts as 0 before toggling.
			int likeCount = 0;
			if (!TextUtils.isEmpty(itemObject.praiseCount))
				likeCount = Integer.parseInt(itemObject.praiseCount);

			Requester requester;
			WebService webService;
			// The item and row change before the request is sent. A liked post with "3" becomes
			// "2" and unliked, and its count is hidden at 0 or below. An unliked post with "0"
			// becomes "1" and visible.
			if ("1".equals(itemObject.praiseStatus)) {
				webService = new WebService(TravelDiaryParameter.CANCLE_YOUJI);
				itemObject.praiseStatus = "0";
				likeCount -= 1;
				itemObject.praiseCount = likeCount + "";
				staViewHolder.iv_like.setImageResource(R.drawable.btn_like_big_normal);
				staViewHolder.tv_like_count.setText(itemObject.praiseCount);
				staViewHolder.tv_like_count.setTextColor(getResources().getColor(R.color.main_black));
				if (likeCount <= 0)
					staViewHolder.tv_like_count.setVisibility(View.GONE);
			} else {
				webService = new WebService(TravelDiaryParameter.LIKE_YOUJI);
				itemObject.praiseStatus = "1";
				likeCount += 1;
				itemObject.praiseCount = likeCount + "";
				staViewHolder.iv_like.setImageResource(R.drawable.btn_like_big_pressed);
				staViewHolder.tv_like_count.setText(itemObject.praiseCount);
				staViewHolder.tv_like_count.setTextColor(getResources().getColor(R.color.weiyouji_main_red));
				if (likeCount > 0)
					staViewHolder.tv_like_count.setVisibility(View.VISIBLE);
			}
			requester = RequesterFactory.create(this, webService, reqBody);
			sendRequestWithNoDialog(requester, new IRequestListener() {
				@Override
				public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
					ResponseContent<GetDiaryLikeResBody> content = response.getResponseContent(GetDiaryLikeResBody.class);
					GetDiaryLikeResBody resBody = content.getBody();
					// Only the header code "0000" broadcasts the changed item, which this
					// activity's own receiver also matches. Any other code shows the body's
					// message as a toast.
					if ("0000".equals(response.getHeader().getRspCode())) {
						sendRefreshBrodcast(itemObject);
					} else {
						UiKit.showToast(resBody.message, HomeDivisionActivity.this);
					}
				}

				@Override
				public void onCanceled(CancelInfo info) {
				}

				@Override
				public void onBizError(JsonResponse response, RequestInfo requestInfo) {
				}

				@Override
				public void onError(ErrorInfo err, RequestInfo requestInfo) {
				}
			});
		}
	}

	/** 跳转到Detail */
	private void showDetail(WeiyoujiListItemObject itemObject) {
		Bundle mBundle = new Bundle();
		// The whole item is passed serialized, so the detail page gets its current counts and
		// status.
		mBundle.putSerializable("weiyoujiObject", itemObject);
		URLBridge.get().bridge(this, PhotoBridge.WEIYOUJI_DETAIL, mBundle);

	}

	/** 发送广播刷新 */
	private void sendRefreshBrodcast(WeiyoujiListItemObject itemObject) {
		// The action must match the receiver's filter, and the item extra must be a
		// WeiyoujiListItemObject, because the receiver casts it.
		Intent intent = new Intent();
		intent.putExtra("itemObject", itemObject);
		intent.setAction("weiyoujiRefresh");
		sendBroadcast(intent);
	}

	/* 接收广播 */
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String lightTravelId;
			// A broadcast with no item, or an item without lightTravelId, changes nothing.
			WeiyoujiListItemObject itemObject = (WeiyoujiListItemObject) intent.getSerializableExtra("itemObject");
			if (null != itemObject) {
				lightTravelId = itemObject.lightTravelId;
				if (null == lightTravelId)
					return;
				// Every row with the same lightTravelId is updated, so duplicates stay in step.
				// Only the comment count, praise count and praise status are copied.
				for (int i = 0; i < weiyoujiList.size(); i++) {
					if (lightTravelId.equals(weiyoujiList.get(i).lightTravelId)) {
						weiyoujiList.get(i).commentCount = itemObject.commentCount;
						weiyoujiList.get(i).praiseCount = itemObject.praiseCount;
						weiyoujiList.get(i).praiseStatus = itemObject.praiseStatus;
					}
				}
				staggeredAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the single registration in onCreate, so broadcasts stop once the activity is
		// destroyed.
		unregisterReceiver(mBroadcastReceiver);
	}
}
