/*
 * Shows the logged-in member's own short travel notes as a paged, pull-to-refresh list, where each
 * entry can be liked, deleted, shared, opened in detail or viewed as images. getListData requests
 * one page of PAGE_SIZE items for authorId, and getListListener appends the returned items to
 * weiyoujiList. addImageData then splits each item's images into the big first image, the
 * remaining thumbnails and the full URL list, held in parallel lists read by row position.
 * DiaryListAdapter builds rows from these lists, and its click handlers lead to like, delete,
 * share, detail and image screens. A like toggle updates the item at once, announces it in a
 * package-scoped broadcast, then calls the server; MyBroadcastReceiver copies such broadcasts onto
 * matching entries by id.
 */
package com.qualerel.diary.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;
import com.qualerel.diary.home.entity.reqbody.UserWeiyoujiListReqBody;
import com.qualerel.diary.home.entity.resbody.WeiyoujiListResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.utils.ScreenSizeUtil;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.diary.view.HorizontalListView;
import com.qualerel.diary.webservice.WeiyoujiParameter;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.diary.image.show.entity.ImagePictureObject;
import com.qualerel.lib.serv.module.share.ShareData;
import com.qualerel.lib.serv.module.share.ShareEntry;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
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
import java.util.HashMap;
import java.util.List;

public class MineWeiyoujiActivity extends DiaryBaseActivity {
	
