package com.qualerel.lib.serv.module.travelassistant.calendar;

import com.qualerel.lib.serv.module.travelassistant.calendar.model.DayCell;
import com.qualerel.lib.serv.module.travelassistant.calendar.view.ICalendarView;

import java.util.List;

/**
 * Coordinates one or more calendar views over DayCell<T> data. Selection is read back to match the
 * select mode: getSelectedDayCell for single choice, getSelectedDayCellList for multi, and the
 * continuous getters for start–end pairs. Per the method docs, refreshCalendarViewList must be
 * called after the UI settings are changed.
 */
public interface ICalendarManager<T> {

    /**
     * 设置日历的布局信息
     *
     * @param calendarViewList
     */
    public void setCalendarViewList(List<ICalendarView<T>> calendarViewList);

    /**
     * 设置日历的布局信息
     *
     * @param calendarView
     */
    public void addCalendarView(ICalendarView calendarView);

    /**
     * Batch form of addCalendarView; this one takes views typed with T.
     */
    public void addCalendarViewList(List<ICalendarView<T>> calendarViewList);

    /**
     * 顺序遍历日历列表查找 [0，N] 按照时间自动查找并加入
     *
     * @param dayCell
     */
    public void iterator(DayCell<T> dayCell);

    /**
     * 遍历待触发自更新
     */
    public void foreach();

    /**
     * 设置完UI必须刷新
     */
    public void refreshCalendarViewList();

    /**
     * 设置日历数据
     *
     * @param dayCellList
     */
    public void setData(List<DayCell<T>> dayCellList);

    /**
     * 仅仅设置根节点数据
     *
     * @param dayCell
     */
    public void onBindData(final DayCell<T> dayCell);

    /**
     * 日历点击事件处理方法
     *
     * @param dayCell
     */
    public void onDayCellClick(DayCell<T> dayCell);

    /**
     * 设置默认选择的时间项 (当前日历控件只支持一个选择项)
     *
     * @param dayCell
     */
    public void setDefaultForSingle(DayCell<T> dayCell);

    /**
     * 设置多选时默认选中的多个时间项
     *
     * @param dayCellList
     */
    public void setDefaultForMulti(List<DayCell<T>> dayCellList);

    /**
     * 设置默认选择的时间项 但是还可以采用这种方式连续选择；即起始时间与结束时间的选择
     *
     * @param item
     */
    public void setDefaultForContinuous(ContinuousSelectItem<T> item);

    /**
     * 批量设置默认选择的时间项
     *
     * @param itemList
     */
    public void setDefaultForContinuousList(List<ContinuousSelectItem<T>> itemList);

    /**
     * 设置每周的第一天
     *
     * @param firstDayOfWeek
     */
    public void setFirstDayOfWeek(int firstDayOfWeek);

    /**
     * 设置日期的选择模式
     */
    public void setSelectMode(int mode);

    /**
     * 获取默认的模式 单选|多选
     */
    public int getSelectMode();

    /**
     * 获取单个日期Cell选择,多选请使用getSelectedDayCellList()
     */
    public DayCell<T> getSelectedDayCell();

    /**
     * 获取多个日期Cell选择,单选请使用getSelectedDayCell()
     */
    public List<DayCell<T>> getSelectedDayCellList();

    /**
     * 获取多个连续日期的Cell选择
     * 采用<START-END> 一组一组的添加模式
     */
    public ContinuousSelectItem<T> getSelectedContinuousItem();

    /**
     * 获取多个连续日期的Cell选择
     * 采用<START-END> 一组一组的添加模式
     */
    public List<ContinuousSelectItem<T>> getSelectedContinuousItems();

}
