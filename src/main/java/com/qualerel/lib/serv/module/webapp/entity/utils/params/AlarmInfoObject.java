/*
 * Alarm details kept as five public strings, unparsed and unchecked.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

public class AlarmInfoObject {
    public String alarmStartTime;
    public String repeatInterval;
    public String alarmTitle;
    public String alarmContent;
    public String alarmUrl;
}
