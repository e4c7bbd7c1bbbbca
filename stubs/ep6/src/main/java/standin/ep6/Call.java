// Stand-in for the EP6 shop backend: one request to a shop, and its answer.
package standin.ep6;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import de.epages.ws.WebServiceCall;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class Call {

    /** Ends a call with a status and a plain text. */
    static final class Reply extends RuntimeException {
        final int status;

        Reply(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final HttpExchange exchange;
    final Db db;
    final String publicId;
    private final String[] segments;
    private Integer shopId;

    Call(HttpExchange exchange, Db db, String publicId, String path) {
        this.exchange = exchange;
        this.db = db;
        this.publicId = publicId;
        this.segments = path == null ? new String[0] : path.replaceAll("/+$", "").split("/");
    }

    String method() {
        return exchange.getRequestMethod();
    }

    /** The i-th segment of the path below /api/, or null. */
    String segment(int i) {
        return i < segments.length ? segments[i] : null;
    }

    int segments() {
        return segments.length;
    }

    /** The object id of the shop whose site has this public id (its web server script name part). */
    int shopId() throws Exception {
        if (shopId == null) {
            final Object id = db.first("SELECT s.shopid FROM shop s JOIN site si ON si.siteid = s.shopid"
                    + " WHERE si.webserverscriptnamepart = ?", publicId);
            if (id == null) {
                throw new Reply(404, "Shop " + publicId + " not found.");
            }
            shopId = ((Number) id).intValue();
        }
        return shopId;
    }

    /** The base of this shop's REST API as the caller reached it, ending with /api/. */
    String restBase() {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/epages/" + publicId + ".rest/api/";
    }

    String body() throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    JsonNode json() throws IOException {
        return WebServiceCall.JSON.readTree(body());
    }

    void json(int status, Object entity) throws IOException {
        send(exchange, status, "application/json", WebServiceCall.JSON.writeValueAsString(entity));
    }

    void status(int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
    }

    static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
