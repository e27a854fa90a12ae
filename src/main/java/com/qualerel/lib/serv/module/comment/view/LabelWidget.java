/*
 * Builds wrapped rows of label views from a LabelWidgetAdapter, which also supplies attributes,
 * row and label layout params, and the click and selection modes; defaults fill in any null.
 * mSelectedLabelList holds the selected positions across rebuilds: each view's selected state is
 * reset and then reapplied from the list. Clicks update the list in single or multiple mode and
 * report the whole list to IBaseLabelClickListener. setLabelAdapter builds at once, but
 * setSelectedLabel only stores positions, so notifyChangeLabel is needed to report them and
 * rebuild.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.comment.adapter.LabelWidgetAdapter;
import com.qualerel.lib.serv.module.comment.entity.obj.LabelWidgetAttributes;
import com.qualerel.lib.serv.module.comment.prot.IBaseLabelClickListener;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;

import java.util.ArrayList;

/**
 * 描述：点评标签的标签容器
 */
public class LabelWidget extends LinearLayout implements View.OnClickListener{

	private static final String TAG = LabelWidget.class.getName();
	/**
	 * 最大宽度 = 屏幕宽度 - 预留位置
	 */
	private int mMaxWith;
	/**
	 * 上下文
	 */
	private Context mContext;

	private LabelWidgetAdapter mLabelAdapter;

	private IBaseLabelClickListener mOnLabelClickListener;

	private SparseArray<View> mViewMap = new SparseArray<>();//标签

	private ArrayList<Integer> mSelectedLabelList = new ArrayList<>();//选择标签

	private boolean isAdjustLabelInterval; //是否调整标签间距

	public LabelWidget(Context context){
		super(context);
		init(context);
	}

	public LabelWidget(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}

	public LabelWidget(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	public void setIsAdjustLabelInterval(boolean isAdjustLabelInterval){
		this.isAdjustLabelInterval = isAdjustLabelInterval;
	}

	private void init(Context context){
		setOrientation(LinearLayout.VERTICAL);
		mContext = context;
		// Computed once from the screen width and the padding at construction; padding set later
		// is not counted unless setMaxWith is called.
		mMaxWith = calculateMaxWith();
	}

	private int calculateMaxWith(){
		WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels - getPaddingLeft() - getPaddingRight();
	}


	/**
	 * Same greedy wrap as a row flow: widths add up until the total reaches mMaxWith, then the
	 * current label starts a new row.
	 */
	private void buildLabel(){
		if(mLabelAdapter != null){
			removeAllViews();
			float labelTotalWith = 0;
			int cont = mLabelAdapter.getCount();
			//创建行容器父类
			LinearLayout labelRowContainer = createRowContainer();
			addView(labelRowContainer, getRowParams());

			for(int i = 0; i < cont; i++){
				String labelDesc = mLabelAdapter.getLabelString(i);
				TextView labelView = createLabelView(i);
				labelView.setText(labelDesc);
				labelView.setTag(R.id.id_label, String.valueOf(i));
				// createLabelView cleared the state, so the selection is restored from the list
				// here.
				labelView.setSelected(mSelectedLabelList.contains(i));
				// When ClickMode is false the labels get no click listener.
				if(mLabelAdapter.ClickMode()){
					labelView.setOnClickListener(this);
				}
				labelTotalWith += measureLabelWidth(labelView);
				if(labelTotalWith >= mMaxWith){
					//创建行容器父类
					labelRowContainer = createRowContainer();
					addView(labelRowContainer, getRowParams());
					labelTotalWith = measureLabelWidth(labelView);
				}
				mViewMap.put(i, labelView);
				labelRowContainer.addView(labelView, getLabelParams());
			}
			// After the loop the total is the width of the last row only.
			adjustLabelInterval(labelTotalWith);
		}
	}

	private void adjustLabelInterval(float labelTotalWith){
		if(isAdjustLabelInterval){
			// The leftover width of the last row is split over all labels and added to each right
			// margin; other margins become 0. Example: mMaxWith 1000, last row 700, 6 labels: each
			// gets 50 more.
			int addRightMargin = (int) ((mMaxWith - labelTotalWith) / mViewMap.size());
			for(int i = 0; i < mViewMap.size(); i++){
				int oldRightMargin = ((LayoutParams) (mViewMap.get(i).getLayoutParams())).rightMargin;
				((LayoutParams) (mViewMap.get(i).getLayoutParams())).setMargins(0, 0, addRightMargin + oldRightMargin, 0);
			}
			requestLayout();
		}
	}

	private LayoutParams defaultRowParams(LayoutParams params){
		if(params == null){
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);//行
			params.setMargins(0, DimenUtils.dip2px(mContext, 10), 0, 0);
		}
		int topMargin = params.topMargin;
		// Before the first row is added getChildCount is 0, so that row gets no top margin.
		params.topMargin = (getChildCount() == 0) ? 0 : topMargin;//如果是第一行就不应用marginTop
		return params;
	}

