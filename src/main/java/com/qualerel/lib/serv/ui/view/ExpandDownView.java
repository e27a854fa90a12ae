/*
 * Builds a dropdown selector: a tappable header stacked above a hidden list of options that grows
 * to full height, with the current choice echoed in the header text. Construction reads XML
 * attributes, adds the list, then lets setStyle inflate the header and install a default adapter
 * plus one FilterSelectedListener acting as both option and header listener. Selection lives in
 * one shared set of positions that item clicks, setOptions, setSelectedOption(s), reset and the
 * cancel helpers edit before calling the listeners. With multi-choice and hasNoLimit, position 0
 * is kept apart from the other choices. When the view is not expandable, the header itself toggles
 * between chosen and unchosen instead of opening a list.
 */
package com.qualerel.lib.serv.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The layout is vertical: the header sits at child index 0 and the option list below it.
 */
public class ExpandDownView extends LinearLayout{
	/**
	 * Created once in init; its visibility is what isOpened reports.
	 */
	private   ExpandDownListView listView;
	/**
	 * Position that cancleChoice restores and isDefaultSelection compares in single-choice mode;
	 * it starts at 0 and setOptions does not consult it.
	 */
	private int defaultIndexSelected;//默认选中的item 的index
	/**
	 * State the header returns to on reset when the view is not expandable.
	 */
	private boolean defaultParentChosed;//父视图默认的选择状态
	/** item的选中状态 **/
	private HashSet<Integer> selectedIndex = new HashSet<Integer>();
	private View parentView;
	private OptionSelectedListener optionSelectedListener;
	private ParentSelectedListener parentSelectedListener;
	private BaseExpandDownViewAdapter adapter;
	private boolean multipleChoice;// 多选
	private boolean expandAble ;
	private boolean parentChosed ;
	private ExpandDownViewDefaultAdapter<Object> mDefaultAdapter;
	private String filter_title ;
	private int style ;

	/**
	 * When true, position 0 is a catch-all item: in multi-choice it is dropped when another item
	 * is picked and put back when the set would become empty, and setOptions preselects it.
	 */
	private boolean hasNoLimit;

	/**
	 * Event id and type sent through Track when the list opens; set by setParentUmeng, and
	 * tracking is skipped while eventId is null.
	 */
	private String eventId;
	private String type;

