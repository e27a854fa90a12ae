package com.qualerel.lib.serv.module.travelassistant.calendar.view;

import com.qualerel.lib.serv.module.travelassistant.calendar.ContinuousSelectItem;
import com.qualerel.lib.serv.module.travelassistant.calendar.ICalendarManager;
import com.qualerel.lib.serv.module.travelassistant.calendar.model.DayCell;

import java.util.List;

/**
 * 满足日历所有控件属性定义的接口
 * 
 * @param <T> 日期绑定的数据类型
 */
public interface ICalendarView<T> {

    /**
     * 设置日历管理对象
     * 
     * @param calendarManager
     *            日历管理器对象
     */
    void setCalendarManager(ICalendarManager<T> calendarManager);

    /**
     * 根据新老日期判断需不需要更新
     * 
     * @param updateDayCell
     *            新的日期
     * @param originDayCell
     *            老的日期
     * @return boolean
     */
    boolean isAffect(DayCell<T> updateDayCell, DayCell<T> originDayCell);

    /**
     * 根据连续日期item和老的连续日期开始和结束日期判断需不需要更新
     *
     * @param updateContinuousSelectItem
     *            新的连续日期item
     * @param originStartDayCell
     *            老的连续日期item开始日期
     * @param originEndDayCell
     *            老的连续日期item结束日期
     * @return boolean
     */
    boolean isAffect(ContinuousSelectItem<T> updateContinuousSelectItem, DayCell<T> originStartDayCell, DayCell<T> originEndDayCell);

    /**
     * 单个日期更改（选择）
     * 
     * @param updateDayCell
     *            单个更改的日期
     * @param isRefresh
     *            是否立即刷新
     */
    void onDayCellChanged(DayCell<T> updateDayCell, boolean isRefresh);

    /**
     * 日期数组更改（选择）
     * 
     * @param updateDayCellList
     *            更改的日期数组
     * @param isRefresh
     *            是否立即刷新
     */
    void onDayCellListChanged(List<DayCell<T>> updateDayCellList, boolean isRefresh);

    /**
     * 单个连续日期item更改（选择）
     * 
     * @param updateContinuousSelectItem
     *            单个更改的连续日期item
     * @param isRefresh
     *            是否立即刷新
     */
    void onContinuousItemChanged(ContinuousSelectItem<T> updateContinuousSelectItem, boolean isRefresh);

    /**
     * 连续日期数组item更改（选择）
     * 
     * @param updateContinuousSelectItems
     *            更改的连续日期数组
     * @param isRefresh
     *            是否立即刷新
     */
    void onContinuousItemListChanges(List<ContinuousSelectItem<T>> updateContinuousSelectItems, boolean isRefresh);

    /**
     * 绑定日期数据
     * 
     * @param list
     *            设置的数据
     */
    void setData(List<DayCell<T>> list);

    /**
     * 调用日历遍历方法
     */
    void foreach();

    /**
     * 设置从星期几开始
     * 
     * @param firstDayOfWeek
     *            从星期几开始
     */
    void setFirstDayOfWeek(int firstDayOfWeek);

    /**
     * 刷新重绘日历
     */
    void refresh();

}
