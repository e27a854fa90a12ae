// Stand-in for the app's backend (which cannot be had): payment-part services (CommunalPaymentParameter): the travel
// card order (purchasearealist, purchase, purchasegetordercards), the cashier's pay ways (GetPayNotice, bindlist),
// the travel card account (getstatus, checkfirstactivation, setpassword, verifypassword, cardactivation) and the
// bank list (supportlistwithpy). Computed from the store. Nothing here ever reports a payment as made: pay requests
// hand out order data only, and the pay SDK stand-ins answer unpaid/cancelled.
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
            return obj("content", "out_trade_no=\"" + str(a, "id") + "\"&total_fee=\"" + str(a, "amount")
                    + "\"&subject=\"" + str(body, "goodsName") + "\"", "actualAmount", str(a, "amount"));
        });
        s.add("WeixinPay", (body, ctx) -> {
            JsonObject a = attempt(body, ctx, "wx");
            String nonce = ctx.store.newId(), time = String.valueOf(System.currentTimeMillis() / 1000);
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

        s.store.add("travelcardAreas", obj("type", "1", "cardDenomination", "500", "quantity", "1"));
        s.store.add("travelcardAreas", obj("type", "2", "cardDenomination", "100", "quantity", "2"));
        s.store.add("payTypes", obj("payMark", "alisecure", "tag", "zfb", "display", "1", "payTypeName", "支付宝",
                "payTypeDesc", "推荐支付宝用户使用", "projectTag", ""));
        s.store.add("payTypes", obj("payMark", "wx", "tag", "wx", "display", "1", "payTypeName", "微信支付",
                "payTypeDesc", "微信安全支付", "projectTag", ""));
        s.store.add("payTypes", obj("payMark", "aliwap", "tag", "zfbwap", "display", "0", "payTypeName", "支付宝网页支付",
                "payTypeDesc", "无需安装支付宝", "projectTag", ""));
        for (String[] c : new String[][]{{"1", "工商银行信用卡"}, {"2", "招商银行信用卡"}, {"3", "中国银行信用卡"}}) {
            s.store.add("creditCardTypes", obj("cardId", c[0], "cardName", c[1]));
        }
        for (String[] b : new String[][]{{"622202", "工商银行", "1"}, {"621700", "建设银行", "1"}, {"622588", "招商银行", "2"}}) {
            s.store.add("cardBins", obj("bin", b[0], "bankName", b[1], "cardType", b[2]));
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
        res.addProperty("isShowNotice", "0");
        res.addProperty("isShowll", "1");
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

    static String newSmsCode() {
        return String.valueOf(100000 + new java.util.Random().nextInt(900000));
    }

    static JsonObject bind(JsonObject body, Context ctx) {
        String memberId = str(body, "memberId"), cardNo = StubServer.passwordText(str(body, "cardNo"));
        if (boundCard(ctx, memberId, cardNo) != null) return obj("actionType", "3");
        JsonObject bin = cardNo.length() < 12 ? null : ctx.store.find("cardBins", "bin", cardNo.substring(0, 6));
        if (bin == null) return ctx.fail("0002", "暂不支持该银行卡");
        JsonObject pending = ctx.store.add("bankcardBinds", obj("serialId", "B" + ctx.store.newId(), "memberId", memberId,
                "cardNo", cardNo, "bankName", str(bin, "bankName"), "cardTypeInfo", str(body, "cardTypeInfo"),
                "mobile", str(body, "mobile"), "smsCode", newSmsCode()));
        return obj("actionType", "1", "serialId", str(pending, "serialId"));
    }

    static JsonObject sendSms(JsonObject body, Context ctx) {
        JsonObject pending = ctx.store.find("bankcardBinds", "serialId", str(body, "serialId"));
        if (pending == null) return ctx.fail("0002", "请重新提交银行卡信息");
        pending.addProperty("smsCode", newSmsCode());
        return new JsonObject();
    }

    static JsonObject bindVerify(JsonObject body, Context ctx) {
        JsonObject pending = ctx.store.find("bankcardBinds", "serialId", str(body, "serialId"));
        if (pending == null) return ctx.fail("0002", "请重新提交银行卡信息");
        if (!str(pending, "smsCode").equals(str(body, "dynamicCode"))) return ctx.fail("0003", "验证码错误");
        ctx.store.remove("bankcardBinds", "serialId", str(pending, "serialId"));
        String cardNo = str(pending, "cardNo");
        String masked = cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4);
        ctx.store.add("bankcards", obj("memberId", str(pending, "memberId"), "bindCradCode", ctx.store.newId(),
                "bankName", str(pending, "bankName"), "cardName", str(pending, "bankName"), "cardNo", masked,
                "fullCardNo", cardNo, "cardTypeInfo", str(pending, "cardTypeInfo"), "mobile", str(pending, "mobile")));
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
}
