/*
 * Wraps a DateTimePicker in an AlertDialog with OK and Cancel buttons. Each picker change is
 * copied into the dialog's own mDate and clamped to calendars built from the two limits. A clamped
 * value is written back into the picker, so the picker and mDate match. OK passes mDate in
 * milliseconds to the OnDateTimeSetListener, and Cancel has no listener, so it only closes the
 * dialog.
 */
package com.qualerel.lib.serv.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

public class DateTimePickerDialog extends AlertDialog implements  
DialogInterface.OnClickListener, DateTimePicker.OnDateTimeChangedListener {

	private DateTimePicker mDateTimePicker;
	private OnDateTimeSetListener mOnDateTimeSetListener;
	/**
	 * The dialog's copy of the selection, with seconds zeroed on each change; onClick reports this
	 * value.
	 */
	private Calendar mDate = Calendar.getInstance();
	private Calendar mMinDateLimitCal;
	private Calendar mMaxDateLimitCal;
	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);
	}

	public DateTimePickerDialog(Context context, String title, 
			Calendar selectedDate, DateTimePicker.DateTimeLimit minDateTimeLimit, DateTimePicker.DateTimeLimit maxDateTimeLimit,
			int timeInterval) {
		super(context);
		// The picker is built first because its constructor rounds the limit objects in place, so
		// the limit calendars below get the rounded values.
		mDateTimePicker = new DateTimePicker(context, selectedDate, minDateTimeLimit, maxDateTimeLimit, timeInterval);
		mMinDateLimitCal = Calendar.getInstance();
		mMinDateLimitCal.set(minDateTimeLimit.year, minDateTimeLimit.month, minDateTimeLimit.dayOfMonth, minDateTimeLimit.hour, minDateTimeLimit.minute, 0);
		mMaxDateLimitCal = Calendar.getInstance();
		mMaxDateLimitCal.set(maxDateTimeLimit.year, maxDateTimeLimit.month, maxDateTimeLimit.dayOfMonth, maxDateTimeLimit.hour, maxDateTimeLimit.minute, 0);
		setView(mDateTimePicker);
		setTitle(title);
		// Copied after the picker constructor, which may have raised or rounded selectedDate in
		// place, so the starting value matches what the picker shows.
		mDate.setTimeInMillis(selectedDate.getTimeInMillis());
		mDateTimePicker.setOnDateTimeChangedListener(this);
		// Only the OK button uses this class as its listener, so onClick runs only when OK is
		// pressed.
		setButton(context.getString(android.R.string.ok), this);
		setButton2(context.getString(android.R.string.cancel),
				(OnClickListener) null);

	}
	public DateTimePickerDialog(Context context, String title, 
			Calendar selectedDate, DateTimePicker.DateTimeLimit minDateTimeLimit, DateTimePicker.DateTimeLimit maxDateTimeLimit,
			boolean freezeMinute) {
		super(context);
		// Here the limit calendars can be built before the picker, since the freezeMinute
		// constructor does not change the limits.
		mMinDateLimitCal = Calendar.getInstance();
		mMinDateLimitCal.set(minDateTimeLimit.year, minDateTimeLimit.month, minDateTimeLimit.dayOfMonth, minDateTimeLimit.hour, minDateTimeLimit.minute, 0);
		mMaxDateLimitCal = Calendar.getInstance();
		mMaxDateLimitCal.set(maxDateTimeLimit.year, maxDateTimeLimit.month, maxDateTimeLimit.dayOfMonth, maxDateTimeLimit.hour, maxDateTimeLimit.minute, 0);
		
		mDateTimePicker = new DateTimePicker(context, selectedDate, minDateTimeLimit, maxDateTimeLimit, freezeMinute);
		setView(mDateTimePicker);
		setTitle(title);
		mDate.setTimeInMillis(selectedDate.getTimeInMillis());
		mDateTimePicker.setOnDateTimeChangedListener(this);
		setButton(context.getString(android.R.string.ok), this);
		setButton2(context.getString(android.R.string.cancel),
				(OnClickListener) null);
	}
	public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
		mOnDateTimeSetListener = callBack;
	}
	@Override
	public void onDateTimeChanged(DateTimePicker view, int year, int month,
			int dayOfMonth, int hourOfDay, int minute) {
		mDate.set(Calendar.YEAR, year);
		mDate.set(Calendar.MONTH, month);
		mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		mDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
		mDate.set(Calendar.MINUTE, minute);
		mDate.set(Calendar.SECOND, 0);
		 // Out-of-range picks snap to the nearest bound; with a minimum of 10:20, scrolling to
		 // 10:10 puts the picker back at 10:20.
		 if (mDate.before(mMinDateLimitCal)) {
			 int minYear = mMinDateLimitCal.get(Calendar.YEAR);
			 int minMonth = mMinDateLimitCal.get(Calendar.MONTH);
			 int minDay = mMinDateLimitCal.get(Calendar.DAY_OF_MONTH);
			 int minHour = mMinDateLimitCal.get(Calendar.HOUR_OF_DAY);
			 int minMinute = mMinDateLimitCal.get(Calendar.MINUTE);
			 
			 mDateTimePicker.updateDatetime( minYear, minMonth, minDay, minHour, minMinute);
			 // Sets mDate to the same bound given to the picker, so both agree after the clamp.
			 mDate.set( minYear, minMonth, minDay, minHour, minMinute,0);
	     } else if(mDate.after(mMaxDateLimitCal)){
			 int maxYear = mMaxDateLimitCal.get(Calendar.YEAR);
			 int maxMonth = mMaxDateLimitCal.get(Calendar.MONTH);
			 int maxDay = mMaxDateLimitCal.get(Calendar.DAY_OF_MONTH);
			 int maxHour = mMaxDateLimitCal.get(Calendar.HOUR_OF_DAY);
			 int maxMinute = mMaxDateLimitCal.get(Calendar.MINUTE);
			 mDateTimePicker.updateDatetime( maxYear, maxMonth, maxDay, maxHour, maxMinute);
			 mDate.set( maxYear, maxMonth, maxDay, maxHour, maxMinute,0);
		 }

	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reports the last clamped value in milliseconds, with seconds at zero; nothing is sent if
		// no listener is set.
		if (mOnDateTimeSetListener != null) {
			mOnDateTimeSetListener.OnDateTimeSet(this, mDate.getTimeInMillis());
		}
	}
}
