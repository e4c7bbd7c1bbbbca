// Stand-in for the EP6 shop backend: an HTTP server with Basic auth for the REST API and the SOAP basket service.
package standin.ep6;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves http://HOST:PORT/epages/{shopId}.soap (the basket service) and
 * http://HOST:PORT/epages/{shopId}.rest/api/... (the REST API, one area class per first path
 * segment), with the data in the EP6 store database. Usage: Ep6StandIn PORT JDBC_URL [FEED_DIR].
 */
public final class Ep6StandIn {

    private static final Pattern PATH = Pattern.compile("/epages/([^/]+)\\.(soap|rest)(?:/api/(.*))?");

    private final Db db;
    private final Map<String, Area> areas = new HashMap<>();
    private final BasketSoap basketSoap;

    private Ep6StandIn(Db db, File feedDir) {
        this.db = db;
        this.basketSoap = new BasketSoap(db);
        final ShopArea shop = new ShopArea(db);
        areas.put("currencies", shop);
        areas.put("locales", shop);
        areas.put("carts", new CartArea(db));
        areas.put("payments", new AmazonNotificationArea(db));
        areas.put("product_portals", new PortalArea(db, feedDir));
    }

    /** A part of the REST API: answers the calls whose path starts with the segment it is registered for. */
    interface Area {
        void handle(Call call) throws Exception;
    }

    public static HttpServer start(int port, String jdbcUrl, File feedDir) throws IOException {
        final Ep6StandIn standIn = new Ep6StandIn(new Db(jdbcUrl), feedDir);
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final HttpContext context = server.createContext("/epages/", standIn::handle);
        context.setAuthenticator(new BasicAuthenticator("ep6", StandardCharsets.UTF_8) {
            @Override
            public boolean checkCredentials(String username, String password) {
                return standIn.isLogin(username, password);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        final File feedDir = new File(args.length > 2 ? args[2] : "target/ep6-feeds");
        start(Integer.parseInt(args[0]), args[1], feedDir);
        System.out.println("EP6 stand-in on http://127.0.0.1:" + args[0] + "/epages/ over " + args[1]);
    }

    /** An app key is sent after the login and the password, separated by \u0001; the login part is checked. */
    private boolean isLogin(String username, String password) {
        try {
            return db.first("SELECT login FROM webservicelogin WHERE login = ? AND password = ?",
                    username.split("\u0001")[0], password.split("\u0001")[0]) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            final Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
            if (!m.matches() || "soap".equals(m.group(2)) != (m.group(3) == null)) {
                Call.send(exchange, 404, "text/plain", "no such resource");
                return;
            }
            final Call call = new Call(exchange, db, m.group(1), m.group(3));
            if (m.group(3) == null) {
                basketSoap.handle(call);
                return;
            }
            final Area area = areas.get(call.segment(0));
            if (area == null) {
                call.status(404);
            } else {
                area.handle(call);
            }
        } catch (Call.Reply reply) {
            Call.send(exchange, reply.status, "text/plain", reply.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Call.send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }
}
