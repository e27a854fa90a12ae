/*
 * Keeps the day cells of a calendar view in step with a calendar manager: each selection callback
 * walks mDayCellList, writes a display status into every cell whose status is not 1, and then
 * calls the subclass's refresh() if asked. The manager's select mode decides which callback does
 * any work, and a callback whose mode does not match only logs an error. The list callbacks sort
 * their input by date and move a cursor through it alongside the cell list, so the cells must also
 * be in ascending date order. isAffect checks whether a change touches the inclusive span from
 * mStartDayCell to mEndDayCell, and setData binds per-date data into the cells with the same kind
 * of merge walk.
 */
package com.qualerel.lib.serv.module.travelassistant.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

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
 * 日历控件的抽象基类
 *
 * @param <T> 日期绑定的数据类型
 */
public abstract class CalendarView<T> extends LinearLayout implements ICalendarView<T> {

    // 日志输出tag
    protected final String LOG_TAG = getClass().getSimpleName();
    // 日历管理器对象
    protected ICalendarManager<T> mCalendarManager;
    // 从星期几开始
    protected int mFirstDayOfWeek = Calendar.SUNDAY;
    // 每一天的数组
    protected List<DayCell<T>> mDayCellList = new ArrayList<>();
    // 日历的开始日期
    protected DayCell<T> mStartDayCell;
    // 日历的结束日期
    protected DayCell<T> mEndDayCell;

    /**
     * None of the three constructors calls init(), so subclasses choose when the view is built;
     * LOG_TAG uses the runtime class name, so each subclass logs under its own name.
     */
    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every selection callback below reads mCalendarManager and only logs an error while it is
     * null, and setData and foreach skip their manager calls, so nothing reaches the cells until
     * this is assigned.
     */
    @Override
    public abstract void setCalendarManager(ICalendarManager<T> calendarManager);

    /**
     * Both bounds are inclusive: with a range of Mar 1 to Mar 31, an update of Apr 2 and an origin
     * of Mar 31 still return true, because the old date sits on the end bound.
     */
    @Override
    public boolean isAffect(DayCell<T> updateDayCell, DayCell<T> originDayCell) {
        // With either bound unset the view covers no known span, so every change is reported as
        // not affecting it.
        if (mStartDayCell != null && mEndDayCell != null) {
            if ((updateDayCell != null && !CalendarTool.isBefore(updateDayCell, mStartDayCell) && !CalendarTool.isAfter(updateDayCell, mEndDayCell))//新的日期在日历范围内
                    ||
                    (originDayCell != null && !CalendarTool.isBefore(originDayCell, mStartDayCell) && !CalendarTool.isAfter(originDayCell, mEndDayCell))) {//老的日期在日历范围内
                return true;
            }
        }
        return false;
    }

