// Stand-in for the app's backend (which cannot be had): orders-part services that the start path's H5 handlers reach:
// common travelers (TravelerParameter *linker), mailing addresses (AddressParameter / FlightParameter *Reciver),
// the nationality list (FlightParameter.GET_COUNTRY_LIST) and red packets (RedPacParameter). Computed from the store.
package stubs.server;

import static stubs.server.Store.obj;
import static stubs.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrdersServices {
    /** IdentificationType: ID card and driving licence show 4 + masks + 3 (as the app's own local store does). */
    private static final String ID_CARD = "1", DRIVING_LICENCE = "3";

    public static void register(StubServer s) {
        // travelers, table "linkers": the Traveler fields + memberId
        s.add("querylinker", OrdersServices::queryLinkers);
        s.add("addlinker", OrdersServices::addLinker);
        s.add("updatelinker", OrdersServices::updateLinker);
        s.add("removelinker", OrdersServices::removeLinker);
        // addresses, table "recivers": GetReciverListObject fields (id = reciverId)
        s.add("QueryReciver", OrdersServices::queryRecivers);
        s.add("AddReciver", OrdersServices::addReciver);
        s.add("UpdateReciver", OrdersServices::updateReciver);
        s.add("RemoveReciver", OrdersServices::removeReciver);
        // nationalities, table "countries" (firstLetter, name)
        s.add("getcountrylist", OrdersServices::countries);
        // red packets, table "redpackages" (RedPackage fields + memberId, status "0" unused)
        s.add("GetRedPackageList", OrdersServices::redPackages);
        s.add("getverificationcodemobile", OrdersServices::redPackageCode);
        s.add("confirmmembermobilecode", OrdersServices::confirmRedPackageCode);

        // invoice titles (InvoiceParameter), table "invoices" (memberId, invoiceid, title, isDefault, remark)
        s.add("queryinvoice", OrdersServices::queryInvoices);
        s.add("addinvoice", OrdersServices::addInvoice);
        s.add("removeinvoice", OrdersServices::removeInvoice);
        s.add("checkinvoice", OrdersServices::checkInvoice);

        for (String[] c : new String[][]{{"A", "澳大利亚"}, {"A", "阿根廷"}, {"D", "德国"}, {"F", "法国"},
                {"H", "韩国"}, {"M", "美国"}, {"R", "日本"}, {"Y", "英国"}, {"Z", "中国"}}) {
            s.store.add("countries", obj("firstLetter", c[0], "name", c[1]));
        }
    }

    // ---- travelers

    static JsonObject queryLinkers(JsonObject body, Context ctx) {
        List<JsonObject> rows = ctx.store.where("linkers", "memberId", str(body, "memberId"));
        if (rows.isEmpty()) return ctx.fail("0001", "暂无常用旅客");
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) list.add(rows.get(i).deepCopy());   // newest first
        JsonObject res = new JsonObject();
        res.add("linkerList", list);
        return res;
    }

    static JsonObject addLinker(JsonObject body, Context ctx) {
        if (ctx.store.user(str(body, "memberId")) == null) return ctx.fail("0002", "请先登录");
        JsonObject row = linker(body);
        String id = ctx.store.newId();
        row.addProperty("id", id);
        row.addProperty("linkerId", id);
        ctx.store.add("linkers", row);
        return obj("linkerId", id);
    }

    static JsonObject updateLinker(JsonObject body, Context ctx) {
        JsonObject old = own(ctx, "linkers", "linkerId", str(body, "linkerId"), str(body, "memberId"));
        if (old == null) return ctx.fail("0002", "该旅客不存在");
        JsonObject row = linker(body);
        row.addProperty("id", str(old, "id"));
        List<JsonObject> table = ctx.store.table("linkers");
        synchronized (ctx.store) {
            table.remove(old);
            table.add(row);                                                               // edited moves to the front
        }
        return obj("linkerId", str(row, "linkerId"));
    }

    static JsonObject removeLinker(JsonObject body, Context ctx) {
        JsonObject old = own(ctx, "linkers", "linkerId", str(body, "linkerId"), str(body, "memberId"));
        if (old == null) return ctx.fail("0002", "该旅客不存在");
        ctx.store.table("linkers").remove(old);
        return new JsonObject();
    }

    /** The sent traveler without the client info, each certificate with its hidden number. */
    private static JsonObject linker(JsonObject body) {
        JsonObject row = body.deepCopy();
        row.remove("clientInfo");
        JsonElement certs = row.get("certList");
        if (certs != null && certs.isJsonArray()) {
            for (JsonElement e : certs.getAsJsonArray()) {
                JsonObject cert = e.getAsJsonObject();
                String hidden = hiddenNumber(str(cert, "certType"), str(cert, "certNo"));
                if (hidden != null) cert.addProperty("certNoHidden", hidden);
            }
        }
        return row;
    }

    static String hiddenNumber(String type, String no) {
        if (type == null || type.isEmpty() || no == null || no.isEmpty()) return null;
        int n = no.length();
        if (n >= 8 && (ID_CARD.equals(type) || DRIVING_LICENCE.equals(type))) {
            return no.substring(0, 4) + no.substring(4, n - 3).replaceAll("\\w", "*") + no.substring(n - 3);
        } else if (n >= 5) {
            return no.substring(0, 2) + no.substring(2, n - 2).replaceAll("\\w", "*") + no.substring(n - 2);
        } else if (n >= 3) {
            return no.substring(0, 1) + no.substring(1, n - 1).replaceAll("\\w", "*") + no.substring(n - 1);
        }
        return no;
    }

    private static JsonObject own(Context ctx, String table, String idField, String id, String memberId) {
        JsonObject row = ctx.store.find(table, idField, id);
        return row != null && memberId != null && memberId.equals(str(row, "memberId")) ? row : null;
    }

    // ---- addresses

    private static final String[] RECIVER_FIELDS = {"reciverProvinceId", "reciverProvinceName", "reciverCityId",
            "reciverCityName", "reciverDistrictId", "reciverDistrictName", "reciverStreetAddress", "reciverName",
            "reciverMobileNumber", "isDefault"};

    static JsonObject queryRecivers(JsonObject body, Context ctx) {
        List<JsonObject> rows = ctx.store.where("recivers", "memberId", str(body, "memberId"));
        if (rows.isEmpty()) return ctx.fail("0001", "暂无常用地址");
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) list.add(rows.get(i).deepCopy());   // newest first
        JsonObject res = new JsonObject();
        res.add("reciverList", list);
        return res;
    }

    static JsonObject addReciver(JsonObject body, Context ctx) {
        if (ctx.store.user(str(body, "memberId")) == null) return ctx.fail("0002", "请先登录");
        JsonObject row = obj("memberId", str(body, "memberId"));
        copyReciver(body, row);
        ctx.store.add("recivers", row);
        return obj("reciverId", str(row, "id"));
    }

    static JsonObject updateReciver(JsonObject body, Context ctx) {
        JsonObject row = own(ctx, "recivers", "id", str(body, "reciverId"), str(body, "memberId"));
        if (row == null) return ctx.fail("0002", "该地址不存在");
        copyReciver(body, row);
        return obj("reciverId", str(row, "id"));
    }

    static JsonObject removeReciver(JsonObject body, Context ctx) {
        JsonObject row = own(ctx, "recivers", "id", str(body, "reciverId"), str(body, "memberId"));
        if (row == null) return ctx.fail("0002", "该地址不存在");
        ctx.store.table("recivers").remove(row);
        return new JsonObject();
    }

    private static void copyReciver(JsonObject from, JsonObject to) {
        for (String f : RECIVER_FIELDS) {
            if (str(from, f) != null) to.addProperty(f, str(from, f));
        }
    }

    // ---- nationalities: one entry per first letter, names joined by "|", letters in stored order

    static JsonObject countries(JsonObject body, Context ctx) {
        Map<String, List<String>> byLetter = new LinkedHashMap<>();
        for (JsonObject c : ctx.store.table("countries")) {
            byLetter.computeIfAbsent(str(c, "firstLetter"), k -> new ArrayList<>()).add(str(c, "name"));
        }
        if (byLetter.isEmpty()) return ctx.fail("0001", "暂无数据");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<String>> e : byLetter.entrySet()) {
            list.add(obj("firstLetter", e.getKey(), "countryCNName", String.join("|", e.getValue())));
        }
        JsonObject res = new JsonObject();
        res.add("interFlightCountryList", list);
        return res;
    }

    private static final int CODE_LENGTH = 6;
    private static final long CODE_LIFE_MS = 10 * 60 * 1000L;
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    /** Sends (keeps) a new code for the mobile; the answer carries no SMS service number. */
    static JsonObject redPackageCode(JsonObject body, Context ctx) {
        String mobile = str(body, "mobile");
        if (mobile == null || mobile.isEmpty()) return ctx.fail("0002", "请先绑定手机号");
        ctx.store.remove("redpackagecodes", "mobile", mobile);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) code.append(RANDOM.nextInt(10));
        ctx.store.add("redpackagecodes", obj("mobile", mobile, "code", code.toString(),
                "time", String.valueOf(System.currentTimeMillis())));
        return new JsonObject();
    }

    static JsonObject confirmRedPackageCode(JsonObject body, Context ctx) {
        JsonObject row = ctx.store.find("redpackagecodes", "mobile", str(body, "mobile"));
        if (row == null || !str(row, "code").equals(str(body, "verifyCode"))
                || System.currentTimeMillis() - Long.parseLong(str(row, "time")) > CODE_LIFE_MS) {
            return ctx.fail("0002", "验证码错误");
        }
        ctx.store.table("redpackagecodes").remove(row);
        if (ctx.store.find("redpackageverified", "memberId", str(body, "memberId")) == null) {
            ctx.store.add("redpackageverified", obj("memberId", str(body, "memberId")));
        }
        return new JsonObject();
    }

    // ---- red packets: the member's unused ones ("filter" "1" = usable), paged

    static JsonObject redPackages(JsonObject body, Context ctx) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : ctx.store.where("redpackages", "memberId", str(body, "memberId"))) {
            if (!"1".equals(str(body, "filter")) || "0".equals(str(r, "status"))) rows.add(r);
        }
        if (rows.isEmpty()) return ctx.fail("0001", "暂无可用红包");
        int size = Store.toInt(str(body, "pageSize"), 10);
        JsonObject res = new JsonObject();
        res.add("redPackageList", Store.page(rows, str(body, "page"), String.valueOf(size)));
        res.addProperty("redPackageSwitch", "1");
        // a member's first use of a packet asks for an SMS code to the member's mobile (codeLength digits)
        if (ctx.store.find("redpackageverified", "memberId", str(body, "memberId")) == null) {
            res.addProperty("firstUseRedPackage", "1");
            res.addProperty("codeLength", String.valueOf(CODE_LENGTH));
            res.addProperty("codeTime", "60");
            res.addProperty("msgTitle", "验证手机号");
            res.addProperty("msgRemind", "首次使用红包需验证手机号，验证码将发送至您的手机");
        }
        res.add("pageInfo", obj("page", String.valueOf(Store.toInt(str(body, "page"), 1)),
                "totalCount", String.valueOf(rows.size()),
                "totalPage", String.valueOf((rows.size() + size - 1) / size)));
        return res;
    }

    // ---- invoice titles

    static JsonObject queryInvoices(JsonObject body, Context ctx) {
        List<JsonObject> rows = ctx.store.where("invoices", "memberId", str(body, "memberId"));
        if (rows.isEmpty()) return ctx.fail("0001", "暂无发票抬头");
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {   // newest first
            JsonObject r = rows.get(i);
            list.add(obj("invoiceid", str(r, "invoiceid"), "title", str(r, "title"), "isDefault", str(r, "isDefault"),
                    "remark", str(r, "remark")));
        }
        JsonObject res = new JsonObject();
        res.add("invoiceList", list);
        return res;
    }

    static JsonObject addInvoice(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId"), title = str(body, "invoiceTitle");
        if (ctx.store.user(memberId) == null) return ctx.fail("0002", "请先登录");
        if (title == null || title.trim().isEmpty()) return ctx.fail("0003", "发票抬头不能为空");
        for (JsonObject r : ctx.store.where("invoices", "memberId", memberId)) {
            if (title.equals(str(r, "title"))) return obj("invoiceid", str(r, "invoiceid"));
        }
        String id = ctx.store.newId();
        ctx.store.add("invoices", obj("id", id, "invoiceid", id, "memberId", memberId, "title", title, "isDefault", "0",
                "remark", ""));
        return obj("invoiceid", id);
    }

    static JsonObject removeInvoice(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId"), id = str(body, "invoiceTitleId");
        JsonObject row = ctx.store.find("invoices", "invoiceid", id);
        if (row == null || !String.valueOf(memberId).equals(str(row, "memberId"))) return ctx.fail("0001", "发票抬头不存在");
        ctx.store.remove("invoices", "invoiceid", id);
        return new JsonObject();
    }

    /** Guests' titles: keeps the non-blank ones (trimmed), in order; none left -> noticeText. */
    static JsonObject checkInvoice(JsonObject body, Context ctx) {
        JsonArray list = new JsonArray();
        JsonElement titles = body.get("invoiceTitleList");
        if (titles != null && titles.isJsonArray()) {
            for (JsonElement e : titles.getAsJsonArray()) {
                String t = e.isJsonNull() ? "" : e.getAsString().trim();
                if (!t.isEmpty()) list.add(t);
            }
        }
        JsonObject res = new JsonObject();
        res.add("list", list);
        res.addProperty("noticeText", list.size() == 0 ? "请填写正确的发票抬头" : "");
        return res;
    }
}
