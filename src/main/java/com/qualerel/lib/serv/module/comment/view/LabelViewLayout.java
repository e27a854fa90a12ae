/*
 * Lays out text labels from a LabelAdapter in horizontal rows that wrap when their measured width
 * reaches the screen width minus paddings and row margins. Rows past mMaxRow can be collapsed
 * behind an arrow icon that toggles them. notifyDataSetChanged rebuilds the rows, reusing label
 * views cached by position in viewMap. Label clicks go through onClick to setSelected, which keeps
 * one selected position and swaps selected state and text colour. Styling per position comes from
 * an optional LabelAttributesListener and falls back to shared defaults. The default position is
 * applied only on the first rebuild, so it must be set before the first notifyDataSetChanged.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.comment.entity.obj.LabelAttributes;
import com.qualerel.lib.serv.utils.DimenUtils;

public class LabelViewLayout extends LinearLayout implements View.OnClickListener, Drawable.Callback {

	/**
	 * Screen width in pixels, read once at construction; it is the base of the wrap limit in
	 * refreshLabelView.
	 */
	private int mWidth;
	private LabelAdapter mLabelAdapter;
	private LabelAttributes mLabelAttributes = new LabelAttributes();
	/**
	 * Label views keyed by adapter position; entries outlive rebuilds so createLabelView can reuse
	 * them and setSelected can find them.
	 */
	private SparseArray<View> viewMap = new SparseArray<View>();
	private LayoutParams mLabelRowParentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);//行
	private LayoutParams mLabelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//标签
	/**
	 * -1 means nothing selected; viewMap holds no view at -1, so setSelected(-1) only clears the
	 * previous selection.
	 */
	private int mSelectedPosition = -1;
	private int mDefaultPosition = -1;//默认选中的标签位置
	private int mMaxRow = 1;//最大行
	private boolean mShowMoreLabel = false;
	private boolean mCanClickMoreImage = true;
	private boolean mHideMoreImage = false;//隐藏点击展开样式
	/**
	 * Lets refreshLabelView apply mDefaultPosition only once, so later rebuilds keep the user's
	 * selection.
	 */
	private boolean isFirst = true;
	private boolean mOpenMore = false;//默认是否展开
	private boolean mLabelCanRepeatClick = false;//标签是否可以重复点击（打开自定义点击事件）
	private OnLabelClickListener mOnLabelClickListener;
	private LabelAttributesListener mLabelAttributesListener;
	private ImageView mImageView;
	private OnMoreIconClickListener mOnMoreIconClickListener;


	public LabelViewLayout(Context context){
		super(context);
		initViews();
	}

	public LabelViewLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		initViews();
	}

	public LabelViewLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews(){
		this.setOrientation(LinearLayout.VERTICAL);
		// Stays hidden until refreshLabelView finds at least one label.
		this.setVisibility(View.GONE);
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wManager.getDefaultDisplay().getMetrics(metric);
		mWidth = metric.widthPixels;
		//行默认属性
		mLabelRowParentParams.setMargins(0, 0, 0, 0);

		mLabelParams.setMargins(0, 0, 0, 0);
		setDefaultAttributes();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		return true;
	}


	/**
	 * 设置默认属性
	 */
	public void setDefaultAttributes(){
		// These margins, the label paddings and textSize are raw pixels; LabelTextView applies
		// textSize with COMPLEX_UNIT_PX.
		mLabelRowParentParams.topMargin = 10;//行间距
		mLabelParams.rightMargin = 5;//标签右间距
		mLabelParams.leftMargin = 5;//标签左间距
		//可选属性
		mLabelAttributes.left = 5;
		mLabelAttributes.right = 5;
		mLabelAttributes.top = 5;
		mLabelAttributes.bottom = 5;
		//可选属性
		mLabelAttributes.textColor = getResources().getColor(R.color.main_white);
		mLabelAttributes.selectedTextColor = getResources().getColor(R.color.main_white);
		mLabelAttributes.textSize = 30;//字体大小
		mLabelAttributes.backGroundDrawable = getBackGroundDrawable();
	}

	/**
	 * Rebuilds all rows greedily: each label's width is added to a running total, and once the
	 * total reaches maxWith a new row starts with that label. Example: maxWith 1000 and widths
	 * 400, 400, 300 give a total of 1100 at the third label, so it opens row 2 with a total of
	 * 300.
	 */
	private void refreshLabelView(){
		if(mLabelAdapter != null){
			removeAllViews();
			float labelTotalWith = 0;
			int row = 1;
			// Screen width, not this view's measured width, minus this layout's padding and the
			// row margins; padding set further down changes this limit on the next rebuild.
			int maxWith = mWidth - this.getPaddingLeft() - this.getPaddingRight() - mLabelRowParentParams.leftMargin - mLabelRowParentParams.rightMargin;
			int cont = mLabelAdapter.getCount();
			//创建行容器父类
			LinearLayout labelRowContainer = createRowContainer();
			addView(labelRowContainer, mLabelRowParentParams);
			// The icon is created once and re-added after rows on each rebuild, since
			// removeAllViews detached it.
			if(mImageView == null){
				mImageView = createMoreIcon();
			}
			for(int index = 0; index < cont; index++){
				String labelDesc = mLabelAdapter.getLabelString(index);
				TextView labelView = createLabelView(index);
				labelView.setText(labelDesc);
				labelView.setTag(R.id.id_label, String.valueOf(index));
				labelView.setOnClickListener(this);
				labelTotalWith += measureLabelWidth(labelView);
				if(labelTotalWith >= maxWith){
					//创建行容器父类
					labelRowContainer = createRowContainer();
					addView(labelRowContainer, mLabelRowParentParams);
					labelTotalWith = measureLabelWidth(labelView);
					row++;
				}
				// Overflow rows are hidden only while collapsed; once expanded (mShowMoreLabel
				// true) rebuilds keep every row visible.
				if(row > mMaxRow && !mShowMoreLabel){
					//默认位置的标签处于隐藏行中时触发展开操作
					if(!mOpenMore){
						// The current label is the first of a hidden row, and every later label is
						// also hidden, so index <= mDefaultPosition means the default label is
						// hidden. Example: mMaxRow 1, first hidden index 3, default 5: 3 <= 5, so
						// the rows expand after the loop.
						mOpenMore = index <= mDefaultPosition;
					}
					mImageView.setVisibility(mHideMoreImage ? View.GONE: View.VISIBLE);
					labelRowContainer.setVisibility(View.GONE);
				}
				viewMap.put(index, labelView);
				labelRowContainer.addView(labelView, mLabelParams);
			}
			// The icon is appended only when there are more rows than mMaxRow; otherwise left and
			// bottom padding is set in its place.
			if(mImageView != null && row > mMaxRow){
				addView(mImageView);
			}else{
				setPadding(DimenUtils.dip2px(getContext(), 5), 0, 0, DimenUtils.dip2px(getContext(), 10));
			}
			if(mOpenMore){
				showMoreRowLabel();
				// Cleared so that a later rebuild expands only if it again finds the default label
				// in a hidden row.
				mOpenMore = false;
			}
			this.setVisibility(cont == 0 ? View.GONE: View.VISIBLE);
			if(isFirst){
				setSelected(mDefaultPosition);
				isFirst = false;
			}
		}
	}

	private LinearLayout createRowContainer(){
		LinearLayout rowContainer = new LinearLayout(getContext());
		rowContainer.setOrientation(LinearLayout.HORIZONTAL);
		return rowContainer;
	}

	private float measureLabelWidth(TextView labelTextView){
		// Trimmed text width from the view's paint plus horizontal padding plus both label
		// margins, which is the space the label takes in its row.
		return labelTextView.getPaint().measureText(labelTextView.getText().toString().trim()) + labelTextView.getPaddingRight() + labelTextView.getPaddingLeft() + mLabelParams.leftMargin + mLabelParams.rightMargin;
	}

	private ImageView createMoreIcon(){
		ImageView imageView = new ImageView(getContext());
		imageView.setPadding(DimenUtils.dip2px(getContext(), 10), DimenUtils.dip2px(getContext(), 10), DimenUtils.dip2px(getContext(), 10), DimenUtils.dip2px(getContext(), 10));
		imageView.setVisibility(View.GONE);
		imageView.setImageResource(R.drawable.arrow_list_common_down);
		imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				if(mCanClickMoreImage){
					if(mOnMoreIconClickListener != null){
						mOnMoreIconClickListener.onClick(v);
					}
					if(!mShowMoreLabel){
						showMoreRowLabel();
					}else{
						hideRowLabel();
					}
				}
			}
		});
		return imageView;
	}

	/**
	 * 创建标签
	 *
	 * @param position
	 *         标签index
	 */
	private TextView createLabelView(int position){
		//先获取标签的属性，没有属性使用默认属性；已创建过的view直接复用
		LabelAttributes labelAttributes = null;
		if(mLabelAttributesListener != null){
			labelAttributes = mLabelAttributesListener.getLabelAttributes(position);
		}
		if(labelAttributes == null){
			labelAttributes = mLabelAttributes;
		}

		// A reused view keeps its first attributes and is detached from its old row, since a view
		// can have only one parent.
		LabelTextView labelView = (LabelTextView) viewMap.get(position);
		if(labelView == null){
			labelView = new LabelTextView(getContext());
			labelView.setAttributes(labelAttributes);
		}else{
			((LinearLayout) labelView.getParent()).removeView(labelView);
		}
		return labelView;
	}

	/**
	 * Selected, pressed and focused share the green-stroked shape; the empty state set is added
	 * last as the fallback because StateListDrawable picks the first matching entry.
	 */
	private Drawable getBackGroundDrawable(){
		StateListDrawable drawable = new StateListDrawable();
		GradientDrawable selectedDrawable = new GradientDrawable();
		selectedDrawable.setStroke(DimenUtils.dip2px(getContext(), 1), getResources().getColor(R.color.main_green));
		selectedDrawable.setCornerRadius(DimenUtils.dip2px(getContext(), 1));
		selectedDrawable.setColor(getResources().getColor(R.color.label_selector_background));

		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setStroke(DimenUtils.dip2px(getContext(), 1), getResources().getColor(R.color.label_normal_stroke));
		normalDrawable.setCornerRadius(DimenUtils.dip2px(getContext(), 1));
		normalDrawable.setColor(getResources().getColor(R.color.label_normal_background));

		drawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
		drawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
		drawable.addState(new int[]{android.R.attr.state_focused}, selectedDrawable);
		drawable.addState(new int[]{}, normalDrawable);
		return drawable;
	}

	@Override
	public void onClick(View v){
		int position = 0;
		try{
			// The tag holds the index as a string from refreshLabelView; if parsing fails the
			// position stays 0.
			position = Integer.parseInt(v.getTag(R.id.id_label).toString());
		}catch(Exception ignore){
		}
		setOnClick(v, position);
	}

	private void setOnClick(View v, int position){
		// Without repeat clicks, tapping the selected label does nothing; with them the listener
		// fires on every tap but the selection is left unchanged.
		if(!mLabelCanRepeatClick){
			if(position != mSelectedPosition){
				setSelected(position);
				if(mOnLabelClickListener != null){
					mOnLabelClickListener.onLabelClick(v, position);
				}
			}
		}else{
			if(mOnLabelClickListener != null){
				mOnLabelClickListener.onLabelClick(v, position);
			}
		}
	}

	/**
	 * Marks the new view and gives it its selectedTextColor, then restores the old view unless it
	 * is the same one. Example: selected 2, setSelected(4): view 4 gets selectedTextColor, view 2
	 * gets textColor, and mSelectedPosition becomes 4.
	 */
	public void setSelected(int position){
		View clickView = viewMap.get(position);
		if(clickView != null){
			clickView.setSelected(true);
			((TextView) clickView).setTextColor(getLabelAttributes(position).selectedTextColor);
		}
		if(position != mSelectedPosition){
			View selectedView = viewMap.get(mSelectedPosition);
			if(selectedView != null){
				selectedView.setSelected(false);
				((TextView) selectedView).setTextColor(getLabelAttributes(mSelectedPosition).textColor);
			}
			mSelectedPosition = position;
		}
	}

	private LabelAttributes getLabelAttributes(int position){
		LabelAttributes labelAttributes = null;
		if(mLabelAttributesListener != null){
			labelAttributes = mLabelAttributesListener.getLabelAttributes(position);
		}
		if(labelAttributes == null){
			labelAttributes = mLabelAttributes;
		}
		return labelAttributes;
	}

	private void showMoreRowLabel(){
		// Includes the icon itself, which is a child too.
		int cont = getChildCount();
		for(int j = 0; j < cont; j++){
			getChildAt(j).setVisibility(View.VISIBLE);
		}
		mImageView.setImageResource(R.drawable.arrow_list_common_up);
		mShowMoreLabel = true;
	}

	private void hideRowLabel(){
		// The icon is the last child, so it is skipped; rows from index mMaxRow on are hidden.
		// Example: mMaxRow 2, four rows plus icon gives count 4 and hides children 2 and 3.
		int count = getChildCount() - 1;
		for(int j = mMaxRow; j < count; j++){
			getChildAt(j).setVisibility(View.GONE);
		}
		mImageView.setImageResource(R.drawable.arrow_list_common_down);
		mShowMoreLabel = false;
	}

	public void setLabelAdapter(LabelAdapter createLabelAdapter){
		this.mLabelAdapter = createLabelAdapter;
	}

	public void notifyDataSetChanged(){
		refreshLabelView();
	}

	public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener){
		this.mOnLabelClickListener = onLabelClickListener;
	}

	public void setLabelAttributesListener(LabelAttributesListener labelAttributesListener){
		this.mLabelAttributesListener = labelAttributesListener;
	}

	public void setOnMoreIconClickListener(OnMoreIconClickListener onMoreIconClickListener){
		this.mOnMoreIconClickListener = onMoreIconClickListener;
	}

	/**
	 * Takes effect on the next rebuild; both params objects are shared by every row or label
	 * added.
	 */
	public void setLabelRowAttributes(LayoutParams createRowParams){
		this.mLabelRowParentParams = createRowParams;
	}

	public void setLabelAttributes(LayoutParams labelLayoutParams){
		this.mLabelParams = labelLayoutParams;
	}

	public void setMaxRow(int maxRow){
		this.mMaxRow = maxRow;
	}

	/**
	 * Only controls whether tapping the arrow icon expands and collapses rows.
	 */
	public void setShowMoreLabel(boolean canClick){
		mCanClickMoreImage = canClick;
	}

	public void setLabelCanRepeatClick(boolean labelCanRepeatClick){
		this.mLabelCanRepeatClick = labelCanRepeatClick;
	}

	/**
	 * Hides the arrow from the next rebuild on; overflow rows still stay collapsed.
	 */
	public void hideMoreLabel(){
		mHideMoreImage = true;
	}

	public void setDefaultPosition(int defaultPosition){
		mDefaultPosition = defaultPosition;
	}

	public interface LabelAdapter{

		String getLabelString(int position);

		int getCount();
	}

	private class LabelTextView extends TextView{

		private Paint mPaint;

		public LabelTextView(Context context){
			super(context);
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setColor(getResources().getColor(R.color.label_text_color));
			mPaint.setStrokeWidth(1);
			mPaint.setStyle(Paint.Style.STROKE);
		}

		public void setAttributes(LabelAttributes labelAttributes){
			this.setSingleLine();
			// Single line with an end ellipsis, so a long label is cut off rather than wrapped.
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelAttributes.textSize);
			this.setEllipsize(TextUtils.TruncateAt.END);
			this.setTextColor(labelAttributes.textColor);
			if(labelAttributes.backGroundDrawable != null){
				// Each label gets its own mutated copy of the background through its constant
				// state, so one label's selected state does not show on the others; without a
				// constant state the instance is shared.
				Drawable.ConstantState backGroundState = labelAttributes.backGroundDrawable.getConstantState();
				setBackgroundDrawable(backGroundState != null ? backGroundState.newDrawable().mutate() : labelAttributes.backGroundDrawable);
				setGravity(Gravity.CENTER);
			}
			this.setPadding(labelAttributes.left, labelAttributes.top, labelAttributes.right, labelAttributes.bottom);
		}

		@Override
		protected void onDraw(Canvas canvas){
			super.onDraw(canvas);
		}
	}

	/**
	 * label点击监听
	 */
	public interface OnLabelClickListener{

		/**
		 * 单个标签点击监听
		 */
		void onLabelClick(View view, int position);
	}

	public interface LabelAttributesListener{

		LabelAttributes getLabelAttributes(int position);
	}

	/**
	 * 更多按钮点击监听
	 */
	public interface OnMoreIconClickListener{

		void onClick(View view);
	}
}
