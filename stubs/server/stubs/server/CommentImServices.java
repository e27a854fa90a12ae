// Stand-in for the app's backend (which cannot be had): comment-im services. Comments (dianping/DianPingHandler.ashx,
// DianPingCenterHandler.ashx) and the IM account/remark/expression services (InstantMessaging/QueryHandler.ashx),
// all computed from the store: tables "dianping" (CommentObject fields + productId, projectTag, productName, memberId, uKey),
// "dianping_images" (CommentImageUrl fields + dpId), "dianping_praise" (dpId, memberId), "im_accounts" (memberId,
// imAccount, password), "im_remarks" (memberId, imId, remark, remarkDesc), "im_expressions" (memberId, ceId, expression),
// "im_plugins" (memberType, pluginType, pluginName, pluginJumpUrl: the chat's reply-bar items, seeded), and a seeded
// travel consultant (13900000000) with an IM account to chat with, who is the seeded member's (13800000000: his user
// row's consultantId). Seeded too: a scenery's comments (jingqu 1) with photos and a reply, its comments on other sites
// ("dianping_external"), comments on the consultant, the seeded member's viewed items ("member_tracks") and the coins a
// comment on a scenery earns ("dianping_coin_rules": projectTag, title, rules, remark), which the write screen's config
// and every comment list answer of that project carry.
package stubs.server;

import static stubs.server.Store.obj;
import static stubs.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

public class CommentImServices {

    public static void register(StubServer s) {
        seed(s.store);
        s.add("getdianpinglist", CommentImServices::commentList);              // GET_COMMENT_LIST / PERSONAL_GET_COMMENT_LIST
        s.add("dianpingsubmit", CommentImServices::submit);                    // SUBMIT_COMMENT
        s.add("DianPingPictureUpLoad", CommentImServices::uploadImage);       // UPLOAD_COMMENT_IMAGE
        s.add("dianpinggood", CommentImServices::praise);                      // PRAISE_COMMENT / DING_PING_GOOD
        s.add("deletedianpingimg", CommentImServices::deleteImage);           // DELETE_PICTURE
        s.add("getdianpingcontentconfig", CommentImServices::contentConfig);  // GET_CONTENT_CONFIG
        s.add("gethasgoodlist", CommentImServices::hasGoodList);               // GET_HAS_GOOD_LIST
        s.add("getexternaldianpinglist", CommentImServices::externalList);     // GET_EXTERNAL_COMMENT_LIST
        s.add("getconsultantinfobymemberid", CommentImServices::consultant);   // GET_COMMENT_CONSULTANT_INFO
        s.add("shakerecommenddianping", CommentImServices::shake);             // SHAKE_RECOMMEND_DIANPING
        // IM
        s.add("getimaccount", CommentImServices::imAccount);                   // GET_IM_ACCOUNT (sign-in for the IM SDK)
        s.add("gettravelconsultantunbindconfig", CommentImServices::unbindConfig); // GET_TRAVEL_CONSULTANT_UNBIND_CONFIG
        s.store.add("imUnbindConfig", obj("unbindText", "您的旅游顾问已解除绑定", "unbindChangeText", "更换顾问",
                "unbindLink", "tctclient://im/chat?mobile=13900000000"));
        s.add("gettargetimaccounts", CommentImServices::targetImAccounts);     // GET_TARGET_IM_ACCOUNTS
        s.add("gettargetimaccountsbymobiles", CommentImServices::mobileImAccounts); // GET_TARGET_IM_ACCOUNTS_BY_MOBILES
        s.add("gettargetimuserinfo", CommentImServices::imUserInfo);          // GET_IM_INFO
        s.add("gettargetimusertypes", CommentImServices::imUserTypes);        // GET_TARGET_IM_USER_TYPES
        s.add("getmembertracklist", CommentImServices::tracks);               // GET_MEMBER_TRACK_LIST
        s.add("GetMembershipFavarite", AccountServices::favouriteList);       // GET_MEMBER_SHIP_FAVARITE (the route's collection tab)
        s.add("getimuserremarks", CommentImServices::remarks);                 // GET_IM_USER_REMARKS
        s.add("addormodifyimuserremark", CommentImServices::updateRemark);     // UPDATE_IM_INFO
        s.add("getcommonexpressionlist", CommentImServices::expressions);      // GET_EXPRESSION_LIST
        s.add("addeditcommonexpression", CommentImServices::editExpression);   // UPDATE_EXPRESSION
        s.add("deletecommonexpression", CommentImServices::deleteExpression);  // DELETE_EXPRESSION
    }

