/*
 * Covers the product endpoints of DemoShop: search, reading by id, create/patch/delete, the stock
 * level, the change feed, sub-resources and error statuses. The shop is indexed afresh once per
 * class, and one client with products_read and products_write makes most calls; the permission
 * checks use extra clients with fewer roles. body checks each status before parsing, and prints
 * the response on a mismatch.
 */
package com.epages.product;

import static com.epages.product.ProductClient.HAT;
import static com.epages.product.ProductClient.SHOE;
import static com.epages.product.ProductClient.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * shops/{shopId}/products: search, read, write, the change feed, sub-resources and the errors.
 */
public class ProductApiTest {

    /**
     * Set in indexedShop and shared by all tests of the class.
     */
    private static ProductClient client;

    @BeforeClass
    public static void indexedShop() throws Exception {
        ProductClient.indexShop();
        client = new ProductClient("products_read", "products_write");
    }

    @Test
    public void search() throws Exception {
        // The en_GB search for "hat" finds exactly one product.
        JsonNode hits = body(200, client.get("products?q=hat&locale=en_GB"));
        assertEquals(1, hits.get("results").asInt());
        assertEquals("Hiking hat", hits.at("/items/0/name").asText());
        // the products of a category (and its sub-categories), the dearest first
        JsonNode shoes = body(200, client.get("products?categoryId=5a1f0c2e-0101-4000-8000-000000000101&sort=price&direction=desc"));
        assertEquals(SHOE, shoes.at("/items/0/productId").asText());
        // With 1 per page, page 2 holds one item, while results still counts all matches (more
        // than 2).
        JsonNode page = body(200, client.get("products?resultsPerPage=1&page=2"));
        assertEquals(1, page.get("items").size());
        assertTrue(page.get("results").asInt() > 2);
        // no product sits in the root category itself
        assertEquals(0, body(200, client.get("products?categoryId=5a1f0c2e-0100-4000-8000-000000000100")).get("results").asInt());
    }

    @Test
    public void byIds() throws Exception {
        // Items come back in the order the id parameters are given: hat, then shoe.
        JsonNode page = body(200, client.get("products?id=" + HAT + "&id=" + SHOE));
        assertEquals(HAT, page.at("/items/0/productId").asText());
        assertEquals(SHOE, page.at("/items/1/productId").asText());
        assertTrue(page.at("/items/1/links/0/href").asText().endsWith("/rs/api/shops/DemoShop/products/" + SHOE));
    }

    @Test
    public void oneWithItsShippingMethods() throws Exception {
        // The de_DE locale gives the German name, and the product carries a stocklevel field.
        JsonNode hat = body(200, client.get("products/" + HAT + "?locale=de_DE"));
        assertEquals("Wanderhut", hat.get("name").asText());
        assertTrue(hat.has("stocklevel"));
        String href = hat.at("/shippingMethodsRestrictedTo/0/href").asText();
        // The href is absolute; cutting it at "shipping-methods" leaves a path such as
        // shipping-methods/x, to which the client adds shops/DemoShop/.
        assertEquals("Standard shipping", body(200, client.get(href.substring(href.indexOf("shipping-methods")) + "?locale=en_GB"))
                .get("name").asText());
        // description HTML is cleaned, its links made absolute against the shop
        String description = body(200, client.get("products/" + SHOE + "?locale=en_GB")).get("shortDescription").asText();
        // The description is passed as the message so a failure shows it.
        assertTrue(description, description.matches(".*href=\"https?://[^\"]+/Shoes\".*"));
    }

