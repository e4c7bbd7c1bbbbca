// Stand-in for the EP6 shop backend: GET carts/{id}, the basket that the SOAP basket service keeps.
package standin.ep6;

import static de.epages.ws.WebServiceCall.JSON;

import com.neovisionaries.i18n.CountryCode;

import de.epages.ws.shop3.model.TAddressNamed;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * {"cartId", "lineItemContainer": {"productLineItems": [{"lineItemId", "productId", "quantity",
 * "links": [{"rel": "product", "href": ".../api/products/{productId}"}]}]}, "billingAddress",
 * "shippingAddress"}; an address has the fields of the cart API (country as ISO 3166 alpha-2,
 * birthday as yyyy-MM-dd), null fields left out.
 */
final class CartArea implements Ep6StandIn.Area {

    private final Db db;

    CartArea(Db db) {
        this.db = db;
    }

    @Override
    public void handle(Call call) throws Exception {
        if (call.segments() != 2) {
            call.status(404);
            return;
        }
        if (!"GET".equals(call.method())) {
            call.status(405);
            return;
        }
        final List<Map<String, Object>> baskets = db.query("SELECT guid, billingaddress, shippingaddress FROM basket"
                + " WHERE guid = ? AND shopid = ?", call.segment(1), call.shopId());
        if (baskets.isEmpty()) {
            throw new Call.Reply(404, "Cart " + call.segment(1) + " not found.");
        }
        final Map<String, Object> basket = baskets.get(0);
        final List<Map<String, Object>> lineItems = new ArrayList<>();
        for (Map<String, Object> row : db.query("SELECT li.guid, o.guid AS productguid, li.quantity FROM basketlineitem li"
                + " JOIN object o ON o.objectid = li.productid WHERE li.basketguid = ? ORDER BY li.id", basket.get("guid"))) {
            final Map<String, Object> lineItem = new LinkedHashMap<>();
            lineItem.put("lineItemId", row.get("guid"));
            lineItem.put("productId", row.get("productguid"));
            lineItem.put("quantity", row.get("quantity"));
            final Map<String, Object> link = new LinkedHashMap<>();
            link.put("rel", "product");
            link.put("href", call.restBase() + "products/" + row.get("productguid"));
            lineItem.put("links", Collections.singletonList(link));
            lineItems.add(lineItem);
        }
        final Map<String, Object> cart = new LinkedHashMap<>();
        cart.put("cartId", basket.get("guid"));
        cart.put("lineItemContainer", Collections.singletonMap("productLineItems", lineItems));
        cart.put("billingAddress", address((String) basket.get("billingaddress")));
        cart.put("shippingAddress", address((String) basket.get("shippingaddress")));
        call.json(200, cart);
    }

    private static Map<String, Object> address(String json) throws Exception {
        if (json == null) {
            return null;
        }
        final TAddressNamed a = JSON.readValue(json, TAddressNamed.class);
        final Map<String, Object> address = new LinkedHashMap<>();
        put(address, "salutation", a.getSalutation());
        put(address, "title", a.getTitle());
        put(address, "firstName", a.getFirstName());
        put(address, "lastName", a.getLastName());
        put(address, "company", a.getCompany());
        put(address, "street", a.getStreet());
        put(address, "streetDetails", a.getStreet2());
        put(address, "zipCode", a.getZipcode());
        put(address, "city", a.getCity());
        put(address, "state", a.getState());
        put(address, "country", a.getCountryID() == null ? null : CountryCode.getByCode(a.getCountryID().intValue()).getAlpha2());
        put(address, "emailAddress", a.getEMail());
        put(address, "vatId", a.getVATID());
        put(address, "birthday", a.getBirthday() == null ? null
                : a.getBirthday().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().toString());
        return address;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
