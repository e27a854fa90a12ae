// Stand-in for the app's backend: part core's reporting and shared services (trend points, performance and APMS logs,
// crash reports, AB tests, hot-fix patch list, message red point). Everything sent is kept in the store.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CoreDataServices {
    public static void register(StubServer s) {
        s.add("addtrend", (body, ctx) -> keep(ctx, "trends", body.getAsJsonArray("pointList")));
        s.add("tracelog", (body, ctx) -> keep(ctx, "tracelogs", body.getAsJsonArray("tracelog")));
        s.add("apmslog", (body, ctx) -> keep(ctx, "apmslogs", body.getAsJsonArray("apmsLogs")));
        s.add("saveclientcrashinfomulti", (body, ctx) -> keep(ctx, "crashes", body.getAsJsonArray("crashInfoList")));
        s.add("saveclientcrashinfo", (body, ctx) -> keep(ctx, "crashes", body.getAsJsonArray("crashInfoList")));
        s.add("collectexpresult", (body, ctx) -> {
            ctx.store.add("abexps", Store.obj("expNo", Store.str(body, "expNo"), "result", Store.str(body, "result"),
                    "deviceId", Store.str(ctx.clientInfo, "deviceId")));
            return new JsonObject();
        });
        // rows of "abtests": key, value
        s.add("getabtestresult", (body, ctx) -> {
            JsonArray results = new JsonArray();
            for (JsonObject row : ctx.store.table("abtests")) {
                results.add(Store.obj("key", Store.str(row, "key"), "value", Store.str(row, "value")));
            }
            if (results.size() == 0) return ctx.fail("0001", "暂无实验");
            JsonObject res = new JsonObject();
            res.add("results", results);
            return res;
        });
        // rows of "hotfixes": appVersion, url, sha1, versionNumber
        s.add("getnativehotfixlist", (body, ctx) -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : ctx.store.where("hotfixes", "appVersion", Store.str(body, "appVersion"))) {
                list.add(Store.obj("url", Store.str(row, "url"), "sha1", Store.str(row, "sha1"),
                        "versionNumber", Store.str(row, "versionNumber")));
            }
            JsonObject res = new JsonObject();
            res.add("hotfixList", list);
            return res;
        });
        // rows of "messages": memberId, read ("1" once read)
        s.add("getredpoint", (body, ctx) -> {
            int unread = 0;
            for (JsonObject row : ctx.store.where("messages", "memberId", Store.str(body, "memberId"))) {
                if (!"1".equals(Store.str(row, "read"))) unread++;
            }
            return Store.obj("unreadCount", String.valueOf(unread));
        });
    }

    /** Keeps each item sent (with the sender's device id) and answers an empty body. */
    private static JsonObject keep(Context ctx, String table, JsonArray items) {
        if (items == null || items.size() == 0) return ctx.fail("0001", "无数据");
        for (JsonElement item : items) {
            JsonObject row = item.isJsonObject() ? item.getAsJsonObject().deepCopy() : new JsonObject();
            row.addProperty("deviceId", Store.str(ctx.clientInfo, "deviceId"));
            ctx.store.add(table, row);
        }
        return new JsonObject();
    }
}
