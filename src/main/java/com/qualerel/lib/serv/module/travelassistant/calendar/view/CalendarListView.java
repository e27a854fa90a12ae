/*
 * Serves as the base ListView for a calendar: it keeps a list of day cells and rewrites each
 * cell's status or data when a selection or data set changes elsewhere. isAffect reports whether a
 * change touches the inclusive range bounded by mStartDayCell and mEndDayCell. The status handlers
 * each act only in their own select mode of the manager: onDayCellChanged in mode 1,
 * onDayCellListChanged in mode 2, onContinuousItemChanged in modes 3 and 5, and
 * onContinuousItemListChanges in modes 4 and 6; in any other mode they only log. The list handlers
 * and setData sort their input by date and walk it with one cursor alongside mDayCellList, so that
 * list must also be in ascending date order. The status handlers never touch cells with status 1,
 * and they call the subclass's refresh only when the caller passes needRefresh.
 */
package com.qualerel.lib.serv.module.travelassistant.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.module.travelassistant.calendar.CalendarTool;
import com.qualerel.lib.serv.module.travelassistant.calendar.ContinuousSelectItem;
import com.qualerel.lib.serv.module.travelassistant.calendar.ICalendarManager;
import com.qualerel.lib.serv.module.travelassistant.calendar.model.DayCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 日历view基类
 *
 */
public abstract class CalendarListView<T> extends ListView implements ICalendarView<T> {

    /**
     * log tag
     */
    protected final String LOG_TAG = this.getClass().getSimpleName();

    /**
     * first day of week
     */
    protected int mFirstDayOfWeek = Calendar.SUNDAY;

    /**
     * 日期cellList
     */
    protected List<DayCell<T>> mDayCellList = new ArrayList<DayCell<T>>();

    /**
     * 开始日期
     */
    protected DayCell<T> mStartDayCell;

    /**
     * 结束日期
     */
    protected DayCell<T> mEndDayCell;

    /**
     * 日历管理者
     */
    protected ICalendarManager<T> mCalendarManager;

