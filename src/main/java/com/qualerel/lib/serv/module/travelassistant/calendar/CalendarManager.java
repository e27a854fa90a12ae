/*
 * Keeps the day-cell selection for a group of calendar views and applies clicks to it under one of
 * six select modes. Views are registered through the add and set methods, which hand each view
 * this manager. onDayCellClick is the main entry: it checks the listener veto and the day status,
 * then sends the click to the handler for the current mode. Each handler changes one shared
 * selection field, asks every view through isAffect whether the change touches it, and notifies
 * only the views that answer yes. setSelectMode clears all selection state, so defaults must be
 * set after the mode.
 */
package com.qualerel.lib.serv.module.travelassistant.calendar;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.module.travelassistant.calendar.model.DayCell;
import com.qualerel.lib.serv.module.travelassistant.calendar.view.ICalendarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Modes 1 and 2 use mSelectedDayCell and mSelectedDayCellList. Modes 3 and 5 share
 * mSelectedContinuousItem, and modes 4 and 6 share mSelectedContinuousItemList.
 */
public class CalendarManager<T> implements ICalendarManager<T> {

	private static final String LOG_TAG = "CalendarManager";

	// 1 single, 2 multi, 3 continuous, 4 continuous multi, 5 mix, 6 mix multi
	private int mSelectMode = 1;

	/**
	 * The list may contain null entries, because addCalendarViewList and setCalendarViewList add
	 * whole lists including nulls, so every loop over it skips nulls.
	 */
	private List<ICalendarView> mCalendarViewList = new ArrayList<ICalendarView>();
	/**
	 * Only setCalendarManagerListener assigns this field, and every callback site checks it for
	 * null first.
	 */
	private CalendarManagerListener mListener;

	//only single mode
	private DayCell<T> mSelectedDayCell;
	//only multi mode
	private List<DayCell<T>> mSelectedDayCellList = new ArrayList<DayCell<T>>();
	//only continuous and mix modes
	private ContinuousSelectItem<T> mSelectedContinuousItem;
	//only continuous multi and mix multi modes
	private List<ContinuousSelectItem<T>> mSelectedContinuousItemList = new ArrayList<ContinuousSelectItem<T>>();

	/**
	 * Returning true from blockDayCellClick ends the click before the day-status check and before
	 * any selection change. onPostDayCellClick runs after the mode handler. iterator and
	 * onBindData only receive calls the manager forwards from its own methods of the same names.
	 */
	public interface CalendarManagerListener<T>{
		public boolean blockDayCellClick(DayCell<T> dayCell);
		public void onPostDayCellClick(DayCell<T> dayCell);
		public void iterator(DayCell<T> dayCell);
		public void onBindData(DayCell<T> dayCell);
	}

	/**
	 * A null argument is ignored, so a listener that has been set stays in place.
	 */
	public void setCalendarManagerListener(CalendarManagerListener<T> listener){
		if (null != listener){
			mListener = listener;
		}
	}

	@Override
	public void addCalendarView(ICalendarView calendarView) {
		if (calendarView != null){
			// The view gets its manager reference before it joins the list, so it can call back
			// into this manager from then on.
			calendarView.setCalendarManager(this);
			mCalendarViewList.add(calendarView);
		}
	}

	@Override
	public void addCalendarViewList(List<ICalendarView<T>> calendarViewList) {
		// A null list is ignored. Null entries inside a non-null list are skipped when linking,
		// but addAll still stores them.
		if (calendarViewList != null){
			for (ICalendarView<T> calendarView : calendarViewList) {
				if (calendarView != null){
					calendarView.setCalendarManager(this);
				}
			}
			mCalendarViewList.addAll(calendarViewList);
		}
	}

	@Override
	public void setCalendarViewList(List<ICalendarView<T>> calendarViewList) {
		// A null list leaves the current views in place. Any other list, even an empty one,
		// replaces them all.
		if (calendarViewList != null){
			mCalendarViewList.clear();
			for (ICalendarView<T> calendarView : calendarViewList) {
				if (calendarView != null){
					calendarView.setCalendarManager(this);
				}
			}
			mCalendarViewList.addAll(calendarViewList);
		}
	}

	@Override
	public DayCell<T> getSelectedDayCell() {
		return mSelectedDayCell;
	}

	@Override
	public List<DayCell<T>> getSelectedDayCellList() {
		// Returns the field's list itself, which handleClickForMulti adds to and removes from and
		// clear() empties.
		return mSelectedDayCellList;
	}

	@Override
	public ContinuousSelectItem<T> getSelectedContinuousItem() {
		return mSelectedContinuousItem;
	}

