// Stand-in for the EP6 shop backend: GET product_portals/products_feed_file writes the shop's product feed and answers its path.
package standin.ep6;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * The feed is a CSV file (GUID;ProductNumber) of the shop's products, written anew on each call
 * into the feed directory; the answer is {"path": its absolute path}.
 */
final class PortalArea implements Ep6StandIn.Area {

    private final Db db;
    private final File feedDir;

    PortalArea(Db db, File feedDir) {
        this.db = db;
        this.feedDir = feedDir;
    }

    @Override
    public void handle(Call call) throws Exception {
        if (call.segments() != 2 || !"products_feed_file".equals(call.segment(1))) {
            call.status(404);
            return;
        }
        if (!"GET".equals(call.method())) {
            call.status(405);
            return;
        }
        feedDir.mkdirs();
        final File feed = new File(feedDir, call.publicId + "-products.csv").getAbsoluteFile();
        try (PrintWriter out = new PrintWriter(feed, StandardCharsets.UTF_8.name())) {
            out.println("GUID;ProductNumber");
            for (Map<String, Object> row : db.query("SELECT o.guid, o.alias FROM product p JOIN object o"
                    + " ON o.objectid = p.productid WHERE p.shopid = ? ORDER BY p.productid", call.shopId())) {
                out.println(row.get("guid") + ";" + row.get("alias"));
            }
        }
        call.json(200, Collections.singletonMap("path", feed.getPath()));
    }
}
