// Stand-in for the app's backend: the services of the travel-note screens (travel notes "youji" by day, their lists,
// detail and favourites; POI search; photo upload; the UPYUN video upload and its tokens; posting a light
// travel note). Likes, comments and share are DiaryHomeServices' (one implementation for both kinds of notes).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static stubs.server.Store.obj;
import static stubs.server.Store.str;

public class DiaryNotesServices {

    /** The UPYUN form secret, known to the token service and the upload only. */
    private static final String UPYUN_SECRET = "stand-in-upyun-form-secret";
    private static final String BUCKET = "qualerel-video";

    public static void register(StubServer s) {
        seed(s.store);
        s.add("getallyoujilist", (b, c) -> youjiList(c, newest(c), b, "youJiList"));           // NEW_LIST
        s.add("getdaybestlist", DiaryNotesServices::best);                                     // GET_TRAVEL_NOTES_BEST_LIST
        s.add("getyoujiinfolistresponse", DiaryNotesServices::byDestination);                  // GET_TRAVEL_NOTES_LIST
        s.add("gettravelinfoindex", DiaryNotesServices::banners);                              // GET_AD_LIST
        s.add("getyoujiinfotoupdate", DiaryNotesServices::detail);                             // GET_TRAVEL_NOTES_INFO_UPDATE
        s.add("getcheckedlistbyuid", DiaryNotesServices::byAuthor);                            // TAT_YOUJI
        s.add("delyoujiinfo", DiaryNotesServices::delete);                                     // DEL_YOUJI / DELETE_YOUJI
        s.add("getcommentlist", DiaryNotesServices::comments);                                 // GET_COMMENT_LIST
        s.add("AddMembershipFavarite", DiaryNotesServices::addFavourite);                      // ADD_MEMBER_SHIP_FAVARITE
        s.add("CheckFavariteExistProduct", DiaryNotesServices::checkFavourite);                // CHECK_FAVARITE_EXIST_PRODUCT
        s.add("getpoitravelbykeyword", DiaryNotesServices::poiSearch);                         // GET_POI_SEARCH
        s.add("uploadyoujiimgs", DiaryNotesServices::uploadImage);                             // GET_UPLOAD_IMG
        s.add("upyunbucket", DiaryNotesServices::bucket);                                      // VIDEO_UPLOAD_BUCKET
        s.add("upyuntokenbypolicy", DiaryNotesServices::sign);                                 // VIDEO_UPLOAD_POLICY
        s.add("upyunformupload", DiaryNotesServices::formUpload);                              // the UPYUN stand-in
        s.add("addlighttravelinfo", DiaryNotesServices::publish);                              // CREATE_WEIYOUJI
    }

    // ---- travel notes (table "youji": one row per note, its days under "travelDays")

