/*
 * Shows a "guess you like" strip as a horizontal pager with PAGE_SIZE items per page and a dot
 * indicator below it. loadData builds a request from the cached city, the last location and the
 * member id, then sends it through the bound activity. The success callback splits the returned
 * list into GuessUrFavorPageLayout pages and installs a new adapter. bindActivity must be called
 * before loadData, because sending and cancelling requests go through that activity. The whole
 * view stays hidden until a load succeeds, and after a failure it is shown again only if pages are
 * already present.
 */
package com.qualerel.lib.serv.module.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.module.recommend.entity.obj.GuessUrFovorItemObj;
import com.qualerel.lib.serv.module.recommend.entity.reqbody.GetGuessYouLikeInfoReqBody;
import com.qualerel.lib.serv.module.recommend.entity.resbody.GetGuessYouLikeInfoResBody;
import com.qualerel.lib.serv.module.recommend.entity.webservice.RecommendParameter;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.view.image.ImageIndexUtil;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

public class GuessUrFavorLayout extends LinearLayout {
	private Context mContext;

	public final static int PAGE_SIZE = 2;
	public final static float IMG_RATIO = 0.7f;

	private int imgWidth;
	private int imgHeight;
	/**
	 * Pager height: the image height plus the fixed text area taken from resources.
	 */
	private int height;

	private ViewPager view_pager;
	private ImageView iv_icon;
	private TextView tv_title;
	private LinearLayout ll_indicator;

	private ImageIndexUtil imageIndexUtil;

	private GetGuessYouLikeInfoReqBody reqBody;
	/**
	 * Key of the request in flight; every callback clears it, so a non-null value means a request
	 * is still outstanding.
	 */
	private String preReqKey;
	private BaseActivity activity;

	private ArrayList<GuessUrFovorItemObj> guessList = new ArrayList<>();
	private ArrayList<GuessUrFavorPageLayout> pageLayouts = new ArrayList<>();
	private FavorAdapter adapter;

	private OnDataLoadedCallBack dataLoadedCallback;

	public GuessUrFavorLayout(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public GuessUrFavorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Sizes are computed only here, so imgWidth and imgHeight stay 0 unless the view is
		// inflated from XML.
		calculateItemSize();
	}