    /** The chat's plugins (its reply-bar items) by member type: 1 a member, 2 a travel consultant. */
    static void seed(Store st) {
        st.add("im_plugins", obj("memberType", "1", "pluginType", "TravelRoute", "pluginName", "预定线路"));
        st.add("im_plugins", obj("memberType", "1", "pluginType", "CommonStatement", "pluginName", "常用语"));
        st.add("im_plugins", obj("memberType", "2", "pluginType", "SuggestRoute", "pluginName", "推荐线路"));
        st.add("im_plugins", obj("memberType", "2", "pluginType", "CommonStatement", "pluginName", "常用语"));
        // a travel consultant members can chat with
        JsonObject consultant = st.register("13900000000", "123456");
        consultant.addProperty("userName", "旅游顾问小周");
        consultant.addProperty("isConsultant", "1");
        st.add("im_accounts", obj("memberId", str(consultant, "memberId"), "imAccount", "tc" + str(consultant, "memberId"),
                "password", StubServer.md5("im" + str(consultant, "memberId"))));
        String[][] labels = {{"good", "专业"}, {"good", "热情周到"}, {"moderate", "一般"}, {"bad", "回复慢"}};
        for (String[] l : labels) {
            st.add("consultant_labels", obj("level", l[0], "label", l[1]));
        }
        JsonObject member = st.find("users", "loginName", "13800000000");
        JsonObject other = st.register("13700000000", "123456");
        other.addProperty("userName", "小林");
        member.addProperty("consultantId", str(consultant, "memberId"));
        // the scenery's comments: one with five photos and a reply, one of the seeded member's with a photo, a bad one
        int[] colours = {0xE0703A, 0x3A7BE0, 0x3AB06A, 0xB03AB0, 0xE0C03A};
        JsonObject good = addComment(st, other, "1", "jingqu", "西湖风景区", "5", "断桥和苏堤都值得走一走，景色名不虚传");
        JsonArray replies = new JsonArray();
        replies.add(obj("replyContent", "感谢您的点评，期待您再次光临"));
        good.add("csReplyList", replies);
        JsonObject mine = addComment(st, member, "1", "jingqu", "西湖风景区", "3", "人比较多，建议早上去");
        for (int colour : colours) {
            addImage(st, good, st.putFile(Store.png(colour), "image/png"));
        }
        addImage(st, mine, st.putFile(Store.png(0x3AB0B0), "image/png"));
        addComment(st, other, "1", "jingqu", "西湖风景区", "1", "排队时间太长，体验一般");
        st.add("dianping_coin_rules", obj("projectTag", "jingqu", "title", "点评送游币规则",
                "rules", "1. 点评审核通过后送10游币，带图点评再送10游币\n2. 同一产品只有第一次点评送游币\n3. 游币可在下单时抵用现金",
                "remark", "点评送游币，带图再送10游币"));
        String[][] external = {{"t1", "驴友网", "路人甲", "湖光山色，很美"}, {"t1", "驴友网", "路人乙", "值得一去"},
                {"t2", "旅行点评网", "游客丙", "门票实惠"}};
        for (String[] e : external) {
            st.add("dianping_external", obj("productId", "1", "projectTag", "jingqu", "typeId", e[0], "typeName", e[1],
                    "userName", e[2], "date", "2026-05-01", "content", e[3]));
        }
        // comments on the consultant (productId: his member id)
        addComment(st, member, str(consultant, "memberId"), "lvyouguwen", "旅游顾问小周", "5", "回复及时，推荐");
        addComment(st, other, str(consultant, "memberId"), "lvyouguwen", "旅游顾问小周", "5", "小周很专业，行程安排得很周到");
        String[][] tracks = {{"1", "西湖风景区", "80", "景点", "jingqu"}, {"2", "杭州一日游", "199", "周边游", "zhoumoyou"},
                {"3", "千岛湖二日游", "399", "线路", "xianlu"}};
        for (String[] t : tracks) {
            st.add("member_tracks", obj("memberId", str(member, "memberId"), "itemId", t[0], "title", t[1],
                    "imageUrl", st.putFile(Store.png(0x3A7BE0), "image/png"), "price", t[2], "labelName", t[3],
                    "projectTag", t[4]));
        }
    }

