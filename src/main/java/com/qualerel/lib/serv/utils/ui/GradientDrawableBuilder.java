/*
 * Builds a rounded GradientDrawable with a fill color, a stroke and an alpha through chained
 * setters. Each setter changes the one drawable made in the constructor and returns the builder.
 * Stroke width and color are kept in fields because setStroke needs both at once, so changing one
 * re-applies the other. build returns that same drawable, so setter calls made after build still
 * change it.
 */
package com.qualerel.lib.serv.utils.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.DimenUtils;

public class GradientDrawableBuilder {
	/**
	 * This is a color resource ID, resolved through the context in the constructor, not an ARGB
	 * value.
	 */
	public static final int DEFAULT_COLOR = R.color.main_red;
	/**
	 * This is in dp and the constructor converts it to pixels, whereas setStrokeWidth takes
	 * pixels.
	 */
	public static final int DEFAULT_WIDTH = 1;
	private GradientDrawable drawable;
	private int strokeColor;
	private int strokeWidth;
	private Context mContext;

	public GradientDrawableBuilder(Context context) {
		mContext = context;
		drawable = new GradientDrawable();
		strokeColor = context.getResources().getColor(DEFAULT_COLOR);
		strokeWidth = DimenUtils.dip2px(context, DEFAULT_WIDTH);
		drawable.setColor(context.getResources().getColor(R.color.main_white));
		drawable.setCornerRadius(DimenUtils.dip2px(context, 1));
		drawable.setStroke(strokeWidth, strokeColor);
		// 0x80 is 128 of 255, so the drawable starts about half transparent until setBgAlpha
		// changes it.
		drawable.setAlpha(0x80);
	}

	/**
	 * 设置边框的颜色
	 * 
	 * @param strColor
	 *            左边不要有#号
	 * @return
	 */
	public GradientDrawableBuilder setStrokeColor(String strColor) {
		try {
			// The prefix is added here, so "FF0000" becomes "#FF0000". A string that fails to
			// parse is caught and leaves the earlier stroke color in place.
			strokeColor = Color.parseColor("#" + strColor);
			drawable.setStroke(strokeWidth, strokeColor);
		} catch (Exception e) {
		}
		return this;
	}

	/**
	 * 设置边框的颜色
	 * 
	 * @param colorId
	 * @return
	 */
	public GradientDrawableBuilder setStrokeColor(int colorId) {
		strokeColor = mContext.getResources().getColor(colorId);
		drawable.setStroke(strokeWidth, strokeColor);
		return this;
	}

	/**
	 * 设置边框的宽度，单位为px
	 * 
	 * @param strokeWidth
	 * @return
	 */
	public GradientDrawableBuilder setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		drawable.setStroke(strokeWidth, strokeColor);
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
	public GradientDrawableBuilder setStroke(int strokeWidth, String strColor) {
		try {
			strokeColor = Color.parseColor("#" + strColor);
		} catch (Exception e) {
		}
		// The width is applied even when the color string fails to parse, and the previous color
		// is kept.
		this.strokeWidth = strokeWidth;
		drawable.setStroke(strokeWidth, strokeColor);
		return this;
	}

	/**
	 * 设置角弧度
	 * 
	 * @param cornerRadius
	 * @return
	 */
	public GradientDrawableBuilder setCornerRadius(float cornerRadius) {
		drawable.setCornerRadius(cornerRadius);
		return this;
	}

	/**
	 * 设置背景透明度
	 * 
	 * @param alpha
	 *            0-255
	 * @return
	 */
	public GradientDrawableBuilder setBgAlpha(int alpha) {
		drawable.setAlpha(alpha);
		return this;
	}

	/**
	 * 设置背景颜色
	 * 
	 * @param bgColor
	 * @return
	 */
	public GradientDrawableBuilder setBgColor(int bgColor) {
		drawable.setColor(mContext.getResources().getColor(bgColor));
		return this;
	}

	/**
	 * 设置背景颜色
	 * 
	 * @param strBgColor
	 * @return
	 */
	public GradientDrawableBuilder setBgColor(String strBgColor) {
		try {
			int iBgColor = Color.parseColor("#" + strBgColor);
			drawable.setColor(iBgColor);
		} catch (Exception e) {
		}
		return this;
	}

	public GradientDrawable build() {
		return drawable;
	}

}
