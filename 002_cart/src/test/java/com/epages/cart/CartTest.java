package com.epages.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epages.server.TestServer;
import com.epages.shop.ShopDao;
import com.epages.shop.ShopService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Injector;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cart jobs of shop DemoShop, through the program and the EP6 stand-in.
 */
public class CartTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String CARTS = "shops/DemoShop/carts";

    @BeforeClass
    public static void shopsInMongoDb() throws Exception {
        Injector injector = TestServer.injector();
        injector.getInstance(ShopService.class).save(injector.getInstance(ShopDao.class).create(TestServer.STORE).getShop(2));
    }

    static HttpResponse<String> call(String method, String path, String body) throws Exception {
        return TestServer.send(HttpRequest.newBuilder(TestServer.uri(path)).header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build());
    }

    static JsonNode ok(int status, HttpResponse<String> response) throws Exception {
        assertEquals(response.body(), status, response.statusCode());
        return JSON.readTree(response.body());
    }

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
        assertEquals(0, cart.get("lineItemContainer").get("productLineItems").size());
        assertTrue(cart.get("billingAddress").isNull());
        assertEquals(404, call("GET", CARTS + "/no-such-cart", null).statusCode());
    }

    @Test
    public void addressesAreSetAndCleared() throws Exception {
        String id = newCart();
        String billing = "{\"firstName\":\"Eva\",\"lastName\":\"Muster\",\"street\":\"Hauptstr. 1\",\"zipCode\":\"04109\","
                + "\"city\":\"Leipzig\",\"country\":\"DE\",\"emailAddress\":\"eva@example.com\",\"birthday\":\"1980-05-01\"}";
        JsonNode cart = ok(200, call("PUT", CARTS + "/" + id + "/billing-address", billing));
        assertEquals(JSON.readTree(billing), cart.get("billingAddress"));
        cart = ok(200, call("PUT", CARTS + "/" + id + "/shipping-address", "{\"lastName\":\"Gast\",\"country\":\"AT\"}"));
        assertEquals("Gast AT Muster", cart.get("shippingAddress").get("lastName").asText() + " "
                + cart.get("shippingAddress").get("country").asText() + " " + cart.get("billingAddress").get("lastName").asText());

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
        assertEquals(404, call("PUT", CARTS + "/no-such-cart/billing-address", "{\"lastName\":\"X\",\"country\":\"DE\"}").statusCode());
    }
}
