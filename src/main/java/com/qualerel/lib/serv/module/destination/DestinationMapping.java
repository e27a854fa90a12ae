/*
 * Holds id constants for destination projects and tabs, and turns a fixed table of tabs into
 * lookup maps. Each instance builds its own maps in the constructor: tab id to the fully qualified
 * fragment class name that shows it, tab id to a short event code, and a separate project id to
 * event id table. The getters hand back those same map objects, so a change one caller makes is
 * seen by every other user of that instance.
 */
package com.qualerel.lib.serv.module.destination;

import java.util.HashMap;

public class DestinationMapping {

    /**
     * Project ids compared with the projectId argument in DestinationBaseFragment: 470 with
     * sourceType 999 for travel destinations, 37 for destination, 33 for search and 48 for TCLine.
     */
    public static final String DESTINATION_LVYOU = "470";
    public static final String DESTINATION_PROJECT_ID = "37";
    public static final String DESTINATION_SEARCH_PROJECT_ID = "33";
    public static final String DESTINATION_TC321 = "321";
    public static final String DESTINATION_TCLINE_PROJECT_ID = "48";
    /**
     * Project ids for business lines. Several share values with tab ids below; for example,
     * PROJECT_PLAY and TAG_PLAY are both 27.
     */
    public static final String PROJECT_FIGHT = "2";
    public static final String PROJECT_HOTEL = "1";
    public static final String PROJECT_HOTEL_SCENERY = "8";
    public static final String PROJECT_INLAND_DEST_GROUP = "250";
    public static final String PROJECT_OUTBOUND = "9";
    public static final String PROJECT_OUTBOUND_PLAY = "40";
    public static final String PROJECT_OUTBOUND_TICKET = "402";
    public static final String PROJECT_PLAY = "27";
    public static final String PROJECT_SCENERY = "3";
    public static final String PROJECT_TRAIN = "15";
    public static final String PROJECT_VISA = "39";

	/** destinationId */
    // START：main
	// 推荐
    private static final String TAG_HOT_RECOMMEND = "461";
	// 国内（目的地攻略）
	private static final String TAG_INLAND_DEST_GROUP = "250";
	// 长假-跟团游
	private static final String TAG_INLAND_GROUP_TRIP = "2501";
	// 长假-自由行
	private static final String TAG_INLAND_SELF_TRIP = "2502";
	// 长假-近期推荐
	private static final String TAG_INLAND_ALL = "2503";
	// 出境游-跟团游
	private static final String TAG_OUTBOUND_GROUP_TRIP = "91";
	// 出境游-自由行
	public static final String TAG_OUTBOUND_SELF_TRIP = "93";
	// 出境游-一程
	private static final String TAG_OUTBOUND_LOCAL_TRIP = "910";
	// 出境游-半自助游
	public static final String TAG_OUTBOUND_SEMI_GROUP_TRIP = "911";
	// 出境游-主题游
	public static final String TAG_OUTBOUND_THEME_TRIP = "999";
	// 游轮
	private static final String TAG_CRUISES = "10";
	// END：main
	
	
	
	
	// START：tickets
	// disport - play 
	private static final String TAG_PLAY = "27";
	// disport - play 出境游
	private static final String TAG_OUTBOUND_PLAY = "40";
	// disport - play 出境WIFI
	private static final String TAG_OUTBOUND_WIFI = "108";
	// disport - play 出境门票
	public static final String TAG_OUTBOUND_TICKET = "402";
	// END：tickets


	// START：scenery
	// 门票
	private static final String TAG_SCENERY = "3";
	// 周边酒景
	private static final String TAG_HOTEL_SCENERY = "8";
	// 签证
	private static final String TAG_VISA = "39";
	// END：scenery


	// START：group
	// group - Bentoo
	private static final String TAG_BUS_GROUP = "28";
    // 预付酒店
    private static final String TAG_RESORT_HOTEL = "469";
	// END： group




	private HashMap<String, String> destMap = new HashMap<String, String>();
	/**
	 * Like destMap, this is keyed by tab id. Its values are the third column of destMapArray.
	 */
	private HashMap<String, String> destEventMap = new HashMap<String, String>();
    /**
     * Keyed by project id, not tab id. The keys are the same strings as PROJECT_SCENERY,
     * PROJECT_HOTEL_SCENERY and the other project constants, plus 48 for TCLine.
     */
    private HashMap<String, String> projectEventId = new HashMap<>();

