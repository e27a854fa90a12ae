/*
 * Two hooks each calendar page provides: customizeCellFace styles one cell view from its
 * descriptor, and cellRectange decides whether cells draw as rectangles.
 */
package com.qualerel.lib.serv.module.scrollcalendar;

import com.qualerel.lib.serv.module.scrollcalendar.view.CalendarCellView;
import com.qualerel.lib.serv.module.scrollcalendar.view.MonthCellDescriptor;

/**
 * 日历单元格外观定制接口，由各日历页面实现
 */
public interface CalendarCellLookInterface {
    void customizeCellFace(CalendarCellView cellView, MonthCellDescriptor cell);

    boolean cellRectange();
}