	@Override
	public List<ContinuousSelectItem<T>> getSelectedContinuousItems() {
		// Returns the live list that the continuous-multi and mix-multi handlers sort and change.
		return mSelectedContinuousItemList;
	}

	@Override
	public void setData(List<DayCell<T>> dataList) {
		// Sorts the caller's list in place, earliest day first. A pair with a null cell, or two
		// cells that CalendarTool.isEqual treats as the same day, compares as 0.
		if (dataList != null){
			Collections.sort(dataList, new Comparator<DayCell<T>>() {
				@Override
				public int compare(DayCell<T> lhs, DayCell<T> rhs) {
					int result = 0;
					if (lhs != null
							&& rhs != null
							&& !CalendarTool.isEqual(lhs,rhs)){
						result = CalendarTool.isBefore(lhs,rhs)?-1:1;
					}
					return result;
				}
			});
		}
		// Every view receives the list, including a null one.
		for (ICalendarView<T> view : mCalendarViewList) {
			if (view != null){
				view.setData(dataList);
			}
		}
	}

	@Override
	public void onBindData(DayCell<T> dayCell) {
		if (mListener != null){
			mListener.onBindData(dayCell);
		}
	}

	@Override
	public void foreach() {
		// Each view is refreshed right after its own foreach, before the next view is visited.
		for (ICalendarView<T> view : mCalendarViewList) {
			if (view != null){
				view.foreach();
				view.refresh();
			}
		}
	}

	@Override
	public void iterator(DayCell<T> dayCell) {
		if (mListener != null){
			mListener.iterator(dayCell);
		}
	}

	@Override
	public void refreshCalendarViewList() {
	}

	@Override
	public void onDayCellClick(DayCell<T> dayCell){
		// A null click is logged and dropped before the listener is consulted.
		if (dayCell == null){
			LogCat.w(LOG_TAG, "onDayCellClick:dayCell is null");
			return;
		}

		// The listener veto runs before the status check, so the listener also sees clicks on
		// invalid days.
		if (mListener != null && mListener.blockDayCellClick(dayCell)){
			return;
		}

		// status 1 marks an invalid day
		if (dayCell.getDayStatus() == 1){
			LogCat.w(LOG_TAG, "onDayCellClick:dayCell.getDayStatus() is invalid");
			return;
		}

		// setSelectMode only accepts 1 to 6, so the default case cannot be reached through it.
		// onPostDayCellClick still runs after any handler, including when a handler returns early.
		switch (mSelectMode) {
			case 1:
				handleClickForSingle(dayCell);
				break;
			case 2:
				handleClickForMulti(dayCell);
				break;
			case 3:
				handleClickForContinuous(dayCell);
				break;
			case 4:
				handleClickForContinuousMulti(dayCell);
				break;
			case 5:
				handleClickForMix(dayCell);
				break;
			case 6:
				handleClickForMixMulti(dayCell);
				break;
			default:
				break;
		}

		if (mListener != null){
			mListener.onPostDayCellClick(dayCell);
		}
	}

	@Override
	public void setFirstDayOfWeek(int firstDayOfWeek) {
		// The day is normalised once here, so every view receives the same value.
		firstDayOfWeek = CalendarTool.getValidFirstDayOfWeek(firstDayOfWeek);
		for (ICalendarView<T> calendarView : mCalendarViewList) {
			if (calendarView != null){
				calendarView.setFirstDayOfWeek(firstDayOfWeek);
			}
		}
	}

	@Override
	public void setSelectMode(int mode) {
		// Choosing the current mode again is rejected. This keeps the existing selection, because
		// a change would clear it.
		if (mSelectMode == mode
				|| mode < 1
				|| mode > 6){
			LogCat.w(LOG_TAG, "setSelectMode:mSelectMode = " + mSelectMode + ",mode = " + mode);
			return;
		}

		mSelectMode = mode;
		// Every case first clears all four selection fields, then sends each view the now-empty
		// state for the new mode. Modes 3 and 5 send the same single item, and modes 4 and 6 send
		// the same list.
		switch (mSelectMode){
			case 1:
				clear();
				for (ICalendarView<T> calendarView : mCalendarViewList){
					if (calendarView != null){
						calendarView.onDayCellChanged(mSelectedDayCell, true);
					}
				}
				break;
			case 2:
				clear();
				for (ICalendarView<T> calendarView : mCalendarViewList){
					if (calendarView != null){
						calendarView.onDayCellListChanged(mSelectedDayCellList, true);
					}
				}
				break;
			case 3:
				clear();
				for (ICalendarView<T> calendarView : mCalendarViewList){
					if (calendarView != null){
						calendarView.onContinuousItemChanged(mSelectedContinuousItem, true);
					}
				}
				break;
			case 4:
				clear();
				for (ICalendarView<T> calendarView : mCalendarViewList){
					if (calendarView != null){
						calendarView.onContinuousItemListChanges(mSelectedContinuousItemList, true);
					}
				}
				break;
			case 5:
				clear();
				for (ICalendarView<T> calendarView : mCalendarViewList){
					if (calendarView != null){
						calendarView.onContinuousItemChanged(mSelectedContinuousItem, true);
					}
				}
				break;
			case 6:
				clear();
				for (ICalendarView<T> calendarView : mCalendarViewList){
					if (calendarView != null){
						calendarView.onContinuousItemListChanges(mSelectedContinuousItemList, true);
					}
				}
				break;
			default:
				break;
		}
		//only refresh calendarview for this calendar
		for (ICalendarView<T> calendarView : mCalendarViewList) {
			if (calendarView != null){
				calendarView.refresh();
			}
		}
	}

