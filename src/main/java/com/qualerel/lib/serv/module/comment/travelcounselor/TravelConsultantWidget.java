/*
 * A LinearLayout that inflates a consultant card and fills it from a consultant-info response:
 * avatar, name, specialty route, styled consult count, score text, rating bar and a single row of
 * labels. Label fitting measures each label with a throwaway LabelTextView against a width derived
 * from the screen, keeps what fits, and shows a more icon otherwise. The contact button, the whole
 * card and the label row each send a tracking event tagged with the value from setEvent, then open
 * a stored URL. setRecommendData adds an optional bottom section and shows or hides it together
 * with its divider line.
 */
package com.qualerel.lib.serv.module.comment.travelcounselor;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.module.comment.adapter.LabelWidgetAdapter;
import com.qualerel.lib.serv.module.comment.entity.obj.LabelWidgetAttributes;
import com.qualerel.lib.serv.module.comment.entity.resbody.GetConsultantSimpleInfoResBody;
import com.qualerel.lib.serv.module.comment.view.LabelTextView;
import com.qualerel.lib.serv.module.comment.view.LabelWidget;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.lib.serv.utils.stylestring.StyleString;

import java.util.ArrayList;

public class TravelConsultantWidget extends LinearLayout implements View.OnClickListener {
	private Context mContext;

	/**
	 * Event id passed to every tracking call in onClick; each click appends its own label prefix
	 * plus the project tag.
	 */
	private static final String EVENT_LABEL = "a_1251";

	private RoundedImageView mCounselorAvatar;
	private TextView mCounselorName;
	private TextView mCounselorLine;
	private TextView mCounselorConsultNum;
	private TextView mCounselorScore;
	private RatingBar mCounselorBar;
	private LabelWidget mCounselorLabel;

	private LinearLayout mRecommendLayout;

	private String mConsultantId;

	private String mUrl;
	private String mDetailUrl;

	private String eProjectTag;

	private ImageView mMoreLabel;
	private View mViewLine;

	/**
	 * Labels that fit on one line, rebuilt by showMoreLabel and read by the adapter below.
	 */
	private ArrayList<String> labelList = new ArrayList<>();

	/**
	 * Adapter backed by labelList; every label gets the same padding, colors and right margin that
	 * showMoreLabel uses when measuring, so the measured widths match the drawn ones.
	 */
	private LabelWidgetAdapter labelWidgetAdapter = new LabelWidgetAdapter() {

		@Override
		public int getCount() {
			return labelList.size();
		}

		@Override
		public String getLabelString(int position) {
			return labelList.get(position);
		}

		@Override
		public LabelWidgetAttributes getLabelAttributes(int position) {
			return getAttributes();
		}
		@Override
		public LayoutParams getLabelParams() {
			return getParams();
		}

		@Override
		public boolean ClickMode() {
			return false;
		}

	};

	//data
	String[] labels = new String[]{"态度好", "十分靠谱", "专业咨询", "颜值高",};

	public TravelConsultantWidget(Context context) {
		super(context);
		this.init(context);
	}

	public TravelConsultantWidget(Context context, AttributeSet attr) {
		super(context, attr);
		this.init(context);
	}