    static void seed(Store st) {
        JsonObject author = st.find("users", "loginName", "13800000000");
        String authorId = author == null ? "1" : str(author, "memberId");
        String authorName = author == null ? "小游" : str(author, "userName");
        String[][] notes = {{"杭州三日慢行", "383", "杭州", "2026-10-01", "18", "西湖", "灵隐寺"},
                {"西安的城墙与面", "2", "西安", "2026-11-05", "15", "城墙", "回民街"},
                {"丽江看雪", "304", "丽江", "2026-12-02", "12", "玉龙雪山", "古城"}};
        int colour = 0x4A90E2;
        for (String[] n : notes) {
            String id = st.newId();
            String img = st.putFile(Store.png(colour), "image/png");
            colour += 0x202000;
            JsonObject y = obj("id", id, "yid", id, "yCode", "Y" + id, "title", n[0], "mainDestID", n[1],
                    "mainDestName", n[2], "startDate", n[3], "dayCount", "2", "yLevel", n[4], "viewCount", "0",
                    "authorID", authorId, "authorName", authorName, "authorSex", "1", "authorPhotoURL", img,
                    "cover", img, "yPublishTime", n[3] + " 20:00", "yCheckStatus", "1",
                    "travelWith", "朋友", "travelStyle", "自由行", "travelCost", "1500");
            JsonArray days = new JsonArray();
            for (int d = 0; d < 2; d++) {
                JsonObject stack = obj("poiType", "1", "poiName", n[5 + d], "oldPoiID", id + d, "poiDesc", n[5 + d]);
                JsonArray items = new JsonArray();
                items.add(obj("itemID", id + "-" + d + "-1", "itemCode", "Y" + id, "type", "1", "imgURL", img,
                        "imgWidth", "64", "imgHeight", "64", "imgDesc", n[5 + d]));
                items.add(obj("itemID", id + "-" + d + "-2", "itemCode", "Y" + id, "type", "2",
                        "textContent", "第" + (d + 1) + "天，" + n[5 + d] + "。"));
                stack.add("poiItems", items);
                JsonArray stacks = new JsonArray();
                stacks.add(stack);
                JsonObject day = obj("date", n[3].substring(0, 8) + String.format("%02d",
                        Integer.parseInt(n[3].substring(8)) + d), "orderNum", String.valueOf(d + 1));
                day.add("stacks", stacks);
                days.add(day);
            }
            y.add("travelDays", days);
            st.add("youji", y);
            // a home headline of source 2 (a travel note: its picture and writer) opens the note by the app's URL
            JsonObject headline = obj("hRId", id, "source", "2", "sourceName", "游记", "title", n[0], "subTitle", n[2],
                    "memberName", authorName, "readCount", "0", "shareCount", "0", "replyCount", "0", "zanCount", "0",
                    "redirectUrl", "tctclient://travelnote/travelDetail?youJiId=" + id + "&youJiCode=Y" + id);
            JsonArray pics = new JsonArray();
            pics.add(obj("imgUrl", img, "imgDesc", n[0]));
            headline.add("picList", pics);
            st.add("headlines", headline);
        }
        // the notes' banners open the travel-note lists by the app's URLs; the home banner (category 26) shows them too
        String[][] banners = {{"1", "冬季游记征集", "写下你的冬天", "tctclient://travelnote/travelList"},
                {"2", "精华游记", "看看大家的旅行", "tctclient://travelnote/bestList"}};
        for (String[] b : banners) {
            String image = st.putFile(Store.png(b[0].equals("1") ? 0x23BEAE : 0xF5A623), "image/png");
            st.add("youjiBanners", obj("resourceId", b[0], "title", b[1], "subTitle", b[2], "tmgUrl", image,
                    "redirectUrl", b[3]));
            st.add("ads", obj("categoryId", "26", "imageUrl", image, "jumpUrl", b[3], "title", b[1], "subTitle", b[2]));
        }
        // one id a city, as the places' city table has it (PlacesServices: 杭州 383, 丽江 304)
        String[][] pois = {{"西湖", "1", "30.2590", "120.1300", "杭州", "383"}, {"灵隐寺", "1", "30.2420", "120.1010", "杭州", "383"},
                {"楼外楼", "2", "30.2530", "120.1450", "杭州", "383"}, {"钟楼", "1", "34.2610", "108.9420", "西安", "2"},
                {"回民街", "2", "34.2640", "108.9400", "西安", "2"}, {"丽江古城", "1", "26.8720", "100.2330", "丽江", "304"}};
        for (String[] p : pois) {
            st.add("pois", obj("poiId", st.newId(), "poiName", p[0], "type1ID", p[1], "lat", p[2], "lon", p[3],
                    "cityName", p[4], "cityId", p[5]));
        }
    }