	@Override
	public int getSelectMode() {
		return mSelectMode;
	}

	/**
	 * The two lists are emptied in place rather than replaced. Any reference to them obtained
	 * earlier through a getter or a setDefault call sees the clearing.
	 */
	protected void clear(){
		mSelectedDayCell = null;
		mSelectedDayCellList.clear();

		mSelectedContinuousItem = null;
		mSelectedContinuousItemList.clear();
	}

	@Override
	public void setDefaultForSingle(DayCell<T> cell) {
		// Works only in mode 1; any other mode logs an error and changes nothing. All views are
		// notified without an isAffect check, and no refresh is requested.
		if (1 == mSelectMode){
			mSelectedDayCell = cell;
			for (ICalendarView<T> calendarView : mCalendarViewList) {
				if (calendarView != null){
					calendarView.onDayCellChanged(mSelectedDayCell, true);
				}
			}
		}else{
			LogCat.e(LOG_TAG, "setDefaultForSingle:mode not mathc, mode = " + mSelectMode);
		}
	}

	@Override
	public void setDefaultForMulti(List<DayCell<T>> dayCellList) {
		if (2 == mSelectMode){
			// The given list is kept as it is, not copied. Later clicks in mode 2 add to and
			// remove from the caller's list, and a null becomes a new empty list.
			mSelectedDayCellList = dayCellList == null?new ArrayList<DayCell<T>>():dayCellList;
			for (ICalendarView<T> calendarView : mCalendarViewList) {
				if (calendarView != null){
					calendarView.onDayCellListChanged(mSelectedDayCellList, true);
				}
			}
		}else{
			LogCat.e(LOG_TAG, "setDefaultForMulti:mode not mathc, mode = " + mSelectMode);
		}
	}

	@Override
	public void setDefaultForContinuous(ContinuousSelectItem<T> item) {
		// Accepted in modes 3 and 5 because both keep a single ContinuousSelectItem. No check is
		// made that the item's start comes before its end.
		if (3 == mSelectMode
				|| 5 == mSelectMode){
			mSelectedContinuousItem = item;
			for (ICalendarView<T> calendarView : mCalendarViewList) {
				if (calendarView != null){
					calendarView.onContinuousItemChanged(mSelectedContinuousItem, true);
				}
			}
		}else{
			LogCat.e(LOG_TAG, "setDefaultForContinuous:mode not match, mode = " + mSelectMode);
		}
	}

	@Override
	public void setDefaultForContinuousList(List<ContinuousSelectItem<T>> itemList) {
		if (4 == mSelectMode
				|| 6 == mSelectMode){
			// Like setDefaultForMulti, this keeps the caller's list; the multi-range handlers sort
			// and edit it in place.
			mSelectedContinuousItemList = itemList == null?new ArrayList<ContinuousSelectItem<T>>():itemList;
			for (ICalendarView<T> calendarView : mCalendarViewList) {
				if (calendarView != null){
					calendarView.onContinuousItemListChanges(mSelectedContinuousItemList, true);
				}
			}
		}else{
			LogCat.e(LOG_TAG, "setDefaultForContinuousList:mode not match, mode = " + mSelectMode);
		}
	}

	/**
	 * Toggles a single selection. With nothing selected, a click on day 5 selects it. A second
	 * click on a day equal to 5 deselects it, leaving null, and a click on day 8 moves the
	 * selection to 8.
	 */
	protected void handleClickForSingle(DayCell<T> dayCell) {
		DayCell<T> originDayCell = mSelectedDayCell;
		if (mSelectedDayCell == null){
			mSelectedDayCell = dayCell;
		}else{
			if (CalendarTool.isEqual(mSelectedDayCell, dayCell)){
				mSelectedDayCell = null;
			}else{
				mSelectedDayCell = dayCell;
			}
		}

		// Views are collected first and notified afterwards. isAffect receives both the new and
		// the previous cell, so a view showing only the old day is still told to clear it.
		List<ICalendarView<T>> refreshCalendarViewList = new ArrayList<ICalendarView<T>>();
		for (ICalendarView<T> calendarView : mCalendarViewList) {
			if (calendarView != null && calendarView.isAffect(mSelectedDayCell, originDayCell)){
				refreshCalendarViewList.add(calendarView);
			}
		}

		for (ICalendarView<T> calendarView : refreshCalendarViewList) {
			if (calendarView != null){
				calendarView.onDayCellChanged(mSelectedDayCell, true);
			}
		}
	}

