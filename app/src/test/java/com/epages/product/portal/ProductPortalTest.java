/*
 * After the shops are copied into MongoDB, a token with products_read_batch reads DemoShop's
 * general product-portal feed; the check covers the semicolon-separated header, one expected row,
 * and the absence of Teapot.
 */
package com.epages.product.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.epages.oauth1.SignedClient;

import java.net.http.HttpResponse;

import org.junit.Test;

public class ProductPortalTest {

    @Test
    public void theFeedOfTheShopsProducts() throws Exception {
        SignedClient.saveShops();
        HttpResponse<String> feed = new SignedClient("DemoShop", "products_read_batch").get("shops/DemoShop/product-portals/general/products");
        assertEquals(200, feed.statusCode());
        assertTrue(feed.body(), feed.body().startsWith("GUID;ProductNumber\n"));
        assertTrue(feed.body().contains("5a1f0c2e-0201-4000-8000-000000000201;RunningShoe-red\n"));
        assertFalse(feed.body().contains("Teapot"));
    }
}
