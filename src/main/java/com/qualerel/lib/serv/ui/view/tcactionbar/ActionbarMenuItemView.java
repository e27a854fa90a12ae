/*
 * Custom action bar menu entry that shows either an icon or a text title, with an optional small
 * image beside the text, a red count badge and a red dot. setMenuItemInfo copies a TCActionBarInfo
 * into these views. The background and text-side image are applied only while hasText is true, so
 * the icon-or-text choice runs before them. The view listens to its own clicks and long clicks. A
 * click forwards to the stored OnMenuItemClickListener, and a long click on an icon-only entry
 * shows the title in a Toast near the view.
 */
package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.DimenUtils;

/**
 * @ClassName: ActionbarMenuItemView
 * @Description:自定义actionbarMenuItem 主要解决无图标像tv显示此处原因是如果只有tv的话
 * 不能遵从原点击水波纹效果 所有自定义布局采用灵活多变的方式
 */
public class ActionbarMenuItemView extends LinearLayout implements View.OnLongClickListener, View.OnClickListener {
	/** item 点击事件接口 */
	private OnMenuItemClickListener onMenuItemClickListener;
	/** actionbarMenu标题 */
	private String title;
	/** 显示为图片 */
	private ImageView iv_actionbar_menu_item;
	/** 显示文案 **/
	private TextView tv_actionbar_menu_item;
	/** 显示红点数字 **/
	private TextView mRedCountText;
	/** 显示红点 **/
	private View mRedDotView;
	/** 文案旁小图的左边间距 6 个dp **/
	private final int DRAWABLE_LEFT_MARGIN = 6;
	private Context mContext;

	/**
	 * Small image shown next to the title text; its placement comes from caller layout params or
	 * from setItemDrawableLayoutParams.
	 */
	private ImageView img_menu_tv_icon;

	/**
	 * Inflates the given layout into this view without calling initView, so the child view fields
	 * stay null and no click listeners are registered.
	 */
	public ActionbarMenuItemView(Context context, int itemLayout) {
		super(context);
		mContext = context;
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(itemLayout, this);
	}