    /**
     * The old start and end take priority over the update item's dates, so a range being replaced
     * is judged by where it was drawn before.
     */
    @Override
    public boolean isAffect(ContinuousSelectItem<T> updateContinuousSelectItem, DayCell<T> originStartDayCell, DayCell<T> originEndDayCell) {
        DayCell<T> startDayCell = null;
        DayCell<T> endDayCell = null;
        if (originStartDayCell != null) {
            startDayCell = originStartDayCell;
        } else if (updateContinuousSelectItem != null && updateContinuousSelectItem.mStartDayCell != null) {
            startDayCell = updateContinuousSelectItem.mStartDayCell;
        }
        // The end is resolved on its own, so a half-chosen range can end up with only a start or
        // only an end, which picks one of the three branches below.
        if (originEndDayCell != null) {
            endDayCell = originEndDayCell;
        } else if (updateContinuousSelectItem != null && updateContinuousSelectItem.mEndDayCell != null) {
            endDayCell = updateContinuousSelectItem.mEndDayCell;
        }
        // result means the item is unrelated to this view and is negated on return; when neither
        // date is known it stays true, so the method returns false.
        boolean result = true;
        // Example with a range of Mar 1 to Mar 31: an item from Feb 10 to Feb 20 meets all three
        // clauses, so it is unrelated and false is returned; an item from Feb 10 to Apr 5 fails
        // the third clause because it spans the whole view, so true is returned.
        if (startDayCell != null && endDayCell != null) {// 老的连续日期item初始化完成
            // 无关操作
            result = (CalendarTool.isBefore(startDayCell, mStartDayCell) || CalendarTool.isAfter(startDayCell, mEndDayCell)) &&// 连续日期item的开始日期在日历范围之前或之后
                    (CalendarTool.isBefore(endDayCell, mStartDayCell) || CalendarTool.isAfter(endDayCell, mEndDayCell)) &&// 连续日期item的结束日期在日历范围之前或之后
                    (!CalendarTool.isBefore(startDayCell, mStartDayCell) || !CalendarTool.isAfter(endDayCell, mEndDayCell));//排除开始日期在日历范围之前且结束日期在日历范围之后的情况
        } else if (startDayCell != null && endDayCell == null) {//老的连续日期item正在选择结束日期
            // With only one endpoint, the item matters only if that single day falls within the
            // inclusive range.
            result = CalendarTool.isBefore(startDayCell, mStartDayCell) || CalendarTool.isAfter(startDayCell, mEndDayCell);// 连续日期item的开始日期在日历范围之前或之后
        } else if (startDayCell == null && endDayCell != null) {//老的连续日期item正在选择开始日期
            result = CalendarTool.isBefore(endDayCell, mStartDayCell) || CalendarTool.isAfter(endDayCell, mEndDayCell);// 连续日期item的结束日期在日历范围之前或之后
        }
        return !result;
    }