	/**
	 * Membership uses CalendarTool.isEqual rather than list equality, and null entries in the list
	 * are skipped.
	 */
	protected void handleClickForMulti(DayCell<T> dayCell) {
		DayCell<T> originDayCell = null;
		boolean isContain = false;
		for (DayCell<T> cell : mSelectedDayCellList) {
			if (cell == null){
				continue;
			}
			if (CalendarTool.isEqual(cell, dayCell)){
				isContain = true;
				originDayCell = cell;
				break;
			}
		}
		if (!isContain){
			mSelectedDayCellList.add(dayCell);
		}else{
			// The stored matching instance is removed, not the clicked one, because they may be
			// different objects for the same day.
			mSelectedDayCellList.remove(originDayCell);
		}
		List<ICalendarView<T>> refreshCalendarViewList = new ArrayList<ICalendarView<T>>();
		for (ICalendarView<T> calendarView : mCalendarViewList) {
			// When the day is being added, originDayCell is still null.
			if (calendarView != null && calendarView.isAffect(dayCell, originDayCell)){
				refreshCalendarViewList.add(calendarView);
			}
		}

		for (ICalendarView<T> calendarView : refreshCalendarViewList) {
			if (calendarView != null){
				calendarView.onDayCellListChanged(mSelectedDayCellList, true);
			}
		}
	}

	/**
	 * Builds one range in stages. The first click sets an open start. The next click closes the
	 * range, swapping ends if it is earlier, or clears everything if it is the same day. On a
	 * complete range, clicking either end reopens it with the other end as the open start.
	 */
	protected void handleClickForContinuous(DayCell<T> dayCell) {
		//only change mSelectedContinuousItem
		DayCell<T> originStartCell = null;
		DayCell<T> originEndCell = null;

		// No item yet, so the click becomes the start of a new open item. The origin cells stay
		// null because nothing was selected before.
		if (mSelectedContinuousItem == null){
			mSelectedContinuousItem = new ContinuousSelectItem<T>();
			mSelectedContinuousItem.mStartDayCell = dayCell;
		}else{
			if (mSelectedContinuousItem.mStartDayCell != null
					&& mSelectedContinuousItem.mEndDayCell == null){
				// Example: with an open start on day 10, a click on day 7 gives start 7 and end
				// 10, so the range always runs earliest to latest.
				if (CalendarTool.isBefore(dayCell,mSelectedContinuousItem.mStartDayCell)){
					originEndCell = mSelectedContinuousItem.mStartDayCell;
					originStartCell = dayCell;

					mSelectedContinuousItem.mEndDayCell = mSelectedContinuousItem.mStartDayCell;
					mSelectedContinuousItem.mStartDayCell = dayCell;
				}else{
					if (CalendarTool.isEqual(dayCell, mSelectedContinuousItem.mStartDayCell)){
						originStartCell = mSelectedContinuousItem.mStartDayCell;
						mSelectedContinuousItem = null;
					}else{
						originStartCell = mSelectedContinuousItem.mStartDayCell;
						originEndCell = dayCell;
						mSelectedContinuousItem.mEndDayCell = dayCell;
					}
				}
			}else{
				// For a complete range, a click on any day other than the two ends changes
				// nothing. Views are still consulted with the unchanged item.
				originStartCell = mSelectedContinuousItem.mStartDayCell;
				originEndCell = mSelectedContinuousItem.mEndDayCell;
				if (CalendarTool.isEqual(dayCell, mSelectedContinuousItem.mStartDayCell)){
					// Example: with range 3 to 9, clicking 3 leaves an open start on 9, and
					// clicking 9 leaves an open start on 3.
					mSelectedContinuousItem.mStartDayCell = mSelectedContinuousItem.mEndDayCell;
					mSelectedContinuousItem.mEndDayCell = null;
				}else if (CalendarTool.isEqual(dayCell, mSelectedContinuousItem.mEndDayCell)){
					mSelectedContinuousItem.mEndDayCell = null;
				}
			}
		}

		List<ICalendarView<T>> refreshCalendarViewList = new ArrayList<ICalendarView<T>>();
		for (ICalendarView<T> calendarView : mCalendarViewList) {
			if (calendarView != null
					&& calendarView.isAffect(mSelectedContinuousItem, originStartCell, originEndCell)){
				refreshCalendarViewList.add(calendarView);
			}
		}

		for (ICalendarView<T> calendarView : refreshCalendarViewList) {
			if (calendarView != null){
				calendarView.onContinuousItemChanged(mSelectedContinuousItem, true);
			}
		}
	}

