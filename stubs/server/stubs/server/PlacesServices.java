// Stand-in for the app's backend: places services (holiday calendar of the travel assistant and scroll calendars,
// destinations and their filter, the city of a location fix, the areas a point lies in, client positions).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlacesServices {
    public static void register(StubServer s) {
        // TravelCalendarParameter.GET_CALENDAR_HOLIDAY_WITH_BU_JIA: the stored holidays / make-up work days, by date.
        // Rows of "holidays": holidayDate (yyyy-MM-dd), holidayName, holidayType (0 festival off, 1 off, 2 work,
        // 3 festival not off).
        s.add("GetCalendarHolidayWithBuJia", (body, ctx) -> {
            List<JsonObject> rows = new ArrayList<>(ctx.store.table("holidays"));
            rows.sort((a, b) -> String.valueOf(Store.str(a, "holidayDate")).compareTo(String.valueOf(Store.str(b, "holidayDate"))));
            JsonArray list = new JsonArray();
            for (JsonObject row : rows) {
                list.add(Store.obj("holidayDate", Store.str(row, "holidayDate"), "holidayName", Store.str(row, "holidayName"),
                        "holidayType", Store.str(row, "holidayType")));
            }
            JsonObject out = new JsonObject();
            out.add("calendarHolidayBJList", list);
            return out;
        });
        // DestinationParameter.GET_PROJECT_LIST: the tabs stored for the asked destination (table "dest_tabs": destName,
        // projectName, projectTag, uniqueflag, projectUrl, subCategory, isOverSea); none -> "0001" with the hot
        // destinations (table "dest_hot": destName, searchKey, destCityId, ...) so the page can offer them.
        s.add("getprojectlistnew", PlacesServices::projectList);
        // DestinationParameter.DING_YUE_ACTION: follow ("1", returns dingYueId) / unfollow ("0") a destination,
        // table "dingyue" (memberId, cityId, cityName).
        s.add("dingyueaction", PlacesServices::dingYue);
        // LbsParameter.GET_LOCATION_INFO: the stored city (table "cities": cityId, cityName, provinceId, provinceName,
        // countryId, countryName, lat, lon) nearest to the fix (lat, lon), within NEAR_KM; none -> "0001".
        s.add("gettcpositiondata", PlacesServices::nearestCity);
        // LbsParameter.SAVE_CLIENT_POSITION: keeps the reported position (table "client_positions").
        s.add("saveclientposition", (body, ctx) -> {
            JsonObject row = body.deepCopy();
            row.remove("clientInfo");
            row.addProperty("deviceId", Store.str(ctx.clientInfo, "deviceId"));
            ctx.store.add("client_positions", row);
            return new JsonObject();
        });
        // LbsParameter.INDEX_INSIDE_AREA: the stored areas (table "areas": areaType, areaName, areaTag, lat, lon,
        // radiusKm) that hold the point (lat, lng), nearest first.
        s.add("IndexInsideArea", PlacesServices::insideArea);
        // DestinationParameter.GET_DESTINATION_FLITER: the stored cities as a country > province > city tree; a client
        // that already holds this version (versionNo) gets no nodes and keeps its cached tree.
        s.add("getdestinationfliter", PlacesServices::destinationFilter);
        // Seed: fixed-date festivals of this year and the next.
        int year = LocalDate.now().getYear();
        for (int y = year; y <= year + 1; y++) {
            s.store.add("holidays", Store.obj("holidayDate", y + "-01-01", "holidayName", "元旦", "holidayType", "0"));
            s.store.add("holidays", Store.obj("holidayDate", y + "-05-01", "holidayName", "劳动节", "holidayType", "0"));
            s.store.add("holidays", Store.obj("holidayDate", y + "-10-01", "holidayName", "国庆", "holidayType", "0"));
        }
        for (String[] h : new String[][]{{"三亚", "280"}, {"丽江", "304"}, {"厦门", "85"}}) {
            s.store.add("dest_hot", Store.obj("destName", h[0], "searchKey", h[0], "destCityId", h[1], "projectId", "33", "sourceType", "1"));
        }
        // the same ids as the app's preset city table (res/raw/tongcheng: 苏州 226, 北京 53, 上海 321)
        for (String[] c : new String[][]{{"280", "三亚", "9", "海南", "18.25", "109.51"},
                {"304", "丽江", "29", "云南", "26.87", "100.23"}, {"85", "厦门", "4", "福建", "24.48", "118.09"},
                {"226", "苏州", "16", "江苏", "31.30", "120.62"}, {"321", "上海", "25", "上海", "31.23", "121.47"},
                {"383", "杭州", "31", "浙江", "30.27", "120.16"}, {"389", "嘉兴", "31", "浙江", "30.75", "120.76"}}) {
            s.store.add("cities", Store.obj("cityId", c[0], "cityName", c[1], "provinceId", c[2], "provinceName", c[3],
                    "countryId", "1", "countryName", "中国", "lat", c[4], "lon", c[5]));
        }
        s.store.add("areas", Store.obj("areaType", "JingDian", "areaName", "西塘", "areaTag", "9531", "lat", "30.944",
                "lon", "120.893", "radiusKm", "3"));
        s.store.add("dest_tabs", Store.obj("destName", "三亚", "projectName", "酒店+景点", "projectTag", "jiujing",
                "uniqueflag", "8", "isOverSea", "0"));
        s.store.add("dest_tabs", Store.obj("destName", "三亚", "projectName", "门票", "projectTag", "menpiao",
                "uniqueflag", "3", "isOverSea", "0"));
    }

    static JsonObject projectList(JsonObject body, Context ctx) {
        String key = Store.str(body, "destinationName");
        if (key == null || key.isEmpty()) key = Store.str(body, "keyword");
        JsonArray tabs = new JsonArray();
        String overSea = "0";
        for (JsonObject row : ctx.store.where("dest_tabs", "destName", key == null ? "" : key)) {
            tabs.add(Store.obj("projectName", Store.str(row, "projectName"), "projectTag", Store.str(row, "projectTag"),
                    "uniqueflag", Store.str(row, "uniqueflag"), "projectUrl", Store.str(row, "projectUrl"),
                    "subCategory", Store.str(row, "subCategory")));
            overSea = String.valueOf(Store.str(row, "isOverSea"));
        }
        if (tabs.size() == 0) {
            JsonObject out = ctx.fail("0001", "暂无查询结果");
            JsonArray hot = new JsonArray();
            for (JsonObject row : ctx.store.table("dest_hot")) hot.add(row.deepCopy());
            out.add("norecordMuDiDiList", hot);
            return out;
        }
        JsonObject out = new JsonObject();
        out.add("tabList", tabs);
        out.add("specialTabList", new JsonArray());
        out.addProperty("selectIndex", "0");
        out.addProperty("isOverSea", overSea);
        out.addProperty("greenPointFlag", "0");
        JsonObject followed = null;
        for (JsonObject row : ctx.store.where("dingyue", "memberId", Store.str(body, "memberId"))) {
            if (String.valueOf(Store.str(row, "cityId")).equals(String.valueOf(Store.str(body, "cityId")))) followed = row;
        }
        out.add("dingYue", Store.obj("dingYueSwitch", "1", "dingYueIsHas", followed == null ? "0" : "1",
                "dingYueId", followed == null ? "" : Store.str(followed, "id")));
        return out;
    }

    static JsonObject dingYue(JsonObject body, Context ctx) {
        String memberId = Store.str(body, "memberId");
        if (ctx.store.user(memberId) == null) return ctx.fail("0002", "请先登录");
        if ("1".equals(Store.str(body, "isDingYue"))) {
            JsonObject row = ctx.store.add("dingyue", Store.obj("memberId", memberId, "cityId", Store.str(body, "cityId"),
                    "cityName", Store.str(body, "cityName")));
            return Store.obj("dingYueId", Store.str(row, "id"));
        }
        JsonElement ids = body.get("dingYueIdList");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject row = ctx.store.find("dingyue", "id", id.getAsString());
                if (row != null && memberId.equals(Store.str(row, "memberId"))) ctx.store.remove("dingyue", "id", id.getAsString());
            }
        }
        return new JsonObject();
    }

    static final double NEAR_KM = 300;

    static JsonObject nearestCity(JsonObject body, Context ctx) {
        double lat = num(Store.str(body, "lat")), lon = num(Store.str(body, "lon"));
        JsonObject best = null;
        double bestKm = NEAR_KM;
        for (JsonObject row : ctx.store.table("cities")) {
            double km = km(lat, lon, num(Store.str(row, "lat")), num(Store.str(row, "lon")));
            if (km <= bestKm) {
                best = row;
                bestKm = km;
            }
        }
        if (best == null) return ctx.fail("0001", "未找到所在城市");
        JsonObject out = new JsonObject();
        for (String f : new String[]{"cityId", "cityName", "provinceId", "provinceName", "countryId", "countryName"}) {
            out.addProperty(f, Store.str(best, f));
        }
        return out;
    }

    static JsonObject insideArea(JsonObject body, Context ctx) {
        double lat = num(Store.str(body, "lat")), lon = num(Store.str(body, "lng"));
        List<JsonObject> inside = new ArrayList<>();
        for (JsonObject row : ctx.store.table("areas")) {
            if (km(lat, lon, num(Store.str(row, "lat")), num(Store.str(row, "lon"))) <= num(Store.str(row, "radiusKm"))) {
                inside.add(row);
            }
        }
        inside.sort((a, b) -> Double.compare(km(lat, lon, num(Store.str(a, "lat")), num(Store.str(a, "lon"))),
                km(lat, lon, num(Store.str(b, "lat")), num(Store.str(b, "lon")))));
        JsonArray list = new JsonArray();
        for (JsonObject row : inside) {
            list.add(Store.obj("areaType", Store.str(row, "areaType"), "areaName", Store.str(row, "areaName"),
                    "areaTag", Store.str(row, "areaTag")));
        }
        JsonObject out = new JsonObject();
        out.add("areaList", list);
        return out;
    }

    static JsonObject destinationFilter(JsonObject body, Context ctx) {
        List<JsonObject> cities = ctx.store.table("cities");
        String version = String.valueOf(cities.hashCode() & 0x7fffffff);
        JsonObject out = new JsonObject();
        out.addProperty("versionNo", version);
        JsonArray countries = new JsonArray();
        out.add("nodes", countries);
        if (version.equals(Store.str(body, "versionNo"))) return out;
        Map<String, JsonObject> countryNodes = new LinkedHashMap<>(), provinceNodes = new LinkedHashMap<>();
        for (JsonObject c : cities) {
            JsonObject country = countryNodes.computeIfAbsent(Store.str(c, "countryId"), id -> {
                JsonObject n = node(Store.str(c, "countryName"), "0", "0", id, "1", "2");
                countries.add(n);
                return n;
            });
            JsonObject province = provinceNodes.computeIfAbsent(Store.str(c, "provinceId"), id -> {
                JsonObject n = node(Store.str(c, "provinceName"), "0", id, Store.str(c, "countryId"), "2", "1");
                country.getAsJsonArray("nodes").add(n);
                return n;
            });
            province.getAsJsonArray("nodes").add(node(Store.str(c, "cityName"), Store.str(c, "cityId"),
                    Store.str(c, "provinceId"), Store.str(c, "countryId"), "3", "0"));
        }
        return out;
    }

    private static JsonObject node(String name, String cityId, String provinceId, String countryId, String level,
                                   String subLevels) {
        JsonObject n = Store.obj("name", name, "cityId", cityId, "provinceId", provinceId, "countryId", countryId,
                "currentLevel", level, "subLevels", subLevels);
        n.add("nodes", new JsonArray());
        return n;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }
}
