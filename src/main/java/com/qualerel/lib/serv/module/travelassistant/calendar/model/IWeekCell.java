/*
 * Exposes the day cells that make up one calendar week row.
 */
package com.qualerel.lib.serv.module.travelassistant.calendar.model;

import java.util.List;

public interface IWeekCell<T> {

    public List<DayCell<T>> getDayCellList();

}