	protected void handleClickForContinuousMulti(DayCell<T> dayCell) {
		// Sorts ranges by comparing lhs's last day, its end or else its start, with rhs's first
		// day. Ranges that do not overlap therefore come out in calendar order. A null item or one
		// with no cells compares as 0.
		Collections.sort(mSelectedContinuousItemList, new Comparator<ContinuousSelectItem<T>>() {
			@Override
			public int compare(ContinuousSelectItem<T> lhs, ContinuousSelectItem<T> rhs) {
				//just for sort ContinuousSelectItem object ascending
				int result = 0;
				if (lhs == null
						|| (lhs.mStartDayCell == null && lhs.mEndDayCell == null)
						|| rhs == null
						|| (rhs.mStartDayCell == null && rhs.mEndDayCell == null)){
					result = 0;
				}else{
					DayCell<T> maxCell = null;
					DayCell<T> minCell = null;
					if (lhs.mEndDayCell != null){
						maxCell = lhs.mEndDayCell;
					}else if (lhs.mStartDayCell != null){
						maxCell = lhs.mStartDayCell;
					}

					if (rhs.mStartDayCell != null){
						minCell = rhs.mStartDayCell;
					}else if (rhs.mEndDayCell != null){
						minCell = rhs.mEndDayCell;
					}

					result = CalendarTool.isBefore(maxCell,minCell) ? -1 : 1;
				}
				return result;
			}
		});
		//only change mSelectedContinuousItemList

		boolean isHandle = false;
		ContinuousSelectItem<T> continuousSelectItem = null;
		ContinuousSelectItem<T> changeContinuousSelectItem = null;

		DayCell<T> originStartCell = null;
		DayCell<T> originEndCell = null;

		// Walks the sorted ranges in order. The first case that matches handles the click and
		// breaks out. A range it does not match falls through to the next.
		for (int i = 0;i < mSelectedContinuousItemList.size();i++){
			continuousSelectItem = mSelectedContinuousItemList.get(i);
			ContinuousSelectItem<T> nextContinuousSelectItem = null;
			if (i + 1 < mSelectedContinuousItemList.size()){
				nextContinuousSelectItem = mSelectedContinuousItemList.get(i+1);
			}

			if (continuousSelectItem != null){
				if (continuousSelectItem.mStartDayCell != null && continuousSelectItem.mEndDayCell != null){
					// A click before a complete range starts a new open item, added at the end of
					// the list. The next click's sort moves it into place.
					if (CalendarTool.isBefore(dayCell, continuousSelectItem.mStartDayCell)){
						ContinuousSelectItem<T> newItem = new ContinuousSelectItem<T>();
						newItem.mStartDayCell = dayCell;
						mSelectedContinuousItemList.add(newItem);
						changeContinuousSelectItem = newItem;
						isHandle = true;
						break;
					}else if (CalendarTool.isEqual(dayCell, continuousSelectItem.mStartDayCell)){
						// The range collapses to an open start at its old end. The origin cells
						// are passed with start and end swapped, and isAffect receives both days
						// of the old range.
						changeContinuousSelectItem = continuousSelectItem;
						originStartCell = continuousSelectItem.mEndDayCell;
						originEndCell = continuousSelectItem.mStartDayCell;

						continuousSelectItem.mStartDayCell = continuousSelectItem.mEndDayCell;
						continuousSelectItem.mEndDayCell = null;
						isHandle = true;
						break;
					}else if (CalendarTool.isEqual(dayCell, continuousSelectItem.mEndDayCell)){
						changeContinuousSelectItem = continuousSelectItem;
						originStartCell = continuousSelectItem.mStartDayCell;
						originEndCell = continuousSelectItem.mEndDayCell;

						continuousSelectItem.mEndDayCell = null;
						isHandle = true;
						break;
					}else if (CalendarTool.isAfter(dayCell, continuousSelectItem.mStartDayCell)
							&& CalendarTool.isBefore(dayCell, continuousSelectItem.mEndDayCell)){
						// inside an existing range: nothing changes
						return;
					}
				}else if (continuousSelectItem.mStartDayCell != null && continuousSelectItem.mEndDayCell == null){
					// An earlier click turns the open start into the end, so the range again runs
					// earliest to latest.
					if (CalendarTool.isBefore(dayCell,continuousSelectItem.mStartDayCell)){
						changeContinuousSelectItem = continuousSelectItem;
						originStartCell = dayCell;
						originEndCell = continuousSelectItem.mStartDayCell;

						continuousSelectItem.mEndDayCell = continuousSelectItem.mStartDayCell;
						continuousSelectItem.mStartDayCell = dayCell;
						isHandle = true;
						break;
					}else if (CalendarTool.isEqual(dayCell, continuousSelectItem.mStartDayCell)){
						originStartCell = continuousSelectItem.mStartDayCell;
						// Clicking the open start again removes the item.
						// changeContinuousSelectItem stays null, and only originStartCell tells
						// isAffect which day changed.
						mSelectedContinuousItemList.remove(continuousSelectItem);
						isHandle = true;
						break;
					}else if (nextContinuousSelectItem != null
							&& CalendarTool.isBefore(dayCell, nextContinuousSelectItem.mStartDayCell)){
						changeContinuousSelectItem = continuousSelectItem;
						originStartCell = continuousSelectItem.mStartDayCell;

						continuousSelectItem.mEndDayCell = dayCell;
						isHandle = true;
						break;
					}
				}
			}
		}

		// After the loop, continuousSelectItem holds the last entry visited: the list's last item,
		// or null when the list is empty or its last entry is null.
		if (!isHandle){
			// Example: with an empty list, a click on day 4 creates the first open item starting
			// on 4.
			if (continuousSelectItem == null){
				ContinuousSelectItem<T> newItem = new ContinuousSelectItem<T>();
				newItem.mStartDayCell = dayCell;
				changeContinuousSelectItem = newItem;
				mSelectedContinuousItemList.add(newItem);
			}else if (continuousSelectItem.mStartDayCell != null
					&& continuousSelectItem.mEndDayCell != null
					&& CalendarTool.isAfter(dayCell, continuousSelectItem.mEndDayCell)){
				ContinuousSelectItem<T> newItem = new ContinuousSelectItem<T>();
				newItem.mStartDayCell = dayCell;
				changeContinuousSelectItem = newItem;
				mSelectedContinuousItemList.add(newItem);
			}else if (continuousSelectItem.mStartDayCell != null
					&& continuousSelectItem.mEndDayCell == null
					&& CalendarTool.isAfter(dayCell, continuousSelectItem.mStartDayCell)){
				continuousSelectItem.mEndDayCell = dayCell;
				changeContinuousSelectItem = continuousSelectItem;
				originStartCell = continuousSelectItem.mStartDayCell;
			}
		}


		List<ICalendarView<T>> refreshCalendarViewList = new ArrayList<ICalendarView<T>>();
		for (ICalendarView<T> calendarView : mCalendarViewList) {
			if (calendarView != null
					&& calendarView.isAffect(changeContinuousSelectItem, originStartCell, originEndCell)){
				refreshCalendarViewList.add(calendarView);
			}
		}

		for (ICalendarView<T> calendarView : refreshCalendarViewList) {
			if (calendarView != null){
				calendarView.onContinuousItemListChanges(mSelectedContinuousItemList, true);
			}
		}
	}

