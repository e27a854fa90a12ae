/*
 * Turns the navigation-bar parameters an H5 page sends (held in navBar) into the native action bar
 * or the search-style bar, and sends taps back to the page through the webapp callback handler.
 * The getNavBar* methods read navBar's left, center and right tag lists and stamp each tag with
 * navBar's callback plugin and tag names. When navBar or a list is missing, they fall back to
 * defaults: a back or close arrow, the web view title, or a share item. setWebappActionBarInfo and
 * setEditNavBar first clear the IM navbar controllers and mapTitleIcon, then rebuild views and
 * listeners from those lists. mapTitleIcon lets getPopupView find the menu view that belongs to a
 * right-hand tag name.
 */
package com.qualerel.lib.serv.module.webapp.view.navbar;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qualerel.lib.serv.R;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.navbar.params.NavBarParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.navbar.params.NavbarTagObject;
import com.qualerel.lib.serv.module.webapp.plugin.share.WebSharePlatform;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarWithEditTextView;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * H5导航栏构造处理
 */
public class WebappNavBarTools {

	//是否自带后退箭头，默认true
	public boolean isNoBack = true;
	//是否自带分享，默认false
	public boolean isNoFenxiang = false;
	//是否隐藏分享，默认true
	public boolean isHideFenxiang = true;
	//是否隐藏文件分享
	public boolean isHideFileShare = false;

	//记录导航栏是否能显示关闭按钮
	public boolean canShowClose = false;
	/**
	 * The close button is made visible only when both canShowClose and this flag are true; either
	 * one alone leaves it GONE.
	 */
	public boolean bShowClose = false;

	//用于完全控制navbar
	public H5CallTObject<NavBarParamsObject> navBar;

	public BarType iBarType = BarType._barNormal;
	/**
	 * getPopupView falls back to this bar's right menu item, so it must be assigned before a popup
	 * is requested for an unknown or empty location.
	 */
	public TCWebappActionBar webappActionBar;
	public TCActionbarWithEditTextView webappEditNavbar;

	protected IWebapp iWebapp;

	public WebappNavBarTools(IWebapp iWebapp) {
		this.iWebapp = iWebapp;
	}

	public enum BarType {
		_barNormal,    //普遍的导航栏
		_barWithEdit,  //带搜索框的导航栏
		_barDefine,    //自定义的导航栏
	}

	/**
	 * 清空导航栏
	 */
	public void clearNavBar() {
		// navBar is nulled before setActionBarType runs, so from then on every getter returns its
		// default left, center and right data.
		navBar = null;
		iWebapp.setActionBarType();
		clearNavbarIcon();
	}

	/**
	 * 获取导航栏的左边数据
	 */
	public NavbarTagObject getNavBarLeftInfo() {
		NavbarTagObject tag;
		// Only the first left entry is looked at, and only if its tagname starts with
		// "tag_click_". That same object from navBar is stamped and marked wvBackH5. Otherwise a
		// new tag is made: wvBack while isNoBack is true (the default), wvClose when it is false.
		if (null != navBar && null != navBar.param
				&& null != navBar.param.left && navBar.param.left.size() > 0
				&& null != navBar.param.left.get(0).tagname
				&& navBar.param.left.get(0).tagname.startsWith("tag_click_")) {
			tag = navBar.param.left.get(0);
			tag.cbPluginName = navBar.CBPluginName;
			tag.cbTagName = navBar.CBTagName;
			tag.tagType = NavbarTagObject.wvBackH5;
		} else {
			tag = new NavbarTagObject();
			tag.tagType = isNoBack ? NavbarTagObject.wvBack : NavbarTagObject.wvClose;
		}
		return tag;
	}

