/*
 * Adds the current POI to a journey folder through a chain of popups and web requests on behalf of
 * the host activity. chooseFolderToAdd fetches the member's folders, then shows either the folder
 * list or a calendar for a new journey. addJourneyForRecommend goes straight to picking dates
 * inside a known folder. Choosing dates ends in addPOIToJourney, and a new journey is created by
 * createJourney before it also calls addPOIToJourney. The entity saved in mPoiDetailsEntity by the
 * entry points is read by those later steps, and each popup is created once and reused, so
 * isShowing and dismiss can cover them all.
 */
package com.qualerel.lib.serv.module.travelassistant.addroute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AssistantBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.global.webservice.AssistantParameter;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.travelassistant.addroute.DateSelectWindow.DateItem;
import com.qualerel.lib.serv.module.travelassistant.addroute.FolderListWindow.FolderListWindowListener;
import com.qualerel.lib.serv.module.travelassistant.entity.obj.POIDetailsEntity;
import com.qualerel.lib.serv.module.travelassistant.entity.reqbody.GetFolderListReqbody;
import com.qualerel.lib.serv.module.travelassistant.entity.reqbody.SaveJourneyDetailForPoiReqbody;
import com.qualerel.lib.serv.module.travelassistant.entity.reqbody.SaveJourneyDetailForPoiReqbody.POIDateItem;
import com.qualerel.lib.serv.module.travelassistant.entity.reqbody.SaveJourneyDetailForPoiReqbody.POIDetailItem;
import com.qualerel.lib.serv.module.travelassistant.entity.reqbody.SaveJourneyReqbody;
import com.qualerel.lib.serv.module.travelassistant.entity.resbody.GetFolderListResbody;
import com.qualerel.lib.serv.module.travelassistant.entity.resbody.GetFolderListResbody.FolderItem;
import com.qualerel.lib.serv.module.travelassistant.entity.resbody.SaveJourneyDetailForPoiResbody;
import com.qualerel.lib.serv.module.travelassistant.entity.resbody.SaveJourneyResbody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 封装POI详情的一些操作
 */
public class POIDetailsOperation {
    private static final String LOG_TAG = "POIDetailsOperation";

    /**
     * 所属的activity
     */
    private BaseActionBarActivity mActivity;
    /**
     * 数据源
     */
    private POIDetailsEntity mPoiDetailsEntity;
    /**
     * 选择文件夹对话框
     */
    private FolderListWindow mFolderListWindow;
    /**
     * 日期选择
     */
    private DateSelectWindow mDateSelectWindow;
    /**
     * 展示新建行程的日历
     */
    private CalendarPickerWindow mCalendarWindow;
    /**
     * 结果展示对话框
     */
    private CommonShowInfoDialog mFolderResultDialog;

    /**
     * The activity is used to send every request with its loading dialog, to build the popups, for
     * toasts and tracking, and as the target of setResult in addJourneyForRecord.
     */
    public POIDetailsOperation(BaseActionBarActivity activity) {
        this.mActivity = activity;
    }

    /**
     * 为预约行程添加POI
     */
    public void addJourneyForRecommend(POIDetailsEntity entity, String folderId,
                                       String startDateStr, String endDateStr, List<Date> selectDateList) {
        // A null entity is logged and ignored, leaving any previously stored entity in place.
        if (entity == null) {
            LogCat.e(LOG_TAG, "addJourneyForRecommend:entity is null");
            return;
        }
        // The parameters are checked before mPoiDetailsEntity is replaced, so bad input does not
        // overwrite the stored POI. showFolderDateWindow repeats the same check.
        if (TextUtils.isEmpty(folderId) || TextUtils.isEmpty(startDateStr) || TextUtils.isEmpty(endDateStr)) {
            LogCat.e(LOG_TAG, "addJourneyForRecommend:param is empty" + ",folderId = " + folderId
                    + ",startDateStr = " + startDateStr + ",endDateStr =  " + endDateStr);
            return;
        }
        // Stored here because addPOIToJourney reads the POI fields only later, when the user
        // confirms dates in the window.
        this.mPoiDetailsEntity = entity;
        // selectDateList is handed to the date window as the dates checked in advance. A null
        // value means none are checked.
        showFolderDateWindow(folderId, startDateStr, endDateStr, selectDateList);
    }