	/**
	 * Same stages as continuous mode, with one-day ranges allowed. Clicking the open start again
	 * closes the range on that same day instead of clearing it. Clicking a one-day range again
	 * clears the selection.
	 */
	protected void handleClickForMix(DayCell<T> dayCell) {
		//only change mSelectedContinuousItem

		DayCell<T> originStartCell = null;
		DayCell<T> originEndCell = null;

		if (mSelectedContinuousItem == null){
			mSelectedContinuousItem = new ContinuousSelectItem<T>();
			mSelectedContinuousItem.mStartDayCell = dayCell;
		}else{
			if (mSelectedContinuousItem.mStartDayCell != null
					&& mSelectedContinuousItem.mEndDayCell == null){
				if (CalendarTool.isBefore(dayCell,mSelectedContinuousItem.mStartDayCell)){
					originEndCell = mSelectedContinuousItem.mStartDayCell;
					originStartCell = dayCell;

					mSelectedContinuousItem.mEndDayCell = mSelectedContinuousItem.mStartDayCell;
					mSelectedContinuousItem.mStartDayCell = dayCell;
				}else{
					// Example: with an open start on day 6, a second click on 6 makes the range 6
					// to 6 rather than removing it.
					if (CalendarTool.isEqual(dayCell, mSelectedContinuousItem.mStartDayCell)){
						originStartCell = mSelectedContinuousItem.mStartDayCell;
						mSelectedContinuousItem.mEndDayCell = dayCell;
					}else{
						originStartCell = mSelectedContinuousItem.mStartDayCell;
						originEndCell = dayCell;
						mSelectedContinuousItem.mEndDayCell = dayCell;
					}
				}
			}else{
				originStartCell = mSelectedContinuousItem.mStartDayCell;
				originEndCell = mSelectedContinuousItem.mEndDayCell;
				// The one-day check comes first. Otherwise the branch below would turn a 6-to-6
				// range back into an open start on 6 instead of clearing it.
				if (CalendarTool.isEqual(mSelectedContinuousItem.mStartDayCell,mSelectedContinuousItem.mEndDayCell)
						&& CalendarTool.isEqual(dayCell, mSelectedContinuousItem.mStartDayCell)){
					mSelectedContinuousItem = null;
				}else if (CalendarTool.isEqual(dayCell, mSelectedContinuousItem.mStartDayCell)){
					mSelectedContinuousItem.mStartDayCell = mSelectedContinuousItem.mEndDayCell;
					mSelectedContinuousItem.mEndDayCell = null;
				}else if (CalendarTool.isEqual(dayCell, mSelectedContinuousItem.mEndDayCell)){
					mSelectedContinuousItem.mEndDayCell = null;
				}
			}
		}

		List<ICalendarView<T>> refreshCalendarViewList = new ArrayList<ICalendarView<T>>();
		for (ICalendarView<T> calendarView : mCalendarViewList) {
			if (calendarView != null
					&& calendarView.isAffect(mSelectedContinuousItem, originStartCell, originEndCell)){
				refreshCalendarViewList.add(calendarView);
			}
		}

		for (ICalendarView<T> calendarView : refreshCalendarViewList) {
			if (calendarView != null){
				calendarView.onContinuousItemChanged(mSelectedContinuousItem, true);
			}
		}
	}

