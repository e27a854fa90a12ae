// Stand-in for the app's backend: places services (holiday calendar of the travel assistant and scroll calendars).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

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
        // Seed: fixed-date festivals of this year and the next.
        int year = LocalDate.now().getYear();
        for (int y = year; y <= year + 1; y++) {
            s.store.add("holidays", Store.obj("holidayDate", y + "-01-01", "holidayName", "元旦", "holidayType", "0"));
            s.store.add("holidays", Store.obj("holidayDate", y + "-05-01", "holidayName", "劳动节", "holidayType", "0"));
            s.store.add("holidays", Store.obj("holidayDate", y + "-10-01", "holidayName", "国庆", "holidayType", "0"));
        }
        for (String[] h : new String[][]{{"三亚", "321"}, {"丽江", "322"}, {"厦门", "323"}}) {
            s.store.add("dest_hot", Store.obj("destName", h[0], "searchKey", h[0], "destCityId", h[1], "projectId", "33", "sourceType", "1"));
        }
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
}
