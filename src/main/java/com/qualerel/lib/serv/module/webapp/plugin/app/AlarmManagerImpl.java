/*
 * Handles the three alarm calls from H5, which set, query and cancel a local alarm keyed by its
 * alarmUrl. Each call replies through the page's callback handler with a JSON AlarmResultObject
 * whose status is a string code. Setting first checks whether an alarm for the URL exists, and
 * only when none does it parses the start time, moves it onto the elapsed-realtime clock and
 * schedules it through AlarmManagerHelper. A call whose content or param cannot be read gets no
 * reply.
 */
package com.qualerel.lib.serv.module.webapp.plugin.app;

import android.os.SystemClock;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.localpush.AlarmManagerHelper;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.cbdata.AlarmResultObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.AlarmParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.BaseWebappPlugin;
import com.qualerel.lib.serv.module.webapp.plugin.PluginProxyConstant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmManagerImpl extends BaseWebappPlugin {

	@Override
	public boolean isSupported(H5CallContent h5CallContent) {
		// The base result is discarded, and matching is on the exact jsApiName strings.
		super.isSupported(h5CallContent);
		return PluginProxyConstant.SET_ALARM_INFO.equals(h5CallContent.jsApiName)
                || PluginProxyConstant.GET_ALARM_INFO.equals(h5CallContent.jsApiName)
                || PluginProxyConstant.CANCEL_ALARM_INFO.equals(h5CallContent.jsApiName);
	}

	@Override
	public void subHandler(H5CallContent h5CallContent) {
		// Logs the API name before dispatch, and a name matching none of the three branches gets
		// no reply.
		super.subHandler(h5CallContent);
		if (PluginProxyConstant.SET_ALARM_INFO.equals(h5CallContent.jsApiName)) {
			set_alarm_info(h5CallContent);

		} else if (PluginProxyConstant.GET_ALARM_INFO.equals(h5CallContent.jsApiName)) {
			get_alarm_info(h5CallContent);

		} else if (PluginProxyConstant.CANCEL_ALARM_INFO.equals(h5CallContent.jsApiName)) {
			cancel_alarm_info(h5CallContent);
		}
	}

	private void set_alarm_info(H5CallContent h5CallContent) {
		H5CallTObject<AlarmParamsObject> h5AlarmObject = h5CallContent.getH5CallContentObject(AlarmParamsObject.class);
		// param.alarmInfo must be present here, since it is read without its own check.
		if (null != h5AlarmObject && null != h5AlarmObject.param) {
			//通过alarmUrl查看是否已经设置了
			boolean isSetAlarm = AlarmManagerHelper.getInstance().getAlarmStatus(iWebapp.getWebappActivity(), h5AlarmObject.param.alarmInfo.alarmUrl);
			// Defaults to failure, so a start time that fails to parse and a rejected schedule
			// both report "1".
			String setStatus = "1";

			// 是否已经设置过
			if (!isSetAlarm) {
				String startTime = h5AlarmObject.param.alarmInfo.alarmStartTime; // "2014-11-20
																				 // 16:00:00"
				String repeatInterval = h5AlarmObject.param.alarmInfo.repeatInterval; // "week"
																					  // 或者"day"。
				long lRepeatInterval = 0;
				if ("day".equals(repeatInterval)) {
					// One day is 86,400,000 ms. Any other repeatInterval, including null, leaves
					// 0, which is passed to the builder as the interval.
					lRepeatInterval = 1000 * 60 * 60 * 24;

				} else if ("week".equals(repeatInterval)) {
					// A week is 604,800,000 ms, which is below the int maximum, so the int product
					// does not overflow before widening to long.
					lRepeatInterval = 1000 * 60 * 60 * 24 * 7;

				}

				long alarmTime = 0;
				boolean alarmState = false;
				// 格式化时间
				SimpleDateFormat DATE_FORMAT_DEFAULT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				try {
					Date d1 = DATE_FORMAT_DEFAULT.parse(startTime);
					alarmTime = d1.getTime();

				} catch (Exception e) {
					// Not Processing
				}

				// alarmTime stays 0 when parsing throws, so no alarm is scheduled and the status
				// stays "1".
				if (0 != alarmTime) {
					// 实现闹钟
					long realMillis = SystemClock.elapsedRealtime() + alarmTime - DateGetter.getInstance().timeMillis();
					// The wall-clock target is moved onto the elapsed-realtime clock by its offset
					// from DateGetter's current time. For example, a target 3,600,000 ms ahead
					// with elapsedRealtime at 50,000 gives realMillis 3,650,000.
					alarmState = AlarmManagerHelper.getInstance().setAlarmTime(iWebapp.getWebappActivity(),
							new AlarmManagerHelper.AlarmBuilder()
							.buildUrl(h5AlarmObject.param.alarmInfo.alarmUrl)
							.buildStartTimeInMillis(realMillis)
							.buildNotifiTitle(h5AlarmObject.param.alarmInfo.alarmTitle)
							.buildAlarmTimeInterval(lRepeatInterval)
							.buildNotifiContent(h5AlarmObject.param.alarmInfo.alarmContent));
				}

				setStatus = (alarmState ? "0" : "1"); // status 0 成功 1 失败 2
													  // 已存在
			}

			AlarmResultObject alarmObj = new AlarmResultObject();
			// An existing alarm always reports "2" and is left unchanged; otherwise the outcome of
			// the set step, "0" or "1", is used.
			alarmObj.status = isSetAlarm ? "2" : setStatus; // status 0 成功 1 失败 2
														  // 已存在

			// 回调
			String alarmStr = JsonHelper.getInstance().toJson(alarmObj);
			// The reply carries the plugin and tag names from the call and param.tagname, so the
			// page can route it.
			iWebapp.getWebappCallBackHandler().cbToH5(h5AlarmObject.CBPluginName, h5AlarmObject.CBTagName, h5AlarmObject.param.tagname, alarmStr);
		}
	}

	private void get_alarm_info(H5CallContent h5CallContent) {
		H5CallTObject<AlarmParamsObject> h5AlarmObject = h5CallContent.getH5CallContentObject(AlarmParamsObject.class);
		if (null != h5AlarmObject && null != h5AlarmObject.param) {
			boolean isSetAlarm = AlarmManagerHelper.getInstance().getAlarmStatus(iWebapp.getWebappActivity(), h5AlarmObject.param.alarmInfo.alarmUrl);
			AlarmResultObject alarmObj = new AlarmResultObject();
			// Here "0" means an alarm exists for the URL and "1" means none, rather than the
			// success or failure of an action.
			alarmObj.status = isSetAlarm ? "0" : "1"; // status 0 成功 1 失败 2
													  // 已存在

			// 回调
			String alarmStr = JsonHelper.getInstance().toJson(alarmObj);
			iWebapp.getWebappCallBackHandler().cbToH5(h5AlarmObject.CBPluginName, h5AlarmObject.CBTagName, h5AlarmObject.param.tagname, alarmStr);
		}
	}

	private void cancel_alarm_info(H5CallContent h5CallContent) {
		H5CallTObject<AlarmParamsObject> h5AlarmObject = h5CallContent.getH5CallContentObject(AlarmParamsObject.class);
		if (null != h5AlarmObject && null != h5AlarmObject.param) {
			// Nothing is read back from cancelAlarm, so the reply is "0" whether or not an alarm
			// for the URL existed.
			AlarmManagerHelper.getInstance().cancelAlarm(iWebapp.getWebappActivity(), h5AlarmObject.param.alarmInfo.alarmUrl);
			AlarmResultObject alarmObj = new AlarmResultObject();
			alarmObj.status = "0"; // status 0 成功 1 失败 2 已存在

			// 回调
			String alarmStr = JsonHelper.getInstance().toJson(alarmObj);
			iWebapp.getWebappCallBackHandler().cbToH5(h5AlarmObject.CBPluginName, h5AlarmObject.CBTagName, h5AlarmObject.param.tagname, alarmStr);
		}
	}
}
