// Stand-in for the EP6 shop backend: POST payments/amazon/notifications/{type} (kept, 204) and GET them back.
package standin.ep6;

import static de.epages.ws.WebServiceCall.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Keeps each notification body as it came; GET of the same path lists the kept bodies of the shop,
 * oldest first.
 */
final class AmazonNotificationArea implements Ep6StandIn.Area {

    private static final List<String> TYPES = Arrays.asList("authorization", "capture", "order");

    private final Db db;

    AmazonNotificationArea(Db db) {
        this.db = db;
    }

    @Override
    public void handle(Call call) throws Exception {
        if (call.segments() != 4 || !"amazon".equals(call.segment(1)) || !"notifications".equals(call.segment(2))
                || !TYPES.contains(call.segment(3))) {
            call.status(404);
            return;
        }
        final String type = call.segment(3);
        if ("POST".equals(call.method())) {
            final String body = call.json().toString();
            db.update("INSERT INTO amazonpaymentnotification (shopid, type, body) VALUES (?, ?, ?)", call.shopId(), type, body);
            System.out.println("EP6 stand-in: " + call.publicId + " got the Amazon " + type + " notification " + body);
            call.status(204);
        } else if ("GET".equals(call.method())) {
            final List<Object> bodies = new ArrayList<>();
            for (Map<String, Object> row : db.query("SELECT body FROM amazonpaymentnotification WHERE shopid = ? AND type = ?"
                    + " ORDER BY id", call.shopId(), type)) {
                bodies.add(JSON.readTree((String) row.get("body")));
            }
            call.json(200, bodies);
        } else {
            call.status(405);
        }
    }
}