    @Test
    public void createPatchStockLevelDelete() throws Exception {
        // System.nanoTime makes the product number unique, so repeated runs do not clash.
        HttpResponse<String> created = client.send("POST", "products?locale=en_GB", "{\"productNumber\":\"Cap-" + System.nanoTime()
                + "\",\"name\":\"Cap\"}");
        String id = body(201, created).get("productId").asText();
        // The Location header is absolute and ends with the new product's id.
        assertTrue(created.headers().firstValue("Location").get().endsWith("/rs/api/shops/DemoShop/products/" + id));
        // A JSON Patch document with its own content type replaces the name.
        assertEquals("Sun cap", body(200, client.send("PATCH", "products/" + id + "?locale=en_GB", "application/json-patch+json",
                "[{\"op\":\"replace\",\"path\":\"/name\",\"value\":\"Sun cap\"}]".getBytes())).get("name").asText());
        // a product without stock level has none (null), a change starts it
        assertTrue(body(200, client.get("products/" + id + "/stock-level")).get("stocklevel").isNull());
        // From no stock level, a change of 2 gives 2, and the following GET shows it was stored.
        assertEquals(2, body(200, client.send("PUT", "products/" + id + "/stock-level", "{\"changeStocklevel\":2}")).get("stocklevel").asInt());
        assertEquals(2, body(200, client.get("products/" + id + "/stock-level")).get("stocklevel").asInt());
        assertEquals(204, client.send("DELETE", "products/" + id, null, null).statusCode());
        // Once the product is deleted, both reading it and deleting it again answer 404.
        assertEquals(404, client.get("products/" + id).statusCode());
        assertEquals(404, client.send("DELETE", "products/" + id, null, null).statusCode());
    }

    @Test
    public void updated() throws Exception {
        // changedAfter is a date-time without a zone; the first changed item is the shoe with the
        // time shown.
        JsonNode first = body(200, client.get("products/updated/stocklevel?changedAfter=2024-01-01T00:00")).at("/items/0");
        assertEquals(SHOE, first.at("/item/productId").asText());
        assertEquals("2024-03-01T10:00", first.get("lastUpdated").asText());
        // Without changedAfter the call answers 200; an unparseable value gives 400.
        assertEquals(200, client.get("products/updated/attributes").statusCode());
        assertEquals(400, client.get("products/updated/attributes?changedAfter=yesterday").statusCode());
    }

    @Test
    public void subresources() throws Exception {
        boolean season = false;
        for (JsonNode attribute : body(200, client.get("products/" + HAT + "/custom-attributes?locale=en_GB")).get("items")) {
            // |= keeps the flag true once any attribute named Season has exactly two values.
            season |= attribute.get("key").asText().equals("Season") && attribute.get("values").size() == 2;
        }
        assertTrue(season);
        // The lowest-price link and the first category link point to fixed GUIDs of the test data.
        assertTrue(body(200, client.get("products/" + SHOE + "/lowest-price?currency=EUR")).at("/links/0/href").asText()
                .endsWith("/rs/api/shops/DemoShop/products/5a1f0c2e-0201-4000-8000-000000000201"));
        assertTrue(body(200, client.get("products/" + SHOE + "/categories")).at("/links/0/href").asText()
                .endsWith("/rs/api/shops/DemoShop/categories/5a1f0c2e-0102-4000-8000-000000000102"));
    }

    @Test
    public void errors() throws Exception {
        // An unknown product GUID and an unknown category GUID used as a filter both answer 404.
        assertEquals(404, client.get("products/5a1f0c2e-0999-4000-8000-000000000999").statusCode());
        assertEquals(404, client.get("products?categoryId=5a1f0c2e-0999-4000-8000-000000000999").statusCode());
        // A locale written with a hyphen, or a four-letter currency, is rejected with 400.
        assertEquals(400, client.get("products/" + HAT + "?locale=en-GB").statusCode());
        assertEquals(400, client.get("products/" + HAT + "?currency=EURO").statusCode());
        // A token with only the sf role may read a product but not delete it (403).
        ProductClient reader = new ProductClient("sf");
        assertEquals(200, reader.get("products/" + HAT).statusCode());
        assertEquals(403, reader.send("DELETE", "products/" + HAT, null, null).statusCode());
        // The path leaves DemoShop for SecondShop, and the DemoShop token is refused there with
        // 401.
        assertEquals(401, reader.get("../SecondShop/products/" + HAT).statusCode());
    }
}
