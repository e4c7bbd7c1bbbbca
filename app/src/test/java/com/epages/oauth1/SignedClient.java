/*
 * Creates an OAuth 1 consumer and a token for one shop with the given roles, then sends requests
 * signed with those four credentials. The constructor makes two unsigned JSON calls through json,
 * first to create the consumer and then to issue the token for that consumer's key. It keeps the
 * returned key, secret, token and token secret, so it needs the test server to be reachable. For
 * each signed call, OAuth1Signer.header builds the Authorization header from the method and the
 * same URI the request goes to. saveShops copies the store's shops into MongoDB for tests that
 * read shops from there.
 */
package com.epages.oauth1;

import com.epages.server.TestServer;
import com.epages.shop.ShopDao;
import com.epages.shop.ShopService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Injector;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * Test helper: JSON calls, and calls signed with a new consumer and a new token of one shop.
 */
public final class SignedClient {

    /**
     * A single mapper shared by the test helpers, ProductClient among them, for reading and
     * writing JSON.
     */
    public static final ObjectMapper JSON = new ObjectMapper();

    /**
     * The four credentials are set once in the constructor and reused for every signed call.
     */
    final String consumerKey;
    final String consumerSecret;
    final String token;
    final String tokenSecret;

    public SignedClient(String shopId, String... roles) throws Exception {
        // The consumer is created with an unsigned call; if the answer lacks "key" or "secret",
        // get returns null and asText throws.
        JsonNode consumer = JSON.readTree(json("POST", "consumers?name=test", null).body());
        consumerKey = consumer.get("key").asText();
        consumerSecret = consumer.get("secret").asText();
        // Jackson writes the roles as a JSON array, so roles "a","b" give "roles":["a","b"].
        // shopId goes into the path as it stands.
        JsonNode t = JSON.readTree(json("POST", "shops/" + shopId + "/tokens",
                "{\"consumerKey\":\"" + consumerKey + "\",\"roles\":" + JSON.writeValueAsString(roles) + "}").body());
        token = t.get("token").asText();
        tokenSecret = t.get("secret").asText();
    }

    /** Puts the store's shops DemoShop (2) and SecondShop (3) into MongoDB, as indexing them does. */
    public static void saveShops() throws Exception {
        Injector injector = TestServer.injector();
        for (int shopId : new int[] { 2, 3 }) {
            // For shop 2 and then shop 3, a new DAO for the store reads the shop and ShopService
            // stores it.
            injector.getInstance(ShopService.class).save(injector.getInstance(ShopDao.class).create(TestServer.STORE).getShop(shopId));
        }
    }

    public static HttpResponse<String> json(String method, String path, String body) throws Exception {
        // A null body sends none. Content-Type is still set to JSON.
        return TestServer.send(HttpRequest.newBuilder(TestServer.uri(path)).header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build());
    }

    public HttpResponse<String> get(String path) throws Exception {
        // Uses this client's own consumer secret, so the signature matches what the server
        // expects.
        return get(path, consumerSecret);
    }

    /** A signed call with a JSON body (or none). */
    public HttpResponse<String> call(String method, String path, String body) throws Exception {
        // uri(path) is computed for the request and again for the signature; both must give the
        // same URI or the signature will not match.
        return TestServer.send(HttpRequest.newBuilder(TestServer.uri(path)).header("Content-Type", "application/json")
                .header("Authorization", OAuth1Signer.header(method, TestServer.uri(path), consumerKey, consumerSecret, token, tokenSecret))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build());
    }

    /** Signed with the given consumer secret: another one gives a bad signature. */
    HttpResponse<String> get(String path, String secret) throws Exception {
        // Only the consumer secret is swapped; the token secret stays this client's, and no
        // Content-Type is sent.
        return TestServer.send(HttpRequest.newBuilder(TestServer.uri(path))
                .header("Authorization", OAuth1Signer.header("GET", TestServer.uri(path), consumerKey, secret, token, tokenSecret)).build());
    }
}
