/*
 * Drives the management endpoints for consumers and tokens through the json helper, with no signed
 * client on these calls. A consumer is created, renamed by sending its whole JSON back with PUT,
 * and read again, and blank names and unknown keys are rejected. A token made for TokenShop is
 * read, listed, given attributes, asked for under another shop, and then deleted.
 */
package com.epages.oauth1;

import static com.epages.oauth1.SignedClient.JSON;
import static com.epages.oauth1.SignedClient.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;

import org.junit.Test;

public class OAuth1ManagementTest {

    @Test
    public void consumers() throws Exception {
        HttpResponse<String> created = json("POST", "consumers?name=shop-app", null);
        assertEquals(201, created.statusCode());
        JsonNode consumer = JSON.readTree(created.body());
        String key = consumer.get("key").asText();
        // The Location header must point at the new consumer's key.
        assertTrue(created.headers().firstValue("Location").get().endsWith("consumers/" + key));

        ((com.fasterxml.jackson.databind.node.ObjectNode) consumer).put("name", "renamed");
        assertEquals(201, json("PUT", "consumers", consumer.toString()).statusCode());
        assertEquals("renamed", JSON.readTree(json("GET", "consumers/" + key, null).body()).get("name").asText());

        // %20 decodes to a single space, and that blank name gives 400.
        assertEquals(400, json("POST", "consumers?name=%20", null).statusCode());
        assertEquals(404, json("GET", "consumers/unknown", null).statusCode());
    }

    @Test
    public void tokens() throws Exception {
        SignedClient client = new SignedClient("TokenShop", "sf");
        String path = "shops/TokenShop/tokens/" + client.token;

        JsonNode token = JSON.readTree(json("GET", path, null).body());
        assertEquals("[\"sf\"]", token.get("roles").toString());
        assertEquals("TokenShop", token.get("principal").get("name").asText());
        assertTrue(json("GET", "shops/TokenShop/tokens", null).body().contains(client.token));

        // A plain text replace that works only when the token JSON holds exactly "attributes":{}.
        // If it held anything else, nothing would change and the check below would fail.
        String withAttributes = token.toString().replace("\"attributes\":{}", "\"attributes\":{\"app\":[\"a\",\"b\"]}");
        assertEquals(201, json("PUT", "shops/TokenShop/tokens", withAttributes).statusCode());
        assertEquals("{\"app\":[\"a\",\"b\"]}", JSON.readTree(json("GET", path, null).body()).get("attributes").toString());

        // Asking for the token under a shop it does not belong to gives 400, not 404.
        assertEquals(400, json("GET", "shops/OtherShop/tokens/" + client.token, null).statusCode());
        // A token for an unknown consumer key is refused with 400.
        assertEquals(400, json("POST", "shops/TokenShop/tokens", "{\"consumerKey\":\"unknown\",\"roles\":[]}").statusCode());
        // After a delete with 204, the same token gives 404.
        assertEquals(204, json("DELETE", path, null).statusCode());
        assertEquals(404, json("GET", path, null).statusCode());
    }
}
