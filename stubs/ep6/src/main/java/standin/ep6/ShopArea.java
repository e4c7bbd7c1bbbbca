// Stand-in for the EP6 shop backend: GET currencies and GET locales of a shop.
package standin.ep6;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * {"defaultCurrency": "EUR", "currencies": ["EUR", ...]} (the activated ones, by position) and
 * {"defaultLocale": "de_DE", "locales": ["de_DE", ...]} (by position).
 */
final class ShopArea implements Ep6StandIn.Area {

    private final Db db;

    ShopArea(Db db) {
        this.db = db;
    }

    @Override
    public void handle(Call call) throws Exception {
        if (!"GET".equals(call.method()) || call.segments() != 1) {
            call.status(call.segments() == 1 ? 405 : 404);
            return;
        }
        final int shopId = call.shopId();
        final Map<String, Object> answer = new LinkedHashMap<>();
        if ("currencies".equals(call.segment(0))) {
            answer.put("defaultCurrency", db.first("SELECT currencyid FROM site WHERE siteid = ?", shopId));
            answer.put("currencies", column(db.query("SELECT currencyid FROM shopcurrency WHERE shopid = ?"
                    + " AND isactivated = 1 ORDER BY position", shopId)));
        } else {
            answer.put("defaultLocale", db.first("SELECT localeid FROM site WHERE siteid = ?", shopId));
            answer.put("locales", column(db.query("SELECT localeid FROM sitelocalemap WHERE siteid = ? ORDER BY position", shopId)));
        }
        call.json(200, answer);
    }

    private static List<Object> column(List<Map<String, Object>> rows) {
        final List<Object> values = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            values.add(row.values().iterator().next());
        }
        return values;
    }
}
