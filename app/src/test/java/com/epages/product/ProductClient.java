package com.epages.product;

import static org.junit.Assert.assertEquals;

import com.epages.index.IndexTest;
import com.epages.oauth1.OAuth1Signer;
import com.epages.oauth1.SignedClient;
import com.epages.server.TestServer;
import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * Test helper: calls signed by a new token of DemoShop with the given roles, on the indexed shop.
 */
final class ProductClient {

    static final String SHOP = "shops/DemoShop/";
    static final String HAT = "5a1f0c2e-0210-4000-8000-000000000210";
    static final String SHOE = "5a1f0c2e-0200-4000-8000-000000000200";

    private final String key;
    private final String secret;
    private final String token;
    private final String tokenSecret;

    ProductClient(String... roles) throws Exception {
        JsonNode consumer = json(SignedClient.json("POST", "consumers?name=products", null).body());
        key = consumer.get("key").asText();
        secret = consumer.get("secret").asText();
        JsonNode t = json(SignedClient.json("POST", SHOP + "tokens", "{\"consumerKey\":\"" + key + "\",\"roles\":"
                + SignedClient.JSON.writeValueAsString(roles) + "}").body());
        token = t.get("token").asText();
        tokenSecret = t.get("secret").asText();
    }

    /** Indexes DemoShop afresh (other tests change its index), which also puts it into MongoDB. */
    static void indexShop() throws Exception {
        IndexTest.task("POST", "product/Store/" + IndexTest.SHOP, "{\"replicationToken\":\"3\"}", "Completed");
    }

    static JsonNode json(String body) throws Exception {
        return SignedClient.JSON.readTree(body);
    }

    HttpResponse<String> get(String path) throws Exception {
        return send("GET", path, null, null);
    }

    /** A call below shops/DemoShop/ with a body of the given type. */
    HttpResponse<String> send(String method, String path, String type, byte[] body) throws Exception {
        URI uri = TestServer.uri(SHOP + path);
        HttpRequest.Builder request = HttpRequest.newBuilder(uri)
                .header("Authorization", OAuth1Signer.header(method, uri, key, secret, token, tokenSecret))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
        return TestServer.send(type == null ? request.build() : request.header("Content-Type", type).build());
    }

    HttpResponse<String> send(String method, String path, String json) throws Exception {
        return send(method, path, "application/json", json.getBytes());
    }

    /** The JSON body of a call that must answer with the status. */
    static JsonNode body(int status, HttpResponse<String> response) throws Exception {
        assertEquals(response.body(), status, response.statusCode());
        return json(response.body());
    }
}