    /** A note as the lists show it (DiaryListObject and BestDiaryListObject fields). */
    static JsonObject row(Context ctx, JsonObject y) {
        JsonObject r = obj("travelNoteId", str(y, "yid"), "traveNoteId", str(y, "yid"), "yid", str(y, "yid"),
                "travelNoteCode", str(y, "yCode"), "yCode", str(y, "yCode"), "title", str(y, "title"),
                "traveNoteTitle", str(y, "title"), "mainDestName", str(y, "mainDestName"),
                "travelNoteLevel", str(y, "yLevel"), "yLevel", str(y, "yLevel"), "startDate", str(y, "startDate"),
                "showDate", str(y, "startDate"), "dayCount", str(y, "dayCount"), "viewCount", str(y, "viewCount"),
                "authorID", str(y, "authorID"), "authorName", str(y, "authorName"), "authorSex", str(y, "authorSex"),
                "authorPhotoURL", str(y, "authorPhotoURL"), "appCoverImgPath", str(y, "cover"),
                "coverImgPath", str(y, "cover"), "appCoverImgPath_1600", str(y, "cover"),
                "coverImgPath_1600", str(y, "cover"), "yPublishTime", str(y, "yPublishTime"),
                "yCheckStatus", str(y, "yCheckStatus"), "checkStatus", str(y, "yCheckStatus"),
                "commentCount", String.valueOf(ctx.store.where("comments", "topResourceId", str(y, "yid")).size()),
                "collectCount", String.valueOf(ctx.store.where("favourites", "resourceId", str(y, "yid")).size()));
        return r;
    }

    static List<JsonObject> newest(Context ctx) {
        List<JsonObject> rows = new ArrayList<>(ctx.store.table("youji"));
        Collections.reverse(rows);
        return rows;
    }

    /** A page of notes under the list field the screen reads; an empty page is "0001". */
    static JsonObject youjiList(Context ctx, List<JsonObject> rows, JsonObject body, String field) {
        JsonArray page = new JsonArray();
        for (JsonElement e : Store.page(rows, str(body, "pageIndex"), str(body, "pageSize"))) {
            page.add(row(ctx, e.getAsJsonObject()));
        }
        // no notes at all is "0001"; a page past the end is an empty list (the lists stop loading more)
        if (rows.isEmpty()) return ctx.fail("0001", "暂无游记");
        JsonObject out = obj("totalCount", String.valueOf(rows.size()));
        out.add(field, page);
        return out;
    }

    /** Best notes: level (yLevel) highest first, then newest. */
    static JsonObject best(JsonObject body, Context ctx) {
        List<JsonObject> rows = newest(ctx);
        rows.sort(Comparator.comparingInt((JsonObject y) -> Store.toInt(str(y, "yLevel"), 0)).reversed());
        return youjiList(ctx, rows, body, "YouJiList");
    }

    /** Notes of the sent destination (destID); with none sent, every note. */
    static JsonObject byDestination(JsonObject body, Context ctx) {
        String dest = str(body, "destID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject y : newest(ctx)) {
            if (dest == null || dest.isEmpty() || dest.equals(str(y, "mainDestID"))) rows.add(y);
        }
        return youjiList(ctx, rows, body, "YouJiList");
    }

    static JsonObject banners(JsonObject body, Context ctx) {
        List<JsonObject> rows = ctx.store.table("youjiBanners");
        if (rows.isEmpty()) return ctx.fail("0001", "暂无推荐");
        JsonObject out = new JsonObject();
        out.add("bannerList", Store.page(rows, "1", String.valueOf(rows.size())));
        return out;
    }

