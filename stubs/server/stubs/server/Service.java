// Stand-in for the app's backend (which cannot be had): one service of the stand-in server.
package stubs.server;

import com.google.gson.JsonObject;

/** Answers one service name: gets request.body, returns response.body (or ctx.fail(...)). */
public interface Service {
    JsonObject handle(JsonObject body, Context ctx);
}
