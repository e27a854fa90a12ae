// Stand-in for the app's backend: webapp services (offline H5 packages, page image upload, crash log,
// WeChat prepay / card coupon of H5 pages).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

public class WebappServices {
    public static void register(StubServer s) {
        // WebappParameter.WEBAPP_VERSIONCHECK_V750: newest package of projectId newer than dataVersion.
        // Rows of "webappPackages": projectId, dataVersion (integer), filePath, fileName, zipSize, md5.
        s.add("getwebappversionincrementpackagev750", (body, ctx) -> {
            String projectId = Store.str(body, "projectId");
            int have = Store.toInt(Store.str(body, "dataVersion"), 0);
            JsonObject newest = null;
            for (JsonObject row : ctx.store.where("webappPackages", "projectId", projectId)) {
                int v = Store.toInt(Store.str(row, "dataVersion"), 0);
                if (v > have && (newest == null || v > Store.toInt(Store.str(newest, "dataVersion"), 0))) {
                    newest = row;
                }
            }
            if (newest == null) {
                return ctx.fail("0001", "已是最新版本");
            }
            return Store.obj("filePath", Store.str(newest, "filePath"), "fileName", Store.str(newest, "fileName"),
                    "zipSize", Store.str(newest, "zipSize"), "md5", Store.str(newest, "md5"),
                    "dataVersion", Store.str(newest, "dataVersion"));
        });

        // WebappParameter.WEBAPP_GET_PROJECT_UPGRADE_SUMMARY: the stored projects, highest priority first.
        s.add("GetProjectUpgradeSummary", (body, ctx) -> {
            List<JsonObject> rows = ctx.store.table("webappPackages");
            JsonArray list = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonObject row : rows) {
                String pid = Store.str(row, "projectId");
                if (pid != null && seen.add(pid)) {
                    list.add(Store.obj("projectId", pid, "bagId", Store.str(row, "bagId"),
                            "priority", Store.str(row, "priority")));
                }
            }
            if (list.size() == 0) {
                return ctx.fail("0001", "暂无数据");
            }
            JsonObject res = new JsonObject();
            res.addProperty("upgradeType", "0");
            res.add("upgradeSummary", list);
            return res;
        });

        // WebappParameter.IMAGE_UPLOAD: Base64 images of a page, answered with their URLs.
        s.add("ImageUpload", (body, ctx) -> {
            JsonArray in = body.has("picUploadList") && body.get("picUploadList").isJsonArray()
                    ? body.getAsJsonArray("picUploadList") : new JsonArray();
            if (in.size() == 0) {
                return ctx.fail("0001", "没有图片");
            }
            JsonArray out = new JsonArray();
            for (int i = 0; i < in.size(); i++) {
                String stream = Store.str(in.get(i).getAsJsonObject(), "imgStream");
                byte[] data;
                try {
                    data = Base64.getMimeDecoder().decode(stream == null ? "" : stream);
                } catch (IllegalArgumentException e) {
                    return ctx.fail("0002", "图片格式错误");
                }
                String url = ctx.store.putFile(data, "image/jpeg");
                ctx.store.add("pageImages", Store.obj("memberId", Store.str(body, "memberId"),
                        "projectTag", Store.str(body, "projectTag"), "uploadType", Store.str(body, "uploadType"),
                        "imgUrl", url));
                out.add(Store.obj("imgUrl", url));
            }
            JsonObject res = new JsonObject();
            res.add("uploadImageList", out);
            return res;
        });

        // WebappParameter.SAVE_CLIENT_CRASH: kept in "clientCrashes".
        s.add("saveclientcrash", (body, ctx) -> {
            JsonObject row = body.deepCopy();
            row.remove("clientInfo");
            ctx.store.add("clientCrashes", row);
            return new JsonObject();
        });

        // WebappParameter.WEIXIN_PAYMENT: a WeChat prepay order for an order of the member (nothing is paid here).
        s.add("weixinpayment", (body, ctx) -> {
            String orderSerialId = Store.str(body, "orderSerialId");
            if (orderSerialId == null || orderSerialId.isEmpty()) {
                return ctx.fail("0001", "订单号为空");
            }
            String prepayId = "wx" + ctx.store.newId();
            String nonce = StubServer.md5(prepayId + System.nanoTime()).substring(0, 16);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            ctx.store.add("weixinPrepays", Store.obj("orderSerialId", orderSerialId,
                    "projectId", Store.str(body, "projectId"), "memberId", Store.str(body, "memberId"),
                    "prepayId", prepayId, "paid", "0"));
            return Store.obj("appId", "wx_app_placeholder", "partnerId", "1000000001", "prepayId", prepayId,
                    "nonceStr", nonce, "timeStamp", ts, "packageValue", "Sign=WXPay",
                    "sign", StubServer.md5(prepayId + nonce + ts).toUpperCase());
        });

        // WebappParameter.GET_WEIXIN_CARDCOUPON: a card coupon given to the member for an order.
        s.add("Getweixincardcoupon", (body, ctx) -> {
            String memberId = Store.str(body, "memberId");
            if (memberId == null || memberId.isEmpty()) {
                return ctx.fail("0001", "请先登录");
            }
            String cardId = "card" + ctx.store.newId();
            String code = StubServer.md5(cardId + memberId).substring(0, 12);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            ctx.store.add("weixinCards", Store.obj("cardId", cardId, "code", code, "memberId", memberId,
                    "projectId", Store.str(body, "projectId"), "orderId", Store.str(body, "orderId")));
            JsonObject res = Store.obj("cardId", cardId);
            res.add("cardExt", Store.obj("code", code, "openid", memberId, "timestamp", ts,
                    "signature", StubServer.md5(cardId + code + ts)));
            return res;
        });
    }
}