    /** GetDiaryInfoReqBody (yId) -> GetTravelDiaryInfoResBody, counting the view and the asker's like. */
    static JsonObject detail(JsonObject body, Context ctx) {
        JsonObject y = ctx.store.find("youji", "yid", str(body, "yId"));
        if (y == null) return ctx.fail("0001", "该游记已删除");
        y.addProperty("viewCount", String.valueOf(Store.toInt(str(y, "viewCount"), 0) + 1));
        String me = str(body, "curMemberId");
        List<JsonObject> likes = ctx.store.where("likes", "lightTravelId", str(y, "yid"));
        boolean mine = false;
        for (JsonObject l : likes) mine |= me != null && me.equals(str(l, "memberId"));
        JsonObject out = obj("youJiTitleName", str(y, "title"), "authorID", str(y, "authorID"),
                "authorName", str(y, "authorName"), "authorSex", str(y, "authorSex"),
                "authorPhotoURL", str(y, "authorPhotoURL"), "youJiAppCoverImgURL", str(y, "cover"),
                "mainDestID", str(y, "mainDestID"), "mainDestName", str(y, "mainDestName"),
                "startDate", str(y, "startDate"), "dayCount", str(y, "dayCount"),
                "praiseCount", String.valueOf(likes.size()), "praiseStatus", mine ? "1" : "0",
                "commentCount", String.valueOf(ctx.store.where("comments", "topResourceId", str(y, "yid")).size()),
                "beedit", me != null && me.equals(str(y, "authorID")) ? "1" : "0",
                "youJiDetailURL_H5", ctx.server.baseUrl() + "youji/" + str(y, "yid"));
        out.add("tags", obj("travelWith", str(y, "travelWith"), "travelStyle", str(y, "travelStyle"),
                "travelCost", str(y, "travelCost")));
        JsonArray days = y.getAsJsonArray("travelDays").deepCopy();
        for (JsonElement d : days) {
            for (JsonElement s : d.getAsJsonObject().getAsJsonArray("stacks")) {
                for (JsonElement i : s.getAsJsonObject().getAsJsonArray("poiItems")) {
                    JsonObject item = i.getAsJsonObject();
                    String itemId = str(item, "itemID");
                    List<JsonObject> itemLikes = ctx.store.where("likes", "lightTravelId", itemId);
                    boolean liked = false;
                    for (JsonObject l : itemLikes) liked |= me != null && me.equals(str(l, "memberId"));
                    item.addProperty("praiseCount", String.valueOf(itemLikes.size()));
                    item.addProperty("praiseStatus", liked ? "1" : "0");
                    item.addProperty("commentCount", String.valueOf(ctx.store.where("comments", "resourceId", itemId).size()));
                }
            }
        }
        out.add("travelDays", days);
        return out;
    }

    /** GetTaYouJiReqBody (authorId) -> GetYouJiListResBody: the writer and a page of their notes. */
    static JsonObject byAuthor(JsonObject body, Context ctx) {
        String authorId = str(body, "authorId");
        JsonObject user = ctx.store.user(authorId);
        if (user == null) return ctx.fail("0001", "用户不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject y : newest(ctx)) if (authorId.equals(str(y, "authorID"))) rows.add(y);
        JsonArray page = new JsonArray();
        for (JsonElement e : Store.page(rows, str(body, "pageIndex"), str(body, "pageSize"))) {
            page.add(row(ctx, e.getAsJsonObject()));
        }
        String name = str(user, "userName");
        JsonObject out = obj("authorName", name == null || name.isEmpty() ? str(user, "loginName") : name,
                "authorSex", str(user, "sex"), "authorPhotoURL", str(user, "headImg"), "yCount", String.valueOf(rows.size()));
        out.add("youJiList", page);
        return out;
    }

    /** GetDiaryDelReqBody: a travel note is deleted by its author; other ids are light travel notes. */
    static JsonObject delete(JsonObject body, Context ctx) {
        JsonObject y = ctx.store.find("youji", "yid", str(body, "yId"));
        if (y == null) return DiaryHomeServices.deleteNote(body, ctx);
        if (!str(y, "authorID").equals(str(body, "authorId"))) return ctx.fail("0002", "只能删除自己的游记");
        ctx.store.remove("youji", "yid", str(y, "yid"));
        ctx.store.remove("likes", "lightTravelId", str(y, "yid"));
        ctx.store.remove("comments", "topResourceId", str(y, "yid"));
        return obj("isSuccess", "1", "message", "删除成功");
    }

    /** DiaryCommentListReqBody: isAllComment "0" lists the comments of one item (resourceId) only; none is an empty list. */
    static JsonObject comments(JsonObject body, Context ctx) {
        if (!"0".equals(str(body, "isAllComment")) || str(body, "resourceId") == null) {
            return DiaryHomeServices.comments(body, ctx);
        }
        List<JsonObject> rows = new ArrayList<>(ctx.store.where("comments", "resourceId", str(body, "resourceId")));
        Collections.reverse(rows);
        int size = Store.toInt(str(body, "pageSize"), 10);
        JsonArray page = Store.page(rows, str(body, "pageIndex"), str(body, "pageSize"));
        String me = str(body, "memberId");
        for (JsonElement e : page) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("isSelf", me != null && me.equals(str(c, "createBy")) ? "1" : "0");
        }
        JsonObject out = obj("totalCount", String.valueOf(rows.size()), "totalPage", String.valueOf((rows.size() + size - 1) / size));
        out.add("commentList", page);
        return out;
    }

