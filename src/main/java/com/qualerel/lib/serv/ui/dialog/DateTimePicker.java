/*
 * Builds a day, hour and minute chooser from three NumberPickers inflated from one layout, sharing
 * the selection through mDate (the day), mHour and mMinute. The constructor taking an int interval
 * snaps the selection and the caller's limit objects to that minute or hour step. The constructor
 * taking freezeMinute uses ten-minute steps and can pin the minute at 00. The day picker always
 * shows seven days with the selected one in the middle slot, so every day change moves mDate and
 * rebuilds the labels. Rolling the hour or minute past its end carries into the next hour or day,
 * and each change is reported through onDateTimeChanged.
 */
package com.qualerel.lib.serv.ui.dialog;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.timedump.DateGetter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 一个支持选择日期、小时和分钟的picker，分钟按间隔取整(默认10分钟)<br>
 * 由三个NumberPicker组成
 * 
 */
public class DateTimePicker extends FrameLayout {

	/**
	 * month is the Calendar.MONTH value, so it is zero-based; hourOfDay and minute come from mHour
	 * and mMinute, not from mDate.
	 */
	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(DateTimePicker view, int year, int month, int dayOfMonth, int hourOfDay, int minute);
	}

	private OnDateTimeChangedListener mOnDateTimeChangedListener;
	private final NumberPicker mDateSpinner;
	private final NumberPicker mHourSpinner;
	private final NumberPicker mMinuteSpinner;
	/**
	 * This is the caller's Calendar. The constructors keep it and change it in place, including
	 * the raise to the minimum limit and the rounding below.
	 */
	private Calendar mDate;
	/**
	 * Read only in the constructors, so the today, tomorrow and day-after labels are measured
	 * against the moment the picker was built.
	 */
	private Calendar mToday;
	/**
	 * Selected hour and minute, kept apart from mDate: the listeners update these, and they move
	 * mDate only by whole days.
	 */
	private int mHour;
	private int mMinute;
	private boolean mFreezeMinute = false;// 分钟可选
	/**
	 * Labels for the seven day slots; slot 3 is always the selected day and slots 0 and 6 are
	 * three days before and after it.
	 */
	private String[] mDateDisplayValues = new String[7];
	/**
	 * Minute step and hour step; minInterval always divides 60 and hourInterval always divides 24,
	 * so the spinner ranges below come out whole.
	 */
	private int minInterval = 10;
	private int hourInterval = 1;

	public static final int DEFAULT_START_YEAR = 1900;
	public static final int DEFAULT_END_YEAR = 2100;

	/**
	 * Requires a non-null minDateTimeLimit and maxDateTimeLimit, because both are read and their
	 * minute and hour fields are rounded in place.
	 */
	public DateTimePicker(Context context, Calendar selectedDate, DateTimeLimit minDateTimeLimit, DateTimeLimit maxDateTimeLimit,
						  int timeInterval) {
		super(context);
		mToday = DateGetter.getInstance().calendar();
		// Raises a selection earlier than the minimum limit up to it; this compares the limit
		// before it is rounded below.
		if (selectedDate.getTimeInMillis() < minDateTimeLimit.getDate().getTimeInMillis()) {
			selectedDate.setTimeInMillis(minDateTimeLimit.getDate().getTimeInMillis());
		}
		mDate = selectedDate;

		mMinute = mDate.get(Calendar.MINUTE);
		//timeInterval 以分钟为单位，超过60分钟时按小时间隔处理
		if (timeInterval > 0){
			// Intervals up to 60 are minute steps, lowered until they divide 60; for example 25
			// steps down through 24, 23, 22 and 21 to 20.
			if (timeInterval <= 60){
				minInterval = timeInterval;
				//和60整除
				while (60 % minInterval != 0 ){
					minInterval -- ;
				}
			}else {
				// Longer intervals fix the minute step at 60, so the minute spinner has one slot,
				// and turn the rest into an hour step lowered until it divides 24; for example 300
				// gives 5, then 4.
				minInterval = 60;
				hourInterval = timeInterval / 60;
				//和24整除
				while (24 % hourInterval != 0 ){
					hourInterval -- ;
				}
			}
		}

		//如果选中的分钟不能被minInterval整除，提升到可以整除
		if (mMinute % minInterval != 0){
			//向前进一个刻度值
			mMinute = ((mMinute / minInterval) + 1) * minInterval % 60;
			// Rounds the minute up to the next step; with a 15-minute step, 50 becomes (3+1)*15 %
			// 60 = 0, so the next line adds the lost hour.
			mDate.set(Calendar.MINUTE , mMinute);
			if (mMinute == 0 ){
				mDate.add(Calendar.HOUR_OF_DAY , 1);
			}
		}

		mHour = mDate.get(Calendar.HOUR_OF_DAY);
		//如果选中的小时不能被hourInterval整除，提升到可以整除
		if (mHour % hourInterval != 0){
			// Same rounding for hours; with a 4-hour step, 22 becomes (5+1)*4 % 24 = 0, so the day
			// moves forward by one.
			mHour = ((mHour / hourInterval ) + 1) * hourInterval % 24;
			mDate.set(Calendar.HOUR_OF_DAY , mHour);
			if (mHour == 0){
				mDate.add(Calendar.DAY_OF_YEAR , 1);
			}
		}

		// Holds the hour carried when the minimum limit's minute rounds up to 60; for example 55
		// with a 10-minute step becomes 60, so tmpMin is 1 and the minute is 0.
		int tmpMin = 0;
		//最小限制不能整除时向后延迟到可以整除，最大限制不能整除时向前取整
		if (minDateTimeLimit.minute % minInterval != 0 ){
			minDateTimeLimit.minute = (minDateTimeLimit.minute / minInterval + 1) * minInterval;
			tmpMin = minDateTimeLimit.minute / 60;
			minDateTimeLimit.minute = minDateTimeLimit.minute % 60;
		}
		// The carry in tmpMin is added only when the hour needs no rounding of its own.
		if (minDateTimeLimit.hour % hourInterval != 0 ){
			minDateTimeLimit.hour = (minDateTimeLimit.hour / hourInterval + 1) * hourInterval;
		}else {
			minDateTimeLimit.hour += tmpMin;
		}

		// The maximum limit is rounded down instead, so it never goes past the caller's bound;
		// DateTimePickerDialog reads these rounded fields after this constructor returns.
		if (maxDateTimeLimit.minute % minInterval != 0 ){
			maxDateTimeLimit.minute = (maxDateTimeLimit.minute / minInterval) * minInterval;
		}
		if (maxDateTimeLimit.hour % hourInterval != 0 ){
			maxDateTimeLimit.hour = (maxDateTimeLimit.hour / hourInterval) * hourInterval;
		}
		inflate(context, R.layout.traffic_datetime_dialog, this);
		mDateSpinner = (NumberPicker) findViewById(R.id.np_date);
		// Keeps the picker's inner text field from taking focus, so values change only by
		// scrolling.
		mDateSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mDateSpinner.setMinValue(0);
		mDateSpinner.setMaxValue(6);

		// Must run after mDateSpinner is set, since it writes the seven labels and centers the
		// spinner on slot 3.
		updateDateControl();
		mDateSpinner.setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The spinner is put back on slot 3 after every change, so newVal - oldVal is the
				// number of days moved; 3 to 4 adds one day.
				mDate.add(Calendar.DAY_OF_YEAR, newVal - oldVal);
				updateDateControl();
				onDateTimeChanged();
			}
		});

		mHourSpinner = (NumberPicker) findViewById(R.id.np_hour);
		mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Index of the last hour slot; a 4-hour step gives 5, so slots 0 to 5 show 00, 04, 08, 12,
		// 16 and 20.
		int hourLength = (24 / hourInterval) - 1;
		mHourSpinner.setMaxValue(hourLength);
		mHourSpinner.setMinValue(0);
		// Slot index is the hour divided by the step; mHour is already a multiple of hourInterval
		// here.
		mHourSpinner.setValue(mHour / hourInterval);

		ArrayList<String> hourShowList = new ArrayList<>();
		for (int i = 0 ; i <= hourLength; i++){
			hourShowList.add(String.format("%1$02d", i * hourInterval));
		}
		mHourSpinner.setDisplayedValues(hourShowList.toArray(new String[hourShowList.size()]));

		mHourSpinner.setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mHour = mHourSpinner.getValue() * hourInterval;
				// Moving from the last slot to 0 means the clock passed midnight, so the day goes
				// forward by one, and backward for the opposite move. With only two slots (max
				// value 1), the oldVal != 1 check leaves the day alone.
				if (oldVal == mHourSpinner.getMaxValue() && newVal == 0 && oldVal != 1) {
					mDate.add(Calendar.DAY_OF_YEAR, 1);
					updateDateControl();
				} else if (newVal == mHourSpinner.getMaxValue() && oldVal == 0 && newVal != 1) {
					mDate.add(Calendar.DAY_OF_YEAR, -1);
					updateDateControl();
				}
				onDateTimeChanged();
			}
		});

		mMinuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
		mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Index of the last minute slot; a 15-minute step gives 3, showing 00, 15, 30 and 45.
		int minLength =  (60 / minInterval) - 1;
		mMinuteSpinner.setMaxValue(minLength);
		mMinuteSpinner.setMinValue(0);
		ArrayList<String> minShowList = new ArrayList<>();
		for (int i = 0 ; i <= minLength; i++){
			minShowList.add(String.format("%1$02d", i * minInterval));
		}
		mMinuteSpinner.setDisplayedValues(minShowList.toArray(new String[minShowList.size()]));
		mMinuteSpinner.setValue(mMinute / minInterval);

		mMinuteSpinner.setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mMinute = mMinuteSpinner.getValue() * minInterval;
				// A wrap from the last minute slot to 0 adds one hour step; with a 1-hour step,
				// 23:50 going to 00 gives mHour 24, which turns into 0 on the next day.
				if (oldVal == mMinuteSpinner.getMaxValue() && newVal == 0 && oldVal != 1) {
					mHour = mHour + hourInterval;
					if (mHour >= 24) {
						mHour -= 24;
						mDate.add(Calendar.DAY_OF_YEAR, 1);
						updateDateControl();
					}
					mHourSpinner.setValue(mHour / hourInterval);
				} else if (oldVal == 0 && newVal == mMinuteSpinner.getMaxValue() && newVal != 1) {
					mHour = mHour - hourInterval;
					if (mHour < 0) {
						mHour += 24;
						mDate.add(Calendar.DAY_OF_YEAR, -1);
						updateDateControl();
					}
					mHourSpinner.setValue(mHour / hourInterval);
				}
				onDateTimeChanged();
			}
		});
	}
	/**
	 * 
	 * @param context
	 * @param selectedDate 选中日期
	 * @param minDateTimeLimit 日期最小限制
	 * @param maxDateTimeLimit 日期最大限制
	 * @param freezeMinute true->只能选0分
	 */
	public DateTimePicker(Context context, Calendar selectedDate, DateTimeLimit minDateTimeLimit, DateTimeLimit maxDateTimeLimit, boolean freezeMinute) {
		super(context);
		this.mFreezeMinute = freezeMinute;
		this.mDate = selectedDate;
		// 分钟进位，默认十分钟为整，超过则进位， 例:日期 选中15分钟，则取20分钟
		mMinute = mDate.get(Calendar.MINUTE);
		// Rounds the minute up to the next ten: 15 gives (1+1)*10 = 20, and 55 gives 60, which the
		// lenient Calendar turns into minute 0 of the next hour.
		if (mMinute%10!=0){
			mMinute = (getTenBasedMinute(mMinute)+1)*10;
			mDate.set(Calendar.MINUTE, mMinute);
		}
		mToday = DateGetter.getInstance().calendar();

		// Reads the hour and minute back from mDate so that a rounding up to 60 shows up as the
		// next hour and minute 0.
		mHour = mDate.get(Calendar.HOUR_OF_DAY);
		mMinute = mDate.get(Calendar.MINUTE);
		inflate(context, R.layout.traffic_datetime_dialog, this);
		mDateSpinner = (NumberPicker) findViewById(R.id.np_date);
		mDateSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mDateSpinner.setMinValue(0);
		mDateSpinner.setMaxValue(6);

		updateDateControl();
		mDateSpinner.setOnValueChangedListener(mOnDateChangedListener);

		mHourSpinner = (NumberPicker) findViewById(R.id.np_hour);
		mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mHourSpinner.setMaxValue(23);
		mHourSpinner.setMinValue(0);
		mHourSpinner.setValue(mHour);
		mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);

		mMinuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
		mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// With freezeMinute the minute spinner has a single slot showing 00.
		if (mFreezeMinute) {
			mMinuteSpinner.setMaxValue(0);
			mMinuteSpinner.setMinValue(0);
			mMinuteSpinner.setDisplayedValues(new String[]{"00"});
			mMinuteSpinner.setValue(0);
		} else {
			// Slots 0 to 5 use the first six labels, 00 to 50.
			mMinuteSpinner.setMaxValue(5);
			mMinuteSpinner.setMinValue(0);
			mMinuteSpinner.setDisplayedValues(new String[]{"00", "10", "20", "30", "40", "50", "60"});
			mMinuteSpinner.setValue(getTenBasedMinute(mMinute));
		}
		mMinuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);
	}
	/**
	 * Starts from the calendar given by DateGetter and, because the limits are null, never
	 * compares against a bound.
	 */
	public DateTimePicker(Context context) {
		this(context, DateGetter.getInstance().calendar(), null, null, false);
	}

	/**
	 * 日期控件
	 */
	private OnValueChangeListener mOnDateChangedListener = new OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mDate.add(Calendar.DAY_OF_YEAR, newVal - oldVal);
			updateDateControl();
			onDateTimeChanged();
		}
	};
	/**
	 * 小时
	 */
	private OnValueChangeListener mOnHourChangedListener = new OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mHour = mHourSpinner.getValue();
			// 23 to 0 crosses midnight forward and 0 to 23 crosses it backward; other moves leave
			// the day unchanged.
			if (oldVal == 23 && newVal == 0) {
				mDate.add(Calendar.DAY_OF_YEAR, 1);
				updateDateControl();
			} else if (oldVal == 0 && newVal == 23) {
				mDate.add(Calendar.DAY_OF_YEAR, -1);
				updateDateControl();
			}
			onDateTimeChanged();
		}
	};
	/**
	 * 分钟
	 */
	private OnValueChangeListener mOnMinuteChangedListener = new OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// Minute slots here are ten minutes each, so slot 4 gives 40.
			mMinute = mMinuteSpinner.getValue()*10;

			// Slot 5 to 0 (50 to 00) adds an hour, and 0 to 5 takes one away; either one can move
			// the day.
			if (oldVal == 5 && newVal == 0) {
				mHour = mHour + 1;
				if (mHour > 23) {
					mHour = 0;
					mDate.add(Calendar.DAY_OF_YEAR, 1);
					updateDateControl();
				}
				mHourSpinner.setValue(mHour);
			} else if (oldVal == 0 && newVal == 5) {
				mHour = mHour - 1;
				if (mHour < 0) {
					mHour = 23;
					mDate.add(Calendar.DAY_OF_YEAR, -1);
					updateDateControl();
				}
				mHourSpinner.setValue(mHour);
			}
			onDateTimeChanged();
		}
	};
	public void updateHourSpinner() {
		// Slot index is the hour divided by the step, which is 1 unless the interval constructor
		// changed it.
		mHourSpinner.setValue(mHour / hourInterval);
	}
	public void updateMinuteSpinner() {
		// getTenBasedMinute divides by minInterval, so the slot matches whichever step is in use.
		mMinuteSpinner.setValue(getTenBasedMinute(mMinute));
	}
	private void updateDateControl() {
		Calendar cal = DateGetter.getInstance().calendar();
		cal.setTimeInMillis(mDate.getTimeInMillis());
		// Starts four days back and adds one day before each label, so slot 0 is three days before
		// mDate, slot 3 is mDate and slot 6 is three days after it.
		cal.add(Calendar.DAY_OF_YEAR, -4);
		mDateSpinner.setDisplayedValues(null);
		for (int i = 0; i < 7; ++i) {
			cal.add(Calendar.DAY_OF_YEAR, 1);

			if (isToday(cal))
			{
				mDateDisplayValues[i] = DateFormat.format("MM月dd日", cal)
						.toString() + " 今天";

			} else {
				if (isTomorrow(cal)) {
					mDateDisplayValues[i] = DateFormat.format(
							"MM月dd日", cal).toString()
							+ " 明天";
				} else {
					if (isDayAfterTomorrow(cal)) {
						mDateDisplayValues[i] = DateFormat.format(
								"MM月dd日", cal).toString()
								+ " 后天";
					} else {
						// Days outside today, tomorrow and the day after show month, day and
						// weekday, with the weekday's 星期 shortened to 周.
						mDateDisplayValues[i] = DateFormat.format(
								"MM月dd日 EEEE", cal).toString().replace("星期", "周");
					}
				}
			}
		}
		mDateSpinner.setDisplayedValues(mDateDisplayValues);
		// Recenters on the selected day so the next move from slot 3 is read as a day offset.
		mDateSpinner.setValue(3);
		mDateSpinner.invalidate();
	}
	/**
	 * 设置日期时间变化监听器，每次picker的值变化时触发
	 * 
	 * @param callBack
	 *            日期picker监听器{@code OnDateTimeChangedListener}
	 */
	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callBack) {
		mOnDateTimeChangedListener = callBack;
	}
	/**
	 * Builds the reported value from mDate's year, month and day plus mHour and mMinute.
	 */
	private void onDateTimeChanged() {
		if (mOnDateTimeChangedListener != null) {
			mOnDateTimeChangedListener.onDateTimeChanged(this, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH),
					mDate.get(Calendar.DAY_OF_MONTH), mHour, mMinute);
		}
	}
	/**
	 * Compares only the year, month and day, so the time of day does not matter.
	 */
	private boolean isToday(Calendar cal) {
		return mToday.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && mToday.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
				&& mToday.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH);
	}
	/**
	 * Moves a copy back one day and checks whether it is today; day-of-month arithmetic handles
	 * month and year ends.
	 */
	private boolean isTomorrow(Calendar cal) {
		Calendar tempDate = DateGetter.getInstance().calendar();
		tempDate.setTimeInMillis(cal.getTimeInMillis());
		tempDate.add(Calendar.DAY_OF_MONTH, -1);
		return mToday.get(Calendar.YEAR) == tempDate.get(Calendar.YEAR)
				&& mToday.get(Calendar.MONTH) == tempDate.get(Calendar.MONTH)
				&& mToday.get(Calendar.DAY_OF_MONTH) == tempDate.get(Calendar.DAY_OF_MONTH);
	}
	private boolean isDayAfterTomorrow(Calendar cal) {
		Calendar tempDate = DateGetter.getInstance().calendar();
		tempDate.setTimeInMillis(cal.getTimeInMillis());
		tempDate.add(Calendar.DAY_OF_MONTH, -2);
		return mToday.get(Calendar.YEAR) == tempDate.get(Calendar.YEAR)
				&& mToday.get(Calendar.MONTH) == tempDate.get(Calendar.MONTH)
				&& mToday.get(Calendar.DAY_OF_MONTH) == tempDate.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Divides by minInterval, which is 10 unless the interval constructor changed it; with a step
	 * of 10, minute 35 gives slot 3.
	 */
	private int getTenBasedMinute(int m){
		return m / minInterval;
	}
	
	/**
	 * @return 1900年1月
	 */
	public static Date getDefaultMinDate(){
		Calendar cal = DateGetter.getInstance().calendar();
		// Month 1 with day 0 resolves under the lenient Calendar to the last day of month 0,
		// January 31, 1900; only year, month and day are set.
		cal.set(DEFAULT_START_YEAR, 1, 0);
		return cal.getTime();
	}
	/**
	 * @return 2100年12月
	 */
	public static Date getDefaultMaxDate(){
		Calendar cal = DateGetter.getInstance().calendar();
		cal.set(DEFAULT_END_YEAR, 11, 31);
		return cal.getTime();
	}
	
	/**
	 * 用当前选中的日期时间填充calendar
	 * @param calendar
	 */
	public void initDate(Calendar calendar){
		// Copies the selected date, hour and minute and zeroes the seconds; the other fields of
		// the given calendar are not touched.
		calendar.set(Calendar.YEAR, mDate.get(Calendar.YEAR));
		calendar.set(Calendar.MONTH, mDate.get(Calendar.MONTH));
		calendar.set(Calendar.DAY_OF_MONTH, mDate.get(Calendar.DAY_OF_MONTH));
		calendar.set(Calendar.HOUR_OF_DAY, mHour);
		calendar.set(Calendar.MINUTE, mMinute);
		calendar.set(Calendar.SECOND, 0);
	}
	
	/**
	 * Month is zero-based; sets mDate fully, then rebuilds the day labels and moves both time
	 * spinners to match. The dialog uses it to push a bound back in.
	 */
	public void updateDatetime(int year, int month, int dayOfMonth, int hour, int minute) {
		mDate.set(year, month, dayOfMonth, hour, minute, 0);
		mHour = hour;
		mMinute = minute;
		updateDateControl();
		updateHourSpinner();
		updateMinuteSpinner();
	}
	
	/**
	 * Datetime with limit setting container
	 */
	public static class DateTimeLimit{
		public Integer year;//年
		public Integer month;//月(0~11)
		public Integer dayOfMonth;//日
		public Integer hour;//时
		public Integer minute;//分
		
		public DateTimeLimit(int year, int month, int dayOfMonth, int hour, int minute) {
			super();
			this.year = year ;
			// Takes a one-based month and stores it zero-based, so 3 (March) is stored as 2;
			// toString adds the 1 back.
			this.month = month - 1;
			this.dayOfMonth = dayOfMonth;
			this.hour = hour;
			this.minute = minute;
		}
		
		public Calendar getDate(){
			Calendar cal = DateGetter.getInstance().calendar();
			// Sets the date, hour and minute; seconds and milliseconds stay as they were in the
			// calendar from DateGetter.
			cal.set(year, month, dayOfMonth, hour, minute);
			return cal;
		}
		@Override
		public String toString() {
			return year+"-"+(month+1)+"-"+dayOfMonth+" "+hour+":"+minute;
		}
		
	}
}