	/**
	 * 获取导航栏右边的数据
	 */
	public ArrayList<NavbarTagObject> getNavBarRightInfo() {
		ArrayList<NavbarTagObject> taglist = new ArrayList<NavbarTagObject>();
		NavbarTagObject tag;
		// The tags are the objects inside navBar and are changed in place. When navBar exists but
		// has no right list, the result is empty and no default share item is added.
		if (null != navBar) {
			if (null != navBar.param && null != navBar.param.right && navBar.param.right.size() > 0) {
				for (int i = 0; i < navBar.param.right.size(); i++) {
					tag = navBar.param.right.get(i);
					tag.cbPluginName = navBar.CBPluginName;
					tag.cbTagName = navBar.CBTagName;
					if ("tag_share".equals(tag.tagname)) {
						tag.tagType = NavbarTagObject.wvShare;
					}
					// A tag is dropped only when icon, imagePath and value are all empty. For
					// example, a tag carrying only dataImage is dropped, even though getActionbar
					// could draw it.
					if (!(TextUtils.isEmpty(tag.icon) && TextUtils.isEmpty(tag.imagePath) && TextUtils.isEmpty(tag.value))) {
						taglist.add(tag);
					}
				}
			}
		}
		// 未指定导航栏右边内容，且添加了分享选项
		else if (!isHideFenxiang && !isNoFenxiang && !isHideFileShare) {
			tag = new NavbarTagObject();
			tag.tagType = NavbarTagObject.wvShare;
			taglist.add(tag);
		}
		return taglist;
	}

	/**
	 * 获取中间区域数据
	 */
	public NavbarTagObject getNavBarCenterInfo() {
		// getNavBarCenterList always returns at least one element, either from the center list or
		// the title fallback, so get(0) cannot fail on an empty list.
		NavbarTagObject tag = getNavBarCenterList().get(0);
		return tag;
	}

	/**
	 * 获取中间区域数据集合
	 */
	public ArrayList<NavbarTagObject> getNavBarCenterList() {
		ArrayList<NavbarTagObject> tagList = new ArrayList<NavbarTagObject>();
		NavbarTagObject tag;

		if (null != navBar && null != navBar.param && null != navBar.param.center && navBar.param.center.size() > 0) {
			for (int i = 0; i < navBar.param.center.size(); i++) {
				tag = navBar.param.center.get(i);
				if (!TextUtils.isEmpty(tag.tagname) && tag.tagname.startsWith("tag_click_")) {
					tag.tagType = NavbarTagObject.wvBackH5;
				}
				tag.cbPluginName = navBar.CBPluginName;
				tag.cbTagName = navBar.CBTagName;
				tagList.add(tag);
			}
		} else {
			// The fallback center tag has only the web view title as its value, with no tagname,
			// so no click behaviour is attached to it.
			tag = new NavbarTagObject();
			tag.value = iWebapp.getWebViewTitle();
			tagList.add(tag);
		}
		return tagList;
	}

	/**
	 * 获取类型
	 */
	public String getCenterType() {
		String centerType = null;
		if (null != navBar && null != navBar.param) {
			centerType = navBar.param.centerType;
		}
		return centerType;
	}

	/**
	 * 获取用何种navbar类型
	 */
	public BarType getBarType() {
		// This method never returns _barNormal. It returns _barWithEdit when the first center tag
		// has a non-empty backgroud and centerType is not "3"; in every other case it returns
		// _barDefine. For example, centerType "3" with backgroud "bg_normal" gives _barDefine.
		BarType barType = BarType._barDefine;
		if (null != navBar && null != navBar.param && null != navBar.param.center && navBar.param.center.size() > 0 && !"3".equals(navBar.param.centerType) && !TextUtils.isEmpty(navBar.param.center.get(0).backgroud)) {
			barType = BarType._barWithEdit;
		} else if (null != navBar && null != navBar.param) {
			barType = BarType._barDefine;
		}
		return barType;
	}

	private Drawable sanjiaoDrawable;

	/**
	 * The down-arrow drawable is loaded once and cached. setBounds is required because
	 * setCompoundDrawables draws with the drawable's existing bounds rather than its intrinsic
	 * size.
	 */
	private Drawable getSanjiaoDrawable() {
		if (null == sanjiaoDrawable) {
			sanjiaoDrawable = iWebapp.getWebappActivity().getResources().getDrawable(R.drawable.arrow_filter_down_rest);
			sanjiaoDrawable.setBounds(0, 0, sanjiaoDrawable.getMinimumWidth(), sanjiaoDrawable.getMinimumHeight());
		}
		return sanjiaoDrawable;
	}