    // ---- favourites (table "favourites", listed and deleted by AccountServices)

    static JsonObject addFavourite(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId");
        if (ctx.store.user(memberId) == null) return ctx.fail("0002", "请先登录");
        JsonObject have = favourite(ctx, memberId, str(body, "resourceId"), str(body, "resourceType"));
        if (have != null) return obj("favouriteId", AccountServices.favouriteId(have));
        String id = ctx.store.newId();
        // a travel note's row opens its detail by the app's URL; the collection list reads youJiCode after the first "="
        JsonObject y = ctx.store.find("youji", "yid", str(body, "resourceId"));
        ctx.store.add("favourites", obj("id", id, "favouriteId", id, "memberId", memberId,
                "resourceId", str(body, "resourceId"), "resourceType", str(body, "resourceType"),
                "resourceTitle", str(body, "resourceTitle"), "projectTag", str(body, "projectTag"),
                "redirectUrl", y == null ? "" : "tctclient://travelnote/travelDetail?youJiCode=" + str(y, "yCode")
                        + "&youJiId=" + str(y, "yid")));
        return obj("favouriteId", id);
    }

    static JsonObject checkFavourite(JsonObject body, Context ctx) {
        JsonObject have = favourite(ctx, str(body, "memberId"), str(body, "resourceId"), str(body, "resourceType"));
        if (have == null) return ctx.fail("0001", "未收藏");
        return obj("favouriteId", AccountServices.favouriteId(have));
    }

    static JsonObject favourite(Context ctx, String memberId, String resourceId, String resourceType) {
        for (JsonObject row : ctx.store.where("favourites", "memberId", memberId)) {
            if (String.valueOf(resourceId).equals(str(row, "resourceId"))
                    && String.valueOf(resourceType).equals(String.valueOf(str(row, "resourceType")))) return row;
        }
        return null;
    }

    // ---- places

    /** GetPoiSearchReqBody: mode "1" finds names containing keyword, mode "2" the nearest to lat/lon. */
    static JsonObject poiSearch(JsonObject body, Context ctx) {
        List<JsonObject> rows = new ArrayList<>();
        if ("2".equals(str(body, "requestMode"))) {
            double lat = toDouble(str(body, "lat")), lon = toDouble(str(body, "lon"));
            if (Double.isNaN(lat) || Double.isNaN(lon)) return ctx.fail("0002", "缺少位置");
            rows.addAll(ctx.store.table("pois"));
            rows.sort(Comparator.comparingDouble(p -> Math.hypot(toDouble(str(p, "lat")) - lat, toDouble(str(p, "lon")) - lon)));
        } else {
            String keyword = str(body, "keyword");
            if (keyword == null || keyword.trim().isEmpty()) return ctx.fail("0002", "请输入关键字");
            for (JsonObject p : ctx.store.table("pois")) {
                if (str(p, "poiName").contains(keyword.trim()) || str(p, "cityName").contains(keyword.trim())) rows.add(p);
            }
        }
        JsonArray page = Store.page(rows, str(body, "pageIndex"), str(body, "pageSize"));
        if (page.size() == 0) return ctx.fail("0001", "没有找到地点");
        JsonObject out = new JsonObject();
        out.add("dataList", page);
        return out;
    }