	private void calculateItemSize() {
		// Example: if dip2px(16) is 48 and dip2px(10) is 30 on a 1080-pixel-wide screen, allWidth
		// = 1080 - 96 - 30 = 954, imgWidth = 477 and imgHeight = (int)(477 * 0.7) = 333.
		int allWidth = MemoryCache.Instance.dm.widthPixels
				- DimenUtils.dip2px(mContext, 16) * 2 - DimenUtils.dip2px(mContext, 10) * (PAGE_SIZE - 1);

		imgWidth = allWidth / PAGE_SIZE;
		imgHeight = (int) (imgWidth * IMG_RATIO);
		height = (int) (imgHeight + mContext.getResources().getDimension(R.dimen.guess_ur_favor_height));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		view_pager.setLayoutParams(lp);
	}

	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.recommend_guess_ur_favor_layout, this);

		view_pager = (ViewPager) findViewById(R.id.view_pager);
		view_pager.setOnPageChangeListener(changeListener);
		ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_title = (TextView) findViewById(R.id.tv_title);

		imageIndexUtil = new ImageIndexUtil(mContext);
		imageIndexUtil.setImageBitmap(R.drawable.icon_point_like, R.drawable.icon_pointlight_like);
		imageIndexUtil.setSpace(DimenUtils.dip2px(mContext, 6));
		ll_indicator.addView(imageIndexUtil);

		// Hidden from the start, so an empty strip never shows before the first successful
		// response.
		showLayout(false);
	}

	public void bindActivity(BaseActivity activity) {
		this.activity = activity;
	}

	public void loadData() {
		createReqBody();
		getFavorData();
	}

	protected void createReqBody() {
		reqBody = new GetGuessYouLikeInfoReqBody();
		reqBody.cityId = MemoryCache.Instance.getSelectPlace().getCityId();
		reqBody.guessYouLikePosition = "0";
		reqBody.locationCityId = LocationClient.getLastPlace().getCityId();
		reqBody.memberId = MemoryCache.Instance.getMemberId();
		// Coordinates are sent only when both latitude and longitude are non-zero; otherwise the
		// fields are left unset.
		if (LocationClient.getLastPlace().getLatitude() != 0 && LocationClient.getLastPlace().getLongitude() != 0) {
			reqBody.longitude = String.valueOf(LocationClient.getLastPlace().getLongitude());
			reqBody.latitude = String.valueOf(LocationClient.getLastPlace().getLatitude());
		}
	}

	private void getFavorData() {
		// Cancels the previous request first, so an older response cannot overwrite a newer load.
		if (!TextUtils.isEmpty(preReqKey)) {
			activity.cancelRequest(preReqKey);
		}
		Requester req = RequesterFactory.create(mContext, new WebService(RecommendParameter.GET_GUESS_YOU_LIKE_INFO), reqBody);
		preReqKey = activity.sendRequestWithNoDialog(req, callback);
	}

	private void showLayout(boolean isShow) {
		setVisibility(isShow ? VISIBLE : GONE);
	}

	private IRequestCallback callback = new IRequestCallback() {

		@Override
		public void onSuccess(JsonResponse s, RequestInfo rt) {
			preReqKey = null;
			GetGuessYouLikeInfoResBody resbody = s.getResponseBody(GetGuessYouLikeInfoResBody.class);
			// With a null body the view keeps its current visibility and pages. With a body it is
			// shown even when the list turns out empty.
			if (resbody != null) {

				showLayout(true);

				if (resbody != null) {
					guessList = resbody.guessList;
					initGuessLayouts();
					if (dataLoadedCallback != null) {
						dataLoadedCallback.onDataLoaded();
					}
				}
			}

		}

		@Override
		public void onBizError(JsonResponse e, RequestInfo rt) {
			super.onBizError(e, rt);
			preReqKey = null;
			// Keeps the strip visible after a failure only if an earlier load left at least one
			// page.
			showLayout(adapter != null && adapter.getCount() > 0 ? true : false);
		}

		@Override
		public void onError(ErrorInfo e, RequestInfo rt) {
			super.onError(e, rt);
			preReqKey = null;
			showLayout(adapter != null && adapter.getCount() > 0 ? true : false);
		}

		@Override
		public void onCanceled(CancelInfo cancelInfo) {
			preReqKey = null;
		}
	};

	private void initGuessLayouts() {
		// Pages are rebuilt from scratch on each load, and a new adapter replaces the old one.
		if (pageLayouts != null) {
			pageLayouts.clear();
		}

		int count = getPageCounts();

		for (int i = 0; i < count; i++) {
			GuessUrFavorPageLayout gl = new GuessUrFavorPageLayout(activity, imgWidth, imgHeight);
			gl.bindActivity(activity);
			gl.setGuessList(getSubGuessList(i));
			pageLayouts.add(gl);
		}

		adapter = new FavorAdapter();
		view_pager.setAdapter(adapter);
		imageIndexUtil.setTotal(adapter.getCount());
		// Jumps to the first page without animation and resets the indicator to match.
		view_pager.setCurrentItem(0, false);
		imageIndexUtil.setSelectIndex(0);

		// The indicator is hidden when there is only one page.
		ll_indicator.setVisibility(adapter.getCount() > 1 ? VISIBLE : GONE);
	}

	public ArrayList<GuessUrFovorItemObj> getSubGuessList(int position) {
		ArrayList<GuessUrFovorItemObj> list = new ArrayList<>();

		// The loop bound of 2 matches PAGE_SIZE. Example: with 5 items, position 2 gives index 4
		// and skips index 5, so that page holds one item.
		for (int i = 0; i < 2; i++) {
			int index = position * PAGE_SIZE + i;
			if (guessList.size() > position * PAGE_SIZE + i) {
				list.add(guessList.get(index));
			}
		}
		return list;
	}

	private int  getPageCounts() {
		int counts = 0;
		if (guessList != null && !guessList.isEmpty()) {
			int size = guessList.size();
			int mod = size % PAGE_SIZE;
			// Ceiling division: 5 items give 5 / 2 = 2 with remainder 1, so 3 pages. A null or
			// empty list gives 0.
			counts = mod == 0 ? size / PAGE_SIZE : size / PAGE_SIZE + 1;
		}
		return counts;
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setTitle(int stringId) {
		setTitle(getResources().getString(stringId));
	}

	public void setIcon(int drawId) {
		setIcon(getResources().getDrawable(drawId));
	}

	public void setIcon(Drawable drawable) {
		iv_icon.setImageDrawable(drawable);
	}

	public interface OnDataLoadedCallBack {
		public void onDataLoaded();
	}

	public void setDataLoadedCallback(OnDataLoadedCallBack dataLoadedCallback) {
		this.dataLoadedCallback = dataLoadedCallback;
	}

	/**
	 * True only after a successful load produced at least one page.
	 */
	public boolean whetherHasData() {
		return adapter != null && adapter.getCount() > 0;
	}

	private class FavorAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageLayouts.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is the right match.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are built in advance and only attached here. destroyItem detaches them without
			// discarding them, so a revisited page is reattached as is.
			GuessUrFavorPageLayout layout = pageLayouts.get(position);
			container.addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// Keeps the highlighted dot in step with the page the user swipes to.
			imageIndexUtil.setSelectIndex(arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	};

}
