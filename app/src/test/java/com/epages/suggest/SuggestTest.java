/*
 * Indexes the shop's products, then checks product-suggest through a signed client: the first
 * match's name, link and thumbnail, the number of matches, and the 400 answers to a blank query
 * and to an excessive limit.
 */
package com.epages.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epages.index.IndexTest;
import com.epages.oauth1.SignedClient;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

public class SuggestTest {

    @Test
    public void productSuggestionsOfAShop() throws Exception {
        // Waits for the index task to end as Completed or Error, so that suggestions have products
        // to find.
        IndexTest.task("POST", "product/Store/" + IndexTest.SHOP, "{\"replicationToken\":\"3\"}", "Completed|Error");
        SignedClient client = new SignedClient("DemoShop", "sf");
        String suggest = "shops/DemoShop/search/product-suggest?locale=en&query=";
        // limit=1 cuts the matches for "t" down to one.
        JsonNode products = SignedClient.JSON.readTree(client.get(suggest + "t&limit=1").body()).path("products");
        assertEquals(products.toString(), 1, products.size());
        assertEquals("T-shirt", products.at("/0/name").asText());
        // the T-shirt's two variations tie, so either comes first
        assertTrue(products.toString(), products.at("/0/link/href").asText().matches(".*/rs/api/shops/DemoShop/products/5a1f0c2e-023[12]-4000-8000-00000000023[12]"));
        assertTrue(products.toString(), products.at("/0/images/0/url").asText().matches(".*/WebRoot/Store/Shops/DemoShop/Products/TShirt/(white|black)_s.jpg"));
        assertEquals("Thumbnail", products.at("/0/images/0/classifier").asText());
        // With no limit, "s" gives three products.
        assertEquals(3, SignedClient.JSON.readTree(client.get(suggest + "s").body()).path("products").size());
        // %20 is a single space, so the query is blank and is refused.
        assertEquals(400, client.get(suggest + "%20").statusCode());
        // 101 is refused, so the accepted limit ends below it.
        assertEquals(400, client.get(suggest + "t&limit=101").statusCode());
    }
}
