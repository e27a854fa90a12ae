// Stand-in for the app's backend: places services (holiday calendar of the travel assistant and scroll calendars).
package stubs.server;

import com.google.gson.JsonArray;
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
        // Seed: fixed-date festivals of this year and the next.
        int year = LocalDate.now().getYear();
        for (int y = year; y <= year + 1; y++) {
            s.store.add("holidays", Store.obj("holidayDate", y + "-01-01", "holidayName", "元旦", "holidayType", "0"));
            s.store.add("holidays", Store.obj("holidayDate", y + "-05-01", "holidayName", "劳动节", "holidayType", "0"));
            s.store.add("holidays", Store.obj("holidayDate", y + "-10-01", "holidayName", "国庆", "holidayType", "0"));
        }
    }
}
