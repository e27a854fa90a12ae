/*
 * Maps icon names sent by a page to drawable resources, and builds icon drawables from a "file:"
 * image path or a Base64 image string. Decoded bitmaps are stretched to a square of the requested
 * dp size and wrapped in a BitmapDrawable for the screen density. newSelector combines a normal
 * image and an optional pressed image into a StateListDrawable. The drawable builders return null
 * when the input is empty, is not a "file:" path, or does not decode to a bitmap.
 */
package com.qualerel.lib.serv.module.webapp.view.navbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ImageUtils;

public class WebappNavbarIconTools {
	
	/**
	 * WebappNavBarTools uses this size for right-hand menu icons built from dataImage or
	 * imagePath.
	 */
	public static final int NAVBAR_ICON_DP = 35;
	public static final int POPUP_ICON_DP = 23;
	public static final int NONLOGIN_PROJECT = 24;
	
	/**
	 * 根据字符串匹配图标id
	 * @param iconName 图标名称
	 * @return 图标资源id，无匹配且名称为空时为0
	 */
	public static int getNavbarIconRes(String iconName) {
		// Any non-empty name that is not listed, such as "i_unknown", falls back to the "more"
		// icon.
		int iconRes = 0;
		if ("i_share".equals(iconName)) {
			iconRes =  R.drawable.selector_icon_navi_detail_share;
		} else if ("i_phone".equals(iconName)) {
			iconRes =  R.drawable.selector_navi_phone;
		} else if ("i_search".equals(iconName)) {
			iconRes =  R.drawable.selector_navi_search;
		} else if ("i_home".equals(iconName)) {
			iconRes =  R.drawable.selector_icon_navi_navi;
		} else if ("i_favorite".equals(iconName)) {
			iconRes =  R.drawable.selector_icon_navi_detail_favorite_on;
		} else if ("i_unfavorite".equals(iconName)) {
			iconRes =  R.drawable.selector_icon_navi_detail_favorite_off;
		} else if ("i_map".equals(iconName)) {
			iconRes =  R.drawable.selector_icon_navi_map;
		} else if ("i_largeimg".equals(iconName)) {
			iconRes =  R.drawable.webapp_selector_icon_navi_list_largermap;
		} else if ("i_smallimg".equals(iconName)) {
			iconRes =  R.drawable.webapp_selector_icon_navi_list_smallmap;
		} else if ("i_online".equals(iconName)) {
			iconRes =  R.drawable.selector_icon_navi_customer;
		} else if ("i_more".equals(iconName)) {
			iconRes =  R.drawable.selector_icon_navi_home_more;
		} else if ("i_msg".equals(iconName)) {
			iconRes =  R.drawable.selector_icon_navi_detail_message_active;
		} else if (!TextUtils.isEmpty(iconName)) {
			iconRes =  R.drawable.selector_icon_navi_home_more;
		}
		return iconRes;
	}

	/**
	 * 根据字符串匹配图标id
	 * @param iconName 图标名称
	 * @return 图标资源id，无匹配且名称为空时为0
	 */
	public static int getPopupIconRes(String iconName) {
		// Unlisted non-empty names fall back to icon_about_personal rather than to a "more" icon.
		int iconRes = 0;
		if ("i_share".equals(iconName)) {
			iconRes =  R.drawable.icon_fenxiang;
		} else if ("i_search".equals(iconName)) {
			iconRes =  R.drawable.icon_search_common;
		} else if ("i_home".equals(iconName)) {
			iconRes =  R.drawable.icon_shouye;
		} else if ("i_msg".equals(iconName)) {
			iconRes =  R.drawable.icon_message_comment;
		} else if (!TextUtils.isEmpty(iconName)) {
			iconRes =  R.drawable.icon_about_personal;
		}
		return iconRes;
	}

	public static StateListDrawable newSelector(Context context, String imagePath,
                                                String pressedImagePath, int iconDp) {

		// StateListDrawable picks the first state set that matches, and an empty set matches
		// everything, so the normal image must be added last. Without a pressed image, only the
		// normal state is added.
		StateListDrawable bg = new StateListDrawable();

		Drawable normal = getDrawableFromImgPath(context, imagePath, iconDp);
		Drawable pressed = getDrawableFromImgPath(context, pressedImagePath, iconDp);

		if (pressed != null) {
			bg.addState(new int[] { android.R.attr.state_pressed }, pressed);
			bg.addState(new int[] { android.R.attr.state_selected }, pressed);
			bg.addState(new int[] { android.R.attr.state_focused }, pressed);
		}
		bg.addState(new int[] {}, normal);
		return bg;
	}


	public static Drawable getDrawableFromImgPath(Context context, String imagePath, final int iconDp){

		Drawable drawable = null;

		// Only "file:" URIs are read; uri.getPath drops the scheme. Any other path yields null.
		if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("file:")) {
			Uri uri = Uri.parse(imagePath);
			String path = uri.getPath();

			final int tmpPx = DimenUtils.dip2px(context, iconDp);

			Bitmap bitmap = ImageUtils.decodeSampledBitmapFromResource(path, "0", tmpPx, tmpPx);

			if (bitmap != null){

				// Each axis is scaled on its own to reach tmpPx, so the aspect ratio is not kept.
				// For example, a 210×140 bitmap with tmpPx 105 gets scales 0.5 and 0.75 and ends
				// up 105×105.
				float xS = (float) (tmpPx * 1.0 / bitmap.getWidth());
				float yS = (float) (tmpPx * 1.0 / bitmap.getHeight());

				Matrix matrix = new Matrix();
				matrix.postScale(xS, yS);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

				BitmapDrawable bmpDrawable =  new BitmapDrawable(context.getResources(), bitmap);
				bmpDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
				drawable = bmpDrawable;
			}

		}

		return drawable;
	}

	public static Drawable getDrawableFromBase64(Context context, String dataImage, final int imgDp){

		Bitmap bitmap = getBitmapFromBase64(dataImage);
		Drawable drawable = null;

		final int tmpPx = DimenUtils.dip2px(context, imgDp);

		// The width and height checks keep the scale factors from dividing by zero. The same
		// independent-axis stretch to a tmpPx square is then applied.
		if (null != bitmap && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
			float xS = (float) (tmpPx * 1.0 / bitmap.getWidth());
			float yS = (float) (tmpPx * 1.0 / bitmap.getHeight());

			Matrix matrix = new Matrix();
			matrix.postScale(xS, yS);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

			BitmapDrawable bmpDrawable =  new BitmapDrawable(context.getResources(), bitmap);
			bmpDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
			drawable = bmpDrawable;
		}

		return drawable;
	}


	public static Bitmap getBitmapFromBase64(String dataImage) {
		Bitmap bitmap = null;
		byte[] decodedString;
		if (!TextUtils.isEmpty(dataImage)) {
			// For a data URI, everything up to and including the first comma is dropped, so
			// "data:image/png;base64,XYZ" decodes only XYZ. Other strings are decoded whole, and
			// decodeByteArray returns null if the bytes are not an image.
			if (dataImage.startsWith("data:image")) {
				decodedString = Base64.decode(
						dataImage.substring(dataImage.indexOf(",") + 1),
						Base64.DEFAULT);
			} else {
				decodedString = Base64.decode(dataImage, Base64.DEFAULT);
			}

			bitmap = BitmapFactory.decodeByteArray(decodedString, 0,
					decodedString.length);
		}
		return bitmap;
	}
}
