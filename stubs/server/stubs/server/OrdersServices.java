// Stand-in for the app's backend (which cannot be had): the services that the start path's H5 handlers reach:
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
        s.add("bindredpackage", OrdersServices::bindRedPackage);
        s.add("generatebindredpackage", OrdersServices::generateRedPackage);
        s.add("GetRedPackageDetail", OrdersServices::redPackageDetail);
        s.add("sendredpackagemesssage", OrdersServices::sendRedPackageMessage);
        // similar recommendations and browsing history, from the resources members collected ("favourites")
        s.add("getsimilarlist", OrdersServices::similarList);
        s.add("getprojecttracklist", OrdersServices::trackList);
        // the app's settings (SettingParameter.INDEX_CONFIG), table "switches" (name, value), "config" (name, value)
        s.add("indexconfig", OrdersServices::indexConfig);

        // invoice titles (InvoiceParameter), table "invoices" (memberId, invoiceid, title, isDefault, remark)
        s.add("queryinvoice", OrdersServices::queryInvoices);
        s.add("addinvoice", OrdersServices::addInvoice);
        s.add("removeinvoice", OrdersServices::removeInvoice);
        s.add("checkinvoice", OrdersServices::checkInvoice);

        // the red-packet campaigns the backend runs: 8793 is the one the receive dialog asks for
        s.store.add("redpackageactivities", obj("activityId", "8793", "batchName", "分享领红包", "amount", "10",
                "lowestConsume", "50", "days", "30"));
        s.store.add("redpackageactivities", obj("activityId", "8801", "batchName", "支付成功红包", "amount", "20",
                "lowestConsume", "100", "days", "30"));
        // a packet card of campaign 8801 handed out with its printed code, bound to nobody yet
        s.store.add("redpackages", obj("couponNo", "2026121401", "batchNo", "8801", "batchName", "支付成功红包",
                "amount", "20", "amountDesc", "20元", "lowestConsume", "100", "lowestConsumeDesc", "满100元可用",
                "activeDate", "2027-12-31", "status", "0"));
        for (String[] w : new String[][]{{"clientTrace", "0"}, {"aPMSwitchV804", "1"}, {"iMessageV810", "1"},
                {"tdAdTrackingSDKV807", "0"}, {"tdAnalyticsSDKV807", "0"}}) {
            s.store.add("switches", obj("name", w[0], "value", w[1]));
        }
        s.store.add("config", obj("name", "tcMessageTel", "value", "1069013312345"));
        s.store.add("config", obj("name", "payErrorHelp", "value", s.store.putFile(PaymentServices.html("支付帮助",
                "支付未成功时，请确认银行卡余额与预留手机号，或换一种支付方式；仍有问题请联系客服。"), "text/html; charset=utf-8")));
        // the online service entries of a page: the scenery detail page's IM consultant
        s.store.add("onlineServices", obj("projectTag", "jingqu", "pageTag", "1", "type", "2", "tips", "在线顾问",
                "desc", "在线顾问", "content", "tctclient://im/chat?mobile=13900000000"));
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
        ctx.rspDesc = "验证成功，红包可以使用了"; // the app shows the answer's description to the member
        return new JsonObject();
    }

    // ---- red packets of a campaign: a code sent by message (bound later by the code) or received at once

    /** A new packet of the campaign, bound to the member (or to nobody when memberId is null). */
    static JsonObject newRedPackage(Context ctx, JsonObject activity, String memberId, String projectTag) {
        String couponNo = String.format("%010d", RANDOM.nextInt(1000000000));
        long days = Store.toInt(str(activity, "days"), 30);
        JsonObject row = obj("couponNo", couponNo, "batchNo", str(activity, "activityId"),
                "batchName", str(activity, "batchName"), "amount", str(activity, "amount"),
                "amountDesc", str(activity, "amount") + "元", "lowestConsume", str(activity, "lowestConsume"),
                "lowestConsumeDesc", "满" + str(activity, "lowestConsume") + "元可用", "useProject", projectTag,
                "activeDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(
                        new java.util.Date(System.currentTimeMillis() + days * 24 * 3600 * 1000L)), "status", "0");
        if (memberId != null) row.addProperty("memberId", memberId);
        return ctx.store.add("redpackages", row);
    }

    static JsonObject bindRedPackage(JsonObject body, Context ctx) {
        if (ctx.store.user(str(body, "memberId")) == null) return ctx.fail("0002", "请先登录");
        String couponNo = str(body, "couponNo");
        JsonObject row = ctx.store.find("redpackages", "couponNo", couponNo == null ? null : couponNo.trim());
        if (row == null || row.has("memberId")) return ctx.fail("0001", "红包券号错误");
        row.addProperty("memberId", str(body, "memberId"));
        return obj("couponNo", str(row, "couponNo"));
    }

    /** One packet per member and campaign, bound at once (after the member shared the campaign). */
    static JsonObject generateRedPackage(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId");
        if (ctx.store.user(memberId) == null) return ctx.fail("0002", "请先登录");
        JsonObject activity = ctx.store.find("redpackageactivities", "activityId", str(body, "activityId"));
        if (activity == null) return ctx.fail("0001", "活动已结束");
        if (received(ctx, memberId, str(activity, "activityId"))) return ctx.fail("0003", "您已领取过该红包");
        JsonObject row = newRedPackage(ctx, activity, memberId, str(body, "projectTag"));
        row.addProperty("received", "1");
        return obj("resultDesc", "领取成功，" + str(row, "amount") + "元红包已放入您的账户");
    }

    static boolean received(Context ctx, String memberId, String activityId) {
        for (JsonObject r : ctx.store.where("redpackages", "memberId", memberId)) {
            if ("1".equals(str(r, "received")) && String.valueOf(activityId).equals(str(r, "batchNo"))) return true;
        }
        return false;
    }

    static JsonObject redPackageDetail(JsonObject body, Context ctx) {
        JsonObject row = ctx.store.find("redpackages", "couponNo", str(body, "couponNo"));
        if (row == null || !String.valueOf(str(body, "memberId")).equals(str(row, "memberId"))) {
            return ctx.fail("0001", "红包不存在");
        }
        JsonObject out = row.deepCopy();
        out.remove("memberId");
        return out;
    }

    /** The campaign's packet code sent to the member's mobile by message (table "messages"); bound by the code. */
    static JsonObject sendRedPackageMessage(JsonObject body, Context ctx) {
        JsonObject user = ctx.store.user(str(body, "memberId"));
        if (user == null) return ctx.fail("0002", "请先登录");
        JsonObject activity = ctx.store.find("redpackageactivities", "activityId", str(body, "activityId"));
        if (activity == null) return ctx.fail("0001", "活动已结束");
        if (str(user, "mobile") == null) return ctx.fail("0003", "请先绑定手机号");
        JsonObject row = newRedPackage(ctx, activity, null, str(body, "projectTag"));
        String text = "您获得" + str(row, "amount") + "元旅游红包，券号" + str(row, "couponNo") + "，请在我的红包中添加";
        System.err.println("[server] message to " + str(user, "mobile") + ": " + text);
        ctx.store.add("messages", obj("mobile", str(user, "mobile"), "text", text, "couponNo", str(row, "couponNo")));
        return new JsonObject();
    }

    // ---- red packets: the member's unused ones ("filter" "1" = usable), paged

    static JsonObject redPackages(JsonObject body, Context ctx) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : ctx.store.where("redpackages", "memberId", str(body, "memberId"))) {
            if (!"1".equals(str(body, "filter")) || "0".equals(str(r, "status"))) rows.add(r);
        }
        JsonObject campaign = ctx.store.find("redpackageactivities", "activityId", "8793");
        if (rows.isEmpty() && (campaign == null || received(ctx, str(body, "memberId"), "8793"))) {
            return ctx.fail("0001", "暂无可用红包");
        }
        int size = Store.toInt(str(body, "pageSize"), 10);
        JsonObject res = new JsonObject();
        JsonArray page = Store.page(rows, str(body, "page"), String.valueOf(size));
        for (JsonElement r : page) { // a row shows when its packet can be used
            r.getAsJsonObject().addProperty("useDate", "有效期至" + str(r.getAsJsonObject(), "activeDate"));
        }
        res.add("redPackageList", page);
        res.addProperty("redPackageSwitch", "1");
        // a member's first use of a packet asks for an SMS code to the member's mobile (codeLength digits)
        if (ctx.store.find("redpackageverified", "memberId", str(body, "memberId")) == null) {
            res.addProperty("firstUseRedPackage", "1");
            res.addProperty("codeLength", String.valueOf(CODE_LENGTH));
            res.addProperty("codeTime", "60");
            res.addProperty("msgTitle", "验证手机号");
            res.addProperty("msgRemind", "首次使用红包需验证手机号，验证码将发送至您的手机");
        }
        if (rows.isEmpty()) {   // none to use: the campaign offers one for a share to Moments
            res.add("receiveRedPagkage", obj("isCanReceive", "1", "receiveRedPacMsg", "分享到朋友圈领取红包",
                    "showTitle", str(campaign, "batchName"), "showHint", "分享后即可领取" + str(campaign, "amount") + "元红包",
                    "shareUrl", ctx.server.baseUrl() + "hongbao/8793", "shareTitle", str(campaign, "batchName"),
                    "shareText", "分享领" + str(campaign, "amount") + "元旅游红包"));
        }
        res.add("pageInfo", obj("page", String.valueOf(Store.toInt(str(body, "page"), 1)),
                "totalCount", String.valueOf(rows.size()),
                "totalPage", String.valueOf((rows.size() + size - 1) / size)));
        return res;
    }

    // ---- recommendations and tracks: the resources members collected ("favourites") and the travel notes ("youji",
    // project "gonglue"), each as {resourceId, projectTag, title, imageUrl, price, city, redirectUrl}

    static List<JsonObject> resources(Context ctx) {
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        List<JsonObject> all = ctx.store.table("favourites");
        for (int i = all.size() - 1; i >= 0; i--) {   // the newest row of each resource
            JsonObject fav = AccountServices.favourite(all.get(i));
            byId.putIfAbsent(str(fav, "resourceId"), obj("resourceId", str(fav, "resourceId"), "projectTag",
                    str(fav, "projectTag"), "title", str(fav, "title"), "imageUrl", str(fav, "imageUrl"),
                    "price", str(fav, "price"), "redirectUrl", str(fav, "redirectUrl")));
        }
        for (JsonObject y : ctx.store.table("youji")) {
            byId.put(str(y, "yid"), obj("resourceId", str(y, "yid"), "projectTag", "gonglue", "title", str(y, "title"),
                    "imageUrl", str(y, "cover"), "city", str(y, "mainDestName"), "redirectUrl",
                    "tctclient://travelnote/travelDetail?youJiCode=" + str(y, "yCode") + "&youJiId=" + str(y, "yid")));
        }
        byId.remove(null);
        return new ArrayList<>(byId.values());
    }

    /** Other resources of the same project, as SimilarRecommendObj. */
    static JsonObject similarList(JsonObject body, Context ctx) {
        JsonArray list = new JsonArray();
        for (JsonObject r : resources(ctx)) {
            if (String.valueOf(str(body, "projectTag")).equals(str(r, "projectTag"))
                    && !str(r, "resourceId").equals(str(body, "resourceId"))) {
                list.add(obj("resId", str(r, "resourceId"), "projectTag", str(r, "projectTag"), "title", str(r, "title"),
                        "imgUrl", str(r, "imageUrl"), "amount", str(r, "price"), "startCity", str(r, "city"),
                        "redirectUrl", str(r, "redirectUrl")));
            }
        }
        if (list.size() == 0) return ctx.fail("0001", "暂无相似推荐");
        JsonObject res = new JsonObject();
        res.add("recommendSimilarList", list);
        return res;
    }

    /** The resource being viewed (sid) joins the member's history; answers the project's history, newest first. */
    static JsonObject trackList(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId"), projectTag = str(body, "projectTag");
        if (ctx.store.user(memberId) == null) return ctx.fail("0002", "请先登录");
        for (JsonObject r : resources(ctx)) {
            String id = str(r, "resourceId");
            if (id.equals(str(body, "sid"))) {
                ctx.store.table("tracks").removeIf(t -> memberId.equals(str(t, "memberId")) && id.equals(str(t, "resourceId")));
                JsonObject track = r.deepCopy();
                track.addProperty("memberId", memberId);
                ctx.store.add("tracks", track);
            }
        }
        JsonArray list = new JsonArray();
        List<JsonObject> rows = ctx.store.where("tracks", "memberId", memberId);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (projectTag == null || projectTag.equals(str(rows.get(i), "projectTag"))) list.add(rows.get(i).deepCopy());
        }
        if (list.size() == 0) return ctx.fail("0001", "暂无浏览记录");
        JsonObject res = new JsonObject();
        res.add("memberTrackList", list);
        return res;
    }

    // ---- settings: the switches, the SMS service number and the pay help page the app reads at start

    static JsonObject indexConfig(JsonObject body, Context ctx) {
        JsonObject switches = new JsonObject();
        for (JsonObject w : ctx.store.table("switches")) switches.addProperty(str(w, "name"), str(w, "value"));
        JsonObject res = new JsonObject(), write = new JsonObject();
        res.add("switchList", switches);
        JsonObject tel = ctx.store.find("config", "name", "tcMessageTel");
        if (tel != null) write.add("tcMessageTel", obj("tips", str(tel, "value")));
        JsonObject help = ctx.store.find("config", "name", "payErrorHelp");
        if (help != null) write.add("payErrorHelp", obj("tips", "支付帮助", "url", str(help, "value")));
        res.add("writeList", write);
        JsonArray online = new JsonArray();
        for (JsonObject o : ctx.store.table("onlineServices")) {
            JsonObject page = obj("projectTag", str(o, "projectTag"), "pageTag", str(o, "pageTag"), "isDisplay", "1");
            JsonArray entries = new JsonArray();
            entries.add(obj("type", str(o, "type"), "tips", str(o, "tips"), "desc", str(o, "desc"),
                    "content", str(o, "content")));
            page.add("serviceSwitchList", entries);
            online.add(page);
        }
        res.add("onlineServiceSwitchList", online);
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