	public ActionbarMenuItemView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ActionbarMenuItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public ActionbarMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	/** 初始化view */
	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		// Inflated with this view as root, so the layout's children become children of this
		// LinearLayout and findViewById below can reach them.
		mInflater.inflate(R.layout.actionbar_menu_item_layout, this);
		iv_actionbar_menu_item = (ImageView) findViewById(R.id.iv_actionbar_menu_item);
		tv_actionbar_menu_item = (TextView) findViewById(R.id.tv_actionbar_menu_item);
		img_menu_tv_icon = (ImageView) findViewById(R.id.img_menu_tv_icon);
		// Registering this view as its own listener routes taps to onClick and long presses to
		// onLongClick.
		this.setOnClickListener(this);
		this.setOnLongClickListener(this);
		mRedCountText = (TextView) findViewById(R.id.iv_actionbar_red_count);
		mRedDotView = findViewById(R.id.iv_actionbar_red_dot);
	}

	/**
	 * @Title: setMenuItemInfo
	 * @Description: 初始化actionbar menu item
	 */
	public void setMenuItemInfo(TCActionBarInfo actionBarInfo) {
		if (actionBarInfo == null)
			return;
		// A null or empty title leaves the previous title and text unchanged.
		if (!TextUtils.isEmpty(actionBarInfo.getTitle())) {
			this.title = actionBarInfo.getTitle();
			this.tv_actionbar_menu_item.setText(actionBarInfo.getTitle());
		}
		// A non-zero icon switches to icon mode and hides the text; zero shows the text instead.
		if (actionBarInfo.getIconRes() != 0) {
			this.setIcon(actionBarInfo.getIconRes());
			this.showMenuImageButton(true);
		} else {
			this.showMenuImageButton(false);
		}

		// 使用下载的图片作为menu icon
		if (actionBarInfo.drawable != null) {
			iv_actionbar_menu_item.setImageDrawable(actionBarInfo.drawable);
			this.showMenuImageButton(true);
		}

		// hasText is read after the icon decision, so an entry with both an icon and a bgId keeps
		// its old background.
		if (actionBarInfo.getBgId() != 0 && this.hasText()) {
			setBackgroundDrawable(getResources().getDrawable(actionBarInfo.getBgId()));
		}

		if (actionBarInfo.getItemDrawableResId() != 0 && this.hasText()) {
			img_menu_tv_icon.setImageDrawable(getResources().getDrawable(actionBarInfo.getItemDrawableResId()));
			// Caller layout params take priority over the gravity enum; a null gravity falls
			// through to the bottom-aligned branch.
			if (actionBarInfo.getDrawableLayoutParams() != null) {
				img_menu_tv_icon.setLayoutParams(actionBarInfo.getDrawableLayoutParams());
			} else {
				this.setItemDrawableLayoutParams(actionBarInfo.getGravity());
			}
			this.showMenuItemDrawable(true);
		} else {
			this.showMenuItemDrawable(false);
		}
		// The badge, dot and listener are set on every call, so a reused view picks up the new
		// values; for example, a count of 0 hides the badge.
		setRedCount(actionBarInfo.getRedCount());
		setRedDot(actionBarInfo.getRedDot());
		// Replaces any listener set earlier through setOnMenuItemClickListener, even with null.
		onMenuItemClickListener = actionBarInfo.getMenuItemClickListener();
	}

	public void setRedCount(int mRedCount){
		mRedCountText.setText(String.valueOf(mRedCount));
		// Zero hides the badge; any other value, negative ones included, is shown as text.
		mRedCountText.setVisibility(mRedCount == 0 ? View.GONE : View.VISIBLE);
	}

	public void setRedDot(boolean redDot){
		mRedDotView.setVisibility(redDot ? View.VISIBLE : View.GONE);
	}

	private void setItemDrawableLayoutParams(TCActionBarInfo.ItemDrawableGravity mGravity) {
		// RIGHT_CENTER_VERTICAL puts the image to the right of the title, vertically centered,
		// with the 6 dp left gap converted to pixels.
		if (mGravity == TCActionBarInfo.ItemDrawableGravity.RIGHT_CENTER_VERTICAL) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_actionbar_menu_item);
			layoutParams.setMargins(DimenUtils.dip2px(mContext, DRAWABLE_LEFT_MARGIN), 0, 0, 0);
			img_menu_tv_icon.setLayoutParams(layoutParams);
		} else if (mGravity == TCActionBarInfo.ItemDrawableGravity.TOP_RIGHT) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// TOP_RIGHT puts the image above the title with their right edges aligned; the
			// negative 4 dp bottom margin pulls it down onto the text.
			layoutParams.addRule(RelativeLayout.ABOVE, R.id.tv_actionbar_menu_item);
			layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tv_actionbar_menu_item);
			layoutParams.setMargins(0, 0, 0, -DimenUtils.dip2px(mContext, 4));
			img_menu_tv_icon.setLayoutParams(layoutParams);
		} else {
			// Any other value, BOTTOM or null, puts the image to the right of the title with their
			// bottoms aligned and no margin.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_actionbar_menu_item);
			layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_actionbar_menu_item);
			img_menu_tv_icon.setLayoutParams(layoutParams);
		}
	}

	public void showMenuItemDrawable(boolean isShowMenuItemDrawable) {
		if (isShowMenuItemDrawable) {
			img_menu_tv_icon.setVisibility(VISIBLE);
		} else {
			img_menu_tv_icon.setVisibility(GONE);
		}
	}

	public void setMenuItemDrawable(int drawableId) {
		img_menu_tv_icon.setImageDrawable(getResources().getDrawable(drawableId));
	}

	/**
	 * 设置是否显示imagebutton
	 * 
	 * @param isShowImbt
	 */
	private void showMenuImageButton(boolean isShowImbt) {
		// Icon and text exclude each other here: showing one hides the other, and hasText reads
		// the result.
		if (isShowImbt) {
			iv_actionbar_menu_item.setVisibility(VISIBLE);
			tv_actionbar_menu_item.setVisibility(GONE);
		} else {
			iv_actionbar_menu_item.setVisibility(GONE);
			tv_actionbar_menu_item.setVisibility(VISIBLE);
		}
	}

	/** 设置点击事件 */
	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	public interface OnMenuItemClickListener {
		void onMenuItemClick();
	}

	/**
	 * 动态设置actionbar menu图标
	 * 
	 * @param iconRes
	 */
	public void setIcon(int iconRes) {
		// Loads the drawable before the zero check, so iconRes is expected to be a valid resource
		// id.
		iv_actionbar_menu_item.setImageDrawable(mContext.getResources().getDrawable(iconRes));
		boolean isIcon = iconRes != 0;
		this.showMenuImageButton(isIcon);
	}

	public boolean hasText() {
		// The text counts as shown when it is VISIBLE or INVISIBLE; only GONE, which icon mode
		// sets, counts as hidden.
		return tv_actionbar_menu_item.getVisibility() != GONE;
	}

	/**
	 * 只显示图标时，长按以Toast显示标题
	 */
	public boolean onLongClick(View v) {
		// Only icon-only entries with a non-empty title show the toast; otherwise returning false
		// lets the long press go on.
		if (!hasText() && !TextUtils.isEmpty(title)) {
			final int[] screenPos = new int[2];
			final Rect displayFrame = new Rect();
			getLocationOnScreen(screenPos);
			getWindowVisibleDisplayFrame(displayFrame);
			final Context context = getContext();
			final int width = getWidth();
			final int height = getHeight();
			// Vertical center of this view in screen coordinates, compared below with the visible
			// display frame height.
			final int midy = screenPos[1] + height / 2;
			int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

			Toast cheatSheet = Toast.makeText(context, title, Toast.LENGTH_SHORT);
			// If the center lies within the frame height, the toast is anchored top-right so its
			// right edge lines up with this view, one view height down. For example, on a 1080 px
			// screen, a 100 px wide view at x 900 gives an offset of 1080 - 900 - 100 = 80.
			if (midy < displayFrame.height()) {
				// Show along the top; follow action buttons
				cheatSheet.setGravity(Gravity.TOP | Gravity.RIGHT, screenWidth - screenPos[0] - width, height);
			} else {
				// Show along the bottom center
				cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
			}
			cheatSheet.show();
			// Returning true consumes the long press, so no click follows it.
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// The isClickable check means setClickable(false) stops the listener from being called.
		if (isClickable() && onMenuItemClickListener != null) {
			onMenuItemClickListener.onMenuItemClick();
		}
	}

	public ImageView getMenuItemTextViewIcon() {
		return img_menu_tv_icon;
	}

	public TextView getMenuItemTextView() {
		return tv_actionbar_menu_item;
	}

	/**
	 * 设置title 颜色
	 * 
	 * @param colorId
	 */
	public void setTitleColor(int colorId) {
		// colorId is a color resource id that is resolved here, not a color value.
		tv_actionbar_menu_item.setTextColor(getResources().getColor(colorId));
	}

	public ImageView getMenuItemImageButton() {
		return iv_actionbar_menu_item;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		// Updates only the text and does not switch modes. In icon mode the new title stays
		// hidden, but the long-press toast uses it.
		this.title = title;
		tv_actionbar_menu_item.setText(title);
	}
}
