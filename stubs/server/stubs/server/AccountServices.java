// Stand-in for the app's backend (which cannot be had): account services (login, verify codes, register, passwords,
// profile, mobile bind, third-party accounts), feedback and collections. Everything is computed from the store.
package stubs.server;

import static stubs.server.Store.obj;
import static stubs.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AccountServices {
    /** A verify code is good for ten minutes. */
    static final long CODE_LIFE_MS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(StubServer s) {
        // login
        s.add("Loginv2", AccountServices::login);                                    // GET_LOGIN
        s.add("confirmvoiceverifycodelogin", AccountServices::voiceLogin);           // CONFIRM_VOICE_VERIFY_CODE_LOGIN
        s.add("getlogindynamiccode", (b, c) -> sendCode(b, c, false));               // GET_LOGIN_DYNAMIC_CODE
        s.add("getvoiceverifycode", (b, c) -> sendCode(b, c, false));                // GET_VOICE_VERIFY_CODE
        s.add("loginbydynamiccode", AccountServices::codeLogin);                     // LOGIN_BY_DYNAMIC_CODE
        s.add("confirmvoiceverifycodedynamiclogin", AccountServices::codeLogin);     // ..._DYNAMIC_LOGIN
        s.add("checkblacklist", AccountServices::blackList);                         // CHECK_BLACK_LIST
        s.add("CheckMobileRegister", AccountServices::checkMobile);                  // CHECK_MOBILE_REGISTER
        s.add("traceoutlogin", AccountServices::traceOut);                           // TRACE_OUT_LOGIN
        // register, passwords
        s.add("getverificationcoderegister", AccountServices::registerCode);         // GET_(VOICE_)VERIFICATION_CODE_REGISTER
        s.add("RegisterV2", AccountServices::registerMember);                        // REGISTER
        s.add("GetVerificationCode", (b, c) -> sendCode(b, c, true));                // GET_VERIFICATIONCODE (reset)
        s.add("confirmverificationcodemember", AccountServices::confirmCode);        // CONFIRM_VERIFICATION_CODE_MEMBER
        s.add("UpdatePasswordWithoutOriginal", AccountServices::resetPassword);      // UPDATE_PASSWORD_WITHOUTORIGINAL
        s.add("UpdatePassword", AccountServices::updatePassword);                    // UPDATE_PASSWORD
        // profile, mobile
        s.add("UpdateUserInfo", AccountServices::updateUserInfo);                    // UPDATE_USER_INFO
        s.add("getbindmembermobilecode", AccountServices::bindMobileCode);           // GET_BIND_MEMBER_MOBILE_CODE
        s.add("confirmbindmembermobilecodewopwd", AccountServices::bindMobile);      // CONFIRM_BIND_MEMBER_MOBILE_CODE_WOPWD
        // third-party accounts
        s.add("checksocialuserbind", AccountServices::checkSocialBind);              // CHECK_SOCIAL_USER_BIND
        s.add("socialuserbindbuildmemberid", AccountServices::socialLogin);          // SOCIAL_USERBIND_BUILD_MEMBERID
        s.add("getdynamiccodebysocialuserbind", AccountServices::socialBindCode);    // GET_DYNAMIC_CODE_BY_SOCIAL_USER_BIND
        s.add("socialuserbindbydynamiccode", AccountServices::socialBindByCode);     // SOCIAL_USER_BIND_BY_DYNAMIC_CODE
        s.add("getbindlist", AccountServices::bindList);                             // GET_BIND_LIST
        s.add("SocialUserBind", AccountServices::socialBind);                        // SOCIAL_USER_BIND
        s.add("SocialUserUnbundling", AccountServices::socialUnbind);                // SOCIAL_USER_UNBUNDLING
        // feedback (ServiceParameter)
        s.add("GetFeedbackProjectTypeList", AccountServices::feedbackTypes);
        s.add("savefeedbackimg", AccountServices::feedbackImage);
        s.add("SaveUserFeedbackV750", AccountServices::saveFeedback);
        // collections (CollectionParameter)
        s.add("getfavouritelist", AccountServices::favouriteList);                   // NEW_GET_FAVOURITE_FILTER_INFO
        s.add("DeleteMembershipFavarite", AccountServices::deleteFavourite);         // DELETE_MEMBER_SHIP_FAVARITE
        s.add("getrecommonendcrosslist", AccountServices::recommendList);            // GET_RECOMMONEND_CROSS_LIST

        for (String[] type : new String[][]{{"1", "功能建议"}, {"2", "使用问题"}, {"3", "游记内容"}, {"4", "其他"}}) {
            s.store.add("feedbackTypes", obj("roleId", type[0], "projectName", type[1]));
        }
    }

    // ---- passwords: users.password is what GET_LOGIN sends, Base64(Crypto.encrypt(MD5(plain) upper case));
    // register, reset and update send Base64(Crypto.encrypt(plain)) and are kept in that login form.

    /** The text inside Base64(Crypto.encrypt(text)), null if it is not such a value. */
    static String open(String sent) {
        try {
            return StubServer.passwordText(sent);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The login form of a password the client sent in plain form (register, reset, update), null if none. */
    static String stored(String sentPlain) {
        String plain = open(sentPlain);
        return plain == null || plain.isEmpty() ? null : StubServer.clientPassword(StubServer.md5(plain).toUpperCase());
    }

    /** What login sends inside its Crypto (the upper-case MD5 of the plain password); the app keeps it. */
    static String loginForm(JsonObject user) {
        return open(str(user, "password"));
    }

    /** A login password (Base64(Crypto(MD5 upper))) against the user's stored one. */
    public static boolean passwordMatches(JsonObject user, String sent) {
        String form = loginForm(user);
        return form != null && form.equals(open(sent));
    }

    static JsonObject userByAccount(Context ctx, String account) {
        for (JsonObject u : ctx.store.table("users")) {
            if (account != null && (account.equals(str(u, "loginName")) || account.equals(str(u, "mobile"))
                    || account.equals(str(u, "email")))) return u;
        }
        return null;
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** LoginData (+ StaticLoginResBody's versionNo, regexLogin); password as the app keeps it for HomeLogin. */
    static JsonObject loginData(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        String form = loginForm(user);
        if (form != null) out.addProperty("password", form);
        out.addProperty("externalMemberId", str(user, "externalMemberId") != null
                ? str(user, "externalMemberId") : str(user, "memberId"));
        if (!out.has("versionNo")) out.addProperty("versionNo", "1");
        out.addProperty("regexLogin", "");
        return out;
    }

    // ---- verify codes: table "verifycodes" {mobile, code, time}; the newest row of a mobile counts

    static JsonObject newCode(Context ctx, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        ctx.store.remove("verifycodes", "mobile", mobile);
        System.err.println("[server] verify code for " + mobile + ": " + code);
        ctx.store.add("verifycodes", obj("mobile", mobile, "code", code,
                "time", String.valueOf(System.currentTimeMillis())));
        return obj("mobile", mobile);
    }

    /** null when the code is right and fresh, else the failure to answer (1202 wrong, 1203 expired/none). */
    static JsonObject checkCode(Context ctx, String mobile, String code, boolean consume) {
        JsonObject row = ctx.store.find("verifycodes", "mobile", mobile);
        if (row == null || System.currentTimeMillis() - Long.parseLong(str(row, "time")) > CODE_LIFE_MS) {
            return ctx.fail("1203", "验证码已失效，请重新获取");
        }
        if (code == null || !code.trim().equals(str(row, "code"))) {
            return ctx.fail("1202", "验证码不正确");
        }
        if (consume) ctx.store.remove("verifycodes", "mobile", mobile);
        return null;
    }

    static JsonObject sendCode(JsonObject body, Context ctx, boolean mustBeMember) {
        String mobile = str(body, "mobile");
        if (!isMobile(mobile)) return ctx.fail("1201", "请输入正确的手机号");
        if (mustBeMember && userByAccount(ctx, mobile) == null) return ctx.fail("5500", "该手机号未注册");
        return newCode(ctx, mobile);
    }

    // ---- login

    static JsonObject login(JsonObject body, Context ctx) {
        String account = str(body, "loginName");
        if (ctx.store.find("blacklist", "mobile", account) != null) return ctx.fail("5588", "请通过语音验证码登录");
        JsonObject user = userByAccount(ctx, account);
        if (user == null) return ctx.fail("5500", "该账户未注册");
        if (!passwordMatches(user, str(body, "password"))) return ctx.fail("5503", "会员登录失败：密码错误");
        return loginData(user);
    }

    static JsonObject voiceLogin(JsonObject body, Context ctx) {
        JsonObject fail = checkCode(ctx, str(body, "mobile"), str(body, "verifyCode"), true);
        if (fail != null) return fail;
        JsonObject user = userByAccount(ctx, str(body, "loginName"));
        if (user == null) return ctx.fail("5500", "该账户未注册");
        if (!passwordMatches(user, str(body, "password"))) return ctx.fail("5503", "会员登录失败：密码错误");
        return loginData(user);
    }

    static JsonObject codeLogin(JsonObject body, Context ctx) {
        String mobile = str(body, "mobile");
        JsonObject user = userByAccount(ctx, mobile);
        if (user == null) return ctx.fail("5500", "该手机号未注册");
        JsonObject fail = checkCode(ctx, mobile, str(body, "verifyCode"), true);
        return fail != null ? fail : loginData(user);
    }

    static JsonObject blackList(JsonObject body, Context ctx) {
        String mobile = str(body, "mobile");
        String isNewUser = userByAccount(ctx, mobile) == null ? "1" : "0";
        if (ctx.store.find("blacklist", "mobile", mobile) != null) ctx.fail("5588", "请使用语音验证码");
        return obj("isNewUser", isNewUser);
    }

    static JsonObject checkMobile(JsonObject body, Context ctx) {
        if (userByAccount(ctx, str(body, "mobile")) != null) return ctx.fail("1200", "该手机号已注册");
        return obj("mobile", str(body, "mobile"));
    }

    static JsonObject traceOut(JsonObject body, Context ctx) {
        ctx.store.add("logouts", obj("memberId", str(body, "memberId"), "time", String.valueOf(System.currentTimeMillis())));
        return new JsonObject();
    }

    // ---- register, passwords

    static JsonObject registerCode(JsonObject body, Context ctx) {
        if (userByAccount(ctx, str(body, "mobile")) != null) return ctx.fail("1200", "该手机号已注册");
        return sendCode(body, ctx, false);
    }

    static JsonObject registerMember(JsonObject body, Context ctx) {
        String mobile = str(body, "loginName");
        JsonObject fail = checkCode(ctx, mobile, str(body, "verifyCode"), false);
        if (fail != null) return fail;
        if (userByAccount(ctx, mobile) != null) return ctx.fail("5501", "该手机号已注册，请直接登录");
        String password = stored(str(body, "password"));
        if (password == null) return ctx.fail("1204", "密码格式不正确");
        ctx.store.remove("verifycodes", "mobile", mobile);
        JsonObject user = ctx.store.register(mobile, "");
        user.addProperty("password", password);
        return loginData(user);
    }

    static JsonObject confirmCode(JsonObject body, Context ctx) {
        JsonObject fail = checkCode(ctx, str(body, "mobile"), str(body, "verifyCode"), false);
        return fail != null ? fail : new JsonObject();
    }

    static JsonObject resetPassword(JsonObject body, Context ctx) {
        String mobile = str(body, "mobile");
        JsonObject user = userByAccount(ctx, mobile);
        if (user == null) return ctx.fail("5500", "该手机号未注册");
        JsonObject fail = checkCode(ctx, mobile, str(body, "verifyCode"), true);
        if (fail != null) return fail;
        String password = stored(str(body, "newPassword"));
        if (password == null) return ctx.fail("1204", "密码格式不正确");
        user.addProperty("password", password);
        return new JsonObject();
    }

    static JsonObject updatePassword(JsonObject body, Context ctx) {
        JsonObject user = ctx.store.user(str(body, "memberId"));
        if (user == null) return ctx.fail("0001", "会员不存在");
        String old = stored(str(body, "oldPassword"));
        if (old == null || !open(old).equals(loginForm(user))) return ctx.fail("5503", "原密码错误");
        String password = stored(str(body, "newPassword"));
        if (password == null) return ctx.fail("1204", "密码格式不正确");
        user.addProperty("password", password);
        return new JsonObject();
    }

    // ---- profile, mobile

    static JsonObject updateUserInfo(JsonObject body, Context ctx) {
        JsonObject user = ctx.store.user(str(body, "memberId"));
        if (user == null) return ctx.fail("0001", "会员不存在");
        String email = str(body, "email");
        if (email != null) {
            JsonObject other = ctx.store.find("users", "email", email);
            if (other != null && other != user) return ctx.fail("5502", "该邮箱已被其他账户使用");
        }
        for (String field : new String[]{"userName", "trueName", "email", "sex", "birthday"}) {
            String value = str(body, field);
            // sex comes as "M"/"W" and is kept and answered as the member's code, "0" male, "1" female
            if ("sex".equals(field) && ("M".equals(value) || "W".equals(value))) value = "M".equals(value) ? "0" : "1";
            if (value != null) user.addProperty(field, value);
        }
        String image = str(body, "headImgStr");
        if (image != null && !image.isEmpty()) {
            user.addProperty("headImg", ctx.store.putFile(Base64.getMimeDecoder().decode(image), "image/jpeg"));
        }
        return obj("headImg", str(user, "headImg"));
    }

    static JsonObject bindMobileCode(JsonObject body, Context ctx) {
        if (ctx.store.user(str(body, "memberId")) == null) return ctx.fail("0001", "会员不存在");
        if (userByAccount(ctx, str(body, "mobile")) != null) return ctx.fail("1200", "该手机号已被其他账户绑定");
        return sendCode(body, ctx, false);
    }

    static JsonObject bindMobile(JsonObject body, Context ctx) {
        JsonObject user = ctx.store.user(str(body, "memberId"));
        if (user == null) return ctx.fail("0001", "会员不存在");
        String mobile = str(body, "mobile");
        JsonObject other = userByAccount(ctx, mobile);
        if (other != null && other != user) return ctx.fail("1200", "该手机号已被其他账户绑定");
        JsonObject fail = checkCode(ctx, mobile, str(body, "verifyCode"), true);
        if (fail != null) return fail;
        user.addProperty("mobile", mobile);
        user.addProperty("loginName", mobile);
        return obj("responseString", loginForm(user));
    }

    // ---- third-party accounts: table "social" {socialType, userId, memberId}

    /** The third-party id of a request: userId, or for Alipay (and WeChat without open id) the social code. */
    static String socialId(JsonObject body) {
        String id = str(body, "userId");
        return id == null || id.isEmpty() ? str(body, "socialCode") : id;
    }

    static JsonObject socialRow(Context ctx, JsonObject body) {
        for (JsonObject row : ctx.store.where("social", "socialType", str(body, "socialType"))) {
            if (row.get("userId") != null && str(row, "userId").equals(socialId(body))) return row;
        }
        return null;
    }

    static JsonObject checkSocialBind(JsonObject body, Context ctx) {
        if (socialId(body) == null) return ctx.fail("0002", "授权信息不完整");
        return obj("isBind", socialRow(ctx, body) != null ? "1" : "0");
    }

    static JsonObject socialLogin(JsonObject body, Context ctx) {
        JsonObject row = socialRow(ctx, body);
        JsonObject user = row == null ? null : ctx.store.user(str(row, "memberId"));
        if (user == null) return ctx.fail("0002", "该账号尚未绑定会员");
        return loginData(user);
    }

    static JsonObject socialBindCode(JsonObject body, Context ctx) {
        JsonObject out = sendCode(body, ctx, false);
        if (out.has("mobile")) out.addProperty("regionOrLogin", userByAccount(ctx, str(body, "mobile")) == null ? "0" : "1");
        return out;
    }

    static JsonObject socialBindByCode(JsonObject body, Context ctx) {
        String mobile = str(body, "mobile");
        JsonObject fail = checkCode(ctx, mobile, str(body, "verifyCode"), true);
        if (fail != null) return fail;
        if (socialId(body) == null) return ctx.fail("0002", "授权信息不完整");
        JsonObject user = userByAccount(ctx, mobile);
        if (user == null) {
            user = ctx.store.register(mobile, Long.toString(RANDOM.nextLong(), 36));
        }
        ctx.store.table("social").remove(socialRow(ctx, body));
        ctx.store.add("social", obj("socialType", str(body, "socialType"), "userId", socialId(body),
                "memberId", str(user, "memberId")));
        return loginData(user);
    }

    static JsonObject bindList(JsonObject body, Context ctx) {
        JsonArray list = new JsonArray();
        int weixin = 0;
        for (JsonObject row : ctx.store.where("social", "memberId", str(body, "memberId"))) {
            list.add(obj("socialType", str(row, "socialType"), "userId", str(row, "userId")));
            if ("4".equals(str(row, "socialType"))) weixin++;
        }
        JsonObject out = obj("isWxMulBind", weixin > 1 ? "1" : "0");
        out.add("sUserList", list);
        return out;
    }

    static JsonObject socialBind(JsonObject body, Context ctx) {
        if (socialId(body) == null) return ctx.fail("0002", "授权信息不完整");
        JsonObject row = socialRow(ctx, body);
        String memberId = str(body, "memberId");
        if (memberId == null || memberId.isEmpty()) { // a bridge sign-in: the member this account is bound to
            JsonObject user = row == null ? null : ctx.store.user(str(row, "memberId"));
            return user == null ? ctx.fail("0002", "该账号尚未绑定会员") : loginData(user);
        }
        JsonObject user = ctx.store.user(memberId);
        if (user == null) return ctx.fail("0001", "会员不存在");
        if (row != null && !memberId.equals(str(row, "memberId"))) return ctx.fail("0003", "该账号已绑定其他会员");
        if (row == null) {
            ctx.store.add("social", obj("socialType", str(body, "socialType"), "userId", socialId(body), "memberId", memberId));
        }
        JsonObject out = loginData(user), binds = bindList(body, ctx);   // the screen rebuilds its rows from the list
        for (String field : binds.keySet()) out.add(field, binds.get(field));
        return out;
    }

    static JsonObject socialUnbind(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId"), type = str(body, "socialType");
        boolean removed = ctx.store.table("social").removeIf(row -> memberId != null && memberId.equals(str(row, "memberId"))
                && type != null && type.equals(str(row, "socialType")));
        return removed ? new JsonObject() : ctx.fail("0001", "未绑定该账号");
    }

    // ---- feedback

    static JsonObject feedbackTypes(JsonObject body, Context ctx) {
        List<JsonObject> types = ctx.store.table("feedbackTypes");
        if (types.isEmpty()) return ctx.fail("0001", "暂无反馈类型");
        JsonObject out = new JsonObject();
        out.add("projectTypeList", Store.page(types, "1", String.valueOf(types.size())));
        out.add("selectedProject", obj("projectId", str(types.get(0), "roleId"), "projectName", str(types.get(0), "projectName")));
        return out;
    }

    static JsonObject feedbackImage(JsonObject body, Context ctx) {
        JsonArray urls = new JsonArray();
        JsonElement images = body.get("imageStrList");
        if (images != null && images.isJsonArray()) {
            for (JsonElement image : images.getAsJsonArray()) {
                urls.add(obj("imgUrl", ctx.store.putFile(Base64.getMimeDecoder().decode(image.getAsString()), "image/jpeg")));
            }
        }
        if (urls.size() == 0) return ctx.fail("0002", "图片为空");
        JsonObject out = new JsonObject();
        out.add("feedBackURLList", urls);
        return out;
    }

    static JsonObject saveFeedback(JsonObject body, Context ctx) {
        String content = str(body, "feedbackContent");
        if (content == null || content.trim().isEmpty()) return ctx.fail("0002", "反馈内容不能为空");
        JsonObject row = body.deepCopy();
        row.remove("clientInfo");
        row.addProperty("time", String.valueOf(System.currentTimeMillis()));
        ctx.store.add("feedbacks", row);
        return obj("liveChatUrl", "");
    }

    // ---- collections: table "favourites" (rows written by AddMembershipFavarite of DiaryNotesServices)

    /** A stored favourite as MemberFavListObject, with the defaults the list needs. */
    static JsonObject favourite(JsonObject row) {
        JsonObject out = row.deepCopy();
        if (!out.has("favouriteId")) out.addProperty("favouriteId", str(row, "id"));
        if (!out.has("title") && out.has("resourceTitle")) out.addProperty("title", str(row, "resourceTitle"));
        if (!out.has("isValid")) out.addProperty("isValid", "1");
        if (!out.has("labels")) {
            JsonArray labels = new JsonArray();
            labels.add(obj("name", tagText(str(row, "projectTag"))));
            out.add("labels", labels);
        }
        return out;
    }

    static String tagText(String projectTag) {
        return "gonglue".equals(projectTag) ? "游记" : projectTag;
    }

    static String favouriteId(JsonObject row) {
        return str(row, "favouriteId") != null ? str(row, "favouriteId") : str(row, "id");
    }

    static JsonObject favouriteList(JsonObject body, Context ctx) {
        String projectTag = str(body, "projectTag");
        List<JsonObject> rows = new ArrayList<>();
        Set<String> tags = new LinkedHashSet<>();
        for (JsonObject row : ctx.store.where("favourites", "memberId", str(body, "memberId"))) {
            tags.add(str(row, "projectTag"));
            if (projectTag == null || projectTag.isEmpty() || projectTag.equals(str(row, "projectTag"))) {
                rows.add(favourite(row));
            }
        }
        if (rows.isEmpty()) return ctx.fail("0001", "暂无收藏");
        Collections.reverse(rows);
        int size = Store.toInt(str(body, "pageSize"), 20), page = Store.toInt(str(body, "page"), 1);
        JsonObject out = new JsonObject();
        out.add("memberFavList", Store.page(rows, String.valueOf(page), String.valueOf(size)));
        out.add("pageInfo", obj("page", String.valueOf(page), "pageSize", String.valueOf(size),
                "totalPage", String.valueOf((rows.size() + size - 1) / size), "totalCount", String.valueOf(rows.size())));
        JsonArray filters = new JsonArray();
        if ("1".equals(str(body, "isShowTag"))) {
            for (String tag : tags) filters.add(obj("projectTag", tag, "tagText", tagText(tag)));
        }
        out.add("filterList", filters);
        return out;
    }

    static JsonObject deleteFavourite(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId"), id = str(body, "favouriteId");
        boolean removed = ctx.store.table("favourites").removeIf(row -> id != null && id.equals(favouriteId(row))
                && memberId != null && memberId.equals(str(row, "memberId")));
        return removed ? new JsonObject() : ctx.fail("0001", "收藏不存在");
    }

    /** What other members collected and the travel notes, that this member has not collected: the newest first. */
    static JsonObject recommendList(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId");
        Set<String> mine = new LinkedHashSet<>();
        for (JsonObject row : ctx.store.where("favourites", "memberId", memberId)) mine.add(str(row, "resourceId"));
        JsonArray list = new JsonArray();
        for (JsonObject r : OrdersServices.resources(ctx)) {
            if (mine.contains(str(r, "resourceId"))) continue;
            list.add(obj("resId", str(r, "resourceId"), "name", str(r, "title"), "photo", str(r, "imageUrl"),
                    "lowerPrice", str(r, "price"), "projectText", tagText(str(r, "projectTag")),
                    "redirectUrl", str(r, "redirectUrl")));
        }
        if (list.size() == 0) return ctx.fail("0001", "暂无推荐");
        JsonObject out = new JsonObject();
        out.add("orderRecList", list);
        return out;
    }
}
