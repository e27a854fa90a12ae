// Stand-in for the app's backend (which cannot be had): the services of the app's start path and their seed data.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubs.server.Store.obj;
import static stubs.server.Store.str;

public class StartServices {

    public static void register(StubServer s) {
        seed(s.store);
        s.add("getclientid", StartServices::clientId);                // ClientIdParameter.GET_CLIENT_ID
        s.add("getadvertlist", StartServices::adverts);               // TravelDiaryParameter.GET_OPEN_AD_LIST
        s.add("getappnewversion", StartServices::checkVersion);       // WeiyoujiParameter.CHECK_VERSION
        s.add("HomeLogin", StartServices::login);                     // AccountParameter.HOME_LOGIN
        s.add("QueryMemberInfo", StartServices::memberInfo);          // AccountParameter.QUERY_MEMBER_INFO
        s.add("getfindrecommendlist", StartServices::findList);       // TravelDiaryParameter.GET_FIND_LIST
        s.add("getyoujisubjectlist", StartServices::subjects);        // WeiyoujiParameter.GET_WEIYOUJI_SUBJECT_LIST
        s.add("getlighttravellist", StartServices::travelList);       // WeiyoujiParameter.GET_TRAVEL_LIST
    }

    /** GetClientIdReqBody.deviceProfile -> GetClientIdResBody.clientId, one id per device profile. */
    static JsonObject clientId(JsonObject body, Context ctx) {
        String profile = str(body, "deviceProfile");
        JsonObject client = ctx.store.find("clients", "deviceProfile", profile);
        if (client == null) {
            String id = String.format("%020d", Long.parseLong(ctx.store.newId()));
            client = ctx.store.add("clients", obj("clientId", id, "deviceProfile", profile));
        }
        return obj("clientId", str(client, "clientId"));
    }

    /** GetOpenAdDataReqBody.categoryId -> GetOpenAdDataResBody.advertList. */
    static JsonObject adverts(JsonObject body, Context ctx) {
        List<JsonObject> ads = ctx.store.where("ads", "categoryId", str(body, "categoryId"));
        if (ads.isEmpty()) return ctx.fail("0001", "暂无广告");
        JsonObject out = new JsonObject();
        out.add("advertList", Store.page(ads, "1", String.valueOf(ads.size())));
        return out;
    }

    /** CheckVersionReqBody -> CheckVersionResBody: the newest stored version of that type against the sent one. */
    static JsonObject checkVersion(JsonObject body, Context ctx) {
        String current = str(body, "versionNumber");
        JsonObject latest = null;
        for (JsonObject v : ctx.store.where("versions", "versionType", str(body, "versionType"))) {
            if (latest == null || compareVersions(str(v, "versionNumber"), str(latest, "versionNumber")) > 0) latest = v;
        }
        if (latest == null || compareVersions(str(latest, "versionNumber"), current) <= 0) {
            return obj("isNeedUpgrade", "0", "isLateastVersion", "1",
                    "latestVersionNum", latest == null ? current : str(latest, "versionNumber"));
        }
        return obj("isNeedUpgrade", "1", "isLateastVersion", "0", "latestVersionNum", str(latest, "versionNumber"),
                "upgradeTips", str(latest, "upgradeTips"), "downloadUrl", str(latest, "downloadUrl"),
                "upgradeType", str(latest, "upgradeType"));
    }

    /** Numeric compare of dotted versions ("8.1.10" > "8.1.6"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\D+"), y = b == null ? new String[0] : b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Store.toInt(x[i], 0) : 0, i < y.length ? Store.toInt(y[i], 0) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /**
     * LoginReqBody (loginName, password = Base64(Crypto.encrypt(the password of the last login answer)))
     * -> StaticLoginResBody; its password is the stored MD5 form that the app keeps for the next silent login.
     */
    static JsonObject login(JsonObject body, Context ctx) {
        JsonObject user = ctx.store.login(str(body, "loginName"), str(body, "password"));
        if (user == null) return ctx.fail("0002", "用户名或密码错误");
        JsonObject out = user.deepCopy();
        out.addProperty("password", StubServer.passwordText(str(user, "password")));
        if (!out.has("versionNo")) out.addProperty("versionNo", "1");
        return out;
    }

    /** GetMemberInfoReqBody.memberId -> GetMemberInfoResBody. */
    static JsonObject memberInfo(JsonObject body, Context ctx) {
        JsonObject user = ctx.store.user(str(body, "memberId"));
        if (user == null) return ctx.fail("0001", "会员不存在");
        JsonObject out = user.deepCopy();
        out.remove("password");
        return out;
    }