    static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    // ---- uploads

    /** GetUpLoadPicReqBody (imageBytes = Base64 JPEG) -> GetUpLoadResBody with the served URL and its size. */
    static JsonObject uploadImage(JsonObject body, Context ctx) {
        String data = str(body, "imageBytes");
        if (data == null || data.isEmpty()) return ctx.fail("0002", "图片为空");
        byte[] bytes;
        BufferedImage img;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
            img = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            img = null;
            bytes = null;
        }
        if (img == null) return ctx.fail("0002", "图片无法识别");
        String url = ctx.store.putFile(bytes, "image/" + (str(body, "imgExt") == null ? "jpeg" : str(body, "imgExt")));
        return obj("imgUrl", url, "imgWidth", String.valueOf(img.getWidth()), "imgHeight", String.valueOf(img.getHeight()));
    }

    /** GetSpaceReqBody -> GetTokenResBody: the bucket, its domain and how long a policy may live. */
    static JsonObject bucket(JsonObject body, Context ctx) {
        JsonObject out = obj("bucketName", BUCKET, "domain", ctx.server.baseUrl().replaceFirst("^https?://", "") + "upyun/" + BUCKET);
        out.addProperty("expireUtcTime", System.currentTimeMillis() / 1000 + 1800);
        return out;
    }

    /** GetTokenReqBody (policy) -> GetTokenByPolicyResBody: the form signature MD5(policy&secret). */
    static JsonObject sign(JsonObject body, Context ctx) {
        String policy = str(body, "policy");
        if (policy == null || policy.isEmpty()) return ctx.fail("0002", "policy为空");
        return obj("tokenValue", md5(policy + "&" + UPYUN_SECRET));
    }

    /** The UPYUN stand-in's form upload: checks signature, bucket and expiry, keeps the file under its save-key. */
    static JsonObject formUpload(JsonObject body, Context ctx) {
        String policy = str(body, "policy");
        if (policy == null || !md5(policy + "&" + UPYUN_SECRET).equals(str(body, "signature"))) {
            return ctx.fail("0401", "signature error");
        }
        JsonObject params = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(policy),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Of the policy's fields, only bucket and expiration are checked here. Any file-size range
        // or allowed-type limits in it are ignored in this stub, whereas UPYUN refuses uploads
        // that fall outside them.
        if (!BUCKET.equals(str(params, "bucket"))) return ctx.fail("0403", "bucket not exist");
        if (Store.toInt(str(params, "expiration"), 0) < System.currentTimeMillis() / 1000) return ctx.fail("0403", "policy expired");
        String url = ctx.store.putFile(Base64.getMimeDecoder().decode(str(body, "file")), "video/mp4");
        // The save-key is kept and answered exactly as sent, so placeholders in it stay
        // unexpanded. UPYUN would fill placeholders such as the date or file name into the saved
        // path.
        ctx.store.add("upyunFiles", obj("saveKey", str(params, "save-key"), "url", url));
        return obj("url", str(params, "save-key"), "code", "200");
    }

    // ---- posting a light travel note (table "notes" of the home lists)

    /** PhotoPublishReqbody -> PhotoPublishResBody; the note is kept as the home lists read it. */
    static JsonObject publish(JsonObject body, Context ctx) {
        JsonObject base = body.has("baseInfo") && body.get("baseInfo").isJsonObject() ? body.getAsJsonObject("baseInfo") : null;
        if (base == null) return ctx.fail("0002", "参数错误");
        JsonObject user = ctx.store.user(str(base, "authorID"));
        if (user == null) return ctx.fail("0002", "请先登录");
        JsonArray imgs = body.has("imgsList") && body.get("imgsList").isJsonArray() ? body.getAsJsonArray("imgsList") : new JsonArray();
        JsonArray videos = body.has("videosList") && body.get("videosList").isJsonArray() ? body.getAsJsonArray("videosList") : new JsonArray();
        if (imgs.size() == 0 && videos.size() == 0) return ctx.fail("0002", "请添加图片或视频");
        String id = ctx.store.newId();
        String name = str(base, "authorName");
        JsonObject poi = ctx.store.find("pois", "poiId", str(base, "oldPoiID"));
        JsonObject note = obj("id", id, "lightTravelId", id, "lightTravelCode", "L" + id, "authorID", str(user, "memberId"),
                "authorName", name == null || name.isEmpty() ? str(user, "userName") : name,
                "authorPhotoURL", str(user, "headImg"), "authorSex", str(user, "sex"),
                "poiID", str(base, "oldPoiID"), "poiName", str(base, "poiName"), "poiType", str(base, "poiType"),
                "cityId", poi == null ? str(base, "mainDestID") : str(poi, "cityId"),
                "cityName", poi == null ? str(base, "mainDestName") : str(poi, "cityName"),
                "publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "startDate", str(base, "startDate"),
                "txtCotent", str(base, "txtContent"), "titleName", str(base, "txtContent"),
                "checkStatus", "1", "contentType", "0", "commentCount", "0", "scanCount", "0",
                "lightTravelH5DetailURL", ctx.server.baseUrl() + "lighttravel/" + id);
        JsonArray outImgs = new JsonArray();
        for (JsonElement e : imgs) {
            JsonObject i = e.getAsJsonObject();
            outImgs.add(obj("orderNum", str(i, "orderNum"), "imgUrl_130", str(i, "imgURL"), "imgUrl_680", str(i, "imgURL"),
                    "imgWidth", str(i, "imgWidth"), "imgHeight", str(i, "imgHeight"),
                    "size", str(i, "imgWidth") + "*" + str(i, "imgHeight")));
        }
        JsonArray outVideos = new JsonArray();
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            String url = str(v, "videoURL");
            for (JsonObject f : ctx.store.table("upyunFiles")) {
                if (url != null && url.endsWith(str(f, "saveKey"))) url = str(f, "url");
            }
            outVideos.add(obj("videoUrl", url, "coverImgUrl_130", str(v, "coverVideoImgUrl"),
                    "coverImgUrl_680", str(v, "coverVideoImgUrl"),
                    "coverImgWidth", str(v, "coverImgWidth"), "coverImgHeight", str(v, "coverImgHeight")));
        }
        JsonObject cover = outVideos.size() > 0 ? obj("u", str(videos.get(0).getAsJsonObject(), "coverVideoImgUrl"),
                "w", str(videos.get(0).getAsJsonObject(), "coverImgWidth"), "h", str(videos.get(0).getAsJsonObject(), "coverImgHeight"))
                : obj("u", str(imgs.get(0).getAsJsonObject(), "imgURL"), "w", str(imgs.get(0).getAsJsonObject(), "imgWidth"),
                "h", str(imgs.get(0).getAsJsonObject(), "imgHeight"));
        note.addProperty("appCoverImgPath_130", str(cover, "u"));
        note.addProperty("appCoverImgPath_680", str(cover, "u"));
        note.addProperty("appCoverImgWidth", str(cover, "w"));
        note.addProperty("appCoverImgHeight", str(cover, "h"));
        note.addProperty("imgOrVideoInfo", outVideos.size() > 0 ? "3" : "1");
        // a photo note has no videosList and a video note no imgsList: the app reads the first item of each it gets
        note.add(outVideos.size() > 0 ? "videosList" : "imgsList", outVideos.size() > 0 ? outVideos : outImgs);
        ctx.store.add("notes", note);
        return obj("lightTravelId", id, "lightTravelH5DetailURL", str(note, "lightTravelH5DetailURL"));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