	/**
	 * Sets up the search-style bar. Only the first right tag is shown, as a single item with a
	 * down arrow and a shortened title. The edit text is made non-focusable so that it behaves as
	 * a tappable label, and its hint comes from the first center tag.
	 */
	public void setEditNavBar(TCActionbarWithEditTextView webappEditNavbar) {
		// 清空所有图标信息
		iWebapp.getIHandlerProxy().getWebappImController().clearNavbarController();
		mapTitleIcon.clear();

		// 右边区域信息
		final ArrayList<NavbarTagObject> taglist = getNavBarRightInfo();
		if (null != taglist && taglist.size() >= 1) {
			TCActionBarInfo actionBarInfo = new TCActionBarInfo();
			actionBarInfo.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick() {
					// The right list is read again when the item is tapped, so the callback uses
					// whatever navBar holds at that moment rather than the list built during
					// setup.
					ArrayList<NavbarTagObject> rightTagList = WebappNavBarTools.this.getNavBarRightInfo();
					if (rightTagList != null && rightTagList.size() > 0) {
						NavbarTagObject tag = rightTagList.get(0);
						iWebapp.getWebappCallBackHandler()
								.cbToH5(tag.cbPluginName, tag.cbTagName, tag.tagname, null);
					}
				}
			});
			actionBarInfo.setGravity(TCActionBarInfo.ItemDrawableGravity.RIGHT_CENTER_VERTICAL);
			actionBarInfo.setItemDrawableResId(R.drawable.arrow_filter_down_selected);
			actionBarInfo.setTitle(getSubString(taglist.get(0).value));
			webappEditNavbar.setSingleActionbarItem(actionBarInfo);
		}

		final EditText topEditText = webappEditNavbar.getSearchEditText();

		// With the cursor and focus disabled, a tap cannot open the keyboard. The only effect of a
		// tap is the click listener set below.
		topEditText.setCursorVisible(false);// 设置输入框中的光标不可见
		topEditText.setFocusable(false);// 无焦点
		topEditText.setFocusableInTouchMode(false);

		final NavbarTagObject centerTag = getNavBarCenterInfo();

		if (!TextUtils.isEmpty(centerTag.tagname) && centerTag.tagname.startsWith("tag_click_")) {
			topEditText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					iWebapp.getWebappCallBackHandler()
							.cbToH5(centerTag.cbPluginName, centerTag.cbTagName, centerTag.tagname, null);
				}
			});
		} else {
			// The listener is cleared so that a callback from an earlier configuration does not
			// stay attached when the new center tag is not clickable.
			topEditText.setOnClickListener(null);
		}
		webappEditNavbar.setEditTextHint(centerTag.hint);
	}

	/**
	 * 全局设置导航栏
	 */
	public void setWebappActionBarInfo(TCWebappActionBar webappActionBar) {
		// 清空所有图标信息
		iWebapp.getIHandlerProxy().getWebappImController().clearNavbarController();
		mapTitleIcon.clear();

		if (canShowClose && bShowClose) {
			webappActionBar.setCloseVisibility(View.VISIBLE);
		} else {
			webappActionBar.setCloseVisibility(View.GONE);
		}

		ArrayList<NavbarTagObject> centerTagList = getNavBarCenterList();
		ArrayList<NavbarTagObject> rightTagList = getNavBarRightInfo();

		if (null != centerTagList && centerTagList.size() >= 1) {
			webappActionBar.setNavBarType(getCenterType());
			// centerType "3" is the two-tab mode. It needs at least two center tags; with fewer,
			// nothing in the center is updated.
			if ("3".equals(getCenterType())) {
				if (centerTagList.size() >= 2) {
					webappActionBar.tv_center_left.setText(centerTagList.get(0).value);
					webappActionBar.tv_center_right.setText(centerTagList.get(1).value);
					// With no right-hand items, the tab row gets 35dp of right padding; otherwise
					// its padding is zero.
					if (rightTagList.size() >= 1) {
						webappActionBar.ll_center_two_tab.setPadding(0, 0, 0, 0);
					} else {
						int tmpPx = DimenUtils.dip2px(iWebapp.getWebappActivity(), 35.0F);
						webappActionBar.ll_center_two_tab.setPadding(0, 0, tmpPx, 0);
					}
					// The tab whose backgroud is "bg_normal" is shown unselected and is the only
					// one with a click callback; the other tab is shown selected and its listener
					// is cleared. If the left tab has any other value, including null, the right
					// tab becomes the clickable one.
					if ("bg_normal".equals(centerTagList.get(0).backgroud)) {
						// 左边Tab可点击
						webappActionBar.tv_center_left.setSelected(false);
						webappActionBar.tv_center_right.setSelected(true);
						final NavbarTagObject clickTag = centerTagList.get(0);
						webappActionBar.tv_center_left.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								iWebapp.getWebappCallBackHandler()
										.cbToH5(clickTag.cbPluginName, clickTag.cbTagName, clickTag.tagname, null);
							}
						});
						webappActionBar.tv_center_right.setOnClickListener(null);
					} else {
						// 右边Tab可点击
						webappActionBar.tv_center_left.setSelected(true);
						webappActionBar.tv_center_right.setSelected(false);
						final NavbarTagObject clickTag = centerTagList.get(1);
						webappActionBar.tv_center_right.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								iWebapp.getWebappCallBackHandler()
										.cbToH5(clickTag.cbPluginName, clickTag.cbTagName, clickTag.tagname, null);
							}
						});
						webappActionBar.tv_center_left.setOnClickListener(null);
					}
				}
			} else {
				final NavbarTagObject centerTag = centerTagList.get(0);
				webappActionBar.setActionbarTitle(centerTag.value);
				// A "tag_click_" title gets the down arrow and a click callback. Otherwise both
				// are removed, so an arrow or listener from an earlier call does not remain.
				if (!TextUtils.isEmpty(centerTag.tagname) && centerTag.tagname.startsWith("tag_click_")) {//加箭头
					webappActionBar.getActionbarTitleView().setCompoundDrawables(null, null, getSanjiaoDrawable(), null);
					webappActionBar.getActionbarTitleView().setCompoundDrawablePadding(iWebapp.getWebappActivity().getResources().getDimensionPixelSize(R.dimen.c_padding_small));
					webappActionBar.setTitleClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							iWebapp.getWebappCallBackHandler()
									.cbToH5(centerTag.cbPluginName, centerTag.cbTagName, centerTag.tagname, null);
						}
					});
				} else {
					webappActionBar.setTitleClickListener(null);
					webappActionBar.getActionbarTitleView().setCompoundDrawables(null, null, null, null);
				}
			}
		} else {
			webappActionBar.setTitleClickListener(null);
			webappActionBar.getActionbarTitleView().setCompoundDrawables(null, null, null, null);
		}

		// 右边区域信息
		if (null != rightTagList && rightTagList.size() > 0) {
			// Only the first two right tags are used. With two or more, the first goes to the left
			// menu item and the second to the right; with exactly one, it goes to the right menu
			// item. If both tags share a tagname, the map ends up pointing at the right item.
			if (rightTagList.size() >= 2) {
				NavbarTagObject tag = rightTagList.get(0);
				TCActionBarInfo leftActionbarInfo = getActionbar(tag);
				NavbarTagObject tag1 = rightTagList.get(1);
				TCActionBarInfo rightActionbarInfo = getActionbar(tag1);
				webappActionBar.setMutipleActionbarItem(leftActionbarInfo, rightActionbarInfo);
				if (!TextUtils.isEmpty(tag.tagname)) {
					mapTitleIcon.put(tag.tagname, webappActionBar.getLeftMenuItem());
				}
				if (!TextUtils.isEmpty(tag1.tagname)) {
					mapTitleIcon.put(tag1.tagname, webappActionBar.getRightMenuItem());
				}

				// An imMark of "true" registers that menu view with the IM navbar controller,
				// which was cleared at the start of this method.
				if ("true".equals(tag.imMark)) {
					// 设置导航条Controller
					iWebapp.getIHandlerProxy().getWebappImController().addNavbarController(webappActionBar.getLeftMenuItem());
				}
				if ("true".equals(tag1.imMark)) {
					iWebapp.getIHandlerProxy().getWebappImController().addNavbarController(webappActionBar.getRightMenuItem());
				}

				// A hotMark of "true" turns on the red dot. Other values leave the dot untouched.
				if ("true".equals(tag.hotMark)) {
					webappActionBar.getLeftMenuItem().setRedDot(true);
				}

				if ("true".equals(tag1.hotMark)) {
					webappActionBar.getRightMenuItem().setRedDot(true);
				}
			} else {
				NavbarTagObject tag = rightTagList.get(0);
				TCActionBarInfo actionbarInfo = getActionbar(tag);
				webappActionBar.setSingleActionbarItem(actionbarInfo);
				if (!TextUtils.isEmpty(tag.tagname)) {
					mapTitleIcon.put(tag.tagname, webappActionBar.getRightMenuItem());
				}

				if ("true".equals(tag.imMark)) {
					// 设置导航条Controller
					iWebapp.getIHandlerProxy().getWebappImController().addNavbarController(webappActionBar.getRightMenuItem());
				}
				if ("true".equals(tag.hotMark)) {
					webappActionBar.getRightMenuItem().setRedDot(true);
				}
			}
		} else {
			// 右边区域不存在
			webappActionBar.setActionbarGone();
		}
	}

	/**
	 * Looks up the menu view for a tag name recorded by setWebappActionBarInfo. An empty name, or
	 * one that is not in the map, falls back to the action bar's right menu item.
	 */
	public View getPopupView(String popupLocation) {
		View view = null;
		if (!TextUtils.isEmpty(popupLocation)) {
			view = mapTitleIcon.get(popupLocation);
		}
		if (null == view) {
			view = webappActionBar.getRightMenuItem();
		}
		return view;
	}

	/**
	 * Maps a right-hand tagname to the menu item view that shows it. It is cleared by clearNavBar
	 * and at the start of both setup methods, so it only holds entries from the latest build.
	 */
	private HashMap<String, View> mapTitleIcon = new HashMap<String, View>();

	private void clearNavbarIcon() {
		mapTitleIcon.clear();
	}

	/**
	 * 根据标签生成右侧菜单项信息
	 */
	private TCActionBarInfo getActionbar(final NavbarTagObject tag) {
		// The title comes from value unless value starts with "i_". A share tag always gets the
		// title "分享" and the default share icon when the icon name matched nothing. An icon
		// resource is always set, but a dataImage drawable takes precedence, then an imagePath
		// selector.
		TCActionBarInfo actionbarInfo = new TCActionBarInfo();

		String title = "";

		int iconRes = WebappNavbarIconTools.getNavbarIconRes(tag.icon);

		if (!TextUtils.isEmpty(tag.value) && !tag.value.startsWith("i_")) {
			title = tag.value;
		}
		if (NavbarTagObject.wvShare.equals(tag.tagType)) {
			title = "分享";
			if (iconRes == 0) {
				iconRes = R.drawable.selector_icon_navi_detail_share;
			}
		}

		actionbarInfo.setIconRes(iconRes);

		if (!TextUtils.isEmpty(tag.dataImage)) {
			actionbarInfo.drawable = WebappNavbarIconTools.getDrawableFromBase64(
					TongChengDiaryApplication.getInstance(), tag.dataImage, WebappNavbarIconTools.NAVBAR_ICON_DP);
		}

		if (actionbarInfo.drawable == null && !TextUtils.isEmpty(tag.imagePath)) {
			actionbarInfo.drawable = WebappNavbarIconTools.newSelector(
					TongChengDiaryApplication.getInstance(), tag.imagePath, tag.pressedImagePath, WebappNavbarIconTools.NAVBAR_ICON_DP);
		}

		actionbarInfo.setTitle(title);

		actionbarInfo.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick() {
				clickMenuItem(tag);
			}
		});

		// Any non-empty icon_type shortens the title and adds the down-arrow drawable on the
		// right.
		if (!TextUtils.isEmpty(tag.icon_type)) {
			actionbarInfo.setTitle(getSubString(title));
			actionbarInfo.setGravity(TCActionBarInfo.ItemDrawableGravity.RIGHT_CENTER_VERTICAL);
			actionbarInfo.setItemDrawableResId(R.drawable.arrow_filter_down_selected);
		}

		return actionbarInfo;
	}

	/**
	 * Names longer than three characters keep only their first two characters plus "...": "目的地城市"
	 * becomes "目的...", while "北京" stays as it is. A null or empty name gives "".
	 */
	private String getSubString(String name) {
		String showName = "";
		if (!TextUtils.isEmpty(name)) {
			if (name.length() > 3) {
				showName = name.substring(0, 2) + "...";
			} else {
				showName = name;
			}
		}
		return showName;
	}


	/**
	 * 点击图标
	 */
	private void clickMenuItem(NavbarTagObject tag) {
		// tag_phone is checked first, so it dials whatever its tagType is. The default share tag
		// has no tagname, so it starts sharing. Any other tag reaches the page only if it has a
		// tagname.
		if ("tag_phone".equals(tag.tagname)) {
			ListDialogUtil.dailTcPhone(iWebapp.getWebappActivity());
		} else if (NavbarTagObject.wvShare.equals(tag.tagType)) {
			iWebapp.getIWebViewShare().startShare(WebSharePlatform.ALL);
		} else if (!TextUtils.isEmpty(tag.tagname)) {
			iWebapp.getWebappCallBackHandler().cbToH5(tag.cbPluginName, tag.cbTagName, tag.tagname, null);
		}
	}
}
