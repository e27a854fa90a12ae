/*
 * Builds a TextView with small text, 3dp by 2dp padding and a bordered background made by a
 * GradientDrawableBuilder. Text setters act on the view at once, while stroke, corner, alpha and
 * background calls are passed on to the inner drawable builder. Only build attaches that drawable
 * as the view's background, and it returns the same view on every call.
 */
package com.qualerel.lib.serv.utils.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.DimenUtils;

public class GradientTextViewBuilder {
	private TextView tv;
	private GradientDrawableBuilder drawableBuilder;
	private Context mContext;

	public GradientTextViewBuilder(Context context) {
		mContext = context;
		tv = new TextView(context);
		drawableBuilder = new GradientDrawableBuilder(context);
		// The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
		// second time.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_small));
		tv.setPadding(DimenUtils.dip2px(context, 3), DimenUtils.dip2px(context, 2), DimenUtils.dip2px(context, 3),
				DimenUtils.dip2px(context, 2));
	}

	/**
	 * An int argument picks this overload and is read as a dimension resource ID, so pass a float
	 * to set a pixel size.
	 */
	public GradientTextViewBuilder setTextSize(int dimenId) {
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(dimenId));
		return this;
	}

	public GradientTextViewBuilder setTextSize(float pxSize) {
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxSize);
		return this;
	}

	/**
	 * 设置边框的颜色
	 * 
	 * @param strColor
	 *            左边不要有#号
	 * @return
	 */
	public GradientTextViewBuilder setStrokeColor(String strColor) {
		drawableBuilder.setStrokeColor(strColor);
		return this;
	}

	/**
	 * 设置边框的颜色
	 * 
	 * @param colorId
	 * @return
	 */
	public GradientTextViewBuilder setStrokeColor(int colorId) {
		drawableBuilder.setStrokeColor(colorId);
		return this;
	}

	/**
	 * 设置边框的宽度，单位为px
	 * 
	 * @param strokeWidth
	 * @return
	 */
	public GradientTextViewBuilder setStrokeWidth(int strokeWidth) {
		drawableBuilder.setStrokeWidth(strokeWidth);
		return this;
	}

	/**
	 * 设置边框宽度及颜色
	 * 
	 * @param strokeWidth
	 *            单位px
	 * @param strColor
	 *            左边无#号
	 * @return
	 */
	public GradientTextViewBuilder setStroke(int strokeWidth, String strColor) {
		drawableBuilder.setStroke(strokeWidth, strColor);
		return this;
	}

	/**
	 * 设置字体的颜色
	 * 
	 * @param colorId
	 * @return
	 */
	public GradientTextViewBuilder setTextColor(int colorId) {
		tv.setTextColor(mContext.getResources().getColor(colorId));
		return this;
	}

	/**
	 * 设置字体的颜色,不要#号
	 * 
	 * @param strColor
	 * @return
	 */
	public GradientTextViewBuilder setTextColor(String strColor) {
		try {
			// A string that fails to parse is caught, and the text color stays as it was.
			int iColor = Color.parseColor("#" + strColor);
			tv.setTextColor(iColor);
		} catch (Exception e) {
		}
		return this;
	}

	/**
	 * 设置背景透明度
	 * 
	 * @param alpha
	 *            0-255
	 * @return
	 */
	public GradientTextViewBuilder setBgAlpha(int alpha) {
		drawableBuilder.setBgAlpha(alpha);
		return this;
	}

	/**
	 * 设置背景颜色
	 * 
	 * @param bgColor
	 * @return
	 */
	public GradientTextViewBuilder setBgColor(int bgColor) {
		drawableBuilder.setBgColor(bgColor);
		return this;
	}

	/**
	 * 设置背景颜色
	 * 
	 * @param strBgColor
	 * @return
	 */
	public GradientTextViewBuilder setBgColor(String strBgColor) {
		drawableBuilder.setBgColor(strBgColor);
		return this;
	}

	/**
	 * 设置角弧度
	 * 
	 * @param cornerRadius
	 * @return
	 */
	public GradientTextViewBuilder setCornerRadius(float cornerRadius) {
		drawableBuilder.setCornerRadius(cornerRadius);
		return this;
	}

	/**
	 * 设置文字
	 * 
	 * @param text
	 * @return
	 */
	public GradientTextViewBuilder setText(String text) {
		tv.setText(text);
		return this;
	}

	public TextView build() {
		// Setters called after build still change the shared drawable, which is already the
		// background.
		tv.setBackgroundDrawable(drawableBuilder.build());
		return tv;
	}

}
