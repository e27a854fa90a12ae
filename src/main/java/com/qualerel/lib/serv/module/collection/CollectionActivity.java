/*
 * Shows the member's favourites as a paged pull-to-refresh list, optionally filtered by a project
 * tag picked from a tab strip or a drop-down popup, and lets the user open or delete an entry.
 * Every load goes through getFavorList, which cancels any pending request, clears the list for
 * page 1 and sends the tag, page and a page size of 10. favorListListener appends results to the
 * shared mCollectionObjectList, rebuilds the tabs only while isUpdateTab is set, and stores page
 * and totalPage through setPageInfo. onResume resets the footer and reloads page 1 each time the
 * screen returns. On the unfiltered view's last page, or when it has no data, a recommendation
 * widget fills the list header and footer.
 */
package com.qualerel.lib.serv.module.collection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.HomePageBridge;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.PageInfo;
import com.qualerel.lib.serv.module.collection.entity.obj.FilterListObject;
import com.qualerel.lib.serv.module.collection.entity.obj.MemberFavListObject;
import com.qualerel.lib.serv.module.collection.entity.reqbody.DeleteMembershipFavariteReqBody;
import com.qualerel.lib.serv.module.collection.entity.reqbody.GetFavouriteListReqBody;
import com.qualerel.lib.serv.module.collection.entity.resbody.GetFavouriteListResBody;
import com.qualerel.lib.serv.module.collection.entity.webservice.CollectionParameter;
import com.qualerel.lib.serv.module.collection.view.CollectionProjectPopWindow;
import com.qualerel.lib.serv.module.collection.view.SuperCollectionWidget;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.message.MessageRedDotController;
import com.qualerel.lib.serv.module.message.RedDotActionBarActivity;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.view.HorizontalTabIndicator;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.pull.LoadingFooter;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;
import com.qualerel.lib.serv.utils.StringBoolean;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.WindowUtils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;

/**
 * 我的-收藏区
 */