    /**
     * Rows are {tab id, fragment class name, event code}. All 20 tab ids differ, so no row
     * overwrites another. Several rows share a fragment class and differ only by id and event
     * code; for example, 91, 93, 910, 911 and 999 all map to the vacation list fragment.
     */
    private final String[][] destMapArray = {
            /** START：main-mddmain */
            /****1.推荐****/
            { TAG_HOT_RECOMMEND, "com.qualerel.android.destination.DestinationHotFragment", "rm" },

            /****2.国内****/// 目的地攻略列表界面
            { TAG_INLAND_DEST_GROUP, "com.qualerel.android.inland.business.list.term.InlandGroupListFragment", "mddct" },
            { TAG_INLAND_GROUP_TRIP, "com.qualerel.android.inland.business.list.term.InlandGroupListFragment", "gngt" },
            { TAG_INLAND_SELF_TRIP, "com.qualerel.android.inland.business.list.term.InlandGroupListFragment", "gnzy" },
            { TAG_INLAND_ALL, "com.qualerel.android.inland.business.list.term.InlandGroupListFragment", "gntj" },

            /****3.出境游****/
            // 出境游-跟团游
            { TAG_OUTBOUND_GROUP_TRIP, "com.qualerel.android.vacation.fragment.VacationListFragment", "cjgt" },
            // 出境游-自由行
            { TAG_OUTBOUND_SELF_TRIP, "com.qualerel.android.vacation.fragment.VacationListFragment", "cjzy" },
            // 出境游-一程
            { TAG_OUTBOUND_LOCAL_TRIP, "com.qualerel.android.vacation.fragment.VacationListFragment", "cjct" },
            // 出境游-半自助游
            { TAG_OUTBOUND_SEMI_GROUP_TRIP, "com.qualerel.android.vacation.fragment.VacationListFragment", "cjbzz" },
            // 出境游-主题游
            { TAG_OUTBOUND_THEME_TRIP, "com.qualerel.android.vacation.fragment.VacationListFragment", "cjzty" },


            /****4.周边****/
            { TAG_HOTEL_SCENERY, "com.qualerel.android.travel.destination.fragment.TravelDestListFragment", "jiujing" },
            //门票
            { TAG_SCENERY, "com.qualerel.android.scenery.list.destinationlist.SceneryListDestinationFragment", "menpiao" },
            /**END：main-mddmain */


            /****1.玩乐 */
            { TAG_PLAY, "com.qualerel.android.disport.list.fragment.DisportListFragment", "wanle" },
            // 出境游
            { TAG_OUTBOUND_PLAY, "com.qualerel.android.disport.list.fragment.OverseasListFragment", "hwwl" },
            // 出境WIFI
            { TAG_OUTBOUND_WIFI, "com.qualerel.android.disport.list.fragment.WifiListFragment", "hwwifi" },
            // 出境门票
            { TAG_OUTBOUND_TICKET, "com.qualerel.android.disport.list.fragment.OverseasListFragment", "hwmp" },

            /*** START：group - Bentoo */
            // Bentoo
            { TAG_BUS_GROUP, "com.qualerel.android.group.business.destination.GroupListFragment", "bs" },

            //游轮
            { TAG_CRUISES, "com.qualerel.android.cruise.CruiseDestListFragment", "youlun" },
            // 签证
            { TAG_VISA, "com.qualerel.android.visa.VisaDestinationListFragment", "qianzheng" },

            // 预付酒店
            { TAG_RESORT_HOTEL, "com.qualerel.android.travel.destination.fragment.TravelVacationHotelDestListFragment", "yufujiudian" },
        };

	public DestinationMapping() {
		// Runs after the field initializers, so destMapArray and the empty maps already exist.
		// Example: the row for 2501 puts 2501 to the inland group list fragment in destMap and
		// 2501 to gngt in destEventMap.
		for (int i = 0; i < destMapArray.length; i++) {
			destMap.put(destMapArray[i][0], destMapArray[i][1]);
			destEventMap.put(destMapArray[i][0], destMapArray[i][2]);
		}
		// These seven entries are fixed and do not depend on destMapArray. 250 appears in both
		// tables: here it maps to p_1037, and in destEventMap it maps to mddct.
		projectEventId.put("3","b_1043");// 门票
        projectEventId.put("8","c_1003");// 周边游
        projectEventId.put("39","q_1005");// 签证
        projectEventId.put("40","d_2003");// 出境玩乐
        projectEventId.put("27","c_6008");// 国内玩乐
        projectEventId.put("250", "p_1037");// 国内（目的地攻略）
        projectEventId.put("48", "a_1245");// TCLine
	}

	public HashMap<String, String> getDestMap() {
		return destMap;
	}

	public HashMap<String, String> getDestEventMap() {
		return destEventMap;
	}

    public HashMap<String, String> getProjectEventIdMap() {
        return projectEventId;
    }
}