    /**
     * Single-select mode: the one updated day becomes status 3 and every other eligible cell
     * becomes status 2, so a previously selected day is cleared in the same pass.
     */
    @Override
    public void onDayCellChanged(DayCell<T> updateDayCell, boolean isRefresh) {
        if (mCalendarManager != null) {// mCalendarManager有效
            switch (mCalendarManager.getSelectMode()) {
                case 1:// 单选
                    for (DayCell<T> dayCell : mDayCellList) {
                        if (dayCell == null) continue;// 异常数据
                        // Cells with status 1 are never rewritten by any selection callback here,
                        // so their status survives every change of selection.
                        if (dayCell.getDayStatus() != 1) {
                            if (CalendarTool.isEqual(updateDayCell, dayCell)) {// 当前遍历的日期与更新的日期相同
                                dayCell.setDayStatus(3);// 设置日期的状态为选中状态
                            } else {// 当前遍历的日期与更新的日期不相同
                                dayCell.setDayStatus(2);// 设置日期的状态为正常状态
                            }
                        }
                    }
                    // Callers can pass false to batch several updates and refresh once at the end.
                    if (isRefresh) {// 是否需要刷新页面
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

    // 对日期数据排序
    @Override
    public void onDayCellListChanged(List<DayCell<T>> updateDayCellList, boolean isRefresh) {
        // The caller's list is sorted in place, so its order is changed after the call.
        if (updateDayCellList != null) {
            Collections.sort(updateDayCellList, new Comparator<DayCell<T>>() {
                @Override
                public int compare(DayCell<T> first, DayCell<T> second) {
                    // Null entries compare equal to everything, so they do not move the other
                    // entries, but their final position is not fixed.
                    if (first == null || second == null) {
                        return 0;
                    }
                    // Only a strictly earlier first date returns -1; equal dates return 1.
                    return CalendarTool.isBefore(first, second) ? -1 : 1;// 升序
                }
            });
        }
        if (mCalendarManager != null) {// mCalendarManager有效
            switch (mCalendarManager.getSelectMode()) {
                case 2:// 多选
                    // indexUpdate always points one past currentUpdateDay, so the next candidate
                    // is read from indexUpdate before it is advanced.
                    int indexUpdate = 0;
                    DayCell<T> currentUpdateDay = null;
                    // 获得已排序日期队列中的第一个日期
                    if (updateDayCellList != null && indexUpdate >= 0 && indexUpdate < updateDayCellList.size()) {
                        currentUpdateDay = updateDayCellList.get(indexUpdate);
                        indexUpdate++;
                    }
                    // Both lists are walked together in ascending date order, and the cursor only
                    // moves forward on a match or past dates earlier than the current cell. So
                    // mDayCellList is expected to be sorted ascending
                    // like updateDayCellList.
                    for (int i = 0; i < mDayCellList.size(); i++) {
                        DayCell<T> dayCell = mDayCellList.get(i);
                        if (dayCell == null) continue;// 异常数据
                        // Skips selected dates earlier than this cell, such as dates outside the
                        // calendar's span; when the list runs out, the cursor becomes null and the
                        // loop ends.
                        while (currentUpdateDay != null && CalendarTool.isBefore(currentUpdateDay, dayCell)) {
                            if (updateDayCellList != null && indexUpdate < updateDayCellList.size()) {
                                currentUpdateDay = updateDayCellList.get(indexUpdate);
                                indexUpdate++;
                            } else {
                                currentUpdateDay = null;
                            }
                        }
                        // Example: with updates [5, 9] and cells 1 to 10, cell 5 becomes 3 and the
                        // cursor moves to 9, cells 6 to 8 become 2, and cell 9 becomes 3.
                        if (dayCell.getDayStatus() != 1) {
                            if (CalendarTool.isEqual(currentUpdateDay, dayCell)) {// 当前遍历的日期与当前更新的日期相同
                                dayCell.setDayStatus(3);// 设置日期的状态为选中状态
                                // 更新当前更新的日期
                                DayCell<T> dayCellNext = null;
                                // The cursor moves on only when the next cell is a later date, so
                                // several consecutive cells for the same date all match the same
                                // selected date.
                                if (i + 1 < mDayCellList.size()) {// 防止越界
                                    dayCellNext = mDayCellList.get(i + 1);
                                }
                                if (dayCellNext != null && CalendarTool.isAfter(dayCellNext, dayCell)) {// 如果下一项存在且下一项的日期大于当前项的日期
                                    if (updateDayCellList != null && indexUpdate >= 0 && indexUpdate < updateDayCellList.size()) {
                                        currentUpdateDay = updateDayCellList.get(indexUpdate);
                                        indexUpdate++;
                                    } else {
                                        currentUpdateDay = null;
                                    }
                                }
                            } else {// 当前遍历的日期与当前更新的日期不相同
                                dayCell.setDayStatus(2);// 设置日期的状态为正常状态
                            }
                        }
                    }
                    if (isRefresh) {// 是否需要刷新页面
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
     * One-range modes: the single item is drawn as a start-only pick (status 3), a same-day range
     * (7), or start (4), middle (5) and end (6) cells, and all other eligible cells are set to 2.
     */
    @Override
    public void onContinuousItemChanged(ContinuousSelectItem<T> updateContinuousSelectItem, boolean isRefresh) {
        if (mCalendarManager != null) {// mCalendarManager有效
            switch (mCalendarManager.getSelectMode()) {
                case 3:// 连续两次选择
                case 5:// 连续多次两次选择
                    // 特殊情况：当前连续日期item正在选择结束日期
                    if (updateContinuousSelectItem != null && updateContinuousSelectItem.mStartDayCell == null && updateContinuousSelectItem.mEndDayCell != null) {
                        updateContinuousSelectItem.mStartDayCell = updateContinuousSelectItem.mEndDayCell;
                        updateContinuousSelectItem.mEndDayCell = null;
                    }
                    for (DayCell<T> dayCell : mDayCellList) {
                        if (dayCell == null) continue;// 异常数据
                        if (dayCell.getDayStatus() != 1) {
                            // A null item clears the selection: every eligible cell goes back to
                            // status 2.
                            if (updateContinuousSelectItem == null) {// 没有可更新的item
                                dayCell.setDayStatus(2);// 设置日期的状态为正常状态
                            } else {// 有可更新的item
                                if (updateContinuousSelectItem.mStartDayCell != null && updateContinuousSelectItem.mEndDayCell == null) {// 设置了开始时间但是结束时间还没有设置，则只需要比较日期是否相同
                                    if (CalendarTool.isEqual(dayCell, updateContinuousSelectItem.mStartDayCell)) {// 开始时间
                                        dayCell.setDayStatus(3);// 设置日期的状态为选中状态
                                    } else {// 不为开始或（开始、中间、结束）
                                        dayCell.setDayStatus(2);// 设置日期的状态为正常状态
                                    }
                                } else {// 开始和结束时间都已经设置，需要判断开始和结束来设置不同的状态（内部循环结束后再刷新可能会手动隐藏控件）
                                    // A one-day range gets its own status 7 instead of both 4 and
                                    // 6, and the continue skips the start, middle and end checks.
                                    if (CalendarTool.isEqual(updateContinuousSelectItem.mStartDayCell, updateContinuousSelectItem.mEndDayCell)) {// 开始和结束时间相同
                                        if (CalendarTool.isEqual(dayCell, updateContinuousSelectItem.mStartDayCell)) {
                                            dayCell.setDayStatus(7);// 设置日期的状态为开始结束同一天的状态
                                        } else {
                                            dayCell.setDayStatus(2);// 设置日期的状态为正常状态
                                        }
                                        continue;
                                    }
                                    // Example with start 3 and end 6: cell 3 becomes 4, cells 4
                                    // and 5 become 5 through the strict between-check, cell 6
                                    // becomes 6, and every other cell becomes 2.
                                    if (CalendarTool.isEqual(dayCell, updateContinuousSelectItem.mStartDayCell)) {// 开始时间（先判断设置为开始）
                                        dayCell.setDayStatus(4);// 设置日期的状态为选中开始状态
                                    } else if (CalendarTool.isAfter(dayCell, updateContinuousSelectItem.mStartDayCell) && CalendarTool.isBefore(dayCell, updateContinuousSelectItem.mEndDayCell)) {// 中间时间（再判断设置为中间）
                                        dayCell.setDayStatus(5);// 设置日期的状态为选中中间状态
                                    } else if (CalendarTool.isEqual(dayCell, updateContinuousSelectItem.mEndDayCell)) {// 结束时间（最后判断设置为结束）
                                        dayCell.setDayStatus(6);// 设置日期的状态为选中结束状态
                                    } else {// 不为开始或（开始、中间、结束）
                                        dayCell.setDayStatus(2);// 设置日期的状态为正常状态
                                    }
                                }
                            }
                        }
                    }
                    if (isRefresh) {// 是否需要刷新页面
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

    // 对连续日期item数组中的item排序，依据为item中开始、结束日期
    @Override
    public void onContinuousItemListChanges(List<ContinuousSelectItem<T>> updateContinuousSelectItems, boolean isRefresh) {
        // Items are ordered by comparing the first item's last date (its end, or its start when no
        // end is set) with the second item's start; for ranges that do not overlap this is date
        // order, for example 2–4 against 7–9 compares 4 with 7 and gives -1.
        Collections.sort(updateContinuousSelectItems, new Comparator<ContinuousSelectItem<T>>() {
            @Override
            public int compare(ContinuousSelectItem<T> first, ContinuousSelectItem<T> second) {
                // Items with no dates at all compare equal to anything, so they do not move the
                // sort.
                if (first == null || first.mStartDayCell == null && first.mEndDayCell == null
                        || second == null || second.mStartDayCell == null && second.mEndDayCell == null) {
                    return 0;
                }
                DayCell<T> firstDay = null;
                if (first.mEndDayCell != null) {
                    firstDay = first.mEndDayCell;
                } else if (first.mStartDayCell != null) {
                    firstDay = first.mStartDayCell;
                }
                DayCell<T> secondDay = null;
                if (second.mStartDayCell != null) {
                    secondDay = second.mStartDayCell;
                } else if (second.mEndDayCell != null) {
                    secondDay = second.mEndDayCell;
                }
                return CalendarTool.isBefore(firstDay, secondDay) ? -1 : 1;
            }
        });
        if (mCalendarManager != null) {// mCalendarManager有效
            switch (mCalendarManager.getSelectMode()) {
                // Multi-range modes: currentItem is the earliest range that has not yet ended
                // before the current cell; it moves forward in the while loop and again right
                // after its last cell is drawn.
                case 4:// 连续多次选择
                case 6:// 连续多次两次选择
                    // 获得排序数组中的第一个item
                    int indexUpdate = 0;
                    ContinuousSelectItem<T> currentItem = null;
                    // An empty list leaves currentItem null, so every eligible cell is set to 2.
                    if (updateContinuousSelectItems.size() > indexUpdate) {
                        currentItem = updateContinuousSelectItems.get(indexUpdate);
                    }
                    for (int i = 0; i < mDayCellList.size(); i++) {
                        DayCell<T> dayCell = mDayCellList.get(i);
                        if (dayCell == null) continue;// 异常数据
                        // Ranges that end before this cell are passed over; an item whose
                        // getLastDayCell is null stops the loop and stays current.
                        while (currentItem != null && getLastDayCell(currentItem) != null && CalendarTool.isBefore(getLastDayCell(currentItem), dayCell)) {
                            indexUpdate++;
                            currentItem = indexUpdate < updateContinuousSelectItems.size() ? updateContinuousSelectItems.get(indexUpdate) : null;
                        }
                        if (dayCell.getDayStatus() != 1) {
                            if (currentItem == null) {// 没有可更新的item
                                dayCell.setDayStatus(2);// 设置日期的状态为正常状态
                            } else {// 有可更新的item
                                // Example with items [2–4] and [7 with start only] over cells 1 to
                                // 9: cell 1 becomes 2, cells 2, 3 and 4 become 4, 5 and 6, then
                                // the cursor moves to the second item, cells 5 and 6 become 2,
                                // cell 7 becomes 3, the cursor becomes null, and cells 8 and 9
                                // become 2.
                                if (currentItem.mStartDayCell != null && currentItem.mEndDayCell == null) {// 连续日期item正在选择结束日期（只需判断开始日期是否与当前日期相同，相同的话可以更改当前item为下一个）
                                    if (CalendarTool.isEqual(dayCell, currentItem.mStartDayCell)) {// 开始时间
                                        dayCell.setDayStatus(3);// 设置日期的状态为选中状态
                                        DayCell<T> dayCellNext = null;
                                        if (i + 1 < mDayCellList.size()) {// 防止越界
                                            dayCellNext = mDayCellList.get(i + 1);
                                        }
                                        // The item is only left behind once the next cell is a
                                        // later date, so a repeated cell for the same date is also
                                        // marked as selected.
                                        if (dayCellNext != null && CalendarTool.isAfter(dayCellNext, currentItem.mStartDayCell)) {// 如果下一项存在且下一项的日期大于当前项的日期
                                            indexUpdate++;
                                            if (indexUpdate < updateContinuousSelectItems.size()) {// 防止越界
                                                currentItem = updateContinuousSelectItems.get(indexUpdate);
                                            } else {
                                                currentItem = null;// 后期没有可更新item
                                            }
                                        }
                                    } else {// 不为开始或（开始、中间、结束）
                                        dayCell.setDayStatus(2);// 设置日期的状态为正常状态
                                    }
                                } else if (currentItem.mStartDayCell == null && currentItem.mEndDayCell != null) {// 当前连续日期item正在选择结束日期
                                    currentItem.mStartDayCell = currentItem.mEndDayCell;
                                    currentItem.mEndDayCell = null;
                                    if (CalendarTool.isEqual(dayCell, currentItem.mStartDayCell)) {// 开始时间
                                        dayCell.setDayStatus(3);// 设置日期的状态为选中状态
                                        DayCell<T> dayCellNext = null;
                                        if (i + 1 < mDayCellList.size()) {// 防止越界
                                            dayCellNext = mDayCellList.get(i + 1);
                                        }
                                        if (dayCellNext != null && CalendarTool.isAfter(dayCellNext, currentItem.mStartDayCell)) {// 如果下一项存在且下一项的日期大于当前项的日期
                                            indexUpdate++;
                                            if (indexUpdate < updateContinuousSelectItems.size()) {// 防止越界
                                                currentItem = updateContinuousSelectItems.get(indexUpdate);
                                            } else {
                                                currentItem = null;// 后期没有可更新item
                                            }
                                        }
                                    } else {// 不为开始或（开始、中间、结束）
                                        dayCell.setDayStatus(2);// 设置日期的状态为正常状态
                                    }
                                } else {// 开始和结束时间已经设置好，需要判断开始和结束来设置不同的状态（内部循环结束后再刷新可能会手动隐藏控件）
                                    // A one-day range advances the cursor right after its single
                                    // cell, just like the end cell of a longer range.
                                    if (CalendarTool.isEqual(currentItem.mStartDayCell, currentItem.mEndDayCell)) {// 开始和结束时间相同
                                        if (CalendarTool.isEqual(dayCell, currentItem.mStartDayCell)) {
                                            dayCell.setDayStatus(7);// 设置日期的状态为开始结束同一天的状态
                                            DayCell<T> dayCellNext = null;
                                            if (i + 1 < mDayCellList.size()) {// 防止越界
                                                dayCellNext = mDayCellList.get(i + 1);
                                            }
                                            if (dayCellNext != null && CalendarTool.isAfter(dayCellNext, currentItem.mStartDayCell)) {// 如果下一项存在且下一项的日期大于当前项的日期
                                                indexUpdate++;
                                                if (indexUpdate < updateContinuousSelectItems.size()) {// 防止越界
                                                    currentItem = updateContinuousSelectItems.get(indexUpdate);
                                                } else {
                                                    currentItem = null;// 后期没有可更新item
                                                }
                                            }
                                        } else {
                                            dayCell.setDayStatus(2);// 设置日期的状态为正常状态
                                        }
                                        continue;
                                    }
                                    // Only start, middle and end cells are drawn here; the cursor
                                    // moves on only at the end cell, so all middle days stay tied
                                    // to the same item.
                                    if (CalendarTool.isEqual(dayCell, currentItem.mStartDayCell)) {// 开始时间（先判断设置为开始）
                                        dayCell.setDayStatus(4);// 设置日期的状态为选中开始状态
                                    } else if (CalendarTool.isAfter(dayCell, currentItem.mStartDayCell) && CalendarTool.isBefore(dayCell, currentItem.mEndDayCell)) {// 中间时间（再判断设置为中间）
                                        dayCell.setDayStatus(5);// 设置日期的状态为选中中间状态
                                    } else if (CalendarTool.isEqual(dayCell, currentItem.mEndDayCell)) {// 结束时间（最后判断设置为结束）
                                        dayCell.setDayStatus(6);// 设置日期的状态为选中结束状态
                                        DayCell<T> dayCellNext = null;
                                        if (i + 1 < mDayCellList.size()) {// 防止越界
                                            dayCellNext = mDayCellList.get(i + 1);
                                        }
                                        // The cursor moves on only when the next cell is later
                                        // than the end date, which keeps repeated cells for the
                                        // end date marked as 6.
                                        if (dayCellNext != null && CalendarTool.isAfter(dayCellNext, currentItem.mEndDayCell)) {// 如果下一项存在且下一项的日期大于当前项的日期
                                            indexUpdate++;
                                            if (indexUpdate < updateContinuousSelectItems.size()) {// 防止越界
                                                currentItem = updateContinuousSelectItems.get(indexUpdate);
                                            } else {
                                                currentItem = null;// 后期没有可更新item
                                            }
                                        }
                                    } else {// 不为开始或（开始、中间、结束）
                                        dayCell.setDayStatus(2);// 设置日期的状态为正常状态
                                    }
                                }
                            }
                        }
                    }
                    if (isRefresh) {// 是否需要刷新页面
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
     * Returns the end date when set and the start date otherwise, and null for an item with no
     * dates.
     */
    private DayCell<T> getLastDayCell(ContinuousSelectItem<T> item) {
        return item.mEndDayCell != null ? item.mEndDayCell : item.mStartDayCell;
    }

    /**
     * Copies each entry's data into the cell with the same date through a merge walk over both
     * sorted lists, then passes every non-null cell to the manager's onBindData, matched or not.
     */
    @Override
    public void setData(List<DayCell<T>> list) {
        if (list != null) {
            // 对日期数据列表进行排序（依据为日期）
            Collections.sort(list, new Comparator<DayCell<T>>() {
                @Override
                public int compare(DayCell<T> first, DayCell<T> second) {
                    if (first == null || second == null || CalendarTool.isEqual(first, second)) {
                        return 0;
                    }
                    return CalendarTool.isBefore(first, second) ? -1 : 1;
                }
            });
        }
        // As in the selection walks, indexUpdate stays one past currentDayCell, and the input list
        // is sorted in place before the walk.
        int indexUpdate = 0;
        DayCell<T> currentDayCell = null;
        // 每次循环对当前日期数据数组进行遍历
        if (list != null && list.size() > indexUpdate) {
            currentDayCell = list.get(indexUpdate);
        }
        for (DayCell<T> dayCell : mDayCellList) {
            if (dayCell == null) continue;// 异常数据
            if (currentDayCell == null) {// 当前数据列表为空
                dayCell.setData(null);
            } else {// 当前数据列表有值
                // Cells before the next data date have no entry, so their data is cleared.
                if (CalendarTool.isBefore(dayCell, currentDayCell)) {// 遍历初期出现空白
                    dayCell.setData(null);
                } else if (CalendarTool.isEqual(dayCell, currentDayCell)) {// 遍历当前列表的数据，相同则赋值为当前日期的绑定数据
                    dayCell.setData(currentDayCell.getData());
                    indexUpdate++;
                    if (list != null && list.size() > indexUpdate) {// 防止越界
                        currentDayCell = list.get(indexUpdate);
                    } else {
                        currentDayCell = null;// 到了列表尾部，后期没有可比较数据
                    }
                } else {//遍历当前列表的数据，不相同则一直下移遍历列表，直到相同或超过数据范围
                    // Data dates earlier than this cell have no cell left to receive them and are
                    // passed over until an entry reaches this cell's date.
                    while (CalendarTool.isAfter(dayCell, currentDayCell)) {// 数据在当前日期之后
                        indexUpdate++;
                        if (list != null && list.size() > indexUpdate) {// 防止越界
                            currentDayCell = list.get(indexUpdate);
                        } else {
                            currentDayCell = null;// 到了列表尾部，后期没有可比较数据
                        }
                    }
                    // 再次比较是否数据在日历中
                    if (currentDayCell != null && CalendarTool.isEqual(dayCell, currentDayCell)) {// 日期数据需要在日历中
                        // After skipping, the entry is bound only on an exact date match; a later
                        // entry is kept for the cells that follow.
                        dayCell.setData(currentDayCell.getData());
                        indexUpdate++;
                        if (list != null && list.size() > indexUpdate) {// 防止越界
                            currentDayCell = list.get(indexUpdate);
                        } else {
                            currentDayCell = null;// 到了列表尾部，后期没有可比较数据
                        }
                    }
                }
            }
            // onBindData runs once per non-null cell in list order, after the cell's data has been
            // set.
            if (mCalendarManager != null) {// mCalendarManager有效
                mCalendarManager.onBindData(dayCell);
            }
        }
    }

    /**
     * Hands each non-null cell to the manager's iterator in list order; with no manager set,
     * nothing happens.
     */
    @Override
    public void foreach() {
        for (DayCell<T> dayCell : mDayCellList) {
            if (dayCell != null && mCalendarManager != null) {
                mCalendarManager.iterator(dayCell);
            }
        }
    }

    // 视图初始化
    protected abstract void init();

    // 视图刷新
    public abstract void refresh();

    @Override
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        // The value is normalized by CalendarTool.getValidFirstDayOfWeek before it is stored, so
        // the subclass's init() always reads the stored, normalized value.
        mFirstDayOfWeek = CalendarTool.getValidFirstDayOfWeek(firstDayOfWeek);
        // init() runs before refresh() so that the redraw works from a view rebuilt for the new
        // first day of the week.
        init();//重新初始化页面
        refresh();//重新刷新页面
    }
}
