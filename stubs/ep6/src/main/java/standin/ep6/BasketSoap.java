// Stand-in for the EP6 shop backend: the SOAP basket service (create, update, add/update/delete line items) over the store database.
package standin.ep6;

import static de.epages.ws.WebServiceCall.JSON;

import com.fasterxml.jackson.databind.JsonNode;

import de.epages.ws.basket.model.TAddProductLineItem_Input;
import de.epages.ws.basket.model.TAddProductLineItem_Return;
import de.epages.ws.basket.model.TCreate_Input;
import de.epages.ws.basket.model.TCreate_Return;
import de.epages.ws.basket.model.TDeleteLineItem_Return;
import de.epages.ws.basket.model.TUpdateLineItem_Input;
import de.epages.ws.basket.model.TUpdateLineItem_Return;
import de.epages.ws.basket.model.TUpdate_Input;
import de.epages.ws.basket.model.TUpdate_Return;
import de.epages.ws.common.model.TError;
import de.epages.ws.form.model.TFormError;
import de.epages.ws.shop3.model.TAddressNamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A basket's path is its GUID (the clients ask with useGuidAsPath=1); a line item's alias is
 * LineItemProduct_{its GUID}. A fault (HTTP 500 with its text) names an unknown basket or product;
 * an unknown line item is the item's error; invalid addresses are form errors.
 */
final class BasketSoap {

    static final String ALIAS_PREFIX = "LineItemProduct_";

    private final Db db;

    BasketSoap(Db db) {
        this.db = db;
    }

    void handle(Call call) throws Exception {
        if (!"POST".equals(call.method())) {
            call.status(405);
            return;
        }
        final JsonNode request = call.json();
        final String path = request.path("basketPath").asText(null);
        final JsonNode input = request.path("input");
        final int shopId = call.shopId();
        final Object result;
        switch (request.path("operation").asText()) {
            case "create":
                result = create(shopId, JSON.treeToValue(input, TCreate_Input[].class));
                break;
            case "update":
                result = update(shopId, JSON.treeToValue(input, TUpdate_Input[].class));
                break;
            case "addProductLineItem":
                result = addProductLineItem(shopId, path, JSON.treeToValue(input, TAddProductLineItem_Input[].class));
                break;
            case "updateLineItem":
                result = updateLineItem(shopId, path, JSON.treeToValue(input, TUpdateLineItem_Input[].class));
                break;
            case "deleteLineItem":
                result = deleteLineItem(shopId, path, JSON.treeToValue(input, String[].class));
                break;
            default:
                throw new Call.Reply(500, "No such operation: " + request.path("operation").asText());
        }
        call.json(200, result);
    }

    private TCreate_Return[] create(int shopId, TCreate_Input[] inputs) throws Exception {
        final TCreate_Return[] returns = new TCreate_Return[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            final String guid = UUID.randomUUID().toString();
            db.update("INSERT INTO basket (guid, shopid) VALUES (?, ?)", guid, shopId);
            returns[i] = new TCreate_Return();
            returns[i].setPath(guid);
        }
        return returns;
    }

    private TUpdate_Return[] update(int shopId, TUpdate_Input[] inputs) throws Exception {
        final TUpdate_Return[] returns = new TUpdate_Return[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            final TUpdate_Input input = inputs[i];
            returns[i] = new TUpdate_Return();
            final List<TFormError> formErrors = new ArrayList<>();
            validate(input.getBillingAddress(), formErrors);
            validate(input.getShippingAddress(), formErrors);
            if (!isBasket(shopId, input.getPath())) {
                returns[i].setError(new TError("Basket " + input.getPath() + " not found."));
            } else if (!formErrors.isEmpty()) {
                returns[i].setFormErrors(formErrors.toArray(new TFormError[0]));
            } else {
                db.update("UPDATE basket SET billingaddress = ?, shippingaddress = ? WHERE guid = ?",
                        toJson(input.getBillingAddress()), toJson(input.getShippingAddress()), input.getPath());
            }
        }
        return returns;
    }