	private TextView tv_title;
	private ImageView actionbar_back,iv_share_icon;
	private LoadErrLayout err_layout;
	private PullToRefreshListView lv_diary_list;
	private DiaryListAdapter diaryListAdapter;
	private LinearLayout ll_no_content,ll_progress_bar;
	/**
	 * 1-based page index sent as pageIndex; incremented before each load-more request and reset to
	 * 1 by refreshData.
	 */
	private int page = 1;
	/**
	 * Last parsed page response; the header share button reads the author name, photo and list URL
	 * from it, and that button is only made visible after a non-empty page has arrived.
	 */
	private WeiyoujiListResBody resBody;
	private ArrayList<WeiyoujiListItemObject> weiyoujiList = new ArrayList<WeiyoujiListItemObject>();
	/**
	 * Kept as a string for the request body; also parsed to an int to detect the last page.
	 */
	private static final String PAGE_SIZE = "10";
	private String authorId,authorName,shareUrl;
	/**
	 * Per-row parallel lists filled by addImageData: the first image of each item, and its
	 * remaining images for the thumbnail strip; null where an item has no images.
	 */
	private ArrayList<ItemImageObject> bigImageLists = new ArrayList<ItemImageObject>();
	private ArrayList<ArrayList<ItemImageObject>> smallImageLists = new ArrayList<ArrayList<ItemImageObject>>();
	private LoadingFooter mLoadingFooter;
	/**
	 * Set by refreshData so the next successful response replaces weiyoujiList instead of
	 * appending to it.
	 */
	private boolean isRefresh;
	/**
	 * Per-row 680 URLs of all of an item's images in order, first image included; a null entry
	 * makes getView render a blank row.
	 */
	private ArrayList<ArrayList<String>> imageUrlLists = new ArrayList<ArrayList<String>>();
	private ArrayList<ImagePictureObject> imageListMine = new ArrayList<ImagePictureObject>();
	public ImageLoader imageLoader;
	/**
	 * Cleared once an empty page or a page shorter than PAGE_SIZE arrives; while false, the
	 * load-more gesture only removes the footer instead of requesting.
	 */
	private boolean load_more = true;
	private int screenWidth;
	private MyBroadcastReceiver mBroadcastReceiver;
	/**
	 * Row index confirmed in the delete dialog, held until the delete response arrives; -1 means
	 * no delete is pending.
	 */
	private int deletePosition = -1;
	/**
	 * Request code for the login screen; onActivityResult reloads only for this code together with
	 * RESULT_OK.
	 */
	private static final int REQ_CODE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_weiyouji);
		
		imageLoader = ImageLoader.getInstance();
	
		screenWidth = ScreenSizeUtil.getScreenWidth(this);
		
		initView();
		
		// Loading needs the member id as authorId; without a login the login screen is opened and
		// onActivityResult starts the first load instead.
		if (MemoryCache.Instance.isLogin()) {
			authorId = MemoryCache.Instance.getMemberId();
			initData();
		}else {
			URLBridge.get().bridge(this, DiaryBridge.CAMERA_LOGIN, REQ_CODE);
		}
		
		// Registered regardless of login so that like changes broadcast by this or other screens
		// update the list; onDestroy unregisters it.
		mBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("weiyoujiItemRefresh");
		registerReceiver(mBroadcastReceiver, intentFilter);
	}
	
	private void initView(){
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
				// Uses the last page response; the icon only becomes visible after a non-empty
				// page, by which point resBody is set.
				showShare(resBody.authorName, resBody.authorPhotoURL, resBody.LightTravelAuthorH5ListUrl);
			}
		});
		
		err_layout = (LoadErrLayout) findViewById(R.id.err_layout);
		// Both error states hide the error view, show the progress bar and reload from page 1.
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
		
		mLoadingFooter = new LoadingFooter(this);
		lv_diary_list = (PullToRefreshListView) findViewById(R.id.lv_diary_list);
		diaryListAdapter = new DiaryListAdapter(this);
		mLoadingFooter.setStateText("");
		// Added as a non-selectable footer; the list listener removes it when paging stops and
		// refreshData puts it back.
		lv_diary_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
		lv_diary_list.setAdapter(diaryListAdapter);
		lv_diary_list.setMode(5);
		lv_diary_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public boolean onRefresh(int curMode) {
				Log.i("OnRefresh", "curMode:" + curMode);
				if (curMode == 1) {
					refreshData();
				} else if (curMode == 4) {
					if (load_more) {
						mLoadingFooter.switchState(1);
						// Advanced before the request so getListData sends the new index; from
						// page 2 the next request asks for page 3.
						page++;
						getListData();
						
						//	Talking Data
						TCAgent.onEvent(MineWeiyoujiActivity.this, "w_6610", "^6611^fanye^" + page);
					} else {
						lv_diary_list.removeFooterView(mLoadingFooter);
					}
				}
				return false;
			}
		});
		
		ll_no_content = (LinearLayout) findViewById(R.id.ll_no_content);
		ll_progress_bar = (LinearLayout) findViewById(R.id.ll_progress_bar);
	}
	
	private void initData(){
		getListData();
	}
	
	/**
	 * Shares the author's whole list with share type 2; the per-item overload below uses type 1.
	 */
	private void showShare(String name,String phototURL,String shareUrl) {
		ShareData shareData = new ShareData();
		shareData.title = name;
		shareData.imgUrl = phototURL;
		shareData.shareUrl = shareUrl;
		ShareEntry.getInstance(this).showShareByType(this, shareData, new OneKeyShareCallback(), 2);
	}
	
	/**
	 * Receives share results. For platforms other than the two named ones it shows a success toast
	 * and reports the share with the platform's index in ShareEntry.sharePlat as a string, so a
	 * match at index 3 sends "3". Errors are only printed and cancels are ignored.
	 */
	public class OneKeyShareCallback implements PlatformActionListener {

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			if("WechatFavorite".equals(plat.getName()) || "ShortMessage".equals(plat.getName())){
			}else{
				Toast.makeText(MineWeiyoujiActivity.this,  getResources().getString(R.string.diary_detail_share_succeed),
						Toast.LENGTH_SHORT).show();
				for(int i=0;i < ShareEntry.sharePlat.length;i++){
					if(ShareEntry.sharePlat[i] == plat.getName()){
						initShareData(String.valueOf(i));
					}
				}
			}
		 }

		@Override
		public void onError(Platform plat, int action, Throwable t) {
			t.printStackTrace();
		}

		@Override
		public void onCancel(Platform plat, int action) {
		}

	}
	
	/**
	 * Reports a completed share to the server; no listener is passed, so the reply is not handled.
	 */
	private void initShareData(String sharePlantForm) {
		GetDiaryShareReqBody reqBody = new GetDiaryShareReqBody();
		reqBody.YouJiCode = TraceTag.code;
		reqBody.YouJiID = "id";
		reqBody.sharePlantForm = sharePlantForm;
		reqBody.plantFormID = "1";

		WebService webService = new WebService(TravelDiaryParameter.GET_TRAVEL_NOTES_SHARE);
		Requester requester = RequesterFactory.create(this, webService, reqBody);
		sendRequestWithNoDialog(requester, null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the login screen opened in onCreate takes the member id
		// and triggers loading.
		if (RESULT_OK == resultCode && REQ_CODE == requestCode) {
			authorId = MemoryCache.Instance.getMemberId();
			refreshData();
		}
	}
	
	/**
	 * Restarts paging from page 1: marks isRefresh so the next response replaces the list,
	 * re-enables bottom auto refresh, and restores load_more and the footer if paging had stopped.
	 */
	private void refreshData(){
		isRefresh = true;
		lv_diary_list.onRefreshComplete();
		lv_diary_list.setCurrentBottomAutoRefreshAble(true);
		lv_diary_list.setVisibility(View.VISIBLE);
		if (!load_more) {
			load_more = true;
			// Removing before adding leaves exactly one footer, whether or not it was still
			// attached.
			lv_diary_list.getRefreshableView().removeFooterView(mLoadingFooter);
			lv_diary_list.getRefreshableView().addFooterView(mLoadingFooter, null, false);
		}
		page = 1;
		getListData();
	}
	
	/**
	 * Builds the list request from page, PAGE_SIZE and authorId and sends it without a dialog;
	 * results arrive in getListListener.
	 */
	private void getListData(){
		UserWeiyoujiListReqBody reqBody = new UserWeiyoujiListReqBody();
		reqBody.curLoginMemberId = MemoryCache.Instance.getMemberId();
		reqBody.pageIndex = page + "";
		reqBody.pageSize = PAGE_SIZE;
		reqBody.projectId = "42";
		reqBody.authorId = authorId;
		// checkStatus "1" is sent only when the listed author is not the logged-in member.
		if (!TextUtils.equals(authorId, MemoryCache.Instance.getMemberId())) {
			reqBody.checkStatus = "1";
		}

		WebService webService = new WebService(WeiyoujiParameter.GET_TRAVEL_BY_UID);
		Requester requester = RequesterFactory.create(this, webService, reqBody);
		sendRequestWithNoDialog(requester, getListListener);
	}
	
	/**
	 * Merges each returned page into weiyoujiList and decides whether more pages exist and which
	 * of list, empty view or error view is shown.
	 */
	private IRequestListener getListListener = new IRequestListener() {

		@Override
		public void onSuccess(JsonResponse response, RequestInfo info) {
			// A null response ends paging and puts the footer into state 4.
			if (response == null) {
				lv_diary_list.onRefreshComplete();
				load_more = false;
				mLoadingFooter.switchState(4);
			} else {
				ResponseContent<WeiyoujiListResBody> responseContent = response.getResponseContent(WeiyoujiListResBody.class);
				resBody = responseContent.getBody();
				if (resBody != null) {
					shareUrl = resBody.LightTravelAuthorH5ListUrl;
					// Only the first response after refreshData clears the list, so the following
					// pages append.
					if (isRefresh) {
						weiyoujiList.clear();
						isRefresh = false;
					}
					if (resBody.travelList.size() > 0) {
						weiyoujiList.addAll(resBody.travelList);
						// Must run before notifyDataSetChanged, because getView reads the image
						// lists by row position.
						addImageData();
						iv_share_icon.setVisibility(View.VISIBLE);
						diaryListAdapter.notifyDataSetChanged();
					} else {
						if (page == 1) {
							iv_share_icon.setVisibility(View.GONE);
						}
						load_more = false;
						lv_diary_list.removeFooterView(mLoadingFooter);
					}
					
					// A short page is treated as the last one: 7 items against PAGE_SIZE 10 stops
					// paging and drops the footer, while exactly 10 keeps load-more active.
					if (resBody.travelList.size()<Integer.parseInt(PAGE_SIZE)) {
						load_more = false;
						lv_diary_list.removeFooterView(mLoadingFooter);
					}
					
					// Only an empty first page shows the empty state; an empty later page keeps
					// the existing rows visible.
					if (page == 1 && resBody.travelList.size() == 0) {
						lv_diary_list.setVisibility(View.GONE);
						ll_no_content.setVisibility(View.VISIBLE);
					} else {
						lv_diary_list.setVisibility(View.VISIBLE);
						ll_no_content.setVisibility(View.GONE);
					}
				}
				diaryListAdapter.notifyDataSetChanged();
				lv_diary_list.onRefreshComplete();
				ll_progress_bar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onError(ErrorInfo errorInfo, RequestInfo info) {
			ll_progress_bar.setVisibility(View.GONE);
			lv_diary_list.setVisibility(View.GONE);
			err_layout.setVisibility(View.VISIBLE);
			err_layout.showError(errorInfo,errorInfo.getDesc());
		}

		@Override
		public void onCanceled(CancelInfo info) {
			
			
		}

		@Override
		public void onBizError(JsonResponse res, RequestInfo info) {
			ll_progress_bar.setVisibility(View.GONE);
			ResponseContent.Header head = res.getHeader();
			if (head != null) {
				if ("0001".equals(head.getRspCode())) {
					lv_diary_list.setVisibility(View.GONE);
					err_layout.errShow(null);
				} else {
					UiKit.showToast(head.getRspDesc(),MineWeiyoujiActivity.this);
				}
			}
		}
	};
	
	/**
	 * Rebuilds the per-row image lists from all of weiyoujiList. Each entry is inserted at index i
	 * rather than appended, so the freshly built entries fill positions 0 to size-1 and entries
	 * from earlier calls move behind them. For an item with images A, B, C: bigImageLists gets A,
	 * smallImageLists gets [B, C] and imageUrlLists gets the URLs of A, B and C.
	 */
	private void addImageData(){
		for (int i = 0; i < weiyoujiList.size(); i++) {
			List<ItemImageObject> imgsList = weiyoujiList.get(i).imgsList;
			ArrayList<ItemImageObject> imageObjects = new ArrayList<ItemImageObject>();
			ArrayList<String> imageUrlList = new ArrayList<String>();
			if (imgsList == null || imgsList.isEmpty()) {
				bigImageLists.add(i,null);
				imageUrlLists.add(i,null);
				smallImageLists.add(i, null);
			}else {
				for (int j = 0; j < imgsList.size(); j++) {
					if (j == 0) {
						bigImageLists.add(i,imgsList.get(0));
					}else {
						imageObjects.add(imgsList.get(j));
					}
					imageUrlList.add(imgsList.get(j).imgUrl_680);
				}
				imageUrlLists.add(i,imageUrlList);
				smallImageLists.add(i, imageObjects);
			}
		}
	}
	
	/**
	 * Rows map one to one onto weiyoujiList; each row reads its item and the image-list entries at
	 * the same position.
	 */
	class DiaryListAdapter extends BaseAdapter{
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
			ViewHolder holder = null;
			final WeiyoujiListItemObject itemObject = weiyoujiList.get(position);
			
			// Items without images render as a blank View tagged "EmptyView" instead of an
			// inflated row.
			if (imageUrlLists.get(position) == null) {
				convertView = new View(MineWeiyoujiActivity.this);
				convertView.setTag("EmptyView");
			}else {
				// A recycled placeholder carries a String tag rather than a ViewHolder, so it has
				// to be inflated afresh instead of cast.
				if (convertView == null || "EmptyView".equals(convertView.getTag())) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.weiyouji_mine_list_item,null,false);							
					holder.user_avatar = (RoundedImageView) convertView.findViewById(R.id.user_avatar);
					holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
					holder.publish_time = (TextView) convertView.findViewById(R.id.publish_time);
					holder.iv_item_big_img = (ImageView) convertView.findViewById(R.id.iv_item_big_img);
					holder.hl_item_small_img = (HorizontalListView) convertView.findViewById(R.id.hl_item_small_img);
					holder.iv_like_anim = (ImageView) findViewById(R.id.iv_like_animation);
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
					convertView.setTag(holder);
				}else {
					holder = (ViewHolder) convertView.getTag();
				}
				if (itemObject == null) {
					return convertView;
				}
				
				// A new thumbnail adapter is made on every bind because it captures this row's
				// position.
				HorizontalListAdapter adapter = new HorizontalListAdapter(MineWeiyoujiActivity.this, position);
				holder.hl_item_small_img.setAdapter(adapter);
				
				if (!TextUtils.isEmpty(itemObject.authorPhotoURL)) {
					imageLoader.displayImage(itemObject.authorPhotoURL, holder.user_avatar, -1);
				}
				
				if (!TextUtils.isEmpty(itemObject.authorName)) {
					holder.user_name.setText(itemObject.authorName);
				}
				
				if (!TextUtils.isEmpty(itemObject.publishTime)) {
					holder.publish_time.setText(itemObject.publishTime);
				}
				
				if (!TextUtils.isEmpty(itemObject.txtCotent)) {
					holder.tv_content.setVisibility(View.VISIBLE);
					holder.tv_content.setText(itemObject.txtCotent);
					// Reset to unlimited first so that a recycled view capped at 5 lines is
					// measured at its full height.
					holder.tv_content.setMaxLines(Integer.MAX_VALUE);
					if (itemObject.lineCount == -1) {
						// line count is only known after layout, so measure it once and cache it on the item
						final ViewHolder holder2 = holder;
						holder.tv_content.post(new Runnable() {
							@Override
							public void run() {
								itemObject.lineCount = holder2.tv_content.getLineCount();
								if (holder2.tv_content.getLineCount() > 5) {
									holder2.tv_content.setMaxLines(5);
									holder2.tv_content.requestLayout();
									holder2.tv_read_more.setVisibility(View.VISIBLE);
								}else {
									holder2.tv_content.setMaxLines(Integer.MAX_VALUE);
									holder2.tv_content.requestLayout();
									holder2.tv_read_more.setVisibility(View.GONE);
								}
							}
						});
					}else {
						// Uses the cached count: 8 lines caps the text at 5 and shows the
						// read-more link, while 4 lines shows everything and hides the link.
						if (itemObject.lineCount > 5) {
							holder.tv_content.setMaxLines(5);
							holder.tv_content.requestLayout();
							holder.tv_read_more.setVisibility(View.VISIBLE);
						}else {
							holder.tv_content.setMaxLines(Integer.MAX_VALUE);
							holder.tv_content.requestLayout();
							holder.tv_read_more.setVisibility(View.GONE);
						}
					}
				}else {
					holder.tv_content.setVisibility(View.GONE);
				}
				
				// A count of "0" hides the badge; an empty value leaves the view's previous state
				// untouched.
				if (!TextUtils.isEmpty(itemObject.commentCount)) {
					if ("0".equals(itemObject.commentCount)) {
						holder.tv_comment_count.setVisibility(View.GONE);
					}else {
						holder.tv_comment_count.setVisibility(View.VISIBLE);
						holder.tv_comment_count.setText(itemObject.commentCount);
					}
				}
				
				if (!TextUtils.isEmpty(itemObject.praiseCount)) {
					if ("0".equals(itemObject.praiseCount)) {
						holder.tv_like_count.setVisibility(View.GONE);
					}else {
						holder.tv_like_count.setVisibility(View.VISIBLE);
						holder.tv_like_count.setText(itemObject.praiseCount);
					}
				}
				
				if (!TextUtils.isEmpty(itemObject.poiName)) {
					holder.tv_poi.setVisibility(View.VISIBLE);
					holder.tv_poi.setText(itemObject.poiName);
				}else {
					holder.tv_poi.setVisibility(View.GONE);
				}
				
				holder.tv_poi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("poiId", itemObject.poiID);
						bundle.putString("poiName", itemObject.poiName);
						Log.i("MyHome", "poiId:" + itemObject.poiID);
						URLBridge.get().bridge(MineWeiyoujiActivity.this, PhotoBridge.POI_WEIYOUJI_LIST, bundle);
					}
				});
				
				// Status "1" shows the pressed like icon; commitLike flips this status.
				if ("1".equals(itemObject.praiseStatus)) {
					holder.iv_like.setImageResource(R.drawable.icon_detail_like_press);
				}else {
					holder.iv_like.setImageResource(R.drawable.icon_detail_like_normal);
				}
				
				// A random background color fills the view while the image loads.
				holder.iv_item_big_img.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
				ItemImageObject imageObj = bigImageLists.get(position);
				// The height follows the screen width at the image's aspect ratio: an 800x600
				// image on a 1080 px screen gives 1080 × 600/800 = 810 px. If any of the three
				// values is missing, the height and image are left unchanged.
				if (!TextUtils.isEmpty(imageObj.imgUrl_680) && !TextUtils.isEmpty(imageObj.imgWidth) && !TextUtils.isEmpty(imageObj.imgHeight)) {
					float width = Float.parseFloat(imageObj.imgWidth);
					float height = Float.parseFloat(imageObj.imgHeight);
					float ratio = height/width;
					int imageHeight = (int) (screenWidth*ratio);
					holder.iv_item_big_img.getLayoutParams().height = imageHeight;
					imageLoader.displayImage(imageObj.imgUrl_680, holder.iv_item_big_img, -1);
				}
				
				Log.i("HomeFragment", "position: " + position + ", size:" + smallImageLists.get(position).size());
				// The thumbnail strip is shown only when the item has images after the first.
				if (smallImageLists.size() > position && smallImageLists.get(position).size() > 0) {
					holder.hl_item_small_img.setVisibility(View.VISIBLE);
				}else {
					holder.hl_item_small_img.setVisibility(View.GONE);
				}
				
				final ViewHolder holder2 = holder;
				// The like handler gets the item and the animation view captured for this bind.
				holder.ll_like.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						commitLike(itemObject, holder2.iv_like_anim);
					}
				});
				
				holder.iv_item_big_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Index 0 is the big image within the row's full URL list.
						showImage(position, 0);
					}
				});
				
				holder.ll_comment.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showDetail(itemObject);
					}
				});
				
				holder.tv_content.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showDetail(itemObject);
						
						//	Talking Data
						TCAgent.onEvent(MineWeiyoujiActivity.this, "w_6610", "suibi");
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
					public void onItemClick(AdapterView<?> adapterview, View view,
							int index, long id) {
						// Thumbnails leave out the first image, so thumbnail index 0 opens image 1
						// of the full list.
						showImage(position, index+1);
					}
				});
				
				holder.iv_trashin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stores the row on the item so the dialog can record which row to remove
						// once the server confirms.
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
			return convertView;
		}
	}
	
	/**
	 * Shares one item with share type 1, using the 680 URL of its first image as the picture.
	 */
	private void showShare(WeiyoujiListItemObject itemObject) {
		ShareData shareData = new ShareData();
		shareData.title = itemObject.titleName;
		shareData.context = itemObject.txtCotent;
		shareData.imgUrl = itemObject.imgsList.get(0).imgUrl_680;
		shareData.shareUrl = itemObject.shareURL;
		ShareEntry.getInstance(this).showShareByType(this, shareData, new OneKeyShareCallback(), 1);
	}
	
	/**
	 * A non-cancelable confirmation: "BTN_LEFT" stores the row in deletePosition and sends the
	 * delete, while "BTN_RIGHT" does nothing.
	 */
	private void delDialogShow(final WeiyoujiListItemObject itemObject){
		boolean isCanelable = false;
		CommonShowInfoDialog locationDialog = new CommonShowInfoDialog (this, 0,
				"确定要删除微游记？", getResources().getString(
						R.string.diary_common_sure), getResources().getString(
						R.string.diary_common_cancel));
		locationDialog.setCancelable(isCanelable);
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
	 * Identifies the note by its author, code and id; the row is removed only in delListener after
	 * the server confirms.
	 */
	private void deleteWeiyouji(WeiyoujiListItemObject itemObject){
		GetDiaryDelReqBody reqBody = new GetDiaryDelReqBody();
		reqBody.authorId = itemObject.authorID;
		reqBody.authorName = itemObject.authorName;
		reqBody.yCode = itemObject.lightTravelCode;
		reqBody.yId = itemObject.lightTravelId;
		
		WebService service = new WebService(WeiyoujiParameter.DELETE_YOUJI);
		Requester requester = RequesterFactory.create(this, service, reqBody);
		sendRequestWithNoDialog(requester, delListener);	
		
		TCAgent.onEvent(MineWeiyoujiActivity.this, "w_6610", "shanchu");
	}
	
	/**
	 * On code "0000" it removes the pending row, switches between the list and the empty state,
	 * and rebuilds the image lists; other outcomes leave the list unchanged.
	 */
	IRequestListener delListener = new IRequestListener() {

		@Override
		public void onSuccess(JsonResponse response, RequestInfo info) {
			ResponseContent.Header head = response.getHeader();
			if ("0000".equals(head.getRspCode())) {
				UiKit.showToast("删除成功",MineWeiyoujiActivity.this);
				if (deletePosition != -1) {
					weiyoujiList.remove(deletePosition);
					if (weiyoujiList.size() == 0) {
						lv_diary_list.setVisibility(View.GONE);
						ll_no_content.setVisibility(View.VISIBLE);
						iv_share_icon.setVisibility(View.GONE);
					}else {
						lv_diary_list.setVisibility(View.VISIBLE);
						ll_no_content.setVisibility(View.GONE);
						iv_share_icon.setVisibility(View.VISIBLE);
					}
					// Rebuilt because removing one row shifts every later position down by one.
					bigImageLists.clear();
					smallImageLists.clear();
					addImageData();
					diaryListAdapter.notifyDataSetChanged();
					deletePosition = -1;
				}
			}
		}

		@Override
		public void onError(ErrorInfo errorInfo, RequestInfo info) {
			
			
		}

		@Override
		public void onCanceled(CancelInfo info) {
			
			
		}

		@Override
		public void onBizError(JsonResponse response, RequestInfo info) {
			
			
		}
	};
	
	/**
	 * Passes the whole item to the detail screen as a Serializable extra.
	 */
	private void showDetail(WeiyoujiListItemObject itemObject) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("weiyoujiObject", itemObject);
		URLBridge.get().bridge(this, PhotoBridge.WEIYOUJI_DETAIL, bundle);
	}
	
	/**
	 * Toggles the like locally before the server answers. Without a login or an item it opens the
	 * login screen with request code -1, so onActivityResult does not reload.
	 */
	private void commitLike(WeiyoujiListItemObject itemObject,ImageView animView){
		if (!MemoryCache.Instance.isLogin() || null == itemObject) {
			URLBridge.get().bridge(this, DiaryBridge.CAMERA_LOGIN, -1);
			return;
		}

		GetDiaryLikeReqBody reqBody = new GetDiaryLikeReqBody();
		reqBody.cityId = MemoryCache.Instance.getLocationPlace().getCityId();//城市id
		reqBody.cityName = MemoryCache.Instance.getLocationPlace().getCityName();//城市名
		reqBody.dSCId = "7";//功能编码，独立传参,点赞微游记固定为7
		reqBody.memberId = MemoryCache.Instance.getMemberId();//点赞人id
		reqBody.resouceId = itemObject.lightTravelId;//点赞资源id
		reqBody.resourceName = itemObject.titleName;//点赞资源名
		reqBody.topResourceId = itemObject.lightTravelId;//点赞父级资源id
		reqBody.topResourceName = itemObject.titleName;//点赞父级资源名
		
		// For example, status "1" with count "3" calls the cancel endpoint and leaves "0" and "2";
		// any other status with "3" calls the like endpoint, sets "1" and "4" and plays the
		// animation. An empty count counts as 0.
		int nPraiseCount = 0;
		if (!TextUtils.isEmpty(itemObject.praiseCount)) {
			nPraiseCount = Integer.parseInt(itemObject.praiseCount);
		}
		WebService service;
		if ("1".equals(itemObject.praiseStatus)) {
			service = new WebService(TravelDiaryParameter.CANCLE_YOUJI);
			itemObject.praiseStatus = "0";
			nPraiseCount -= 1;
			itemObject.praiseCount = nPraiseCount + "";
		}else {
			service = new WebService(TravelDiaryParameter.LIKE_YOUJI);
			itemObject.praiseStatus = "1";
			nPraiseCount += 1;
			itemObject.praiseCount = nPraiseCount + "";
			if (null != animView) {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.all_like_anim);
				animView.setVisibility(View.VISIBLE);
				animView.startAnimation(animation);
			}
		}
		// Lets other screens showing the same note update; this activity's own receiver also gets
		// the broadcast and writes the same values back by id.
		sendRefreshBrodcast(itemObject);
		diaryListAdapter.notifyDataSetChanged();
		
		Requester requester = RequesterFactory.create(this,service,reqBody);
		this.sendRequestWithNoDialog(requester, new IRequestListener() {
			@Override
			public void onSuccess(JsonResponse response, RequestInfo info) {
				ResponseContent<GetDiaryLikeResBody> likeResponseContent = response.getResponseContent(GetDiaryLikeResBody.class);
				GetDiaryLikeResBody  likeResBody = likeResponseContent.getBody();
				ResponseContent.Header head = response.getHeader();
				// Any code other than "0000" shows the server's message as a toast.
				if (!"0000".equals(head.getRspCode())) {
					UiKit.showToast(likeResBody.message,MineWeiyoujiActivity.this);
				} 
			}

			@Override
			public void onError(ErrorInfo err, RequestInfo info) {

			}

			@Override
			public void onCanceled(CancelInfo info) {

			}

			@Override
			public void onBizError(JsonResponse response, RequestInfo info) {
			
			}
		});
	}
	
	/**
	 * Opens the image viewer with the row's full URL list as JSON, the start index and saving
	 * turned off.
	 */
	private void showImage(int position,int index){
		Bundle bundle = new Bundle();
		bundle.putString("imageUris", JsonHelper.getInstance().toJson(imageUrlLists.get(position), new TypeToken<List<String>>() {}.getType()));
		bundle.putString("imageObj", JsonHelper.getInstance().toJson(imageListMine, new TypeToken<List<ImagePictureObject>>() {}.getType()));
		bundle.putString("imageIndex", String.valueOf(index));
		bundle.putString("photoSaveable", "false");
		URLBridge.get().bridge(this, PhotoBridge.IMAGE_SHOW, bundle);
	}
	
	class ViewHolder{
		private RoundedImageView user_avatar;
		private TextView user_name,publish_time,tv_country,tv_city,tv_like_count,tv_comment_count,tv_poi,tv_read_more;
		private ImageView iv_item_big_img,iv_trashin,iv_like;
		private HorizontalListView hl_item_small_img;
		private LinearLayout ll_comment,ll_share;
		private RelativeLayout ll_like;
		private TextView tv_content;
		private ImageView iv_like_anim;
	}
	
	class ImageViewHolder{
		ImageView iv_image_item;
	}
	
	/**
	 * Thumbnail adapter for one row, backed by that row's entry in smallImageLists, meaning the
	 * item's images after the first.
	 */
	class HorizontalListAdapter extends BaseAdapter{
		private Context context;
		private ArrayList<ItemImageObject> itemImageList;
		private int listPosition;
		
		public HorizontalListAdapter(Context context, int listPosition) {
			this.context = context;
			this.listPosition = listPosition;
			if (smallImageLists.size() > listPosition) {
				this.itemImageList = smallImageLists.get(listPosition);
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
			ImageViewHolder holder = null;
			final ItemImageObject imageObject = itemImageList.get(position);
			if (convertView == null) {
				holder = new ImageViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_img_item, null,false);
				holder.iv_image_item = (ImageView) convertView.findViewById(R.id.iv_image_item);
				convertView.setTag(holder);
			}else {
				holder = (ImageViewHolder) convertView.getTag();
			}
			
			holder.iv_image_item.setBackgroundColor(Color.parseColor(DiaryUtils.getRandomColor()));
			
			imageLoader.displayImage(imageObject.imgUrl_680, holder.iv_image_item, -1);
			
			return convertView;
		}
	}
	
	/**
	 * Copies comment count, like count and like status from the broadcast item onto every entry
	 * with the same lightTravelId, then redraws; a null item or null id is ignored.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			WeiyoujiListItemObject itemObject = (WeiyoujiListItemObject) intent.getSerializableExtra("itemObject");
			if (itemObject != null) {
				String refreshWeiyoujiId = itemObject.lightTravelId;
				if (refreshWeiyoujiId != null) {
					for (int i = 0; i < weiyoujiList.size(); i++) {
						if (refreshWeiyoujiId.equals(weiyoujiList.get(i).lightTravelId)) {
							weiyoujiList.get(i).commentCount = itemObject.commentCount;
							weiyoujiList.get(i).praiseCount = itemObject.praiseCount;
							weiyoujiList.get(i).praiseStatus = itemObject.praiseStatus;
						}
					}
					diaryListAdapter.notifyDataSetChanged();	
				}
			}
		}
	}
	
	/**
	 * Delivery is limited to this app's package; the receiver registered in onCreate listens for
	 * the same action.
	 */
	private void sendRefreshBrodcast(WeiyoujiListItemObject itemObject){
		Intent intent = new Intent();
		intent.putExtra("itemObject", itemObject);
		intent.setAction("weiyoujiItemRefresh");
		intent.setPackage(getPackageName());
		this.sendBroadcast(intent);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		//	Talking Data
		TCAgent.onEvent(MineWeiyoujiActivity.this, "w_6610", "fanhui");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(mBroadcastReceiver);
	}
}
