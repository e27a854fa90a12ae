/*
 * Shows a one-line hint about how many travelers must be picked, and rebuilds it each time
 * setSelectedCount is called with the number chosen so far. The constructor stores the name,
 * target count and mode, then resolves the template once through getSourceString. It then inflates
 * the layout and shows the text for zero selected. In the three counting modes the template is a
 * string resource filled by String.format; in HTML mode it is the caller's markup with a count
 * placeholder.
 */
package com.qualerel.lib.serv.module.traveler.view;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;

public class TravelerListTipsView extends LinearLayout {
	public static final int TIPS_EXACT_MODE = 0;
	public static final int TIPS_MAX_MODE = 1;
	public static final int TIPS_MIN_MODE = 2;
	/**
	 * 直接传入html格式文字
	 */
	public static final int TIPS_HTML_MODE = 3;

	private int mCount;
	private int mMode;
	private String mName;
	private TextView mTvMain;
	private String mSourceString;
	private String mHtmlTips;

	/**
	 * @param context
	 * @param travelerName
	 *            旅客人群
	 * @param count
	 *            需要选择的人数 , 型为 TIPS_HTML_MODE 时可传-1
	 * @param showMode
	 *            提示信息模式
	 * @param htmlString
	 *            html格式字符串 , showMode 非 TIPS_HTML_MODE 时可为null , 需传入时请做转义处理
	 */
	public TravelerListTipsView(Context context, String travelerName, int count, int showMode, String htmlString) {
		super(context);
		mName = travelerName;
		mCount = count;
		mMode = showMode;
		// mHtmlTips must be set before getSourceString runs, because HTML mode returns it as the
		// template; null or empty input becomes an empty string.
		mHtmlTips = TextUtils.isEmpty(htmlString) ? "" : htmlString;
		mSourceString = getSourceString(mMode);
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		inflate(getContext(), R.layout.traveler_list_tips, this);
		mTvMain = (TextView) findViewById(R.id.tv_main);
		// Runs last, so mTvMain and mSourceString both exist before the first text is set.
		setSelectedCount(0);
	}

	public void setSelectedCount(int currentCount) {
		if (TIPS_HTML_MODE == mMode) {
			// Every literal "#mCount" in the markup becomes the current number, so "selected
			// #mCount" with 2 gives "selected 2"; the pattern holds no regex metacharacters.
			mTvMain.setText(Html.fromHtml(mSourceString.replaceAll("#mCount", "" + currentCount)));
		} else {
			mTvMain.setText(formatString(currentCount));
		}
	}

	private String getSourceString(int mMode) {
		String sourceString;
		switch (mMode) {
		case TIPS_EXACT_MODE:
			sourceString = getResources().getString(R.string.traveler_list_tip_exact);
			break;
		case TIPS_MAX_MODE:
			sourceString = getResources().getString(R.string.traveler_list_tip_max);
			break;
		case TIPS_MIN_MODE:
			sourceString = getResources().getString(R.string.traveler_list_tip_min);
			break;
		case TIPS_HTML_MODE:
			sourceString = mHtmlTips;
			break;
		default:
			// Unknown modes fall back to the exact-count template, and setSelectedCount formats
			// them like the counting modes.
			sourceString = getResources().getString(R.string.traveler_list_tip_exact);
			break;
		}
		return sourceString;
	}

	private SpannableStringBuilder formatString(int currentCount) {
		// The arguments go in as target count, name, current count, target count, so the resource
		// can pick them by position; with count 3 and current 1, slots one and four get 3 and slot
		// three gets 1.
		String showString = String.format(mSourceString, mCount, mName, currentCount, mCount);
		SpannableStringBuilder spBuilder = new StringFormatHelper(showString, String.valueOf(mCount)).buildColor(R.color.main_orange).getResult();
		CharacterStyle spanColor = new ForegroundColorSpan(getResources().getColor(R.color.main_orange));
		// Colors only the first character orange, on top of whatever StringFormatHelper applied
		// for the count text.
		spBuilder.setSpan(spanColor, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spBuilder;
	}
}