    /** A member's comment on a product; a comment on a travel consultant (projectTag lvyouguwen) is commentType "1",
     *  any other "2". */
    static JsonObject addComment(Store st, JsonObject user, String productId, String projectTag, String productName,
            String point, String content) {
        String dpId = st.newId();
        boolean consultant = "lvyouguwen".equals(projectTag);
        return st.add("dianping", obj("dpId", dpId, "dpGuid", "g" + dpId, "productId", productId, "projectTag", projectTag,
                "productName", productName, "memberId", str(user, "memberId"), "uKey", "u" + dpId,
                "dpUserName", str(user, "userName") != null ? str(user, "userName") : str(user, "loginName"),
                "memberHeaderImgUrl", str(user, "headImg"), "dpContent", content, "dpDate", now(), "dpPoint", point,
                "commentType", consultant ? "1" : "2", "consultantId", consultant ? productId : null));
    }

    /** One photo (a served file's URL) of the comment, as the list shows it. */
    static String addImage(Store st, JsonObject comment, String url) {
        String imgId = st.newId();
        st.add("dianping_images", obj("dpId", str(comment, "dpId"), "imgId", imgId, "imgItemId", imgId,
                "imgUrl", url, "smallImgUrl", url, "productId", str(comment, "productId"),
                "projectTag", str(comment, "projectTag")));
        return imgId;
    }

