/*
 * Drives a comment-writing form whose state lives in one shared CommentSubmitReqBody. When the
 * intent arrives, the body is filled from extras and a draft key is built from the ids. A saved
 * draft and its photos are then restored, and the server config is requested; the config sets the
 * minimum length, the bonus flags, the header arrow and the coin-rules popup. Views for the
 * product, the overall rating, the sub-ratings and the photo grid all read from and write into the
 * same body. Submit validates it, and Back saves it as a draft. Subclasses pick the generic
 * project type and override hooks such as getEvaluationSubKey, getBottomExpandData and isHasBonus.
 */
package com.qualerel.lib.serv.module.comment.writecomment;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.module.comment.entity.obj.DefaultProjectData;
import com.qualerel.lib.serv.module.comment.entity.obj.ExtraChooseObject;
import com.qualerel.lib.serv.module.comment.entity.obj.LocalCommentObject;
import com.qualerel.lib.serv.module.comment.entity.reqbody.CommentGetConfigContentReqBody;
import com.qualerel.lib.serv.module.comment.entity.reqbody.CommentSubmitReqBody;
import com.qualerel.lib.serv.module.comment.entity.resbody.CommentGetConfigContentResBody;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentCenterParameter;
import com.qualerel.lib.serv.module.comment.tools.CommentDraftTool;
import com.qualerel.lib.serv.module.comment.view.CommentEvaluationView;
import com.qualerel.lib.serv.module.comment.view.CommentRatingStarView;
import com.qualerel.diary.image.photoup.photopick.PhotoViewerActivity;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.FullScreenWindow;
import com.qualerel.lib.serv.ui.view.NoScrollGridView;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.lib.serv.utils.stylestring.StyleString;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 写点评界面
 */
@SuppressWarnings("unchecked")
public abstract class WriteCommentActivity<T extends DefaultProjectData> extends BaseCommentActivity {


	/**
	 * 图片列表
	 */
	protected ArrayList<String> sceneryPictureList;

	/**
	 * The single mutable record of the form. restoreCommentFromLocal may replace this instance
	 * with a cached one, so a reference taken before the restore would point at the discarded
	 * object.
	 */
	protected CommentSubmitReqBody mCommentSubmitReqBody = new CommentSubmitReqBody();

	/**
	 * 默认点评的最小字数
	 */
	private static final int DEFAULT_NUM = 10;

	/**
	 * 商票点评的最小字数
	 */
	private static final int TRAFFIC_NUM = 3;

	/**
	 * 最小字数
	 */
	private int mMinNum = DEFAULT_NUM;

	/**
	 * Set from the config response. When it is non-empty the header shows an arrow, and tapping
	 * the header opens this URL.
	 */
	protected String mNeedContentUrl;

	/**
	 * True only when the config sends exactly "1". It is read only by promptMessage to choose the
	 * double-bonus hint.
	 */
	private boolean isDoubleBonus;

	/**
	 * True only when the config sends exactly "1". It gates both 200-character bonus hints in
	 * promptMessage.
	 */
	private boolean isCanGood;

	/**
	 * 图片的宽度
	 */
	private int mGridItemWidth;

    /**
     * Holds the overall rating view created by createTotalEvaluationView.
     */
    private CommentEvaluationView commentEvaluationView;

	/**
	 * 获取界面传递过来的数据
	 */
	@Override
	protected void getBundleData(Intent intent) {

		// With a null intent nothing is filled, no cache key is built and no config is fetched.
		if (intent != null) {
			// The order matters. buildSubInfo sets memberId, which the cache key starts with. The
			// restore may then replace the whole body with the draft. The config request after
			// that reads productType from whichever body is current.
			buildSubInfo(intent);

			buildCommentCacheKey(intent);

			// 从本地恢复点评数据
			restoreCommentFromLocal(mCommentCacheKey);

			// 获取相关配置信息
			getContentConfig(getConfigType());
		}
	}


	/**
	 * Copies intent extras into the body, so a missing extra leaves a null field. commentComeFrom
	 * falls back to "client" when it is empty.
	 */
	private void buildSubInfo(Intent extraData) {
		mCommentSubmitReqBody.projectTag = extraData.getStringExtra("projectTag");
		mCommentSubmitReqBody.productType = extraData.getStringExtra("productType");
		mCommentSubmitReqBody.productName = extraData.getStringExtra("resourceName");
		mCommentSubmitReqBody.subItemId = extraData.getStringExtra("subItemId");
		mCommentSubmitReqBody.extendOrderType = extraData.getStringExtra("extendOrderType");
		mCommentSubmitReqBody.orderMemberId = extraData.getStringExtra("orderMemberID");
		mCommentSubmitReqBody.dPThemeId = extraData.getStringExtra("themeId");
		String commentComeFrom = extraData.getStringExtra("commentComeFrom");
		mCommentSubmitReqBody.commentComeFrom = TextUtils.isEmpty(commentComeFrom) ? "client" : commentComeFrom;

		mCommentSubmitReqBody.memberId = MemoryCache.Instance.getMemberId();

		// orderMajorKey is written only for a non-empty cruise id, so otherwise it keeps its
		// earlier value.
		String cruiseVacationId = extraData.getStringExtra("cruiseVacationId");
		if(!TextUtils.isEmpty(cruiseVacationId)){
			mCommentSubmitReqBody.orderMajorKey = cruiseVacationId;			
		}
	}

