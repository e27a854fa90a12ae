// Stand-in for the app's backend (which cannot be had): payment services (CommunalPaymentParameter): the travel
// card order (purchasearealist, purchase, purchasegetordercards), the cashier's pay ways (GetPayNotice, bindlist),
// the travel card account (getstatus, checkfirstactivation, setpassword, verifypassword, cardactivation) and the
// bank list (supportlistwithpy), every pay way's services and the pay success recommendations. Computed from the
// store. No pay is ever reported made unless a test's own call (markPaid) named the order: pay requests are kept
// unpaid, passwords and texted codes are checked against the store, and the pay SDK stand-ins answer unpaid.
package stubs.server;

import static stubs.server.Store.obj;
import static stubs.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaymentServices {
    /** Postage added when the invoice goes to another address than the cards. */
    static final BigDecimal INVOICE_POSTAGE = new BigDecimal("10");
    /** Minutes an unpaid travel card order can still be paid. */
    static final long PAY_MINUTES = 30;

    public static void register(StubServer s) {
        // travel card products, table "travelcardAreas" (type 1 real / 2 electronic, cardDenomination, quantity)
        s.add("purchasearealist", PaymentServices::areaList);
        // travel card orders, table "travelcardOrders" (orderSerial, memberId, amount, created, goodName ...)
        s.add("purchase", PaymentServices::purchase);
        s.add("purchasegetordercards", PaymentServices::getOrder);
        // pay ways, table "payTypes" (PaymentInfo fields, projectTag "" = every project)
        s.add("GetPayNotice", PaymentServices::payNotice);
        // bound bank cards, table "bankcards" (BankCard fields + memberId)
        s.add("bindlist", PaymentServices::bindList);
        s.add("supportlistwithpy", PaymentServices::supportList);
        // travel card accounts, table "travelcardAccounts" (memberId, password as sent, activated "1"/"0")
        s.add("getstatus", PaymentServices::status);
        s.add("checkfirstactivation", PaymentServices::firstActivation);
        s.add("setpassword", PaymentServices::setPassword);
        s.add("verifypassword", PaymentServices::verifyPassword);
        // travel card secrets, table "travelcardSecrets" (cardPassword, amount, usedBy)
        s.add("cardactivation", PaymentServices::activate);
        // binding a bank card (JinfuBankCard): table "cardBins" (bin, bankName, cardType 1 debit / 2 credit),
        // pending binds in "bankcardBinds" (serialId, memberId, cardNo, smsCode ...); the SMS code a real server
        // would text is kept in that row
        s.add("canbind", PaymentServices::canBind);
        s.add("getidlist", (body, ctx) -> {
            JsonObject res = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(obj("idType", "1", "name", "身份证"));
            res.add("idTypeList", list);
            return res;
        });
        s.add("bind", PaymentServices::bind);
        s.add("sendsms", PaymentServices::sendSms);
        s.add("bindverify", PaymentServices::bindVerify);
        s.add("unbind", PaymentServices::unbind);
        // third-party pay ways: each request is kept in "payAttempts" (payMark, orderSerialId, amount, status
        // "unpaid") and answers the data the pay SDK needs; the SDK stand-ins then answer unpaid/cancelled
        s.add("AliSecurePay", (body, ctx) -> {
            JsonObject a = attempt(body, ctx, "alisecure");
            // The order string holds only out_trade_no, total_fee and subject, without the
            // partner, seller_id, service, notify_url, sign and sign_type fields that Alipay's
            // mobile secure pay string carries, so Alipay would not accept it as a pay order.
            return obj("content", "out_trade_no=\"" + str(a, "id") + "\"&total_fee=\"" + str(a, "amount")
                    + "\"&subject=\"" + str(body, "goodsName") + "\"", "actualAmount", str(a, "amount"));
        });
        s.add("WeixinPay", (body, ctx) -> {
            JsonObject a = attempt(body, ctx, "wx");
            String nonce = ctx.store.newId(), time = String.valueOf(System.currentTimeMillis() / 1000);
            // WeChat's app pay gets prepayId from WeChat's unified order and signs appid,
            // noncestr, package, partnerid, prepayid and timestamp together with the merchant's
            // API key. Here prepayId is only the attempt id, and sign is an MD5 of the id, nonce
            // and time with no key, so WeChat would not accept it as a valid pay request.
            return obj("appId", "YOUR_WEIXIN_APP_ID", "partnerId", "stub", "prepayId", str(a, "id"), "nonceStr", nonce,
                    "timeStamp", time, "packageValue", "Sign=WXPay", "actualAmount", str(a, "amount"),
                    "sign", StubServer.md5(str(a, "id") + nonce + time));
        });
        s.add("QQPay", (body, ctx) -> {
            JsonObject a = attempt(body, ctx, "qq");
            String nonce = ctx.store.newId(), time = String.valueOf(System.currentTimeMillis() / 1000);
            return obj("appId", "YOUR_QQ_APP_ID", "serialId", str(a, "id"), "payUrl", str(a, "id"), "nonce", nonce,
                    "timeStamp", time, "merchantId", "stub", "sigType", "HMAC-SHA1", "actualAmount", str(a, "amount"),
                    "sig", StubServer.md5(str(a, "id") + nonce + time));
        });
        // credit card types (GetPayBank, GetCreditCardTypeList), table "creditCardTypes" (cardId, cardName)
        s.add("GetPayBank", PaymentServices::creditCardTypes);
        s.add("GetCreditCardTypeList", PaymentServices::creditCardTypes);
        // the member's saved credit cards, table "commonCreditCards" (memberId, creditCardTypeId, creditCardTypeName)
        s.add("GetCommonCreditCardList", (body, ctx) -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : ctx.store.where("commonCreditCards", "memberId", str(body, "memberId"))) {
                list.add(obj("creditCardTypeId", str(c, "creditCardTypeId"), "creditCardTypeName", str(c, "creditCardTypeName")));
            }
            if (list.size() == 0) return ctx.fail("0001", "暂无常用信用卡");
            JsonObject res = new JsonObject();
            res.add("creditCardTypeList", list);
            return res;
        });
        s.add("DeleteCommonCreditCard", (body, ctx) -> {
            String name = str(body, "cardTypeName");
            boolean removed = ctx.store.table("commonCreditCards").removeIf(c -> str(body, "memberId") != null
                    && str(body, "memberId").equals(str(c, "memberId")) && name != null && name.equals(str(c, "creditCardTypeName")));
            return removed ? new JsonObject() : ctx.fail("0002", "信用卡不存在");
        });

        // pay ways that answer in two steps or on a page; each keeps its attempt in "payAttempts" (smsCode, errors);
        // the member's accounts: "ttbAccounts" (memberId, tradePwd as sent, balance, mobile), "baitiaoAccounts"
        // (memberId, limit), the travel card account above; "paidOrders" holds the orders a test marked paid
        s.add("tongtongpay", PaymentServices::ttbPay);
        s.add("confirmtongtongpay", PaymentServices::ttbConfirm);
        s.add("sendtcbaovalidcode", (body, ctx) -> resendCode(ctx, str(body, "platSerial")));
        s.add("tccardpay", PaymentServices::tcCardPay);
        s.add("baitiaopay", PaymentServices::baitiaoPay);
        s.add("getfenqidetail", PaymentServices::fenqiDetail);
        s.add("agentpay", (body, ctx) -> {
            JsonObject a = attempt(body, ctx, "df");
            return obj("payUrl", page(ctx, a, "好友代付"), "name", "请帮我支付" + nz(str(body, "goodsName")),
                    "desc", "订单金额¥" + str(a, "amount"), "image", ctx.store.putFile(Store.png(0x3AB06A), "image/png"));
        });
        s.add("AliWapPay", (body, ctx) -> obj("payUrl", page(ctx, attempt(body, ctx, "aliwap"), "支付宝网页支付")));
        s.add("wappay", (body, ctx) -> {
            JsonObject a = attempt(body, ctx, str(body, "payTypeId"));
            return obj("urlType", "1", "payUrl", page(ctx, a, "网页支付"), "actualAmount", str(a, "amount"));
        });
        s.add("CreditCardPay", PaymentServices::creditCardPay);
        s.add("FlightBeforePayCheck", (body, ctx) -> {
            JsonObject change = ctx.store.find("priceChanges", "orderId", str(body, "orderId"));
            return change == null ? obj("isChange", "0") : obj("isChange", "1", "changeDesc",
                    "订单价格已变为¥" + str(change, "amount"), "newCustomerShouldPay", str(change, "amount"));
        });
        s.add("CheckCreditCardExist", (body, ctx) -> savedCreditCard(ctx, str(body, "memberId"),
                str(body, "cardTypeName"), str(body, "cardLastFourNumber")) != null
                ? new JsonObject() : ctx.fail("0002", "该常用信用卡不存在，请核对卡号后四位"));
        s.add("getmessagecode", PaymentServices::bankCommCode);
        s.add("jiaohangpay", PaymentServices::bankCommPay);
        s.add("jinfucardpay", PaymentServices::jinfuPay);
        s.add("sendpaysms", (body, ctx) -> resendCode(ctx, str(body, "serialId")));
        s.add("confirmpay", PaymentServices::jinfuConfirm);
        s.add("getotherinfo", (body, ctx) -> {
            JsonObject info = ctx.store.table("bankcardNotices").get(0);
            return obj("noticePhone", str(info, "noticePhone"), "noticeText", str(info, "noticeText"),
                    "bindUrl", str(info, "bindUrl"));
        });
        s.add("getabflag", (body, ctx) -> obj("abFlag",
                LianlianServices.savedCards(ctx.store, str(body, "memberId")).size() == 0 ? "1" : "0"));
        // the member's saved Lianlian cards: the cards bound through the pay SDK (LianlianServices' "llAgreements")
        s.add("unbindlianbankcard", (body, ctx) -> {
            JsonObject a = ctx.store.find("llAgreements", "agreementno", str(body, "noAgree"));
            if (a == null || !"1".equals(str(a, "bound"))
                    || !String.valueOf(str(a, "memberId")).equals(str(body, "memberId"))) {
                return ctx.fail("0002", "银行卡不存在");
            }
            a.addProperty("bound", "0");
            return new JsonObject();
        });

        // the pay success screen's recommendations (RecommendParameter): a page of the newest notes of the store
        s.add("getordersuccessrecurl", (body, ctx) -> {
            StringBuilder notes = new StringBuilder();
            List<JsonObject> all = ctx.store.table("notes");
            for (int i = all.size() - 1; i >= 0 && i >= all.size() - 3; i--) {
                notes.append("<li>").append(str(all.get(i), "titleName")).append("</li>");
            }
            return obj("orderRecUrl", ctx.store.putFile(html("为您推荐", "<ul>" + notes + "</ul>"), "text/html; charset=utf-8"));
        });

        s.store.add("travelcardAreas", obj("type", "1", "cardDenomination", "500", "quantity", "1"));
        s.store.add("travelcardAreas", obj("type", "2", "cardDenomination", "100", "quantity", "2"));
        s.store.add("payTypes", obj("payMark", "alisecure", "tag", "zfb", "display", "1", "payTypeName", "支付宝",
                "payTypeDesc", "推荐支付宝用户使用", "projectTag", ""));
        s.store.add("payTypes", obj("payMark", "wx", "tag", "wx", "display", "1", "payTypeName", "微信支付",
                "payTypeDesc", "微信安全支付", "projectTag", ""));
        s.store.add("payTypes", obj("payMark", "aliwap", "tag", "zfbwap", "display", "0", "payTypeName", "支付宝网页支付",
                "payTypeDesc", "无需安装支付宝", "projectTag", ""));
        for (String[] w : new String[][]{{"ll", "lianlian", "1", "银行卡支付", "输入卡号，快捷支付"},
                {"jfcard", "jfcard", "1", "金服银行卡", "输入卡号，短信验证"},
                {"ttb", "ttb", "1", "同同宝", "余额支付"}, {"travelcard", "travelcard", "1", "旅游卡", "旅游卡余额支付"},
                {"kq", "kq", "0", "信用卡支付", "无需开通网银"}, {"qq", "qq", "0", "QQ钱包", "QQ钱包安全支付"},
                {"df", "df", "0", "好友代付", "发给微信好友帮忙付"}, {"baitiao", "baitiao", "0", "白条", "先消费后还款"},
                {"bocommcreditcard", "jiaotong", "0", "交通银行信用卡", "交行信用卡快捷支付"},
                {"yl", "yilian", "0", "翼联支付", "翼联快捷支付"}, {"union", "union", "0", "银联网页支付", "银联在线支付"}}) {
            s.store.add("payTypes", obj("payMark", w[0], "tag", w[1], "display", w[2], "payTypeName", w[3],
                    "payTypeDesc", w[4], "projectTag", ""));
        }
        s.store.add("bankcardNotices", obj("noticePhone", "4007-777-777", "noticeText",
                "请确认银行预留手机号可以接收短信；验证码一分钟后仍未收到，可点击重发。", "bindUrl",
                s.store.putFile(html("银行卡快捷支付服务协议", "绑卡即同意本协议。"), "text/html; charset=utf-8")));
        for (String[] t : new String[][]{{"TC2026A001", "100"}, {"TC2026A002", "200"}, {"TC2026A003", "500"}}) {
            s.store.add("travelcardSecrets", obj("cardPassword", t[0], "amount", t[1]));
        }
        // the seeded member (StartServices) has a Tongtongbao account (trade password 123456), IOUs, a saved credit card
        JsonObject member = s.store.find("users", "loginName", "13800000000");
        if (member != null) {
            String memberId = str(member, "memberId");
            s.store.add("ttbAccounts", obj("memberId", memberId, "tradePwd", StubServer.clientPassword("123456"),
                    "balance", "1000", "mobile", "13800000000"));
            s.store.add("baitiaoAccounts", obj("memberId", memberId, "limit", "3000"));
            s.store.add("commonCreditCards", obj("memberId", memberId, "creditCardTypeId", "2",
                    "creditCardTypeName", "招商银行信用卡", "lastFour", "4321"));
            // and an unpaid travel card order to pay: tctclient://travelcard/pay?orderSerialId=TC0001
            s.store.add("travelcardOrders", obj("orderSerial", "TC0001", "memberId", memberId, "amount", "700",
                    "created", String.valueOf(System.currentTimeMillis()), "goodName", "旅游卡", "goodDesc", "旅游卡3张",
                    "payStatus", "0"));
        }
        for (String[] c : new String[][]{{"1", "工商银行信用卡"}, {"2", "招商银行信用卡"}, {"3", "中国银行信用卡"}}) {
            s.store.add("creditCardTypes", obj("cardId", c[0], "cardName", c[1]));
        }
        for (String[] b : new String[][]{{"622202", "工商银行", "1"}, {"621700", "建设银行", "1"}, {"622588", "招商银行", "2"},
                {"520169", "交通银行", "2"}}) { // limits per payment, day and month: debit cards 5000/20000/100000
            boolean debit = "1".equals(b[2]);
            s.store.add("cardBins", obj("bin", b[0], "bankName", b[1], "cardType", b[2], "txnLimitAmt", debit ? "5000" : "2000",
                    "dailyLimitAmt", debit ? "20000" : "5000", "monthLimitAmt", debit ? "100000" : "50000"));
        }
        for (String[] b : new String[][]{{"G", "工商银行", "1", "1"}, {"J", "建设银行", "1", "1"}, {"J", "交通银行", "1", "0"},
                {"Z", "招商银行", "1", "1"}, {"Z", "中国银行", "0", "1"}}) {
            s.store.add("supportBanks", obj("bankPy", b[0], "bankName", b[1], "isChuXu", b[2], "isXingYong", b[3]));
        }
    }

    // ---- travel card order

    static JsonObject areaList(JsonObject body, Context ctx) {
        List<JsonObject> areas = ctx.store.table("travelcardAreas");
        if (areas.isEmpty()) return ctx.fail("0001", "暂无可购买的旅游卡");
        BigDecimal real = BigDecimal.ZERO, electronic = BigDecimal.ZERO;
        int cards = 0;
        JsonArray list = new JsonArray();
        for (JsonObject a : areas) {
            int quantity = Integer.parseInt(str(a, "quantity"));
            BigDecimal amount = new BigDecimal(str(a, "cardDenomination")).multiply(BigDecimal.valueOf(quantity));
            if ("1".equals(str(a, "type"))) real = real.add(amount); else electronic = electronic.add(amount);
            cards += quantity;
            list.add(a.deepCopy());
        }
        BigDecimal two = real.add(electronic), three = two.add(INVOICE_POSTAGE);
        JsonObject res = new JsonObject();
        res.add("purchaseAreas", list);
        res.addProperty("cardNum", String.valueOf(cards));
        res.addProperty("subAmount", real.toPlainString());
        res.addProperty("elAmount", electronic.toPlainString());
        res.addProperty("totalAmountTwo", two.toPlainString());
        res.addProperty("totalAmountThree", three.toPlainString());
        res.addProperty("totalFeeTwo", "¥" + two.toPlainString());
        res.addProperty("totalFeeThree", "¥" + three.toPlainString() + "（含发票邮费¥" + INVOICE_POSTAGE + "）");
        res.addProperty("isNeedCertificate", "0");
        res.addProperty("noticeText", "旅游卡购买后不退不换");
        return res;
    }

    static JsonObject purchase(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId");
        if (memberId == null || memberId.isEmpty()) return ctx.fail("0002", "请先登录");
        JsonObject areas = areaList(body, ctx);
        if (!areas.has("totalAmountTwo")) return areas;
        String amount = "1".equals(str(body, "isNeedInvoice")) && "1".equals(str(body, "isInvoiceNeedMail"))
                ? str(areas, "totalAmountThree") : str(areas, "totalAmountTwo");
        JsonObject order = ctx.store.add("travelcardOrders", obj("orderSerial", "TC" + ctx.store.newId(),
                "memberId", memberId, "amount", amount, "created", String.valueOf(System.currentTimeMillis()),
                "customerName", str(body, "customerName"), "mobile", str(body, "mobile"),
                "goodName", "旅游卡", "goodDesc", "旅游卡" + str(areas, "cardNum") + "张", "payStatus", "0"));
        return obj("orderSerial", str(order, "orderSerial"));
    }

    static JsonObject getOrder(JsonObject body, Context ctx) {
        JsonObject order = ctx.store.find("travelcardOrders", "orderSerial", str(body, "orderSerialId"));
        if (order == null || !str(order, "memberId").equals(str(body, "memberId"))) {
            return ctx.fail("0001", "订单不存在");
        }
        long left = Long.parseLong(str(order, "created")) + PAY_MINUTES * 60_000 - System.currentTimeMillis();
        JsonObject info = obj("leftSeconds", String.valueOf(Math.max(0, left / 1000)), "orderNum", str(order, "amount"),
                "goodName", str(order, "goodName"), "goodDesc", str(order, "goodDesc"),
                "payInfo", "travelcard|" + str(order, "orderSerial"), "jumpUrl", "");
        JsonObject res = new JsonObject();
        res.add("orderInfo", info);
        return res;
    }

    // ---- cashier

    static JsonObject payNotice(JsonObject body, Context ctx) {
        String project = str(body, "projectTag");
        JsonArray list = new JsonArray();
        for (JsonObject p : ctx.store.table("payTypes")) {
            String only = str(p, "projectTag");
            if (only == null || only.isEmpty() || only.equals(project)) list.add(p.deepCopy());
        }
        if (list.size() == 0) return ctx.fail("0001", "暂无可用的支付方式");
        JsonObject res = new JsonObject();
        res.add("payTypeList", list);
        JsonObject notice = ctx.store.find("payNotices", "projectTag", project); // a tip over this project's cashier
        res.addProperty("isShowNotice", notice != null ? "1" : "0");
        if (notice != null) res.addProperty("isShowNoticeText", str(notice, "text"));
        // saved Lianlian cards when the member has some, else the Jinfu cards of bindlist
        String memberId = str(body, "memberId");
        JsonArray lian = LianlianServices.savedCards(ctx.store, memberId);
        res.addProperty("isShowll", lian.size() > 0 ? "1" : "0");
        JsonObject lianInfo = obj("count", String.valueOf(lian.size()));
        lianInfo.add("agreementList", lian);
        res.add("lianUserBankCard", lianInfo);
        boolean member = memberId != null && !memberId.isEmpty();
        JsonObject ttb = ctx.store.find("ttbAccounts", "memberId", memberId);
        res.add("tongTongBalance", ttb != null
                ? obj("status", "1", "balance", str(ttb, "balance"), "fundBalance", new BigDecimal(str(ttb, "balance"))
                .min(money(str(body, "totalAmount"))).toPlainString())
                : obj("status", member ? "0" : "2", "buttonForOpen", "去开通", "textForOpen", "您还未开通同同宝，是否去开通？",
                "linkForOpen", ctx.store.putFile(html("开通同同宝", "请在同同宝页面完成开通。"), "text/html; charset=utf-8")));
        JsonObject card = account(body, ctx);
        res.add("travelCardBalance", obj("state", card != null && str(card, "password") != null
                && cardBalance(ctx, memberId).signum() > 0 ? "0" : "1", "findPwdUrl", "tctclient://travelcard/recharge"));
        res.add("baitiaoBalance", obj("state", ctx.store.find("baitiaoAccounts", "memberId", memberId) != null ? "0" : "3"));
        String last = str(body, "lastPayType");
        for (int i = 0; i < list.size(); i++) {
            if (str(list.get(i).getAsJsonObject(), "payMark").equals(last)) res.addProperty("defaultCheckedPayType", last);
        }
        return res;
    }

    static JsonObject bindList(JsonObject body, Context ctx) {
        JsonArray list = new JsonArray();
        for (JsonObject c : ctx.store.where("bankcards", "memberId", str(body, "memberId"))) list.add(c.deepCopy());
        if (list.size() == 0) return ctx.fail("0001", "暂无绑定的银行卡");
        JsonObject res = new JsonObject();
        res.add("list", list);
        return res;
    }

    static JsonObject supportList(JsonObject body, Context ctx) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        ctx.store.table("supportBanks").stream()
                .sorted((a, b) -> str(a, "bankPy").compareTo(str(b, "bankPy")))
                .forEach(b -> groups.computeIfAbsent(str(b, "bankPy"), k -> new JsonArray()).add(b.deepCopy()));
        if (groups.isEmpty()) return ctx.fail("0001", "暂无支持的银行");
        JsonArray group = new JsonArray();
        groups.forEach((py, banks) -> {
            JsonObject g = obj("groupName", py);
            g.add("list", banks);
            group.add(g);
        });
        JsonObject res = new JsonObject();
        res.add("group", group);
        return res;
    }

    // ---- travel card account

    static JsonObject account(JsonObject body, Context ctx) {
        return ctx.store.find("travelcardAccounts", "memberId", str(body, "memberId"));
    }

    static JsonObject status(JsonObject body, Context ctx) {
        JsonObject a = account(body, ctx);
        return obj("hasSetPwd", a != null && str(a, "password") != null ? "1" : "0");
    }

    static JsonObject firstActivation(JsonObject body, Context ctx) {
        JsonObject a = account(body, ctx);
        return obj("isFirst", a == null || !"1".equals(str(a, "activated")) ? "1" : "0");
    }

    static JsonObject setPassword(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId"), password = str(body, "password");
        if (memberId == null || memberId.isEmpty() || password == null || password.isEmpty()) {
            return ctx.fail("0002", "参数错误");
        }
        JsonObject a = account(body, ctx);
        if (a == null) a = ctx.store.add("travelcardAccounts", obj("memberId", memberId, "activated", "0"));
        a.addProperty("password", password);
        return new JsonObject();
    }

    static JsonObject verifyPassword(JsonObject body, Context ctx) {
        JsonObject a = account(body, ctx);
        if (a == null || str(a, "password") == null) return ctx.fail("0002", "请先设置密码");
        if (!str(a, "password").equals(str(body, "password"))) return ctx.fail("0003", "密码错误");
        a.addProperty("activated", "1");
        return new JsonObject();
    }

    static JsonObject activate(JsonObject body, Context ctx) {
        JsonObject secret = ctx.store.find("travelcardSecrets", "cardPassword", str(body, "cardPassword"));
        if (secret == null || str(secret, "usedBy") != null) {
            return obj("flag", "0", "message", "卡密无效或已被使用", "sucJumpUrlNew", "");
        }
        secret.addProperty("usedBy", str(body, "memberId"));
        JsonObject a = account(body, ctx);
        if (a != null) a.addProperty("activated", "1");
        return obj("flag", "1", "message", "充值成功，金额" + str(secret, "amount") + "元", "sucJumpUrlNew", "");
    }

    // ---- bank cards

    static JsonObject boundCard(Context ctx, String memberId, String cardNo) {
        for (JsonObject c : ctx.store.where("bankcards", "memberId", memberId)) {
            if (cardNo.equals(str(c, "fullCardNo"))) return c;
        }
        return null;
    }

    static JsonObject canBind(JsonObject body, Context ctx) {
        String cardNo = StubServer.passwordText(str(body, "cardNo"));
        JsonObject bound = boundCard(ctx, str(body, "memberId"), cardNo);
        if (bound != null) {
            return obj("state", "2", "bankName", str(bound, "bankName"), "cardNo", cardNo,
                    "cardType", str(bound, "cardTypeInfo"), "bindCradCode", str(bound, "bindCradCode"),
                    "mobile", str(bound, "mobile"));
        }
        JsonObject bin = cardNo.length() < 12 ? null : ctx.store.find("cardBins", "bin", cardNo.substring(0, 6));
        if (bin == null) return obj("state", "4", "stateDesc", "暂不支持该银行卡");
        return obj("state", "3", "bankName", str(bin, "bankName"), "cardNo", cardNo, "cardType", str(bin, "cardType"));
    }

    /** A new code, "texted" to the mobile: kept in table "sms" (the phone's inbox) and shown in the server's log. */
    static String newSmsCode(Store store, String mobile) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        store.add("sms", obj("mobile", mobile, "code", code));
        System.err.println("[server] SMS code for " + mobile + ": " + code);
        return code;
    }

    static JsonObject bind(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId"), cardNo = StubServer.passwordText(str(body, "cardNo"));
        if (boundCard(ctx, memberId, cardNo) != null) return obj("actionType", "3");
        JsonObject bin = cardNo.length() < 12 ? null : ctx.store.find("cardBins", "bin", cardNo.substring(0, 6));
        if (bin == null) return ctx.fail("0002", "暂不支持该银行卡");
        JsonObject pending = ctx.store.add("bankcardBinds", obj("serialId", "B" + ctx.store.newId(), "memberId", memberId,
                "cardNo", cardNo, "bankName", str(bin, "bankName"), "cardTypeInfo", str(body, "cardTypeInfo"),
                "mobile", str(body, "mobile"), "smsCode", newSmsCode(ctx.store, str(body, "mobile"))));
        return obj("actionType", "1", "serialId", str(pending, "serialId"));
    }

    static JsonObject sendSms(JsonObject body, Context ctx) {
        JsonObject pending = ctx.store.find("bankcardBinds", "serialId", str(body, "serialId"));
        if (pending == null) return ctx.fail("0002", "请重新提交银行卡信息");
        pending.addProperty("smsCode", newSmsCode(ctx.store, str(pending, "mobile")));
        return new JsonObject();
    }

    static JsonObject bindVerify(JsonObject body, Context ctx) {
        JsonObject pending = ctx.store.find("bankcardBinds", "serialId", str(body, "serialId"));
        if (pending == null) return ctx.fail("0002", "请重新提交银行卡信息");
        if (!str(pending, "smsCode").equals(str(body, "dynamicCode"))) return ctx.fail("0003", "验证码错误");
        ctx.store.remove("bankcardBinds", "serialId", str(pending, "serialId"));
        String cardNo = str(pending, "cardNo");
        String masked = cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4);
        JsonObject bin = ctx.store.find("cardBins", "bin", cardNo.substring(0, 6));
        ctx.store.add("bankcards", obj("memberId", str(pending, "memberId"), "bindCradCode", ctx.store.newId(),
                "bankName", str(pending, "bankName"), "cardName", str(pending, "bankName"), "cardNo", masked,
                "fullCardNo", cardNo, "cardTypeInfo", str(pending, "cardTypeInfo"), "mobile", str(pending, "mobile"),
                "txnLimitAmt", str(bin, "txnLimitAmt"), "dailyLimitAmt", str(bin, "dailyLimitAmt"),
                "monthLimitAmt", str(bin, "monthLimitAmt")));
        return new JsonObject();
    }

    static JsonObject unbind(JsonObject body, Context ctx) {
        for (JsonObject c : ctx.store.where("bankcards", "memberId", str(body, "memberId"))) {
            if (str(c, "bindCradCode").equals(str(body, "bindCradCode"))) {
                ctx.store.table("bankcards").remove(c);
                return new JsonObject();
            }
        }
        return ctx.fail("0002", "银行卡不存在");
    }

    // ---- third-party pay ways and credit cards

    /** The amount is the stored order's when there is one (travel card orders), else the request's. */
    static JsonObject attempt(JsonObject body, Context ctx, String payMark) {
        JsonObject order = ctx.store.find("travelcardOrders", "orderSerial", str(body, "orderSerialId"));
        String amount = order != null ? str(order, "amount") : str(body, "totalAmount");
        return ctx.store.add("payAttempts", obj("payMark", payMark, "orderSerialId", str(body, "orderSerialId"),
                "memberId", str(body, "memberId"), "amount", amount, "status", "unpaid"));
    }

    static JsonObject creditCardTypes(JsonObject body, Context ctx) {
        JsonArray bank = new JsonArray();
        for (JsonObject c : ctx.store.table("creditCardTypes")) bank.add(c.deepCopy());
        JsonObject res = new JsonObject();
        res.add("bank", bank);
        return res;
    }

    // ---- pay ways in two steps or on a page; none answers paid unless markPaid named the order

    /** A test's own call: from now on the pay ways answer this order as paid. Nothing else calls it. */
    public static void markPaid(Store store, String orderSerialId) {
        store.add("paidOrders", obj("orderSerialId", orderSerialId));
    }

    static boolean paid(Context ctx, JsonObject attempt) {
        boolean paid = ctx.store.find("paidOrders", "orderSerialId", str(attempt, "orderSerialId")) != null;
        if (paid) attempt.addProperty("status", "paid");
        return paid;
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static byte[] html(String title, String text) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The page a web pay way loads: the attempt's amount and its state, never a pay-done mark. */
    static String page(Context ctx, JsonObject attempt, String title) {
        return ctx.store.putFile(html(title, "订单" + nz(str(attempt, "orderSerialId")) + " 金额¥" + str(attempt, "amount")
                + " <input id=\"status\" type=\"hidden\" value=\"" + str(attempt, "status") + "\"/>未支付"),
                "text/html; charset=utf-8");
    }

    static JsonObject withCode(Context ctx, JsonObject attempt, String mobile) {
        if (mobile != null) attempt.addProperty("mobile", mobile);
        attempt.addProperty("smsCode", newSmsCode(ctx.store, str(attempt, "mobile")));
        return attempt;
    }

    static JsonObject resendCode(Context ctx, String serialId) {
        JsonObject a = ctx.store.find("payAttempts", "id", serialId);
        if (a == null || str(a, "smsCode") == null) return ctx.fail("0002", "请重新发起支付");
        withCode(ctx, a, null);
        return new JsonObject();
    }

    /** One more wrong password on the attempt's account row; returns the tries left (5 in all). */
    static int wrongTry(JsonObject account) {
        int errors = Store.toInt(str(account, "errors"), 0) + 1;
        account.addProperty("errors", String.valueOf(errors));
        return Math.max(0, 5 - errors);
    }

    static boolean samePassword(String stored, String sent) {
        return stored != null && sent != null && StubServer.passwordText(stored).equals(StubServer.passwordText(sent));
    }

    static JsonObject ttbPay(JsonObject body, Context ctx) {
        JsonObject account = ctx.store.find("ttbAccounts", "memberId", str(body, "memberId"));
        if (account == null) return ctx.fail("0002", "您还未开通同同宝");
        JsonObject a = attempt(body, ctx, "ttb");
        return obj("serialId", str(a, "id"), "platSerial", str(a, "id"), "totalFee", str(a, "amount"),
                "actualTravelFundDeductibleAmount", "同同宝余额¥" + str(account, "balance"),
                "findPwdUrl", ctx.store.putFile(html("找回交易密码", "请联系客服重置同同宝交易密码。"), "text/html; charset=utf-8"),
                "fromPlat", "app", "notifyUrl", "", "projectCode", nz(str(body, "projectTag")));
    }

    /** Password first ("2"), then the SMS code sent to the account's mobile ("3"). */
    static JsonObject ttbConfirm(JsonObject body, Context ctx) {
        JsonObject a = ctx.store.find("payAttempts", "id", str(body, "orderId"));
        JsonObject account = ctx.store.find("ttbAccounts", "memberId", str(body, "memberId"));
        if (a == null || account == null) return ctx.fail("0002", "支付信息已失效，请重新支付");
        if (Store.toInt(str(account, "errors"), 0) >= 5) return obj("payStatus", "4", "noticeText", "交易密码错误次数过多，请找回密码");
        if (!samePassword(str(account, "tradePwd"), str(body, "tradePwd"))) {
            int left = wrongTry(account);
            return left == 0 ? obj("payStatus", "4", "noticeText", "交易密码错误次数过多，请找回密码")
                    : obj("payStatus", "3", "noticeText", "交易密码错误，还可输入" + left + "次");
        }
        account.addProperty("errors", "0");
        if (!"3".equals(str(body, "operationType"))) {
            withCode(ctx, a, str(account, "mobile"));
            return obj("payStatus", "2", "mobile", str(account, "mobile"));
        }
        if (str(a, "smsCode") == null || !str(a, "smsCode").equals(str(body, "validCode"))) {
            return obj("payStatus", "5", "noticeText", "验证码错误，请重新输入");
        }
        return paid(ctx, a) ? obj("payStatus", "0", "actualAmount", str(a, "amount"))
                : obj("payStatus", "1", "noticeText", "支付未完成，请稍后查询订单");
    }

    /** The travel card balance: the secrets the member activated, less what it paid. */
    static BigDecimal cardBalance(Context ctx, String memberId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject t : ctx.store.where("travelcardSecrets", "usedBy", memberId)) sum = sum.add(new BigDecimal(str(t, "amount")));
        JsonObject card = ctx.store.find("travelcardAccounts", "memberId", memberId);
        return card == null ? sum : sum.subtract(money(str(card, "spent")));
    }

    static JsonObject tcCardPay(JsonObject body, Context ctx) {
        JsonObject card = account(body, ctx);
        if (card == null || str(card, "password") == null) return obj("payStatus", "3", "result", "请先设置旅游卡支付密码");
        if (Store.toInt(str(card, "errors"), 0) >= 5) return obj("payStatus", "1", "result", "密码错误次数已达上限，请找回密码");
        if (!samePassword(str(card, "password"), str(body, "password"))) {
            int left = wrongTry(card);
            return left == 0 ? obj("payStatus", "1", "result", "密码错误次数已达上限，请找回密码")
                    : obj("payStatus", "2", "result", "支付密码错误，还可输入" + left + "次");
        }
        card.addProperty("errors", "0");
        JsonObject a = attempt(body, ctx, "travelcard");
        if (cardBalance(ctx, str(body, "memberId")).compareTo(money(str(a, "amount"))) < 0) {
            return obj("payStatus", "9", "result", "旅游卡余额不足", "actualAmount", str(a, "amount"));
        }
        if (!paid(ctx, a)) return obj("payStatus", "5", "result", "支付未完成，请稍后查询订单", "actualAmount", str(a, "amount"));
        card.addProperty("spent", money(str(card, "spent")).add(money(str(a, "amount"))).toPlainString());
        return obj("payStatus", "0", "actualAmount", str(a, "amount"));
    }

    static JsonObject baitiaoPay(JsonObject body, Context ctx) {
        if (ctx.store.find("baitiaoAccounts", "memberId", str(body, "memberId")) == null) {
            return ctx.fail("0002", "您还未开通白条");
        }
        return obj("payUrl", page(ctx, attempt(body, ctx, "baitiao"), "白条支付"));
    }

    /** Periods of 3, 6 and 12 months at 0.5% a month, within the member's IOU limit. */
    static JsonObject fenqiDetail(JsonObject body, Context ctx) {
        JsonObject account = ctx.store.find("baitiaoAccounts", "memberId", str(body, "memberId"));
        BigDecimal amount = money(str(body, "orderAmount"));
        JsonObject res = obj("isSupportBaiTiao", account == null ? "0" : "1", "baiTiaoRest",
                account == null ? "0" : str(account, "limit"), "headTitle", "白条分期", "listTitle", "选择分期",
                "selectNum", "0", "kaiTongUrl", ctx.store.putFile(html("开通白条", "请完成开通。"), "text/html; charset=utf-8"));
        JsonArray list = new JsonArray();
        for (int n : new int[]{3, 6, 12}) {
            BigDecimal fee = amount.multiply(new BigDecimal("0.005")).multiply(BigDecimal.valueOf(n))
                    .setScale(2, java.math.RoundingMode.HALF_UP);
            BigDecimal each = amount.add(fee).divide(BigDecimal.valueOf(n), 2, java.math.RoundingMode.HALF_UP);
            list.add(obj("fenQiCount", String.valueOf(n), "needPay", each.toPlainString(), "shouXuFee", fee.toPlainString(),
                    "fenQiTitle", "¥" + each.toPlainString() + " x " + n + "期", "fenQiSubTitle", "含手续费¥" + fee.toPlainString()));
        }
        res.add("list", list);
        JsonObject first = list.get(0).getAsJsonObject();
        res.addProperty("fenQiCount", str(first, "fenQiCount"));
        res.addProperty("fenQiDetailPre", "每期");
        res.addProperty("fenQiDetail", "¥" + str(first, "needPay"));
        return res;
    }

    /** Whether an expiry "yyyy-MM" (credit card form) or "yyMM" (BankComm form) has passed. */
    static boolean expired(String period) {
        if (period == null) return true;
        String digits = period.replaceAll("\\D", "");
        int year, month;
        if (digits.length() == 6) { year = Store.toInt(digits.substring(0, 4), 0); month = Store.toInt(digits.substring(4), 0); }
        else if (digits.length() == 4) { year = 2000 + Store.toInt(digits.substring(0, 2), 0); month = Store.toInt(digits.substring(2), 0); }
        else return true;
        java.time.YearMonth now = java.time.YearMonth.now();
        return month < 1 || month > 12 || java.time.YearMonth.of(year, month).isBefore(now);
    }

    static JsonObject savedCreditCard(Context ctx, String memberId, String typeName, String lastFour) {
        for (JsonObject c : ctx.store.where("commonCreditCards", "memberId", memberId)) {
            if (str(c, "creditCardTypeName").equals(typeName) && str(c, "lastFour") != null
                    && str(c, "lastFour").equals(lastFour)) return c;
        }
        return null;
    }

    static String plain(JsonObject body, String field) {
        String sent = str(body, field);
        return sent == null || sent.isEmpty() ? "" : StubServer.passwordText(sent);
    }

    /** A new card (number looked up by its prefix, expiry) or a saved one (type and last four). */
    static JsonObject creditCardPay(JsonObject body, Context ctx) {
        if ("1".equals(str(body, "isUseReserveCreditCard"))) {
            if (savedCreditCard(ctx, str(body, "memberId"), plain(body, "cardType"), plain(body, "cardLastFourNumber")) == null) {
                return ctx.fail("0003", "常用信用卡不存在");
            }
        } else {
            String cardNo = plain(body, "cardNO");
            JsonObject bin = cardNo.length() < 12 ? null : ctx.store.find("cardBins", "bin", cardNo.substring(0, 6));
            if (bin == null || !"2".equals(str(bin, "cardType"))) return ctx.fail("0003", "暂不支持该信用卡");
            if (expired(plain(body, "cardPeriod"))) return ctx.fail("0004", "信用卡已过有效期");
        }
        JsonObject a = attempt(body, ctx, "kq");
        return paid(ctx, a) ? obj("actualAmount", str(a, "amount")) : ctx.fail("0002", "信用卡支付未完成，请稍后查询订单");
    }

    /** BankComm credit cards only: prefix and expiry checked, then a code texted (kept on the attempt). */
    static JsonObject bankCommCode(JsonObject body, Context ctx) {
        String cardNo = nz(str(body, "cardNo")).replace(" ", "");
        JsonObject bin = cardNo.length() < 12 ? null : ctx.store.find("cardBins", "bin", cardNo.substring(0, 6));
        if (bin == null || !"交通银行".equals(str(bin, "bankName")) || !"2".equals(str(bin, "cardType"))) {
            return obj("code", "121", "msg", "卡号有误，仅支持交通银行信用卡");
        }
        if (expired(str(body, "expiryDate"))) return obj("code", "117", "msg", "卡号与有效期不符");
        JsonObject a = withCode(ctx, attempt(body, ctx, "bocommcreditcard"), str(body, "mobile") != null
                ? str(body, "mobile") : "the phone kept by the bank for card " + cardNo.substring(cardNo.length() - 4));
        a.addProperty("cardNo", cardNo);
        return obj("code", "00", "msg", "验证码已发送");
    }

    static JsonObject bankCommPay(JsonObject body, Context ctx) {
        String cardNo = nz(str(body, "cardNo")).replace(" ", "");
        JsonObject a = null;
        for (JsonObject x : ctx.store.where("payAttempts", "payMark", "bocommcreditcard")) {
            if (cardNo.equals(str(x, "cardNo")) && java.util.Objects.equals(str(x, "orderSerialId"), str(body, "orderSerialId"))) a = x;
        }
        if (a == null) return obj("code", "121", "msg", "请重新获取验证码");
        if (!str(a, "smsCode").equals(str(body, "validCode"))) return obj("code", "125", "msg", "验证码错误，请重新输入");
        return paid(ctx, a) ? obj("code", "00", "actualAmount", str(a, "amount"))
                : obj("code", "99", "msg", "支付未完成，请稍后查询订单");
    }

    /** A bound card (bindCardId) or a new one (number looked up by prefix): a code is texted, status "1". */
    static JsonObject jinfuPay(JsonObject body, Context ctx) {
        String bankName, mobile = str(body, "custormMobile");
        if (str(body, "bindCardId") != null) {
            JsonObject card = null;
            for (JsonObject c : ctx.store.where("bankcards", "memberId", str(body, "memberId"))) {
                if (str(c, "bindCradCode").equals(str(body, "bindCardId"))) card = c;
            }
            if (card == null) return obj("payStatus", "0", "result", "该银行卡已解绑");
            bankName = str(card, "bankName");
            mobile = str(card, "mobile");
        } else {
            String cardNo = plain(body, "cardNo");
            JsonObject bin = cardNo.length() < 12 ? null : ctx.store.find("cardBins", "bin", cardNo.substring(0, 6));
            if (bin == null) return obj("payStatus", "0", "result", "暂不支持该银行卡");
            bankName = str(bin, "bankName");
        }
        JsonObject a = withCode(ctx, attempt(body, ctx, "jfcard"), mobile);
        a.addProperty("bankName", bankName);
        return obj("serialId", str(a, "id"), "payStatus", "1", "needValidCode", "1",
                "payTime", String.valueOf(System.currentTimeMillis()));
    }

    static JsonObject jinfuConfirm(JsonObject body, Context ctx) {
        JsonObject a = ctx.store.find("payAttempts", "id", str(body, "confirmSerialId"));
        if (a == null) return ctx.fail("0002", "支付信息已失效，请重新支付");
        if (!str(a, "smsCode").equals(str(body, "validCode"))) return obj("payStatus", "4", "result", "验证码错误");
        return paid(ctx, a) ? obj("payStatus", "3", "actualAmount", str(a, "amount"), "serialId", str(a, "id"))
                : obj("payStatus", "5", "result", "支付未完成，请稍后查询订单", "serialId", str(a, "id"));
    }
}
