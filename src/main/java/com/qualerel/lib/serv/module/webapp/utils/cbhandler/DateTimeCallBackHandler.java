/*
 * Serves date and calendar requests that a web page makes through the webapp bridge, shows a
 * native picker for each, and sends the chosen value back to the page. subHandler routes each
 * request by its jsApiName. Date-time and date requests open dialogs in this activity. The common
 * calendar starts a separate activity, and its result returns through onActivityResult under
 * request code 1251. The route calendar opens a window that is built on first use, and the iflight
 * calendar is passed to the plugin factory. Each handler stores the parsed request in a field that
 * a later listener or result handler reads, so each reply goes to the latest request of that kind.
 */
package com.qualerel.lib.serv.module.webapp.utils.cbhandler;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.travelassistant.view.AddRouteCalendarWindow;
import com.qualerel.lib.serv.module.webapp.activity.scrollcalendar.WebappCalendarActivity;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.datetime.cbdata.GetDateTimeCBData;
import com.qualerel.lib.serv.module.webapp.entity.datetime.cbdata.PickCommonCalendarCBData;
import com.qualerel.lib.serv.module.webapp.entity.datetime.cbdata.PickRouteCalendarCBData;
import com.qualerel.lib.serv.module.webapp.entity.datetime.params.GetDateTimeParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.datetime.params.PickCommonCalendarParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.lib.serv.module.webapp.plugin.WebappPluginFactory;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.ui.dialog.DatePickerDialog;
import com.qualerel.lib.serv.ui.dialog.DateTimePicker;
import com.qualerel.lib.serv.ui.dialog.DateTimePickerDialog;
import com.qualerel.lib.serv.utils.date.DateTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeCallBackHandler extends ServiceWebappPlugin {
	
	/**
	 * Holds the open date-time dialog so that a new request can dismiss it before showing another.
	 */
	private DateTimePickerDialog mDateTimePickerDialog;
	/**
	 * Parses the start, end and selected times from the page and formats the picked value sent
	 * back. A page value with a date but no time fails to parse, and the default is kept.
	 */
	private SimpleDateFormat DATE_FORMAT_DEFAULT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	
	/**
	 * Built on the first route-calendar request and reused for every later one.
	 */
	private AddRouteCalendarWindow addRouteCalendarWindow;
	/**
	 * Request that the route window answers; replaced on each pick_route_calendar call and read
	 * when the user submits.
	 */
	private H5CallContent addRouteCalendarH5CallContent;
	/**
	 * Date-only dialog shared by pick_date and the day-step branch of pick_datetime, so opening
	 * either one dismisses a date dialog left open by the other.
	 */
	private DatePickerDialog mDatePickerDialog;

	public DateTimeCallBackHandler(IWebapp iWebapp) {
		super(iWebapp);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the common calendar's code is handled here. resultCode is not checked, so the null
		// checks in pickCommonCalCbToH5 decide whether a reply is sent.
		switch (requestCode) {
		case 1251://日历组件请求码
			pickCommonCalCbToH5(data);
			break;
		default:
			break;
		}
	}

	@Override
	public void subHandler(H5CallContent h5CallContent) {
		// The constant is compared first, so a null jsApiName falls through to the superclass
		// instead of throwing.
		if( "pick_iflight_calendar".equals(h5CallContent.jsApiName)){
			pick_iflight_calendar(h5CallContent);
		}else if("pick_common_calendar".equals(h5CallContent.jsApiName)){
			pick_common_calendar(h5CallContent);
		}else if("pick_datetime".equals(h5CallContent.jsApiName)){
			pick_datetime(h5CallContent);
		}else if("pick_date".equals(h5CallContent.jsApiName)){
			pick_date(h5CallContent);
		}else if("pick_route_calendar".equals(h5CallContent.jsApiName)){
			pick_route_calendar(h5CallContent);
		}else{
			super.subHandler(h5CallContent);
		}
	}

	/**
	 * Request from the latest pick_datetime or pick_date call. The dialog listeners read it when
	 * the user confirms, so its CBPluginName, CBTagName and tagname address the reply.
	 */
	private H5CallTObject<GetDateTimeParamsObject> getDateTimeObject;
	/**
	 * h5选择时间
	 * @param h5CallContent
	 */
	private void pick_datetime(H5CallContent h5CallContent) {
		getDateTimeObject = h5CallContent.getH5CallContentObject(GetDateTimeParamsObject.class);
		// Without dateTimeInfo no dialog is shown and the page gets no callback.
		if (getDateTimeObject.param==null || getDateTimeObject.param.dateTimeInfo==null) {
			return;
		}
		
		String timeI = getDateTimeObject.param.dateTimeInfo.timeInterval;//间隔分钟数
		// Step in minutes; an empty value means a 10-minute step. A value that is not an integer
		// makes Integer.valueOf below throw NumberFormatException.
		timeI = TextUtils.isEmpty(timeI)?"10":timeI;
		
		long startDt = DateTimePicker.getDefaultMinDate().getTime();//默认最小时限
		String startTime = getDateTimeObject.param.dateTimeInfo.startTime;//最早可选时间 yyyy-MM-dd HH:mm
		if (!TextUtils.isEmpty(startTime)) {//设定可选配置时起限
			// On a parse failure the stack trace is printed and the default limit from
			// DateTimePicker stays; the end and selected times behave the same way.
			try {
				startDt = DATE_FORMAT_DEFAULT.parse(startTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		String endTime = getDateTimeObject.param.dateTimeInfo.endTime;//最晚可选时间 yyyy-MM-dd HH:mm
		long endDt = DateTimePicker.getDefaultMaxDate().getTime();//默认最大时限
		if (!TextUtils.isEmpty(endTime)) {//设定可选配置时限
			try {
				endDt = DATE_FORMAT_DEFAULT.parse(endTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		// selectedDt feeds the day-step dialog and selectedCalendar the minute-step dialog. Both
		// start at DateGetter's current time and are replaced together when selectTime parses.
		long selectedDt = DateGetter.getInstance().get().getTime();//默认选中时间
		Calendar selectedCalendar = DateGetter.getInstance().calendar();
		String selectTime = getDateTimeObject.param.dateTimeInfo.selectTime;//默认选中时间
		if (!TextUtils.isEmpty(selectTime)) {
			try {
				selectedCalendar.setTime(DATE_FORMAT_DEFAULT.parse(selectTime));
				selectedDt = DATE_FORMAT_DEFAULT.parse(selectTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		// 1440 is the number of minutes in a day. An interval of "30" opens a date-time picker
		// that steps 30 minutes, while "1440" or more falls to a date-only picker.
		if( Integer.valueOf(timeI) < 1440 ){
			String title = getDateTimeObject.param.dateTimeInfo.title;//title标题
			
			Calendar cal = DateGetter.getInstance().calendar();
			cal.setTimeInMillis(startDt);
			int year = cal.get( Calendar.YEAR );
			// Calendar.MONTH counts from 0, so the limit gets month+1: a start in March reads 2
			// here and gives 3 in the limit.
			int month = cal.get(Calendar.MONTH)+1;
			int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			DateTimePicker.DateTimeLimit minLimit = new DateTimePicker.DateTimeLimit(year, month, dayOfMonth, hour, minute);
			
			cal.setTimeInMillis(endDt);
			year = cal.get( Calendar.YEAR );
			month = cal.get(Calendar.MONTH)+1;
			dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
			hour = cal.get(Calendar.HOUR_OF_DAY);
			minute = cal.get(Calendar.MINUTE);
			DateTimePicker.DateTimeLimit maxLimit = new DateTimePicker.DateTimeLimit(year, month, dayOfMonth, hour, minute);
			
			// Dismiss any dialog still open from an earlier request so that only one date-time
			// picker is shown.
			if (mDateTimePickerDialog != null) {
				mDateTimePickerDialog.dismiss();
				mDateTimePickerDialog = null;
			}
			mDateTimePickerDialog = new DateTimePickerDialog(iWebapp.getWebappActivity(), title, selectedCalendar, minLimit, maxLimit, Integer.valueOf(timeI));
			mDateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
				@Override
				public void OnDateTimeSet(AlertDialog dialog, long date) {
					
					// A fresh calendar is built from the picked millis and formatted in the page's
					// pattern; a pick at 9:05 gives "yyyy-MM-dd 09:05" with the day filled in.
					Calendar selectedCalendar = DateGetter.getInstance().calendar();
					selectedCalendar.setTimeInMillis(date);
					
					GetDateTimeCBData cbObj = new GetDateTimeCBData();
					cbObj.selectTime = DATE_FORMAT_DEFAULT.format(selectedCalendar.getTime());
					String cbStr = JsonHelper.getInstance().toJson(cbObj);
					
					iWebapp.getWebappCallBackHandler().cbToH5(getDateTimeObject.CBPluginName, getDateTimeObject.CBTagName, getDateTimeObject.param.tagname, cbStr);
				}
			});
			mDateTimePickerDialog.show();
		}else{
			
			String title = getDateTimeObject.param.dateTimeInfo.title;//title标题
			Calendar cal = DateGetter.getInstance().calendar();
			cal.setTimeInMillis(startDt);
			int year = cal.get( Calendar.YEAR );
			int month = cal.get(Calendar.MONTH)+1;
			int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
			// Day-step branch: the limits keep only the date, so the hours and minutes of
			// startTime and endTime are dropped.
			DatePickerDialog.DateLimit minLimit = new DatePickerDialog.DateLimit(year, month ,dayOfMonth);
			
			cal.setTimeInMillis(endDt);
			year = cal.get( Calendar.YEAR );
			month = cal.get(Calendar.MONTH)+1;
			dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog.DateLimit maxLimit = new DatePickerDialog.DateLimit(year, month ,dayOfMonth);
			
			// cal is reused to hold the preselected day. Its 0-based month goes straight to the
			// dialog, unlike the 1-based limits.
			cal.setTimeInMillis(selectedDt);
			
			if (mDatePickerDialog != null) {
				mDatePickerDialog.dismiss();
				mDatePickerDialog = null;
			}
			mDatePickerDialog = new DatePickerDialog(iWebapp.getWebappActivity(),
					title, minLimit, maxLimit, 
					new DatePickerDialog.OnDateSetListener() {
						
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear,
								int dayOfMonth) {
							Calendar selectedCalendar = DateGetter.getInstance()
									.calendar();
							// monthOfYear goes into Calendar.set unchanged, so the dialog reports
							// months counted from 0. The time is set to midnight, so selectTime
							// ends in "00:00".
							selectedCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
							
							GetDateTimeCBData cbObj = new GetDateTimeCBData();
							cbObj.selectTime = DATE_FORMAT_DEFAULT.format(selectedCalendar.getTime());
							String cbStr = JsonHelper.getInstance().toJson(cbObj);
							
							iWebapp.getWebappCallBackHandler().cbToH5(getDateTimeObject.CBPluginName, getDateTimeObject.CBTagName, getDateTimeObject.param.tagname, cbStr);
						}
					}, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			mDatePickerDialog.show();
		}
		
	}
	/**
	 * h5选择日期
	 * @param h5CallContent
	 */
	private void pick_date(H5CallContent h5CallContent) {
		getDateTimeObject = h5CallContent.getH5CallContentObject(GetDateTimeParamsObject.class);
		if (getDateTimeObject.param==null || getDateTimeObject.param.dateTimeInfo==null) {
			return;
		}
		
		// A local format with the same pattern shadows the field; the listener below formats with
		// this local instance.
		SimpleDateFormat DATE_FORMAT_DEFAULT = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm", Locale.getDefault());
		long startDt = DateTimePicker.getDefaultMinDate().getTime();// 默认最小时限
		// 最早可选时间 yyyy-MM-dd HH:mm
		String startTime = getDateTimeObject.param.dateTimeInfo.startTime;
		if (!TextUtils.isEmpty(startTime)) {// 设定可选配置时起限
			try {
				startDt = DATE_FORMAT_DEFAULT.parse(startTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		String endTime = getDateTimeObject.param.dateTimeInfo.endTime;// 最晚可选时间
																		// yyyy-MM-dd
																		// HH:mm
		long endDt = DateTimePicker.getDefaultMaxDate().getTime();// 默认最大时限
		if (!TextUtils.isEmpty(endTime)) {// 设定可选配置时限
			try {
				endDt = DATE_FORMAT_DEFAULT.parse(endTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Same defaulting as in pick_datetime. The picker here always shows only dates, and
		// timeInterval is never read.
		long selectedDt = DateGetter.getInstance().get().getTime();// 默认选中时间
		Calendar selectedCalendar = DateGetter.getInstance().calendar();
		String selectTime = getDateTimeObject.param.dateTimeInfo.selectTime;// 默认选中时间
		if (!TextUtils.isEmpty(selectTime)) {
			try {
				selectedCalendar.setTime(DATE_FORMAT_DEFAULT.parse(selectTime));
				selectedDt = DATE_FORMAT_DEFAULT.parse(selectTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		String title = getDateTimeObject.param.dateTimeInfo.title;// title标题
		
		Calendar cal = DateGetter.getInstance().calendar();
		cal.setTimeInMillis(startDt);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		// Month+1 for the limit, as in pick_datetime, because Calendar.MONTH counts from 0.
		DatePickerDialog.DateLimit minLimit = new DatePickerDialog.DateLimit(year, month, dayOfMonth);

		cal.setTimeInMillis(endDt);
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog.DateLimit maxLimit = new DatePickerDialog.DateLimit(year, month, dayOfMonth);

		// The preselected day passes its 0-based month directly, matching what the dialog reports
		// back in onDateSet.
		cal.setTimeInMillis(selectedDt);

		// The dialog field is shared with the day-step branch of pick_datetime, so a dialog left
		// by either one is dismissed here.
		if (mDatePickerDialog != null) {
			mDatePickerDialog.dismiss();
			mDatePickerDialog = null;
		}
		mDatePickerDialog = new DatePickerDialog(iWebapp.getWebappActivity(),
				title, minLimit, maxLimit,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						Calendar selectedCalendar = DateGetter.getInstance()
								.calendar();
						// Midnight, as in pick_datetime's date branch: a picked day returns
						// "yyyy-MM-dd 00:00".
						selectedCalendar.set(year, monthOfYear, dayOfMonth, 0,
								0, 0);

						GetDateTimeCBData cbObj = new GetDateTimeCBData();
						cbObj.selectTime = DATE_FORMAT_DEFAULT.format(selectedCalendar.getTime());
						String cbStr = JsonHelper.getInstance().toJson(cbObj);

						iWebapp.getWebappCallBackHandler().cbToH5(
								getDateTimeObject.CBPluginName,
								getDateTimeObject.CBTagName,
								getDateTimeObject.param.tagname, cbStr);
					}
				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
		mDatePickerDialog.show();
	
	}

	/**
	 * 调用插件 - iflighttime选择日历
	 * @param h5CallContent
	 */
	private void pick_iflight_calendar(H5CallContent h5CallContent){
		// Passes the whole request to the factory; nothing is parsed or answered here.
		WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
	}
	
	
	/**
	 * Request from the latest pick_common_calendar call; pickCommonCalCbToH5 reads it when the
	 * calendar activity returns.
	 */
	private H5CallTObject<PickCommonCalendarParamsObject> pickCommonCalendar;
	/**
	 * 客户日历组件
	 * @param h5CallContent
	 */
	private void pick_common_calendar(H5CallContent h5CallContent){
		pickCommonCalendar = h5CallContent.getH5CallContentObject(PickCommonCalendarParamsObject.class);
		if (pickCommonCalendar == null || pickCommonCalendar.param == null) {
			return;
		}
		
		// Registers this plugin for code 1251 before the activity starts, so the host routes the
		// result back to onActivityResult here.
		iWebapp.getIActivityCallBack().beforeActivityForResult(this, 1251);
		WebappCalendarActivity.startActivityForResult(iWebapp.getWebappActivity(), pickCommonCalendar, 1251);
	}
	
	/**
	 * 客户日历组件 - 回传h5
	 * @param data
	 */
	private void pickCommonCalCbToH5(Intent data){
		
		// Returns without a reply when the activity gave no Intent or no request was stored.
		if( data == null || pickCommonCalendar == null || pickCommonCalendar.param == null ){	return ;	}
		
		PickCommonCalendarCBData cbObj = new PickCommonCalendarCBData();
		
		// The activity returns the chosen day as a serialized Calendar under "selectedDate", and
		// only its date part is sent.
		Calendar calendar_leave = (Calendar) data.getSerializableExtra("selectedDate");
		String selectedDate = DateTimeUtils.formatWithoutTime(calendar_leave.getTime());
		cbObj.selectedDate = selectedDate;
		
		String priceInfo = data.getStringExtra("priceInfo");
		if (!TextUtils.isEmpty(priceInfo)) {
			// priceInfo arrives as a JSON string and is parsed into a generic object, so the reply
			// carries it as nested JSON rather than a quoted string. An empty value leaves
			// priceInfo unset.
			Object info = JsonHelper.getInstance().fromJson(priceInfo, Object.class);
			cbObj.priceInfo = info;
		}
		
		String cbData = JsonHelper.getInstance().toJson(cbObj);
		iWebapp.getWebappCallBackHandler().cbToH5(pickCommonCalendar.CBPluginName, pickCommonCalendar.CBTagName, pickCommonCalendar.param.tagname, cbData);
	}
	
	
	/**
	 * 请求添加日程 - 选择日历
	 */
	private AddRouteCalendarWindow setAddRouteCalendarWindow() {
		// The cast holds because pick_route_calendar calls this only when the activity is a
		// BaseActionBarActivity.
		if (addRouteCalendarWindow == null) {
			addRouteCalendarWindow = new AddRouteCalendarWindow((BaseActionBarActivity) iWebapp.getWebappActivity());
			addRouteCalendarWindow.setListener(new AddRouteCalendarWindow.AddRouteCalendarWindowListener() {
				/**自定义 回调日程日期*/
				@Override
				public void onSubmit(Date date) {
					// The reply is sent through cbObj with the stored request, not through cbToH5
					// as the other pickers do.
					PickRouteCalendarCBData cbData = new PickRouteCalendarCBData();
					cbData.selectedDate = DateTimeUtils.formatWithoutTime(date); 
					// The field is read at submit time, so the reused window answers whichever
					// request was stored last. Cancel sends nothing.
					if (addRouteCalendarH5CallContent != null) {
						iWebapp.getWebappCallBackHandler().cbObj(addRouteCalendarH5CallContent, cbData);
					}
				}

				/**
				 * 取消事件
				 */
				@Override
				public void onCancel() {
				}
			});
		}
		return addRouteCalendarWindow;
	}
	
	private void pick_route_calendar(H5CallContent h5CallContent) {
		// On any other activity type the request is dropped, with no window and no reply.
		if(iWebapp.getWebappActivity() instanceof BaseActionBarActivity){
			// Stored before the window is shown so that its listener answers this request.
			addRouteCalendarH5CallContent = h5CallContent;
			setAddRouteCalendarWindow().showWindow();
		}
	}
	
}