	/**
	 * Builds the draft key by concatenating memberId, productId, orderId and orderSerialId with no
	 * separators, skipping empty ids. For example memberId "m1", productId "p2", no orderId and
	 * orderSerialId "s3" give "m1p2s3". The same pass copies the ids into the body and flags
	 * mIsFromOrder when an orderId exists.
	 */
	private void buildCommentCacheKey(Intent extraData) {
		// 解析需要至服务端的参数
		StringBuilder commentKeyBuilder = new StringBuilder();
		// StringBuilder.append of a null String adds the text "null", so a missing member id still
		// yields a key.
		commentKeyBuilder.append(mCommentSubmitReqBody.memberId);

		String productId = extraData.getStringExtra("productId");
		if (!TextUtils.isEmpty(productId)) {
			mCommentSubmitReqBody.productId = productId;
			commentKeyBuilder.append(productId);
		}

		String orderId = extraData.getStringExtra("orderId");
		if (!TextUtils.isEmpty(orderId)) {
			mCommentSubmitReqBody.orderId = orderId;
			mIsFromOrder = true;
			commentKeyBuilder.append(orderId);
		}

		String orderSerialId = extraData.getStringExtra("orderSerialId");
		if (!TextUtils.isEmpty(orderSerialId)) {
			mCommentSubmitReqBody.orderSerialId = orderSerialId;
			commentKeyBuilder.append(orderSerialId);
		}

		mCommentCacheKey = commentKeyBuilder.toString();
	}

