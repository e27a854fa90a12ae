// Stand-in for the app's backend (which cannot be had): the services of the home screens:
// subjects, areas and places, a user's notes, likes, comments, shares and deleting a note.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import static stubs.server.Store.obj;
import static stubs.server.Store.str;

public class DiaryHomeServices {

    public static void register(StubServer s) {
        s.add("getyoujisubjectinfo", DiaryHomeServices::subjectInfo);         // GET_WEIYOUJI_TOPIC_DETAIL
        s.add("getlighttravellistbysubject", DiaryHomeServices::bySubject);   // GET_WEIYOUJI_WEIYOUJI_LIST_BY_TOPIC
        s.add("gettravellistbydivision", DiaryHomeServices::byDivision);      // GET_DIVISION_LIST / ..._BY_DIVISION
        s.add("getlighttravellistbyuid", DiaryHomeServices::byAuthor);        // GET_TRAVEL_BY_UID
        s.add("addlike", DiaryHomeServices::like);                            // LIKE_YOUJI
        s.add("dellike", DiaryHomeServices::unlike);                          // CANCLE_YOUJI
        s.add("getlastzanlist", DiaryHomeServices::lastLikes);                // GET_LAST_ZAN_LIST
        s.add("getcommentlist", DiaryHomeServices::comments);                 // GET_COMMENT_LIST
        s.add("createcomment", DiaryHomeServices::createComment);             // CREATE_COMMENT
        s.add("delcomment", DiaryHomeServices::deleteComment);                // DELETE_COMMENT
        s.add("shareyoujidataresponse", DiaryHomeServices::share);            // GET_TRAVEL_NOTES_SHARE
        s.add("delyoujiinfo", DiaryHomeServices::deleteNote);                 // DELETE_YOUJI
        seed(s.store);
    }

    /** Two notes of the seeded author at one place, in subject "1", so the home screens show something. */
    static void seed(Store st) {
        JsonObject author = st.find("users", "loginName", "13800000000");
        if (author == null) return;
        String[][] notes = {{"断桥残雪", "断桥"}, {"苏堤春晓", "苏堤"}};
        for (String[] n : notes) {
            String id = st.newId();
            String image = st.putFile(Store.png(0xD9A441), "image/png");
            JsonObject note = obj("id", id, "lightTravelId", id, "authorID", str(author, "memberId"),
                    "authorName", str(author, "userName"), "countryName", "中国", "cityId", "383", "cityName", "杭州",
                    "poiID", "2001", "poiName", n[1], "titleName", n[0], "txtCotent", n[0] + " #春天的旅行#",
                    "publishTime", "2026-12-02 09:00", "commentCount", "0", "scanCount", "0", "checkStatus", "1",
                    "contentType", "0", "imgOrVideoInfo", "1", "appCoverImgPath_130", image,
                    "appCoverImgPath_680", image, "appCoverImgWidth", "64", "appCoverImgHeight", "64");
            JsonArray imgs = new JsonArray();
            imgs.add(obj("orderNum", "1", "imgUrl_130", image, "imgUrl_680", image, "imgWidth", "64", "imgHeight", "64"));
            note.add("imgsList", imgs);
            JsonArray subjects = new JsonArray();
            subjects.add(obj("subjectId", "1", "title", "春天的旅行", "jumpUrl", ""));
            note.add("subjectList", subjects);
            st.add("notes", note);
        }
        // -DnewVersion=9.0.0 (a setting of the start command) puts a newer version of the app here, with its package
        String newer = System.getProperty("newVersion");
        if (newer != null && !newer.isEmpty()) {
            st.add("versions", obj("versionType", "android", "versionNumber", newer, "upgradeType", "2",
                    "upgradeTips", "新版本 " + newer, "downloadUrl", st.putFile(("PK " + newer).getBytes(),
                            "application/vnd.android.package-archive")));
        }
    }

