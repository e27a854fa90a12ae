/*
 * Shows a two-column, pull-to-refresh feed of travel diary posts, loaded from the server ten at a
 * time, under a header that holds an ad banner and a horizontal strip of topics. On first creation
 * the fragment registers a broadcast receiver and sends three requests: ads, topics and page 1 of
 * the feed. Each listener fills a field list (weiyoujiList, subjectList, mAdvertisementList), and
 * the matching adapter or banner then redraws from that list. Pull-to-refresh and the error-layout
 * retry reload all three sources, while load-more only fetches the next feed page. Tapping a card,
 * topic, location or ad routes through URLBridge to another screen, and the like button changes
 * the card at once before the server replies.
 */
package com.qualerel.diary.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.DiaryMainActivity;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActivity;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryLikeReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetOpenAdDataReqBody;
import com.qualerel.diary.diary.entity.resbody.GetAdResBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryLikeResBody;
import com.qualerel.diary.diary.entity.resbody.GetOpenAdDataResBody;
import com.qualerel.diary.home.entity.object.ItemImageObject;
import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;
import com.qualerel.diary.home.entity.object.WeiyoujiSubjectObject;
import com.qualerel.diary.home.entity.reqbody.WeiyoujiListReqBody;
import com.qualerel.diary.home.entity.reqbody.WeiyoujiSubjectReqBody;
import com.qualerel.diary.home.entity.resbody.WeiyoujiListResBody;
import com.qualerel.diary.home.entity.resbody.WeiyoujiSubjectResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.net.http.DiaryHttpService;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.utils.ScreenSizeUtil;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.view.AdvertisementView;
import com.qualerel.diary.view.BaseImageSwitcher;
import com.qualerel.diary.view.SubjectHorizontalListView;
import com.qualerel.diary.view.refresh.XMultiColumnListView;
import com.qualerel.diary.webservice.WeiyoujiParameter;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AdvertisementObject;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.LoadErrLayout.ErrorClickListener;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements OnClickListener,
		OnLongClickListener {
	/**
	 * Tapping it calls the listener field of the host activity, so the host must be a
	 * DiaryMainActivity or the cast fails.
	 */
	private RoundedImageView user_avatar;

	private RelativeLayout rl_title_view;
	
	private ImageView iv_camera_icon;
	
	/**
	 * The header view is added to this list, so list positions include the header before the
	 * adapter's items.
	 */
	private XMultiColumnListView mclv_diary_list;
	
	/**
	 * One-based number of the feed page to request next; refreshData resets it to 1 and load-more
	 * increments it before each request.
	 */
	private int page = 1;
	
	private LoadErrLayout err_layout;
	
	private LinearLayout ll_progress_bar;
	/**
	 * Request code for the photo-choice screen; its result triggers a feed refresh in
	 * onActivityResult.
	 */
	private static final int CODE_CHOICE = 2;

	private DiaryHttpService mService;
	
	/**
	 * Backing list for StaggeredAdapter, also updated in place by the broadcast receiver and by
	 * commitLike, so changes to an item show up when the view is next drawn.
	 */
	private ArrayList<WeiyoujiListItemObject> weiyoujiList = new ArrayList<WeiyoujiListItemObject>();
	
	/**
	 * Image lists indexed the same way as weiyoujiList: the first image, the remaining images, and
	 * all 680-size URLs for each post. addImageData fills them.
	 */
	private ArrayList<ItemImageObject> bigImageLists = new ArrayList<ItemImageObject>();
	private ArrayList<ArrayList<ItemImageObject>> smallImageLists = new ArrayList<ArrayList<ItemImageObject>>();
	private ArrayList<ArrayList<String>> imageUrlLists = new ArrayList<ArrayList<String>>();
	/**
	 * 进入创建页面 未登录
	 */
	public static final int CREATE_NO_LOGIN = 17;
	public static final int SHOW_DETAIL = 51;
	/**
	 * Cached root view: once inflated, later onCreateView calls return it without running setup
	 * again.
	 */
	private View homeView;
	
	/**
	 * Shared by the ad listener, which fills it, and the banner click handler, which indexes it
	 * with the clicked ad's position.
	 */
	private ArrayList<AdvertisementObject> mAdvertisementList = new ArrayList<AdvertisementObject>();
	private AdvertisementView advertisementView;
	
	private MyBroadcastReceiver mBroadcastReceiver;

	public ImageLoader imageLoader;
	
	/**
	 * Screen size in pixels, read once in onCreateView and used to size feed images to half the
	 * screen width.
	 */
	private int screenWidth;
	
	private int screenHeight;
	
	private LinearLayout ll_fall_header;
	
	private HomeGuideDialog dialog;
	
	private View headerView;
	
	private SubjectHorizontalListView hlv_topic;
	
	private ArrayList<WeiyoujiSubjectObject> subjectList = new ArrayList<WeiyoujiSubjectObject>();
	
	/**
	 * Sent as the page size of every feed request; each successful page appends at most this many
	 * posts.
	 */
	private static final String PAGE_SIZE = "10";
	
	private StaggeredAdapter staggeredAdapter;
	
	private HorizontalSubjectAdapter subjectAdapter;
	
	/**
	 * Set by refreshData so the next successful feed response replaces the list instead of
	 * appending to it; the listener clears it again.
	 */
	private boolean isRefresh;
	
	/**
	 * Builds the view once and returns the cached view on later calls, so the receiver is
	 * registered once and the first requests are not sent again when the view is recreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if (homeView == null) {
			homeView = inflater.inflate(R.layout.weiyouji_list, container, false);
		} else {
			return homeView;
		}
		imageLoader = ImageLoader.getInstance();
		screenWidth = ScreenSizeUtil.getScreenWidth(getActivity());
		screenHeight = ScreenSizeUtil.getScreenHeight(getActivity());
		// The receiver listens for the "weiyoujiRefresh" action and copies comment and like counts
		// from the broadcast item onto the matching feed entries.
		mBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("weiyoujiRefresh");
		// From API 33 the registration takes an export flag; RECEIVER_NOT_EXPORTED limits this
		// receiver to broadcasts sent from inside the app.
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mBroadcastReceiver, filter);
		}
		// initView must run before initData, because the feed and topic listeners write to the
		// views and adapters it creates, and initData creates the mService that both requests use.
		getAdData();
		initView();
		initData();
		return homeView;
	}

	/**
	 * Creates the HTTP service and then requests the topics and page 1 of the feed; the two
	 * responses can arrive in either order.
	 */
	private void initData() {
		mService = new DiaryHttpService(getActivity());
		
		getSubjectData();
		getListData();
	}

	/**
	 * 获取topic数据
	 */
	private void getSubjectData() {
		WeiyoujiSubjectReqBody reqBody = new WeiyoujiSubjectReqBody();
		reqBody.type = "1";
		WebService webService = new WebService(
				WeiyoujiParameter.GET_WEIYOUJI_SUBJECT_LIST);
		Requester requester = RequesterFactory.create(getActivity(),
				webService, reqBody);
		mService.request(requester, null, getSubjectListListener);
	}

	/**
	 * Replaces the topic list with the server's list, hides the strip when that list is empty, and
	 * redraws it; errors leave the previous topics in place.
	 */
	private IRequestListener getSubjectListListener = new IRequestListener() {

		@Override
		public void onSuccess(JsonResponse response, RequestInfo request) {
			if (response != null) {
				ResponseContent<WeiyoujiSubjectResBody> responseContent = response
						.getResponseContent(WeiyoujiSubjectResBody.class);
				WeiyoujiSubjectResBody resBody = responseContent.getBody();
				if (resBody != null) {
					subjectList.clear();
					// addAll throws if youjiSubjectList is null, so this relies on the body always
					// carrying a list.
					subjectList.addAll(resBody.youjiSubjectList);
					if (subjectList.size() > 0) {
						hlv_topic.setVisibility(View.VISIBLE);
					} else {
						hlv_topic.setVisibility(View.GONE);
					}
					subjectAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onError(ErrorInfo error, RequestInfo request) {

		}

		@Override
		public void onCanceled(CancelInfo cancelInfo) {

		}

		@Override
		public void onBizError(JsonResponse response, RequestInfo request) {

		}
	};

	/**
	 * 获取列表数据
	 */
	private void getListData() {
		// Builds the request for the page held in page; projectId and appVersion are always sent
		// as these fixed strings.
		WeiyoujiListReqBody reqBody = new WeiyoujiListReqBody();
		reqBody.curLoginMemberId = MemoryCache.Instance.getMemberId();
		// The page number is sent as a string, for example page 3 becomes "3".
		reqBody.pageIndex = "" + page;
		reqBody.pageSize = PAGE_SIZE;
		reqBody.projectId = "42";
		reqBody.appVersion = "130";
		WebService webService = new WebService(WeiyoujiParameter.GET_TRAVEL_LIST);
		Requester requester = RequesterFactory.create(getActivity(), webService, reqBody);
		mService.request(requester, null, getListListener);
	}

	/**
	 * Applies a feed page: a refresh clears the list first, then any returned posts are appended
	 * and the adapter redraws.
	 */
	private IRequestListener getListListener = new IRequestListener() {

		@Override
		public void onSuccess(JsonResponse response, RequestInfo request) {
			ResponseContent<WeiyoujiListResBody> responseContent = response.getResponseContent(WeiyoujiListResBody.class);
			WeiyoujiListResBody resBody = responseContent.getBody();
			if (resBody != null) {
				// The clear happens only after a response arrives, so the old posts stay on screen
				// until the new page 1 is ready.
				if (isRefresh) {
					weiyoujiList.clear();
					isRefresh = false;
				}
				
				// An empty page leaves the list unchanged but still falls through to stop the
				// refresh and load-more indicators below.
				if (resBody.travelList.size() > 0) {
					weiyoujiList.addAll(resBody.travelList);
					addImageData();
					staggeredAdapter.notifyDataSetChanged();
				}
			}
			// Runs on every successful response, even one with a null body, so the pull and
			// load-more spinners never stay stuck after a success.
			mclv_diary_list.stopRefresh();
			mclv_diary_list.stopLoadMore();
			mclv_diary_list.setVisibility(View.VISIBLE);
			ll_progress_bar.setVisibility(View.GONE);
		}

		// A network failure hides the list and shows the error layout with the error's
		// description; retrying from there goes through noWifiState or noResultState.
		@Override
		public void onError(ErrorInfo error, RequestInfo request) {
			ll_progress_bar.setVisibility(View.GONE);
			mclv_diary_list.setVisibility(View.GONE);
			err_layout.setVisibility(View.VISIBLE);
			err_layout.showError(error, error.getDesc());
		}

		@Override
		public void onCanceled(CancelInfo cancelInfo) {

		}

		// Only response code "0001" hides the list and shows the empty-result layout; any other
		// business error just hides the progress bar.
		@Override
		public void onBizError(JsonResponse response, RequestInfo request) {
			ll_progress_bar.setVisibility(View.GONE);
			ResponseContent.Header header = response.getHeader();
			if (header != null && "0001".equals(header.getRspCode())) {
				mclv_diary_list.setVisibility(View.GONE);
				err_layout.errShow(null);
			}
		}
	};
	
	/**
	 * Splits each post's images: the first goes into bigImageLists, the rest into smallImageLists,
	 * and every image's 680 URL into imageUrlLists. For example, a post with three images gives
	 * one big image, two small images and three URLs.
	 */
	private void addImageData() {
		// On the first page the three lists are rebuilt from scratch, so index i in each matches
		// weiyoujiList index i.
		if (page == 1) {
			bigImageLists.clear();
			imageUrlLists.clear();
			smallImageLists.clear();
		}
		for (int i = 0; i < weiyoujiList.size(); i++) {
			List<ItemImageObject> imgsList = weiyoujiList.get(i).imgsList;
			ArrayList<ItemImageObject> smallImages = new ArrayList<ItemImageObject>();
			ArrayList<String> imageUrlList = new ArrayList<String>();
			// A post with no image list gets null in all three lists, which keeps the indexes
			// aligned.
			if (imgsList == null) {
				bigImageLists.add(i, null);
				imageUrlLists.add(i, null);
				smallImageLists.add(i, null);
			} else {
				for (int j = 0; j < imgsList.size(); j++) {
					if (j == 0) {
						bigImageLists.add(i, imgsList.get(j));
					} else {
						smallImages.add(imgsList.get(j));
					}
					imageUrlList.add(imgsList.get(j).imgUrl_680);
				}
				// An empty image list gets a null big image but empty small and URL lists.
				if (imgsList.isEmpty()) {
					bigImageLists.add(i, null);
				}
				imageUrlLists.add(i, imageUrlList);
				smallImageLists.add(i, smallImages);
			}
		}
	}

	private void initView() {
		user_avatar = (RoundedImageView) homeView.findViewById(R.id.user_avatar);
		// Tapping the avatar calls the host activity's listener field directly.
		user_avatar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((DiaryMainActivity)getActivity()).listener.click();
			}
		});
		// Loads the cached avatar only when one exists; onResume repeats this and falls back to a
		// default picture.
		if (!TextUtils.isEmpty(MemoryCache.Instance.getAvatar())) {
			ImageLoader.getInstance().displayImage(MemoryCache.Instance.getAvatar(), user_avatar);
		}
		
		rl_title_view = (RelativeLayout) homeView.findViewById(R.id.rl_title_view);
		// The title bar handles both taps (scroll to top) and long presses (debug screen), through
		// this fragment's onClick and onLongClick.
		rl_title_view.setOnLongClickListener(this);
		rl_title_view.setOnClickListener(this);
		
		iv_camera_icon = (ImageView) homeView.findViewById(R.id.iv_camera_icon);
		iv_camera_icon.setOnClickListener(this);
		
		err_layout = (LoadErrLayout) homeView.findViewById(R.id.err_layout);
		// Both retry paths hide the error, show the progress bar and reload ads, topics and page
		// 1, the same work as a pull-to-refresh.
		err_layout.setErrorClickListener(new ErrorClickListener() {
			
			@Override
			public void noWifiState() {
				ll_progress_bar.setVisibility(View.VISIBLE);
				err_layout.setVisibility(View.GONE);
				getAdData();
				getSubjectData();
				refreshData();
			}
			
			@Override
			public void noResultState() {
				ll_progress_bar.setVisibility(View.VISIBLE);
				err_layout.setVisibility(View.GONE);
				getAdData();
				getSubjectData();
				refreshData();
			}
		});
		
		// The header must exist before the adapter is set, because it is added to the list before
		// setAdapter below.
		initHeaderView();
		staggeredAdapter = new StaggeredAdapter(getActivity());
		
		mclv_diary_list = (XMultiColumnListView) homeView.findViewById(R.id.mclv_diary_list);
		mclv_diary_list.addHeaderView(headerView);
		mclv_diary_list.setPullRefreshEnable(true);
		mclv_diary_list.setAutoLoadEnable(true);
		mclv_diary_list.setPullLoadEnable(true);
		mclv_diary_list.setSelector(R.color.transparent);
		mclv_diary_list.setAdapter(staggeredAdapter);
		// Pull-to-refresh reloads all three sources, while load-more only asks for the next feed
		// page.
		mclv_diary_list.setXListViewListener(new XMultiColumnListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				getAdData();
				getSubjectData();
				refreshData();
			}
			
			@Override
			public void onLoadMore() {
				// page is advanced before the request, so the request asks for the page after the
				// last one loaded.
				page++;
				getListData();
			}
		});
		
		ll_progress_bar = (LinearLayout) homeView.findViewById(R.id.ll_progress_bar);
	}

	private void initHeaderView() {
		// The header is inflated with no parent because the list attaches it through
		// addHeaderView.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.weiyouji_fall_header, null);
		
		ll_fall_header = (LinearLayout) headerView.findViewById(R.id.ll_fall_header);
		
		hlv_topic = (SubjectHorizontalListView) headerView.findViewById(R.id.hlv_topic);
		hlv_topic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Opens the subject detail screen with the tapped topic's id and title.
				if (subjectList.size() >= position) {
					WeiyoujiSubjectObject object = subjectList.get(position);
					Bundle bundle = new Bundle();
					bundle.putString("subjectId", object.subjectId);
					bundle.putString("subjectTitle", object.title);
					URLBridge.get().bridge(getActivity(), PhotoBridge.SUBJECT_DETAIL, bundle);
				}
			}
		});
		subjectAdapter = new HorizontalSubjectAdapter();
		hlv_topic.setAdapter(subjectAdapter);
		// The ad banner is created here and inserted as the first child of ll_fall_header, so it
		// sits above the header's other views.
		initAdView();
		ll_fall_header.addView(advertisementView, 0);
	}
	
	/**
	 * Marks the next feed response as a replacement and restarts from page 1.
	 */
	private void refreshData() {
		isRefresh = true;
		page = 1;
		getListData();
	}

	/**
	 * Redraws the avatar each time the fragment resumes, so a changed login state shows without
	 * rebuilding the view. With no cached avatar, the default icon replaces any older picture.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(MemoryCache.Instance.getAvatar())) {
			ImageLoader.getInstance().displayImage(MemoryCache.Instance.getAvatar(), user_avatar);
		} else {
			user_avatar.setImageResource(R.drawable.icon_mydefaultpic);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_view:
			// Tapping the title bar scrolls the feed back to its first row, the header.
			mclv_diary_list.setSelection(0);
			break;

		case R.id.iv_camera_icon:
			// The guide dialog appears only the first time: the flag defaults to true, and it is
			// set to false and committed as soon as the dialog shows. After that, taps go straight
			// to jumpToCreate.
			if (SharedPreferencesUtils.getInstance().getBoolean("user_first_create_weiyouji", true)) {
				dialog = new HomeGuideDialog(getActivity(), R.style.guide_dialog, new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						jumpToCreate();
					}
				});
				// The dialog can't be cancelled, so its button, which dismisses it and then calls
				// jumpToCreate, is the only way forward.
				dialog.setCancelable(false);
				dialog.show();
				
				SharedPreferencesUtils.getInstance().putBoolean("user_first_create_weiyouji", false);
				SharedPreferencesUtils.getInstance().commitValue();
				return;
			}
			jumpToCreate();
			break;

		default:
			break;
		}
	}

	/**
	 * A logged-out user is sent to login with CREATE_NO_LOGIN as the request code; a logged-in
	 * user goes to photo choice with CODE_CHOICE, so returning from it refreshes the feed.
	 */
	private void jumpToCreate() {
		if (!MemoryCache.Instance.isLogin()) {
			URLBridge.get().bridge(getActivity(), DiaryBridge.CAMERA_LOGIN,
					CREATE_NO_LOGIN);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("type_from", "0");
			URLBridge.get().bridge(getActivity(), PhotoBridge.PhotoChoice,
					bundle, CODE_CHOICE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on the request codes set in jumpToCreate; other codes are ignored.
		switch (requestCode) {
		case CODE_CHOICE:
			// Refreshes on any result code, including a cancelled choice.
			refreshData();
			break;

		// After a successful login the photo-choice screen opens without a request code, so its
		// return does not trigger a refresh here.
		case CREATE_NO_LOGIN:
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = new Bundle();
				bundle.putString("type_from", "0");
				URLBridge.get().bridge(getActivity(), PhotoBridge.PhotoChoice,
						bundle);
			}
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// The debug screen opens only when Config.IS_OPEN_DEBUG is set. It is loaded by name
		// through reflection, so builds without that class just print the ClassNotFoundException.
		if (v.getId() == R.id.rl_title_view && Config.IS_OPEN_DEBUG) {
			try {
				Class forName = Class
						.forName("com.qualerel.android.debug.DebugActivity");
				Intent it = new Intent(getActivity(), forName);
				getActivity().startActivity(it);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Returns false in every case, so the long press is never reported as consumed.
		return false;
	}
	
	/**
	 * Receives the "weiyoujiRefresh" broadcast and copies the comment count, praise count and
	 * praise status from the item extra onto every feed entry with the same lightTravelId. A
	 * missing item or id is ignored.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			WeiyoujiListItemObject object = (WeiyoujiListItemObject) intent.getSerializableExtra("itemObject");
			if (object != null) {
				String lightTravelId = object.lightTravelId;
				if (lightTravelId != null) {
					for (int i = 0; i < weiyoujiList.size(); i++) {
						if (lightTravelId.equals(weiyoujiList.get(i).lightTravelId)) {
							weiyoujiList.get(i).commentCount = object.commentCount;
							weiyoujiList.get(i).praiseCount = object.praiseCount;
							weiyoujiList.get(i).praiseStatus = object.praiseStatus;
						}
					}
					// The adapter redraws after any broadcast that carries an id, even when no
					// entry matched.
					staggeredAdapter.notifyDataSetChanged();
				}
			}
		}
		
	}
	
	/**
	 * Holds the views of one feed card so recycled rows skip the findViewById lookups.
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

		private RelativeLayout rl_like;
		
		private RelativeLayout rl_info;
		
		private ImageView iv_video;
		
		private TextView tv_subject_title;
	}
	
	/**
	 * Feeds weiyoujiList to the two-column list and draws either a topic card or a diary card for
	 * each post.
	 */
	class StaggeredAdapter extends BaseAdapter {

		private Context context;
		
		public StaggeredAdapter(Context context) {
			super();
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its views are stored in the tag; a recycled row reads them
			// back, so every field set below must be set again for each post.
			StaViewHolder staViewHolder = null;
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
				staViewHolder.rl_info = (RelativeLayout) convertView.findViewById(R.id.rl_info);
				staViewHolder.tv_subject_title = (TextView) convertView.findViewById(R.id.tv_subject_title);
				convertView.setTag(staViewHolder);
			} else {
				staViewHolder = (StaViewHolder) convertView.getTag();
			}
			
			// Returns the row unfilled when the position is past the list, or when the item is
			// null.
			if (weiyoujiList == null || weiyoujiList.size() <= position) {
				return convertView;
			}
			
			final WeiyoujiListItemObject itemObject = weiyoujiList.get(position);
			if (itemObject == null) {
				return convertView;
			}
			
			// contentType "1" draws a topic card: only the cover and a "#title#" label show, and
			// the diary-only views are hidden.
			if ("1".equals(itemObject.contentType)) {
				staViewHolder.tv_poi.setVisibility(View.GONE);
				staViewHolder.tv_content.setVisibility(View.GONE);
				staViewHolder.rl_info.setVisibility(View.GONE);
				staViewHolder.iv_video.setVisibility(View.GONE);
				staViewHolder.tv_subject_title.setVisibility(View.VISIBLE);
				String image_url = itemObject.appCoverImgPath_680;
				if (!TextUtils.isEmpty(image_url)) {
					// The topic cover is 3/8 of the screen width tall; for example, a 1080 px
					// screen gives 405 px. A random background colour shows until the image loads.
					staViewHolder.riv_image.getLayoutParams().height = screenWidth * 3 / 8;
					staViewHolder.riv_image.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
					imageLoader.displayImage(image_url, staViewHolder.riv_image, -1);
				}	
				String title = itemObject.titleName;
				if (!TextUtils.isEmpty(title)) {
					// The label covers the same 3/8-width height and half the screen width, for
					// example 405 by 540 px on a 1080 px screen, and is centred over the cover.
					staViewHolder.tv_subject_title.getLayoutParams().height = screenWidth * 3 / 8;
					staViewHolder.tv_subject_title.getLayoutParams().width = screenWidth / 2;
					staViewHolder.tv_subject_title.setText("#" + title + "#");
					staViewHolder.tv_subject_title.setGravity(Gravity.CENTER);
				} else {
					staViewHolder.tv_subject_title.setVisibility(View.GONE);
				}
				// Opens the subject detail with this item's own id and title, and only when at
				// least one topic has been loaded.
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (subjectList != null && subjectList.size() > 0) {
							WeiyoujiSubjectObject object = subjectList.get(0);
							Bundle bundle = new Bundle();
							bundle.putString("subjectId", itemObject.lightTravelId);
							bundle.putString("subjectTitle", itemObject.titleName);
							URLBridge.get().bridge(getActivity(), PhotoBridge.SUBJECT_DETAIL, bundle);
						}
					}
				});
			} else {
				// Every other contentType draws a diary card, so the views hidden for topic cards
				// are made visible again here, because rows are recycled.
				staViewHolder.tv_poi.setVisibility(View.VISIBLE);
				staViewHolder.tv_content.setVisibility(View.VISIBLE);
				staViewHolder.rl_info.setVisibility(View.VISIBLE);
				staViewHolder.iv_video.setVisibility(View.VISIBLE);
				staViewHolder.tv_subject_title.setVisibility(View.GONE);
				
				String image_url = itemObject.appCoverImgPath_680;
				if (!TextUtils.isEmpty(image_url)) {
					// resizeImage sets the height from the cover's aspect ratio and may widen the
					// view; Picasso then decodes the image at that exact size.
					resizeImage(staViewHolder.riv_image, itemObject.appCoverImgWidth, itemObject.appCoverImgHeight);
					staViewHolder.riv_image.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
					// A negative layout width (a MATCH_PARENT or WRAP_CONTENT constant) can't be
					// used as a decode size, so half the screen width stands in for it.
					int width = staViewHolder.riv_image.getLayoutParams().width < 0? screenWidth/2:staViewHolder.riv_image.getLayoutParams().width;
					int height = staViewHolder.riv_image.getLayoutParams().height;
					Picasso.with(getActivity()).load(image_url).resize(width, height).centerCrop().into(staViewHolder.riv_image);
				}

				if (!TextUtils.isEmpty(itemObject.poiName)) {
					staViewHolder.tv_poi.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(itemObject.cityName)) {
						staViewHolder.tv_poi.setText(itemObject.cityName + " · " + itemObject.poiName);
					} else {
						staViewHolder.tv_poi.setText(itemObject.poiName);
					}
				} else {
					staViewHolder.tv_poi.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(itemObject.txtCotent)) {
					staViewHolder.tv_content.setVisibility(View.VISIBLE);
					String text = itemObject.txtCotent;
					// Colours the text from the first '#' to the last '#', both included. For "go
					// #beach# now", indexOf gives 3 and lastIndexOf gives 9, so the span covers 3
					// to 10, which is "#beach#". A single '#' leaves the text plain.
					if (text.contains("#")) {
						int startPosition = text.indexOf("#");
						int endPosition = text.lastIndexOf("#");
						if (startPosition != endPosition) {
							SpannableString spannableString = new SpannableString(text);
							spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.weiyouji_main_red)), startPosition, endPosition + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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

				if (!TextUtils.isEmpty(itemObject.praiseCount)) {
					// A praise count of "0" hides the number, so a post with no likes shows only
					// the heart.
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
				if (!TextUtils.isEmpty(itemObject.praiseStatus)) {
					// Praise status "1" draws the pressed heart with a red count; any other
					// non-empty value draws the normal heart with a black count.
					if ("1".equals(itemObject.praiseStatus)) {
						staViewHolder.iv_like.setImageResource(R.drawable.btn_like_big_pressed);
						staViewHolder.tv_like_count.setTextColor(getResources().getColor(R.color.weiyouji_main_red));
					} else {
						staViewHolder.iv_like.setImageResource(R.drawable.btn_like_big_normal);
						staViewHolder.tv_like_count.setTextColor(getResources().getColor(R.color.main_black));
					}
				}
				// The holder is copied into a final local so the click listener can update this
				// row's views when the like is toggled.
				final StaViewHolder holder = staViewHolder;
				staViewHolder.rl_like.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						commitLike(itemObject, holder);
					}
				});

				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						showDetail(itemObject);
					}
				});
				
				// Image-or-video value "3" shows the video badge, and any other non-empty value
				// hides it.
				if (!TextUtils.isEmpty(itemObject.imgOrVideoInfo)) {
					if ("3".equals(itemObject.imgOrVideoInfo)) {
						staViewHolder.iv_video.setVisibility(View.VISIBLE);
					} else {
						staViewHolder.iv_video.setVisibility(View.GONE);
					}
				}
				
				// Tapping the location opens the list of diaries for that location's id and name.
				staViewHolder.tv_poi.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("poiId", itemObject.poiID);
						bundle.putString("poiName", itemObject.poiName);
						URLBridge.get().bridge(getActivity(), PhotoBridge.POI_WEIYOUJI_LIST, bundle);
					}
				});
			}
			
			return convertView;
		}
	}
	
	
	/**
	 * Sets the cover height so a half-screen-wide view keeps the image's aspect ratio, capped for
	 * very tall images. For example, on a 1080 px wide screen an 800x600 image gives a ratio of
	 * 1.33 and a height of 540 / 1.33 = 405 px.
	 */
	private void resizeImage(RoundedImageView imageView, String imgWidth, String imgHeight) {
		int imageWidth = 0;
		int imageHeight = 0;
		float ratio = 0;
		// The sizes arrive as strings; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(imgWidth)) {
			imageWidth = Integer.parseInt(imgWidth);
		}

		if (!TextUtils.isEmpty(imgHeight)) {
			imageHeight = Integer.parseInt(imgHeight);
		}

		if (imageWidth != 0 && imageHeight != 0) {
			// ratio stays 0 when either size is missing or zero. The division below then yields
			// float infinity, which the int cast turns into Integer.MAX_VALUE, and the cap sets
			// the height to half the screen height.
			ratio = (float) imageWidth / imageHeight;
		}
		
		int scaleHeight = (int) ((screenWidth / 2) / ratio);
		// Heights over a full screen are cut to half the screen height, not to the screen height.
		if (scaleHeight > screenHeight) {
			scaleHeight = screenHeight / 2;
		}
		
		// Only images narrower than half the screen widen the view; wider images leave the layout
		// width as it was.
		if (imageWidth < screenWidth / 2) {
			//图片宽小于临界值 放大宽
			imageWidth = screenWidth / 2;
			imageView.getLayoutParams().width = imageWidth;
		}
		
		imageView.getLayoutParams().height = scaleHeight;
	}

	/**
	 * Passes the whole item, serialised, to the diary detail screen.
	 */
	private void showDetail(WeiyoujiListItemObject itemObject) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("weiyoujiObject", itemObject);
		URLBridge.get().bridge(getActivity(), PhotoBridge.WEIYOUJI_DETAIL,
				bundle);
	}
	
	/**
	 * Updates the item and the row's views at once, before the request is sent, and the server's
	 * reply never reverts that change. A logged-out user, or a null item, is sent to the login
	 * screen instead.
	 */
	private void commitLike(WeiyoujiListItemObject itemObject, StaViewHolder viewHolder) {
		if (MemoryCache.Instance.isLogin() && itemObject != null) {
			GetDiaryLikeReqBody reqBody = new GetDiaryLikeReqBody();
			reqBody.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
			reqBody.cityName = MemoryCache.Instance.getLocationPlace().getCityName();
			reqBody.dSCId = "7";
			reqBody.memberId = MemoryCache.Instance.getMemberId();
			reqBody.resouceId = itemObject.lightTravelId;
			reqBody.resourceName = itemObject.titleName;
			reqBody.topResourceId = itemObject.lightTravelId;
			reqBody.topResourceName = itemObject.titleName;
			
			// An empty praise count counts as 0, and a non-numeric one throws
			// NumberFormatException.
			int praiseCount = 0;
			if (!TextUtils.isEmpty(itemObject.praiseCount)) {
				praiseCount = Integer.parseInt(itemObject.praiseCount);
			}
			
			WebService service;
			// An already-liked item sends the cancel call and goes down by one. For example, count
			// "5" with status "1" becomes "4" with status "0". When the count reaches 0 the number
			// is hidden.
			if ("1".equals(itemObject.praiseStatus)) {
				service = new WebService(TravelDiaryParameter.CANCLE_YOUJI);
				itemObject.praiseStatus = "0";
				praiseCount -= 1;
				itemObject.praiseCount = "" + praiseCount;
				viewHolder.iv_like.setImageResource(R.drawable.btn_like_big_normal);
				viewHolder.tv_like_count.setText(itemObject.praiseCount);
				viewHolder.tv_like_count.setTextColor(getResources().getColor(R.color.main_black));
				if (praiseCount <= 0) {
					viewHolder.tv_like_count.setVisibility(View.GONE);
				}
			} else {
				// Any status other than "1", including empty, sends the like call and goes up by
				// one, so "0" becomes "1" and the count is shown.
				service = new WebService(TravelDiaryParameter.LIKE_YOUJI);
				itemObject.praiseStatus = "1";
				praiseCount += 1;
				itemObject.praiseCount = "" + praiseCount;
				viewHolder.iv_like.setImageResource(R.drawable.btn_like_big_pressed);
				viewHolder.tv_like_count.setText(itemObject.praiseCount);
				viewHolder.tv_like_count.setTextColor(getResources().getColor(R.color.weiyouji_main_red));
				if (praiseCount > 0) {
					viewHolder.tv_like_count.setVisibility(View.VISIBLE);
				}
			}
			Requester requester = RequesterFactory.create(getActivity(), service, reqBody);
			mService.request(requester, null, new IRequestListener() {
				
				@Override
				public void onSuccess(JsonResponse response,
						RequestInfo request) {
					ResponseContent<GetDiaryLikeResBody> responseContent = response.getResponseContent(GetDiaryLikeResBody.class);
					GetDiaryLikeResBody likeResBody = responseContent.getBody();
					// On a successful call, any response code other than "0000" shows the server's
					// message as a toast. Network and business errors are silent.
					if (!"0000".equals((response.getHeader().getRspCode()))) {
						UiKit.showToast(likeResBody.message, getActivity());
					}
				}

				@Override
				public void onError(ErrorInfo error, RequestInfo request) {
					
				}

				@Override
				public void onCanceled(CancelInfo cancelInfo) {
					
				}

				@Override
				public void onBizError(JsonResponse response, RequestInfo request) {
					
				}
			});
		} else {
			URLBridge.get().bridge(getActivity(), DiaryBridge.CAMERA_LOGIN, -1);
		}
	}
	
	/**
	 * Requests the banner ads for a fixed category through the host activity's no-dialog sender,
	 * so the host must be a DiaryBaseActivity.
	 */
	private void getAdData() {
		GetOpenAdDataReqBody reqBody = new GetOpenAdDataReqBody();
		reqBody.categoryId = "28";
		WebService service = new WebService(TravelDiaryParameter.GET_OPEN_AD_LIST);
		Requester requester = RequesterFactory.create(getActivity(),
				service, reqBody);
		((DiaryBaseActivity) getActivity()).sendRequestWithNoDialog(requester,
				getOpenAdListener);
	}
	
	/**
	 * Maps each returned ad's image, jump URL, subtitle and title into an AdvertisementObject and
	 * hands the list to the banner.
	 */
	private IRequestListener getOpenAdListener = new IRequestListener() {

		@Override
		public void onSuccess(JsonResponse response, RequestInfo request) {
			ResponseContent<GetOpenAdDataResBody> responseContent = response.getResponseContent(GetOpenAdDataResBody.class);
			GetOpenAdDataResBody resBody = responseContent.getBody();
			// An empty ad list on success keeps the ads already shown, while an error or business
			// error clears the banner.
			if (resBody != null && resBody.advertList.size() > 0) {
				mAdvertisementList.clear();
				for (int i = 0, length = resBody.advertList.size(); i < length; i++) {
					AdvertisementObject obj = new AdvertisementObject();
					obj.imageUrl = resBody.advertList.get(i).imageUrl;
					obj.redirectUrl = resBody.advertList.get(i).jumpUrl;
					obj.description = resBody.advertList.get(i).subTitle;
					obj.title = resBody.advertList.get(i).title;
					mAdvertisementList.add(obj);
				}
				advertisementView.setAdvertisementData(mAdvertisementList);
				if (staggeredAdapter != null) {
					staggeredAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onError(ErrorInfo error, RequestInfo request) {
			mAdvertisementList.clear();
			advertisementView.setAdvertisementData(mAdvertisementList);
			if (staggeredAdapter != null) {
				staggeredAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onCanceled(CancelInfo cancelInfo) {

		}

		@Override
		public void onBizError(JsonResponse response, RequestInfo request) {
			mAdvertisementList.clear();
			advertisementView.setAdvertisementData(mAdvertisementList);
			if (staggeredAdapter != null) {
				staggeredAdapter.notifyDataSetChanged();
			}
		}
	};
	
	private IRequestListener getAdListenter = new IRequestListener() {

		@Override
		public void onSuccess(JsonResponse response, RequestInfo request) {
			ResponseContent<GetAdResBody> responseContent = response.getResponseContent(GetAdResBody.class);
			GetAdResBody resBody = responseContent.getBody();
			if (resBody != null && resBody.bannerList.size() > 0) {
				mAdvertisementList.clear();
				for (int i = 0, length = resBody.bannerList.size(); i < length; i++) {
					AdvertisementObject obj = new AdvertisementObject();
					obj.imageUrl = resBody.bannerList.get(i).tmgUrl;
					obj.redirectUrl = resBody.bannerList.get(i).redirectUrl;
					obj.description = resBody.bannerList.get(i).subTitle;
					obj.title = resBody.bannerList.get(i).title;
					mAdvertisementList.add(obj);
				}
				advertisementView.setAdvertisementData(mAdvertisementList);
				if (staggeredAdapter != null) {
					staggeredAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onCanceled(CancelInfo cancelInfo) {

		}

		@Override
		public void onBizError(JsonResponse response, RequestInfo request) {

		}

		@Override
		public void onError(ErrorInfo error, RequestInfo request) {

		}
	};
	
	/**
	 * Stops the ad carousel; the host can call this and resume to pause and restart it.
	 */
	public void stop() {
		if (advertisementView != null) {
			advertisementView.stop();
		}
	}

	public void resume() {
		if (advertisementView != null) {
			advertisementView.play();
		}
	}
	
	/**
	 * Builds the banner with a 375:146 width-to-height rate and no titles, and starts it playing.
	 */
	private void initAdView() {
		advertisementView = new AdvertisementView(getActivity());
		advertisementView.setImageLoader(ImageLoader.getInstance());
		advertisementView.setAdvertisementRate(375, 146);
		advertisementView.setShowTitle(false);
		advertisementView
				.setOnItemClickListener(new BaseImageSwitcher.OnItemClickListener() {

					@Override
					public boolean onItemClick(AdapterView<?> adapterView,
							View view, int position, long id, int true_position) {
						// true_position indexes mAdvertisementList and picks the URL to open. The
						// analytics event records position + 1, so the first ad is logged as 1,
						// together with that ad's title.
						URLPaserUtils.parseURL(getActivity(),
								mAdvertisementList.get(true_position).redirectUrl);
						TCAgent.onEvent(getActivity(), "w_6600", "^6602^^"
								+ (position + 1) + "^"
								+ mAdvertisementList.get(true_position).title);
						// Returning true marks the banner click as handled.
						return true;
					}
				});
		resume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the one registration made in onCreateView; the cached view means the receiver
		// was never registered twice.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}
	
	/**
	 * Feeds subjectList to the horizontal topic strip, with one image and title per topic.
	 */
	class HorizontalSubjectAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return subjectList.size();
		}

		@Override
		public Object getItem(int position) {
			return subjectList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SubjectViewHolder subjectViewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.weiyouji_topic_item, null);
				subjectViewHolder = new SubjectViewHolder();
				subjectViewHolder.riv_topic_img = (RoundedImageView) convertView.findViewById(R.id.riv_topic_img);
				subjectViewHolder.tv_topic_title = (TextView) convertView.findViewById(R.id.tv_topic_title);
				convertView.setTag(subjectViewHolder);
			} else {
				subjectViewHolder = (SubjectViewHolder) convertView.getTag();
			}
			
			WeiyoujiSubjectObject subjectObject = subjectList.get(position);
			if (subjectObject != null) {
				// A random background colour fills the tile until the topic image loads; an empty
				// URL or title leaves whatever the recycled tile last showed.
				if (!TextUtils.isEmpty(subjectObject.imgeUrl)) {
					subjectViewHolder.riv_topic_img.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
					ImageLoader.getInstance().displayImage(subjectObject.imgeUrl, subjectViewHolder.riv_topic_img, -1);
				}
				
				if (!TextUtils.isEmpty(subjectObject.title)) {
					subjectViewHolder.tv_topic_title.setText(subjectObject.title);
				}
			}
			
			return convertView;
		}
	}
	
	/**
	 * Holds the image and title views of one topic tile, stored in the row's tag for reuse.
	 */
	class SubjectViewHolder {
		private RoundedImageView riv_topic_img;
		
		private TextView tv_topic_title;
	}
}