public class CollectionActivity extends RedDotActionBarActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener,
		HorizontalTabIndicator.OnTabSelectedListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Tab strip of filter categories; its positions are indices into filterList, which
	 * ProjectAdapter reads.
	 */
	private HorizontalTabIndicator indicator;
	/**
	 * Opens the project popup; hidden when all tabs fit within the screen width.
	 */
	private ImageView iv_drop_down;
	private PullToRefreshListView lv_collection;
	private RelativeLayout loadingProgressbar;
	private View mNoResultHeaderView;
	private LoadErrLayout errLayout;
	private CollectionListAdapter listAdapter;
	private ProjectAdapter projectAdapter;
	/**
	 * Backing list shared by every CollectionListAdapter instance; successful pages are appended
	 * to it, and it is cleared on a page-1 reload and on an empty-data business error.
	 */
	private ArrayList<MemberFavListObject> mCollectionObjectList = new ArrayList<MemberFavListObject>();
	/**
	 * Filter categories from the last response handled while isUpdateTab was true; the indicator,
	 * the popup and ProjectAdapter all index into it by position.
	 */
	private ArrayList<FilterListObject> filterList = new ArrayList<FilterListObject>();
	private CollectionProjectPopWindow projectPopWindow;
	private LoadingFooter mLoadingFooter;

	/**
	 * Current and last page from the server's pageInfo; if parsing fails they keep their previous
	 * values. The next request always asks for page + 1.
	 */
	private int page;
	private int totalPage;

	/**
	 * Tag sent with every request; replaced by a tab or popup choice, or by the first filter when
	 * the server's filters don't contain it.
	 */
	private String projectTag = "";// 商品类型
	/**
	 * URL opened by the no-result button; when empty the button is hidden and the error callback
	 * goes to the home page instead.
	 */
	private String projectEmptyUrl = "";
	/**
	 * Key of the in-flight list request, used to cancel it so only the latest request fills the
	 * list; every listener callback clears it.
	 */
	private String preCollectionReqKey;
	/**
	 * Set from fromTag or the showTab extra; decides whether the tab row is shown after filters
	 * arrive.
	 */
	private boolean isShowTab = false; // 头部是否可显示tab
	/**
	 * True when the intent carried no tag; such entries ask the server for tags, send reqFrom "my"
	 * and are the only ones that can show recommendations.
	 */
	private boolean fromTag; // 是否未指定projectTag进入
	/**
	 * Set before reloads that should rebuild the tabs (resume, delete); setFavouriteFilterInfo
	 * clears it after one response, so later pages and tab switches leave the tabs as they are.
	 */
	private boolean isUpdateTab = true;// true:表示需要更新 ,false:表示保持不动

	private LinearLayout ll_indicator;

	/** 推荐相关view */
	private View mRecommendHeadContentView, mRecommendContentView;
	/**
	 * Recommendation widget whose view is added as a non-selectable list footer.
	 */
	private SuperCollectionWidget mCollectionWidget;
	private MessageRedDotController mController;

	/**
	 * 跳转至收藏界面<br>
	 */
	public static final void startActivity(Activity fromActivity, String projectTag) {
		// A null or empty tag opens the unfiltered view with tabs.
		Intent intent = new Intent(fromActivity, CollectionActivity.class);
		intent.putExtra("projectTag", projectTag);
		fromActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_list_layout);
		// Intent values are read before any request; the first request is sent from onResume,
		// which runs after onCreate.
		getIntentData();
		initView();
		initMessageController();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCollectionWidget != null) {
			mCollectionWidget.onDestroy();
		}
		// Created in onCreate through initMessageController, so it is set by the time onDestroy
		// runs.
		mController.destroy();
	}

	private void getIntentData() {
		Intent mIntent = getIntent();
		projectTag = mIntent.getStringExtra("projectTag");
		fromTag = TextUtils.isEmpty(projectTag);
		// Tabs show for unfiltered entry, or when StringBoolean.isTrue accepts the showTab extra.
		isShowTab = fromTag || StringBoolean.isTrue(mIntent.getStringExtra("showTab"));

	}

	private void initView() {
		setTitle("我的收藏");
		mCollectionWidget = new SuperCollectionWidget(this);
		// When the widget reports it has no recommendations it is hidden, and if there are no
		// favourites either, the list is hidden and the empty state is shown.
		mCollectionWidget.setNoCollectionCallback(new SuperCollectionWidget.NoCollectionCallback() {
			@Override
			public void onError(String errDesc) {
				mCollectionWidget.setVisibility(View.GONE);
				hideRecommendView();

				if (mCollectionObjectList == null || mCollectionObjectList.isEmpty()) {
					lv_collection.setVisibility(View.GONE);
					solveErrNull();
				}

			}
		});
		loadingProgressbar = (RelativeLayout) getView(R.id.loadingProgressbar);
		errLayout = (LoadErrLayout) findViewById(R.id.rl_err);
		errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
			@Override
			public void noWifiState() {
				errLayout.setViewGone();
				// Retry reloads from page 1.
				getFavorList(1);
				Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1012", "qukankan");
			}

			@Override
			public void noResultState() {
				// The no-result button opens the category's empty URL if present, otherwise the
				// home page.
				if (!TextUtils.isEmpty(projectEmptyUrl)) {
					URLPaserUtils.parseURL(mActivity, projectEmptyUrl);
				} else {
					gotoTCMain();
				}
				Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1012", "qukankan");
			}

		});
		ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
		indicator = (HorizontalTabIndicator) findViewById(R.id.indicator);
		indicator.setOnTabSelectedListener(this);
		iv_drop_down = (ImageView) findViewById(R.id.iv_drop_down);
		iv_drop_down.setOnClickListener(this);
		lv_collection = (PullToRefreshListView) findViewById(R.id.lv_collection);
		// Mode 4 is the mode onRefresh treats as a bottom load-more; resetLoadingFooter restores
		// it.
		lv_collection.setMode(4);
		lv_collection.setOnItemLongClickListener(this);
		lv_collection.setOnItemClickListener(this);
		lv_collection.setOnRefreshListener(this);
		projectAdapter = new ProjectAdapter();
		mLoadingFooter = new LoadingFooter(mActivity);
		mLoadingFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A footer click retries the next page only in states 2 and 3; clicks in any other
				// state are ignored.
				switch (mLoadingFooter.getLoadingState()) {
					case 2:
					case 3:
						mLoadingFooter.switchState(1);
						getFavorList(page + 1);
						break;
				}
			}
		});
		lv_collection.addFooterView(mLoadingFooter);

		// 推荐内容
		addRecommendView();
	}

	/**
	 * 添加推荐内容<br>
	 * 1.获取推荐内容的view布局 <br>
	 * 2.将推荐内容显示在头部和尾部<br>
	 * <p/>
	 * 注:1.头部只有在推荐内容获取到数据后才显示;<br>
	 * 2.为了不影响收藏列表的显示,数据在得到回调之前需要先把布局的显示设置为GONE;<br>
	 */
	private void addRecommendView() {
		// Both recommendation parts start GONE so they don't cover the list before the widget has
		// data; header and footer are added as non-selectable, so item clicks on them are not
		// dispatched.
		if (mNoResultHeaderView == null) {
			initHeaderView();
		}
		mRecommendHeadContentView = mNoResultHeaderView.findViewById(R.id.rl_content);
		mRecommendContentView = mCollectionWidget.getSuperCollectView().findViewById(R.id.ll_content);
		mRecommendHeadContentView.setVisibility(View.GONE);
		mRecommendContentView.setVisibility(View.GONE);
		lv_collection.getRefreshableView().addHeaderView(mNoResultHeaderView, null, false);
		lv_collection.getRefreshableView().addFooterView(mCollectionWidget.getSuperCollectView(), null, false);
	}

	/**
	 * 是否需要显示头部<br>
	 * 
	 * @param isNeedHeader
	 *            是否显示header
	 */
	private void setRecommendHeadViewVisible(boolean isNeedHeader) {
		// Exactly one of the header block and the widget's own title is visible; in both cases the
		// widget is asked for data and its content is shown.
		if (isNeedHeader) {
			mRecommendHeadContentView.setVisibility(View.VISIBLE);
			mCollectionWidget.setTitleVisible(View.GONE);
		} else {
			mCollectionWidget.setTitleVisible(View.VISIBLE);
			mRecommendHeadContentView.setVisibility(View.GONE);
		}

		mCollectionWidget.requestData();
		mRecommendContentView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏推荐view布局 <br>
	 * 1.推荐头部布局;<br>
	 * 2.推荐尾部布局<br>
	 */
	private void hideRecommendView() {
		mRecommendHeadContentView.setVisibility(View.GONE);
		mRecommendContentView.setVisibility(View.GONE);
	}

	/**
	 * 是否显示推荐内容<br>
	 * 
	 * @param isLastPage
	 *            是否是最后一页<br>
	 * @return true:显示;false:不显示(例如:非最后一页)<br>
	 */
	private boolean isShowRecommend(boolean isLastPage) {
		// Example: unfiltered entry, tab 0 selected, last page gives true; with tab 2 selected and
		// the tab row visible it gives false, and a filtered entry always gives false.
		return indicator != null && fromTag && (indicator.getCurrentItem() == 0 || ll_indicator.getVisibility() == View.GONE)
				&& isLastPage;
	}

	/**
	 * 初始化头文件<br>
	 */
	private void initHeaderView() {
		mNoResultHeaderView = layoutInflater.inflate(R.layout.collection_no_result_view, null);
	}

	/**
	 * 当页面出现无数据或者错误状态时，进行错误提示<br>
	 */
	private void solveErrNull() {
		// Acts only when nothing is displayed; a list that already has items keeps them.
		if (listAdapter == null || listAdapter.getCount() <= 0) {
			errLayout.setNoResultBtnVisible();
			// The button is made visible first and hidden again when the category has no empty
			// URL.
			if (TextUtils.isEmpty(projectEmptyUrl)) {
				errLayout.setNoResultBtnGone();
			}
			mCollectionObjectList.clear();
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			errLayout.errShow("没有收藏");
			errLayout.setNoResultTips("美好的事物值得收藏哦");
			errLayout.setNoResultIcon(R.drawable.icon_no_result_collection);
			errLayout.setNoResultBtnText(R.string.common_no_collection_button_msg);
		}
	}

	/**
	 * 点击按钮跳转到首页<br>
	 */
	private void gotoTCMain() {
		// Goes to the home page with CLEAR_TOP and NEW_TASK, passing -1 as the request code.
		URLBridge.get().bridge(CollectionActivity.this, HomePageBridge.HOME_PAGE, new Bundle(), -1,
				Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Override
	public boolean onRefresh(int curMode) {
		// Example: page 2 of 3 requests page 3; at page 3 of 3 nothing is sent. The return value
		// is always false.
		if (curMode == 4 && page < totalPage) {
			mLoadingFooter.switchState(1);
			getFavorList(page + 1);
		}
		return false;
	}

	private void setPageInfo(PageInfo pageInfo) {
		if (pageInfo != null) {
			try {
				// If page parses but totalPage throws, page is updated and totalPage keeps its old
				// value.
				page = Integer.parseInt(pageInfo.page);
				totalPage = Integer.parseInt(pageInfo.totalPage);
			} catch (Exception e) {
				/** 仅仅转化失败而已 不需要中断 */
			}

			// On the last page the footer is removed when recommendations take its place,
			// otherwise it switches to state 4; earlier pages re-enable bottom auto-refresh for
			// the next load.
			if (page == totalPage) {
				if (isShowRecommend(true)) {
					// 隐藏页脚
					lv_collection.removeFooterView(mLoadingFooter);
				} else {
					mLoadingFooter.switchState(4);
				}

			} else {
				lv_collection.setCurrentBottomAutoRefreshAble(true);
				mLoadingFooter.switchState(1);
			}

		}
	}

	@Override
	public void onClick(View v) {
		if (v == iv_drop_down) {
			showProjectsPopWindow();
		}
	}

	/** 显示项目选择弹窗 **/
	private void showProjectsPopWindow() {
		// The popup is created once; its listeners read the fields at call time, so later changes
		// to filterList are seen.
		if (projectPopWindow == null) {
			projectPopWindow = new CollectionProjectPopWindow(mActivity);
			projectPopWindow.setOnProjectSelectedListener(new CollectionProjectPopWindow.OnProjectSelectedListener() {
				@Override
				public void onProjectSelected(String newProjectTag, int position) {
					projectTag = newProjectTag;
					// The popup position must index filterList, the same as the indicator.
					projectEmptyUrl = filterList.get(position).projectEmptyUrl;
					indicator.setCurrentItem(position);
					resetLoadingFooter();
					getFavorList(1);
				}
			});

			projectPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					iv_drop_down.setImageResource(R.drawable.arrow_filter_down_rest);
				}
			});
		}
		// The current filters and the selected tab are passed each time the popup opens.
		projectPopWindow.setProjects(filterList, indicator.getCurrentItem());
		projectPopWindow.showAsDropDown(iv_drop_down);
		iv_drop_down.setImageResource(R.drawable.arrow_filter_up_rest);
	}

	/** 重置页脚 */
	private void resetLoadingFooter() {
		// Removing and re-adding the footer puts it back even after setPageInfo removed it; a new
		// adapter over the same list resets the list view.
		lv_collection.setMode(4);
		lv_collection.removeFooterView(mLoadingFooter);
		lv_collection.addFooterView(mLoadingFooter);
		mLoadingFooter.switchState(1);
		listAdapter = null;
		listAdapter = new CollectionListAdapter(mActivity, mCollectionObjectList);
		lv_collection.setAdapter(listAdapter);
	}

	/** 切换tag**/
	@Override
	public boolean beforeTabSelected(int curSelect) {
		// Tab switches are never vetoed.
		return true;
	}
	//通用埋点：1012
	@Override
	public void onTabSelected(int preSelect, int curSelect) {
		// Ignores a reselect of the same tab or a call before filters have loaded.
		if (filterList == null || filterList.isEmpty() || preSelect == curSelect) {
			return;
		}
		FilterListObject obj = filterList.get(curSelect);
		if (obj != null) {
			// The event label uses projectName when it equals the literal in the check, otherwise
			// projectTag.
			Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1012", "sc_tag_"+("全部".equals(obj.projectName)?obj.projectName: obj.projectTag));	
			// Reloads only when the tag actually changes.
			if (TextUtils.isEmpty(projectTag) || !projectTag.equals(obj.projectTag)) {
				projectTag = obj.projectTag;
				projectEmptyUrl = obj.projectEmptyUrl;
				resetLoadingFooter();
				getFavorList(1);
			}
		}
	}

	/**
	 *
	 * item长按点击事件<br>
	 * 点击时会弹出对话框确认是否删除<br>
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The position includes the list's header views, so their count is subtracted to index
		// mCollectionObjectList.
		MemberFavListObject obj = mCollectionObjectList.get(position - lv_collection.getHeaderViewsCount());
		if (obj != null && !TextUtils.isEmpty(obj.favouriteId)){
			final String favouriteId = obj.favouriteId;
			CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
				@Override
				public void refreshUI(String sType) {
					// BTN_RIGHT is the right-hand button, given the last label passed below;
					// BTN_LEFT only sends the cancel event.
					if (sType.equals("BTN_RIGHT")) {
						//sc_delete:删除收藏
						Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1012", "sc_delete");
						deleteMemberShipFavarite(favouriteId);
					}else if(sType.equals("BTN_LEFT")){
						//sc_cancel:取消删除
						Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1012", "sc_cancel");
					}
				}
			}, 0, "确定删除该条收藏？", "取消", "删除");
			dialog.showdialog();
			dialog.setCloseBtnGone();
		}

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	/**
	 *
	 * item点击事件<br>
	 * 点击会将页面跳转至对应的详情页<br>
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mCollectionObjectList == null || mCollectionObjectList.isEmpty()) {
			return;
		}
		// getItemAtPosition accounts for the header views itself, unlike the long-click handler.
		MemberFavListObject obj = (MemberFavListObject) parent.getItemAtPosition(position);
		if (obj != null && !TextUtils.isEmpty(obj.redirectUrl)) {			
			String category ="";
			// Maps the item's tag to a tracking category; listed tags without a code and unknown
			// tags send an empty category.
			if ("jiudian".equals(obj.projectTag)) {
				category="1";//'机票/酒店/门票	1	酒店类型'
			}else if ("jingqu".equals(obj.projectTag)) {
				category="3";//'目的地预定	3	景点类型'
			}else if ("zhoumoyou".equals(obj.projectTag)) {
				category="4";//'周末游	4	周末游类型'
			}
			else if ("chujing".equals(obj.projectTag)) {
				category="5";//'出境游	5	出境游类型'
			}else if ("youlun".equals(obj.projectTag)) {
				category="2007";//'游轮	2007	游轮类型'
			}else if ("gonglue".equals(obj.projectTag)) {
				category="";//无需上传
			}else if ("wanle".equals(obj.projectTag)) {
				category="";//无需上传
			}else if("guoneiyou".equals(obj.projectTag)){
				category="";
			}else if("bashigentuan".equals(obj.projectTag)){
				category="";
			}
			Track.getInstance(mActivity).sendResourceEvent(category, "shoucang_itemid", obj.resourceId);
			//商品收藏详情埋点:1034商品点位(商品标签	projectTag_商品itemId)
			Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1012", 
					Track.packagData(new String[]{"1034",obj.projectTag,obj.resourceId}));

			// Only isValid "1" opens the item; any other value shows expiredTips and stops.
			if (!"1".equals(obj.isValid)) {
				//商品失效提示
				Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1012",
						Track.packagData(new String[]{"1426", obj.projectTag}));
				UiKit.showToast(obj.expiredTips, mActivity);
				return;
			}

			URLPaserUtils.parseURL(mActivity, obj.redirectUrl);
		}
	}

	/**
	 * 接口请求:删除对应的收藏项<br>
	 * 
	 * @param favouriteId
	 *            收藏项ID<br>
	 */
	private void deleteMemberShipFavarite(final String favouriteId) {
		DeleteMembershipFavariteReqBody reqBody = new DeleteMembershipFavariteReqBody();
		reqBody.memberId = MemoryCache.Instance.getMemberId();
		reqBody.favouriteId = favouriteId;

		sendRequestWithDialog(RequesterFactory.create(mActivity, new WebService(CollectionParameter.DELETE_MEMBER_SHIP_FAVARITE), reqBody),
				new DialogConfig.Builder().build(), new IRequestCallback() {

					@Override
					public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
						// A delete can change the category counts, so the tabs are rebuilt and
						// page 1 is reloaded.
						UiKit.showToast("已取消收藏 ", mActivity);
						isUpdateTab = true;
						resetLoadingFooter();
						getFavorList(1);
					}

					@Override
					public void onBizError(JsonResponse response, RequestInfo requestInfo) {
						UiKit.showToast("取消收藏失败 ", mActivity);
					}

					@Override
					public void onError(ErrorInfo err, RequestInfo requestInfo) {
						UiKit.showToast("取消收藏失败 ", mActivity);
					}
				});
	}

	/**
	 * 接口请求回调:填充过滤相关<br>
	 * 如果isUpdate设置为true,则:<br>
	 * 1.更新过滤信息<br>
	 * 2.设置需要显示的项<br>
	 * 如果list列表为空:<br>
	 * 表示当前没有数据<br>
	 * 直接设置不显示<br>
	 */
	private void setFavouriteFilterInfo(final ArrayList<FilterListObject> list) {
		// Filters are replaced only when a non-empty list arrives while isUpdateTab is set.
		if (list != null && list.size() >= 1 && isUpdateTab) {
			lv_collection.onRefreshComplete();
			filterList = list;

			// Keeps the tag if a filter matches it, else falls back to filter 0; e.g. a tag
			// missing from the list selects tab 0 and takes its tag and empty URL.
			if (!TextUtils.isEmpty(projectTag)) {
				boolean isMatch = false;
				for (int i = 0; i < filterList.size(); i++) {
					FilterListObject listObject = filterList.get(i);
					if (TextUtils.equals(projectTag, listObject.projectTag)) {
						projectEmptyUrl = listObject.projectEmptyUrl;
						indicator.setCurrentItem(i);
						isMatch = true;
						break;
					}
				}
				if (!isMatch) {
					indicator.setCurrentItem(0);
					projectEmptyUrl = filterList.get(0).projectEmptyUrl;
					projectTag = filterList.get(0).projectTag;
				}
			}
			if (isShowTab) {
				indicator.setTabAdapter(projectAdapter);
				ll_indicator.setVisibility(View.VISIBLE);
				// The drop-down is needed only when the tabs are wider than the screen.
				if (indicator.getTabTotalWidth() <= WindowUtils.getWidthPixels(mActivity)) 
					iv_drop_down.setVisibility(View.GONE);
				else 
					iv_drop_down.setVisibility(View.VISIBLE);
			} else {
				ll_indicator.setVisibility(View.GONE);
			}
		} else if (list == null || list.size() == 0) {
			if (isUpdateTab) {
				ll_indicator.setVisibility(View.GONE);
			}
		}
		// Cleared on every call, whichever branch ran.
		isUpdateTab = false;
	}

	/**
	 * 接口请求:获取自定义收藏分类数据
	 */
	private void getFavorList(final int nextPage) {
		// Re-enables pull, which the empty-data business error turns off.
		lv_collection.setPullToRefreshEnabled(true);
		if (!TextUtils.isEmpty(preCollectionReqKey)) {
			cancelRequest(preCollectionReqKey);
		}

		// A page-1 load empties the list and shows the progress view while hiding the error and
		// recommendation views.
		if (nextPage == 1) {// 第一页刷新则隐藏之前显示的数据
			if (listAdapter != null && listAdapter.getCount() > 0) {
				mCollectionObjectList.clear();
				listAdapter.notifyDataSetChanged();
			}
			lv_collection.setVisibility(View.GONE);
			loadingProgressbar.setVisibility(View.VISIBLE);
			errLayout.setViewGone();
			hideRecommendView();
		}
		GetFavouriteListReqBody reqBody = new GetFavouriteListReqBody();
		reqBody.memberId = MemoryCache.Instance.getMemberId();
		reqBody.page = String.valueOf(nextPage);
		reqBody.projectTag = projectTag;
		reqBody.pageSize = "10";
		// Tags are requested ("1") only when the tabs need rebuilding on an unfiltered entry.
		if (isUpdateTab && fromTag) {
			reqBody.isShowTag = "1";
		} else {
			reqBody.isShowTag = "0";
		}
		if (fromTag) {
			reqBody.reqFrom = "my";
		}
		// The returned key is kept so the next getFavorList can cancel this request.
		preCollectionReqKey = sendRequestWithNoDialog(RequesterFactory.create(this,
				new WebService(CollectionParameter.NEW_GET_FAVOURITE_FILTER_INFO), reqBody), favorListListener);
	}

	private IRequestListener favorListListener = new IRequestListener() {
		@Override
		public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
			preCollectionReqKey = null;
			ResponseContent<GetFavouriteListResBody> content = response.getResponseContent(GetFavouriteListResBody.class);
			if (content != null) {
				GetFavouriteListResBody resBody = content.getBody();
				if (resBody != null) {
					// Appends; getFavorList has already cleared the list for page 1.
					mCollectionObjectList.addAll(resBody.memberFavList);
					setFavouriteFilterInfo(resBody.filterList);
					lv_collection.setVisibility(View.VISIBLE);
					// Last page when the totalPage and page strings are equal; recommendations
					// then show with their header hidden and the adapter is left as it is.
					if (isShowRecommend(resBody.pageInfo != null && TextUtils.equals(resBody.pageInfo.totalPage, resBody.pageInfo.page))) {

						setRecommendHeadViewVisible(false);
					} else {
						if (listAdapter == null) {
							listAdapter = new CollectionListAdapter(CollectionActivity.this, mCollectionObjectList);
							lv_collection.setAdapter(listAdapter);
						} else {
							listAdapter.notifyDataSetChanged();
						}
					}
					setPageInfo(resBody.pageInfo);
				}
			}
			lv_collection.onRefreshComplete();
			loadingProgressbar.setVisibility(View.GONE);
			errLayout.setViewGone();
		}

		@Override
		public void onCanceled(CancelInfo cancelInfo) {
			lv_collection.onRefreshComplete();
			preCollectionReqKey = null;
		}

		@Override
		public void onBizError(JsonResponse response, RequestInfo requestInfo) {
			preCollectionReqKey = null;
			// Filtered entries hide the tab row on a business error.
			if (!fromTag) {
				ll_indicator.setVisibility(View.GONE);
			}
			solveErrNull();
			// Only this type and code pair clears the data and disables pull-to-refresh; other
			// business errors only get the empty-state handling above.
			if (response.getRspType().equals("0") && response.getRspCode().equals("0001")) {
				lv_collection.setPullToRefreshEnabled(false);
				mCollectionObjectList.clear();
				// The unfiltered last page shows the list with the recommendation header in place
				// of the error layout.
				if (isShowRecommend(page == totalPage)) {
					errLayout.setViewGone();
					lv_collection.setVisibility(View.VISIBLE);

					lv_collection.removeFooterView(mLoadingFooter);
					setRecommendHeadViewVisible(true);
				} else {
					if (listAdapter != null) {
						mLoadingFooter.switchState(4);
						listAdapter.notifyDataSetChanged();
					}
				}
			}
			lv_collection.onRefreshComplete();
			loadingProgressbar.setVisibility(View.GONE);
		}

		@Override
		public void onError(ErrorInfo err, RequestInfo requestInfo) {
			preCollectionReqKey = null;
			// With nothing displayed the full error layout is shown; otherwise the footer shows
			// the error and bottom refresh is re-enabled so the page can be retried.
			if (listAdapter == null || listAdapter.getCount() == 0) {
				lv_collection.onRefreshComplete();
				loadingProgressbar.setVisibility(View.GONE);
				errLayout.showError(err, null);
			}else{
				mLoadingFooter.switchState(err);
				lv_collection.setCurrentBottomAutoRefreshAble(true);
			}
		}
	};

	/**
	 * Reads filterList live, so tab count and titles follow each replacement; tabs have no icons.
	 */
	private class ProjectAdapter implements HorizontalTabIndicator.IndicatorTabAdapter {

		@Override
		public String getTabTitle(int position) {
			return getItem(position).tagText;
		}

		@Override
		public int getTabIconRes(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			return filterList == null ? 0 : filterList.size();
		}

		public FilterListObject getItem(int position) {
			return filterList.get(position);
		}
	}
	
	@Override
	public void onBackPressed() {
		//sc_back:返回
		Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1012", "sc_back");
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen rebuilds the tabs and reloads page 1.
		isUpdateTab = true;
		resetLoadingFooter();
		getFavorList(1);
		mController.resume();
	}

	@Override
	protected RedDotActionBarActivity.MenuBuilder createRightMenuItem() {
		return getDefaultMessageMenu();
	}
	
	/** 处理右上角消息按钮的点击事件 **/
	@Override
	protected void handleDefaultMessageMenuClick() {
		super.handleDefaultMessageMenuClick();
		Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1255", "IM_My_Collection");
	}
	
	private void initMessageController() {
		mController = MessageRedDotController.newInstance();
		// Attaches the red-dot badge to the menu view built by createRightMenuItem.
		mController.attachMenu(getRightMenuItemView());
	}

}