	private LayoutParams defaultLabelParams(){
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, DimenUtils.dip2px(mContext, 8), 0);
		return params;
	}

	private LinearLayout createRowContainer(){
		LinearLayout rowContainer = new LinearLayout(getContext());
		rowContainer.setOrientation(LinearLayout.HORIZONTAL);
		return rowContainer;
	}

	private LabelWidgetAttributes defaultLabelAttributes(){
		LabelWidgetAttributes attributes = new LabelWidgetAttributes();
		//可选属性
		attributes.left = DimenUtils.dip2px(mContext, 7f);
		attributes.right = DimenUtils.dip2px(mContext, 7f);
		attributes.top = DimenUtils.dip2px(mContext, 5f);
		attributes.bottom = DimenUtils.dip2px(mContext, 5f);
		//可选属性
		attributes.stateColor = getResources().getColorStateList(R.color.main_primary);
		attributes.textSize = getResources().getDimensionPixelSize(R.dimen.text_size_small);//字体大小
		attributes.backGroundDrawable = getResources().getDrawable(R.drawable.selector_label_impression);
		return attributes;
	}

	/**
	 * Reports the current list first, then rebuilds so views match it.
	 */
	public void notifyChangeLabel(){
		if(mOnLabelClickListener != null){
			mOnLabelClickListener.onLabelClick(mSelectedLabelList);
		}
		buildLabel();
	}

	/**
	 * Copies the positions but neither rebuilds nor notifies.
	 */
	public void setSelectedLabel(ArrayList<Integer> list){
		mSelectedLabelList.clear();
		mSelectedLabelList.addAll(list);
	}

	private float measureLabelWidth(TextView labelTextView){
		return labelTextView.getPaint().measureText(labelTextView.getText().toString().trim()) + labelTextView.getPaddingRight() + labelTextView.getPaddingLeft() + getLabelParams().rightMargin;
	}

	private TextView createLabelView(int position){
		LabelTextView labelView = (LabelTextView) mViewMap.get(position);
		if(labelView == null){
			labelView = new LabelTextView(getContext());
			labelView.setAttributes(getLabelAttributes(position));
		}else{
			((LinearLayout) labelView.getParent()).removeView(labelView);
		}
		labelView.setSelected(false);//重置选中状态
		return labelView;
	}


	public void setMaxWith(int maxWith){
		this.mMaxWith = maxWith;
	}

	public void setLabelAdapter(LabelWidgetAdapter createLabelAdapter){
		this.mLabelAdapter = createLabelAdapter;
		buildLabel();
	}

	public void setOnLabelClickListener(IBaseLabelClickListener onLabelClickListener){
		this.mOnLabelClickListener = onLabelClickListener;
	}

	private LabelWidgetAttributes getLabelAttributes(int position){
		// Needs an adapter; the defaults are built fresh for each call.
		LabelWidgetAttributes attributes = mLabelAdapter.getLabelAttributes(position);
		if(attributes == null){
			attributes = defaultLabelAttributes();
		}
		return attributes;
	}

	private LayoutParams getRowParams(){
		LayoutParams params = mLabelAdapter.getRowParams();
		return defaultRowParams(params);
	}

	private LayoutParams getLabelParams(){
		LayoutParams params = mLabelAdapter.getLabelParams();
		if(params == null){
			params = defaultLabelParams();
		}
		return params;
	}

	@Override
	public void onClick(View v){
		selectedLabel(StringConversionUtil.parseInt(v.getTag(R.id.id_label).toString(), 0), v);
	}

	private void selectedLabel(int position, View v){
		// selectedMode true means single choice; tapping the label already selected is then
		// ignored so one always stays selected.
		boolean choiceMode = mLabelAdapter.selectedMode();
		if(v.isSelected() && choiceMode){
			return;
		}
		if(choiceMode){
			singleSelected(position, v);
		}else{
			multipleSelected(position, v);
		}
		// The flip comes after the list update, which read the old state; in single mode the view
		// was unselected, so it becomes selected.
		v.setSelected(!v.isSelected());
	}

	private void singleSelected(int position, View v){
		int size = mViewMap.size();
		for(int i = 0; i < size; i++){
			View view = mViewMap.valueAt(i);
			// Stops at the first selected view, since single mode keeps at most one.
			if(view.isSelected()){
				view.setSelected(false);
				break;
			}
		}

		mSelectedLabelList.clear();
		mSelectedLabelList.add(position);
		if(mOnLabelClickListener != null){
			mOnLabelClickListener.onLabelClick(mSelectedLabelList);
		}
	}

	private void multipleSelected(int position, View v){
		if(v.isSelected()){
			// The Integer cast makes this remove(Object), deleting the value instead of the
			// element at that index.
			mSelectedLabelList.remove((Integer) position);
		}else{
			mSelectedLabelList.add(position);
		}
		if(mOnLabelClickListener != null){
			mOnLabelClickListener.onLabelClick(mSelectedLabelList);
		}
	}
}
