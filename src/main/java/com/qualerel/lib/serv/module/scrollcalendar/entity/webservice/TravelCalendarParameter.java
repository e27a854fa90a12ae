/*
 * Lists the journey-calendar web service calls. Each constant ties an operation name to the
 * handler path that serves it and to a cache option, and exposes all three through the IParameter
 * getters so the request layer can take them from the constant. Many constants share one handler
 * path and differ only in their service name. The cache option is 16 for every entry except the
 * two holiday-calendar lookups, which use 32.
 */
package com.qualerel.lib.serv.module.scrollcalendar.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum TravelCalendarParameter implements IParameter {

    /**
     * Constants that share JourneyHandler.ashx are told apart only by their service name string,
     * so that string is what separates these requests on the shared path.
     */
    GET_USER_JOURNER_LIST("GetUserJourneyList", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),
    GET_USER_JOURNER_DETAIL("GetUserJourneyDetail", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),
    ADD_USER_JOURENEY("AddUserJourney", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),
    ADD_USER_JOURENEY_LABEL("AddUserJourneyLabel", "ordercenter/JourneyCalendar/LabelHandler.ashx", 16),
    GET_USER_JOURNER_LABEL("GetUserJourneyLabel", "ordercenter/JourneyCalendar/LabelHandler.ashx", 16),
    UPDATE_USER_JOURNEY_LABEL("UpdateUserJourneyLabel", "ordercenter/JourneyCalendar/LabelHandler.ashx", 16),
    DELETE_USER_JOURNER_LABEL("DeleteUserJourneyLabel", "ordercenter/JourneyCalendar/LabelHandler.ashx", 16),
    ADD_JOURNEY_LABEL_RELATION("AddJourneyLabelRelation", "ordercenter/JourneyCalendar/LabelHandler.ashx", 16),
    DELETE_JOURENY_LABEL_RELATION("DeleteJourneyLabelRelation", "ordercenter/JourneyCalendar/LabelHandler.ashx", 16),
    ADD_JOURNEY_COMMENT("AddJourneyComment", "ordercenter/JourneyCalendar/CommentHandler.ashx", 16),
    GET_JOURNEY_COMMENT("GetJourneyComment", "ordercenter/JourneyCalendar/CommentHandler.ashx", 16),
    DELETE_JOURNEY_COMMENT("DeleteJourneyComment", "ordercenter/JourneyCalendar/CommentHandler.ashx", 16),
    /**
     * One of only two entries with cache option 32. The holiday lookup at the end of the list is
     * the other.
     */
    GET_JOURNEY_HOLIDAY_CALENDAR("GetJourneyHolidayCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 32),
    GET_SYSTEM_CALENDAR("GetSystemCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),
    ADD_MEMBER_CALENDAR("AddMemberCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),
    GET_MEMBER_CALENDAR("GetMemberCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),
    GET_CALENDAR_RESOURCE_LIST("GetCalendarResourceList", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),
    ADD_MORE_JOURNEY_LABEL_RELATION("AddMoreJourneyLabelRelation", "ordercenter/JourneyCalendar/LabelHandler.ashx", 16),
    GET_USER_JOURNEY_LIST_BY_LABEL("GetUserJourneyListByLabel", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),
    GET_USER_LABEL_JOURNEY_LIST("GetUserLabelJourneyList", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),
    UPLOAD_JOURNEY_COMMENT_PUCTURE("UploadJourneyCommentPicture", "ordercenter/JourneyCalendar/CommentHandler.ashx", 16),
    DELETE_USER_JOURNEY("DeleteUserJourney", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),
    UP_DATE_USER_JOURNEY("UpdateUserJourney", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),
    DELETE_MEMBER_CALENDAR("DeleteMemberCalendar", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),
    GET_ALL_CALENDAR_RESOURCE_LIST("GetAllCalendarResourceList", "ordercenter/JourneyCalendar/JourneyHandler.ashx", 16),
    /*获取节假日接口*/
    GET_CALENDAR_HOLIDAY_WITH_BU_JIA("GetCalendarHolidayWithBuJia", "common/general/CalendarHandler.ashx", 32);
    /**
     * These are set once by the constructor and returned unchanged by serviceName(), action() and
     * cacheOptions(). They are package-private, so code in this package can also read them
     * directly.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;

    /**
     * isCache holds the cache option as an int, 16 or 32 among the constants above, and is stored
     * without any check.
     */
    private TravelCalendarParameter(String serviceName, String action, int isCache) {
        mServiceName = serviceName;
        mAction = action;
        mCache = isCache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public String action() {
        return mAction;
    }

    @Override
    public int cacheOptions() {
        // Returns the raw value from the constant's declaration. Callers decide what it means, and
        // nothing here combines or validates it.
        return mCache;
    }
}
