/*
 * Holds string identifiers for the app's business lines as public static final constants, grouped
 * under comments such as destination, flight, hotel and cruise. The class has no methods or state,
 * and each value is a fixed lowercase key written exactly as it must appear.
 */
package com.qualerel.lib.serv;

public class Projects {
    // 目的地
    public static final String DISPORT = "wanle";
    public static final String INDIGENE = "dangdiren";
    public static final String OVERSEAS = "haiwaiwanle";
    public static final String WEEKEND_TRAVEL = "zhoumoyou";
    public static final String WIFI = "wifi";
    public static final String MOVIE = "dianying";

    /**
     * 机票
     */
    public final static String INTERNATIONAL_FLIGHT = "guojijipiao";

    /**
     * Declared as final static rather than static final, which makes no difference to the
     * constant; it shares the flight heading with INTERNATIONAL_FLIGHT.
     */
    public final static String INLAND_FLIGHT = "guoneijipiao";


    /**
     * 酒店
     */
    public static final String INTERNATIONAL_HOTEL = "internationalhotel";

    public static final String HOTEL = "jiudian";//普通国内酒店

    public static final String TRAVEL_VACATION_HOTEL = "yufujiudian";//预付国内酒店

    public static final String HOTEL_GROUP_PURCHASE = "jiudiantuangou";//酒店团购


    /**
     * The four keys after YONGCHE extend its value with an underscore and a suffix, as in
     * "yongche_zijia", so they stay distinct from the bare key.
     */
    public static final String YONGCHE = "yongche";
    public static final String SELF_DRIVING = "yongche_zijia";
    public static final String TAXI = "yongche_chuzuche";
    public static final String SPECIAL_CAR = "yongche_zhuanche";
    public static final String PICKUP_PACKOFF = "yongche_jiesong";


    public static final String SCENERY = "jingqu";
    public static final String BUS = "qiche";
    public static final String TRAIN = "huoche";

    /**
     * 游轮
     */
    public static final String CRUISES = "youlun";

    public static final String GENTUANYOU="bashigentuan";

    /**
     * 目的地 ( POI )
     */
    public static final String POI = "poi";
    /**
     * 问答 攻略 ( STRATEGY )
     */
    public static final String STRATEGY = "gonglue";

    public static final String AGRITAINMENT = "nongjiale";

    public static final String TRAVEL_CUSTORM_SERVICE = "lvyouguwen";

    /**
     * The extra space after String here and on QIANZHENG has no effect on the declared values.
     */
    public static final String  TOURIST_GUIDE="daoyou";

    public static final String  QIANZHENG="qianzheng";

    /**
     * 境内跟团
     */
    public static final String INLAND_TRAVEL = "guoneiyou";

    /**
     * 出境跟团
     */
    public static final String OUTBOUND_TRAVEL = "chujing";

    /**
     * 出境主题游
     */
    public static final String OUTBOUND_THEME_TRAVEL = "zhutiyou";

    /**
     * 船票
     */
    public static final String STEAMER_TICKET = "chuanpiao";

    /**
     * 彩票
     */
    public static final String LOTTERY = "caipiao";

}
