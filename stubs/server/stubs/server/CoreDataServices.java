// Stand-in for the app's backend: the reporting and shared services (trend points, performance and APMS logs,
// crash reports, AB tests, hot-fix patch list, message red point). Everything sent is kept in the store.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.qualerel.lib.biz.openssl.Crypto;
import com.sun.net.httpserver.HttpServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class CoreDataServices {
    /**
     * "http://127.0.0.1:PORT/": where the last started server takes the app's trace posts (NTrack's LOG_HOST and
     * PAGE_CHECK_HOST; a run sets them to this). Each post is kept in table "traces" (path, data = the JSON sent,
     * decrypted when it came AES + Base64 encoded).
     */
    public static String traceHost;
    private static HttpServer traceServer;

    public static void register(StubServer s) {
        try {
            if (traceServer != null) traceServer.stop(0);
            HttpServer trace = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            trace.createContext("/", ex -> {
                int code = 200;
                try {
                    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                    if (!body.startsWith("[") && !body.startsWith("{")) {
                        body = new String(Crypto.decryptHttp(Base64.getMimeDecoder().decode(body)), StandardCharsets.UTF_8);
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("path", ex.getRequestURI().getPath());
                    row.add("data", JsonParser.parseString(body));
                    s.store.add("traces", row);
                } catch (RuntimeException e) {
                    code = 400;
                }
                byte[] answer = (code == 200 ? "{}" : "bad trace").getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(code, answer.length);
                ex.getResponseBody().write(answer);
                ex.close();
            });
            trace.start();
            traceServer = trace;
            traceHost = "http://127.0.0.1:" + trace.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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
        // rows of "abtests": key, value (the group this app is in); two running experiments
        s.store.add("abtests", Store.obj("key", "home_waterfall", "value", "A"));
        s.store.add("abtests", Store.obj("key", "note_share_entry", "value", "B"));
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
        // rows of "messages": memberId or mobile (a text to the member's phone), read ("1" once read); the seeded
        // member has a welcome text
        s.store.add("messages", Store.obj("mobile", "13800000000", "text", "欢迎来到轻游记，写下你的第一篇游记吧"));
        s.add("getredpoint", (body, ctx) -> {
            String memberId = Store.str(body, "memberId");
            JsonObject user = ctx.store.user(memberId);
            String mobile = user == null ? null : Store.str(user, "mobile");
            int unread = 0;
            for (JsonObject row : ctx.store.table("messages")) {
                boolean mine = memberId != null && memberId.equals(Store.str(row, "memberId"))
                        || mobile != null && mobile.equals(Store.str(row, "mobile"));
                if (mine && !"1".equals(Store.str(row, "read"))) unread++;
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