    private TAddProductLineItem_Return[] addProductLineItem(int shopId, String path, TAddProductLineItem_Input[] inputs)
            throws Exception {
        requireBasket(shopId, path);
        final Object[] productIds = new Object[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            productIds[i] = db.first("SELECT p.productid FROM product p JOIN object o ON o.objectid = p.productid"
                    + " WHERE o.guid = ? AND p.shopid = ?", inputs[i].getGUID(), shopId);
            if (productIds[i] == null) {
                // what the client reports when the service answers an unknown product
                throw new Call.Reply(500, "org.xml.sax.SAXException: Invalid element in "
                        + TAddProductLineItem_Return.class.getName() + " - Path");
            }
        }
        final TAddProductLineItem_Return[] returns = new TAddProductLineItem_Return[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            if (db.update("UPDATE basketlineitem SET quantity = quantity + ? WHERE basketguid = ? AND productid = ?",
                    inputs[i].getQuantity(), path, productIds[i]) == 0) {
                db.update("INSERT INTO basketlineitem (guid, basketguid, productid, quantity) VALUES (?, ?, ?, ?)",
                        UUID.randomUUID().toString(), path, productIds[i], inputs[i].getQuantity());
            }
            returns[i] = new TAddProductLineItem_Return();
        }
        return returns;
    }

    private TUpdateLineItem_Return[] updateLineItem(int shopId, String path, TUpdateLineItem_Input[] inputs) throws Exception {
        requireBasket(shopId, path);
        final TUpdateLineItem_Return[] returns = new TUpdateLineItem_Return[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            returns[i] = new TUpdateLineItem_Return();
            if (db.update("UPDATE basketlineitem SET quantity = ? WHERE basketguid = ? AND guid = ?",
                    inputs[i].getQuantity(), path, lineItemGuid(inputs[i].getAlias())) == 0) {
                returns[i].setError(noChild(path, inputs[i].getAlias()));
            }
        }
        return returns;
    }

    private TDeleteLineItem_Return[] deleteLineItem(int shopId, String path, String[] aliases) throws Exception {
        requireBasket(shopId, path);
        final TDeleteLineItem_Return[] returns = new TDeleteLineItem_Return[aliases.length];
        for (int i = 0; i < aliases.length; i++) {
            returns[i] = new TDeleteLineItem_Return();
            if (db.update("DELETE FROM basketlineitem WHERE basketguid = ? AND guid = ?", path, lineItemGuid(aliases[i])) == 0) {
                returns[i].setError(noChild(path, aliases[i]));
            }
        }
        return returns;
    }

    private static void validate(TAddressNamed address, List<TFormError> errors) {
        if (address == null) {
            return;
        }
        if (address.getLastName() == null || address.getLastName().trim().isEmpty()) {
            errors.add(new TFormError("MISSING", "LastName"));
        }
        if (address.getCountryID() == null) {
            errors.add(new TFormError("MISSING", "CountryID"));
        }
        if (address.getEMail() != null && !address.getEMail().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.add(new TFormError("INVALID", "EMail"));
        }
    }

    private boolean isBasket(int shopId, String path) throws Exception {
        return db.first("SELECT guid FROM basket WHERE guid = ? AND shopid = ?", path, shopId) != null;
    }

    private void requireBasket(int shopId, String path) throws Exception {
        if (!isBasket(shopId, path)) {
            throw new Call.Reply(500, "Object with path " + path + " not found.");
        }
    }

    private static String lineItemGuid(String alias) {
        return alias != null && alias.startsWith(ALIAS_PREFIX) ? alias.substring(ALIAS_PREFIX.length()) : "";
    }

    private static TError noChild(String path, String alias) {
        return new TError("Basket " + path + " doesn't contain a child with the alias " + alias + ".");
    }

    private static String toJson(TAddressNamed address) throws Exception {
        return address == null ? null : JSON.writeValueAsString(address);
    }
}