    /**
     * constructor
     *
     * @param context context
     */
    public CalendarListView(Context context) {
        // Each constructor only forwards to the matching ListView constructor and calls neither
        // init nor setCalendarManager, so the fields keep their defaults (Sunday as first day, an
        // empty cell list, no manager) until a subclass or caller sets them.
        super(context);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public CalendarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public CalendarListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * {@inheritDoc}
     *
     * @param dayCell          dayCell
     * @param originalDayCell  originalDayCell
     * @return boolean
     */
    @Override
    public boolean isAffect(DayCell<T> dayCell, DayCell<T> originalDayCell) {
        // Returns true when either date lies within the view's inclusive range, so a change is
        // reported both for the newly chosen day and for the day it replaced. If either bound is
        // unset, the answer is false. Example: with the view covering 1–31 March, dayCell 5 April
        // and originalDayCell 10 March, the first test fails and the second gives true.
        boolean result = false;
        if (mStartDayCell != null && mEndDayCell != null) {
            if ((dayCell != null && !CalendarTool.isBefore(dayCell, mStartDayCell) && !CalendarTool.isAfter(dayCell, mEndDayCell))
                    || (originalDayCell != null && !CalendarTool.isBefore(originalDayCell, mStartDayCell) && !CalendarTool.isAfter(originalDayCell, mEndDayCell))) {
                result = true;
            } else {
                //nothing to do
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * @param continuousItem       continuousItem
     * @param originalStartDayCell originalStartDayCell
     * @param originalEndDayCell   originalEndDayCell
     * @return boolean
     */
    @Override
    public boolean isAffect(ContinuousSelectItem<T> continuousItem, DayCell<T> originalStartDayCell, DayCell<T> originalEndDayCell) {
        // Builds the range to test end by end: a given original end takes precedence and the
        // item's own end is the fallback, so the two sources can mix (an original start with the
        // item's end). The range affects the view when either end falls inside the view's bounds,
        // or when it starts before and ends after the view. A range with only one known end is
        // tested as that single day, and one with neither end known gives false.
        boolean result = false;
        DayCell<T> startDayCell = null;
        DayCell<T> endDayCell = null;
        if (originalStartDayCell != null) {
            startDayCell = originalStartDayCell;
        } else {
            if (continuousItem != null && continuousItem.mStartDayCell != null) {
                startDayCell = continuousItem.mStartDayCell;
            } else {
                //nothing to do
            }
        }

        if (originalEndDayCell != null) {
            endDayCell = originalEndDayCell;
        } else {
            if (continuousItem != null && continuousItem.mEndDayCell != null) {
                endDayCell = continuousItem.mEndDayCell;
            } else {
                //nothing to do
            }
        }

        if (startDayCell != null && endDayCell != null) {
            // Example with the view covering 1–31 March: 20 Feb to 5 Apr gives true through the
            // inner test, 1 Feb to 20 Feb gives false, and 20 Feb to 3 Mar has its end inside and
            // takes the else branch.
            if ((CalendarTool.isBefore(startDayCell, mStartDayCell) || CalendarTool.isAfter(startDayCell, mEndDayCell))
                    && (CalendarTool.isBefore(endDayCell, mStartDayCell) || CalendarTool.isAfter(endDayCell, mEndDayCell))) {
                // both ends outside: affected only if the range spans the whole view
                if (CalendarTool.isBefore(startDayCell, mStartDayCell) && CalendarTool.isAfter(endDayCell, mEndDayCell)) {
                    result = true;
                } else {
                    //nothing to do
                }
            } else {
                result = true;
            }
        } else if (startDayCell != null && endDayCell == null) {
            // Only the start is known, which happens when neither the original end nor the item's
            // end is set.
            if (CalendarTool.isBefore(startDayCell, mStartDayCell) || CalendarTool.isAfter(startDayCell, mEndDayCell)) {
                //nothing to do
            } else {
                result = true;
            }
        } else if (startDayCell == null && endDayCell != null) {
            if (CalendarTool.isBefore(endDayCell, mStartDayCell) || CalendarTool.isAfter(endDayCell, mEndDayCell)) {
                //nothing to do
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * @param changedDayCell changedDayCell
     * @param needRefresh    needRefresh
     */
    @Override
    public void onDayCellChanged(DayCell<T> changedDayCell, boolean needRefresh) {
        // In mode 1, every non-ignored cell is reset to 2 except the one equal to changedDayCell,
        // which becomes 3, so a previously selected day in this view is cleared in the same pass.
        // Cells with status 1 keep their status. In other modes, or with no manager, statuses stay
        // as they are and an error is logged under LOG_TAG, the simple name of the runtime
        // subclass.
        if (mCalendarManager != null) {
            switch (mCalendarManager.getSelectMode()) {
                case 1:
                    // day status: 1 ignored, 2 normal, 3 selected
                    for (DayCell<T> dayCell : mDayCellList) {
                        if (dayCell != null && dayCell.getDayStatus() != 1) {
                            if (CalendarTool.isEqual(changedDayCell, dayCell)) {
                                dayCell.setDayStatus(3);
                            } else {
                                dayCell.setDayStatus(2);
                            }
                        } else {
                            //nothing to do
                        }
                    }
                    // The statuses are updated either way; only the repaint depends on
                    // needRefresh.
                    if (needRefresh) {
                        refresh();
                    }
                    break;
                default:
                    LogCat.e(LOG_TAG, "onDayCellChanged:select mode not match,mCalendarManager.getSelectMode() = " + mCalendarManager.getSelectMode());
                    break;
            }
        } else {
            LogCat.e(LOG_TAG, "onDayCellChanged:mCalendarManager is null");
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param changedDayCellList changedDayCellList
     * @param needRefresh        needRefresh
     */
    @Override
    public void onDayCellListChanged(List<DayCell<T>> changedDayCellList, boolean needRefresh) {
        // Sorts the caller's list in place, earliest date first, which the single-cursor walk
        // below needs. A null on either side compares as 0.
        Collections.sort(changedDayCellList, new Comparator<DayCell<T>>() {
            @Override
            public int compare(DayCell<T> lhs, DayCell<T> rhs) {
                int result = 0;
                if (lhs != null && rhs != null) {
                    if (CalendarTool.isBefore(lhs, rhs)) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                }
                return result;
            }
        });

        if (mCalendarManager != null) {
            switch (mCalendarManager.getSelectMode()) {
                case 2:
                    int currentIndex = 0;
                    DayCell<T> currentDayCell = null;
                    // Dates are consumed in ascending order through one cursor. This walk relies
                    // on mDayCellList also being in ascending date order; dates earlier than the
                    // current cell are skipped. An empty list leaves the cursor null and resets
                    // every non-ignored cell to 2.
                    if (changedDayCellList != null && currentIndex >= 0 && currentIndex < changedDayCellList.size()) {
                        currentDayCell = changedDayCellList.get(currentIndex);
                        currentIndex++;
                    } else {
                        //nothing to do
                    }

                    // Example with changed dates [3, 7] and cells for days 1–10: days 1 and 2
                    // become 2. Day 3 matches and becomes 3, and because day 4 is later the cursor
                    // moves to 7. Days 4 to 6 become 2. Day 7 becomes 3 and the cursor becomes
                    // null. Days 8 to 10 become 2.
                    for (int i = 0; i < mDayCellList.size(); i++) {
                        DayCell<T> dayCell = mDayCellList.get(i);
                        // Skips changed dates earlier than this cell, including dates that matched
                        // no cell. This runs before the status check, so ignored cells also move
                        // the cursor forward.
                        while (currentDayCell != null && CalendarTool.isBefore(currentDayCell, dayCell)) {
                            if (changedDayCellList != null && currentIndex < changedDayCellList.size()) {
                                currentDayCell = changedDayCellList.get(currentIndex);
                                currentIndex++;
                            } else {
                                currentDayCell = null;
                            }
                        }
                        if (dayCell != null && dayCell.getDayStatus() != 1) {
                            if (CalendarTool.isEqual(currentDayCell, dayCell)) {
                                dayCell.setDayStatus(3);
                                DayCell<T> nextDayCell = null;
                                if (i + 1 < mDayCellList.size()) {
                                    nextDayCell = mDayCellList.get(i + 1);
                                } else {
                                    //nothing to do
                                }
                                // The cursor moves on only when the next cell has a later date, so
                                // a following cell with the same date is matched against the same
                                // changed date and also becomes 3.
                                if (nextDayCell != null && CalendarTool.isAfter(nextDayCell, dayCell)) {
                                    if (changedDayCellList != null && currentIndex >= 0 && currentIndex < changedDayCellList.size()) {
                                        currentDayCell = changedDayCellList.get(currentIndex);
                                        currentIndex++;
                                    } else {
                                        currentDayCell = null;
                                    }
                                } else {
                                    //nothing to do
                                }
                            } else {
                                dayCell.setDayStatus(2);
                            }
                        } else {
                            //nothing to do
                        }
                    }

                    if (needRefresh) {
                        refresh();
                    }
                    break;
                default:
                    LogCat.e(LOG_TAG, "onDayCellListChanged:select mode not match,mCalendarManager.getSelectMode() = " + mCalendarManager.getSelectMode());
                    break;
            }
        } else {
            LogCat.e(LOG_TAG, "onDayCellListChanged:mCalendarManager is null");
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param changedContinuousItem changedContinuousItem
     * @param needRefresh           needRefresh
     */
    @Override
    public void onContinuousItemChanged(ContinuousSelectItem<T> changedContinuousItem, boolean needRefresh) {
        // Modes 3 and 5 show a single range. The item is first normalized in place: an item with
        // only an end becomes a start-only item, which changes the caller's object, so in the
        // branches below a lone date is always in mStartDayCell.
        if (mCalendarManager != null) {
            switch (mCalendarManager.getSelectMode()) {
                case 3:
                case 5:
                    if (changedContinuousItem != null && changedContinuousItem.mStartDayCell == null && changedContinuousItem.mEndDayCell != null) {
                        changedContinuousItem.mStartDayCell = changedContinuousItem.mEndDayCell;
                        changedContinuousItem.mEndDayCell = null;
                    } else {
                        //nothing to do
                    }

                    // day status: 4 range start, 5 inside range, 6 range end, 7 one-day range
                    for (DayCell<T> dayCell : mDayCellList) {
                        // A null item resets every non-ignored cell to 2, and a start-only item
                        // marks just that day 3. A one-day range gives 7 on that day. Otherwise
                        // the cells from start to end become 4, 5 and 6: for 3–6 March, the 3rd
                        // gets 4, the 4th and 5th get 5, the 6th gets 6, and all other days get 2.
                        if (dayCell != null && dayCell.getDayStatus() != 1) {
                            if (changedContinuousItem == null) {
                                dayCell.setDayStatus(2);
                            } else {
                                if (changedContinuousItem.mStartDayCell != null && changedContinuousItem.mEndDayCell == null) {
                                    if (CalendarTool.isEqual(dayCell, changedContinuousItem.mStartDayCell)) {
                                        dayCell.setDayStatus(3);
                                    } else {
                                        dayCell.setDayStatus(2);
                                    }
                                } else {
                                    if (CalendarTool.isEqual(changedContinuousItem.mStartDayCell, changedContinuousItem.mEndDayCell)) {
                                        if (CalendarTool.isEqual(dayCell, changedContinuousItem.mStartDayCell)) {
                                            dayCell.setDayStatus(7);
                                        } else {
                                            dayCell.setDayStatus(2);
                                        }
                                    } else {
                                        if (CalendarTool.isEqual(dayCell, changedContinuousItem.mStartDayCell)) {
                                            dayCell.setDayStatus(4);
                                        } else {
                                            if (CalendarTool.isAfter(dayCell, changedContinuousItem.mStartDayCell)
                                                    && CalendarTool.isBefore(dayCell, changedContinuousItem.mEndDayCell)) {
                                                dayCell.setDayStatus(5);
                                            } else {
                                                if (CalendarTool.isEqual(dayCell, changedContinuousItem.mEndDayCell)) {
                                                    dayCell.setDayStatus(6);
                                                } else {
                                                    dayCell.setDayStatus(2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            //nothing to do
                        }
                    }

                    if (needRefresh) {
                        refresh();
                    }
                    break;
                default:
                    LogCat.e(LOG_TAG, "onContinuousItemChanged:select mode not match,mCalendarManager.getSelectMode() = " + mCalendarManager.getSelectMode());
                    break;
            }
        } else {
            LogCat.e(LOG_TAG, "onContinuousItemChanged:mCalendarManager is null");
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param changedContinuousItemList changedContinuousItemList
     * @param needRefresh               needRefresh
     */
    @Override
    public void onContinuousItemListChanges(List<ContinuousSelectItem<T>> changedContinuousItemList, boolean needRefresh) {
        // Sorts the items in place by comparing lhs's last date (end, else start) against rhs's
        // first date (start, else end), so a range placed first ends before the next one starts.
        // Example: A is 5–8 and B is 10–12; compare(A, B) tests 8 before 10 and gives -1, and
        // compare(B, A) tests 12 before 5 and gives 1. When either side is null or has no dates,
        // the pair compares as 0.
        Collections.sort(changedContinuousItemList, new Comparator<ContinuousSelectItem<T>>() {
            @Override
            public int compare(ContinuousSelectItem<T> lhs, ContinuousSelectItem<T> rhs) {
                int result = 0;
                if (lhs != null && (lhs.mStartDayCell != null || lhs.mEndDayCell != null)
                        && rhs != null && (rhs.mStartDayCell != null || rhs.mEndDayCell != null)) {
                    DayCell<T> lhsCompareDayCell = null;
                    DayCell<T> rhsCompareDayCell = null;
                    if (lhs.mEndDayCell != null) {
                        lhsCompareDayCell = lhs.mEndDayCell;
                    } else {
                        if (lhs.mStartDayCell != null) {
                            lhsCompareDayCell = lhs.mStartDayCell;
                        } else {
                            //nothing to do
                        }
                    }
                    if (rhs.mStartDayCell != null) {
                        rhsCompareDayCell = rhs.mStartDayCell;
                    } else {
                        if (rhs.mEndDayCell != null) {
                            rhsCompareDayCell = rhs.mEndDayCell;
                        } else {
                            //nothing to do
                        }
                    }

                    if (CalendarTool.isBefore(lhsCompareDayCell, rhsCompareDayCell)) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                }
                return result;
            }
        });

        if (mCalendarManager != null) {
            switch (mCalendarManager.getSelectMode()) {
                // Modes 4 and 6 show several ranges. One cursor moves through the sorted items
                // while mDayCellList is walked once, so each range is matched only if the cells
                // come in ascending date order.
                case 4:
                case 6:
                    int currentIndex = 0;
                    ContinuousSelectItem<T> currentItem = null;

                    if (changedContinuousItemList.size() > currentIndex) {
                        currentItem = changedContinuousItemList.get(currentIndex);
                    } else {
                        //nothing to do
                    }

                    for (int i = 0; i < mDayCellList.size(); i++) {
                        DayCell<T> dayCell = mDayCellList.get(i);
                        // Drops items whose last date, from getLastDayCell, is before this cell,
                        // so ranges wholly before the cell are passed over. Example: an item
                        // covering 3–5 March and a cell for 6 March give 5 before 6, so the next
                        // item is taken.
                        while (currentItem != null && getLastDayCell(currentItem) != null && CalendarTool.isBefore(getLastDayCell(currentItem), dayCell)) {
                            currentIndex++;
                            currentItem = currentIndex < changedContinuousItemList.size() ? changedContinuousItemList.get(currentIndex) : null;
                        }
                        if (dayCell != null && dayCell.getDayStatus() != 1) {
                            if (currentItem == null) {
                                dayCell.setDayStatus(2);
                            } else {
                                // A start-only item marks that single day 3. It is consumed once
                                // the next cell has a later date, so a following cell of the same
                                // date also gets 3.
                                if (currentItem.mStartDayCell != null && currentItem.mEndDayCell == null) {
                                    if (CalendarTool.isEqual(dayCell, currentItem.mStartDayCell)) {
                                        dayCell.setDayStatus(3);
                                        DayCell<T> nextDayCell = null;
                                        if (i + 1 < mDayCellList.size()) {
                                            nextDayCell = mDayCellList.get(i + 1);
                                        } else {
                                            //nothing to do
                                        }
                                        if (nextDayCell != null && CalendarTool.isAfter(nextDayCell, currentItem.mStartDayCell)) {
                                            currentIndex++;
                                            if (currentIndex < changedContinuousItemList.size()) {
                                                currentItem = changedContinuousItemList.get(currentIndex);
                                            } else {
                                                currentItem = null;
                                            }
                                        } else {
                                            //nothing to do
                                        }
                                    } else {
                                        dayCell.setDayStatus(2);
                                    }
                                } else if (currentItem.mStartDayCell == null && currentItem.mEndDayCell != null) {
                                    currentItem.mStartDayCell = currentItem.mEndDayCell;
                                    currentItem.mEndDayCell = null;
                                    if (CalendarTool.isEqual(dayCell, currentItem.mStartDayCell)) {
                                        dayCell.setDayStatus(3);
                                        DayCell<T> nextDayCell = null;
                                        if (i + 1 < mDayCellList.size()) {
                                            nextDayCell = mDayCellList.get(i + 1);
                                        } else {
                                            //nothing to do
                                        }
                                        if (nextDayCell != null && CalendarTool.isAfter(nextDayCell, currentItem.mStartDayCell)) {
                                            currentIndex++;
                                            if (currentIndex < changedContinuousItemList.size()) {
                                                currentItem = changedContinuousItemList.get(currentIndex);
                                            } else {
                                                currentItem = null;
                                            }
                                        } else {
                                            //nothing to do
                                        }
                                    } else {
                                        dayCell.setDayStatus(2);
                                    }
                                } else {
                                    // A one-day range gives 7 on its day and is consumed the same
                                    // way as a single date.
                                    if (CalendarTool.isEqual(currentItem.mStartDayCell, currentItem.mEndDayCell)) {
                                        if (CalendarTool.isEqual(dayCell, currentItem.mStartDayCell)) {
                                            dayCell.setDayStatus(7);
                                            DayCell<T> nextDayCell = null;
                                            if (i + 1 < mDayCellList.size()) {
                                                nextDayCell = mDayCellList.get(i + 1);
                                            } else {
                                                //nothing to do
                                            }
                                            if (nextDayCell != null && CalendarTool.isAfter(nextDayCell, currentItem.mStartDayCell)) {
                                                currentIndex++;
                                                if (currentIndex < changedContinuousItemList.size()) {
                                                    currentItem = changedContinuousItemList.get(currentIndex);
                                                } else {
                                                    currentItem = null;
                                                }
                                            } else {
                                                //nothing to do
                                            }
                                        } else {
                                            dayCell.setDayStatus(2);
                                        }
                                    } else {
                                        // For a longer range, the start cell gets 4 without moving
                                        // the cursor, because the cells after it still need this
                                        // item to be marked 5 and 6. The item is consumed only at
                                        // its end cell.
                                        if (CalendarTool.isEqual(dayCell, currentItem.mStartDayCell)) {
                                            dayCell.setDayStatus(4);
                                        } else {
                                            if (CalendarTool.isAfter(dayCell, currentItem.mStartDayCell)
                                                    && CalendarTool.isBefore(dayCell, currentItem.mEndDayCell)) {
                                                dayCell.setDayStatus(5);
                                            } else {
                                                if (CalendarTool.isEqual(dayCell, currentItem.mEndDayCell)) {
                                                    dayCell.setDayStatus(6);
                                                    DayCell<T> nextDayCell = null;
                                                    if (i + 1 < mDayCellList.size()) {
                                                        nextDayCell = mDayCellList.get(i + 1);
                                                    } else {
                                                        //nothing to do
                                                    }
                                                    // Moving on only when the next cell is later keeps
                                                    // the item for a following cell with the same end
                                                    // date, and that cell also gets 6.
                                                    if (nextDayCell != null && CalendarTool.isAfter(nextDayCell, currentItem.mEndDayCell)) {
                                                        currentIndex++;
                                                        if (currentIndex < changedContinuousItemList.size()) {
                                                            currentItem = changedContinuousItemList.get(currentIndex);
                                                        } else {
                                                            currentItem = null;
                                                        }
                                                    } else {
                                                        //nothing to do
                                                    }
                                                } else {
                                                    dayCell.setDayStatus(2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            //nothing to do
                        }
                    }

                    if (needRefresh) {
                        refresh();
                    }
                    break;
                default:
                    LogCat.e(LOG_TAG, "onContinuousItemListChanges:select mode not match,mCalendarManager.getSelectMode() = " + mCalendarManager.getSelectMode());
                    break;
            }
        } else {
            LogCat.e(LOG_TAG, "onContinuousItemListChanges:mCalendarManager is null");
        }
    }

    /**
     * Returns the date a range reaches last: its end, or its start when no end is set, and null
     * when neither is set. The item itself must not be null, since it is dereferenced directly.
     */
    private DayCell<T> getLastDayCell(ContinuousSelectItem<T> item) {
        return item.mEndDayCell != null ? item.mEndDayCell : item.mStartDayCell;
    }

    /**
     * {@inheritDoc}
     *
     * @param dayCellList dayCellList
     */
    @Override
    public void setData(List<DayCell<T>> dayCellList) {
        // Copies data from the given cells onto the cells of mDayCellList that share their date.
        // The input list is sorted in place, earliest first, with equal dates and nulls comparing
        // as 0. A null list leaves the cursor empty, so the data of every cell is set to null.
        if (dayCellList != null) {
            Collections.sort(dayCellList, new Comparator<DayCell<T>>() {
                @Override
                public int compare(DayCell<T> lhs, DayCell<T> rhs) {
                    int result = 0;

                    if (lhs != null && rhs != null && !CalendarTool.isEqual(lhs, rhs)) {
                        if (CalendarTool.isBefore(lhs, rhs)) {
                            result = -1;
                        } else {
                            result = 1;
                        }
                    } else {
                        //nothing to do
                    }

                    return result;
                }
            });
        } else {
            //nothing to do
        }

        // Runs a merge walk: currentDayCell is the earliest input cell not yet used, and each view
        // cell either takes its data on a date match or has its data set to null. Example with
        // view cells 1, 2, 3 and input [0, 2]: cell 1 is neither before 0 nor equal to it, so it
        // is cleared and the loop moves past 0 to 2, which does not match. Cell 2 matches, takes
        // the data, and the cursor becomes null. Cell 3 is cleared.
        int currentIndex = 0;
        DayCell<T> currentDayCell = null;
        if (dayCellList != null && dayCellList.size() > currentIndex) {
            currentDayCell = dayCellList.get(currentIndex);
        } else {
            //nothing to do
        }

        for (DayCell<T> dayCell : mDayCellList) {
            if (dayCell != null) {
                if (currentDayCell == null) {
                    dayCell.setData(null);
                } else {
                    // An input date later than this cell means this cell has no data.
                    if (CalendarTool.isBefore(dayCell, currentDayCell)) {
                        dayCell.setData(null);
                    } else {
                        if (CalendarTool.isEqual(dayCell, currentDayCell)) {
                            dayCell.setData(currentDayCell.getData());
                            // The cursor advances after each match. A later view cell with the
                            // same date then faces the next input cell and is cleared unless that
                            // input cell shares the date.
                            currentIndex++;
                            if (dayCellList != null && dayCellList.size() > currentIndex) {
                                currentDayCell = dayCellList.get(currentIndex);
                            } else {
                                currentDayCell = null;
                            }
                        } else {
                            // The cell is cleared first, so it stays empty unless the catch-up
                            // loop below lands exactly on its date. Input dates earlier than this
                            // cell matched no view cell and are dropped.
                            dayCell.setData(null);
                            while (CalendarTool.isAfter(dayCell, currentDayCell)) {
                                currentIndex++;
                                if (dayCellList != null && dayCellList.size() > currentIndex) {
                                    currentDayCell = dayCellList.get(currentIndex);
                                } else {
                                    currentDayCell = null;
                                }
                            }
                            if (currentDayCell != null) {
                                if (CalendarTool.isEqual(dayCell, currentDayCell)) {
                                    dayCell.setData(currentDayCell.getData());
                                    currentIndex++;
                                    if (dayCellList != null && dayCellList.size() > currentIndex) {
                                        currentDayCell = dayCellList.get(currentIndex);
                                    } else {
                                        currentDayCell = null;
                                    }
                                } else {
                                    //nothing to do
                                }
                            } else {
                                //nothing to do
                            }
                        }
                    }
                }
                // Every non-null view cell is handed to the manager after its data is set, whether
                // it was matched or cleared, so binding also runs for cells left without data.
                if (mCalendarManager != null) {
                    mCalendarManager.onBindData(dayCell);
                } else {
                    //nothing to do
                }
            } else {
                //nothing to do
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void foreach() {
        // Passes each non-null cell, in list order, to the manager's iterator callback; with no
        // manager nothing happens. The cells are passed by reference, so any change the manager
        // makes acts on this view's own cells.
        for (DayCell<T> dayCell : mDayCellList) {
            if (dayCell != null) {
                if (mCalendarManager != null) {
                    mCalendarManager.iterator(dayCell);
                } else {
                    //nothing to do
                }
            } else {
                //nothing to do
            }
        }
    }

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * {@inheritDoc}
     *
     * @param firstDayOfWeek firstDayOfWeek
     */
    @Override
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        // Stores the value returned by CalendarTool.getValidFirstDayOfWeek, then calls init and
        // refresh in that order, so the subclass's init sees the new mFirstDayOfWeek before the
        // view repaints. Unlike the status handlers, this always refreshes.
        mFirstDayOfWeek = CalendarTool.getValidFirstDayOfWeek(firstDayOfWeek);
        init();
        refresh();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract void refresh();

    /**
     * {@inheritDoc}
     *
     * @param calendarManager calendarManager
     */
    @Override
    public abstract void setCalendarManager(ICalendarManager<T> calendarManager);
}