    /** WeiyoujiListReqBody (pageIndex, pageSize) -> HomeGolvResBody.headlineResourceList. */
    static JsonObject findList(JsonObject body, Context ctx) {
        List<JsonObject> rows = ctx.store.table("headlines");
        if (rows.isEmpty()) return ctx.fail("0001", "暂无数据"); // none at all; a page past the end stays an empty list
        int size = Store.toInt(str(body, "pageSize"), 10);
        JsonObject out = obj("totalCount", String.valueOf(rows.size()),
                "totalPage", String.valueOf((rows.size() + size - 1) / size));
        out.add("headlineResourceList", Store.page(rows, str(body, "pageIndex"), str(body, "pageSize")));
        return out;
    }

    /** WeiyoujiSubjectReqBody.type -> WeiyoujiSubjectResBody.youjiSubjectList. */
    static JsonObject subjects(JsonObject body, Context ctx) {
        JsonObject out = new JsonObject();
        List<JsonObject> rows = ctx.store.where("subjects", "type", str(body, "type"));
        out.add("youjiSubjectList", Store.page(rows, "1", String.valueOf(rows.size())));
        return out;
    }

    /** WeiyoujiListReqBody -> WeiyoujiListResBody.travelList, newest first, likes counted for the asking member. */
    static JsonObject travelList(JsonObject body, Context ctx) {
        List<JsonObject> rows = new ArrayList<>(ctx.store.table("notes"));
        if (rows.isEmpty()) return ctx.fail("0001", "暂无微游记"); // none at all; a page past the end stays an empty list
        Collections.reverse(rows);
        int size = Store.toInt(str(body, "pageSize"), 10);
        JsonArray page = Store.page(rows, str(body, "pageIndex"), str(body, "pageSize"));
        for (int i = 0; i < page.size(); i++) likeState(ctx.store, page.get(i).getAsJsonObject(),
                str(body, "curLoginMemberId"));
        JsonObject out = obj("pageCount", String.valueOf((rows.size() + size - 1) / size));
        out.add("travelList", page);
        return out;
    }

    /** Sets praiseCount and praiseStatus ("1" liked by memberId) of a note from the "likes" table. */
    public static void likeState(Store store, JsonObject note, String memberId) {
        List<JsonObject> likes = store.where("likes", "lightTravelId", str(note, "lightTravelId"));
        boolean mine = false;
        for (JsonObject like : likes) mine |= memberId != null && memberId.equals(str(like, "memberId"));
        note.addProperty("praiseCount", String.valueOf(likes.size()));
        note.addProperty("praiseStatus", mine ? "1" : "0");
    }

    /** A few rows so the start screens show something; tests change them through the store. */
    static void seed(Store st) {
        String red = st.putFile(Store.png(0xE0533A), "image/png");
        String blue = st.putFile(Store.png(0x3A7BE0), "image/png");
        String green = st.putFile(Store.png(0x3AB06A), "image/png");
        String page = st.putFile("<html><body><h1>活动</h1></body></html>".getBytes(StandardCharsets.UTF_8),
                "text/html; charset=utf-8");
        st.add("ads", obj("categoryId", "45", "imageUrl", red, "jumpUrl", page, "title", "开屏"));
        for (String category : new String[] {"26", "27", "28"}) {
            st.add("ads", obj("categoryId", category, "imageUrl", blue, "jumpUrl", page, "title", "广告 " + category,
                    "projectId", "42"));
        }
        st.add("versions", obj("versionType", "android", "versionNumber", "8.1.6", "upgradeType", "2",
                "upgradeTips", "当前版本", "downloadUrl", st.putFile(new byte[] {'P', 'K'}, "application/octet-stream")));
        JsonObject author = st.register("13800000000", "123456");
        author.addProperty("userName", "小游");
        author.addProperty("sex", "1");
        st.add("subjects", obj("subjectId", "1", "type", "1", "title", "春天的旅行", "subTitle", "写下你的春天",
                "intro", "春游主题", "subImageUrl", green, "imgeUrl", green, "jumpUrl", ""));
        st.add("subjects", obj("subjectId", "2", "type", "1", "title", "海边", "subTitle", "夏日海岸",
                "intro", "海边主题", "subImageUrl", blue, "imgeUrl", blue, "jumpUrl", ""));
        String[][] notes = {{"西湖边的早晨", "杭州"}, {"古城的夜", "西安"}, {"雪山脚下", "丽江"}};
        for (String[] n : notes) {
            String id = st.newId();
            JsonObject note = obj("id", id, "lightTravelId", id, "authorID", str(author, "memberId"),
                    "authorName", str(author, "userName"), "cityName", n[1], "poiName", n[1], "titleName", n[0],
                    "txtCotent", n[0], "publishTime", "2026-12-01 10:00", "commentCount", "0", "scanCount", "0",
                    "checkStatus", "1", "contentType", "1", "appCoverImgPath_130", green, "appCoverImgPath_680", green,
                    "appCoverImgWidth", "64", "appCoverImgHeight", "64");
            JsonArray imgs = new JsonArray();
            imgs.add(obj("orderNum", "1", "imgUrl_130", green, "imgUrl_680", green, "imgWidth", "64", "imgHeight", "64"));
            note.add("imgsList", imgs);
            st.add("notes", note);
        }
    }
}