	public TravelConsultantWidget(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		this.init(context);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context) {
		this.mContext = context;
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// Inflated without a parent and then added with fill-width, wrap-height params, so these
		// params replace any the layout root would have had.
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.counselor_message_view, null);
		findViews(contentView);
		addView(contentView, params);
	}

	private void findViews(View v) {
		LinearLayout mRootLay = (LinearLayout)v.findViewById(R.id.root_view);
		mCounselorAvatar = (RoundedImageView) v.findViewById(R.id.img_head_portrait);
		mCounselorName = (TextView)v.findViewById(R.id.tv_counselor_name);
		mCounselorLine = (TextView)v.findViewById(R.id.tv_counselor_line);
		mCounselorConsultNum = (TextView)v.findViewById(R.id.tv_consult_num);
		mCounselorScore = (TextView)v.findViewById(R.id.tv_counselor_score);
		this.mCounselorBar = (RatingBar) v.findViewById(R.id.ratingBar);
		mCounselorLabel = (LabelWidget)v.findViewById(R.id.counselor_label);
		mRecommendLayout = (LinearLayout)v.findViewById(R.id.ll_recommend);
		TextView mContact = (TextView) v.findViewById(R.id.tv_counselor_service);
		mMoreLabel = (ImageView)v.findViewById(R.id.tv_more_label);
		mViewLine =  v.findViewById(R.id.view_line);
		// The label widget gets the same maximum width that showMoreLabel compares the running
		// label total against.
		mCounselorLabel.setMaxWith(measureMaxWith());
		mContact.setOnClickListener(this);
		mRootLay.setOnClickListener(this);
	}

	/**
	 * A null body leaves the card unchanged. The score string feeds both the text and the rating
	 * bar, which parses it through StringConversionUtil with 0 passed as the fallback.
	 */
	public void setConsultantData(GetConsultantSimpleInfoResBody body) {
		if (body != null) {
			ImageLoader.getInstance().displayImage(body.smallHeadImg, mCounselorAvatar, R.drawable.icon_mydefaultpic);
			mCounselorName.setText(body.consultantNickName);

			mCounselorLine.setText(body.specializedRoute);
			mCounselorConsultNum.setText(buildCounselorNumStyle(body.servePeopleCount));
			mCounselorScore.setText(checkWidth(body.serviceGrade));
			mCounselorBar.setRating(StringConversionUtil.parseFloat(body.serviceGrade, 0));

			// The label list must be non-null, since showMoreLabel calls size() on it directly.
			showMoreLabel(body.labelList);

			// Stores the id and both URLs for onClick; until this runs they are null.
			setDetailData(body.consultantId, body.url,body.detailPageUrl);
		}

	}

	private TextView createRecommendView(String desc) {
		TextView textView = new TextView(mContext);
		textView.setTextColor(getResources().getColor(R.color.main_primary));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_info));
		textView.setText(desc);
		return textView;
	}

	public void setRecommendData(String desc) {
		// Visibility follows whether desc is empty, but a TextView holding desc is added either
		// way, so an empty desc leaves a hidden, empty text view in the section.
		mRecommendLayout.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
		mViewLine.setVisibility(TextUtils.isEmpty(desc)? View.GONE: View.VISIBLE);
		mRecommendLayout.removeAllViews();
		mRecommendLayout.addView(createRecommendView(desc));
	}

	public void setRecommendData(View recommendView)
	{
		// A null view hides the section and divider and leaves the section empty; any earlier
		// recommendation view is removed first in both cases.
		mRecommendLayout.setVisibility(recommendView == null ? View.GONE : View.VISIBLE);
		mViewLine.setVisibility(recommendView == null? View.GONE: View.VISIBLE);
		mRecommendLayout.removeAllViews();
		if (recommendView != null)
			mRecommendLayout.addView(recommendView);
	}
	private String checkWidth(String oldvalue)
	{
		// Appends the 分 unit only when the cached display width is above 480 px: on a 720-px
		// screen a score of 4.8 shows as 4.8分, on a 480-px screen just 4.8.
		return (MemoryCache.Instance.dm.widthPixels > 480 ? oldvalue + "分" : oldvalue);
	}

	/**
	 * If this is never called the tag stays null, and string concatenation in onClick then puts
	 * the text null after each event prefix.
	 */
	public void setEvent(String projectTag)
	{
		eProjectTag = projectTag;
	}

	/**
	 * Greedy fit: labels are kept in order while the running width stays below the maximum. The
	 * first label that reaches or passes it is dropped along with all later ones, and the more
	 * icon appears. Example: max 600 px and widths 200, 250, 180 give totals 200, 450, 630, so two
	 * labels show and the icon is visible.
	 */
	private void showMoreLabel(ArrayList<String> list){
		int totalShowWith = 0;

		labelList.clear();
		// One reused view measures every label, styled with the adapter's attributes so its widths
		// match the real labels.
		LabelTextView tv = new LabelTextView(mContext);
		tv.setAttributes(getAttributes());
		mMoreLabel.setVisibility(View.GONE);
		for(int i = 0; i <list.size(); i++)
		{
			String label = list.get(i);
			tv.setText(label);
			float tvWidth = measureLabelWidth(tv);


			// The running total is an int, so the compound assignment truncates the float sum at
			// each step.
			totalShowWith += tvWidth;
			// 超出一行的标签不再显示，改为显示"更多"图标
			if(totalShowWith >= measureMaxWith()){
				mMoreLabel.setVisibility(VISIBLE);
				break;
			}

			labelList.add(label);
		}

		// Interval adjustment is switched on only when at least one label was dropped.
		mCounselorLabel.setIsAdjustLabelInterval(list.size() > labelList.size() ? true : false);

		// The adapter is set after labelList is rebuilt, so the widget reads the fitted list.
		mCounselorLabel.setLabelAdapter(labelWidgetAdapter);
		mCounselorLabel.setOnClickListener(this);
	}

	/**
	 * 测量控件最大宽度
	 *
	 * @return
	 */
	private int measureMaxWith() {

		WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(dm);

		// Default display width in pixels, minus two 15-unit side margins and another 29, each
		// converted through DimenUtils.dip2px.
		return dm.widthPixels - DimenUtils.dip2px(mContext, 15) * 2 - DimenUtils.dip2px(mContext, 29);
	}
	/**
	 * 获取标签相关属性
	 *
	 * @return
	 */
	private LabelWidgetAttributes getAttributes() {
		// A fresh attributes object is made on every call, so measurement and each adapter
		// position get separate instances.
		LabelWidgetAttributes attr = new LabelWidgetAttributes();
		attr.left = DimenUtils.dip2px(mContext, 3);
		attr.right = DimenUtils.dip2px(mContext, 3);
		attr.top = DimenUtils.dip2px(mContext, 3);
		attr.bottom = DimenUtils.dip2px(mContext, 3);
		attr.stateColor = getResources().getColorStateList(R.color.counselor_label_text);
		attr.textSize = getResources().getDimensionPixelSize(R.dimen.text_size_xsmall);
		return attr;
	}
	/**
	 * 获取参数
	 *
	 * @return
	 */
	private LinearLayout.LayoutParams getParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Only a right margin is set; measureLabelWidth adds this same margin, so the fit check
		// counts the spacing between labels.
		params.setMargins(0, 0, DimenUtils.dip2px(mContext, 5), 0);
		return params;
	}
	/**
	 * 测量标签宽度
	 *
	 * @param tv
	 * @return
	 */
	private float measureLabelWidth(TextView tv) {
		// Width of the trimmed text with the view's paint, plus its left and right padding and the
		// label right margin.
		return tv.getPaint().measureText(tv.getText().toString().trim()) + tv.getPaddingRight() + tv.getPaddingLeft() + getParams().rightMargin;
	}


	@SuppressWarnings("ResourceAsColor")
	private Spanned buildCounselorNumStyle(String val)
	{
		// Builds one styled string: the count in large main_orange text, followed by the 人咨询
		// suffix in hint-size main_secondary text.
		String end = "人咨询";
		StringFormatHelper sfw = new StringFormatHelper();
		StyleString uStyle = new StyleString(mContext, val).setFontSize(R.dimen.text_size_large)
				.setForegroundColor(R.color.main_orange);
		sfw.append(uStyle);
		StyleString eStyle = new StyleString(mContext, end).setFontSize(R.dimen.text_size_hint)
				.setForegroundColor(R.color.main_secondary);
		sfw.append(eStyle);
		return sfw.build();

	}

	/**
	 *
	 * @param consultantId 顾问Id
	 * @param url  联系顾问跳转地址
	 * @param detailUrl  顾问详情页跳转url
     */
	private void setDetailData(String consultantId,String url, String detailUrl)
	{
		mConsultantId = consultantId;
		mUrl = url;
		mDetailUrl = detailUrl;
	}

	@Override
	public void onClick(View v)
	{
		// Every branch casts the context to Activity, so the widget must be created with an
		// Activity context.
		int id = v.getId();
		if (id == R.id.tv_counselor_service) {
			Track.getInstance(mContext).sendCommonEvent((Activity)mContext, EVENT_LABEL, "lg_contact_" + eProjectTag);
			// Unlike the two branches below, this branch opens mUrl without first checking it for
			// emptiness.
			URLPaserUtils.parseURL((Activity)mContext, mUrl);
		} else if (id == R.id.root_view) {
			Track.getInstance(mContext).sendCommonEvent((Activity)mContext, EVENT_LABEL, "lg_home_" + eProjectTag);
			// Card and label clicks both open the detail page, but only when a detail URL was
			// supplied; the tracking event is sent either way.
			if (!TextUtils.isEmpty(mDetailUrl))
				URLPaserUtils.parseURL((Activity)mContext, mDetailUrl);
		} else if (id == R.id.counselor_label) {
			Track.getInstance(mContext).sendCommonEvent((Activity)mContext, EVENT_LABEL, "lg_biaoqian_" + eProjectTag);
			if (!TextUtils.isEmpty(mDetailUrl))
				URLPaserUtils.parseURL((Activity)mContext, mDetailUrl);
		}
	}

	/**
	 * Copies the fixed labels array into a new list, keeping its order.
	 */
	private ArrayList<String> buildFakeData() {
		ArrayList<String> resultList = new ArrayList<>();
		for (int i = 0; i < labels.length; i++) {
			String labelString = labels[i];
			resultList.add(labelString);
		}
		return resultList;
	}
}
