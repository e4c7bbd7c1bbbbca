/*
 * Drives the cart endpoints through a signed client and checks the returned JSON: creation and
 * lookup, billing and shipping addresses, line items, and the 400 and 404 answers for bad input or
 * unknown ids. Each test makes its own cart through newCart, so tests share only the saved shops
 * and the one client.
 */
package com.epages.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epages.oauth1.SignedClient;
import com.epages.server.TestServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cart jobs of shop DemoShop, signed with role sf, through the program and the EP6 stand-in.
 */
public class CartTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String CARTS = "shops/DemoShop/carts";
    private static final String SHOE = "5a1f0c2e-0201-4000-8000-000000000201";
    private static final String HAT = "5a1f0c2e-0210-4000-8000-000000000210";
    /** a product of SecondShop */
    private static final String TEAPOT = "5a1f0c2e-0310-4000-8000-000000000310";

    private static SignedClient client;

    /**
     * Runs once before all tests. The shops are saved before the client is built, and every call
     * in this class then uses that client.
     */
    @BeforeClass
    public static void shopsInMongoDb() throws Exception {
        SignedClient.saveShops();
        client = new SignedClient("DemoShop", "sf");
    }

    static HttpResponse<String> call(String method, String path, String body) throws Exception {
        return client.call(method, path, body);
    }

    /**
     * Asserts the status first, with the body as the failure message, and only then parses the
     * body. A body that is not JSON makes readTree throw.
     */
    static JsonNode ok(int status, HttpResponse<String> response) throws Exception {
        assertEquals(response.body(), status, response.statusCode());
        return JSON.readTree(response.body());
    }

    /**
     * Creates an empty cart and checks that Location points at carts/{id} on the test server
     * before returning the cartId from the body.
     */
    static String newCart() throws Exception {
        HttpResponse<String> created = call("POST", CARTS, "{}");
        String id = ok(201, created).get("cartId").asText();
        assertEquals(TestServer.uri(CARTS + "/" + id).toString(), created.headers().firstValue("Location").get());
        return id;
    }

    @Test
    public void aNewCartIsEmptyAndFoundByItsId() throws Exception {
        String id = newCart();
        JsonNode cart = ok(200, call("GET", CARTS + "/" + id, null));
        assertEquals(id, cart.get("cartId").asText());
        // A new cart has an empty productLineItems array and a null billing address.
        assertEquals(0, cart.get("lineItemContainer").get("productLineItems").size());
        assertTrue(cart.get("billingAddress").isNull());
        // An unknown cart id answers 404.
        assertEquals(404, call("GET", CARTS + "/no-such-cart", null).statusCode());
    }

    @Test
    public void addressesAreSetAndCleared() throws Exception {
        String id = newCart();
        String billing = "{\"firstName\":\"Eva\",\"lastName\":\"Muster\",\"street\":\"Hauptstr. 1\",\"zipCode\":\"04109\","
                + "\"city\":\"Leipzig\",\"country\":\"DE\",\"emailAddress\":\"eva@example.com\",\"birthday\":\"1980-05-01\"}";
        JsonNode cart = ok(200, call("PUT", CARTS + "/" + id + "/billing-address", billing));
        // Compared as JSON trees, so the cart must echo every billing field as sent, regardless of
        // field order.
        assertEquals(JSON.readTree(billing), cart.get("billingAddress"));
        cart = ok(200, call("PUT", CARTS + "/" + id + "/shipping-address", "{\"lastName\":\"Gast\",\"country\":\"AT\"}"));
        // Setting the shipping address keeps the billing address, so both last names and the
        // shipping country appear in one cart.
        assertEquals("Gast AT Muster", cart.get("shippingAddress").get("lastName").asText() + " "
                + cart.get("shippingAddress").get("country").asText() + " " + cart.get("billingAddress").get("lastName").asText());

        // Deleting one address clears only that address and leaves the other in place.
        cart = ok(200, call("DELETE", CARTS + "/" + id + "/billing-address", null));
        assertTrue(cart.get("billingAddress").isNull());
        assertEquals("Gast", cart.get("shippingAddress").get("lastName").asText());
        cart = ok(200, call("DELETE", CARTS + "/" + id + "/shipping-address", null));
        assertTrue(cart.get("shippingAddress").isNull());
    }

    @Test
    public void invalidAddressesAreRefused() throws Exception {
        String id = newCart();
        // checked here: no last name, a malformed e-mail address
        assertEquals(400, call("PUT", CARTS + "/" + id + "/billing-address", "{\"country\":\"DE\"}").statusCode());
        assertEquals(400, call("PUT", CARTS + "/" + id + "/shipping-address",
                "{\"lastName\":\"X\",\"country\":\"DE\",\"emailAddress\":\"nobody\"}").statusCode());
        // checked by the shop: a country it does not know
        assertEquals(400, call("PUT", CARTS + "/" + id + "/billing-address", "{\"lastName\":\"X\",\"country\":\"XX\"}").statusCode());
        // An unknown cart answers 404 even when the address body is valid.
        assertEquals(404, call("PUT", CARTS + "/no-such-cart/billing-address", "{\"lastName\":\"X\",\"country\":\"DE\"}").statusCode());
    }

    @Test
    public void lineItemsAreAddedChangedAndRemoved() throws Exception {
        String id = newCart();
        String items = CARTS + "/" + id + "/line-items";
        // The Location after adding a line item points at the cart, not at the new line item.
        HttpResponse<String> added = call("POST", items, "{\"productId\":\"" + SHOE + "\",\"quantity\":2}");
        assertEquals(TestServer.uri(CARTS + "/" + id).toString(), added.headers().firstValue("Location").get());
        ok(201, added);
        // The response to the second add holds both items in the order they were added, which is
        // why index 0 below is the shoe.
        JsonNode lineItems = ok(201, call("POST", items, "{\"productId\":\"" + HAT + "\",\"quantity\":1}"))
                .get("lineItemContainer").get("productLineItems");
        assertEquals(2, lineItems.size());
        JsonNode shoe = lineItems.get(0);
        // quantity is read as a double, so a quantity of 2 compares as 2.0.
        assertEquals(SHOE + " 2.0", shoe.get("productId").asText() + " " + shoe.get("quantity").asDouble());
        // the shop's links lead to this service
        assertEquals(TestServer.uri("shops/DemoShop/products/" + SHOE).toString(), shoe.get("links").get(0).get("href").asText());

        // A line item is addressed by its lineItemId under the cart's line-items path.
        String shoeItem = items + "/" + shoe.get("lineItemId").asText();
        // Changing the quantity answers 200 with the cart, and the delta of 0 demands exactly 5.0.
        assertEquals(5.0, ok(200, call("PUT", shoeItem, "{\"quantity\":5}")).get("lineItemContainer").get("productLineItems")
                .get(0).get("quantity").asDouble(), 0);
        // Deleting the shoe leaves only the hat, and the later GET confirms the removal was stored
        // and not only reported.
        lineItems = ok(200, call("DELETE", shoeItem, null)).get("lineItemContainer").get("productLineItems");
        assertEquals(1, lineItems.size());
        assertEquals(HAT, lineItems.get(0).get("productId").asText());
        assertEquals(1, ok(200, call("GET", CARTS + "/" + id, null)).get("lineItemContainer").get("productLineItems").size());
    }

    @Test
    public void unknownCartsProductsAndLineItems() throws Exception {
        String items = CARTS + "/" + newCart() + "/line-items";
        // Adding to an unknown cart is a 404, while adding a product of another shop to a known
        // cart is a 400.
        assertEquals(404, call("POST", CARTS + "/no-such-cart/line-items", "{\"productId\":\"" + SHOE + "\",\"quantity\":1}").statusCode());
        assertEquals(400, call("POST", items, "{\"productId\":\"" + TEAPOT + "\",\"quantity\":1}").statusCode());
        // Unknown line item ids answer 404 for both update and delete.
        assertEquals(404, call("PUT", items + "/no-such-item", "{\"quantity\":1}").statusCode());
        assertEquals(404, call("DELETE", items + "/no-such-item", null).statusCode());
    }
}
