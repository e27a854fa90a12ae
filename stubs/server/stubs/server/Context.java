// Stand-in for the app's backend (which cannot be had): what a service knows of the request it answers.
package stubs.server;

import com.google.gson.JsonObject;

public class Context {
    public final StubServer server;
    public final Store store;
    /** The header's service name, the URL path (lowercase, without the leading "/"), the header itself. */
    public final String service, path;
    public final JsonObject header;
    /** request.body.clientInfo (empty object if none). */
    public final JsonObject clientInfo;
    /** The session of the V4/V5 "sxx" header (given or newly made), null for other strategies. */
    public final String session;

    String rspType = "0", rspCode = "0000", rspDesc = "success";

    Context(StubServer server, String service, String path, JsonObject header, JsonObject clientInfo,
            String session) {
        this.server = server;
        this.store = server.store;
        this.service = service;
        this.path = path;
        this.header = header;
        this.clientInfo = clientInfo;
        this.session = session;
    }

    /** A business error: rspType "0" with this code ("0001" is "no data" to most lists). Returns an empty body. */
    public JsonObject fail(String code, String desc) {
        rspCode = code;
        rspDesc = desc;
        return new JsonObject();
    }
}
