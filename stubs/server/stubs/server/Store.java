// Stand-in for the app's backend (which cannot be had): the server's data, kept in memory only.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Named tables of JSON rows (users, notes, ads, ...) plus served files. */
public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    private final String baseUrl;
    private int lastId = 1000;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /** Adds the row, giving it an "id" if it has none. */
    public synchronized JsonObject add(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", newId());
        table(table).add(row);
        return row;
    }

    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, field))) return row;
        }
        return null;
    }

    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, field))) rows.add(row);
        }
        return rows;
    }

    public synchronized boolean remove(String table, String field, String value) {
        return table(table).removeIf(row -> value != null && value.equals(str(row, field)));
    }

    // ---- users: "password" is kept as the login sends it, Base64(Crypto.encrypt(MD5(password) upper case))

    public JsonObject register(String loginName, String plainPassword) {
        String id = newId();
        return add("users", obj("id", id, "memberId", id, "loginName", loginName, "mobile", loginName,
                "password", StubServer.clientPassword(StubServer.md5(plainPassword).toUpperCase()),
                "userName", loginName));
    }

    public synchronized JsonObject login(String loginName, String sentPassword) {
        for (JsonObject u : table("users")) {
            if (loginName != null && (loginName.equals(str(u, "loginName")) || loginName.equals(str(u, "mobile")))
                    && sentPassword != null && sentPassword.equals(str(u, "password"))) return u;
        }
        return null;
    }

    public JsonObject user(String memberId) {
        return find("users", "memberId", memberId);
    }

    // ---- files served at GET /files/<id>

    public synchronized String putFile(byte[] data, String contentType) {
        String id = newId();
        files.put(id, data);
        fileTypes.put(id, contentType);
        return baseUrl + "files/" + id;
    }

    /** A small solid PNG (seed art). */
    public static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    // ---- JSON helpers

    public static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** The field as a string, null if missing or not a plain value. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** Rows of a 1-based page (default page 1 of 10), copied so the answer can be changed freely. */
    public static JsonArray page(List<JsonObject> rows, String pageIndex, String pageSize) {
        int index = toInt(pageIndex, 1), size = toInt(pageSize, 10);
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (index - 1) * size); i < rows.size() && i < index * size; i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }

    public static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
