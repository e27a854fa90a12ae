/*
 * Shows the logged-in member's posts as a paged, pull-to-refresh list whose rows carry images or a
 * video, text, location links, like, comment, share and delete controls. onCreate takes the author
 * id from MemoryCache (or opens login), then getListData requests a page and getListListener
 * appends its travelList to weiyoujiList, after which addImageData splits each item's images into
 * the parallel lists bigImageLists, smallImageLists and imageUrlLists, indexed by the same list
 * position. DiaryListAdapter binds each row from weiyoujiList and those lists. Video playback is
 * tracked through the shared pair playingPosition and currentPlayer, which row click handlers set
 * and the scroll listener and onStop clear. A like updates the item at once, then broadcasts
 * "weiyoujiRefresh" so MyBroadcastReceiver copies the new counts onto every entry with the same
 * lightTravelId.
 */
package com.qualerel.diary.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActivity;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryDelReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryLikeReqBody;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryShareReqBody;
import com.qualerel.diary.diary.entity.resbody.GetDiaryLikeResBody;
import com.qualerel.diary.home.entity.object.ItemImageObject;
import com.qualerel.diary.home.entity.object.ItemVideoObject;
import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;
import com.qualerel.diary.home.entity.reqbody.UserWeiyoujiListReqBody;
import com.qualerel.diary.home.entity.resbody.WeiyoujiListResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.photo.video.views.TextureVideoView;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.utils.ScreenSizeUtil;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.view.HorizontalListView;
import com.qualerel.diary.webservice.WeiyoujiParameter;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.image.show.entity.ImagePictureObject;
import com.qualerel.lib.serv.module.share.ShareData;
import com.qualerel.lib.serv.module.share.ShareEntry;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的微游记
 * 
 */
public class HomeMineWeiyoujiActivity extends DiaryBaseActivity {
	
	// 相关常量
	private static final int REQ_CODE = 1;
	/**
	 * Sent as the request's pageSize; getListListener compares the returned count against a
	 * literal 10 to detect the last page, so the two must change together.
	 */
	private static final String PAGE_SIZE = "10";

	// 相关控件
	private TextView tv_title;
	private ImageView actionbar_back;
	/**
	 * The wrapped ListView that holds the rows; the loading footer is attached to it, and it is
	 * hidden when the first page comes back empty or a request fails.
	 */
	private PullToRefreshListView lv_diary_list;
	private ImageView iv_share_icon;

	private LinearLayout ll_progress_bar;
	private LinearLayout ll_no_content;
	private LoadErrLayout err_layout;
	/**
	 * Footer at the end of the list; it is removed once no further pages are expected and re-added
	 * by refreshData.
	 */
	private LoadingFooter mLoadingFooter;
	private DiaryListAdapter diaryListAdapter;

	// 工具
	private Handler mHandler;
	/**
	 * Singleton loader used for avatars, small strip images and video cover images; it is set in
	 * onCreate before any row is bound.
	 */
	public ImageLoader imageLoader;
	/**
	 * Most recent page response; the title-bar share button reads its author name, photo URL and
	 * list URL.
	 */
	private WeiyoujiListResBody resBody;

	// 数据
	private int page = 1;
	/**
	 * Tells the next successful response to clear weiyoujiList before appending, so page 1
	 * replaces the old content instead of adding to it.
	 */
	private boolean isRefresh;
	/**
	 * Backing data of DiaryListAdapter; a row's position here is also its index in the three image
	 * lists below.
	 */
	private ArrayList<WeiyoujiListItemObject> weiyoujiList = new ArrayList<WeiyoujiListItemObject>();
	
	// 每个Item中ListView的条目的数据
	private ArrayList<ItemImageObject> bigImageLists = new ArrayList<ItemImageObject>();
	/**
	 * Per row, the images after the first one, shown in the horizontal strip; read by
	 * HorizontalListAdapter at the row's position.
	 */
	private ArrayList<ArrayList<ItemImageObject>> smallImageLists = new ArrayList<ArrayList<ItemImageObject>>();
	/**
	 * Per row, the 680 URLs of all images in order, so index 0 is the big image and index n is
	 * strip item n-1; showImage passes one of these lists to the viewer.
	 */
	private ArrayList<ArrayList<String>> imageUrlLists = new ArrayList<ArrayList<String>>();
	/**
	 * Serialized into the "imageObj" extra by showImage.
	 */
	private ArrayList<ImagePictureObject> imageListMine = new ArrayList<ImagePictureObject>();
	
	/**
	 * Member id whose posts are requested; set from MemoryCache when logged in and again after a
	 * successful login result.
	 */
	private String authorId;
	private String authorName;
	/**
	 * Set in onStop and cleared in onResume; the delayed onPrepared task checks it so it does not
	 * update rows while the activity is stopped.
	 */
	private boolean allLoadingStop;
	
	// 标记item列表移动过程中是否可以加载更多
	private boolean load_more = true;

	// 分享数据
	private String shareUrl;
	/**
	 * Read once in onCreate; rows use them to size the big image and the video area.
	 */
	private int screenWidth;
	private int screenHeight;