    /**
     * 为实时行程添加POI
     */
    public void addJourneyForRecord(POIDetailsEntity poiDetailsEntity) {
        // No request is made here. The entity goes back under the key "poiDetailEntity" to
        // whichever activity started mActivity, and finish closes the page so that caller receives
        // the result.
        Intent intent = new Intent();
        intent.putExtra("poiDetailEntity", poiDetailsEntity);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * Unlike addJourneyForRecommend, a null entity is dropped without a log entry.
     */
    public void chooseFolderToAdd(POIDetailsEntity entity) {
        if (entity != null) {
            this.mPoiDetailsEntity = entity;
            getForlderList();
        }
    }

    /**
     * 有弹框则返回 true
     */
    public boolean isShowing() {
        // A window that was never created counts as not showing, so this returns false until one
        // of the four popups has been opened.
        if ((mFolderListWindow != null && mFolderListWindow.isShowing()) || (mDateSelectWindow != null && mDateSelectWindow.isShowing())
                || (mCalendarWindow != null && mCalendarWindow.isShowing()) || (mFolderResultDialog != null && mFolderResultDialog.isShowing()))
            return true;
        return false;
    }

    /**
     * 弹框取消
     */
    public void dismiss() {
        // Each popup is closed only if it exists and is visible, so calling this before anything
        // was opened does nothing.
        if (mFolderListWindow != null && mFolderListWindow.isShowing()) {
            mFolderListWindow.dismiss();
        }
        if (mDateSelectWindow != null && mDateSelectWindow.isShowing()) {
            mDateSelectWindow.dismiss();
        }
        if (mCalendarWindow != null && mCalendarWindow.isShowing()) {
            mCalendarWindow.dismiss();
        }
        if (mFolderResultDialog != null && mFolderResultDialog.isShowing()) {
            mFolderResultDialog.dismiss();
        }
    }

    /**
     * 调用getFolderList接口，刷新文件夹列表
     */

    private void getForlderList() {
        // Without an activity, no request or popup can be made.
        if (mActivity == null) {
            return;
        }
        GetFolderListReqbody bodyParam = new GetFolderListReqbody();
        // The member id from MemoryCache identifies whose folders are returned.
        bodyParam.memberId = MemoryCache.Instance.getMemberId();

        WebService getFolderList = new WebService(AssistantParameter.GET_FOLDER_LIST);
        Requester getFolderListReq = RequesterFactory.create(mActivity, getFolderList, bodyParam);

        // The loading dialog cannot be cancelled, so the user waits for one of the callbacks
        // below.
        DialogConfig.Builder builder = new DialogConfig.Builder().loadingMessage(R.string.assistant_get_forlder_list).cancelable(false);
        mActivity.sendRequestWithDialog(getFolderListReq, builder.build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                GetFolderListResbody body = null;
                if (response != null && response.getResponseBody(GetFolderListResbody.class) != null) {
                    body = response.getResponseBody(GetFolderListResbody.class);
                }
                // Missing body, isHaveJourney equal to "0", or an empty folder list all lead to
                // the new-journey calendar. A member with no folders therefore goes straight to
                // creating one.
                if (body == null || ("0".equals(body.isHaveJourney)) || body.folderList == null
                        || body.folderList.size() == 0) {
                    showNewJourneyDateWindow();
                } else {
                    showFolderListWindow(body.folderList);
                }
            }

            @Override
            public void onError(ErrorInfo error, RequestInfo requestInfo) {
                // The server description replaces the default text only when it is non-empty.
                String message = "获取失败";
                if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                    message = error.getDesc();
                }
                UiKit.showToast(message, mActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            // A business error is not shown to the user. It is treated like having no folders, and
            // the calendar for a new journey opens.
            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                showNewJourneyDateWindow();
            }
        });
    }

    /**
     * 调用saveJourneyDetailForPoi接口添加POI点到文件夹中
     */
    private void addPOIToJourney(String folderId, final List<DateItem> selectDateList) {
        // Preconditions: mPoiDetailsEntity is set and selectDateList is not null, because both are
        // dereferenced below.
        if (mActivity == null) {
            return;
        }
        SaveJourneyDetailForPoiReqbody bodyParam = new SaveJourneyDetailForPoiReqbody();
        bodyParam.memberId = MemoryCache.Instance.getMemberId();
        bodyParam.folderId = folderId;

        POIDetailItem poiDetailItem = new POIDetailItem();
        poiDetailItem.addType = "0";
        // Same yyyy-MM-dd pattern that showFolderDateWindow parses, so the dates sent match the
        // folder's date strings.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Each non-null DateItem becomes one day entry. For example, three selected days give
        // three POIDateItem entries under a single POI.
        for (DateItem dateItem : selectDateList) {
            if (dateItem == null) {
                continue;
            }
            POIDateItem poiDate = new POIDateItem();
            poiDate.jounrneyDate = dateFormat.format(dateItem.date);
            // dayOfJourney is sent as text. When the list comes from createJourney, it counts up
            // from 1 on the first day of the trip.
            poiDate.journeyDay = String.valueOf(dateItem.dayOfJourney);
            poiDetailItem.dayList.add(poiDate);
        }
        // POI id, type and the area ids used as province and city are copied from the stored
        // entity.
        poiDetailItem.poiId = mPoiDetailsEntity.poiID;
        poiDetailItem.poiType = mPoiDetailsEntity.poiType;
        poiDetailItem.provinceId = mPoiDetailsEntity.poiArea1ID;
        poiDetailItem.cityId = mPoiDetailsEntity.poiArea2ID;

        // Only one POI is ever sent per request.
        bodyParam.poiList.add(poiDetailItem);

        WebService getFolderList = new WebService(AssistantParameter.SAVE_JOURNEY_DETAIL_FOR_POI);
        Requester getFolderListReq = RequesterFactory.create(mActivity, getFolderList, bodyParam);

        DialogConfig.Builder builder = new DialogConfig.Builder().loadingMessage(R.string.assistant_add_to_journey).cancelable(false);
        mActivity.sendRequestWithDialog(getFolderListReq, builder.build(), new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                // If the response has no parsable body, nothing is shown at all, neither dialog
                // nor toast.
                if (response != null && response.getResponseBody(SaveJourneyDetailForPoiResbody.class) != null) {
                    final SaveJourneyDetailForPoiResbody resbody = response.getResponseBody(SaveJourneyDetailForPoiResbody.class);
                    // 提示添加行程成功
                    String title = "行程添加成功";
                    // The dialog is built once, so its title and button texts are fixed at first
                    // use and reused on later successes.
                    if (mFolderResultDialog == null) {
                        mFolderResultDialog = new CommonShowInfoDialog(mActivity, null, 0, title, "继续浏览", "查看我的行程");
                    }
                    // The listener is replaced on every success so that the callback uses this
                    // response's folderDetailUrl, not the one from an earlier add.
                    mFolderResultDialog.setListener(new CommonShowInfoDialogListener() {
                        @Override
                        public void refreshUI(String eventType) {
                            // The right button records its event and opens folderDetailUrl through
                            // URLPaserUtils when the URL is non-empty. Any other event type
                            // records the other tracking value.
                            if ("BTN_RIGHT".equals(eventType)) {
                                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1531", "chakanxc");
                                // 进入当前文件夹
                                if (!TextUtils.isEmpty(resbody.folderDetailUrl)) {
                                    URLPaserUtils.parseURL(mActivity, resbody.folderDetailUrl);
                                }
                            } else {
                                Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1531", "jixullgl");
                            }
                        }
                    });
                    mFolderResultDialog.showdialog();
                }
            }

            @Override
            public void onError(ErrorInfo error, RequestInfo requestInfo) {
                // Network-level failure uses the error description when present, or the default
                // message.
                String message = "抱歉，行程添加失败";
                if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                    message = error.getDesc();
                }
                UiKit.showToast(message, mActivity);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                // A business failure takes its text from getRspDesc of the response instead of
                // from an ErrorInfo.
                String message = "抱歉，行程添加失败";
                if (response != null && !TextUtils.isEmpty(response.getRspDesc())) {
                    message = response.getRspDesc();
                }
                UiKit.showToast(message, mActivity);
            }
        });
    }

    /**
     * 显示现有的行程文件夹列表
     */
    private void showFolderListWindow(List<FolderItem> folderList) {
        // Created on first use and reused afterwards.
        if (mFolderListWindow == null) {
            mFolderListWindow = new FolderListWindow(mActivity);
        }
        // The listener is set on every call. Adding a journey switches to the calendar, and
        // picking a folder opens the date window bounded by that folder's travel dates with no
        // dates pre-checked.
        mFolderListWindow.setListener(new FolderListWindowListener() {

            @Override
            public void onAddJourneyClick() {
                showNewJourneyDateWindow();
                mFolderListWindow.dismiss();
            }

            @Override
            public void onFolderItemClick(FolderItem folderItem) {
                showFolderDateWindow(folderItem.folderId, folderItem.travelFromDate, folderItem.travelEndDate, null);
                mFolderListWindow.dismiss();
            }
        });
        // A fresh list is passed, so the window gets an empty list rather than null when
        // folderList is null or empty.
        List<FolderItem> list = new ArrayList<GetFolderListResbody.FolderItem>();
        if (folderList != null && folderList.size() > 0) {
            list.addAll(folderList);
        }
        mFolderListWindow.setData(list);
        mFolderListWindow.show();
    }

    /**
     * 显示已有行程的日期选择弹框
     */

    private void showFolderDateWindow(final String folderId, String startDateStr, String endDateStr,
                                      List<Date> selectDateList) {
        // Empty ids or dates are logged and no window appears. This is the only check for calls
        // coming from the folder list.
        if (TextUtils.isEmpty(folderId) || TextUtils.isEmpty(startDateStr) || TextUtils.isEmpty(endDateStr)) {
            LogCat.e(LOG_TAG, "showFolderDateWindow:invalid data," + "folderId = " + folderId
                    + ",startDateStr = " + startDateStr + ",endDateStr = " + endDateStr);
            return;
        }
        // Both dates must match yyyy-MM-dd. Otherwise the ParseException below is logged and the
        // window is not shown.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date startDate = dateFormat.parse(startDateStr);
            Date endDate = dateFormat.parse(endDateStr);
            // The title is set only when the window is created. Later calls reuse the window and
            // replace only its listener and data.
            if (mDateSelectWindow == null) {
                mDateSelectWindow = new DateSelectWindow(mActivity);
                mDateSelectWindow.setTitle("选择行程日期（可多选)");
            }
            // A new listener is set on each call so that onOK captures this call's folderId.
            mDateSelectWindow.setListener(new DateSelectWindow.DateSelectListener() {
                @Override
                public void onCancel() {
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1531", "xzxcrq_0_取消");
                }

                @Override
                public void onOK(List<DateItem> list) {
                    // An empty selection shows a toast and returns without dismissing, so the user
                    // can keep choosing.
                    if (list == null || list.size() == 0) {
                        String alertText = "请选择行程日期";
                        UiKit.showToast(alertText, mActivity);
                        return;
                    } else {
                        // The tracking label embeds the selection count. Three dates give
                        // "xzxcrq_3_确定".
                        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1531", "xzxcrq_" + list.size() + "_确定");
                    }

                    // The dates sent come from getSelectedDateList of the window, not from the
                    // list passed to onOK. The window is dismissed right after the request starts.
                    addPOIToJourney(folderId, mDateSelectWindow.getSelectedDateList());
                    mDateSelectWindow.dismiss();
                }
            });
            // The selectable range is set before the pre-checked list and before show, so the
            // window displays this folder's days.
            mDateSelectWindow.setDateSet(startDate, endDate);
            mDateSelectWindow.setCheckedDataList(selectDateList);
            mDateSelectWindow.show();
        } catch (ParseException e) {
            LogCat.e(LOG_TAG, "showFolderDateWindow:invalid date:startDateStr = " + startDateStr
                    + ",endDateStr = " + endDateStr);
            e.printStackTrace();
        }
    }

    /**
     * 显示日历选择器,选择之后调用createJourney去创建新行程
     */
    private void showNewJourneyDateWindow() {
        // The window and its listener are set up only once. The starting month is taken from
        // DateGetter when the window is first built, not on each later showWindow call.
        if (mCalendarWindow == null) {
            mCalendarWindow = new CalendarPickerWindow(mActivity);
            Calendar currentCalendar = DateGetter.getInstance().calendar();
            int currentYear = currentCalendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to give the month number passed to
            // initCalendar.
            int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;

            mCalendarWindow.initCalendar(currentYear, currentMonth, 6);
            // Confirming a range creates the journey. Cancelling does nothing.
            mCalendarWindow.setCalendarPickerListener(new CalendarPickerWindow.CalendarPickerListener() {

                @Override
                public void onOk(Date startDate, Date endDate) {
                    createJourney(startDate, endDate);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        mCalendarWindow.showWindow();
    }

    /**
     * 调用saveJourney接口去创建新行程
     */
    private void createJourney(final Date startDate, final Date endDate) {
        // Dates are formatted here with the default locale as yyyy-MM-dd and are reused for the
        // request, tracking and the folder item.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final SaveJourneyReqbody reqBody = new SaveJourneyReqbody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();

        // 城市名称不超过10个字时以城市名命名，否则以POI类别和天数命名
        if (!TextUtils.isEmpty(mPoiDetailsEntity.poiArea2Name) && mPoiDetailsEntity.poiArea2Name.length() <= 10) {
            // A non-empty city name of up to ten characters becomes the title, with a fixed suffix
            // appended.
            reqBody.title = mPoiDetailsEntity.poiArea2Name + "之旅";
        } else {
            // Otherwise the title counts trip days. Times are cleared so that only calendar days
            // are compared.
            Calendar startCal = DateGetter.getInstance().calendar();
            startCal.setTime(startDate);
            clearTime(startCal);
            Calendar endCal = DateGetter.getInstance().calendar();
            endCal.setTime(endDate);
            clearTime(endCal);

            Calendar cal = DateGetter.getInstance().calendar();
            cal.setTime(startDate);
            clearTime(cal);

            int dayOfJourney = 0;
            // The count is inclusive of both ends. A range from the 3rd to the 5th of a month runs
            // the loop three times, giving 3.
            while (!cal.before(startCal) && !cal.after(endCal)) {
                dayOfJourney++;
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }

            // getPoiTypeName returns an empty string for unmapped types, so such titles start
            // directly with the day count.
            reqBody.title = getPoiTypeName(mPoiDetailsEntity.poiType) + dayOfJourney + "日行程";
        }
        reqBody.travelFromDate = dateFormat.format(startDate);
        reqBody.travelEndDate = dateFormat.format(endDate);

        StringBuffer buffer = new StringBuffer();
        // The tracking string joins its fields with "^": a fixed code, the POI name, and the start
        // and end dates.
        buffer.append("^1526^");
        buffer.append(mPoiDetailsEntity.poiName).append("^").append(reqBody.travelFromDate).append("^").append(reqBody.travelEndDate).append("^");

        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1531", buffer.toString());

        // The new journey gets exactly one area, taken from the POI's province and city ids.
        SaveJourneyReqbody.PoiLocation location = new SaveJourneyReqbody.PoiLocation();
        location.provinceId = mPoiDetailsEntity.poiArea1ID;
        location.cityId = mPoiDetailsEntity.poiArea2ID;
        reqBody.areaList.add(location);

        WebService assistantWebService = new WebService(AssistantParameter.SAVE_JOURNEY);
        Requester serviceRequest = RequesterFactory.create(mActivity, assistantWebService, reqBody);
        // The loading dialog is not cancellable here either.
        DialogConfig.Builder builder = new DialogConfig.Builder().cancelable(false);
        builder.loadingMessage(R.string.assistant_create_record_route);
        mActivity.sendRequestWithDialog(serviceRequest, builder.build(), new IRequestListener() {

            @Override
            public void onCanceled(CancelInfo cancelInfo) {

            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                String message = "创建失败";
                if (errorInfo != null && !TextUtils.isEmpty(errorInfo.getDesc())) {
                    message = errorInfo.getDesc();
                }
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                // Success requires a parsable body. Without one, the journey may exist on the
                // server, but no POI is added and nothing is shown.
                if (response != null && response.getResponseBody(SaveJourneyResbody.class) != null) {
                    StringBuffer buffer = new StringBuffer("^1521^");
                    buffer.append(mPoiDetailsEntity.poiName).append("^").append(reqBody.travelFromDate).append("^");
                    // The tracking string also includes the city name of the current location from
                    // MemoryCache.
                    buffer.append(reqBody.travelEndDate).append("^").append(MemoryCache.Instance.getLocationPlace().getCityName()).append("^");

                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1516", buffer.toString());

                    SaveJourneyResbody item = response.getResponseBody(SaveJourneyResbody.class);
                    FolderItem folderItem = new FolderItem();
                    folderItem.folderId = item.folderId;
                    folderItem.travelFromDate = reqBody.travelFromDate;
                    folderItem.travelEndDate = reqBody.travelEndDate;

                    // The same midnight-cleared bounds as in the title calculation, so the days
                    // listed below match the day count used there.
                    Calendar startCal = DateGetter.getInstance().calendar();
                    startCal.setTime(startDate);
                    clearTime(startCal);
                    Calendar endCal = DateGetter.getInstance().calendar();
                    endCal.setTime(endDate);
                    clearTime(endCal);

                    List<DateItem> list = new ArrayList<DateItem>();
                    Calendar cal = DateGetter.getInstance().calendar();
                    cal.setTime(startCal.getTime());
                    clearTime(cal);

                    int dayOfTravel = 0;
                    // One unchecked DateItem is built per day, numbered from 1. For the 3rd to the
                    // 5th, this yields days 1, 2 and 3.
                    while (!cal.before(startCal) && !cal.after(endCal)) {
                        DateItem dateItem = new DateItem();
                        dateItem.isCheck = false;
                        dateItem.date = new Date(cal.getTimeInMillis());
                        dayOfTravel++;
                        dateItem.dayOfJourney = dayOfTravel;
                        list.add(dateItem);
                        cal.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    // The new folder receives the POI on every day of the trip, without showing
                    // the date window.
                    addPOIToJourney(folderItem.folderId, list);
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                // A business error shows the server's description, or the default text when that
                // is empty.
                String message = "创建失败";
                if (response != null && !TextUtils.isEmpty(response.getRspDesc())) {
                    message = response.getRspDesc();
                }
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * POI 的类别
     */
    private String getPoiTypeName(String poiType) {
        // Codes "1" to "4" and "6" each map to a category label. Any other value, including null,
        // gives an empty string.
        String poiTypeName = "";
        if ("1".equals(poiType)) {
            poiTypeName = "景点";
        } else if ("2".equals(poiType)) {
            poiTypeName = "玩乐";
        } else if ("3".equals(poiType)) {
            poiTypeName = "购物";
        } else if ("4".equals(poiType)) {
            poiTypeName = "美食";
        } else if ("6".equals(poiType)) {
            poiTypeName = "住宿";
        }
        return poiTypeName;
    }

    /**
     * Resets the time of day to midnight so that before and after comparisons in the day loops
     * work on whole days. A null calendar is ignored.
     */
    private void clearTime(Calendar calendar) {
        if (calendar != null) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
    }

    /**
     * 進入助手日历页面
     */
    private void jumpToAssistanCalendar() {
        Bundle assisBundle = new Bundle();
        assisBundle.putString("backToMine", "0");
        assisBundle.putString("request", "1");
        URLBridge.get().bridge(mActivity, AssistantBridge.MAIN, assisBundle);
    }
}
