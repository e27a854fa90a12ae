// Stand-in for the app's backend (which cannot be had): a small HTTP server on 127.0.0.1 that speaks the app's
// JSON envelope through the app's secure strategies and answers its services from an in-memory store.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualerel.lib.biz.openssl.Crypto;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubServer {
    /** Signing keys of the app's SecureStrategyV1..V5 (V5 keeps V4's keys), by secver. */
    private static final String[] REQUEST_KEYS = {null, "REQUEST_KEY_V1_PLACEHOLDER", "REQUEST_KEY_V2_PLACEHOLDER",
            "REQUEST_KEY_V3_PLACEHOLDER", "REQUEST_KEY_V4_PLACEHOLDER", "REQUEST_KEY_V4_PLACEHOLDER"};
    private static final String[] RESPONSE_KEYS = {null, null, "RESPONSE_KEY_V2_PLACEHOLDER",
            "RESPONSE_KEY_V3_PLACEHOLDER", "RESPONSE_KEY_V4_PLACEHOLDER", "RESPONSE_KEY_V4_PLACEHOLDER"};
    /** Parts that add services: each class that exists has public static void register(StubServer). */
    private static final String[] PARTS = {"AccountServices", "DiaryHomeServices",
            "DiaryNotesServices", "CoreDataServices", "CommentImServices", "OrdersServices",
            "PaymentServices", "PlacesServices", "WebappServices", "LianlianServices"};

    public final Store store;
    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Service> services = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        http.createContext("/", this::exchange);
    }

    /** A new server on a free port, with every part's services and seed data; its URL is baseUrl(). */
    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            StartServices.register(s);
            for (String part : PARTS) {
                Class<?> c;
                try {
                    c = Class.forName("stubs.server." + part);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                c.getMethod("register", StubServer.class).invoke(null, s);
            }
            s.http.start();
            return s;
        } catch (Exception e) {
            throw new RuntimeException("stand-in server did not start", e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start().baseUrl());
    }

    /** "http://127.0.0.1:PORT/": the value for Config.hostName. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers the service of this name (the header's service name), on any path. */
    public void add(String serviceName, Service service) {
        services.put(serviceName, service);
    }

    /** Answers the service of this name on this path only (for names that several paths use). */
    public void add(String path, String serviceName, Service service) {
        services.put(path.toLowerCase() + "#" + serviceName, service);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1).toLowerCase();
            if (path.startsWith("files/")) {
                sendFile(ex, path.substring(6));
            } else {
                answer(ex, path, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, String path, String raw) throws IOException {
        Headers in = ex.getRequestHeaders();
        int ver = Store.toInt(in.getFirst("secver"), 0);
        if (ver < 0 || ver >= REQUEST_KEYS.length) ver = 0;
        if (ver > 0 && !md5(raw + REQUEST_KEYS[ver]).equals(in.getFirst("reqdata"))) {
            System.err.println("[server] request reqdata does not match its V" + ver + " signature");
        }
        JsonObject request = JsonParser.parseString(raw).getAsJsonObject().getAsJsonObject("request");
        JsonObject header = request.getAsJsonObject("header");
        JsonElement b = request.get("body");
        if (b != null && b.isJsonPrimitive()) { // V2 sends Base64(Crypto.encryptHttp(bodyJson))
            b = JsonParser.parseString(new String(Crypto.decryptHttp(Base64.getMimeDecoder().decode(b.getAsString())),
                    StandardCharsets.UTF_8));
        }
        JsonObject body = b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
        JsonObject clientInfo = body.has("clientInfo") && body.get("clientInfo").isJsonObject()
                ? body.getAsJsonObject("clientInfo") : new JsonObject();
        String session = null;
        if (ver >= 4) {
            session = in.getFirst("sxx");
            synchronized (sessions) {
                if (session == null || !sessions.contains(session)) {
                    session = UUID.randomUUID().toString();
                    sessions.add(session);
                }
            }
        }
        String name = serviceName(header);
        Context ctx = new Context(this, name, path, header, clientInfo, session);
        Service service = services.get(path + "#" + name);
        if (service == null) service = services.get(name);
        JsonObject out = null;
        if (service == null) {
            ctx.rspType = "1";
            ctx.rspCode = "9999";
            ctx.rspDesc = "unknown service " + name;
        } else {
            try {
                synchronized (store) {
                    out = service.handle(body, ctx);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                ctx.rspType = "1";
                ctx.rspCode = "9999";
                ctx.rspDesc = String.valueOf(e);
            }
        }
        System.err.println("[server] " + path + " " + name + " -> " + ctx.rspType + "/" + ctx.rspCode);

        JsonObject rspHeader = Store.obj("rspType", ctx.rspType, "rspCode", ctx.rspCode, "rspDesc", ctx.rspDesc,
                "rspTime", String.valueOf(System.currentTimeMillis()));
        JsonObject response = new JsonObject();
        response.add("header", rspHeader);
        if (out == null) out = new JsonObject();
        if (ver == 2) { // V2 answers its body encrypted the same way
            response.addProperty("body", Base64.getEncoder().encodeToString(Crypto.encryptHttp(gson.toJson(out))));
        } else {
            response.add("body", out);
        }
        JsonObject envelope = new JsonObject();
        envelope.add("response", response);
        String text = ascii(gson.toJson(envelope));
        Headers outHeaders = ex.getResponseHeaders();
        if (ver >= 2) { // signed as ResponseSecureStrategy checks it: secver and MD5(body + response key)
            outHeaders.set("secver", String.valueOf(ver));
            outHeaders.set("reqdata", md5(text + RESPONSE_KEYS[ver]));
        }
        if (session != null) outHeaders.set("sxx", session);
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String serviceName(JsonObject header) {
        if (header != null) {
            for (Map.Entry<String, JsonElement> e : header.entrySet()) {
                if (e.getKey().equalsIgnoreCase("serviceName") && e.getValue().isJsonPrimitive()) {
                    return e.getValue().getAsString();
                }
            }
        }
        return "";
    }

    private void sendFile(HttpExchange ex, String id) throws IOException {
        byte[] data;
        String type;
        synchronized (store) {
            data = store.files.get(id);
            type = store.fileTypes.get(id);
        }
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, type, data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    /** Non-ASCII characters as \\uXXXX, so the client reads the same text whatever its default charset. */
    private static String ascii(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 0x80) sb.append(c);
            else sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /** Lower-case hex MD5 of the UTF-8 text, as the client's MD5.getMD5. */
    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A password as the client sends it: Base64(Crypto.encrypt(text)). */
    public static String clientPassword(String text) {
        return Base64.getEncoder().encodeToString(Crypto.encrypt(text));
    }

    /** The text inside a password the client sent (the inverse of clientPassword). */
    public static String passwordText(String sent) {
        return new String(Crypto.decryptHttp(Base64.getMimeDecoder().decode(sent)), StandardCharsets.UTF_8);
    }
}