	// 删除身游记时，记录该条目的位置
	private int deletePosition = -1;
	// 视频播放器信息
	private int playingPosition = -1; //　当前播放状态的item的索引
	/**
	 * MediaPlayer of the row last recorded as playing, paired with playingPosition; -1 with null
	 * means no row is tracked.
	 */
	private MediaPlayer currentPlayer;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private MyBroadcastReceiver mBroadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_weiyouji);

		// Must be set before the adapter binds rows, since row binding and HorizontalListAdapter
		// use it.
		imageLoader = ImageLoader.getInstance();

		// Screen size is taken before initView so it is ready when rows are first bound.
		screenWidth = ScreenSizeUtil.getScreenWidth(this);
		screenHeight = ScreenSizeUtil.getScreenHeight(HomeMineWeiyoujiActivity.this);

		// Views and listeners are created before initData, because the response callback writes to
		// them.
		initView();

		// The login page is opened with request code 1, which equals REQ_CODE, so onActivityResult
		// reloads the list after a successful login.
		if (MemoryCache.Instance.isLogin()) {

			authorId = MemoryCache.Instance.getMemberId();

		} else {

			// 未登录跳转登录页面
			URLBridge.get().bridge(this, DiaryBridge.CAMERA_LOGIN, 1);

		}

		// Runs whether or not the member is logged in; when not, authorId is still null for this
		// first request.
		initData();
		
		// 注册广播，动态改变列表中单个条目的数据
		mBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("weiyoujiRefresh");
		// From API 33 the export flag can be passed; RECEIVER_NOT_EXPORTED keeps broadcasts from
		// other apps out, while sendRefreshBrodcast in this app still reaches it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiver, filter);
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的微游记");
		actionbar_back = (ImageView) findViewById(R.id.actionbar_back);
		actionbar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		
		iv_share_icon = (ImageView) findViewById(R.id.iv_share_icon);
		iv_share_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares the author's list page, using the fields of the last page response and
				// share type 2 (single posts use type 1).
				showShare(
						resBody.authorName,
						resBody.authorPhotoURL,
						resBody.LightTravelAuthorH5ListUrl);
			}
		});

		err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
		// Both retry states do the same thing: show the progress bar, hide the error view and
		// reload from page 1.
		err_layout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
			@Override
			public void noResultState() {
				ll_progress_bar.setVisibility(View.VISIBLE);
				err_layout.setVisibility(View.GONE);
				// 处理网络加载失败之后的状态
				refreshData();
			}

			@Override
			public void noWifiState() {
				ll_progress_bar.setVisibility(View.VISIBLE);
				err_layout.setVisibility(View.GONE);
				refreshData();
			}
		});

		// 下拉刷新、上拉加载更多
		mHandler = new Handler();
		// The footer starts with empty state text; its state is switched when a page load starts
		// or the response is empty.
		mLoadingFooter = new LoadingFooter(this);
		lv_diary_list = (PullToRefreshListView) findViewById(R.id.lv_diary_list);
		diaryListAdapter = new DiaryListAdapter(this);
		mLoadingFooter.setStateText("");
		// Added as a non-selectable footer before setAdapter, since older ListView versions only
		// accept footers before an adapter is set.
		lv_diary_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
		lv_diary_list.setAdapter(diaryListAdapter);
		lv_diary_list.setMode(5);
		lv_diary_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public boolean onRefresh(final int curMode) {
				Log.i("OnRefresh", "curMode:"+curMode);
				// Mode 1 reloads from page 1; mode 4 asks for the next page only while load_more
				// is true, otherwise it just drops the footer.
				if (curMode == 1) {// 下拉刷新
					refreshData();
				} else if (curMode == 4) {
					if (load_more) {
						// The footer is switched to its loading state, and page is raised before
						// the request so getListData sends the new index.
						mLoadingFooter.switchState(1);
						page ++;
						getListData();
						// Records a paging event with the page number just requested.
						TCAgent.onEvent(HomeMineWeiyoujiActivity.this, "w_6610", "^6611^fanye^" + page);
					} else {
						lv_diary_list.removeFooterView(mLoadingFooter);
					}
				}
				return false;
			}
		});

		// Compares each scroll's first and last visible positions with the previous call's to tell
		// scroll direction, and stops or forgets the playing video when its row reaches or passes
		// the edge that is leaving view.
		lv_diary_list.setOnScrollListener(new PullToRefreshAbsListViewBase.PullToRefreshOnScrollListener() {
			
			// 保存前一个firstVisibleItem的值
			int oldFirstVisibleItem = 0;
			int oldLastVisibleItem = 0;
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				int lastVisibleItem;
				
				// A larger first visible position means content moved up; e.g. with
				// playingPosition 3 and firstVisibleItem going from 2 to 3, the player is stopped
				// and the pair reset to -1 and null.
				if (firstVisibleItem > oldFirstVisibleItem) {
					// 上滑
					Log.i("ListenerOnScroll", "列表上滑");
					if (playingPosition != -1 && playingPosition == firstVisibleItem) {
						if (currentPlayer != null) {
							currentPlayer.stop();
							currentPlayer = null;
							playingPosition = -1;
							Log.i("VideoStatus", "Video Item "+playingPosition+" is pause!");
						}

						if (playingPosition != -1 && playingPosition < firstVisibleItem) {
							currentPlayer = null;
							playingPosition = -1;
						}
					} 
				}
				
				// Position of the bottom visible row; e.g. firstVisibleItem 4 with 3 visible rows
				// gives 6.
				lastVisibleItem = firstVisibleItem + visibleItemCount -1;
				
				// A smaller last visible position means content moved down; the player is stopped
				// when its row is the bottom visible one, and only forgotten when it is already
				// below the bottom.
				if (lastVisibleItem < oldLastVisibleItem) {
					// 下滑
					Log.i("VideoStatus", "列表下滑");
					Log.i("VideoStatus", "playingPosition:"+playingPosition+", lastVisibleItem:"+lastVisibleItem);

					if (playingPosition != -1
							&& playingPosition == lastVisibleItem) {
						if (currentPlayer != null) {
							currentPlayer.stop();
							currentPlayer = null;
							playingPosition = -1;
						}
					}
					if (playingPosition != -1 && playingPosition > lastVisibleItem) {
						currentPlayer = null;
						playingPosition = -1;
					}
				}
				
				if (lastVisibleItem > oldLastVisibleItem) {
					// 下拉
				}

				// Saved for the next onScroll call, which compares against them.
				oldFirstVisibleItem = firstVisibleItem;
				oldLastVisibleItem = lastVisibleItem;
			}
		});

		ll_no_content = (LinearLayout) findViewById(R.id.ll_no_content);
		ll_progress_bar = (LinearLayout) findViewById(R.id.ll_progress_bar);
	}

	/**
	 * 初始化数据，获取第一页数据
	 */
	private void initData() {
		// Requests whichever page is current; it is 1 on first entry.
		getListData();
	}

	/**
	 * 分享
	 */
	private void showShare(String title, String imgUrl, String shareURL) {
		ShareData shareData = new ShareData();
		shareData.title = title;
		shareData.imgUrl = imgUrl;
		shareData.shareUrl = shareURL;
		// Opens the share panel with share type 2 and a callback that reports completed shares to
		// the server.
		ShareEntry.getInstance(this).showShareByType(this, shareData, new OneKeyShareCallback(), 2);
	}

	private void initShareData(String sharePlantForm) {
		// Reports a completed share with the platform index sent as sharePlantForm; it is sent
		// with no listener, so the result is ignored.
		final GetDiaryShareReqBody reqBody = new GetDiaryShareReqBody();
		reqBody.YouJiCode = TraceTag.code;
		reqBody.YouJiID = "id";
		reqBody.sharePlantForm = sharePlantForm;
		reqBody.plantFormID = "1";

		WebService ws = new WebService(TravelDiaryParameter.GET_TRAVEL_NOTES_SHARE);
		Requester requester = RequesterFactory.create(this, ws, reqBody);
		sendRequestWithNoDialog(requester, null);
	}

	/**
	 * 记录从登入页面跳转过来，登陆后，刷新界面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// -1 is Activity.RESULT_OK; only a successful return from the login page reloads, now with
		// the logged-in member's id.
		if (-1 == resultCode && REQ_CODE == requestCode) {
			authorId = MemoryCache.Instance.getMemberId();
			initData();
		}
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		// Marks the next response as a replacement, re-enables paging and re-adds the footer
		// (removed first so it is never attached twice) before asking for page 1.
		isRefresh = true;
		// Ends any pull indicator still showing before the new request starts.
		lv_diary_list.onRefreshComplete();

		lv_diary_list.setCurrentBottomAutoRefreshAble(true);
		lv_diary_list.setVisibility(View.VISIBLE);
		load_more = true;
		lv_diary_list.getRefreshableView().removeFooterView(mLoadingFooter);
		lv_diary_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
		page = 1;
		getListData();

	}

	/**
	 * 获取list数据
	 */
	private void getListData() {
		UserWeiyoujiListReqBody reqBody = new UserWeiyoujiListReqBody();
		// pageIndex is sent as text, e.g. page 2 becomes "2".
		reqBody.curLoginMemberId = MemoryCache.Instance.getMemberId();
		reqBody.pageIndex = page + "";
		reqBody.pageSize = PAGE_SIZE;
		reqBody.projectId = "42";
		reqBody.authorId = authorId;
		reqBody.appVersion = "130";
		// checkStatus "1" is sent only when the requested author differs from the logged-in
		// member; when viewing one's own list after login the two ids are equal and it is left
		// unset.
		if (!TextUtils.equals(authorId, MemoryCache.Instance.getMemberId())) {
			reqBody.checkStatus = "1";
		}

		WebService ws = new WebService(WeiyoujiParameter.GET_TRAVEL_BY_UID);
		Requester requester = RequesterFactory.create(this, ws, reqBody);
		sendRequestWithNoDialog(requester, getListListener); 
	}

	/**
	 * 请求数据回调
	 */
	private IRequestListener getListListener = new IRequestListener() {
		@Override
		public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
			// With no response body, paging stops and the footer shows state 4.
			if (jsonResponse == null) {
				lv_diary_list.onRefreshComplete();
				load_more = false;
				mLoadingFooter.switchState(4);
				return;
			}

			ResponseContent<WeiyoujiListResBody> content = jsonResponse.getResponseContent(WeiyoujiListResBody.class);
			resBody = content.getBody();
			if (resBody != null) {
				// Kept from every non-null response.
				shareUrl = resBody.LightTravelAuthorH5ListUrl;
				// Clearing happens before appending, so a refresh swaps the old content for page 1
				// instead of adding to it.
				if (isRefresh) {
					weiyoujiList.clear();
					isRefresh = false;
				}

				// A non-empty page is appended, image lists are rebuilt for the whole list and the
				// share icon is shown.
				if (resBody.travelList.size() > 0) {
					weiyoujiList.addAll(resBody.travelList);
					
					addImageData();
					iv_share_icon.setVisibility(View.VISIBLE);
					
					diaryListAdapter.notifyDataSetChanged();
					
				} else {
					// The share icon is hidden only when the first page is empty; an empty later
					// page leaves it as it is.
					if (page == 1) {
						iv_share_icon.setVisibility(View.GONE);
					}
					load_more = false;
					lv_diary_list.removeFooterView(mLoadingFooter);
				}
				
				// 已加载完所有数据
				if (resBody.travelList.size() < 10) {
					load_more = false;
					lv_diary_list.removeFooterView(mLoadingFooter);
				}

				// The empty-state view replaces the list only when page 1 has no items.
				if (page == 1 && resBody.travelList.size() == 0) {
					lv_diary_list.setVisibility(View.GONE);
					ll_no_content.setVisibility(View.VISIBLE);
				} else {
					lv_diary_list.setVisibility(View.VISIBLE);
					ll_no_content.setVisibility(View.GONE);
				}
			}
			// Runs even when the body is null, so the pull indicator and progress bar are always
			// cleared on success.
			diaryListAdapter.notifyDataSetChanged();
			lv_diary_list.onRefreshComplete();
			ll_progress_bar.setVisibility(View.GONE);
		}

		@Override
		public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
			ll_progress_bar.setVisibility(View.GONE);
			// Header code "0001" hides the list and shows the error view; any other code only
			// shows its description as a toast.
			ResponseContent.Header header = jsonResponse.getHeader();
			if (header != null) {
				if ("0001".equals(header.getRspCode())) {
					lv_diary_list.setVisibility(View.GONE);
					err_layout.errShow(null);
				} else {
					UiKit.showToast(header.getRspDesc(), HomeMineWeiyoujiActivity.this);
				}
			}
		}

		@Override
		public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
			// Network errors hide the list and show the error view, whose retry callbacks call
			// refreshData.
			ll_progress_bar.setVisibility(View.GONE);
			lv_diary_list.setVisibility(View.GONE);
			err_layout.setVisibility(View.VISIBLE);
			err_layout.showError(errorInfo, errorInfo.getDesc());
		}

		@Override
		public void onCanceled(CancelInfo cancelInfo) {

		}
	};

	/**
	 * 将请求结果中的图片数据分为 ArrayList<ArrayList<String>> imageUrlLists;表示每组图片的地址列表
	 * smallImageLists;表示每组图片中的块图
	 * bigImageLists;表示每组图片中的大图
	 * 相关变量由集合下标对应
	 */
	private void addImageData() {
		// Rebuilds the per-row image lists from weiyoujiList, inserting at each row index; e.g.
		// images [a, b, c] give big image a, strip [b, c] and URLs [a.680, b.680, c.680].
		for (int x = 0; x < weiyoujiList.size(); x++) {
			List<ItemImageObject> imgsList = weiyoujiList.get(x).imgsList;
			ArrayList<ItemImageObject> itemImgList = new ArrayList<ItemImageObject>();
			ArrayList<String> urlList = new ArrayList<String>();
			if (imgsList == null) {
				bigImageLists.add(x, null);
				imageUrlLists.add(x, null);
				smallImageLists.add(x, null);
			} else {
				// An empty image list still puts a null big image at the row's index, so later
				// indexes stay in step.
				if (imgsList.isEmpty()) {
					bigImageLists.add(x, null);
				}
				for (int y = 0; y < imgsList.size(); y++) {
					if (y == 0) {
						bigImageLists.add(x, imgsList.get(0));
					} else {
						itemImgList.add(imgsList.get(y));
					}
					urlList.add(imgsList.get(y).imgUrl_680);

				}
			}
			imageUrlLists.add(x, urlList);
			smallImageLists.add(x, itemImgList);
		}
	}

	/**
	 * @param opentype
	 *            音量开信号
	 * 
	 */
	private void openVolume(boolean opentype, ImageView imageView) {
		// Makes the volume icon visible, picks the on or off drawable and plays the blink
		// animation once.
		imageView.setVisibility(View.VISIBLE);
		if (opentype) {
			imageView.setImageResource(R.drawable.icon_detail_volume_on);
		} else {
			imageView.setImageResource(R.drawable.icon_detail_volume_off);
		}
		Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_blink);
		imageView.startAnimation(alphaAnimation);
	}

	/**
	 * ShareEntry 使用
	 */
	public class OneKeyShareCallback implements PlatformActionListener {

		@Override
		public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
			// No success toast or server report is made for the two named platforms.
			if (!"WechatFavorite".equals(plat.getName()) 
					&& !"ShortMessage".equals(plat.getName())) {
				Toast.makeText(HomeMineWeiyoujiActivity.this,
						getResources().getString(R.string.diary_detail_share_succeed), Toast.LENGTH_SHORT).show();
				// Each index of ShareEntry.sharePlat whose entry is the same string object as the
				// platform name is sent to initShareData as the platform value.
				for (int i = 0; i < ShareEntry.sharePlat.length; i++) {
					if (ShareEntry.sharePlat[i] == plat.getName()) {
						initShareData(String.valueOf(i));
					}
				}
			}
		}

		@Override
		public void onError(Platform plat, int action, Throwable t) {
			// Share failures are only printed.
			t.printStackTrace();
		}

		@Override
		public void onCancel(Platform plat, int action) {

		}
	}

	/**
	 * listview中的list_item的布局使用
	 */
	class HorizontalListAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<ItemImageObject> itemImageList;
		private int listPosition;

		public HorizontalListAdapter(Context context, int listPosition) {
			this.context = context;
			this.listPosition = listPosition;
			// The list is read only when smallImageLists has an entry at this position.
			if (smallImageLists.size() > listPosition) {
				itemImageList = smallImageLists.get(listPosition);
			}
		}

		@Override
		public int getCount() {
			return itemImageList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemImageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ItemImageObject imageObject = itemImageList.get(position);
			ImageViewHolder holder = null;
			if (convertView == null) {
				holder = new ImageViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_img_item, null, false);
				holder.iv_image_item = (ImageView) convertView.findViewById(R.id.iv_image_item);
				convertView.setTag(holder);
			} else {
				holder = (ImageViewHolder) convertView.getTag();
			}

			// A random background colour fills the cell while the image loads.
			holder.iv_image_item.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));	
			imageLoader.displayImage(imageObject.imgUrl_680, holder.iv_image_item, -1);

			return convertView;
		}

	}

	/**
	 * HorizontalListAdapter使用到的图片条目的辅助器
	 */
	class ImageViewHolder {
		ImageView iv_image_item;
	}

	/**
	 * Caches one row's child views; it is stored as the row view's tag and read back when the view
	 * is recycled.
	 */
	class ViewHolder {
		private TextView user_name;
		private TextView publish_time;
		private RoundedImageView user_avatar;

		private ImageView iv_item_big_img;
		private HorizontalListView hl_item_small_img;

		private TextView tv_content;

		private LinearLayout ll_comment;
		private RelativeLayout ll_like;
		private ImageView iv_like;

		private ImageView iv_like_anim;

		private TextView tv_country;
		private TextView tv_city;
		private TextView tv_poi;

		private TextView tv_comment_count;
		private TextView tv_like_count;
		private ImageView iv_trashin;

		private LinearLayout ll_share;

		private TextView tv_read_more;

		private RelativeLayout rl_video;
		private TextureVideoView tvv_player;
		private ImageView iv_volume;
		private ImageView iv_video_loading;
		private ImageView iv_video_bg;
	}

	/**
	 * 单条游记数据显示
	 */
	class DiaryListAdapter extends BaseAdapter {

		private Context context;

		public DiaryListAdapter(Context context) {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			final WeiyoujiListItemObject itemObject = weiyoujiList.get(position);
			// A null entry gets a bare View tagged "EmptyView", so that when it is recycled it is
			// inflated again rather than cast to ViewHolder.
			if (weiyoujiList.get(position) == null) {
				convertView = new View(HomeMineWeiyoujiActivity.this);
				convertView.setTag("EmptyView");
			} else {
				final ViewHolder holder;
				if (convertView == null || "EmptyView".equals(convertView.getTag())) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.weiyouji_mine_list_item, null, false);
					holder.user_avatar = (RoundedImageView) convertView.findViewById(R.id.user_avatar);
					holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
					holder.publish_time = (TextView) convertView.findViewById(R.id.publish_time);

					// 大小图使用空间
					holder.iv_item_big_img = (ImageView) convertView.findViewById(R.id.iv_item_big_img);
					holder.hl_item_small_img = (HorizontalListView) convertView
							.findViewById(R.id.hl_item_small_img);

					// 点赞出发的爱心动画
					holder.iv_like_anim = (ImageView) convertView
							.findViewById(R.id.iv_like_animation);
					holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
					holder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
					holder.ll_like = (RelativeLayout) convertView.findViewById(R.id.ll_like);
					holder.iv_trashin = (ImageView) convertView.findViewById(R.id.iv_trashin);
					holder.tv_country = (TextView) convertView.findViewById(R.id.tv_country);
					holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
					holder.tv_poi = (TextView) convertView.findViewById(R.id.tv_poi);
					holder.tv_like_count = (TextView) convertView.findViewById(R.id.tv_like_count);
					holder.tv_comment_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
					holder.iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
					holder.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
					holder.tv_read_more = (TextView) convertView.findViewById(R.id.tv_read_more);

					// 视频播放相关控件
					holder.rl_video = (RelativeLayout) convertView.findViewById(R.id.rl_video);
					holder.tvv_player = (TextureVideoView) convertView.findViewById(R.id.tvv_player);
					holder.iv_volume = (ImageView) convertView.findViewById(R.id.iv_volume);
					holder.iv_video_loading = (ImageView) convertView.findViewById(R.id.iv_video_loading);
					holder.iv_video_bg = (ImageView) convertView.findViewById(R.id.iv_video_bg);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				if (itemObject != null) {
					// A new strip adapter is made on every bind, so the strip reflects
					// smallImageLists at this position as it is now.
					HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(
							HomeMineWeiyoujiActivity.this, position);
					holder.hl_item_small_img.setAdapter(horizontalListAdapter);
					// Recycled rows may still show another item's image or video, so both areas
					// are hidden first and shown again below by content.
					holder.iv_item_big_img.setVisibility(View.GONE);
					holder.rl_video.setVisibility(View.GONE);
					// 大图
					if (itemObject.imgsList != null && itemObject.imgsList.size() > 0) {

						holder.iv_item_big_img.setVisibility(View.VISIBLE);
						holder.hl_item_small_img.setVisibility(View.VISIBLE);
						// 隐藏视频播放器
						holder.rl_video.setVisibility(View.GONE);

						holder.iv_item_big_img.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));

						ItemImageObject imageObj = itemObject.imgsList.get(0);
						// Sizing needs the URL, width and height; e.g. with a 1080x1920 screen, a
						// 1080x1440 image has ratio 1.33 and gets height 1440, while 1080x2400 has
						// ratio 2.22, whose 2400 exceeds 1920, so the height becomes 960.
						if (!TextUtils.isEmpty(imageObj.imgUrl_680) && !TextUtils.isEmpty(imageObj.imgWidth)
								&& !TextUtils.isEmpty(imageObj.imgHeight)) {
							float imgWidth = Float.parseFloat(imageObj.imgWidth);
							// 图片显示比例（高/宽）
							float ratio = Float.parseFloat(imageObj.imgHeight) / imgWidth;
							// 图片显示高度
							int height;
							if (screenWidth * ratio > screenHeight) {
								height = screenHeight / 2;
							} else {
								height = (int) (screenWidth * ratio);
							}

							// Setting the height first makes the row reserve space before the
							// image arrives.
							holder.iv_item_big_img.getLayoutParams().height = height;
							
							// Loading at exactly screen width by the computed height with
							// centerCrop fills the box without distortion.
							Picasso.with(HomeMineWeiyoujiActivity.this)
							.load(imageObj.imgUrl_680)
							.resize(screenWidth, height)
							.centerCrop()
							.into(holder.iv_item_big_img);
						}
					}
					
					// 视频
					if (itemObject.videosList != null && itemObject.videosList.size() > 0) {

						// This branch runs after the image branch, so a row that has both images
						// and videos ends up showing only the video area.
						holder.iv_item_big_img.setVisibility(View.GONE);
						holder.hl_item_small_img.setVisibility(View.GONE);
						holder.rl_video.setVisibility(View.VISIBLE);

						// The loading indicator is reset each bind, since a recycled row may still
						// be blinking from an earlier video.
						holder.iv_video_loading.clearAnimation();
						holder.iv_video_loading.setVisibility(View.VISIBLE);

						// 获得视频对象
						final ItemVideoObject videoObject = itemObject.videosList.get(0);

						if (videoObject != null) {
							// 获得视频显示宽高
							if (!TextUtils.isEmpty(videoObject.coverImgHeight) && !TextUtils.isEmpty(videoObject.coverImgWidth)) {
								float videoSourceHeight = Float.parseFloat(videoObject.coverImgHeight);
								float videoSourceWidht = Float.parseFloat(videoObject.coverImgWidth);
								float videoRatio = videoSourceHeight / videoSourceWidht;
								int videoHeight = (int) (screenWidth * videoRatio);

								if (videoHeight > screenHeight - DimenUtils.dip2px(HomeMineWeiyoujiActivity.this, 150.0F)) {
									videoHeight = screenHeight - DimenUtils.dip2px(HomeMineWeiyoujiActivity.this, 150.0F);
									int videoWidth = (int) (videoHeight * (videoSourceWidht / videoSourceHeight));

									LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											videoHeight);
									// When capped, the container spans the full width at the
									// capped height and the player and cover are centred at the
									// reduced width.
									holder.rl_video.setLayoutParams(rlp);

									RelativeLayout.LayoutParams playRll = new RelativeLayout.LayoutParams(
											videoWidth, videoHeight);
									playRll.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
									holder.tvv_player.setLayoutParams(playRll);
									holder.iv_video_bg.setLayoutParams(playRll);
								} else {
									// When not capped, only heights change; widths stay as the
									// layout gives them.
									holder.rl_video.getLayoutParams().height = videoHeight;
									holder.tvv_player.getLayoutParams().height = videoHeight;
									holder.iv_video_bg.getLayoutParams().height = videoHeight;
								}
							}

							holder.iv_video_bg.setVisibility(View.VISIBLE);
							imageLoader.displayImage(videoObject.coverImgUrl_680, holder.iv_video_bg);

							// The path is set on every bind, so a recycled player is pointed at
							// this row's video.
							holder.tvv_player.setVideoPath(videoObject.videoUrl);
						}

						final int currentPosition = position;

						final ViewHolder finalHolder = holder;
						// Tapping the cover pauses another row's player if it is playing, starts
						// this one and blinks the loading icon until the player is prepared.
						holder.iv_video_bg.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								if (playingPosition != -1 && currentPlayer != null) {
									if (playingPosition != currentPosition && currentPlayer.isPlaying()) {
										currentPlayer.pause();
									}
								}

								finalHolder.tvv_player.start();

								Animation alphaAnimation = AnimationUtils.loadAnimation(HomeMineWeiyoujiActivity.this, R.anim.anim_blink_forever);
								finalHolder.iv_video_loading.startAnimation(alphaAnimation);
							}
						});

						holder.tvv_player.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {

							@Override
							public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
								Log.i("VideoCallBack", "onInfo onInfo onInfo");
								return false;
							}

							@Override
							public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

							}

							@Override
							public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

							}

							@Override
							public void onPrepared(MediaPlayer mediaPlayer) {
								// After a 500 ms delay, and only if the activity has not stopped,
								// the cover is hidden, the muted icon is shown and this row
								// becomes the tracked playing row.
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										if (HomeMineWeiyoujiActivity.this.allLoadingStop) {
											return;
										}
										finalHolder.iv_video_bg.setVisibility(View.GONE);
										finalHolder.iv_video_loading.clearAnimation();
										finalHolder.iv_video_loading.setVisibility(View.VISIBLE);

										openVolume(false, finalHolder.iv_volume);

										playingPosition = currentPosition;
										currentPlayer = finalHolder.tvv_player.getMediaPlayer();
									}
								}, 500);
							}

							@Override
							public void onCompletion(MediaPlayer mediaPlayer) {
								// Below API 19 a finished video is reloaded and restarted here; on
								// newer versions this callback does nothing.
								if (Build.VERSION.SDK_INT < 19) {
									//　4.4以下的系统重新设置播放地址后再播放
									finalHolder.tvv_player.setVideoPath(videoObject.videoUrl);
									finalHolder.tvv_player.start();
								}
							}

							@Override
							public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
								return false;
							}
						});

						// Tapping the player starts it when paused (pausing any other playing row
						// and recording this one); while it plays, taps toggle mute and the volume
						// icon.
						holder.tvv_player.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!finalHolder.tvv_player.getMediaPlayer().isPlaying()) {
									if (playingPosition != -1 && currentPlayer != null) {
										if (playingPosition != currentPosition && currentPlayer.isPlaying()) {
											currentPlayer.pause();
										}
									}
									finalHolder.tvv_player.getMediaPlayer().start();
									currentPlayer = finalHolder.tvv_player.getMediaPlayer();
									playingPosition = currentPosition;
								} else if (finalHolder.tvv_player.isMute()) {
									finalHolder.tvv_player.unMute();
									openVolume(true, finalHolder.iv_volume);
								} else {
									finalHolder.tvv_player.mute();
									openVolume(false, finalHolder.iv_volume);
								}
							}
						});

					}

					if (!TextUtils.isEmpty(itemObject.authorPhotoURL)) {
						
						imageLoader.displayImage(
								itemObject.authorPhotoURL,
								holder.user_avatar, -1);
					}
					if (!TextUtils.isEmpty(itemObject.authorName)) {
						holder.user_name.setText(itemObject.authorName);
					}
					if (!TextUtils.isEmpty(itemObject.publishTime)) {
						holder.publish_time.setText(itemObject.publishTime);
					}
					if (!TextUtils.isEmpty(itemObject.cityName)) {
						holder.tv_city.setVisibility(View.VISIBLE);
						holder.tv_city.setText(itemObject.cityName);
					} else {
						holder.tv_city.setVisibility(View.GONE);
					}
					// Opens the division list for this item's city, passing its id and name.
					holder.tv_city.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putString("divisionId", itemObject.cityId);
							bundle.putString("divisionName", itemObject.cityName);
							URLBridge.get().bridge(HomeMineWeiyoujiActivity.this, PhotoBridge.DIVISION_WEIYOUJI_LIST,
									bundle);
						}
					});

					// 隨筆
					if (!TextUtils.isEmpty(itemObject.txtCotent)) {
						holder.tv_content.setVisibility(View.VISIBLE);
						holder.tv_content.setText(itemObject.txtCotent);

						// 显示几行随笔
						holder.tv_content.setMaxLines(Integer.MAX_VALUE);

						// 判断有无更多
						if (itemObject.lineCount == -1) {
							final ViewHolder finalHolder = holder;
							holder.tv_content.post(new Runnable() {
								@Override
								public void run() {
									itemObject.lineCount = finalHolder.tv_content.getLineCount();
									if (finalHolder.tv_content.getLineCount() > 5) {

										finalHolder.tv_content.setMaxLines(5);
										finalHolder.tv_content.requestLayout();
										finalHolder.tv_read_more.setVisibility(View.VISIBLE);

									} else {

										finalHolder.tv_content.setMaxLines(Integer.MAX_VALUE);
										finalHolder.tv_content.requestLayout();
										finalHolder.tv_read_more.setVisibility(View.GONE);
									}
								}
							});
						} else {
							if (itemObject.lineCount > 5) {

								holder.tv_content.setMaxLines(5);
								holder.tv_content.requestLayout();
								holder.tv_read_more.setVisibility(View.VISIBLE);

							} else {

								holder.tv_content.setMaxLines(Integer.MAX_VALUE);
								holder.tv_content.requestLayout();
								holder.tv_read_more.setVisibility(View.GONE);

							}
						}

					} else {
						holder.tv_content.setVisibility(View.GONE);
					}
					
					// A count of "0" hides the number; an empty value leaves the view unchanged.
					if (!TextUtils.isEmpty(itemObject.commentCount)) {
						if ("0".equals(itemObject.commentCount)) {
							holder.tv_comment_count.setVisibility(View.GONE);
						} else {
							holder.tv_comment_count.setVisibility(View.VISIBLE);
							holder.tv_comment_count.setText(itemObject.commentCount);
						}
					}
					if (!TextUtils.isEmpty(itemObject.praiseCount)) {
						if ("0".equals(itemObject.praiseCount)) {
							holder.tv_like_count.setVisibility(View.GONE);
						} else {
							holder.tv_like_count.setVisibility(View.VISIBLE);
							holder.tv_like_count.setText(itemObject.praiseCount);
						}
					}

					if (!TextUtils.isEmpty(itemObject.poiName)) {
						holder.tv_poi.setVisibility(View.VISIBLE);
						holder.tv_poi.setText(itemObject.poiName);
					} else {
						holder.tv_poi.setVisibility(View.GONE);
					}

					// POI跳转
					holder.tv_poi.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putString("poiId", itemObject.poiID);
							bundle.putString("poiName", itemObject.poiName);
							Log.i("MyHome", "poiId:"+itemObject.poiID);
							URLBridge.get().bridge(HomeMineWeiyoujiActivity.this, PhotoBridge.POI_WEIYOUJI_LIST, bundle);
						}
					});

					// "1" shows the pressed like icon; any other value shows the normal icon.
					if ("1".equals(itemObject.praiseStatus)) {
						holder.iv_like.setImageResource(R.drawable.icon_detail_like_press);
					} else {
						holder.iv_like.setImageResource(R.drawable.icon_detail_like_normal);
					}
					Log.i("HomeFragment", "position: "+position+", size:"+smallImageLists.get(position).size());
					
					// The strip is shown only when this row has images after the first.
					if (smallImageLists.size() > position && smallImageLists.get(position).size() > 0) {
						holder.hl_item_small_img.setVisibility(View.VISIBLE);
					} else {
						holder.hl_item_small_img.setVisibility(View.GONE);
					}

					final ViewHolder finalHolder1 = holder;
					holder.ll_like.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							commitLike(itemObject, finalHolder1);
						}
					});

					holder.iv_item_big_img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The big image is index 0 in the row's URL list.
							showImage(position, 0);
						}
					});
					
					holder.ll_comment.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showDetail(itemObject);
						}
					});
					
					holder.tv_content.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showDetail(itemObject);
							TCAgent.onEvent(HomeMineWeiyoujiActivity.this, "w_6610", "suibi");
						}
					});

					holder.tv_read_more.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showDetail(itemObject);
						}
					});
					
					holder.hl_item_small_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
							// Strip item index 0 is the row's second image, hence the +1 into the
							// URL list.
							showImage(position, index+1);
						}
					});

					holder.iv_trashin.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 记录所删除的微游记在列表中的位置
							itemObject.position = position;
							delDialogShow(itemObject);
						}
					});

					holder.ll_share.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showShare(itemObject);
						}
					});
				}
			}

			return convertView;
		}
	}

	/**
	 * Shares one post: its cover is the first image, or the first video's cover when there are no
	 * images, with share type 1.
	 */
	private void showShare(WeiyoujiListItemObject itemObject) {
		ShareData shareData = new ShareData();
		shareData.title = itemObject.titleName;
		shareData.context = itemObject.txtCotent;

		if (itemObject.imgsList != null && itemObject.imgsList.size() > 0) {
			shareData.imgUrl = itemObject.imgsList.get(0).imgUrl_680;
		} else if (itemObject.videosList != null && itemObject.videosList.size() > 0) {
			shareData.imgUrl = itemObject.videosList.get(0).coverImgUrl_680;
		}
		shareData.shareUrl = itemObject.shareURL;
		ShareEntry.getInstance(this).showShareByType(this, shareData, new OneKeyShareCallback(), 1);
	}

	/**
	 *
	 * 删除微游记
	 * 
	 */
	private void delDialogShow(final WeiyoujiListItemObject itemObject) {

		final CommonShowInfoDialog locationDialog = new CommonShowInfoDialog(HomeMineWeiyoujiActivity.this,
				0, "确定要删除微游记？",
				HomeMineWeiyoujiActivity.this.getResources().getString(R.string.diary_common_sure),
				HomeMineWeiyoujiActivity.this.getResources().getString(R.string.diary_common_cancel));
		// The dialog cannot be dismissed by back or outside taps; only BTN_LEFT starts the
		// deletion, BTN_RIGHT does nothing.
		locationDialog.setCancelable(false);
		locationDialog.setListener(new CommonShowInfoDialogListener() {
			@Override
			public void refreshUI(String sType) {
				if (sType.equals("BTN_RIGHT")) {

				} else if (sType.equals("BTN_LEFT")) {
					deletePosition = itemObject.position;
					deleteWeiyouji(itemObject);
				}
			}
		});
		locationDialog.showdialog();
	}

	/**
	 * 删除微游记
	 */
	private void deleteWeiyouji(WeiyoujiListItemObject itemObject) {
		// The delete request carries the item's author and its code and id; the result goes to
		// delListener.
		GetDiaryDelReqBody body = new GetDiaryDelReqBody();
		body.authorId = itemObject.authorID;
		body.authorName = itemObject.authorName;
		body.yCode = itemObject.lightTravelCode;
		body.yId = itemObject.lightTravelId;

		WebService ws = new WebService(WeiyoujiParameter.DELETE_YOUJI);
		Requester requester = RequesterFactory.create(this, ws, body);
		sendRequestWithNoDialog(requester, delListener);

		TCAgent.onEvent(this, "w_6610", "shanchu");
	}

	/**
	 * 删除游记回调
	 */
	IRequestListener delListener = new IRequestListener() {
		@Override
		public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
			// Only header code "0000" removes the row at deletePosition and switches between list
			// and empty state by the new size.
			if ("0000".equals(jsonResponse.getHeader().getRspCode())) {
				UiKit.showToast("删除成功", HomeMineWeiyoujiActivity.this);
				if (deletePosition != -1) {
					weiyoujiList.remove(deletePosition);
					if (weiyoujiList.size() == 0) {
						lv_diary_list.setVisibility(View.GONE);
						ll_no_content.setVisibility(View.VISIBLE);
						iv_share_icon.setVisibility(View.GONE);
					} else {
						lv_diary_list.setVisibility(View.VISIBLE);
						ll_no_content.setVisibility(View.GONE);
						iv_share_icon.setVisibility(View.VISIBLE);
					}
					// The image lists are emptied and rebuilt so their indexes shift along with
					// the removed row.
					bigImageLists.clear();
					smallImageLists.clear();
					addImageData();

					diaryListAdapter.notifyDataSetChanged();
					// Reset so a later success without a confirmed position removes nothing.
					deletePosition = -1;
				}
			}
		}

		@Override
		public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {

		}

		@Override
		public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {

		}

		@Override
		public void onCanceled(CancelInfo cancelInfo) {

		}
	};

	/**
	 * 跳转游记详情
	 */
	private void showDetail(WeiyoujiListItemObject itemEntity) {
		Bundle b = new Bundle();
		// The whole item is passed as a Serializable extra to the detail page.
		b.putSerializable("weiyoujiObject", itemEntity);
		URLBridge.get().bridge(HomeMineWeiyoujiActivity.this, PhotoBridge.WEIYOUJI_DETAIL, b);
	}

	/**
	 * Item中点赞操作
	 */
	private void commitLike(final WeiyoujiListItemObject itemObject, final ViewHolder finalHolder) {

		// Without login, or with no item, the login page opens instead and nothing is sent.
		if (!MemoryCache.Instance.isLogin() || itemObject == null) {
			URLBridge.get().bridge(this, DiaryBridge.CAMERA_LOGIN, -1);
			return;
		}

		GetDiaryLikeReqBody body = new GetDiaryLikeReqBody();
		// The like carries the city of the current location from MemoryCache.
		body.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
		body.cityName = MemoryCache.Instance.getLocationPlace().getCityName();
		body.dSCId = "7";
		body.memberId = MemoryCache.Instance.getMemberId();
		body.resouceId = itemObject.lightTravelId;
		body.resourceName = itemObject.titleName;
		body.topResourceId = itemObject.lightTravelId;
		body.topResourceName = itemObject.titleName;
		int likeCount = 0;
	// An empty count is treated as 0.
	if (!TextUtils.isEmpty(itemObject.praiseCount)) {
		likeCount = Integer.parseInt(itemObject.praiseCount);
	}

		WebService ws;
		// The item and row are changed before the request is sent; e.g. a liked item with count
		// "5" sends a cancel request and becomes "0" status with "4", and a count of 0 or less
		// hides the number.
		if ("1".equals(itemObject.praiseStatus)) {
			ws = new WebService(TravelDiaryParameter.CANCLE_YOUJI);
			itemObject.praiseStatus = "0";
			likeCount = likeCount - 1;
			itemObject.praiseCount = "" + likeCount;

			finalHolder.iv_like.setImageResource(R.drawable.icon_detail_like_normal);
			// 更新点赞数
			finalHolder.tv_like_count.setText(itemObject.praiseCount);

			if (likeCount <= 0) {
				finalHolder.tv_like_count.setVisibility(View.INVISIBLE);
			}
		} else {
			// Otherwise a like request is sent and the count rises by one, e.g. "5" to "6".
			ws = new WebService(TravelDiaryParameter.LIKE_YOUJI);
			itemObject.praiseStatus = "1";
			likeCount = likeCount + 1;
			itemObject.praiseCount = "" + likeCount;

			// The icon, count and heart animation are updated only when the row has the animation
			// view.
			if (finalHolder.iv_like_anim != null) {
				Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.all_like_anim);
				finalHolder.iv_like_anim.setVisibility(View.VISIBLE);
				finalHolder.iv_like_anim.startAnimation(translateAnimation);
				finalHolder.iv_like.setImageResource(R.drawable.icon_detail_like_press);
				finalHolder.tv_like_count.setText(itemObject.praiseCount);

				if (likeCount > 0) {
					finalHolder.tv_like_count.setVisibility(View.VISIBLE);
				}
			}

		}
		Requester requester = RequesterFactory.create(this, ws, body);
		// On "0000" the updated item is broadcast so every registered receiver can sync it; other
		// codes only toast the response message, and the local change stays as it is.
		sendRequestWithNoDialog(requester, new IRequestListener() {
			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				ResponseContent<GetDiaryLikeResBody> content = jsonResponse.getResponseContent(GetDiaryLikeResBody.class);
				GetDiaryLikeResBody resBody = content.getBody();
				if (!"0000".equals(jsonResponse.getHeader().getRspCode())) {
					UiKit.showToast(resBody.message, HomeMineWeiyoujiActivity.this);
				} else {
					// 动态刷新广播
					sendRefreshBrodcast(itemObject);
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
		});
	}

	/**
	 * @param postion
	 *            当前选中大图
	 * @param index
	 *            当前点击小图
	 */
	private void showImage(int postion, int index) {
		Bundle bundle = new Bundle();
		// The row's URL list and imageListMine are sent as JSON strings, with the tapped index
		// telling the viewer which image to open.
		bundle.putString("imageUris", JsonHelper.getInstance().toJson(imageUrlLists.get(postion),
				new TypeToken<List<String>>() {
				}.getType()));
		bundle.putString("imageObj", JsonHelper.getInstance().toJson(imageListMine,
				new TypeToken<List<ImagePictureObject>>() {
				}.getType()));
		bundle.putString("imageIndex", String.valueOf(index));
		// Passed as the string "false", not a boolean extra.
		bundle.putString("photoSaveable", "false");
		URLBridge.get().bridge(HomeMineWeiyoujiActivity.this, PhotoBridge.IMAGE_SHOW, bundle);
	}
	
	private void sendRefreshBrodcast(WeiyoujiListItemObject object) {
		// The item travels as a Serializable extra under "itemObject"; MyBroadcastReceiver reads
		// it from there.
		Intent intent = new Intent();
		intent.putExtra("itemObject", object);
		intent.setAction("weiyoujiRefresh");
		sendBroadcast(intent);
	}
	
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Copies comment count, like count and like status onto every entry with the same
			// lightTravelId; the adapter is not notified here, and onResume's notifyDataSetChanged
			// redraws rows.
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
				}
			}
			
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen forgets the tracked player and blocks the delayed prepare task from
		// changing rows.
		currentPlayer = null;
		playingPosition = -1;
		this.allLoadingStop = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws rows so changes made while away, such as broadcast counts, become visible.
		diaryListAdapter.notifyDataSetChanged();
		this.allLoadingStop = false;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		TCAgent.onEvent(this,"w_6610","fanhui");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(mBroadcastReceiver);
	}
}