	/**
	 * Values of the style attribute; any other value makes setStyle build no header and no
	 * adapter.
	 */
	public final static int STYLE_FILTER = 1 ;
	public final static int STYLE_COMMENT = 2 ;
	/**
	 * The attribute constructors must run initData before init, because init's setStyle reads
	 * expandAble, the title and the style.
	 */
	public ExpandDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context, attrs);
		init();
	}

	public ExpandDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context, attrs);
		init();
	}
	
	/**
	 * Skips initData, so expandAble is false and style is 0; setStyle then matches no case and
	 * neither a header nor an adapter is created.
	 */
	public ExpandDownView(Context context) {
		super(context);
		init();
	}

	/**
	 * Defaults for absent attributes are: expandable, no catch-all item, single choice, no title
	 * and STYLE_FILTER. The TypedArray is recycled once everything is read.
	 */
	private void initData(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandDownView);
		setExpandAble(typedArray.getBoolean(R.styleable.ExpandDownView_expandAble, true));
		hasNoLimit = typedArray.getBoolean(R.styleable.ExpandDownView_has_no_limit,false);
		setMultipleChoice(typedArray.getBoolean(R.styleable.ExpandDownView_multipleChoiceAble, false));
		setFilter_title(typedArray.getString(R.styleable.ExpandDownView_filter_title));
		style = typedArray.getInt(R.styleable.ExpandDownView_style,STYLE_FILTER);
		typedArray.recycle();
	}

	/**
	 * Holds a row's views or, for the expandable header, the selected-text, title and arrow views;
	 * FilterSelectedListener and setFilterSelectedOptionsInParent read it back from view tags.
	 */
	class ExpandDownViewDefaultViewHolder {
		TextView textView;
		ImageView img ;
		TextView title ;
	}
	/**
	 * Rows show each option's toString with a check image chosen from the outer view's
	 * selectedIndex at bind time.
	 */
	class ExpandDownViewDefaultAdapter<T> extends BaseExpandDownViewAdapter{
		private Context context;
		private Object[] options;
		private int ItemResId ;
		private int selectedResId = R.drawable.btn_xuanzhe_down ;
		private int unSelectedResId = R.drawable.btn_xuanzhe_up ;

		public ExpandDownViewDefaultAdapter(Context context, int ItemResId) {
			this.context = context;
			this.ItemResId = ItemResId ;
		} 
		/**
		 * The options go through the outer view's setOptions, which writes them into whichever
		 * adapter the view holds at that moment and resets the selection.
		 */
		public ExpandDownViewDefaultAdapter(Context context, int ItemResId, T[] options) {
			this(context, ItemResId);
			ExpandDownView.this.setOptions(options);
		} 

		@Override
		public int getCount() {
			return options != null ? options.length : 0;
		}

		/**
		 * Items are read through getOptions instead, so getItem and getItemId carry no data.
		 */
		@Override
		public Object getItem(int arg0) {return null;}

		@Override
		public long getItemId(int arg0) {return 0;}

		/**
		 * Inflates a new row on every call and ignores the recycled view, so each row gets a fresh
		 * holder in its tag; the image reflects selectedIndex only at this bind, and later changes
		 * are painted by the listener straight onto the child views.
		 */
		@Override
		public View getView(int index, View view, ViewGroup arg2) {
			view = LayoutInflater.from(context).inflate(ItemResId,null);
			ExpandDownViewDefaultViewHolder viewHolder = new ExpandDownViewDefaultViewHolder();
			viewHolder.textView = (TextView) view.findViewById(R.id.tv_left_filter_name);
			viewHolder.img = (ImageView) view.findViewById(R.id.iv_right_filter_check);
			viewHolder.textView.setText(options[index].toString());
			if(ExpandDownView.this.selectedIndex.contains(index)){
				viewHolder.img.setBackgroundResource(selectedResId);
			}else{
				viewHolder.img.setBackgroundResource(unSelectedResId);
			}
			view.setTag(viewHolder);
			return view;
		}
		
		public int getSelectedResId() {
			return selectedResId;
		}
		public void setSelectedResId(int selectedResId) {
			this.selectedResId = selectedResId;
		}
		public int getUnSelectedResId() {
			return unSelectedResId;
		}
		public void setUnSelectedResId(int unSelectedResId) {
			this.unSelectedResId = unSelectedResId;
		}
		@Override
		void setOptions(Object[] t) {
			this.options = t;
		}

		@Override
		 public Object[] getOptions() {
			return this.options;
		}
	}
	
	public interface OptionSelectedListener{
		/**
		 * 当一项被点击时
		 * @param parentView 父容器
		 * @param view 被选中的项的view
		 * @param position 被选中的项的位置,从父容器下拉列表的第一项开始计算
		 */
		void onSelected(View parentView,View view, int position);
		/**
		 * 当一项被取消选中时回调该方法
		 * @param parentView 父容器
		 * @param view 被取消选中的项的view
		 * @param position 被取消选中的项的位置,从父容器下拉列表的第一项开始计算
		 */
		void onCancle(View parentView,View view,int position);
	}
	/**
	 * 父容器点击时回调<br>
	 * 当expandAble == true时,点击一次回调{@link #onClicked(View)},然后列表弹出,再点击一次则取 回调{@link #onClicked(View)}
	 * <br>当expandAble == false时,点击时会回调{@link #onClicked(View)},每选中一次回调{@link #onSelected(View)},
	 * 取消一次回调{@link #onCancle(View)}
	 */
	public interface ParentSelectedListener{
		/**
		 * 选中时回调该方法
		 * @param parentView 父容器
		 */
		void onSelected(View parentView);
		
		/**
		 * 取消选中时回调该方法
		 * @param parentView 父容器
		 */
		void onCancle(View parentView);
		/**
		 * 父容器被点击的时候改方法回调
		 * @param parentView 被点击的父容器
		 */
		void onClicked(View parentView);
	}
	
	/**
	 * The hidden list is added first; setStyle then inserts the header at index 0, so the header
	 * ends up above the list.
	 */
	private void init() {
		Context context = getContext();
		setOrientation(LinearLayout.VERTICAL);
		 //向容器里添加ListView
        ExpandDownListView listView = new ExpandDownListView(context);
        setListView(listView);
        //设置listview将不会显示
        getListView().setVisibility(GONE);
      //设置ListView的布局参数
        this.addView(getListView(),LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
		setStyle(getStyle());
		setEvents();
	}
	
	/**
	 * Item clicks edit selectedIndex first and then notify the option listener, so a listener that
	 * rebuilds header text from the set already sees the new state.
	 */
	private void setEvents() {
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(isMultipleChoice()){
					// Clicking a checked item in multi-choice unchecks it; with hasNoLimit,
					// emptying the set puts position 0 back, e.g. set {3}, click 3 gives {} and
					// then {0}.
					if(selectedIndex.contains(position)){
						// Set has no remove(int) overload, so the int is boxed and removed as a
						// value, not as an index.
						selectedIndex.remove(position);
						if(getOptionSelectedListener() != null){
							getOptionSelectedListener().onCancle(getParentView(), view, position);
						}
						if(selectedIndex.isEmpty()&&hasNoLimit)
						{
							selectedIndex.add(0);
							if(getOptionSelectedListener() != null){
								getOptionSelectedListener().onSelected(getParentView(), getListView().getChildAt(0), 0);
							}
						}
					}else{
						if(hasNoLimit){
							// Picking a real item drops the catch-all: {0}, click 2 gives {0,2}
							// then {2}, with onSelected(2) sent before onCancle(0).
							if(position!=0){
								//多选状态，有“不限”的按钮的处理
							selectedIndex.add(position);
							if(getOptionSelectedListener() != null){
								getOptionSelectedListener().onSelected(getParentView(), view, position);
								}
								if(selectedIndex.contains(0)){
									selectedIndex.remove(0);
									if(getOptionSelectedListener() != null){
										getOptionSelectedListener().onCancle(getParentView(), getListView().getChildAt(0), 0);
									}
								}
							}else{
								// Picking the catch-all cancels every current choice, each with
								// its own onCancle, then selects 0 alone.
								cancleChoices(getSelectedArray());
								selectedIndex.add(0);
								if(getOptionSelectedListener() != null){
									getOptionSelectedListener().onSelected(getParentView(), getListView().getChildAt(0), 0);
							}
						}
						}else{
							// For a filter whose title contains that fixed text, at most two items
							// may be checked; a third click is refused, onCancle is sent for the
							// clicked row and a toast is shown.
							if(getFilter_title() != null && getFilter_title().contains("出行目的")){
								if(selectedIndex.size()<2){
								selectedIndex.add(position);
								if(getOptionSelectedListener() != null){
									getOptionSelectedListener().onSelected(getParentView(), view, position);
								}
							}else{
								selectedIndex.remove(position);
								if(getOptionSelectedListener() != null){
									getOptionSelectedListener().onCancle(getParentView(), view, position);
								}
								UiKit.showToast("亲,出行目的最多选2项哦", getContext());
							}
							}else{
								//多选状态，无“不限”的按钮的处理（正常情况）的处理
								selectedIndex.add(position);
								if(getOptionSelectedListener() != null){
									getOptionSelectedListener().onSelected(getParentView(), view, position);
								}
							}
							
						} 
					}
				}else{
					// Single choice swaps the one selected position: with {1}, clicking 4 removes
					// 1, adds 4, then sends onSelected(4) before onCancle(1). With nothing
					// selected p is -1, getChildAt(-1) returns null and the listener skips the
					// image.
					if(!selectedIndex.contains(position)){
						int p = getSelectedOptionIndex();
						selectedIndex.remove(p);
						selectedIndex.add(position);
						if(getOptionSelectedListener() != null){
							getOptionSelectedListener().onSelected(getParentView(), view, position);
							getOptionSelectedListener().onCancle(getParentView(), getListView().getChildAt(p),p);
						}
					}else{
						// Clicking the already selected row falls back to position 0.
						selectedIndex.remove(position);
						selectedIndex.add(0);
						if(getOptionSelectedListener() != null){
							getOptionSelectedListener().onSelected(getParentView(), getListView().getChildAt(0),0);
							getOptionSelectedListener().onCancle(getParentView(), view,position);
						}
					}
				}
			}
		});
	}
	
	/**
	 * Picks the header layouts, row layout and check images per style; STYLE_COMMENT also drops
	 * the list dividers, then falls into default, which does nothing.
	 */
	public void setStyle(int style) {
		switch (style) {
			case STYLE_FILTER:
				setSpecifiedStyle(null, R.layout.expand_down_filter_parent,R.layout.unexpand_filter_parent_layout, R.layout.filter_item_layout, R.drawable.btn_xuanzhe_down,R.drawable.btn_xuanzhe_up);
				break;
			case STYLE_COMMENT:
				getListView().setDivider(null);
				setSpecifiedStyle(null, R.layout.expand_down_comment_parent,R.layout.unexpand_comment_parent_layout, R.layout.comment_item_layout, R.drawable.checkbox_common_selected,R.drawable.checkbox_common_rest);
			default:
				break;
		}
		
	}

	/**
	 * Only expandable views take options. Selection and header text are cleared first; then, for a
	 * non-empty array, position 0 is preselected and shown when hasNoLimit is set or the view is
	 * single choice. Multi-choice without the catch-all starts with nothing checked, and a null
	 * array leaves the list empty with nothing selected.
	 */
	public <T> void setOptions(T[] options){
		if(isExpandAble()){
			getAdapter().setOptions(options);
			getAdapter().notifyDataSetChanged();
			selectedIndex.clear();
			// Reads the header holder from the parent tag, so the header must be set up before
			// options arrive.
			setFilterSelectedOptionsInParent("");
			if(options!= null && options.length > 0){
				if(hasNoLimit||!isMultipleChoice())
				{
					selectedIndex.add(0);
					switch (getStyle()) {
					case STYLE_FILTER:case STYLE_COMMENT:
						setFilterSelectedOptionsInParent(options[0].toString());
					default:
						break;
					}
				}
			}
		}
	};
	
	/**
	 * A null list is ignored and the current options stay in place.
	 */
	public  <T> void setOptions(List<T> data) {
		if(data != null)
			setOptions(data.toArray());
	}
	/**
	 * Null when not expandable or when no options are set; position is not range-checked.
	 */
	public Object getItemAtPosition(int position) {
		return isExpandAble() && getOptions() != null ? getOptions()[position] : null;
	};
	
	public Object[] getOptions() {
		return getAdapter().getOptions();
	}
	
	/**
	 * 设置父容器
	 * @param layoutId 父容器的布局id
	 */
	public void setParentView(int layoutId){
		// Inflated with a null root, so the layout's own layout_ attributes are dropped;
		// setParentView's addView supplies full width and wrapped height.
		setParentView(LayoutInflater.from(getContext()).inflate(layoutId, null));
	}
	
	/**
	 * 自定义父容器
	 * @param parentView 返回被设置了OnClickListener事件的父容器视图
	 */
	public void setParentView(View parentView){
		// Replaces any earlier header, so only one header child sits at index 0. In expandable
		// mode a click opens or closes the list; otherwise it flips the chosen state, which
		// notifies the parent listener.
		if(this.getParentView() != null){
			 this.removeView(this.getParentView());
		}
		this.parentView = parentView;
		this.getParentView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isExpandAble()){
					if(isOpened()){
						hideListView();
					}else{
						showListView();
					}
				}else{
					if(isParentChoosed()){
						setParentChoosed(false);
					}else{
						setParentChoosed(true);
					}
				}
			}
		});
		addView(getParentView(),0,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Returns an expandable view to its default selection and hides the list when close is true;
	 * if the selection is already default nothing happens, not even the close. Multi-choice reset
	 * cancels all choices and selects 0 whether or not hasNoLimit is set.
	 */
	public void reset(boolean close) {
		if(isExpandAble()){
			if(!isDefaultSelection()){
				if(isMultipleChoice()){
					cancleChoices(getSelectedArray());
					selectedIndex.add(0);
					if(getOptionSelectedListener() != null){
						getOptionSelectedListener().onSelected(getParentView(), getListView().getChildAt(0), 0);
					}
				}else{
					cancleChoice();
				}
				if(close)hideListView();
			}
		}else{
			// setParentChoosed itself notifies the parent listener; the block below then sends the
			// matching callback once more.
			setParentChoosed(defaultParentChosed);
			if(getParentSelectedListener() != null){
				if(isParentChoosed()){
					getParentSelectedListener().onSelected(getParentView());
				}else{
					getParentSelectedListener().onCancle(getParentView());
				}
			}

		}
	}
	
	/**
	 * Does nothing when no position is selected, in multi-choice mode (the index is then -1), or
	 * when the default is already chosen; otherwise it selects the default and notifies it before
	 * cancelling the old position.
	 */
	protected void cancleChoice() {
		int p = getSelectedOptionIndex();
		if(p==-1||p==defaultIndexSelected){
			return ;
		}
		selectedIndex.clear();
		selectedIndex.add(defaultIndexSelected);
		if(getOptionSelectedListener() != null){
			getOptionSelectedListener().onSelected(getParentView(), getListView().getChildAt(defaultIndexSelected), defaultIndexSelected);
			getOptionSelectedListener().onCancle(parentView,getListView().getChildAt(p),p);
		}
		
	}

	/**
	 * Callers pass getSelectedArray, a copy, because cancle removes from selectedIndex while the
	 * loop runs.
	 */
	protected void cancleChoices(Integer[] indexs) {
		for (Integer index : indexs) {
			cancle(index);
		}
	}
	/**
	 * Removes one position by value and sends onCancle with that position's row, or null if it is
	 * not laid out.
	 */
	void cancle(int index){
		selectedIndex.remove(index);
		if(getOptionSelectedListener() != null){
			getOptionSelectedListener().onCancle(getParentView(), getListView().getChildAt(index), index);
		}
	}

	public boolean isOpened() {
		return getListView().getVisibility() == View.VISIBLE;
	}

	
	/**
	 * 获取单选选中的索引
	 * @return 如果为多选状态将会返回一个-1;
	 */
	public int getSelectedOptionIndex() {
		// Takes the first element in the set's iteration order; single-choice paths keep one
		// element, so that is the current choice. An empty set also yields -1.
		if(!isMultipleChoice()){
			Integer[] temp = getSelectedArray();
			if(temp.length > 0){
				return temp[0];
			}
		}
		return -1;
	}
	
	/**
	 * 获取所有选项的索引，如果是多选的状态，将返回多个索引，如果是单选的状态将会返回一个索引
	 * @return
	 */
	public int[] getSelectedOptionsIndex() {
		// Copies the set in its iteration order, which is not the order in which items were
		// chosen.
		int[] result = new int[selectedIndex.size()];
		int i = 0;
		for(Integer index : selectedIndex){
			result[i++] = index;
		}
		return result;
	}
	
	/**
	 * 设置父视图的默认选中
	 * @param isSelected
	 */
	public void setDefaultParentSelected(boolean isSelected){
		this.defaultParentChosed = isSelected;
	}
	
	/**
	 * 设置单选状态时的默认选中项
	 */
	public void setDefaultOptionSelected(int index){
		// Only records the index; the current selection changes only when cancleChoice or reset
		// uses it.
		this.defaultIndexSelected = index;
	}
	
	/**
	 * 获取item的选中状态
	 * @return
	 */
	Integer[] getSelectedArray(){
		// Returns a fresh array, so callers may edit selectedIndex while looping over it.
		return this.selectedIndex.toArray(new Integer[selectedIndex.size()]);
	}
	
	/**
	 * 设置适配器
	 */
	public void setAdapter(BaseExpandDownViewAdapter adapter){
		// Selects position 0 when the adapter already has items, without clearing earlier
		// selections.
		this.adapter = adapter;
		if(this.adapter.getCount() > 0){
			this.selectedIndex.add(0);
		}
		getListView().setAdapter(this.adapter);
	}
	public BaseExpandDownViewAdapter getAdapter(){
		return this.adapter;
	}
	void setDefalutAdapter(ExpandDownViewDefaultAdapter<Object> adapter){
		// Kept typed so that FilterSelectedListener can read the check image resources.
		mDefaultAdapter = adapter ;
		setAdapter(adapter);
	}
	ExpandDownViewDefaultAdapter<Object> getDefaultAdapter(){
		return mDefaultAdapter;
	}
	public void close() {
		if(isExpandAble())hideListView();
	}
	public void open() {
		if(isExpandAble())showListView();
	}

	/**
	 * Stored for showListView; type is passed along unchanged.
	 */
	public void setParentUmeng(String eventId,String type){
		this.eventId = eventId;
		this.type = type;
	}
	/**
	 * Visibility changes before onClicked, so the listener's isOpened check already sees the list
	 * open and picks the up arrow. The tracking event goes out only when a parent listener exists,
	 * eventId is set and the context is an Activity.
	 */
	void showListView(){
		getListView().setVisibility(VISIBLE);
		if(getParentSelectedListener() != null){
			getParentSelectedListener().onClicked(getParentView());
			if(eventId!=null){
				if(getContext() instanceof Activity){
					Track.getInstance(getContext()).sendCommonEvent((Activity) getContext(),eventId,type);
				}
			}
		}
	}
	/**
	 * Hidden before onClicked, so the arrow switches back to its closed image.
	 */
	void hideListView(){
		getListView().setVisibility(GONE);
		if(getParentSelectedListener() != null){
			getParentSelectedListener().onClicked(getParentView());
		}
	}
	
	/**
	 * 设置选中的项的索引
	 * @param index 选中项的索引
	 */
	public void setSelectedOption(int index) {
		// Single choice only. Example: with {2}, setSelectedOption(5) leaves {5} and sends
		// onSelected(5) then onCancle(2); index is not range-checked.
		if(!isMultipleChoice()){
			int oldIndex = getSelectedOptionIndex();
			selectedIndex.clear();
			selectedIndex.add(index);
			if(getOptionSelectedListener() != null){
				getOptionSelectedListener().onSelected(getParentView(), getListView().getChildAt(index), index);
				if(oldIndex != -1) getOptionSelectedListener().onCancle(getParentView(), getListView().getChildAt(oldIndex), oldIndex);
			}
		}
	}
	
	public void setSelectedOptions(int [] index){
		// Boxed into a local list, which the List overload may shorten.
		List<Integer> list = new ArrayList<Integer>();
		for(int i : index){
			list.add(i);
		}
		setSelectedOptions(list);
	}
	
	/**
	 * 多选
	 * @param index
	 */
	public void setSelectedOptions(List<Integer> index) {
		// Multi-choice only; an empty list changes nothing.
		if(index.isEmpty())return ;
		if(isMultipleChoice()){
			HashSet<Integer> h = new HashSet<Integer>(index);
			// With the catch-all active, 0 may be requested only on its own; 0 together with other
			// positions is logged and ignored.
			if(index.contains(0)&&hasNoLimit)
			{
				if(index.size()>1)
				{LogCat.e("ExpandDownView","请不要将第1项和其他项同时选中");}
				else
				{
					cancleChoices(getSelectedArray());
					selectedIndex.add(0);
					if(getOptionSelectedListener() != null){
						getOptionSelectedListener().onSelected(getParentView(), getListView().getChildAt(0), 0);
					}
				}
			}
			else {
				// iterate over a copy, cancle() removes from selectedIndex
				Iterator<Integer> iterator = new ArrayList<Integer>(selectedIndex).iterator();
				while (iterator.hasNext()) {
					Integer temp = iterator.next();
					// Positions that were not requested are cancelled; because temp is an Integer,
					// index.remove deletes by value from the caller's list.
					if (!h.contains(temp)) {
						cancle(temp);
						index.remove(temp);
					}
				}
				// Every requested position is added and announced, including ones already checked.
				// Example: selected {1,2}, request [2,3] cancels 1, then sends onSelected for 2
				// and 3, leaving {2,3}.
				iterator = h.iterator();
				while (iterator.hasNext()) {
					Integer temp = iterator.next();
					selectedIndex.add(temp);
					if (getOptionSelectedListener() != null) {
						getOptionSelectedListener().onSelected(getParentView(), getListView().getChildAt(temp), temp);
					}
				}
			}
		}
	}
	/**
	 * 检测是否处于默认状态
	 * @return
	 */
	public boolean isDefaultSelection() {
		// False for every non-expandable view. Multi-choice counts as default only when the set is
		// exactly {0}; single choice when the selected position equals defaultIndexSelected, so an
		// empty selection (-1) is never default.
		boolean result = false;
		if(isExpandAble()){
			if(isMultipleChoice()){
				int selectedSize = selectedIndex.size();
				if(selectedSize<=1&&selectedSize==1){
					//有不限按钮，初始化选中第1项
					int i=getSelectedArray()[0];
					if(i==0){
						result=true;
					}
				}
			}else{
				if(getSelectedOptionIndex() == defaultIndexSelected){
					result = true;
				}
			}
		}
		return result ;
	}
	
	protected ExpandDownListView getListView() {
		return listView;
	}

	protected void setListView(ExpandDownListView listView) {
		this.listView = listView;
	}

	public View getParentView(){
		return parentView;
	}

	public boolean isMultipleChoice() {
		return multipleChoice;
	}

	public void setMultipleChoice(boolean multipleChoice) {
		this.multipleChoice = multipleChoice;
	}

	public OptionSelectedListener getOptionSelectedListener() {
		return optionSelectedListener;
	}

	public void setOptionSelectedListener(OptionSelectedListener optionSelectedListener) {
		this.optionSelectedListener = optionSelectedListener;
	}

	public ParentSelectedListener getParentSelectedListener() {
		return parentSelectedListener;
	}

	public void setParentSelectedListener(ParentSelectedListener parentSelectedListener) {
		this.parentSelectedListener = parentSelectedListener;
	}

	public boolean isExpandAble() {
		return expandAble;
	}

	public void setExpandAble(boolean expandAble) {
		this.expandAble = expandAble;
	}

	public boolean isParentChoosed() {
		return parentChosed;
	}

	/**
	 * Stores the state, then sends onSelected or onCancle; the header click path relies on this to
	 * repaint.
	 */
	public void setParentChoosed(boolean parentChosed) {
		this.parentChosed = parentChosed;
		if(getParentSelectedListener() != null){
			if(parentChosed){
				getParentSelectedListener().onSelected(getParentView());
			}else{
				getParentSelectedListener().onCancle(getParentView());
			}
		}
	}

	public int getStyle() {
		return style;
	}
	
	/**
	 * List that sizes itself to all of its rows, so it never scrolls on its own; the transparent
	 * selector leaves the checked state to the row images.
	 */
	private class ExpandDownListView extends ListView{
		public GradientDrawable topShadow ;
        final int SHADOWS_COLORS[] = new int[] { 0xff111111, 0x00aaaaaa, 0x00aaaaaa };  
		public ExpandDownListView(Context context) {
			super(context);
			init();
		}
		public ExpandDownListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public ExpandDownListView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}
		private void init(){
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
	        topShadow = new GradientDrawable();
	        setSelector(android.R.color.transparent);
		}

		/**
		 * 展开全部内容，不在列表内滚动
		 */
		@Override
		public void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
			// MeasureSpec keeps its mode in the top two bits, so the size is shifted into the
			// remaining 30. AT_MOST with that bound lets ListView measure every row and report
			// their summed height, and with all rows laid out from the first, the
			// getChildAt(position) calls elsewhere reach the row for that position.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);  
	        super.onMeasure(widthMeasureSpec, expandSpec);  
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
		}
	}

	/**
	 * Joins the chosen options' text with 、 in the order of indexs; no indexes give an empty
	 * string. Example: options {A,B,C}, indexs {2,0} gives C、A.
	 */
	public static String getShowText(Object[] options, Integer[] indexs) {
		String temp = "" ;
		if(indexs.length > 0 ){
			for(int i = 0 ; i<indexs.length-1;i++){
				temp += options[indexs[i]].toString()+"、";
			}
			temp += options[indexs[indexs.length-1]];
		}
		return temp ;
	}

	<T> void setSpecifiedStyle(T[] options, int expandParentResId, int unexpandParentResId, int itemResId,
							   int selectedImg, int unSelectedImg) {
		// The holder is tagged on the header before setOptions runs, since setOptions writes
		// header text through that tag; the default adapter gets the style's images, and one
		// FilterSelectedListener fills both listener roles, replacing any earlier listeners.
		if(isExpandAble()){
			setParentView(expandParentResId);
			ExpandDownViewDefaultViewHolder holder = new ExpandDownViewDefaultViewHolder() ;
			holder.textView = (TextView) getParentView().findViewById(R.id.tv_filter_select);
			holder.title = (TextView)getParentView().findViewById(R.id.tv_filter_title);
			holder.title.setText(getFilter_title());
			holder.img = (ImageView) getParentView().findViewById(R.id.iv_arrow);
			getParentView().setTag(holder);
			ExpandDownViewDefaultAdapter<Object> adapter = new ExpandDownViewDefaultAdapter<Object>(getContext(), itemResId);
			adapter.setSelectedResId(selectedImg);
			adapter.setUnSelectedResId(unSelectedImg);
			setDefalutAdapter(adapter);
			setOptions(options);
			FilterSelectedListener selected = new FilterSelectedListener() ;
			setOptionSelectedListener(selected);
			setParentSelectedListener(selected);
		}else{
			// The first header is replaced at once by the unexpandable layout, because
			// setParentView removes the previous one. Here the tag is the check ImageView that the
			// header callbacks cast to; the title is set at 18 scaled pixels, and only a parent
			// listener is installed.
			setParentView(R.layout.filter_item_layout);
			setParentView(unexpandParentResId);
			getParentView().setTag(getParentView().findViewById(R.id.iv_right_filter_check));
			getParentView().setBackgroundResource(R.drawable.filter_parent_selector);
			TextView textView = (TextView) getParentView().findViewById(R.id.tv_left_filter_name);
			textView.setTextSize(18);
			textView.setText(getFilter_title());
			setParentSelectedListener(new FilterSelectedListener());
		}
	}
	
	/**
	 * Repaints rows and header for both listener interfaces using the default adapter's images and
	 * the shared selectedIndex; its header-text updates need the holder tag, so the option
	 * callbacks assume the expandable setup.
	 */
	class FilterSelectedListener implements OptionSelectedListener,ParentSelectedListener{
		@Override
		public void onSelected(View parentView, View view, int position) {
			// Rows that are not laid out arrive as null, and then only the header text is updated.
			if(view!=null){
				ExpandDownViewDefaultViewHolder holder = (ExpandDownViewDefaultViewHolder)  view.getTag();
				holder.img.setBackgroundResource(getDefaultAdapter().getSelectedResId());
			}
			Object [] options = getOptions();
			// Single choice shows the chosen option's text; multi-choice rebuilds the text from
			// the whole set, which already includes position.
			if(!isMultipleChoice()){
				setFilterSelectedOptionsInParent(options[position].toString());
			}else{
				Integer[] indexs = selectedIndex.toArray(new Integer[selectedIndex.size()]);
				setFilterSelectedOptionsInParent(getShowText(options, indexs));
			}
		}
		@Override
		public void onCancle(View parentView,View view, int position) {
			if(view!=null){
				ExpandDownViewDefaultViewHolder holder = (ExpandDownViewDefaultViewHolder)  view.getTag();
				holder.img.setBackgroundResource(getDefaultAdapter().getUnSelectedResId());
			}
			// In single choice the paired onSelected, sent first, has already written the new
			// text, so only the image changes here.
			if(isMultipleChoice()){
				Object [] options = getOptions();
				Integer[] indexs = selectedIndex.toArray(new Integer[selectedIndex.size()]);
				setFilterSelectedOptionsInParent(getShowText(options, indexs));
			}
		}
		@Override
		public void onSelected(View parentView) {
			// The header tag is the ImageView set in the non-expandable setup.
			ImageView imageView= (ImageView) parentView.getTag();
			imageView.setBackgroundResource(R.drawable.btn_xuanzhe_down);
		}
		@Override
		public void onCancle(View parentView) {
			ImageView imageView= (ImageView) parentView.getTag();
			imageView.setBackgroundResource(R.drawable.btn_xuanzhe_up);
		}
		@Override
		public void onClicked(View parentView) {
			// Reads the arrow from the expandable header's holder tag. STYLE_FILTER falls into the
			// STYLE_COMMENT case, so the common arrow images are what remain for both styles.
			ExpandDownViewDefaultViewHolder holder = (ExpandDownViewDefaultViewHolder) getParentView().getTag();
			switch (style) {
			case STYLE_FILTER:
				if(isOpened()){
					holder.img.setBackgroundResource(R.drawable.btn_shangshaixuan);
				}else{
					holder.img.setBackgroundResource(R.drawable.btn_xiashaixuan);
				}
				// falls through
				case STYLE_COMMENT:
					if(isOpened()){
						holder.img.setBackgroundResource(R.drawable.arrow_list_common_up);
					}else{
						holder.img.setBackgroundResource(R.drawable.arrow_list_common_down);
					}
					break;

			default:
				break;
			}
		}
	}

	public String getFilter_title() {
		return filter_title;
	}

	public void setFilter_title(String filter_title) {
		this.filter_title = filter_title;
	}

	/**
	 * An empty title clears the header's selection text; any other title is prefixed, e.g. Beach
	 * is shown as " - Beach".
	 */
	void setFilterSelectedOptionsInParent(String title) {
		ExpandDownViewDefaultViewHolder holder = (ExpandDownViewDefaultViewHolder) getParentView().getTag();
		holder.textView.setText(title.length()==0?"":" - "+title);
	}
}
