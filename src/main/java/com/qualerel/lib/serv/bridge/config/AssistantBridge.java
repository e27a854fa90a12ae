/*
 * Lists the travel assistant bridge targets. Each constant gives a module string and all report
 * the project "assistant", so a target is named by the project/module pair. All module strings
 * here are distinct.
 */
package com.qualerel.lib.serv.bridge.config;

/**
 * 定义旅行助手Bridge模块
 */
public enum AssistantBridge implements IBridge {
    /* 首页 */
    MAIN("main"),
    /**
     * Module keys are camelCase strings that often differ from the constant names.
     */
    MAIN_LOGIN("mainLogin"),

    FLIGHT_DETAIL("flightDetail"),
    SCENERY_DETAIL("sceneryDetail"),
    TRAIN_DETAIL("trainDetail"),
    HOTEL_DETAIL("hotelDetail"),
    PUSH_DETAIL("pushDetail"),
    PLAN_ROUTE_DETAIL("planRouteDetail"),
    LIST_DESTINATION("listDestination"),
    RECORD_ROUTE_SETTING("recordRouteSetting"),
    POI_DETAIL("poiDetail"),
    /**
     * The key is recordRouteDetail, not recordDetail, so lookups must use that string.
     */
    RECORD_DETAIL("recordRouteDetail"),

    RECORD_FLIGHT("recordFlight"),
    RECORD_TRAIN("recordTrain"),
    RECORD_HOTEL("recordHotel"),
    RECORD_SCENERY("recordScenery"),
    RECORD_NOTE("recordNote"),

    DESTINATION_LIST("destinationList"),

    TRAVEL_GROUP_DETAIL("travelGroupDetail"),

    /*ACTION*/
    SEND_REFRESH_LISG_MSG("sendRefreshListMsg");

    /**
     * Returned as-is by module(); it is set once in the constructor.
     */
    private final String module;

    private AssistantBridge(String module) {
        this.module = module;
    }

    @Override
    public String project() {
        return "assistant";
    }

    @Override
    public String module() {
        return module;
    }

}
