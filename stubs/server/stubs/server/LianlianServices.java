// Stand-in for two billing services that can't be had: the app backend's "LianLianPay" (CommunalPaymentParameter),
// which hands the Lianlian pay SDK its order, and the SDK's own pay server (com.zenbevio.pay.sdk posts to
// PayConfig.BASE_URL + basicinfo / querybank / cardpay), a second small HttpServer whose URL baseUrl(s) gives. Both
// answer from the store: banks by card prefix ("llBanks": bin, bank_code, bank_name, card_type 2 debit / 3 credit),
// the payer's agreements ("llAgreements": agreementno, bank_code, bind_mob, mod_passwd 1 password / 4 SMS, bound
// 1 / 0 unbound since, memberId: the member of the app's order the card was bound on), which the app backend lists
// as the member's saved cards. The SDK's requests name no user, so the server keeps one payer, this device's. A card
// pay without an SMS code texts one to the card's mobile ("llCodes") and is answered "8888" (code wanted); with
// the wrong code it is refused; with the texted one it is stored unpaid ("llPays") and answered not paid, and a new
// card is bound. Nothing here ever answers paid.
package stubs.server;

import static stubs.server.Store.obj;
import static stubs.server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class LianlianServices {

    public static void register(StubServer s) throws IOException {
        s.add("LianLianPay", LianlianServices::lianLianPay);
        for (String[] b : new String[][]{{"622202", "01020000", "工商银行", "2"}, {"621700", "01050000", "建设银行", "2"},
                {"622588", "03080000", "招商银行", "3"}, {"622260", "03010000", "交通银行", "2"}}) {
            s.store.add("llBanks", obj("bin", b[0], "bank_code", b[1], "bank_name", b[2], "card_type", b[3]));
        }
        JsonObject user = s.store.find("users", "loginName", "13800000000");
        for (String[] a : new String[][]{{"03080000", "招商银行", "6225881234", "4", "1"},
                {"01050000", "建设银行", "6217005678", "1", "1"}, {"03010000", "交通银行", "6222609012", "4", "0"}}) {
            s.store.add("llAgreements", obj("agreementno", "LL" + s.store.newId(), "bank_code", a[0], "bank_name", a[1],
                    "card_no", a[2].substring(0, 6) + "******" + a[2].substring(6), "bind_mob", "13800000000",
                    "mod_passwd", a[3], "bound", a[4], "memberId", str(user, "memberId")));
        }
        // an unpaid travel card order of the seeded user, to try the pay ways on from the start command
        if (user != null) {
            s.store.add("travelcardOrders", obj("orderSerial", "TC20261214001", "memberId", str(user, "memberId"),
                    "amount", "300", "created", String.valueOf(System.currentTimeMillis()), "customerName", "小游",
                    "mobile", "13800000000", "goodName", "旅游卡", "goodDesc", "旅游卡3张", "payStatus", "0"));
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", ex -> exchange(s.store, ex));
        http.start();
        s.store.add("llServer", obj("baseUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/"));
    }

    /** The pay SDK's server of this stand-in server: the value for PayConfig.BASE_URL. */
    public static String baseUrl(StubServer s) {
        return str(s.store.table("llServer").get(0), "baseUrl");
    }

    // ---- the app backend's LianLianPay: the order the SDK is started on

    static JsonObject lianLianPay(JsonObject body, Context ctx) {
        JsonObject bank = null;
        if ("1".equals(str(body, "isUseReserve"))) {
            JsonObject agreement = ctx.store.find("llAgreements", "agreementno", str(body, "noAgree"));
            if (agreement != null) bank = ctx.store.find("llBanks", "bank_code", str(agreement, "bank_code"));
        } else {
            String cardNo = StubServer.passwordText(str(body, "cardNo"));
            if (cardNo.length() >= 6) bank = ctx.store.find("llBanks", "bin", cardNo.substring(0, 6));
        }
        JsonObject order = ctx.store.find("travelcardOrders", "orderSerial", str(body, "orderSerialId"));
        String amount = order != null ? str(order, "amount") : str(body, "totalAmount");
        ctx.store.add("llOrders", obj("memberId", str(body, "memberId"), "orderSerialId", str(body, "orderSerialId"),
                "money_order", amount, "status", "unpaid"));
        // a card of no bank the server knows: the SDK gets no bank to pay at
        return obj("bank_code", bank == null ? "" : str(bank, "bank_code"),
                "pay_type", bank == null ? "" : str(bank, "card_type"), "money_order", amount, "bearAmount", "0",
                "activityName", "");
    }

    /** The member's bound cards as the cashier lists its saved Lianlian cards (LianCard: the card number's last four). */
    static JsonArray savedCards(Store store, String memberId) {
        JsonArray cards = new JsonArray();
        for (JsonObject a : store.where("llAgreements", "memberId", memberId)) {
            if (!"1".equals(str(a, "bound"))) continue;
            String cardNo = str(a, "card_no");
            cards.add(obj("agreeNo", str(a, "agreementno"), "cardNo", cardNo.substring(cardNo.length() - 4),
                    "mobile", str(a, "bind_mob"), "bankCode", str(a, "bank_code"), "bankName", str(a, "bank_name"),
                    "cardType", str(store.find("llBanks", "bank_code", str(a, "bank_code")), "card_type")));
        }
        return cards;
    }

    // ---- the pay SDK's server

    private static void exchange(Store store, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        JsonObject request = JsonParser.parseString(
                new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer;
        synchronized (store) {
            if (path.equals("basicinfo")) answer = basicInfo(store, request);
            else if (path.equals("querybank")) answer = queryBank(store, request);
            else if (path.equals("cardpay")) answer = cardPay(store, request);
            else answer = ret("999999", "未知交易 " + path);
        }
        System.err.println("[lianlian] " + path + " -> " + str(answer, "ret_code") + " " + str(answer, "ret_msg"));
        byte[] data = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
        ex.close();
    }

    static JsonObject ret(String code, String msg) {
        return obj("ret_code", code, "ret_msg", msg);
    }

    /** The bound cards, and the agreement last used at the order's bank (bound or not) with its check mode. */
    static JsonObject basicInfo(Store store, JsonObject request) {
        JsonObject answer = ret("0000", "交易成功");
        JsonArray cards = new JsonArray();
        for (JsonObject a : store.where("llAgreements", "bound", "1")) {
            cards.add(obj("agreementno", str(a, "agreementno"), "card_no", str(a, "card_no"),
                    "bank_code", str(a, "bank_code"), "bind_mob", str(a, "bind_mob")));
        }
        answer.add("bindcards", cards);
        JsonObject pre = store.find("llAgreements", "bank_code", str(request, "bank_no"));
        answer.addProperty("pre_card_agreeno", pre == null ? "" : str(pre, "agreementno"));
        answer.addProperty("mod_passwd", pre == null ? "4" : str(pre, "mod_passwd"));
        return answer;
    }

    static JsonObject queryBank(Store store, JsonObject request) {
        JsonObject bank = store.find("llBanks", "bank_code", str(request, "bank_no"));
        if (bank == null) return ret("1005", "暂不支持该银行");
        JsonObject answer = ret("0000", "交易成功");
        answer.addProperty("bank_code", str(bank, "bank_code"));
        answer.addProperty("bank_name", str(bank, "bank_name"));
        return answer;
    }

    static JsonObject cardPay(Store store, JsonObject request) {
        String agreementNo = str(request, "agreementno");
        String card, mobile;
        JsonObject bank = null;
        if (agreementNo != null && !agreementNo.isEmpty()) {
            JsonObject a = store.find("llAgreements", "agreementno", agreementNo);
            if (a == null || !"1".equals(str(a, "bound"))) return ret("8901", "没有有效的签约协议");
            card = str(a, "card_no");
            mobile = str(a, "bind_mob");
        } else {
            card = str(request, "card_no");
            mobile = str(request, "bind_mob");
            bank = card == null || card.length() < 16 ? null : store.find("llBanks", "bin", card.substring(0, 6));
            if (bank == null || !str(bank, "bank_code").equals(str(request, "bank_code"))) {
                return ret("1005", "卡号与所选银行不符");
            }
        }
        String code = str(request, "verify_code");
        if (code == null || code.isEmpty()) {
            store.remove("llCodes", "card_no", card);
            store.add("llCodes", obj("card_no", card, "code", PaymentServices.newSmsCode(store, mobile)));
            return ret("8888", "请输入短信验证码");
        }
        JsonObject texted = store.find("llCodes", "card_no", card);
        if (texted == null || !code.equals(str(texted, "code"))) return ret("1011", "短信验证码错误");
        store.remove("llCodes", "card_no", card);
        if (bank != null) { // the verified new card is bound, for the member of the order it pays
            List<JsonObject> orders = store.table("llOrders");
            store.add("llAgreements", obj("agreementno", "LL" + store.newId(), "bank_code", str(bank, "bank_code"),
                    "bank_name", str(bank, "bank_name"), "card_no", card.substring(0, 6) + "******"
                    + card.substring(card.length() - 4), "bind_mob", mobile, "mod_passwd", "4", "bound", "1",
                    "memberId", orders.isEmpty() ? null : str(orders.get(orders.size() - 1), "memberId")));
        }
        store.add("llPays", obj("card_no", card, "money_order", str(request, "money_order"), "status", "unpaid"));
        return ret("1900", "银行卡支付未成功，未扣款");
    }
}
