// Stand-in for the app's backend: bridge services (background image upload of UploadImageBackgroundManager).
package stubs.server;

import com.google.gson.JsonObject;

import java.util.Base64;

public class BridgeServices {
    public static void register(StubServer s) {
        // CommentParameter.UPLOAD_COMMENT_IMAGE: one image of a comment (dpId) as Base64 in imgStreamStr.
        s.add("dianping/DianPingHandler.ashx", "DianPingPictureUpLoad", (body, ctx) -> {
            String stream = Store.str(body, "imgStreamStr");
            String dpId = Store.str(body, "dpId");
            if (stream == null || stream.isEmpty() || dpId == null || dpId.isEmpty()) {
                return ctx.fail("0001", "图片或点评为空");
            }
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(stream);
            } catch (IllegalArgumentException e) {
                return ctx.fail("0002", "图片格式错误");
            }
            String url = ctx.store.putFile(data, "image/jpeg");
            ctx.store.add("commentImages", Store.obj("dpId", dpId, "projectTag", Store.str(body, "projectTag"),
                    "memberId", Store.str(body, "memberId"), "imgUrl", url));
            JsonObject res = new JsonObject();
            res.addProperty("imgUrl", url);
            res.addProperty("imgCount", String.valueOf(ctx.store.where("commentImages", "dpId", dpId).size()));
            return res;
        });
    }
}