    /** GetHasGoodListReqBody -> GetHasGoodListResBody: the members who liked comment markId. */
    static JsonObject hasGoodList(JsonObject body, Context ctx) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject p : ctx.store.where("dianping_praise", "dpId", str(body, "markId"))) {
            JsonObject user = ctx.store.user(str(p, "memberId"));
            if (user != null) {
                users.add(obj("homeId", str(p, "memberId"), "userName", str(user, "userName") != null
                        ? str(user, "userName") : str(user, "loginName"), "userImg", str(user, "headImg")));
            }
        }
        if (users.isEmpty()) {
            return ctx.fail("0001", "暂无点赞");
        }
        JsonObject out = new JsonObject();
        out.add("hasGoodList", Store.page(users, str(body, "page"), str(body, "pageSize")));
        int size = Store.toInt(str(body, "pageSize"), 10);
        out.add("pageInfo", obj("page", str(body, "page"), "totalCount", String.valueOf(users.size()),
                "totalPage", String.valueOf((users.size() + size - 1) / size)));
        return out;
    }

    /** GetExternalDianPingListReqBody -> its res body: the product's comments from other sites (table
     *  "dianping_external": productId, projectTag, typeId, typeName, userName, date, content), of the asked type. */
    static JsonObject externalList(JsonObject body, Context ctx) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray tags = new JsonArray();
        List<String> types = new ArrayList<>();
        for (JsonObject row : ctx.store.where("dianping_external", "productId", str(body, "productId"))) {
            if (!types.contains(str(row, "typeId"))) {
                types.add(str(row, "typeId"));
                tags.add(obj("tagId", str(row, "typeId"), "tagName", str(row, "typeName"), "tagType", "1"));
            }
            String typeId = str(body, "typeId");
            if (typeId == null || typeId.isEmpty() || typeId.equals(str(row, "typeId"))) {
                rows.add(obj("userName", str(row, "userName"), "date", str(row, "date"), "content", str(row, "content"),
                        "typeName", str(row, "typeName")));
            }
        }
        if (rows.isEmpty()) {
            return ctx.fail("0001", "暂无点评");
        }
        int size = Store.toInt(str(body, "pageSize"), 10);
        JsonObject out = obj("headTitle", "合作点评", "bottomTitle", "以上点评来自合作网站");
        out.add("dpTagList", tags);
        out.add("dianPingList", Store.page(rows, str(body, "page"), String.valueOf(size)));
        out.add("pageInfo", obj("page", str(body, "page"), "totalCount", String.valueOf(rows.size()),
                "totalPage", String.valueOf((rows.size() + size - 1) / size)));
        return out;
    }

    /** GetConsultantSimpleInfoReqBody -> its res body: the travel consultant (a member) with the comments on them
     *  and the labels a comment may pick (table "consultant_labels": level good/moderate/bad, label). */
    static JsonObject consultant(JsonObject body, Context ctx) {
        JsonObject user = ctx.store.user(str(body, "consultantId"));
        if (user == null) {
            return ctx.fail("0001", "顾问不存在");
        }
        JsonObject out = obj("consultantId", str(body, "consultantId"), "consultantNickName",
                str(user, "userName") != null ? str(user, "userName") : str(user, "loginName"),
                "smallHeadImg", str(user, "headImg"), "servePeopleCount",
                String.valueOf(ctx.store.where("dianping", "consultantId", str(body, "consultantId")).size()));
        for (String level : new String[]{"good", "moderate", "bad"}) {
            JsonArray labels = new JsonArray();
            for (JsonObject l : ctx.store.where("consultant_labels", "level", level)) {
                labels.add(str(l, "label"));
            }
            out.add(level + "List", labels);
        }
        return out;
    }

    /** ShakeRecommendDianpingReqBody -> its response: the three newest commented products the member has not commented yet. */
    static JsonObject shake(JsonObject body, Context ctx) {
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject row : ctx.store.table("dianping")) {
            seen.add(String.valueOf(str(row, "memberId")).equals(str(body, "memberId")) ? str(row, "projectTag") + "/" + str(row, "productId") : "");
        }
        List<JsonObject> rows = new ArrayList<>(ctx.store.table("dianping"));
        java.util.Collections.reverse(rows);
        for (JsonObject row : rows) {
            String key = str(row, "projectTag") + "/" + str(row, "productId");
            if (!seen.contains(key) && list.size() < 3) {
                seen.add(key);
                list.add(obj("productId", str(row, "productId"), "productName", str(row, "productName"),
                        "productTag", str(row, "projectTag"), "isCompletion", "0"));
            }
        }
        if (list.size() == 0) {
            return ctx.fail("0001", "没有摇到可点评的产品");
        }
        JsonObject out = obj("isJump", "0");
        out.add("shakeRecommendList", list);
        return out;
    }

    /** The list's labels, counted over the product's comments: all, by overall rating (5 good, 3 middling, 1 bad;
     *  bad in the other colour) and with photos; a label that no comment has is left out. */
    private static boolean hasTag(JsonObject row, String tagId, Context ctx) {
        switch (String.valueOf(tagId)) {
            case "good": return "5".equals(str(row, "dpPoint"));
            case "mid": return "3".equals(str(row, "dpPoint"));
            case "bad": return "1".equals(str(row, "dpPoint"));
            case "pic": return !ctx.store.where("dianping_images", "dpId", str(row, "dpId")).isEmpty();
            default: return true;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** CommentListReqBody -> CommentListResBody: the product's comments, newest first, a page of pageSize (10). */
    static JsonObject commentList(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : ctx.store.table("dianping")) {
            if (String.valueOf(str(body, "productId")).equals(str(row, "productId"))
                    && String.valueOf(str(body, "projectTag")).equals(str(row, "projectTag"))) {
                rows.add(0, row);
            }
        }
        JsonArray tags = new JsonArray();
        String[][] labels = {{"all", "全部"}, {"good", "好评"}, {"mid", "中评"}, {"bad", "差评"}, {"pic", "有图"}};
        for (String[] label : labels) {
            int n = 0;
            for (JsonObject row : rows) {
                n += hasTag(row, label[0], ctx) ? 1 : 0;
            }
            if (n > 0) {
                tags.add(obj("tagId", label[0], "tagName", label[1] + " " + n, "tagTest", label[1],
                        "tagType", "bad".equals(label[0]) ? "0" : "1"));
            }
        }
        rows.removeIf(row -> !hasTag(row, str(body, "tagId"), ctx));
        // the write item and the project's coin rules go with every answer, an empty one too
        JsonObject coins = ctx.store.find("dianping_coin_rules", "projectTag", str(body, "projectTag"));
        JsonObject out = rows.isEmpty() ? ctx.fail("0001", "暂无点评") : new JsonObject();
        out.addProperty("isCanDianPingBefore", memberId == null || memberId.isEmpty() ? "0" : "1");
        out.addProperty("isShowConinsicon", coins == null ? "0" : "1");
        out.addProperty("rulesContent", str(coins, "rules"));
        out.addProperty("dpConinRemark", str(coins, "remark"));
        if (rows.isEmpty()) {
            return out;
        }
        String pageSize = str(body, "pageSize") == null ? "10" : str(body, "pageSize");
        JsonArray list = new JsonArray();
        JsonArray uKeys = new JsonArray();
        for (JsonElement e : Store.page(rows, str(body, "page"), pageSize)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String dpId = str(row, "dpId");
            boolean mine = memberId != null && memberId.equals(str(row, "memberId"));
            row.addProperty("isMyComments", mine ? "1" : "0");
            row.addProperty("zanCount", String.valueOf(ctx.store.where("dianping_praise", "dpId", dpId).size()));
            boolean praised = false;
            for (JsonObject p : ctx.store.where("dianping_praise", "dpId", dpId)) {
                praised |= memberId != null && memberId.equals(str(p, "memberId"));
            }
            row.addProperty("isPraised", praised ? "1" : "0");
            JsonArray images = new JsonArray();
            for (JsonObject img : ctx.store.where("dianping_images", "dpId", dpId)) {
                images.add(img);
            }
            row.add("dpImgUrl", images);
            if (mine) {
                uKeys.add(str(row, "uKey"));
            }
            row.remove("memberId");
            row.remove("uKey");
            list.add(row);
        }
        int size = Store.toInt(pageSize, 10);
        out.add("dpList", list);
        out.add("dpTagList", tags);
        out.add("uKeyList", uKeys);
        out.add("pageInfo", obj("page", str(body, "page"), "totalCount", String.valueOf(rows.size()),
                "totalPage", String.valueOf((rows.size() + size - 1) / size)));
        out.addProperty("isCanEnter", "1");
        return out;
    }

    /** CommentSubmitReqBody -> CommentSubmitResBody: keeps the comment (a second one of the member on the same product
     *  and order is refused); its photos follow by DianPingPictureUpLoad. */
    static JsonObject submit(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId");
        JsonObject user = memberId == null ? null : ctx.store.user(memberId);
        if (user == null) {
            return obj("isPrincipal", "0");
        }
        String content = str(body, "commentContent");
        if (content == null || content.trim().isEmpty()) {
            return ctx.fail("0002", "请填写点评内容");
        }
        // one comment per member on a product (a consultant: per consultant order)
        String order = str(body, "orderId") != null ? str(body, "orderId") : str(body, "consultantOrderId");
        for (JsonObject c : ctx.store.where("dianping", "memberId", memberId)) {
            if (String.valueOf(str(body, "productId")).equals(str(c, "productId"))
                    && String.valueOf(str(body, "projectTag")).equals(str(c, "projectTag"))
                    && String.valueOf(order).equals(String.valueOf(str(c, "orderId")))) {
                return ctx.fail("0003", "您已经点评过了");
            }
        }
        JsonObject row = addComment(ctx.store, user, str(body, "productId"), str(body, "projectTag"),
                str(body, "productName"), str(body, "resultPoint"), content);
        row.addProperty("dpTripPurpose", str(body, "dpTripPurpose"));
        row.addProperty("orderId", order);
        String dpId = str(row, "dpId");
        JsonObject out = obj("dpId", dpId, "wmGuid", "g" + dpId, "uKey", "u" + dpId, "productId", str(body, "productId"),
                "productName", str(body, "productName"), "isPrincipal", "1");
        return out;
    }

    /** CommentImageUploadReqBody: one Base64 photo of comment dpId, kept as a file and listed with the comment. */
    static JsonObject uploadImage(JsonObject body, Context ctx) {
        JsonObject comment = ctx.store.find("dianping", "dpId", str(body, "dpId"));
        if (comment == null || str(body, "imgStreamStr") == null || str(body, "imgStreamStr").isEmpty()) {
            return ctx.fail("0001", "点评或图片为空");
        }
        byte[] data = Base64.getMimeDecoder().decode(str(body, "imgStreamStr"));
        String url = ctx.store.putFile(data, "image/jpeg");
        return obj("imgId", addImage(ctx.store, comment, url), "imgUrl", url);
    }

    /** CommentPraiseReqBody: one like per member and comment. */
    static JsonObject praise(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId");
        String dpId = str(body, "dpId");
        if (dpId == null && str(body, "wmGuid") != null) {
            JsonObject c = ctx.store.find("dianping", "dpGuid", str(body, "wmGuid"));
            dpId = c == null ? null : str(c, "dpId");
        }
        if (memberId == null || dpId == null || ctx.store.find("dianping", "dpId", dpId) == null) {
            return ctx.fail("0001", "点赞失败");
        }
        for (JsonObject p : ctx.store.where("dianping_praise", "dpId", dpId)) {
            if (memberId.equals(str(p, "memberId"))) {
                return ctx.fail("0002", "已经赞过了");
            }
        }
        ctx.store.add("dianping_praise", obj("dpId", dpId, "memberId", memberId));
        return obj("zanCount", String.valueOf(ctx.store.where("dianping_praise", "dpId", dpId).size()));
    }

    /** DeleteDianPingImgReqBody: removes the member's own photo. */
    static JsonObject deleteImage(JsonObject body, Context ctx) {
        JsonObject img = ctx.store.find("dianping_images", "imgId", str(body, "imgId"));
        JsonObject comment = img == null ? null : ctx.store.find("dianping", "dpId", str(img, "dpId"));
        if (comment == null || !String.valueOf(str(body, "memberId")).equals(str(comment, "memberId"))) {
            return ctx.fail("0001", "删除失败");
        }
        ctx.store.remove("dianping_images", "imgId", str(body, "imgId"));
        return new JsonObject();
    }

    /** CommentGetConfigContentReqBody -> CommentGetConfigContentResBody: the write screen's texts with the project's
     *  coin rules; traffic projects (projectTag containing "train", "flight" or "bus") need only 3 characters. */
    static JsonObject contentConfig(JsonObject body, Context ctx) {
        String tag = String.valueOf(str(body, "projectTag")).toLowerCase();
        boolean traffic = tag.contains("train") || tag.contains("flight") || tag.contains("bus");
        JsonObject coins = ctx.store.find("dianping_coin_rules", "projectTag", str(body, "projectTag"));
        return obj("contentMainTitle", str(coins, "title"), "guideContent", "说说你的体验，给其他旅行者参考",
                "isTraffic", traffic ? "1" : "0", "isCanGood", "1", "isDoubleBonus", "0", "isTcBao", "0",
                "contentInnerTitle", str(coins, "title"), "content", str(coins, "rules"));
    }

    /** IMLoginReqBody -> IMLoginResBody: the member's IM account (made on first use). */
    static JsonObject unbindConfig(JsonObject body, Context ctx) {
        List<JsonObject> rows = ctx.store.table("imUnbindConfig");
        return rows.isEmpty() ? ctx.fail("0001", "暂无配置") : rows.get(0);
    }

    static JsonObject imAccount(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId");
        if (memberId == null || ctx.store.user(memberId) == null) {
            return ctx.fail("0001", "用户不存在");
        }
        JsonObject acc = ctx.store.find("im_accounts", "memberId", memberId);
        if (acc == null) {
            acc = ctx.store.add("im_accounts", obj("memberId", memberId, "imAccount", "tc" + memberId,
                    "password", StubServer.md5("im" + memberId + ctx.store.newId())));
        }
        JsonObject out = obj("loginName", str(acc, "imAccount"), "password", str(acc, "password"));
        JsonArray plugins = new JsonArray();
        String memberType = str(body, "memberType") == null ? "1" : str(body, "memberType");
        for (JsonObject plugin : ctx.store.where("im_plugins", "memberType", memberType)) {
            plugins.add(obj("pluginType", str(plugin, "pluginType"), "pluginName", str(plugin, "pluginName"),
                    "pluginJumpUrl", str(plugin, "pluginJumpUrl")));
        }
        out.add("plugins", plugins);
        return out;
    }

    /** IMAccountReqBody -> IMAccountResBody: the IM accounts of the given members that have one. */
    static JsonObject targetImAccounts(JsonObject body, Context ctx) {
        JsonArray models = new JsonArray();
        if (body.has("memberIds") && body.get("memberIds").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("memberIds")) {
                JsonObject acc = ctx.store.find("im_accounts", "memberId", id.getAsString());
                if (acc != null) {
                    models.add(obj("memberId", id.getAsString(), "imAccount", str(acc, "imAccount")));
                }
            }
        }
        if (models.size() == 0) {
            return ctx.fail("0001", "暂无IM账号");
        }
        JsonObject out = new JsonObject();
        out.add("imAccountModels", models);
        return out;
    }

    /** IMMobileAccountReqBody -> IMMobileAccountResBody: the IM accounts of the members with these mobiles. */
    static JsonObject mobileImAccounts(JsonObject body, Context ctx) {
        JsonArray models = new JsonArray();
        for (JsonElement mobile : body.has("mobiles") ? body.getAsJsonArray("mobiles") : new JsonArray()) {
            JsonObject user = ctx.store.find("users", "mobile", mobile.getAsString());
            JsonObject acc = user == null ? null : ctx.store.find("im_accounts", "memberId", str(user, "memberId"));
            if (acc != null) {
                models.add(obj("mobile", mobile.getAsString(), "imAccount", str(acc, "imAccount")));
            }
        }
        if (models.size() == 0) {
            return ctx.fail("0001", "暂无IM账号");
        }
        JsonObject out = new JsonObject();
        out.add("imAccountModels", models);
        return out;
    }

    /** The member behind an IM account, or null. */
    private static JsonObject imUser(Context ctx, String imId) {
        JsonObject acc = ctx.store.find("im_accounts", "imAccount", imId);
        return acc == null ? null : ctx.store.user(str(acc, "memberId"));
    }

    /** IMInfoReqBody -> IMInfoResBody: the profile of the member behind targetIMId. */
    static JsonObject imUserInfo(JsonObject body, Context ctx) {
        JsonObject user = imUser(ctx, str(body, "targetIMId"));
        if (user == null) {
            return ctx.fail("0001", "用户不存在");
        }
        return obj("name", str(user, "trueName"), "nickName", str(user, "userName"), "iconUrl", str(user, "headImg"),
                "gender", str(user, "sex"), "mobile", str(user, "mobile"), "residence", str(user, "address"));
    }

    /** GetTargetIMUserTypesReqBody -> its res body: member or consultant, for each IM id; a consultant is the asking
     *  member's (isMyConsultant "1") when the member's row names him (consultantId). */
    static JsonObject imUserTypes(JsonObject body, Context ctx) {
        JsonArray models = new JsonArray();
        for (JsonElement id : body.has("targetIMIds") ? body.getAsJsonArray("targetIMIds") : new JsonArray()) {
            JsonObject user = imUser(ctx, id.getAsString());
            if (user != null) {
                boolean consultant = "1".equals(str(user, "isConsultant"));
                JsonObject asker = ctx.store.user(str(body, "memberId"));
                boolean mine = consultant && asker != null && str(user, "memberId").equals(str(asker, "consultantId"));
                models.add(obj("imId", id.getAsString(), "memberId", str(user, "memberId"), "mobile", str(user, "mobile"),
                        "memberType", consultant ? "2" : "1", "isMyConsultant", mine ? "1" : "0"));
            }
        }
        JsonObject out = new JsonObject();
        out.add("getIMUserTypesModel", models);
        return out;
    }

    /** GetMyTracksReqBody -> GetMyTracksResBody: the member's viewed items (table "member_tracks": memberId,
     *  itemId, title, imageUrl, price, labelName, projectTag, redirectUrl), newest first, ten from index. */
    static JsonObject tracks(JsonObject body, Context ctx) {
        List<JsonObject> rows = new ArrayList<>(ctx.store.where("member_tracks", "memberId", str(body, "memberId")));
        java.util.Collections.reverse(rows);
        if (rows.isEmpty()) {
            return ctx.fail("0001", "暂无浏览记录");
        }
        // index and count are the cursor of the last answer ("0"/"0" on the first page); a page holds ten items
        int index = Store.toInt(str(body, "index"), 0);
        int count = 10;
        JsonArray list = new JsonArray();
        for (int i = index; i < Math.min(rows.size(), index + count); i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.remove("memberId");
            list.add(row);
        }
        JsonObject out = obj("haveNextPage", index + count < rows.size() ? "1" : "0", "count", String.valueOf(list.size()),
                "index", String.valueOf(index + list.size()));
        out.add("memberTrackList", list);
        return out;
    }

    /** GetIMUserRemarksReqBody -> GetIMUserRemarksResBody: the member's remarks on the given IM ids. */
    static JsonObject remarks(JsonObject body, Context ctx) {
        JsonArray models = new JsonArray();
        List<String> ids = new ArrayList<>();
        if (body.has("targetIMIds") && body.get("targetIMIds").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("targetIMIds")) {
                ids.add(id.getAsString());
            }
        }
        for (JsonObject r : ctx.store.where("im_remarks", "memberId", str(body, "memberId"))) {
            if (ids.contains(str(r, "imId"))) {
                models.add(obj("imId", str(r, "imId"), "remark", str(r, "remark"), "remarkDesc", str(r, "remarkDesc")));
            }
        }
        JsonObject out = new JsonObject();
        out.add("getIMUserRemarkModel", models);
        return out;
    }

    /** IMUpdateInfoReqBody: sets the member's remark on targetIMId. */
    static JsonObject updateRemark(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId");
        if (memberId == null || str(body, "targetIMId") == null) {
            return ctx.fail("0001", "修改失败");
        }
        JsonObject row = null;
        for (JsonObject r : ctx.store.where("im_remarks", "memberId", memberId)) {
            if (str(body, "targetIMId").equals(str(r, "imId"))) {
                row = r;
            }
        }
        if (row == null) {
            row = ctx.store.add("im_remarks", obj("memberId", memberId, "imId", str(body, "targetIMId")));
        }
        row.addProperty("remark", str(body, "remark"));
        row.addProperty("remarkDesc", str(body, "remarkDesc"));
        return obj("message", "修改成功");
    }

    /** IMGetExpressionListReqBody -> IMGetExpressionListResBody: the member's common phrases. */
    static JsonObject expressions(JsonObject body, Context ctx) {
        JsonArray list = new JsonArray();
        for (JsonObject r : ctx.store.where("im_expressions", "memberId", str(body, "memberId"))) {
            list.add(obj("ceId", str(r, "ceId"), "expression", str(r, "expression")));
        }
        if (list.size() == 0) {
            return ctx.fail("0001", "暂无常用语");
        }
        JsonObject out = new JsonObject();
        out.add("commonExpressionRspModel", list);
        return out;
    }

    /** IMUpdateExpressionReqBody: adds a phrase (no ceId) or edits the member's phrase ceId. */
    static JsonObject editExpression(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId");
        String text = str(body, "expression");
        if (memberId == null || text == null || text.trim().isEmpty()) {
            return ctx.fail("0001", "请输入常用语");
        }
        String ceId = str(body, "ceId");
        if (ceId == null || ceId.isEmpty()) {
            ctx.store.add("im_expressions", obj("memberId", memberId, "ceId", ctx.store.newId(), "expression", text));
            return obj("message", "添加成功");
        }
        JsonObject row = ctx.store.find("im_expressions", "ceId", ceId);
        if (row == null || !memberId.equals(str(row, "memberId"))) {
            return ctx.fail("0002", "常用语不存在");
        }
        row.addProperty("expression", text);
        return obj("message", "修改成功");
    }

    /** IMDeleteExpressionReqBody: deletes the member's phrase ceId. */
    static JsonObject deleteExpression(JsonObject body, Context ctx) {
        JsonObject row = ctx.store.find("im_expressions", "ceId", str(body, "ceId"));
        if (row == null || !String.valueOf(str(body, "memberId")).equals(str(row, "memberId"))) {
            return ctx.fail("0001", "常用语不存在");
        }
        ctx.store.remove("im_expressions", "ceId", str(body, "ceId"));
        return obj("message", "删除成功");
    }
}