	/**
	 * 获取评论配置信息
	 * @param beCommentType 点评的产品类型
	 */
	private void getContentConfig(String beCommentType) {
		// orderId and projectTag come from the current body, which may already be the restored
		// draft.
		CommentGetConfigContentReqBody reqBody = new CommentGetConfigContentReqBody();
		reqBody.orderId = mCommentSubmitReqBody.orderId;
		reqBody.projectTag = mCommentSubmitReqBody.projectTag;
		reqBody.productType = beCommentType;
		reqBody.memberId = MemoryCache.Instance.getMemberId();
		WebService webService = new WebService(CommentCenterParameter.GET_CONTENT_CONFIG);
		Requester requester = RequesterFactory.create(mActivity, webService, reqBody);
		// The request runs without a loading dialog. A success with a null body changes nothing,
		// and both error paths fall back to refreshHeadTip with empty strings.
		sendRequestWithNoDialog(requester, new IRequestCallback() {
			@Override
			public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
				CommentGetConfigContentResBody resBody = jsonResponse.getResponseBody(CommentGetConfigContentResBody.class);
				if (resBody != null) {
					Track.getInstance(mActivity).sendCommonEvent(mActivity,"a_1080","ttb_" + mCommentSubmitReqBody.isTcBao + "_" + mCommentSubmitReqBody.projectTag);
					disposeResBody(resBody);
				}
			}

			@Override
			public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
				super.onBizError(jsonResponse, requestInfo);
				refreshHeadTip("", "");
			}

			@Override
			public void onError(ErrorInfo err, RequestInfo requestInfo) {
				super.onError(err, requestInfo);
				refreshHeadTip("", "");
			}
		});
	}

	/**
	 * Applies the config. isTraffic "0" keeps the 10-character minimum. Any other value, null
	 * included, lowers it to 3, so "1" gives 3.
	 */
	private void disposeResBody(CommentGetConfigContentResBody resBody) {
		// isTraffic  0:为普通订单 1：为商票订单

		mMinNum = "0".equals(resBody.isTraffic) ? DEFAULT_NUM : TRAFFIC_NUM;
		isCanGood= "1".equals(resBody.isCanGood);
		isDoubleBonus= "1".equals(resBody.isDoubleBonus);
		// Passes the guide text and the chosen minimum length to the base class hint handling.
		disposeDefaultHint(resBody.guideContent, mMinNum);
		mCommentSubmitReqBody.isTcBao = resBody.isTcBao;
		// Stored before refreshHeadTip so the arrow visibility reflects the new URL.
		mNeedContentUrl = resBody.needContentUrl;
		// 动态刷新头部的Tips
		refreshHeadTip(resBody.expamtapply, resBody.highLight);
		
		initTopSwimCoinView(resBody);
	}

	@Override
	public String getConfigType() {
		// Returns an empty type only when the body is null; otherwise it may return a null
		// productType.
		return mCommentSubmitReqBody != null ? mCommentSubmitReqBody.productType : "";
	}

	/**
	 * 根据已输入的字数刷新提示
	 *
	 * @param commentNum
	 * @param wordCountTv
	 */
	@Override
	protected void promptMessage(int commentNum, final TextView wordCountTv) {
		// Branches are tried in order. With mMinNum 10, 0 chars shows tip01 with 10, and 4 chars
		// shows tip02 with 6. At 50 chars, with isCanGood, isDoubleBonus and isHasBonus all true,
		// tip06 shows 150 with the literal highlighted. With isCanGood true and isHasBonus false
		// it is tip07 with 150, and with isCanGood false it is tip03 with 50. 950 chars gives
		// tip04 with 950 and 1000, and exactly 1000 gives tip05. Above 1000 the text is left
		// unchanged.
		if (commentNum == 0) {
			wordCountTv.setText(String.format(getResources().getString(R.string.comment_num_tip01), StringConversionUtil.parseInt(String.valueOf(mMinNum), 0)));
		} else if (commentNum < mMinNum) {
			wordCountTv.setText(String.format(getResources().getString(R.string.comment_num_tip02), StringConversionUtil.parseInt(String.valueOf(mMinNum - commentNum), 0)));
		} else if (commentNum < 200 && isCanGood && isDoubleBonus  && isHasBonus()){
			wordCountTv.setText( createSpan(String.format(getResources().getString(R.string.comment_num_tip06), StringConversionUtil.parseInt(String.valueOf(200 - commentNum), 0)),"双倍奖金"));
		} else if (commentNum < 200 && isCanGood && !isHasBonus()){
			wordCountTv.setText(String.format(getResources().getString(R.string.comment_num_tip07), StringConversionUtil.parseInt(String.valueOf(200 - commentNum), 0)));
		 }  else if (commentNum < 900) {
			wordCountTv.setText(String.format(getResources().getString(R.string.comment_num_tip03), StringConversionUtil.parseInt(String.valueOf(commentNum), 0)));
		} else if (commentNum < 1000) {
			wordCountTv.setText(String.format(getResources().getString(R.string.comment_num_tip04), StringConversionUtil.parseInt(String.valueOf(commentNum), 0), StringConversionUtil.parseInt(String.valueOf(1000), 0)));
		} else if (commentNum == 1000) {
			wordCountTv.setText(getResources().getString(R.string.comment_num_tip05));
		}
	}
	
	
	/**
	 * 重写该方法来决定是否显示双倍奖金
	 * @return
	 */
	protected boolean isHasBonus() {
		// By default only the non-bonus 200-character hint, tip07, can appear; subclasses return
		// true to enable tip06.
		return false;
	}

	/**
	 * 恢复评论的数据
	 */
	private void restoreCommentFromLocal(String commentCacheKey) {
		// A cached body replaces the request body wholesale, including the values just read from
		// the intent.
		LocalCommentObject cachedObject = CommentDraftTool.getCachedComment(commentCacheKey);
		if (cachedObject != null && cachedObject.body != null) {
			mCommentSubmitReqBody = cachedObject.body;
		}

		// Pictures passed in the intent take priority. When they parse to a non-empty list, the
		// draft's photos are ignored.
		String pictureList = getIntent().getStringExtra("pictureList");

		sceneryPictureList = (ArrayList<String>) JsonHelper.getInstance().fromJson(pictureList,
				new TypeToken<ArrayList<String>>() {
				}.getType());

		if (sceneryPictureList != null && sceneryPictureList.size() > 0) {
			getPhotoController().addAll(sceneryPictureList);
		} else if (cachedObject != null && cachedObject.photoList != null) {
			// The loop walks a copy so that removing entries from cachedObject.photoList does not
			// shift the indices being read. Paths whose files no longer exist are dropped, while
			// empty entries are kept. For example ["a.jpg" present, "b.jpg" missing] leaves
			// ["a.jpg"].
			ArrayList<String> tmpList = new ArrayList<String>();
			tmpList.addAll(cachedObject.photoList);
			for (int i = 0; i < tmpList.size(); i++) {
				String tmpUrl = tmpList.get(i);
				if (!TextUtils.isEmpty(tmpUrl)) {
					File file = new File(tmpUrl);
					if (!file.exists()) {
						cachedObject.photoList.remove(tmpUrl);
					}
				}
			}
			if (cachedObject.photoList.size() > 0) {
				getPhotoController().addAll(cachedObject.photoList);
			}
		}
	}

	/**
	 * 如果大于0，才显示，便用这个方法
	 *
	 * @param splashTips
	 */
	@Override
	public View createHeadTopView(Intent intent, String splashTips) {
		// No header is built for null, empty or exactly "0".
		if (TextUtils.isEmpty(splashTips) || TextUtils.equals(splashTips, "0")) {
			return null;
		}
		return defaultHeadView(splashTips);
	}

	/**
	 * 默认头部显示
	 *
	 * @param splashTips
	 */
	private View defaultHeadView(String splashTips) {
		View topTips = LayoutInflater.from(mActivity).inflate(R.layout.comment_top_tips, null);
		TextView textTips = (TextView) topTips.findViewById(R.id.tv_dianping_jiangjin);
		textTips.setText(getHeadTopTip(splashTips));
		return topTips;
	}

	/**
	 * 设置跳转到提额界面
	 */
	@Override
	protected void setHeadTopOnClick(View headView) {
		// The URL is checked when the header is tapped, not when the listener is set, so a URL
		// that arrives later from the config still works.
		headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(mNeedContentUrl)) {
					URLPaserUtils.parseURL(mActivity, mNeedContentUrl);
				}
			}
		});
	}

	@Override
	public CharSequence getHeadTopTip(String curValue) {
		// Embeds the value in the sentence and also passes it separately, with the orange color,
		// to StringFormatHelper.
		StringFormatHelper formatBuilder = new StringFormatHelper(
				"点评成功后，您将获得" + curValue + "的点评奖金", curValue);
		formatBuilder.buildColor(R.color.main_orange);
		return formatBuilder.getResult();
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////// 提额Tips ///////////////////////////////////////////////////
	/**
	 * 价格的货币符号
	 */
	private static final String PRODUCT_TIP_CURRENCY = "￥";

	/**
	 * 头部的文字提示
	 *
	 * @param currentNum  提示文字
	 * @param exceedLimit 高亮文字
	 */
	@Override
	public void refreshHeadTip(String currentNum, String exceedLimit) {
		// Both arguments are ignored; the only effect is to show the header arrow when a target
		// URL exists.
		showHeadArrow(!TextUtils.isEmpty(mNeedContentUrl));
	}

	////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////// 产品项目相关显示数据 ///////////////////////////////////////////////////
	/**
	 * 得到项目的具体信息
	 */
	@Override
	public View createProductView(Intent localData) {
		// Parsed project data is merged with intent extras; subclasses can replace the view by
		// overriding customProductView.
		return customProductView(getProjectInfo(localData));
	}
    //第0步：自定义产品信息视图
	protected View customProductView(T productInfo) {
		return createDefaultProductView(productInfo);
	}

	/**
	 * 得到项目的具体信息
	 * 产品信息数据
	 */
	private T getProjectInfo(Intent localData) {
		T projectInfo = null;
		if (localData != null) {
			String projectData = localData.getStringExtra("projectData");
			// The target class is resolved from the subclass's generic argument by
			// getGenericProjectClass.
			projectInfo = JsonHelper.getInstance().fromJson(projectData, getGenericProjectClass());
		}
		//第1步：获取产品(即要点评的“物"，包括虚拟物品)信息数据
		return getProductData(projectInfo, localData);
	}
	
	/**
	 * 第1步：获取产品(即要点评的“物"，包括虚拟物品)信息数据
	 * @param productData
	 * @param localData
	 */
	private T getProductData(T productData, Intent localData) {
		String resourceName = localData.getStringExtra("resourceName");
		String resourcePrice = localData.getStringExtra("resourcePrice");
		String resourceImage = localData.getStringExtra("resourceImage");

		// Without parsed JSON, a plain DefaultProjectData is built from the extras. Otherwise the
		// extras only fill gaps.
		if (productData == null) {
			return (T) createDefaultData(resourceName, resourcePrice, resourceImage);
		} else {
			return createProductData(productData, resourceName, resourcePrice, resourceImage);
		}
	}

    
	@Deprecated
    private DefaultProjectData createDefaultData(String resourceName, String resourcePrice, String resourceImage) {
		DefaultProjectData defaultProjectData = new DefaultProjectData();
		defaultProjectData.projectFirstTitle = resourceName;
		defaultProjectData.projectSecondTitle = resourcePrice;
		defaultProjectData.projectImageUrl = resourceImage;
		return defaultProjectData;
	}

	/**
	 * @param resourceName
	 * @param resourceImage
	 * @param resourcePrice
	 */
    
	private T createProductData(T productData, String resourceName, String resourcePrice, String resourceImage) {
		// JSON values win, and extras fill only blank fields. A blank title with resourceName "X"
		// becomes "X", while a title "Y" stays "Y".
		if (TextUtils.isEmpty(productData.projectFirstTitle) && !TextUtils.isEmpty(resourceName)) {
			productData.projectFirstTitle = resourceName;
		}

		if (TextUtils.isEmpty(productData.projectSecondTitle) && !TextUtils.isEmpty(resourcePrice)) {
			productData.projectSecondTitle = resourcePrice;
		}

		if (TextUtils.isEmpty(productData.projectImageUrl) && !TextUtils.isEmpty(resourceImage)) {
			productData.projectImageUrl = resourceImage;
		}
		return productData;
	}
    //点评产品默认视图
	private View createDefaultProductView(DefaultProjectData defaultProjectData) {
		View productInfo = null;
		// Returns null, meaning no product view, when the title, image and second title are all
		// empty.
		if (defaultProjectData != null &&
				(!TextUtils.isEmpty(defaultProjectData.projectFirstTitle)
						|| !TextUtils.isEmpty(defaultProjectData.projectImageUrl)
						|| !TextUtils.isEmpty(defaultProjectData.projectSecondTitle))) {

			productInfo = layoutInflater.inflate(R.layout.comment_resources_info_layout, null);

			ImageView imgProduct = (ImageView) productInfo.findViewById(R.id.img_resource_pic);
			TextView tvProductTitle = (TextView) productInfo.findViewById(R.id.tv_resource_name);
			TextView tvProjectSecondTitle = (TextView) productInfo.findViewById(R.id.tv_resource_price);

			ImageLoader.getInstance().degradableLoad(defaultProjectData.projectImageUrl)
					.placeHolderResId(R.drawable.img_share_default).into(imgProduct);

			tvProductTitle.setText(defaultProjectData.projectFirstTitle);
			// The second title is treated as a price and styled by buildPriceStyle.
			tvProjectSecondTitle.setText(buildPriceStyle(defaultProjectData.projectSecondTitle));
		}
		return productInfo;
	}

	/**
	 * 得到项目核心指标(评分)的界面
	 */
	@Override
	public View createTotalEvaluationView() {
		// A tap stores the star position as resultPoint. It also reveals the sub-rating container,
		// but only when that container has children.
		commentEvaluationView = new CommentEvaluationView(mActivity);
		commentEvaluationView.setBackgroundColor(getResources().getColor(R.color.main_white));
		commentEvaluationView.setClickNotifyListener(new CommentEvaluationView.OnRatingItemClickListener() {
			@Override
			public void onClick(int position) {
				mCommentSubmitReqBody.resultPoint = String.valueOf(position);
				if (mSubKeyEvaluationView.getChildCount() > 0) {
					mSubKeyEvaluationView.setVisibility(View.VISIBLE);
				}
			}
		});
		commentEvaluationView.initView();
        //设置评分
        commentEvaluationView.setRatingBarCount(StringConversionUtil.parseInt(mCommentSubmitReqBody.resultPoint, 0));
        return commentEvaluationView;
    }

	/**
	 * 得到项目的子项目(评分)界面
	 */
	@Override
	public void createSubKeyEvaluationView() {
		// Adds one star row per label. The default getEvaluationSubKey returns null, which adds
		// none. Each listener captures its own index, and only indices 0 to 3 map to firstPoint
		// through fourthPoint, so clicks on later rows are not stored.
		final ArrayList<String> ratingBarList = getEvaluationSubKey();
		if (ratingBarList != null && !ratingBarList.isEmpty()) {
			int length = ratingBarList.size();
			for (int i = 0; i < length; i++) {
				final CommentRatingStarView ratingStarView = new CommentRatingStarView(mActivity);
				ratingStarView.initViews(0);
				ratingStarView.setRatingBarDesc(ratingBarList.get(i));
				final int index = i;
				ratingStarView.setClickNotifyListenter(new CommentRatingStarView.OnRatingItemClickListener() {
					@Override
					public void onClick(View v, int position) {
						setCommentScore(index,String.valueOf(position));
					}
				});
				// The row is restored from the body before it is added, so a draft's sub-scores
				// show up on creation.
				restoreRatingFromLocal(i,ratingStarView);
				ratingStarView.setBackgroundColor(getResources().getColor(R.color.main_white));
				mSubKeyEvaluationView.addView(ratingStarView);
			}
		}
	}

	/**
	 * Integer.valueOf throws on a null or non-numeric value. The catch leaves the row at its
	 * initial 0, so firstPoint "4" shows 4 stars while null shows none.
	 */
	private void restoreRatingFromLocal(int childNum, CommentRatingStarView ratingStarView) {
		try {
			switch (childNum){
				case 0:
					ratingStarView.setRatingBarCount(Integer.valueOf(mCommentSubmitReqBody.firstPoint));
					break;
				case 1:
					ratingStarView.setRatingBarCount(Integer.valueOf(mCommentSubmitReqBody.secondPoint));
					break;
				case 2:
					ratingStarView.setRatingBarCount(Integer.valueOf(mCommentSubmitReqBody.thirdPoint));
					break;
				case 3:
					ratingStarView.setRatingBarCount(Integer.valueOf(mCommentSubmitReqBody.fourthPoint));
					break;
				default:
					break;
			}
		} catch (Exception e) {}
	}
	/**
	 * Indices beyond 3 are ignored.
	 */
	private void setCommentScore(int index, String score) {
		switch (index){
			case 0:
				mCommentSubmitReqBody.firstPoint = score;
				break;
			case 1:
				mCommentSubmitReqBody.secondPoint = score;
				break;
			case 2:
				mCommentSubmitReqBody.thirdPoint = score;
				break;
			case 3:
				mCommentSubmitReqBody.fourthPoint = score;
				break;
		}
	}

	@Override
	public View createUploadPictureView() {
		if (showUploadPicture()) {
			// Splits the screen width minus 56dp into four columns. A 1080px screen at density 3
			// gives (1080 - 168) / 4 = 228px per cell.
			mGridItemWidth = (int) ((dm.widthPixels - (56 * dm.density)) / 4);
			View gridviewContainer = LayoutInflater.from(mActivity).inflate(R.layout.comment_picture_grid, null);
			NoScrollGridView gridView = (NoScrollGridView) gridviewContainer.findViewById(R.id.gv);
			// This is the only assignment of mPictureAdapter, and photoControllerChanged notifies
			// it.
			mPictureAdapter = new UploadPictureAdapter();
			gridView.setAdapter(mPictureAdapter);
			gridView.setOnItemLongClickListener(longClickListener);
			// 预览图片点击
			gridView.setOnItemClickListener(itemClickListener);
			return gridviewContainer;
		} else {
			return null;
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the viewer at the tapped position over the same photo controller, with request
            // code 101.
            PhotoViewerActivity.runActivityForResult2(mActivity, getPhotoController(), position, false, true, 101);
		}
	};

	/***************
	 * 底部扩展区域 ********************
	 * 描述每个项目的特色 例如：目的 价格等
	 */
	@Override
	public View createEvaluationAdditional(LayoutInflater layoutInflater) {
		return null;
	}

	@Override
	public String getCommentContentDefaultTips() {
		return getResources().getString(R.string.write_comment_edittext_hit);
	}

	/**
	 * 子评分项
	 */
	@Override
	public ArrayList<String> getEvaluationSubKey() {
		// Returning null means no sub-rating rows are created.
		return null;
	}

	/**
	 * true 显示 false 不显示
	 *
	 * @return
	 */
	@Override
	public boolean showUploadPicture() {
		return true;
	}

	/**
	 * 底部扩展的数据
	 */
	@Override
	public ArrayList<ExtraChooseObject> getBottomExpandData() {
		// Returning null leaves the trip fields untouched, and isCommentDataEmpty then counts the
		// extra choices as empty.
		return null;
	}

	/**************
	 * 提交评论的内容 ******************
	 */
	@Override
	protected CommentSubmitReqBody getReqBody() {
		// Each call first folds the bottom choices into the body, then returns the shared instance
		// itself.
		buildBottomExpandData();
		return mCommentSubmitReqBody;
	}

	private UploadPictureAdapter mPictureAdapter;

	/**
	 * Renders selected photos plus a trailing camera cell.
	 */
	class UploadPictureAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int currentCount = getPhotoController().getCurrentSize();
			// While fewer than DEFAULT_NUM (10) photos are selected, one extra cell is added. So 3
			// photos give 4 cells, and 10 photos give 10 cells with no camera cell.
			return currentCount < DEFAULT_NUM ? currentCount + 1 : currentCount;
		}

		@Override
		public Object getItem(int position) {
			// Returns no item objects and id 0; click handlers rely only on the position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = null;
			// The cell right after the last photo becomes the camera button, but only while there
			// is room for more photos.
			if (position == getPhotoController().getCurrentSize() && getPhotoController().getCurrentSize() < DEFAULT_NUM) {
				itemView = layoutInflater.inflate(R.layout.image_grid_item, null);
				// Each cell is mGridItemWidth tall and fills its column's width.
				AbsListView.LayoutParams imageViewLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, mGridItemWidth);
				itemView.setLayoutParams(imageViewLayoutParams);
				ImageView imageView = (ImageView) itemView.findViewById(R.id.image_item);
				TextView tv = (TextView) itemView.findViewById(R.id.upload_state);
				// The upload-state label stays hidden in both branches. The photo branch still
				// sets its text.
				tv.setVisibility(View.GONE);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(R.drawable.selector_comment_camera);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Track.getInstance(mActivity).sendCommonEvent(mActivity,"a_1080","tupian_" + mCommentSubmitReqBody.projectTag);
						getPicture();
					}
				});
			} else {
				// convertView is not reused; every call inflates a fresh cell.
				String path = getPhotoController().getselectedPhotoList().get(position);
				itemView = layoutInflater.inflate(R.layout.image_grid_item, null);
				AbsListView.LayoutParams imageViewLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, mGridItemWidth);
				itemView.setLayoutParams(imageViewLayoutParams);
				ImageView imageView = (ImageView) itemView.findViewById(R.id.image_item);
				TextView tv = (TextView) itemView.findViewById(R.id.upload_state);
				tv.setVisibility(View.GONE);
				tv.setText(getPhotoController().getPhotoUpStateTxt(path));
				imageLoader.displayImageFileFitView(new File(path), imageView);
			}
			return itemView;
		}
	}


	/**
	 * 图片加载变动
	 */
	@Override
	public void photoControllerChanged() {
		// Refreshes the grid after photos are added or removed.
		mPictureAdapter.notifyDataSetChanged();
	}

	@Override
	public BaseAdapter createAdapter() {
		return null;
	}

	@Override
	public void onBackPressed() {
		// getReqBody folds in the bottom choices, and isCommentDataEmpty copies the trimmed text
		// into the body. A draft is saved only if anything was entered, and the activity then
		// closes through the base class.
		Track.getInstance(mActivity).sendCommonEvent(mActivity,"a_1080","fanhuianniu_" + mCommentSubmitReqBody.projectTag);
		// 数据为空不提交保存
		if (!isCommentDataEmpty(getReqBody())) {
			saveComment();
		}
		super.onBackPressed();
	}

	/**
	 * 修改底部扩展的布局
	 */
	private void buildBottomExpandData() {
		// Joins the pValue of each choice with commas, so "A","B","C" become "A,B,C". The pKey of
		// the first choice decides whether the result goes to dpTripMode or dpTripPurpose. Any
		// other key stores nothing, and an empty list returns early.
		if (getBottomExpandData() != null) {
			ArrayList<ExtraChooseObject> bottomExpandDataList = getBottomExpandData();
			StringBuilder builder = new StringBuilder();
			int length = bottomExpandDataList.size();
			for (int i = 0; i < length; i++) {
				ExtraChooseObject object = bottomExpandDataList.get(i);
				builder.append(object.pValue);
				if (i != (length - 1)) {
					builder.append(",");
				}
			}
			if (bottomExpandDataList.isEmpty()) {
				return;
			}
			ExtraChooseObject object = bottomExpandDataList.get(0);
			if ("chuxingfangshi".equals(object.pKey)) {
				mCommentSubmitReqBody.dpTripMode = builder.toString();
			} else if ("chuyouleixing".equals(object.pKey)) {
				mCommentSubmitReqBody.dpTripPurpose = builder.toString();
			}
		}
	}

	/**
	 * Checks run in order: overall rating, empty content, minimum length, then 1000-character cap.
	 * The first failure shows a toast and stops. With mMinNum 10, a 7-character text reports the
	 * 10-character minimum. Only after every check passes is isUplodaPic set to "1" or "0" from
	 * the photo count. A null body returns false with no toast.
	 */
	@Override
	protected boolean checkSubmitCommentDate(CommentSubmitReqBody reqBody) {
		if (reqBody != null) {
			// 验证评论
			if (TextUtils.isEmpty(reqBody.resultPoint) ) {
				UiKit.showToast("请选择评分", this);
				return false;
			}

			// 点评内容不能为空
			if (reqBody.commentContent.length() == 0) {
				UiKit.showToast("点评内容不能为空", this);
				return false;
			}

			// 点评的内容不能少于最小字数
			if (reqBody.commentContent.length() < mMinNum) {
				UiKit.showToast("点评内容不能少于" + mMinNum + "个字", this);
				return false;
			}
			// 点评内容 不能大于1000个字
			if (reqBody.commentContent.length() > 1000) {
				UiKit.showToast("点评内容不能超过1000个字", this);
				return false;
			}

			ArrayList<String> postPhotoList = getPhotoController().getselectedPhotoList();
			if (postPhotoList != null && postPhotoList.size() > 0) {
				reqBody.isUplodaPic = "1";
			} else {
				reqBody.isUplodaPic = "0";
			}
			return true;
		}
		return false;
	}

	/**
	 * 评论数据是否为空
	 */
	private boolean isCommentDataEmpty(CommentSubmitReqBody reqBody) {
		// Side effect: writes the trimmed editor text into the body. The data counts as empty only
		// when rating, text, photos and bottom choices are all empty.
		reqBody.commentContent = mCommentContent.getText().toString().trim();
		return TextUtils.isEmpty(reqBody.resultPoint)
				&& reqBody.commentContent.length() <= 0
				&& getPhotoController().getCurrentSize() <= 0
				&& (getBottomExpandData() == null || getBottomExpandData().size() <= 0);
	}


	/**
	 * 保存点评数据到本地
	 */
	private void saveComment() {
		// The body and the photo list go into the draft by reference. The text is stored
		// untrimmed, overwriting the trimmed copy isCommentDataEmpty wrote. The old entry under
		// the same key is deleted before the new one is saved.
		LocalCommentObject object = new LocalCommentObject();
		mCommentSubmitReqBody.pChooseList = getBottomExpandData();
		//保存点评内容
		mCommentSubmitReqBody.commentContent = mCommentContent.getText().toString();
		object.body = mCommentSubmitReqBody;
		object.photoList = getPhotoController().getselectedPhotoList();
		// 删除原来的
		CommentDraftTool.deleteLocalComment(mCommentCacheKey);
		// 保存新的
		CommentDraftTool.saveLocalComment(mCommentCacheKey, object);
	}

	/**
	 * Shows the main title only when it is non-empty, and builds the rules popup from content and
	 * the inner title. The popup's button dismisses it, and tapping the title logs a tracking
	 * event and opens it full screen. A new window is created each time a config response arrives.
	 */
	public void initTopSwimCoinView(CommentGetConfigContentResBody resBody) {
		if(resBody != null){
			String content = resBody.content;
			String contentMainTitle = resBody.contentMainTitle;
			String contentInnerTitle = resBody.contentInnerTitle;
			TextView tv_swim_coin_info = (TextView) findViewById(R.id.tv_swim_coin_info);
			tv_swim_coin_info.setText(contentMainTitle);
			tv_swim_coin_info.setVisibility(TextUtils.isEmpty(contentMainTitle)? View.GONE : View.VISIBLE);
			
			final FullScreenWindow window = new FullScreenWindow(mActivity);
			View view = layoutInflater.inflate(R.layout.comment_give_conins_rules, null);
			TextView tvRules = (TextView) view.findViewById(R.id.tv_rules);
			tvRules.setText(content);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			tvTitle.setText(contentInnerTitle);
			window.setContentView(view);
			view.findViewById(R.id.img_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					window.dismiss();
				}
			});
			tv_swim_coin_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Track.getInstance(mActivity).sendCommonEvent(mActivity,"a_1080","guize_" + mCommentSubmitReqBody.projectTag);
					window.showFullScreen();
				}
			});
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 20 ends this screen with result code 30, whatever the returned resultCode
		// was.
		if (requestCode == 20) {
			Intent mIntent = new Intent();
			setResult(30, mIntent);
			finish();
		}
	}

	/**
	 * 获取泛型参数中的项目数据类型，取不到时使用 DefaultProjectData
	 *
	 * @return
	 */
	private Class<T> getGenericProjectClass() {
		// Java reflection reads the direct generic superclass of the runtime class. A class
		// declared as extending WriteCommentActivity<X> yields X. A raw subclass, or a subclass of
		// such a subclass, sees a plain Class here and falls back to DefaultProjectData.
		Type superClass = getClass().getGenericSuperclass();
		Class<T> entityClass;
		if (!(superClass instanceof ParameterizedType)) {
			entityClass = (Class<T>) DefaultProjectData.class;
		} else {
			Type[] typeArguments = ((ParameterizedType) superClass).getActualTypeArguments();
			if (typeArguments.length < 0) {
				entityClass = (Class<T>) DefaultProjectData.class;
			} else if (!(typeArguments[0] instanceof Class)) {
				entityClass = (Class<T>) DefaultProjectData.class;
			} else {
				entityClass = (Class<T>) typeArguments[0];
			}
		}
		return entityClass;
	}


	/**
	 * When the price starts with either accepted symbol, that first character is dropped and the
	 * resource symbol is prepended at hint font size. So "￥128" shows the styled symbol followed
	 * by "128"; other prices are shown unchanged.
	 */
	private Spanned buildPriceStyle(String projectPrice) {
		StringFormatHelper builder = new StringFormatHelper();
		if (isShowPrice(projectPrice)) {
			projectPrice = projectPrice.substring(1, projectPrice.length());
			builder.append(new StyleString(mActivity, getResources().getString(R.string.string_symbol_dollar_ch))
					.setFontSize(R.dimen.text_size_hint));
		}
		builder.append(projectPrice);
		return builder.build();
	}

	/**
	 * 价格是否以代表价格的字符开头
	 *
	 * @param productPrice
	 * @return
	 */
	private boolean isShowPrice(String productPrice) {
		if (!TextUtils.isEmpty(productPrice)
				&&
				(productPrice.startsWith(PRODUCT_TIP_CURRENCY) || productPrice.startsWith(getResources().getString(R.string.string_symbol_dollar_ch)))) {
			return true;
		}
		return false;
	}

	/**
	 * Highlights subText in main_orange; promptMessage uses it for the double-bonus hint.
	 */
	protected SpannableStringBuilder createSpan(String wholeTxt, String subText) {
		return createSpan(wholeTxt, subText, R.color.main_orange);
	}

	private SpannableStringBuilder createSpan(String wholeTxt, String subText, int colorId) {
		return new StringFormatHelper(wholeTxt, subText).buildColor(colorId).getResult();
	}

}