    /** GetSubjectDetailReqBody.subjectId -> GetSubjectDetailResBody.subjectInfo; isEnd from endTime. */
    static JsonObject subjectInfo(JsonObject body, Context ctx) {
        JsonObject subject = ctx.store.find("subjects", "subjectId", str(body, "subjectId"));
        if (subject == null) return ctx.fail("0001", "专题不存在");
        JsonObject info = subject.deepCopy();
        String end = str(subject, "endTime");
        boolean ended = false;
        if (end != null && !end.isEmpty()) {
            try {
                ended = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end).before(new Date());
            } catch (ParseException e) {
                ended = false;
            }
        }
        info.addProperty("isEnd", ended ? "1" : "0");
        JsonObject out = new JsonObject();
        out.add("subjectInfo", info);
        return out;
    }

    /** GetWeiyoujiBySubjectReqBody -> notes whose subjectList holds the subject. */
    static JsonObject bySubject(JsonObject body, Context ctx) {
        String subjectId = str(body, "subjectId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject note : newestNotes(ctx)) {
            JsonElement subjects = note.get("subjectList");
            if (subjects == null || !subjects.isJsonArray()) continue;
            for (JsonElement sub : subjects.getAsJsonArray()) {
                if (subjectId != null && subjectId.equals(str(sub.getAsJsonObject(), "subjectId"))) {
                    rows.add(note);
                    break;
                }
            }
        }
        return notePage(ctx, rows, body, "curLoginMemberId");
    }

    /** Notes of a place (divisionLevel "10": poiID) or of a city (other levels: cityId, else cityName). */
    static JsonObject byDivision(JsonObject body, Context ctx) {
        String id = str(body, "divisionId");
        String name = str(body, "divisionName");
        boolean poi = "10".equals(str(body, "divisionLevel"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject note : newestNotes(ctx)) {
            String noteId = str(note, poi ? "poiID" : "cityId");
            String noteName = str(note, poi ? "poiName" : "cityName");
            if (id != null && !id.isEmpty() ? id.equals(noteId) : name != null && name.equals(noteName)) {
                rows.add(note);
            }
        }
        if (rows.isEmpty()) return ctx.fail("0001", "暂无微游记");
        return notePage(ctx, rows, body, "curLoginMemberId");
    }

    /** UserWeiyoujiListReqBody.authorId -> the author's notes, with the author's name, photo and sex. */
    static JsonObject byAuthor(JsonObject body, Context ctx) {
        String authorId = str(body, "authorId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject note : newestNotes(ctx)) {
            if (authorId != null && authorId.equals(str(note, "authorID"))) rows.add(note);
        }
        if (rows.isEmpty()) return ctx.fail("0001", "暂无微游记");
        JsonObject out = notePage(ctx, rows, body, "curLoginMemberId");
        JsonObject author = ctx.store.user(authorId);
        if (author != null) {
            out.addProperty("authorName", str(author, "userName"));
            out.addProperty("authorPhotoURL", str(author, "headImg"));
            out.addProperty("authorSex", str(author, "sex"));
        }
        return out;
    }

    /** GetDiaryLikeReqBody: memberId likes resouceId (once). */
    static JsonObject like(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId");
        String id = str(body, "resouceId");
        if (ctx.store.user(memberId) == null) return ctx.fail("0002", "请先登录");
        for (JsonObject like : ctx.store.where("likes", "lightTravelId", id)) {
            if (memberId.equals(str(like, "memberId"))) return obj("isSuccess", "1", "message", "已赞过");
        }
        ctx.store.add("likes", obj("memberId", memberId, "lightTravelId", id, "dSCId", str(body, "dSCId")));
        return obj("isSuccess", "1", "message", "点赞成功");
    }

    /** GetDiaryLikeReqBody: memberId takes the like of resouceId back. */
    static JsonObject unlike(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId");
        String id = str(body, "resouceId");
        if (ctx.store.user(memberId) == null) return ctx.fail("0002", "请先登录");
        ctx.store.table("likes").removeIf(l -> id != null && id.equals(str(l, "lightTravelId"))
                && memberId.equals(str(l, "memberId")));
        return obj("isSuccess", "1", "message", "已取消");
    }

    /** GetLikeInfoReqBody -> GetLikeInfoResBody: the latest likers (pageSize of them) and the count. */
    static JsonObject lastLikes(JsonObject body, Context ctx) {
        List<JsonObject> likes = new ArrayList<>(ctx.store.where("likes", "lightTravelId", str(body, "resouceId")));
        Collections.reverse(likes);
        int size = Store.toInt(str(body, "pageSize"), 7);
        String me = str(body, "memberId");
        JsonArray members = new JsonArray();
        for (JsonObject like : likes.subList(0, Math.min(size, likes.size()))) {
            JsonObject user = ctx.store.user(str(like, "memberId"));
            members.add(obj("memberId", str(like, "memberId"), "memberName", user == null ? "" : str(user, "userName"),
                    "memberPhoto", user == null ? "" : str(user, "headImg"),
                    "isSelf", str(like, "memberId").equals(me) ? "1" : "0"));
        }
        JsonObject out = obj("clickZanCount", String.valueOf(likes.size()));
        out.add("memberInfos", members);
        return out;
    }

    /** DiaryCommentListReqBody -> GetDiaryCommentListResBody: comments of topResourceId, newest first. */
    static JsonObject comments(JsonObject body, Context ctx) {
        // no comments is an empty list (the screens show their "no comment" row), not a business error
        List<JsonObject> rows = new ArrayList<>(ctx.store.where("comments", "topResourceId", str(body, "topResourceId")));
        Collections.reverse(rows);
        int size = Store.toInt(str(body, "pageSize"), 10);
        JsonArray page = Store.page(rows, str(body, "pageIndex"), str(body, "pageSize"));
        String me = str(body, "memberId");
        for (JsonElement e : page) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("isSelf", me != null && me.equals(str(c, "createBy")) ? "1" : "0");
        }
        JsonObject out = obj("totalCount", String.valueOf(rows.size()),
                "totalPage", String.valueOf((rows.size() + size - 1) / size));
        out.add("commentList", page);
        return out;
    }

    /** CreateCommentReqBody -> CreateCommentResBody; a reply names its parent comment. */
    static JsonObject createComment(JsonObject body, Context ctx) {
        JsonObject user = ctx.store.user(str(body, "memberId"));
        if (user == null) return ctx.fail("0002", "请先登录");
        String content = str(body, "content");
        if (content == null || content.trim().isEmpty()) return ctx.fail("0002", "评论内容不能为空");
        if (content.length() > 300) return ctx.fail("0002", "评论最多300字");
        String parentId = str(body, "parentId");
        JsonObject parent = parentId == null ? null : ctx.store.find("comments", "commentId", parentId);
        String id = ctx.store.newId();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        ctx.store.add("comments", obj("id", id, "commentId", id, "resourceId", str(body, "resourceId"),
                "topResourceId", str(body, "topResourceId"), "ctId", str(body, "ctId"),
                "parentId", parentId == null ? "0" : parentId,
                "parentCreateName", parent == null ? "" : str(parent, "createName"),
                "createBy", str(user, "memberId"), "createName", name(user), "createUserPhoto", str(user, "headImg"),
                "content", content, "targetContent", str(body, "targetContent"),
                "targetImageUrl", str(body, "targetImageUrl"), "createTimeStr", now, "dateTimeShow", now));
        countComments(ctx, str(body, "topResourceId"));
        return obj("isSuccess", "1", "message", "评论成功", "commentId", id);
    }

    /** DeleteCommentReqBody: only the comment's writer may delete it. */
    static JsonObject deleteComment(JsonObject body, Context ctx) {
        JsonObject comment = ctx.store.find("comments", "commentId", str(body, "commentId"));
        if (comment == null) return ctx.fail("0001", "评论不存在");
        if (!Objects.equals(str(comment, "createBy"), str(body, "memberId"))) return ctx.fail("0002", "只能删除自己的评论");
        ctx.store.remove("comments", "commentId", str(comment, "commentId"));
        countComments(ctx, str(comment, "topResourceId"));
        return obj("isSuccess", "1", "message", "删除成功");
    }

    /** GetDiaryShareReqBody: a share of YouJiID to a platform is recorded. */
    static JsonObject share(JsonObject body, Context ctx) {
        ctx.store.add("shares", obj("youjiId", str(body, "YouJiID"), "youjiCode", str(body, "YouJiCode"),
                "platform", str(body, "sharePlantForm"), "plantFormID", str(body, "plantFormID"),
                "authorId", str(body, "authorID")));
        return obj("isSuccess", "1", "message", "分享成功");
    }

    /** GetDiaryDelReqBody: the author deletes a note (yId) with its likes and comments. */
    public static JsonObject deleteNote(JsonObject body, Context ctx) {
        JsonObject note = note(ctx, str(body, "yId"));
        if (note == null) return ctx.fail("0001", "该微游记已删除");
        if (!Objects.equals(str(note, "authorID"), str(body, "authorId"))) return ctx.fail("0002", "只能删除自己的微游记");
        String id = str(note, "lightTravelId");
        ctx.store.remove("notes", "lightTravelId", id);
        ctx.store.remove("likes", "lightTravelId", id);
        ctx.store.remove("comments", "topResourceId", id);
        return obj("isSuccess", "1", "message", "删除成功");
    }

    private static JsonObject note(Context ctx, String lightTravelId) {
        return lightTravelId == null ? null : ctx.store.find("notes", "lightTravelId", lightTravelId);
    }

    private static List<JsonObject> newestNotes(Context ctx) {
        List<JsonObject> rows = new ArrayList<>(ctx.store.table("notes"));
        Collections.reverse(rows);
        return rows;
    }

    /** A page of notes (copies, with the asking member's like state) and the page counts. */
    private static JsonObject notePage(Context ctx, List<JsonObject> rows, JsonObject body, String memberField) {
        int size = Store.toInt(str(body, "pageSize"), 10);
        JsonArray page = new JsonArray();
        for (JsonElement e : Store.page(rows, str(body, "pageIndex"), str(body, "pageSize"))) {
            JsonObject note = e.getAsJsonObject();
            StartServices.likeState(ctx.store, note, str(body, memberField));
            page.add(note);
        }
        JsonObject out = obj("Count", String.valueOf(rows.size()), "pageSize", String.valueOf(size),
                "pageCount", String.valueOf((rows.size() + size - 1) / size));
        out.add("travelList", page);
        return out;
    }

    private static void countComments(Context ctx, String lightTravelId) {
        JsonObject note = note(ctx, lightTravelId);
        if (note != null) {
            note.addProperty("commentCount", String.valueOf(ctx.store.where("comments", "topResourceId",
                    lightTravelId).size()));
        }
    }

    private static String name(JsonObject user) {
        String name = str(user, "userName");
        return name == null || name.isEmpty() ? str(user, "loginName") : name;
    }
}