	/**
	 * Same walk as continuous multi mode, except that a range may be a single day. Clicking an
	 * open start closes it on that day, and clicking a one-day range removes it. A click inside a
	 * complete range changes nothing.
	 */
	protected void handleClickForMixMulti(DayCell<T> dayCell) {
		// Uses the same ordering as continuous multi mode: lhs's last day against rhs's first day,
		// with null or empty items comparing as 0.
		Collections.sort(mSelectedContinuousItemList, new Comparator<ContinuousSelectItem<T>>() {
			@Override
			public int compare(ContinuousSelectItem<T> lhs, ContinuousSelectItem<T> rhs) {
				//just for sort ContinuousSelectItem object ascending
				int result = 0;
				if (lhs == null
						|| (lhs.mStartDayCell == null && lhs.mEndDayCell == null)
						|| rhs == null
						|| (rhs.mStartDayCell == null && rhs.mEndDayCell == null)){
					result = 0;
				}else{
					DayCell<T> maxCell = null;
					DayCell<T> minCell = null;
					if (lhs.mEndDayCell != null){
						maxCell = lhs.mEndDayCell;
					}else if (lhs.mStartDayCell != null){
						maxCell = lhs.mStartDayCell;
					}

					if (rhs.mStartDayCell != null){
						minCell = rhs.mStartDayCell;
					}else if (rhs.mEndDayCell != null){
						minCell = rhs.mEndDayCell;
					}

					result = CalendarTool.isBefore(maxCell,minCell) ? -1 : 1;
				}
				return result;
			}
		});

		//only change mSelectedContinuousItemList

		boolean isHandle = false;
		ContinuousSelectItem<T> continuousSelectItem = null;
		ContinuousSelectItem<T> changeContinuousSelectItem = null;

		DayCell<T> originStartCell = null;
		DayCell<T> originEndCell = null;

		// The walk keeps the same case order as continuous multi mode, with a one-day range check
		// placed before the start-equality case.
		for (int i = 0; i < mSelectedContinuousItemList.size(); i++) {
			continuousSelectItem = mSelectedContinuousItemList.get(i);
			ContinuousSelectItem<T> nextContinuousSelectItem = null;
			if (i + 1 < mSelectedContinuousItemList.size()) {
				nextContinuousSelectItem = mSelectedContinuousItemList.get(i + 1);
			}

			if (continuousSelectItem != null) {
				if (continuousSelectItem.mStartDayCell != null && continuousSelectItem.mEndDayCell != null) {
					if (CalendarTool.isBefore(dayCell, continuousSelectItem.mStartDayCell)) {
						ContinuousSelectItem<T> newItem = new ContinuousSelectItem<T>();
						newItem.mStartDayCell = dayCell;
						mSelectedContinuousItemList.add(newItem);
						changeContinuousSelectItem = newItem;
						isHandle = true;
						break;
					} else if (CalendarTool.isEqual(continuousSelectItem.mStartDayCell, continuousSelectItem.mEndDayCell)
							&& CalendarTool.isEqual(dayCell, continuousSelectItem.mStartDayCell)){
						// a single-day range clicked again is removed
						originStartCell = continuousSelectItem.mStartDayCell;
						originEndCell = continuousSelectItem.mEndDayCell;

						mSelectedContinuousItemList.remove(continuousSelectItem);
						isHandle = true;
						break;
					} else if (CalendarTool.isEqual(dayCell, continuousSelectItem.mStartDayCell)) {
						changeContinuousSelectItem = continuousSelectItem;
						originStartCell = continuousSelectItem.mEndDayCell;
						originEndCell = continuousSelectItem.mStartDayCell;

						continuousSelectItem.mStartDayCell = continuousSelectItem.mEndDayCell;
						continuousSelectItem.mEndDayCell = null;
						isHandle = true;
						break;
					} else if (CalendarTool.isEqual(dayCell, continuousSelectItem.mEndDayCell)) {
						changeContinuousSelectItem = continuousSelectItem;
						originStartCell = continuousSelectItem.mStartDayCell;
						originEndCell = continuousSelectItem.mEndDayCell;

						continuousSelectItem.mEndDayCell = null;
						isHandle = true;
						break;
					} else if (CalendarTool.isAfter(dayCell, continuousSelectItem.mStartDayCell)
							&& CalendarTool.isBefore(dayCell, continuousSelectItem.mEndDayCell)) {
						// inside an existing range: nothing changes
						return;
					}
				} else if (continuousSelectItem.mStartDayCell != null && continuousSelectItem.mEndDayCell == null) {
					if (CalendarTool.isBefore(dayCell, continuousSelectItem.mStartDayCell)) {
						changeContinuousSelectItem = continuousSelectItem;
						originStartCell = dayCell;
						originEndCell = continuousSelectItem.mStartDayCell;

						continuousSelectItem.mEndDayCell = continuousSelectItem.mStartDayCell;
						continuousSelectItem.mStartDayCell = dayCell;
						isHandle = true;
						break;
					} else if (CalendarTool.isEqual(dayCell, continuousSelectItem.mStartDayCell)) {
						originStartCell = continuousSelectItem.mStartDayCell;

						// Example: with an open start on day 12, clicking 12 gives the range 12 to
						// 12. changeContinuousSelectItem stays null, so isAffect learns the day
						// only from originStartCell.
						continuousSelectItem.mEndDayCell = dayCell;
						isHandle = true;
						break;
					} else if (nextContinuousSelectItem != null
							&& CalendarTool.isBefore(dayCell, nextContinuousSelectItem.mStartDayCell)) {
						changeContinuousSelectItem = continuousSelectItem;
						originStartCell = continuousSelectItem.mStartDayCell;

						continuousSelectItem.mEndDayCell = dayCell;
						isHandle = true;
						break;
					}
				}
			}
		}

		// As in continuous multi mode, the list was empty or the click lies after the last range.
		// Either a new open item is added or the trailing open item is closed.
		if (!isHandle) {
			if (continuousSelectItem == null) {
				ContinuousSelectItem<T> newItem = new ContinuousSelectItem<T>();
				newItem.mStartDayCell = dayCell;
				changeContinuousSelectItem = newItem;
				mSelectedContinuousItemList.add(newItem);
			} else if (continuousSelectItem.mStartDayCell != null
					&& continuousSelectItem.mEndDayCell != null
					&& CalendarTool.isAfter(dayCell, continuousSelectItem.mEndDayCell)) {
				ContinuousSelectItem<T> newItem = new ContinuousSelectItem<T>();
				newItem.mStartDayCell = dayCell;
				changeContinuousSelectItem = newItem;
				mSelectedContinuousItemList.add(newItem);
			} else if (continuousSelectItem.mStartDayCell != null
					&& continuousSelectItem.mEndDayCell == null
					&& CalendarTool.isAfter(dayCell, continuousSelectItem.mStartDayCell)) {
				continuousSelectItem.mEndDayCell = dayCell;
				changeContinuousSelectItem = continuousSelectItem;
				originStartCell = continuousSelectItem.mStartDayCell;
			}
		}

		// Only views for which isAffect is true receive the whole updated list. A click that
		// changed nothing still reaches this point with null change arguments.
		List<ICalendarView<T>> refreshCalendarViewList = new ArrayList<ICalendarView<T>>();
		for (ICalendarView<T> calendarView : mCalendarViewList) {
			if (calendarView != null
					&& calendarView.isAffect(changeContinuousSelectItem, originStartCell, originEndCell)){
				refreshCalendarViewList.add(calendarView);
			}
		}

		for (ICalendarView<T> calendarView : refreshCalendarViewList) {
			if (calendarView != null){
				calendarView.onContinuousItemListChanges(mSelectedContinuousItemList, true);
			}
		}
	}

}
